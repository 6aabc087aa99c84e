//Bukkit stand-in
package org.bukkit.inventory;

import lombok.AllArgsConstructor;
import org.bukkit.Material;

@AllArgsConstructor
public class ItemStack {
	private final Material type;
	private final int amount;

	public boolean equals(Object o) { return o instanceof ItemStack && ((ItemStack)o).type == type && ((ItemStack)o).amount == amount; }
}
