/*
 * Exercises the Assassins plugin end to end against an in-process server made of the org.bukkit
 * classes. start() sends standard output into a buffer, boots the plugin in a fresh temporary
 * folder, and joins Alice and Bob, which fires their join events. Each test then issues commands
 * through Bukkit.dispatchCommand or fires events through the plugin manager. It checks saved
 * config values, chat messages, inventories and player fields. Calling Bukkit.start again on the
 * same folder reloads config.yml, which is how persistence is checked; players keep their keys
 * across restarts because their UUIDs derive from their names.
 */
package com.TelmeLix.assassins;

import static org.junit.Assert.*;

import java.io.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Collects everything printed: console replies and echoed player messages both land here.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	JavaPlugin plugin;
	Player alice, bob;

	@Before public void start() throws Exception {
		// Redirected before start so that output from enabling the plugin is captured too;
		// autoflush keeps the buffer current.
		System.setOut(new PrintStream(out, true));
		plugin = Bukkit.start(folder.getRoot());
		alice = Bukkit.join("Alice");
		bob = Bukkit.join("Bob");
	}

	//Helpers: a console command, a refused command, saved data, an event, a move of Alice
	void console(String line) { assertTrue(Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line)); }
	/**
	 * Clears the buffer first so that only this command's output is searched; the command must
	 * still be recognised, so dispatch returns true even when it is refused.
	 */
	void refused(CommandSender sender, String line, String message) {
		out.reset();
		assertTrue(Bukkit.dispatchCommand(sender, line));
		assertTrue(out.toString(), out.toString().contains(message));
	}
	/**
	 * Player data lives under keys of the form <uuid>.<key>.
	 */
	Object data(Player p, String key) { return plugin.getConfig().get(p.getUniqueId() + "." + key); }
	<T extends Event> T call(T event) { Bukkit.getPluginManager().callEvent(event); return event; }
	/**
	 * Moves stay on the column x = 0, z = 0, above the block at (0, 63, 0) that the jump and pound
	 * tests set.
	 */
	PlayerMoveEvent move(double fromY, double toY) { return call(new PlayerMoveEvent(alice, new Location(alice.getWorld(), 0, fromY, 0), new Location(alice.getWorld(), 0, toY, 0))); }
	ItemStack diamonds(int amount) { return new ItemStack(Material.DIAMOND, amount); }

	@Test public void enableAndJoin() {
		assertTrue(new File(folder.getRoot(), "plugins/Assassins/config.yml").exists());
		// Joining alone writes the defaults: not an assassin, not wanted, no bounty.
		assertEquals(Arrays.asList(false, false, 0), Arrays.asList(data(alice, "assassin"), data(alice, "wanted"), data(alice, "bounty")));
	}

	@Test public void createAssassin() throws Exception {
		// A low food level shows that the conversion refills it to 20.
		alice.foodLevel = 5;
		console("createassassin alice");
		assertEquals(20, alice.foodLevel);
		assertTrue(out.toString().contains("Successfully converted Alice into an assassin"));
		// Restarting and rejoining must keep the saved flag, so joining does not overwrite
		// existing data.
		plugin = Bukkit.start(folder.getRoot());
		alice = Bukkit.join("Alice");
		assertEquals(true, data(alice, "assassin"));
	}

	@Test public void createAssassinRefused() {
		CommandSender console = Bukkit.getConsoleSender();
		// Bob lacks assassin.create, while the console sender grants every permission.
		refused(bob, "createassassin Alice", "You do not have permission to send this command!");
		refused(console, "createassassin", "Invalid usage: /assassin <player>");
		refused(console, "createassassin Carol", "That player could not be found");
		assertEquals(false, data(alice, "assassin"));
		bob.permissions.add("assassin.create");
		assertTrue(Bukkit.dispatchCommand(bob, "createassassin Alice"));
		refused(console, "createassassin Alice", "That player is already an assassin");
		assertEquals(true, data(alice, "assassin"));
	}

	@Test public void bounty() {
		console("createassassin Alice");
		Player carol = Bukkit.join("Carol");
		// Three separate stacks of 3, 2 and 2. A bounty must match one stack's size exactly, so 4
		// is refused and 2 removes the first 2-stack, leaving [3, 2].
		carol.getInventory().addItem(diamonds(3), diamonds(2), diamonds(2));
		refused(carol, "bounty Bob 4", "You do not have a stack of exactly 4 diamond(s)!");
		assertTrue(Bukkit.dispatchCommand(carol, "bounty Bob 2"));
		assertEquals(Arrays.asList(diamonds(3), diamonds(2)), carol.getInventory().stacks);
		// With no amount, the console bounty adds 1, raising Bob's total from 2 to 3; the name
		// matches regardless of case.
		console("bounty bob");
		assertEquals(Arrays.asList(true, 3), Arrays.asList(data(bob, "wanted"), data(bob, "bounty")));
		// Each bounty is announced with the running total to assassins only, so Bob, the target,
		// hears nothing.
		assertEquals(Arrays.asList("Wanted: Bob", "Reward: 2 diamond(s)", "Wanted: Bob", "Reward: 3 diamond(s)"), alice.messages);
		assertTrue(bob.messages.isEmpty());
	}

	@Test public void bountyRefused() {
		// A non-number, zero and an extra argument all give the usage line.
		for(String line : new String[] {"bounty Bob x", "bounty Bob 0", "bounty Bob 1 2"}) refused(Bukkit.getConsoleSender(), line, "Invalid usage: /bounty <player> [amount]");
		refused(Bukkit.getConsoleSender(), "bounty Carol", "That player could not be found!");
		assertEquals(Arrays.asList(false, 0), Arrays.asList(data(bob, "wanted"), data(bob, "bounty")));
	}

	@Test public void bountyClaim() throws Exception {
		console("bounty Bob 3");
		// A death with no killer leaves the bounty standing.
		call(new PlayerDeathEvent(bob));
		assertEquals(true, data(bob, "wanted"));
		bob.killer = alice;
		call(new PlayerDeathEvent(bob));
		// The second death pays nothing, so Alice holds a single stack of 3.
		call(new PlayerDeathEvent(bob));
		assertEquals(Arrays.asList(diamonds(3)), alice.getInventory().stacks);
		// After a restart, the cleared wanted flag and bounty are read back from disk.
		plugin = Bukkit.start(folder.getRoot());
		assertEquals(Arrays.asList(false, 0), Arrays.asList(data(bob, "wanted"), data(bob, "bounty")));
	}

	@Test public void regeneration() {
		console("createassassin Alice");
		alice.health = 18.5;
		bob.health = 10;
		// Alice gains 1 health per 20 ticks, going from 18.5 to 19.5, then stops at the maximum of
		// 20 rather than 20.5; Bob, not an assassin, stays at 10.
		for(double health : new double[] {19.5, 20}) {
			for(int i = 0; i < 20; i++) Bukkit.getScheduler().tick();
			assertEquals(health, alice.health, 0);
		}
		assertEquals(10, bob.health, 0);
	}

	//Hunger cancelled, arrow speed, damage taken, damage dealt and the knockback it gives
	List<Object> powers(Player p) {
		// The arrow starts at speed 1 along z and the zombie at rest, so the returned values show
		// the plugin's multipliers directly.
		Entity arrow = new Entity(UUID.randomUUID(), EntityType.ARROW, p.getLocation()), zombie = new Entity(UUID.randomUUID(), EntityType.ZOMBIE, p.getLocation());
		arrow.setVelocity(new Vector(0, 0, 1));
		call(new EntityShootBowEvent(p, arrow));
		double dealt = call(new EntityDamageByEntityEvent(p, zombie, 5)).getDamage();
		return Arrays.asList(call(new FoodLevelChangeEvent(p)).isCancelled(), arrow.getVelocity().getZ(), call(new EntityDamageEvent(p, 10)).getDamage(), dealt, zombie.getVelocity().getY(), zombie.getVelocity().getZ());
	}

	@Test public void powers() {
		console("createassassin Alice");
		// For an assassin, hunger is cancelled, arrow speed is multiplied by 10, damage taken goes
		// from 10 to 1, damage dealt goes from 5 to 50, and the zombie is knocked up 1 and forward
		// 1; Bob gets none of these.
		assertEquals(Arrays.asList(true, 10.0, 1.0, 50.0, 1.0, 1.0), powers(alice));
		assertEquals(Arrays.asList(false, 1.0, 10.0, 5.0, 0.0, 0.0), powers(bob));
	}

	double[] jump() {
		// Zeroed so the result reflects this one move only.
		alice.setVelocity(new Vector(0, 0, 0));
		// The move from 64 to 65 is left as it is; only the velocity changes.
		assertEquals(65, move(64, 65).getTo().getY(), 0);
		return new double[] {alice.getVelocity().getX(), alice.getVelocity().getY(), alice.getVelocity().getZ()};
	}

	@Test public void superJump() {
		console("createassassin Alice");
		alice.getWorld().getBlockAt(0, 63, 0).setType(Material.STONE);
		// From solid ground with yaw 0, a walking jump gives 2 up and 2/3 along z, a sprinting
		// jump gives 1.5 up and 1 along z, and sneaking suppresses the jump.
		assertArrayEquals(new double[] {0, 2, 2.0 / 3}, jump(), 1e-9);
		alice.sprinting = true;
		assertArrayEquals(new double[] {0, 1.5, 1}, jump(), 1e-9);
		alice.sneaking = true;
		assertArrayEquals(new double[] {0, 0, 0}, jump(), 0);
	}

	@Test public void groundPound() {
		console("createassassin Alice");
		World world = alice.getWorld();
		world.getBlockAt(0, 63, 0).setType(Material.STONE);
		world.getBlockAt(0, 63, 2).setType(Material.STONE);
		world.getBlockAt(0, 62, 0).setType(Material.STONE);
		// A 20-block fall does nothing, and neither does a 30-block fall while sneaking; only the
		// third move, 30 blocks while standing, pounds.
		alice.fallDistance = 20;
		move(65, 64);
		alice.fallDistance = 30;
		alice.sneaking = true;
		move(65, 64);
		assertTrue(world.fallingBlocks.isEmpty());
		alice.sneaking = false;
		// The pound leaves Alice's destination at 64, clears the stone at (0, 63, 0) and (0, 62,
		// 0) but not at (0, 63, 2), and spawns 27 falling blocks that drop no items.
		assertEquals(64, move(65, 64).getTo().getY(), 0);
		assertEquals(27, world.fallingBlocks.size());
		assertTrue(world.fallingBlocks.stream().noneMatch(f -> f.dropItem));
		assertEquals(Material.AIR, world.getBlockAt(0, 63, 0).getType());
		assertEquals(Material.AIR, world.getBlockAt(0, 62, 0).getType());
		assertEquals(Material.STONE, world.getBlockAt(0, 63, 2).getType());
	}

	@Test public void flight() {
		alice.fallDistance = 30;
		// Toggling flight clears the accumulated fall distance.
		call(new PlayerToggleFlightEvent(alice));
		assertEquals(0, alice.fallDistance, 0);
	}
}
