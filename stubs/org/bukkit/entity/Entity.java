//Bukkit stand-in
package org.bukkit.entity;

import java.util.UUID;
import lombok.*;
import org.bukkit.*;
import org.bukkit.util.Vector;

@Getter @RequiredArgsConstructor
public class Entity {
	private final UUID uniqueId;
	private final EntityType type;
	private final Location location;
	/**
	 * getVelocity returns this same vector, not a copy.
	 */
	@Setter private Vector velocity = new Vector(0, 0, 0);

	public World getWorld() { return location.getWorld(); }
}
