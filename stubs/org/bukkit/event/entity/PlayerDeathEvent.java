//Bukkit stand-in
package org.bukkit.event.entity;

import lombok.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

@Getter @AllArgsConstructor
public class PlayerDeathEvent extends Event {
	private final Player entity;
}
