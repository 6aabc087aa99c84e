/*
 * Bukkit plugin that turns chosen players into assassins, who regenerate health, never lose
 * hunger, hit and shoot ten times harder, take a tenth of the damage, jump higher and blast
 * craters when they land from high up, and that runs a diamond bounty system. All state lives in
 * the plugin config under keys "<uuid>.assassin", "<uuid>.wanted" and "<uuid>.bounty". The
 * commands write those keys, each event handler reads them, and joining fills in defaults. The
 * config is written to disk after the commands change it and after a bounty is paid out.
 */
package com.TelmeLix.assassins;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Main extends JavaPlugin implements Listener {

	 @Override
	 public void onEnable() {
		 //Save default config
		 saveDefaultConfig();
		 
		 //Register events
		 Bukkit.getPluginManager().registerEvents(this, this);
		 
		 //Automatically refresh user health if they are assassins
		 Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
		 
			 // Scheduled with no delay and a period of 20 ticks, so it runs about once a second on
			 // the main thread and touches only players flagged as assassins.
			 public void run() {
				 for(Player p : Bukkit.getOnlinePlayers()) {
					 if(getConfig().getBoolean(p.getUniqueId().toString() + ".assassin")) {
						 // Adds one health point but clamps at the maximum, e.g. health 19.5 of 20
						 // gives 20.5 >= 20, so health is set to exactly 20 instead.
						 if(p.getHealth() + 1 >= p.getMaxHealth()) {
							 p.setHealth(p.getMaxHealth());
						 } else {
							 p.setHealth(p.getHealth() + 1);
						 }
					 }
				 }
			 }
		 
		 }, 0L, 20L);
	 }
	 
	 public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { 
		 // Dispatch matches the typed label, so the command only works under exactly these two
		 // names; any other label falls through to return false.
		 if(label.equalsIgnoreCase("createassassin")) {
			 //Check for permission (console is always allowed)
			 if(!(sender instanceof Player) || sender.hasPermission("assassin.create")) {
				 //Format command
				 if(args.length != 1) {
					 if(sender instanceof Player) {
						 sender.sendMessage(ChatColor.DARK_RED + "Invalid usage: /assassin <player>");
					 } else {
						 sender.sendMessage("Invalid usage: /assassin <player>");
					 }
					 
					 // Returning false makes Bukkit also show the command's usage text, if one is
					 // defined.
					 return false;
				 }
				 
				 //Get player to assassinify
				 Player player = Bukkit.getPlayer(args[0]);
				 
				 //Make sure it's a player
				 if(player == null) {
					 if(sender instanceof Player) {
						 sender.sendMessage(ChatColor.DARK_RED + "That player could not be found");
					 } else {
						 sender.sendMessage("That player could not be found");
					 }
					 
					 return false;
				 }
				 
				 //Make sure they aren't already an assassin
				 if(getConfig().getBoolean(player.getUniqueId().toString() + ".assassin")) {
					 if(sender instanceof Player) {
						 sender.sendMessage(ChatColor.DARK_RED + "That player is already an assassin");
					 } else {
						 sender.sendMessage("That player is already an assassin");
					 }
					 
					 return false;
				 }
				 
				 //Set config to assassin
				 getConfig().set(player.getUniqueId().toString() + ".assassin", true);
				 saveConfig();
				 
				 // Hunger changes for assassins are cancelled from now on, so the food level stays
				 // wherever it is when they are converted; filling it here keeps it full.
				 player.setFoodLevel(20);
				 
				 //Update sender and exit
				 if(sender instanceof Player) {
					 sender.sendMessage(ChatColor.DARK_GREEN + "Successfully converted " + player.getDisplayName() + " into an assassin");
				 } else {
					 sender.sendMessage("Successfully converted " + player.getDisplayName() + " into an assassin");
				 }
				 return true;
			 } else {
				 // Console always passes the permission check, so only players reach this branch,
				 // which is why it is always colored.
				 sender.sendMessage(ChatColor.DARK_RED + "You do not have permission to send this command!");
				 return false;
			 }
		 } else if(label.equalsIgnoreCase("bounty")) {
			 //Check for well-formedness of command
			 int amount = 1;
			 
			 // With just a player name the bounty defaults to one diamond.
			 if(args.length == 2) {
				 try {
					 // A non-numeric or out-of-range amount throws NumberFormatException, which is
					 // reported as bad usage.
					 amount = Integer.valueOf(args[1]);
				 } catch(Exception e) {
					 if(sender instanceof Player) {
						 sender.sendMessage(ChatColor.BOLD + "Invalid usage: /bounty <player> " + ChatColor.BOLD + "[amount]");
					 } else {
						 sender.sendMessage("Invalid usage: /bounty <player> [amount]");
					 }
					 
					 return false;
				 }
				 
				 //Amount must be at least one diamond
				 if(amount < 1) {
					 if(sender instanceof Player) {
						 sender.sendMessage(ChatColor.DARK_RED + "Invalid usage: /bounty <player> [amount]");
					 } else {
						 sender.sendMessage("Invalid usage: /bounty <player> [amount]");
					 }
					 
					 return false;
				 }
			 } else if(args.length != 1) {
				 if(sender instanceof Player) {
					 sender.sendMessage(ChatColor.DARK_RED + "Invalid usage: /bounty <player> [amount]");
				 } else {
					 sender.sendMessage("Invalid usage: /bounty <player> [amount]");
				 }
				 
				 return false;
			 }
			 
			 //Get player from args
			 Player target = Bukkit.getPlayer(args[0]);
			 
			 if(target == null) {
				 if(sender instanceof Player) {
					 sender.sendMessage(ChatColor.DARK_RED + "That player could not be found!");
				 } else {
					 sender.sendMessage("That player could not be found!");
				 }
				 
				 return false;
			 }
			 
			 //Check for valid item
			 if(sender instanceof Player) {
				 // contains with an ItemStack looks for a stack of exactly that size, e.g. a
				 // single stack of 5 diamonds does not satisfy an amount of 3.
				 if(!((Player)sender).getInventory().contains(new ItemStack(Material.DIAMOND, amount))) {
					 sender.sendMessage(ChatColor.DARK_RED + "You do not have a stack of exactly " + amount + " diamond(s)!");
					 return false;
				 }
				 
				 //Remove it
				 ((Player)sender).getInventory().clear(((Player)sender).getInventory().first(new ItemStack(Material.DIAMOND, amount)));
			 }
			 
			 //Wanted
			 getConfig().set(target.getUniqueId().toString() + ".wanted", true);
			 // Bounties add up: an existing bounty of 3 plus a new amount of 2 becomes 5, and a
			 // missing key reads as 0.
			 getConfig().set(target.getUniqueId().toString() + ".bounty", getConfig().getInt(target.getUniqueId().toString() + ".bounty") + amount);
			 
			 saveConfig();
			 
			 //Send messages
			 for(Player p : Bukkit.getOnlinePlayers()) {
				 // Only online assassins are told about the new target and the total reward.
				 if(getConfig().getBoolean(p.getUniqueId().toString() + ".assassin")) {
					 p.sendMessage("Wanted: " + target.getDisplayName());
					 p.sendMessage("Reward: " + getConfig().getInt(target.getUniqueId().toString() + ".bounty") + " diamond(s)");
				 }
			 }
			 
			 return true;
		 }
		
		 //Exit out in case of invalid command
		 return false;
	 }

	 /**
	  * Resetting fall distance on each flight toggle clears the fall built up before it.
	  */
	 @EventHandler
	 public void onPlayerToggleFlight(PlayerToggleFlightEvent event) {
		 //Disable playside fallDamage
		 event.getPlayer().setFallDistance(0);
	 }
	 
	 @EventHandler
	 public void onPlayerDeath(PlayerDeathEvent event) {
		 //Get UUID and check if player is wanted
		 Player p = event.getEntity();
		 // Payout happens only when the dead player was killed by another player and is marked
		 // wanted.
		 String uuid = p.getUniqueId().toString();
		 
		 //Check if killed by player
		 if(p.getKiller() instanceof Player) {
			 //Check if wanted
			 if(getConfig().getBoolean(uuid + ".wanted")) {
				 //Give killer diamonds
				 p.getKiller().getInventory().addItem(new ItemStack(Material.DIAMOND, (int)getConfig().get(uuid + ".bounty")));
				 //Remove wanted from player
				 getConfig().set(uuid + ".wanted", false);
				 // Clearing both wanted and bounty means the next bounty starts from zero.
				 getConfig().set(uuid + ".bounty", 0);
				 saveConfig();
			 }
		 }
		 
	 }
	 
	 @EventHandler
	 public void onPlayerJoin(PlayerJoinEvent event) {
		 //Get player
		 Player p = event.getPlayer();
		 
		 //Make sure they have saved data
		 if(!getConfig().contains(p.getUniqueId().toString() + ".assassin")) {
			 //Save
			 getConfig().set(p.getUniqueId().toString() + ".assassin", false);
		 }
		 
		 if(!getConfig().contains(p.getUniqueId().toString() + ".wanted")) {
			//Save
			getConfig().set(p.getUniqueId().toString() + ".wanted", false);
		 }
		 
		 if(!getConfig().contains(p.getUniqueId().toString() + ".bounty")) {
			//Save
			getConfig().set(p.getUniqueId().toString() + ".bounty", 0);
		 }
		 
	 }
	 
	 @EventHandler
	 public void onFoodLevelChange(FoodLevelChangeEvent event) {
		 //Disable assassin hunger
		 if(getConfig().getBoolean(event.getEntity().getUniqueId().toString() + ".assassin")) {
			 // Cancelling keeps the food level unchanged, so assassins neither starve nor gain
			 // food from eating.
			 event.setCancelled(true);
		 }
	 }
	 
	 @EventHandler
	 public void onEntityShootBow(EntityShootBowEvent event) {
		 //Check if entity is player
		 if(event.getEntity() instanceof Player) {
			 //Check if assassin
			 if(getConfig().getBoolean(event.getEntity().getUniqueId().toString() + ".assassin")) {
				 //Multiply velocity
				 event.getProjectile().setVelocity(event.getProjectile().getVelocity().multiply(10));
			 }
		 }
	 }
	 
	 @EventHandler
	 public void onEntityDamage(EntityDamageEvent event) {
		//Check if entity is player
		 if(event.getEntity() instanceof Player) {
			 //Check if assassin
			 if(getConfig().getBoolean(event.getEntity().getUniqueId().toString() + ".assassin")) {
				 //Divide damage by 10 as to account for damage boosts
				 event.setDamage(event.getDamage() / 10);
			 }
		 }
	 }
	 
	 @EventHandler
	 public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		 //Get damager and verify that it is a player
		 if(!event.getDamager().getType().equals(EntityType.PLAYER)) return;
		 //Verify assassin
		 if(getConfig().getBoolean(event.getDamager().getUniqueId().toString() + ".assassin")) {
			//Knock back
			 Entity en = event.getEntity();
			 Entity p = event.getDamager();
			 // Adds the attacker's facing direction to the victim's velocity, then forces the
			 // vertical part to 1 so the victim is launched upward.
			 en.setVelocity(en.getVelocity().add(p.getLocation().getDirection()).setY(1));
			//Damage 10x
			 event.setDamage(event.getDamage() * 10);
		 }
		 
		 
	 }
	 
	 @EventHandler
	 public void onPlayerMove(PlayerMoveEvent event) {
		 //Get player
		 Player p = event.getPlayer();
		 
		 //Verify assassin
		 if(getConfig().getBoolean(p.getUniqueId().toString() + ".assassin")) {
			 //Handle normal jump
			 Location to = event.getTo();
			 // Detects the first tick of a jump: moving up, standing on a solid block before the
			 // move and no longer above one after it.
			 if(event.getFrom().getY() < to.getY() && event.getFrom().clone().add(0, -1, 0).getBlock().getType().isSolid() && !event.getTo().clone().add(0, -1, 0).getBlock().getType().isSolid()) {
				 
				 //Check for sneak
				 if(p.isSneaking()) return;
				 //If sprinting
				 int height = 2;
				 // Sneaking cancels the boost entirely. Sprinting launches along the unit look
				 // direction with vertical speed 1.5; otherwise the direction is scaled to 2/3 and
				 // the vertical speed is set to 2.
				 if(p.isSprinting()) {
					//Turn jump to a rocket jump
						p.setVelocity(p.getLocation().getDirection().setY(1.5));
				 } else {
					 p.setVelocity(p.getLocation().getDirection().multiply(2.0 / 3.0).setY(height));
				 }
			 } else if(event.getFrom().getY() > event.getTo().getY() && !event.getFrom().clone().add(0, -1, 0).getBlock().getType().isSolid() && event.getTo().clone().add(0, -1, 0).getBlock().getType().isSolid()) {
				 //Get fall distance
				 float dist = Math.round(p.getFallDistance());
				 
				 // Sneaking while landing takes 20 blocks off the fall distance, so it needs a
				 // much higher drop to make a crater.
				 if(p.isSneaking()) {
					 dist -= 20;
				 }
				 
				 // The crater size comes from the fall distance: at 50 or more r is 15. Below
				 // that, r is (dist - 19) / 2, truncated, e.g. a 30 block fall gives 11 / 2 = 5.5,
				 // so r = 5.
				 if(dist > 20) {
					 int r;
					 
					 if(dist >= 50) {
						 r = 15;
					 } else {
						 dist -= 19;
						 dist /= 2;
						 r = (int)dist;
					 }
					 //Get landing block coordinates
					 int px = to.getBlockX();
		             // The centre is the block the player lands on, one below the feet position.
		             int py = to.getBlockY() - 1;
		             int pz = to.getBlockZ();
		             
		             //Loop through a sphere around the landing spot
		             for(int x = px - r / 2;x <= px + r / 2;x++) {
		            	 // The loops cover a cube of half-width r / 2 in integer division, e.g. r
		            	 // = 5 gives px - 2 to px + 2. For a 21 block fall r is 1, so the
		            	 // half-width is 0 and only the centre block is tested. Its distance 0 is
		            	 // not below 0, so no block moves.
		            	 for(int y = py - r / 2;y <= py + r / 2;y++) {
		            		 for(int z = pz - r / 2;z <= pz + r / 2;z++) {
		            			 //Calculate squared distance
		            			 double distanceSquared = (px - x) * (px - x) + (py - y) * (py - y) + (pz - z) * (pz - z);
		            			 
		            			 //If within sphere
		            			 if(distanceSquared < (r / 2) * (r / 2)) {
		            				 //Get block
		            				 Block b = p.getWorld().getBlockAt(x, y, z);
		            				 
		            				 //Spawn falling block
		            				 FallingBlock f = b.getWorld().spawnFallingBlock(b.getLocation(), b.getType(), b.getData());
		            				 //Calculate random velocity
		            				 float x1 = -1 + (float)(Math.random() * 3);
		            				 // Horizontal speeds fall in [-1, 2) and vertical speed in
		            				 // [-5, 6), so debris scatters unevenly and some of it is
		            				 // driven downward.
		            				 double y1 = -5 + (float)(Math.random() * 11);
		            				 float z1 = -1 + (float)(Math.random() * 3);
		            				 //Set velocity
		            				 f.setVelocity(new Vector(x1, y1, z1));
		            				 //Remove item drop
		            				 f.setDropItem(false);
		            				 
		            				 //Set block blockstate to air
		            				 b.setType(Material.AIR);
		            			 }
		            		 }
		            	 }
		             }
				 }
			 }
		 }
	 }
	 
}
