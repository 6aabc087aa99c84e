//Bukkit stand-in
package org.bukkit.inventory;

import java.util.*;

public class PlayerInventory {
	public final List<ItemStack> stacks = new ArrayList<>();

	public boolean contains(ItemStack item) { return stacks.contains(item); }
	public void remove(ItemStack item) { stacks.removeIf(item::equals); }
	public void addItem(ItemStack... items) { stacks.addAll(Arrays.asList(items)); }
}
