//Bukkit stand-in
package org.bukkit;

import lombok.Getter;
import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location {
	@Getter private World world;
	/**
	 * No getX or getZ here, unlike Bukkit's Location.
	 */
	private double x;
	@Getter private double y;
	private double z;
	public float yaw, pitch;

	public Location(World world, double x, double y, double z) { this.world = world; this.x = x; this.y = y; this.z = z; }
	public int getBlockX() { return (int)Math.floor(x); }
	public int getBlockY() { return (int)Math.floor(y); }
	public int getBlockZ() { return (int)Math.floor(z); }
	public Block getBlock() { return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ()); }
	public Location clone() { Location l = new Location(world, x, y, z); l.yaw = yaw; l.pitch = pitch; return l; }
	public Location add(double x, double y, double z) { this.x += x; this.y += y; this.z += z; return this; }
	public Vector getDirection() { double y = Math.toRadians(yaw), p = Math.toRadians(pitch); return new Vector(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p)); }
}
