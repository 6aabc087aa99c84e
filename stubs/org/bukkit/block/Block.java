//Bukkit stand-in
package org.bukkit.block;

import lombok.*;
import org.bukkit.*;

@Getter @RequiredArgsConstructor
public class Block {
	private final Location location;
	@Setter private Material type = Material.AIR;

	public World getWorld() { return location.getWorld(); }
	/**
	 * Always 0 here, unlike Bukkit's stored block data.
	 */
	public byte getData() { return 0; }
}
