//Bukkit stand-in
package org.bukkit.event.entity;

import lombok.Getter;
import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
	@Getter private final Entity damager;

	public EntityDamageByEntityEvent(Entity damager, Entity entity, double damage) { super(entity, damage); this.damager = damager; }
}
