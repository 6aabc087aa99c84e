//Bukkit stand-in
package org.bukkit.entity;

import java.util.UUID;
import lombok.Setter;
import org.bukkit.Location;

public class FallingBlock extends Entity {
	@Setter public boolean dropItem = true;

	public FallingBlock(Location location) { super(UUID.randomUUID(), EntityType.FALLING_BLOCK, location); }
}
