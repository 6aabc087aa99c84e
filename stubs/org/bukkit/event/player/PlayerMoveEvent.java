//Bukkit stand-in
package org.bukkit.event.player;

import lombok.*;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

@Getter @AllArgsConstructor
public class PlayerMoveEvent extends Event {
	private final Player player;
	/**
	 * No setTo here; Bukkit lets handlers change the destination.
	 */
	private final Location from, to;
}
