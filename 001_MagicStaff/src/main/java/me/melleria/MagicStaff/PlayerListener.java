/*
 * Turns a named gold shovel into a block-changing staff: breaking a block with it is cancelled,
 * and a right click on a block swaps the block's type id or steps its data value through a fixed
 * cycle, then plays particles and step sounds. A left click into the air flips the clicking
 * player's direction between "upgraded" and "downgraded". That direction is kept per player name
 * in a map and read back into the option field at the start of every click. onPlayerClick writes
 * the world and target location into the public main* fields before any branch runs, because
 * effect() reads them from there rather than from parameters. getMaterial turns the changed
 * block's type name back into a Material for the step sound.
 */
package me.melleria.MagicStaff;

import java.util.HashMap;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerListener implements Listener {
	
	/**
	 * Keeps the plugin instance so the handlers can read its MagicStaffName field and its logger.
	 */
	public PlayerListener(Main instance) {
		plugin = instance;
	}
	/**
	 * Direction for the current click; onPlayerClick overwrites it from options at the start of
	 * each click, so its initial value only matters before the first click.
	 */
	String option = "upgraded";
	/**
	 * Keyed by player name; a player with no entry is treated as "upgraded", and an entry is
	 * written only when that player toggles with a left click into air.
	 */
	HashMap<String, String> options = new HashMap<String, String>(); // Each player's own option
	/**
	 * Set on every click to the player's world and the looked-at block's location; effect() plays
	 * its particles and sounds here, so it may only run after onPlayerClick has filled these
	 * fields. One listener serves all players, so each click overwrites the previous values.
	 */
	public World mainworld;
	public Location mainlocation;
	public ItemMeta mainmeta;
	public Player mainplayer;
	public ItemStack mainitem;
	public Main plugin;


	/**
	 * Cancels the break when the held item has id 284 and a display name equal to the plugin's
	 * MagicStaffName, so the staff never breaks blocks; any other item breaks normally.
	 */
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) { //This prevents the tool from breaking blocks
		Player player = event.getPlayer();
		int blockid = player.getItemInHand().getType().getId();
		ItemStack item = player.getInventory().getItemInHand();
		ItemMeta meta = item.getItemMeta();
		
		// The id test comes first, so the display name is only read when the held item is id 284.
		if(blockid==284 && plugin.MagicStaffName.equals(meta.getDisplayName())) { //284 = Gold Shovel
			event.setCancelled(true);
		}
	}
	
	

	/**
	 * Runs for every interact event; it reads the target block once, up front, and every later
	 * branch tests that snapshot (blocktype, blockdata) rather than the block's live state.
	 */
	@EventHandler
	public void onPlayerClick(PlayerInteractEvent event){ //This is ran when a player clicks
		final Player player = event.getPlayer();
		int blockid = player.getItemInHand().getType().getId();
		ItemStack item = player.getInventory().getItemInHand();
		ItemMeta meta = item.getItemMeta();	
		// The block comes from the player's line of sight, up to five blocks away, not from the
		// event's clicked block, so the block that changes is whatever the player is looking at.
		Block block = player.getTargetBlock(null, 5);
		// Snapshot of the type id before any change. Every branch below tests this fixed value,
		// and no two branches test the same id. So at most one branch acts per click, even when a
		// branch turns the block into a type another branch handles: cobblestone 4 becoming stone
		// 1 does not then fall into the stone branch.
		int blocktype = block.getType().getId();
		int blockdata = block.getData();
		// Working copy that the cycling branches step up or down and write back, while blockdata
		// keeps the original value. The two are equal on entry, so the blockdata==blockdatatype
		// guards below pass for whichever branch matches.
		int blockdatatype = blockdata;
		final Location location = block.getLocation();
	    World world = player.getWorld();
		Action action = event.getAction();
		// These assignments must come before every effect() call below, since effect() reads
		// mainworld and mainlocation.
		mainworld = world;
		mainlocation = location;
		mainmeta = meta;
		mainplayer = player;
		mainitem = item;
		// Reloads the shared option field from this player's entry, so one player's toggle does
		// not change another player's direction.
		option = options.getOrDefault(player.getName(), "upgraded"); // The clicking player's option
	
	// If player left clicks air toggle between upgrade and downgrade. 
	if (action==Action.LEFT_CLICK_AIR && action!=Action.RIGHT_CLICK_AIR && action!=Action.LEFT_CLICK_BLOCK && action!=Action.RIGHT_CLICK_BLOCK){
		// Here the display name is compared with the plugin's MagicStaffName; the right-click path
		// below compares it with the literal "MagicStaff I" instead.
		if(blockid==284 && plugin.MagicStaffName.equals(meta.getDisplayName())) {
			// Flips the direction and tells the player the new one; the put below stores the
			// result, so it carries over to the player's next click.
			if(option=="upgraded"){
				option = "downgraded";
				player.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.GOLD + "MagicStaff" +  ChatColor.DARK_AQUA + "]:" + ChatColor.GREEN + " Down");
			} else if (option=="downgraded"){
				option = "upgraded";
				player.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.GOLD + "MagicStaff" +  ChatColor.DARK_AQUA + "]:" + ChatColor.GREEN + " Up");
			}
			options.put(player.getName(), option);
		}
	}
		// Blocks change only on a right click on a block while holding item 284 named "MagicStaff
		// I" with the Magicstaff.Use permission.
		if(action==Action.RIGHT_CLICK_BLOCK && action!=Action.LEFT_CLICK_BLOCK && action!=Action.RIGHT_CLICK_AIR && action!=Action.LEFT_CLICK_AIR) { //When block is clicked
			if(blockid==284 && "MagicStaff I".equals(meta.getDisplayName())) {
				// A player holding the staff without the permission gets a refusal message
				// instead, and the block is left alone.
				if(player.hasPermission("Magicstaff.Use")){
					// Any exception from the block changes below is caught and logged as a
					// warning; changes already applied during that click remain.
					try {
						// If block is clicked with magicstaff in hand

						//DIRT [3] - {grass, 10% mycelium}
					if(blocktype==3){
						// Math.random()*100 cast to int gives 0 to 99. Values 0 to 9 are ten of
						// those hundred, so mycelium comes up one time in ten and grass otherwise.
						int randomInt = (int)(Math.random() * 100); // 10% Chance to change to mycelium.
						if(randomInt <= 9) {
							block.setTypeId(110);							
							player.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.GOLD + "MagicStaff" +  ChatColor.DARK_AQUA + "]" + ChatColor.GREEN + " Wouw you've changed it to " + ChatColor.DARK_PURPLE + "Mycelium!");
							// The material is read from the block after setTypeId, so the step
							// sound matches the new type; the data passed is still the original
							// value.
							Material material = getMaterial(block.getType().toString());
							effect(material,(byte) blockdatatype);	
						} else {
							block.setTypeId(2);
							Material material = getMaterial(block.getType().toString());
							effect(material,(byte) blockdatatype);
						}
					}
					//COBBLESTONE	[4]	- {stone,mossy cobble}
					if(blocktype==4){
						int randomInt = (int)(Math.random() * 100); // 10% Chance to change to mossy.
						if(randomInt <= 9) {
							block.setTypeId(48);
							player.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.GOLD + "MagicStaff" +  ChatColor.DARK_AQUA + "]" + ChatColor.GREEN + " Wouw you've changed it to " + ChatColor.DARK_GREEN + "MossyCobble!");
							Material material = getMaterial(block.getType().toString());
							effect(material,(byte) blockdatatype);
						} else {
							block.setTypeId(1);
							Material material = getMaterial(block.getType().toString());
							effect(material,(byte) blockdatatype);
					}
					
					}
					//STONE [1] - {cobblestone}
					if(blocktype==1){
						// Stone always becomes cobblestone; neither chance nor direction is
						// involved.
						block.setTypeId(4);
						Material material = getMaterial(block.getType().toString());
						effect(material,(byte) blockdatatype);						
					}
					//WOODEN PLANKS - {Oak,Spruce,Birch,Jungle}
					if(blocktype==5 && blockdata==blockdatatype){
						// The type is set to the same id, so only the data value changes.
						// Upgrading steps 0,1,2,3 and wraps 3 to 0; downgrading steps back and
						// wraps 0 to 3. For example, data 3 upgraded gives 0.
						block.setTypeId(5);
						if(option=="upgraded"){ //upgrades when click
							if(blockdatatype+1==4){
								blockdatatype = 0;
		}							else
		blockdatatype = blockdatatype+1;
							} else if (option=="downgraded"){ // downgrades when click
							if((blockdatatype-1)==-1){
								blockdatatype = 3;
							}else
								blockdatatype = blockdatatype-1;
									}
						
									
										// Writes the stepped value, then plays the effect with
										// that new value.
										block.setData((byte) blockdatatype);
										Material material = getMaterial(block.getType().toString());
										effect(material,(byte) blockdatatype);
						
					}
					//Wooden sapling [6] - {Oak,Spruce,Birch,Jungle}
					if(blocktype==6 && blockdata==blockdatatype){
						// Values 0 to 10 are eleven of the hundred values from 0 to 99, so the
						// sapling turns into id 31 in 11 clicks out of 100.
						int randomInt = (int)(Math.random() * 100); // about 10% chance to change.
						if(randomInt <= 10) {
							block.setTypeId(31);
							Material material = getMaterial(block.getType().toString());
							effect(material,(byte) blockdatatype);
							player.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.GOLD + "MagicStaff" +  ChatColor.DARK_AQUA + "]" + ChatColor.GREEN + " Wouw you've changed it to " + ChatColor.GRAY + "Dead Bush!");

							
						} else {
							// Otherwise the block stays a sapling, and its data steps through 0 to
							// 3 in the chosen direction like the planks.
							block.setTypeId(6);

							if(option=="upgraded"){ //upgrades when click
								if(blockdatatype+1==4){
									blockdatatype = 0;
								}							else
								blockdatatype = blockdatatype+1;
								} else if (option=="downgraded"){ // downgrades when click
								if((blockdatatype-1)==-1){
									blockdatatype = 3;
								}else
									blockdatatype = blockdatatype-1;
										}
							
							Material material = getMaterial(block.getType().toString());
							effect(material,(byte) blockdatatype);							
						}
						// Runs for both outcomes, so a sapling that became id 31 also gets the
						// unchanged original data value written back.
						block.setData((byte) blockdatatype);

					}
					
					//Wood [17]- {Oak,Spruce,Birch,Jungle}
					if(blocktype==17 && blockdata==blockdatatype){
						// Unlike the planks, the wrap keeps the value inside its group of four.
						// Upgrading 7 gives 4 because (7+1)%4 is 0, and downgrading 8 gives 11
						// because 8%4 is 0. Values 0 to 3 cycle the same way as the planks, and
						// higher values keep their upper part.
						block.setTypeId(17);

						if(option=="upgraded"){ //upgrades when click
							if((blockdatatype+1)%4==0){
								blockdatatype = blockdatatype-3;
		}							else
		blockdatatype = blockdatatype+1;
							} else if (option=="downgraded"){ // downgrades when click
							if(blockdatatype%4==0){
								blockdatatype = blockdatatype+3;
							}else
								blockdatatype = blockdatatype-1;
									}
						
									
										block.setData((byte) blockdatatype);
										Material material = getMaterial(block.getType().toString());
										effect(material,(byte) blockdatatype);
			}
					
					// Leaves [18] - {Oak,Spruce,Birch,Jungle}
					if(blocktype==18 && blockdata==blockdatatype){
						// Same four-wide wrap as the log branch: upgrading data 3 gives 0, and
						// upgrading data 6 gives 7.
						block.setTypeId(18);

						if(option=="upgraded"){ //upgrades when click
							if((blockdatatype+1)%4==0){
								blockdatatype = blockdatatype-3;
		}							else
		blockdatatype = blockdatatype+1;
							} else if (option=="downgraded"){ // downgrades when click
							if(blockdatatype%4==0){
								blockdatatype = blockdatatype+3;
							}else
								blockdatatype = blockdatatype-1;
									}
						
									
										block.setData((byte) blockdatatype);
										Material material = getMaterial(block.getType().toString());
										effect(material,(byte) blockdatatype);
					}
		
					
					// SANDSTONE [24] - {Regular,Carved,Smooth}
					if(blocktype==24 && blockdata==blockdatatype){
						// Three values: upgrading wraps 2 to 0, and downgrading wraps 0 to 2.
						block.setTypeId(24);

						if(option=="upgraded"){ //upgrades when click
							if(blockdatatype+1==3){
								blockdatatype = 0;
		}							else
		blockdatatype = blockdatatype+1;
							} else if (option=="downgraded"){ // downgrades when click
							if((blockdatatype-1)==-1){
								blockdatatype = 2;
							}else
								blockdatatype = blockdatatype-1;
									}
									
										block.setData((byte) blockdatatype);
										Material material = getMaterial(block.getType().toString());
										effect(material,(byte) blockdatatype);
								
					}
					
					// Sticky Pistons [29] - 6 directions
					if(blocktype==29 && blockdata==blockdatatype){
						// Cycles data 0 to 5 with a wrap at both ends; this branch writes the data
						// but calls no effect().
						block.setTypeId(29);

						if(option=="upgraded"){ //upgrades when click
							if(blockdatatype+1==6){
								blockdatatype = 0;
		}							else
		blockdatatype = blockdatatype+1;
							} else if (option=="downgraded"){ // downgrades when click
							if((blockdatatype-1)==-1){
								blockdatatype = 5;
							}else
								blockdatatype = blockdatatype-1;
									}
						
									
										block.setData((byte) blockdatatype);
					}
					
					// Pistons [33] - 6 directions
					if(blocktype==33 && blockdata==blockdatatype){
						// Same 0 to 5 cycle as the sticky piston, followed by an effect.
						block.setTypeId(33);

						if(option=="upgraded"){ //upgrades when click
							if(blockdatatype+1==6){
								blockdatatype = 0;
		}							else
		blockdatatype = blockdatatype+1;
							} else if (option=="downgraded"){ // downgrades when click
							if((blockdatatype-1)==-1){
								blockdatatype = 5;
							}else
								blockdatatype = blockdatatype-1;
									}
						
									
										block.setData((byte) blockdatatype);
										Material material = this.getMaterial(block.getType().toString());
										effect(material,(byte) blockdatatype);
										
					
					}
					
							// Tall grass [31] / Dead Bush [32]
					if( blocktype==31 || blocktype==32 && blockdata==blockdatatype){
						// randomtype is 0 to 14; 0 to 4 is five of those fifteen values, so one
						// click in three turns the plant into a sapling.
						int randomtype = (int)(Math.random() * 15);
						// Block will switch to a sapling. Chance of switching: 5 out of 15. That's 33%
						Random randomblocktype = new Random();
						// nextInt(5) returns 0 to 4; the sapling outcome uses it as the new data
						// value, and so does the grass outcome unless the original data was 4.
						int datatype = randomblocktype.nextInt(5); // gets another random type.
						if(randomtype <= 4) {
							block.setTypeId(6);
							block.setData((byte) datatype);
							Material material = this.getMaterial(block.getType().toString());
							effect(material,(byte) blockdatatype);
							
						} else if(randomtype > 4){
							// When the original data is 4, the block becomes id 31 with no data
							// written; any other original data is replaced with the random value.
							if(!(blockdata == 4)) {
								block.setTypeId(31);
								block.setData((byte) datatype);
							}
							else{
								block.setTypeId(31);
								
							}
		
							Material material = this.getMaterial(block.getType().toString());
							effect(material,(byte) blockdatatype);
						}
						
					}
					
					//Wool [35] - {White,Orange,Magenta,Light Blue,Yellow,Lime,Pink,Grey,Light Grey,Cyan,Purple,Blue,Brown,Green,Red,Black}					
					if(blocktype==35 && blockdata==blockdatatype){
					
						// Sixteen colour values: upgrading wraps 15 to 0, and downgrading wraps 0
						// to 15. For example, data 0 downgraded gives 15.
						block.setTypeId(35);

						if(option=="upgraded"){ //upgrades when click
							if(blockdatatype+1==16){
								blockdatatype = 0;
		}							else
		blockdatatype = blockdatatype+1;
							} else if (option=="downgraded"){ // downgrades when click
							if((blockdatatype-1)==-1){
								blockdatatype = 15;
							}else
								blockdatatype = blockdatatype-1;
									}
						
									
										block.setData((byte) blockdatatype);
										Material material = getMaterial(block.getType().toString());
										effect(material,(byte) blockdatatype);

		
					}
					
					// Dandelion [37] -> Rose
					if(blocktype==37){
						// Fixed swap with the next branch; the direction setting plays no part for
						// flowers, mushrooms or mushroom blocks.
						block.setTypeId(38);
						Material material = getMaterial(block.getType().toString());
						effect(material,(byte) blockdatatype);
					}
					
					// Rose [38] -> Dandelion
					if(blocktype==38){
						block.setTypeId(37);
						Material material = getMaterial(block.getType().toString());
						effect(material,(byte) blockdatatype);
					}
					
					// Brown Mushroom [39] -> Red Mushroom
					if(blocktype==39){
						block.setTypeId(40);
						Material material = getMaterial(block.getType().toString());
						effect(material,(byte) blockdatatype);
					}
					
					// Red Mushroom [40] -> Brown Mushroom
					if(blocktype==40){
						block.setTypeId(39);
						Material material = getMaterial(block.getType().toString());
						effect(material,(byte) blockdatatype);
					}
						
					// Brown mushroom block [99]
					if(blocktype==99){
						// Swaps type 99 to 100 and back, with no setData afterwards.
						block.setTypeId(100);

						Material material = this.getMaterial(block.getType().toString());
						effect(material,(byte) blockdatatype);	
					}
						
					// Red mushroom block [100]
					if(blocktype==100){
						block.setTypeId(99);

						Material material = this.getMaterial(block.getType().toString());
						effect(material,(byte) blockdatatype);	
					}
					
					//Wood stairs [53] - {West, East, South, North, Upside down: West, East, South, North}
					// stairs
					if(blocktype==53){
						// Stairs move along one chain of type ids by direction. Upgraded goes 53,
						// 67, 108, 109, 114, 128, 134, 135, 136, 156 and back to 53; downgraded
						// walks the same chain in reverse.
						if(option=="upgraded"){ 	// changes block to cobble stairs
							block.setTypeId(67);
						} else if (option=="downgraded"){		// changes block to quartz stairs
							block.setTypeId(156);
						}
						// Writes the pre-click data back after the type change, so the stair keeps
						// the facing and upside-down values listed below.
						block.setData((byte) blockdatatype);
																	
						Material material = this.getMaterial(block.getType().toString());
						effect(material,(byte) blockdatatype);
					}
					
					//Cobblestone stairs [67]
					// Stairs data 0 is ascending east, 1 is ascending west, 2 is ascending south, 3 is ascending north, 
					// 4 is descending due east, 5 is descending due west, 6 is descending due south, 7 is descending due north
						if(blocktype==67){
							if(option=="upgraded"){ 	// changes block to brick stairs
								block.setTypeId(108);
							} else if (option=="downgraded"){		// changes block to wood stairs
								block.setTypeId(53);
							}
							block.setData((byte) blockdatatype);
																		
							Material material = this.getMaterial(block.getType().toString());
							effect(material,(byte) blockdatatype);
						}
						
						//brick stairs [108]
						if(blocktype==108){
							if(option=="upgraded"){ 	// changes block to stone brick stairs
								block.setTypeId(109);
							} else if (option=="downgraded"){		// changes block to cobble stairs
								block.setTypeId(67);
							}
							block.setData((byte) blockdatatype);
																		
							Material material = getMaterial(block.getType().toString());
							effect(material,(byte) blockdatatype);
						}
						
						//stone brick stairs [109]
						if(blocktype==109){
							if(option=="upgraded"){ 	// changes block to netherbrick stair
								block.setTypeId(114);
							} else if (option=="downgraded"){		// changes block to brick stairs
								block.setTypeId(108);
							}
							block.setData((byte) blockdatatype);
																		
							Material material = this.getMaterial(block.getType().toString());
							effect(material,(byte) blockdatatype);
						}
						
						//nether brick stairs [114]
						if(blocktype==114){
							if(option=="upgraded"){ 	// changes block to sandstone stair
								block.setTypeId(128);
							} else if (option=="downgraded"){		// changes block to stone brick stairs
								block.setTypeId(109);
							}
							block.setData((byte) blockdatatype);
											
							Material material = this.getMaterial(block.getType().toString());
							effect(material,(byte) blockdatatype);
						}
					
						//sandstone stairs [128]
						if(blocktype==128){
							if(option=="upgraded"){ 	// changes block to spruce wood stair
								block.setTypeId(134);
							} else if (option=="downgraded"){		// changes block to netherbrick stairs
								block.setTypeId(114);
							}
							block.setData((byte) blockdatatype);
																		
							Material material = this.getMaterial(block.getType().toString());
							effect(material,(byte) blockdatatype);
						}
						
						//spruce stairs [134]
						if(blocktype==134){
							if(option=="upgraded"){ 	// changes block to birch stair
								block.setTypeId(135);
							} else if (option=="downgraded"){		// changes block to sandstone stairs
								block.setTypeId(128);
							}
							block.setData((byte) blockdatatype);
																		
							Material material = this.getMaterial(block.getType().toString());
							effect(material,(byte) blockdatatype);
						}
						
						//birch stairs [135]
						if(blocktype==135){
							if(option=="upgraded"){ 	// changes block to jungle stair
								block.setTypeId(136);
							} else if (option=="downgraded"){		// changes block to spruce stairs
								block.setTypeId(134);
							}
							block.setData((byte) blockdatatype);
																		
							Material material = this.getMaterial(block.getType().toString());
							effect(material,(byte) blockdatatype);
						}
						
						//jungle stairs [136]
						if(blocktype==136){
							if(option=="upgraded"){ 	// changes block to quartz stair
								block.setTypeId(156);
							} else if (option=="downgraded"){		// changes block to birch stairs
								block.setTypeId(135);
							}
							block.setData((byte) blockdatatype);
																		
							Material material = this.getMaterial(block.getType().toString());
							effect(material,(byte) blockdatatype);
						}
					
						//quartz stairs [156]
						if(blocktype==156){
						// This first setTypeId(53) is replaced by the direction branch below
						// whenever option holds one of the two values.
						block.setTypeId(53);
							if(option=="upgraded"){ 	// changes block to wood stairs
								block.setTypeId(53);
							} else if (option=="downgraded"){		// changes block to jungle stairs
								block.setTypeId(136);
							}
							block.setData((byte) blockdatatype);
																		
							Material material = this.getMaterial(block.getType().toString());
							effect(material,(byte) blockdatatype);
						}
					
					// Stained Clay [159] - 16 colors
					if(blocktype==159 && blockdata==blockdatatype){
						// Same sixteen-value wrap as wool: 15 upgraded gives 0.
						block.setTypeId(159);

						if(option=="upgraded"){ //upgrades when click
							if(blockdatatype+1==16){
								blockdatatype = 0;
							}else
								blockdatatype = blockdatatype+1;
						} else if (option=="downgraded"){ // downgrades when click
							if((blockdatatype-1)==-1){
								blockdatatype = 15;
							}else
								blockdatatype = blockdatatype-1;
						}

						block.setData((byte) blockdatatype);
						Material material = getMaterial(block.getType().toString());
						effect(material,(byte) blockdatatype);
					}
					
					// Carpet [171] - 16 colors
					if(blocktype==171 && blockdata==blockdatatype){
						// Same sixteen-value wrap as wool and stained clay.
						block.setTypeId(171);

						if(option=="upgraded"){ //upgrades when click
							if(blockdatatype+1==16){
								blockdatatype = 0;
							}else
								blockdatatype = blockdatatype+1;
						} else if (option=="downgraded"){ // downgrades when click
							if((blockdatatype-1)==-1){
								blockdatatype = 15;
							}else
								blockdatatype = blockdatatype-1;
						}

						block.setData((byte) blockdatatype);
						Material material = getMaterial(block.getType().toString());
						effect(material,(byte) blockdatatype);
					}
					
					//Lapis Block [22] - {default}
					if(blocktype==22){
						// Each storage block is replaced with id 0, and a stack of nine of its
						// item is dropped at the block's location. These branches call no
						// effect().
						block.setTypeId(0);
						ItemStack randomore = new ItemStack(Material.INK_SACK, 9, (short) 4);
						world.dropItem(location, randomore);
					}
					
					//Gold Block [41] - {default}
					if(blocktype==41){
						block.setTypeId(0);
						ItemStack randomore = new ItemStack(Material.GOLD_INGOT, 9);
						world.dropItem(location, randomore);
					}
					
					//Iron Block [42] - {default}
					if(blocktype==42){
						block.setTypeId(0);
						ItemStack randomore = new ItemStack(Material.IRON_INGOT, 9);
						world.dropItem(location, randomore);
					}
					
					//Diamond Block [57] - {default}
					if(blocktype==57){
						block.setTypeId(0);
						ItemStack randomore = new ItemStack(Material.DIAMOND, 9);
						world.dropItem(location, randomore);
					}
					
					//Emerald Block [133] - {default}
					if(blocktype==133){
						block.setTypeId(0);
						ItemStack randomore = new ItemStack(Material.EMERALD, 9);
						world.dropItem(location, randomore);
					}
					
					// Double Stone Slab [43]
					if(blocktype==43 && blockdata==blockdatatype){
						// Data values 0 to 7, wrapping at both ends: 7 upgraded gives 0.
						block.setTypeId(43);

						if(option=="upgraded"){ //upgrades when click
							if(blockdatatype+1==8){
								blockdatatype = 0;
		}							else
		blockdatatype = blockdatatype+1;
							} else if (option=="downgraded"){ // downgrades when click
							if((blockdatatype-1)==-1){
								blockdatatype = 7;
							}else
								blockdatatype = blockdatatype-1;
									}
						
									
										block.setData((byte) blockdatatype);
										Material material = this.getMaterial(block.getType().toString());
										effect(material,(byte) blockdatatype);
					}

					// Stone Slab [44]
					if(blocktype==44 && blockdata==blockdatatype){
						block.setTypeId(44);
						// Values 0 to 7 and 8 to 15 each cycle inside their own range, so a slab
						// never moves between the two. For example, upgrading 15 gives 8, and
						// downgrading 8 gives 15 because 8-1 is 7.
						if(blockdatatype >= 0 && blockdatatype <= 7){ 	// Stone slabs (0,1,2,3,4,5,6,7)
							if(option=="upgraded"){ //upgrades when click
								if(blockdatatype+1==8){
									blockdatatype = 0;
			}							else
			blockdatatype = blockdatatype+1;
								} else if (option=="downgraded"){ // downgrades when click
								if((blockdatatype-1)==-1){
									blockdatatype = 7;
								}else
									blockdatatype = blockdatatype-1;
										}
							
										
						}  else if(blockdatatype >= 8 && blockdatatype <= 15){ 	// Upside down stone slab (8,9,10,11,12,13,14,15)
								if(option=="upgraded"){ //upgrades when click
									if(blockdatatype+1==16){
										blockdatatype = 8;
				}							else
				blockdatatype = blockdatatype+1;
									} else if (option=="downgraded"){ // downgrades when click
									if((blockdatatype-1)==7){
										blockdatatype = 15;
									}else
										blockdatatype = blockdatatype-1;
											}
							
											
							}
						
									
										block.setData((byte) blockdatatype);
										Material material = this.getMaterial(block.getType().toString());
										effect(material,(byte) blockdatatype);
						
					}
					
					// Wood Slab [126]
					if(blocktype==126 && blockdata==blockdatatype){
						block.setTypeId(126);
						// Same split as the stone slab: 0 to 7 and 8 to 15 cycle separately, so
						// upgrading 7 gives 0, not 8.
						if(blockdatatype >= 0 && blockdatatype <= 7){ 	// Wood slabs (0,1,2,3,4,5,6,7)
							if(option=="upgraded"){ //upgrades when click
								if(blockdatatype+1==8){
									blockdatatype = 0;
			}							else
			blockdatatype = blockdatatype+1;
								} else if (option=="downgraded"){ // downgrades when click
								if((blockdatatype-1)==-1){
									blockdatatype = 7;
								}else
									blockdatatype = blockdatatype-1;
										}
							
										
						}  else if(blockdatatype >= 8 && blockdatatype <= 15){ 	// Upside down wood slab (8,9,10,11,12,13,14,15)
								if(option=="upgraded"){ //upgrades when click
									if(blockdatatype+1==16){
										blockdatatype = 8;
				}							else
				blockdatatype = blockdatatype+1;
									} else if (option=="downgraded"){ // downgrades when click
									if((blockdatatype-1)==7){
										blockdatatype = 15;
									}else
										blockdatatype = blockdatatype-1;
											}
							
											
							}
						
									
										block.setData((byte) blockdatatype);
										Material material = this.getMaterial(block.getType().toString());
										effect(material,(byte) blockdatatype);
						
					}
					
					// Stone Bricks [98] - {Regular,Mossy,Cracked,Chiseled}
					if(blocktype==98 && blockdata==blockdatatype){
						// Four values, wrapping 3 to 0 going up and 0 to 3 going down.
						block.setTypeId(98);

						if(option=="upgraded"){ //upgrades when click
							if(blockdatatype+1==4){
								blockdatatype = 0;
							}else
								blockdatatype = blockdatatype+1;
						} else if (option=="downgraded"){ // downgrades when click
							if((blockdatatype-1)==-1){
								blockdatatype = 3;
							}else
								blockdatatype = blockdatatype-1;
						}

						block.setData((byte) blockdatatype);
						Material material = getMaterial(block.getType().toString());
						effect(material,(byte) blockdatatype);
					}
					
					// Double Wood Slab [125] - {Oak,Spruce,Birch,Jungle}
					if(blocktype==125 && blockdata==blockdatatype){
						// Four values with the same wrap as the stone bricks above.
						block.setTypeId(125);

						if(option=="upgraded"){ //upgrades when click
							if(blockdatatype+1==4){
								blockdatatype = 0;
							}else
								blockdatatype = blockdatatype+1;
						} else if (option=="downgraded"){ // downgrades when click
							if((blockdatatype-1)==-1){
								blockdatatype = 3;
							}else
								blockdatatype = blockdatatype-1;
						}

						block.setData((byte) blockdatatype);
						Material material = getMaterial(block.getType().toString());
						effect(material,(byte) blockdatatype);
					}
					
					// Cobblestone Wall [139] - {Cobblestone,Mossy}
					if(blocktype==139 && blockdata==blockdatatype){
						// Two values, so either direction toggles between 0 and 1.
						block.setTypeId(139);

						if(option=="upgraded"){ //upgrades when click
							if(blockdatatype+1==2){
								blockdatatype = 0;
							}else
								blockdatatype = blockdatatype+1;
						} else if (option=="downgraded"){ // downgrades when click
							if((blockdatatype-1)==-1){
								blockdatatype = 1;
							}else
								blockdatatype = blockdatatype-1;
						}

						block.setData((byte) blockdatatype);
						Material material = getMaterial(block.getType().toString());
						effect(material,(byte) blockdatatype);
					}
					
					// Quartz Block [155] - {Regular,Chiseled,Pillar}
					if(blocktype==155 && blockdata==blockdatatype){
						// Three values, wrapping 2 to 0 going up and 0 to 2 going down.
						block.setTypeId(155);

						if(option=="upgraded"){ //upgrades when click
							if(blockdatatype+1==3){
								blockdatatype = 0;
							}else
								blockdatatype = blockdatatype+1;
						} else if (option=="downgraded"){ // downgrades when click
							if((blockdatatype-1)==-1){
								blockdatatype = 2;
							}else
								blockdatatype = blockdatatype-1;
						}

						block.setData((byte) blockdatatype);
						Material material = getMaterial(block.getType().toString());
						effect(material,(byte) blockdatatype);
					}
					} catch (Exception e) { plugin.getLogger().warning("Could not change the block: " + e); }
				}
				else {
					player.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.GOLD + "MagicStaff" + ChatColor.DARK_AQUA + "]" + ChatColor.RED + " You have no permissions to use this plugin");
				}
			}
		}
	}
	
	/**
	 * Accepts either a numeric id or a material name. A string that parses as an int is looked up
	 * by id, and a NumberFormatException falls back to lookup by name. The callers here pass
	 * block.getType().toString(), an enum constant name, so they always take the name path.
	 */
	public Material getMaterial(String item) {
        try {
        	int id = Integer.parseInt(item);
            return Material.getMaterial(id);
        } catch(NumberFormatException ex){
            return Material.getMaterial(item);
        }

    }
	
	/**
	 * Picks one of seven cases with nextInt(7), 0 to 6, plays one particle effect at mainlocation
	 * in mainworld, then plays the step sound for the given material twice. Cases 1, 2 and 5 pass
	 * the case number itself as the potion-break data, while 3, 4 and 6 pass fixed numbers. It
	 * relies on onPlayerClick having set mainworld and mainlocation first.
	 */
	void effect(Material material, byte blockdata) {
		Random randomcolor = new Random();
		int color = randomcolor.nextInt(7); 
		if(color==0) {
			// Case 0 uses the spawner flame effect, which is given null as its data.
			mainworld.playEffect(mainlocation,Effect.MOBSPAWNER_FLAMES,null);
			mainworld.playEffect(mainlocation,Effect.STEP_SOUND,material);
			mainworld.playEffect(mainlocation,Effect.STEP_SOUND,material);
		} else if(color==1) {
			mainworld.playEffect(mainlocation,Effect.POTION_BREAK,color);
			mainworld.playEffect(mainlocation,Effect.STEP_SOUND,material);
			mainworld.playEffect(mainlocation,Effect.STEP_SOUND,material);
			} else if(color==2) {
				mainworld.playEffect(mainlocation,Effect.POTION_BREAK,color);
				mainworld.playEffect(mainlocation,Effect.STEP_SOUND,material);
				mainworld.playEffect(mainlocation,Effect.STEP_SOUND,material);
			} else if(color==3) {
				mainworld.playEffect(mainlocation,Effect.POTION_BREAK,3211519	);
				mainworld.playEffect(mainlocation,Effect.STEP_SOUND,material);
				mainworld.playEffect(mainlocation,Effect.STEP_SOUND,material);
			} else if(color==4) {
				mainworld.playEffect(mainlocation,Effect.POTION_BREAK,16762387 );
				mainworld.playEffect(mainlocation,Effect.STEP_SOUND,material);
				mainworld.playEffect(mainlocation,Effect.STEP_SOUND,material);
			} else if(color==5) {
				mainworld.playEffect(mainlocation,Effect.POTION_BREAK,color);
				mainworld.playEffect(mainlocation,Effect.STEP_SOUND,material);
				mainworld.playEffect(mainlocation,Effect.STEP_SOUND,material);
			} else if(color==6) {
				mainworld.playEffect(mainlocation,Effect.POTION_BREAK,5574774 );
				mainworld.playEffect(mainlocation,Effect.STEP_SOUND,material);
				mainworld.playEffect(mainlocation,Effect.STEP_SOUND,material);
			}
		
		
	}
}
