//Bukkit stand-in
package org.bukkit;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public enum ChatColor {
	/**
	 * Only three of Bukkit's colour and format codes exist here.
	 */
	DARK_GREEN('2'), DARK_RED('4'), BOLD('l');
	private final char code;
	public String toString() { return "\u00a7" + code; }
}
