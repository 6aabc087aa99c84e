//Bukkit stand-in: the API's entry point, and a plain Minecraft server
package org.bukkit;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.*;
import lombok.Getter;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	@Getter private static List<Player> onlinePlayers;
	@Getter private static PluginManager pluginManager;
	@Getter private static BukkitScheduler scheduler;
	@Getter private static CommandSender consoleSender = new CommandSender() {
		public void sendMessage(String message) { System.out.println(message); }
		public boolean hasPermission(String name) { return true; }
	};
	private static World world;
	private static Map<String, Object> description;
	private static JavaPlugin plugin;

	public static JavaPlugin start(File folder) throws Exception {
		onlinePlayers = new ArrayList<>();
		pluginManager = new PluginManager();
		scheduler = new BukkitScheduler();
		world = new World();
		description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin)Class.forName((String)description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(folder, "plugins/" + description.get("name"));
		plugin.onEnable();
		return plugin;
	}

	public static Player join(String name) {
		Player player = new Player(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), new Location(world, 0, 64, 0));
		onlinePlayers.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/**
	 * Matches display names exactly, ignoring case; Bukkit's getPlayer also accepts a unique name
	 * prefix.
	 */
	public static Player getPlayer(String name) { return onlinePlayers.stream().filter(p -> p.getDisplayName().equalsIgnoreCase(name)).findFirst().orElse(null); }

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>)description.get("commands");
		if(!commands.containsKey(words[0])) return false;
		// Usage is sent as written, unlike Bukkit, which replaces <command> with the label.
		if(!plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length))) sender.sendMessage(commands.get(words[0]).get("usage"));
		return true;
	}

	public static void main(String[] args) throws Exception {
		start(new File("target/server"));
		for(String name : args) join(name);
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()) if(!dispatchCommand(consoleSender, in.nextLine())) System.out.println("Unknown command");
	}
}
