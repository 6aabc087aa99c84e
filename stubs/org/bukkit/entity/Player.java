//Bukkit stand-in
package org.bukkit.entity;

import java.util.*;
import lombok.*;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
	@Getter private final String displayName;
	@Getter @Setter public double health = 20;
	@Setter public int foodLevel = 20;
	@Getter @Setter public float fallDistance;
	@Getter public boolean sneaking, sprinting;
	@Getter public Player killer;
	@Getter private final PlayerInventory inventory = new PlayerInventory();
	public final Set<String> permissions = new HashSet<>();
	public final List<String> messages = new ArrayList<>();

	public Player(String displayName, UUID uniqueId, Location location) { super(uniqueId, EntityType.PLAYER, location); this.displayName = displayName; }
	/**
	 * Fixed at 20 here, whatever the player's real maximum.
	 */
	public double getMaxHealth() { return 20; }
	public boolean hasPermission(String name) { return permissions.contains(name); }
	/**
	 * Also recorded in messages and printed, which Bukkit does not do.
	 */
	public void sendMessage(String message) { messages.add(message); System.out.println("[" + displayName + "] " + message); }
}
