//Bukkit stand-in
package org.bukkit;

public enum Material {
	AIR, DIAMOND, STONE;
	/**
	 * Only STONE counts as solid here.
	 */
	public boolean isSolid() { return this == STONE; }
}
