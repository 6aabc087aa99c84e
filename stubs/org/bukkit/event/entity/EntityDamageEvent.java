//Bukkit stand-in
package org.bukkit.event.entity;

import lombok.*;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

@Getter @AllArgsConstructor
public class EntityDamageEvent extends Event {
	private final Entity entity;
	@Setter private double damage;
}
