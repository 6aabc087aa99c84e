//Bukkit stand-in
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.entity.FallingBlock;

public class World {
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	public final List<FallingBlock> fallingBlocks = new ArrayList<>();

	public Block getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(Arrays.asList(x, y, z), k -> new Block(new Location(this, x, y, z))); }
	/**
	 * Material and data are ignored; Bukkit's falling block uses both.
	 */
	public FallingBlock spawnFallingBlock(Location location, Material material, byte data) { FallingBlock block = new FallingBlock(location); fallingBlocks.add(block); return block; }
}
