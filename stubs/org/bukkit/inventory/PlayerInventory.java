//Bukkit stand-in
package org.bukkit.inventory;

import java.util.*;

public class PlayerInventory {
	public final List<ItemStack> stacks = new ArrayList<>();

	public boolean contains(ItemStack item) { return stacks.contains(item); }
	public int first(ItemStack item) { return stacks.indexOf(item); }
	public void clear(int index) { stacks.remove(index); }
	/**
	 * Stacks are never merged here, unlike Bukkit's addItem.
	 */
	public void addItem(ItemStack... items) { stacks.addAll(Arrays.asList(items)); }
}
