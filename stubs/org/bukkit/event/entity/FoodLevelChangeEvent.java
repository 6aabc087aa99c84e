//Bukkit stand-in
package org.bukkit.event.entity;

import lombok.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

@Getter @RequiredArgsConstructor
public class FoodLevelChangeEvent extends Event {
	private final Player entity;
	@Setter private boolean cancelled;
}
