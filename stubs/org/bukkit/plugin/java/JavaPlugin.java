//Bukkit stand-in
package org.bukkit.plugin.java;

import java.io.File;
import java.nio.file.Files;
import lombok.SneakyThrows;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	public File dataFolder;
	private FileConfiguration config;

	public void onEnable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	@SneakyThrows public void saveDefaultConfig() { File file = new File(dataFolder, "config.yml"); if(!file.exists()) { dataFolder.mkdirs(); Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath()); } }
	/**
	 * Loads only the saved file, without the jar's config.yml as defaults as Bukkit does.
	 */
	public FileConfiguration getConfig() { if(config == null) config = new FileConfiguration(new File(dataFolder, "config.yml")); return config; }
	public void saveConfig() { getConfig().save(); }
}
