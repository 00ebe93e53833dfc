/*
 * Turns a golden shovel whose display name is exactly "MagicStaff" into a tool that rewrites the
 * block it is right-clicked on. Left-clicking air with it flips that player's cycling direction
 * between "upgraded" and "downgraded". onPlayerClick loads the clicking player's direction from
 * options into the shared option field and copies the world, player, item and meta into the main*
 * fields. For a right-clicked block it then parses the block's data value, checks the
 * Magicstaff.Use permission and, when the Factions plugin is loaded, the faction that owns the
 * block. A chain of per-material branches calls setNewBlock, effect and one of the lose*use
 * methods, and these read the main* fields instead of taking them as arguments. The remaining uses
 * live in the first lore line of the staff, which getUses parses and each charge rewrites, while
 * onBlockBreak keeps the staff from digging.
 */
package me.melleria.MagicStaff;

import com.massivecraft.factions.entity.BoardColls;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.UPlayer;
import com.massivecraft.massivecore.ps.PS;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.GameMode;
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

/**
 * The option and main* fields are instance state shared by every event this listener handles, so
 * they carry the values of the latest click until the next click overwrites them.
 */
public class PlayerListener implements Listener {

	/**
	 * Used for the plugin manager lookup in checkFactions and for the logger in the catch blocks
	 * of onPlayerClick.
	 */
	private Main plugin;

	public PlayerListener(Main plugin) {

		this.plugin = plugin;
	}

	/**
	 * Direction read by checkOption while one click is handled; onPlayerClick overwrites it from
	 * options at the start of every click, so its initial value matters only until the first click
	 * arrives.
	 */
	String option = "upgraded";

	/**
	 * Keyed by player name; a name is added only by a left-click in air with the staff, and names
	 * that are absent read as "upgraded".
	 */
	HashMap<String, String> options = new HashMap<String, String>(); // Each player's own option

	/**
	 * Set by onPlayerClick before any block change; effect plays its particles and sounds in this
	 * world.
	 */
	public World mainworld;
	/**
	 * Set only on the right-click block path, just before the material branches run, so effect
	 * plays at the clicked block of the current click.
	 */
	public Location mainlocation;
	/**
	 * Meta read from the held item at the start of the click; the lose*use methods put the new
	 * lore on it and write it back to mainitem.
	 */
	public ItemMeta mainmeta;
	public Player mainplayer;
	/**
	 * Held item of the latest click; the lose*use methods read and rewrite its lore and remove it
	 * from the inventory when its uses reach zero.
	 */
	public ItemStack mainitem;

	/**
	 * True when a plugin named "Factions" is loaded, which selects the branch in onPlayerClick
	 * that limits edits to the player's own territory or to unclaimed land.
	 */
	public boolean checkFactions() {

		return this.plugin.getServer().getPluginManager().getPlugin("Factions") != null;

	}

	/**
	 * Colored "[MagicStaff]" prefix put in front of the staff's chat messages.
	 */
	String magicstaff = ChatColor.DARK_AQUA + "[" + ChatColor.GOLD + "MagicStaff" + ChatColor.DARK_AQUA + "]";

	/**
	 * Returns true for "upgraded" and false for "downgraded" or any other value; the block
	 * branches treat true as stepping data values up and false as stepping them down. The == tests
	 * match because option only ever holds the string literals assigned in this class or values
	 * copied from them, and Java interns such literals.
	 */
	public boolean checkOption() {

		boolean upgrade = false;

		if (option == "upgraded") {

			upgrade = true;

		} else if (option == "downgraded") {

			upgrade = false;

		}

		return upgrade;

	}

	/**
	 * Cancels the break when the held item is a golden shovel named exactly "MagicStaff" that
	 * carries any lore, so the staff cannot dig. A staff without lore, or with a colored or
	 * differently spelled name, breaks blocks normally.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {

		Player player = event.getPlayer();

		// blocktype holds the material of the held item, not of any block.
		Material blocktype = player.getItemInHand().getType();

		ItemStack item = player.getInventory().getItemInHand();

		ItemMeta meta = item.getItemMeta();

		if (blocktype == Material.GOLD_SPADE && "MagicStaff".equals(meta.getDisplayName())
				&& meta.getLore() != null) {
			event.setCancelled(true);

		}

	}

	/**
	 * Handles both staff actions: a left-click in air toggles and stores the player's direction,
	 * and a right-click on a block runs the permission check, the optional Factions check and the
	 * per-material rewrite. Other actions, and clicks made with any other item, only refresh the
	 * shared fields.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onPlayerClick(PlayerInteractEvent event) {

		Player player = event.getPlayer();

		World world = player.getWorld();

		Material blocktype = player.getItemInHand().getType();
		ItemStack item = player.getItemInHand();

		ItemMeta meta = item.getItemMeta();

		Action action = event.getAction();

		// Copied into fields so that effect and the lose*use methods can reach the world, meta and
		// item of this click without parameters; these fields must be set before those helpers
		// run.
		mainworld = world;
		mainmeta = meta;
		mainplayer = player;
		mainitem = item;

		option = options.getOrDefault(player.getName(), "upgraded"); // The clicking player's option

		// Toggling needs only the shovel type and the exact name, not lore, so a staff without a
		// uses line can still switch direction.
		if (action == Action.LEFT_CLICK_AIR) {

			if (blocktype == Material.GOLD_SPADE && "MagicStaff".equals(meta.getDisplayName())) {

				// Example: a player who never toggled starts at "upgraded", so the first
				// left-click sets "downgraded" and prints Down, and the second sets "upgraded"
				// again and prints Up.
				if (option == "upgraded") {

					option = "downgraded";

					player.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.GOLD + "MagicStaff" + ChatColor.DARK_AQUA
							+ "]:" + ChatColor.GREEN + " Down");

				} else if (option == "downgraded") {

					option = "upgraded";

					player.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.GOLD + "MagicStaff" + ChatColor.DARK_AQUA
							+ "]:" + ChatColor.GREEN + " Up");

				}

				// Written back under the player's name so that the next click by the same player,
				// loaded into option above, sees the new direction.
				options.put(player.getName(), option);

			}

		}

		// Unlike the toggle, this path needs lore, because every charge reads the first lore line
		// as the uses counter.
		if (action == Action.RIGHT_CLICK_BLOCK) {

			if (blocktype == Material.GOLD_SPADE && "MagicStaff".equals(meta.getDisplayName()) && meta.getLore() != null) {

				Block block = event.getClickedBlock();

				// The data value is read from the sixth comma-separated field of the block's text form
				String blockInfo[] = block.toString().split(",");

				// blockInfo[5] is the sixth field; the "data=" label and the closing brace are
				// stripped so that only the number is parsed. If the text has fewer fields, or the
				// rest is not a plain integer, the exception is raised here, outside the try
				// blocks below, so their warning log does not catch it.
				String getData = blockInfo[5].replace("data=", "");

				getData = getData.replace("}", "");

				// This is the block's data value before any change; each branch steps or replaces
				// it and passes the result to setNewBlock and effect.
				int blockdata = Integer.parseInt(getData);

				Location location = block.getLocation();

				// Set before the branches so that effect, which reads mainlocation, plays at the
				// clicked block.
				mainlocation = location;

				// Without this permission node the player only gets the red refusal message at the
				// end of this block, and nothing is changed or charged.
				if (player.hasPermission("Magicstaff.Use")) {

					// When Factions is loaded, the rewrite runs only on land owned by the player's
					// own faction or on land owned by no faction; otherwise the else branch
					// further down repeats the material chain with no land check.
					if (checkFactions()) {

						// Faction that owns the clicked block's position.
						Faction lfaction = BoardColls.get().getFactionAt(PS.valueOf(block));

						UPlayer uplayer = UPlayer.get(player);

						Faction pfaction = uplayer.getFaction();

						// Factions are compared by reference. On land of another faction neither
						// test holds, and the click does nothing and sends no message.
						if (lfaction == pfaction || lfaction.isNone()) {

							// Any exception thrown while changing a block or charging the staff is
							// logged as a warning; steps already done before it, such as a block
							// change, stay in place.
							try {

								// Branches test the block's type as it was before the change, and
								// only the first matching branch of this chain runs.
								if (block.getType() == Material.STONE) {

									// Stone becomes cobblestone, which the next branch turns back
									// into stone or into mossy cobblestone.
									setNewBlock(block, Material.COBBLESTONE);
									
									// effect is called after setNewBlock, so block.getType()
									// passes the new material and the step sound matches the block
									// just placed.
									effect(block.getType(), (byte) blockdata);

									loseoneuse(player);

								} else if (block.getType() == Material.COBBLESTONE) {

									// Math.random() * 100 truncated gives 0 to 99. The test below
									// accepts 0 to 9, so mossy cobblestone comes up 10 times in
									// 100 and stone the other 90.
									int randomInt = (int) (Math.random() * 100);

									if (randomInt <= 9) {

										setNewBlock(block, Material.MOSSY_COBBLESTONE);
										
										player.sendMessage(magicstaff + ChatColor.GREEN + " Wouw you've changed it to "
												+ ChatColor.DARK_GREEN + "MossyCobble!");

										effect(block.getType(), (byte) blockdata);

									} else {

										setNewBlock(block, Material.STONE);
										
										effect(block.getType(), (byte) blockdata);

									}

									// Charged once, whatever the random outcome.
									loseoneuse(player);

								} else if (block.getType() == Material.DIRT) {

									// Only plain dirt with data 0 is changed; dirt with any other
									// data value is left as it is, yet the loseoneuse call after
									// this block still charges a use.
									if (blockdata == 0) {

										// The branches test one draw from 0 to 99 in order. 0 to
										// 10 gives mycelium (11 in 100), 11 to 20 gives podzol (10
										// in 100) because 10 is already taken by the first test,
										// and 21 to 99 gives grass; the last test always holds
										// when it is reached.
										int randomInt = (int) (Math.random() * 100);

										if (randomInt <= 10) {

											setNewBlock(block, Material.MYCEL);
											
											player.sendMessage(magicstaff + ChatColor.GREEN
													+ " Wouw you've changed it to " + ChatColor.DARK_PURPLE
													+ "Mycelium!");

											effect(block.getType(), (byte) blockdata);

										} else if (randomInt >= 10 && randomInt <= 20) {

											// Podzol is stored as dirt with data 2, so both the
											// type and the data are set, and the same 2 goes to
											// effect.
											setNewBlock(block, Material.DIRT, (byte) 2);
											
											player.sendMessage(magicstaff + ChatColor.GREEN
													+ " Wouw you've changed it to " + ChatColor.GOLD + "Podzol!");

											effect(block.getType(), (byte) 2);

										} else if (randomInt > 10) {

											setNewBlock(block, Material.GRASS);
											
											effect(block.getType(), (byte) blockdata);
										}

									}

									loseoneuse(player);

								} else if (block.getType() == Material.SANDSTONE) {

									// Data cycles through 0, 1 and 2. Stepping up from 2 gives 3,
									// which wraps to 0, and stepping down from 0 gives -1, which
									// wraps to 2.
									if (checkOption()) {

										blockdata++;

										if (blockdata == 3) {

											blockdata = 0;
										}

									} else {

										blockdata--;

										if (blockdata == -1) {

											blockdata = 2;

										}
									}

									setNewBlock(block, Material.SANDSTONE, (byte) blockdata);
									
									effect(block.getType(), (byte) blockdata);

									loseoneuse(player);

								} else if (block.getType() == Material.SMOOTH_BRICK) {

									// Same wrap rule over 0 to 3; for example, up from 3 gives 0
									// and down from 0 gives 3.
									if (checkOption()) {

										blockdata++;

										if (blockdata == 4) {
											blockdata = 0;
										}

									} else {
										blockdata--;
										if (blockdata == -1) {
											blockdata = 3;

										}
									}

									setNewBlock(block, Material.SMOOTH_BRICK, (byte) blockdata);
									
									effect(block.getType(), (byte) blockdata);

									loseoneuse(player);

								} else if (block.getType() == Material.COBBLE_WALL) {

									// There are only two values, so either direction swaps 0 and
									// 1.
									if (checkOption()) {

										blockdata++;

										if (blockdata == 2) {
											blockdata = 0;
										}

									} else {

										blockdata--;

										if (blockdata == -1) {

											blockdata = 1;

										}
									}

									setNewBlock(block, Material.COBBLE_WALL, (byte) blockdata);
									
									effect(block.getType(), (byte) blockdata);

									loseoneuse(player);

								} else if (block.getType() == Material.QUARTZ_BLOCK) {

									// Wraps over 0 to 4; for example, down from 0 gives 4.
									if (checkOption()) {

										blockdata++;

										if (blockdata == 5) {
											blockdata = 0;
										}

									} else {

										blockdata--;

										if (blockdata == -1) {

											blockdata = 4;

										}
									}

									setNewBlock(block, Material.QUARTZ_BLOCK, (byte) blockdata);
									
									effect(block.getType(), (byte) blockdata);

									loseoneuse(player);

								} else if (block.getType() == Material.WOOD) {

									// Wraps over 0 to 5; for example, up from 5 gives 0.
									if (checkOption()) {

										blockdata++;

										if (blockdata == 6) {
											blockdata = 0;
										}

									} else {

										blockdata--;

										if (blockdata == -1) {

											blockdata = 5;
										}
									}

									setNewBlock(block, Material.WOOD, (byte) blockdata);

									effect(block.getType(), (byte) blockdata);

									loseoneuse(player);

								} else if (block.getType() == Material.LOG_2) {

									// Together with the LOG branch below, log data forms a
									// six-step ring in each group: LOG 0, 1, 2 and 3, then LOG_2 0
									// and 1, then back to LOG 0, with groups starting at 0, 4 and
									// 8. For example, stepping up from LOG_2 1 gives 2, which
									// becomes LOG 0, and stepping down from LOG_2 0 gives -1,
									// which becomes LOG 3. Data outside 0 to 2, 4 to 5 and 8 to 9
									// is not rewritten here, but effect and the charge below still
									// run.
									if (blockdata >= 0 && blockdata <= 2) {

										if (checkOption()) {

											blockdata = blockdata + 1;

											if (blockdata == 2) {

												blockdata = 0;

												setNewBlock(block, Material.LOG, (byte) blockdata);

											} else {

												setNewBlock(block, Material.LOG_2, (byte) blockdata);

											}

										} else {

											blockdata = blockdata - 1;

											if (blockdata == -1) {

												blockdata = 3;

												setNewBlock(block, Material.LOG, (byte) blockdata);

											} else {

												setNewBlock(block, Material.LOG_2, (byte) blockdata);

											}

										}

									} else if (blockdata >= 4 && blockdata <= 5) {

										if (checkOption()) {

											blockdata = blockdata + 1;

											if (blockdata == 6) {

												blockdata = 4;

												setNewBlock(block, Material.LOG, (byte) blockdata);

											} else {

												setNewBlock(block, Material.LOG_2, (byte) blockdata);

											}

										} else {

											blockdata = blockdata - 1;

											// Stepping down from 4 leaves the group, so the block
											// lands on the top LOG value of the same group, 7.
											if (blockdata == 3) {

												blockdata = 7;

												setNewBlock(block, Material.LOG, (byte) blockdata);

											} else {

												setNewBlock(block, Material.LOG_2, (byte) blockdata);

											}

										}

									} else if (blockdata >= 8 && blockdata <= 9) {

										if (checkOption()) {

											blockdata = blockdata + 1;

											if (blockdata == 10) {

												blockdata = 8;

												setNewBlock(block, Material.LOG, (byte) blockdata);

											} else {

												setNewBlock(block, Material.LOG_2, (byte) blockdata);

											}

										} else {

											blockdata = blockdata - 1;

											// Down from 8 gives 7, which is moved to 11, the top
											// LOG value of the 8 group.
											if (blockdata == 7) {

												blockdata = 11;

												setNewBlock(block, Material.LOG, (byte) blockdata);

											} else {

												setNewBlock(block, Material.LOG_2, (byte) blockdata);

											}

										}

									}

									// Charged with losestepuse, which in survival removes a use 31
									// times in 100 instead of on every change.
									effect(block.getType(), (byte) blockdata);

									losestepuse(player);

								} else if (block.getType() == Material.LOG) {

									// Mirror of the LOG_2 branch: stepping up past the fourth LOG
									// value moves to LOG_2 at the group's base. For example, LOG 3
									// up gives 4, stored as LOG_2 0, and LOG 0 down gives -1,
									// stored as LOG_2 1, the last LOG_2 value of that group.
									if (blockdata >= 0 && blockdata <= 3) {

										if (checkOption()) {

											blockdata = blockdata + 1;

											if (blockdata == 4) {

												blockdata = 0;

												setNewBlock(block, Material.LOG_2, (byte) blockdata);

											} else {

												setNewBlock(block, Material.LOG, (byte) blockdata);

											}

										} else {

											blockdata = blockdata - 1;

											if (blockdata == -1) {

												blockdata = 1;

												setNewBlock(block, Material.LOG_2, (byte) blockdata);

											} else {

												setNewBlock(block, Material.LOG, (byte) blockdata);

											}

										}

									} else if (blockdata >= 4 && blockdata <= 7) {

										if (checkOption()) {

											blockdata = blockdata + 1;

											if (blockdata == 8) {

												blockdata = 4;

												setNewBlock(block, Material.LOG_2, (byte) blockdata);

											} else {

												setNewBlock(block, Material.LOG, (byte) blockdata);

											}

										} else {

											blockdata = blockdata - 1;

											// Down from 4 falls into the previous group, so it is
											// redirected to LOG_2 5, the top LOG_2 value of the 4
											// group.
											if (blockdata == 3) {

												blockdata = 5;

												setNewBlock(block, Material.LOG_2, (byte) blockdata);

											} else {

												setNewBlock(block, Material.LOG, (byte) blockdata);

											}

										}
									} else if (blockdata >= 8 && blockdata <= 11) {

										if (checkOption()) {

											blockdata = blockdata + 1;

											if (blockdata == 12) {

												blockdata = 8;

												setNewBlock(block, Material.LOG_2, (byte) blockdata);

											} else {

												setNewBlock(block, Material.LOG, (byte) blockdata);

											}

										} else {

											blockdata = blockdata - 1;

											if (blockdata == 7) {

												blockdata = 9;

												setNewBlock(block, Material.LOG_2, (byte) blockdata);

											} else {

												setNewBlock(block, Material.LOG, (byte) blockdata);

											}

										}

									}
									
									effect(block.getType(), (byte) blockdata);

									losestepuse(player);

								} else if (block.getType() == Material.SAPLING) {

									// A draw of 0 to 10 (11 in 100) turns the sapling into a dead
									// bush. That outcome sends a message but calls no lose*use
									// method, so it costs no use.
									int randomInt = (int) (Math.random() * 100);

									if (randomInt <= 10) {

										setNewBlock(block, Material.DEAD_BUSH);
										
										effect(block.getType(), (byte) blockdata);

										player.sendMessage(magicstaff + ChatColor.GREEN
												+ " Could't handle the changes, now its " + ChatColor.GRAY + " Dead!");

									} else {

										// Otherwise the sapling data wraps over 0 to 5 and one use
										// is charged.
										if (checkOption()) {

											blockdata++;

											if (blockdata == 6) {
												blockdata = 0;
											}

										} else {

											blockdata--;

											if (blockdata == -1) {

												blockdata = 5;

											}
										}

										setNewBlock(block, Material.SAPLING, (byte) blockdata);

										effect(block.getType(), (byte) blockdata);

										loseoneuse(player);

									}

								} else if (block.getType() == Material.LEAVES_2) {

									// LEAVES_2 and LEAVES form a six-step ring in each group, like
									// the logs: LEAVES 0 to 3, then LEAVES_2 0 and 1. Stepping up,
									// a result with remainder 2 mod 4 has passed the last LEAVES_2
									// value, so 2 is subtracted and the block becomes LEAVES at
									// the group base; for example, LEAVES_2 5 up gives 6, stored
									// as LEAVES 4.
									if (checkOption()) {

										blockdata = blockdata + 1;

										if (blockdata % 4 == 2) {

											blockdata = blockdata - 2;

											setNewBlock(block, Material.LEAVES, (byte) blockdata);

										} else {

											setNewBlock(block, Material.LEAVES_2, (byte) blockdata);

										}
									} else {
										blockdata = blockdata - 1;

										// Java's % keeps the sign, so -1 % 4 is -1 and the extra
										// -1 test is needed. For example, LEAVES_2 0 down gives
										// -1, plus 4 is LEAVES 3, and LEAVES_2 4 down gives 3,
										// plus 4 is LEAVES 7.
										if (blockdata % 4 == 3 || blockdata == -1) {

											blockdata = blockdata + 4;

											setNewBlock(block, Material.LEAVES, (byte) blockdata);

										} else {

											setNewBlock(block, Material.LEAVES_2, (byte) blockdata);

										}

									}
									
									effect(block.getType(), (byte) blockdata);

									loseoneuse(player);

								} else if (block.getType() == Material.LEAVES) {

									if (checkOption()) {

										blockdata = blockdata + 1;

										// A result that is a multiple of 4 has passed LEAVES 3 of
										// its group, so 4 is subtracted and the block becomes
										// LEAVES_2 at the group base; for example, LEAVES 7 up
										// gives 8, stored as LEAVES_2 4.
										if (blockdata % 4 == 0) {

											blockdata = blockdata - 4;

											setNewBlock(block, Material.LEAVES_2, (byte) blockdata);

										} else {

											setNewBlock(block, Material.LEAVES, (byte) blockdata);

										}
									} else {
										blockdata = blockdata - 1;

										// Stepping down from a group base gives remainder 3 or -1,
										// and adding 2 lands on the group's LEAVES_2 1. For
										// example, LEAVES 0 gives -1 and then LEAVES_2 1, and
										// LEAVES 4 gives 3 and then LEAVES_2 5.
										if (blockdata % 4 == 3 || blockdata == -1) {

											blockdata = blockdata + 2;

											setNewBlock(block, Material.LEAVES_2, (byte) blockdata);

										} else {

											setNewBlock(block, Material.LEAVES, (byte) blockdata);

										}

									}
									
									effect(block.getType(), (byte) blockdata);

									loseoneuse(player);

								} else if (block.getType() == Material.RED_MUSHROOM) {
									
									// The two mushrooms swap in either direction.
									setNewBlock(block, Material.BROWN_MUSHROOM);
									
									effect(block.getType(), (byte) blockdata);

									loseoneuse(player);

								} else if (block.getType() == Material.BROWN_MUSHROOM) {
									
									setNewBlock(block, Material.RED_MUSHROOM);
									
									effect(block.getType(), (byte) blockdata);

									loseoneuse(player);

								} else if (block.getType() == Material.PISTON_BASE) {

									// Data wraps over 0 to 5.
									if (checkOption()) {

										blockdata++;

										if (blockdata == 6) {
											blockdata = 0;
										}
									} else {

										blockdata--;

										if (blockdata == -1) {

											blockdata = 5;
										}
									}

									setNewBlock(block, Material.PISTON_BASE, (byte) blockdata);

									effect(block.getType(), (byte) blockdata);

									loseoneuse(player);

								} else if (block.getType() == Material.PISTON_STICKY_BASE) {

									// Same ring as the plain piston, but charged through
									// losestepuse.
									if (checkOption()) {

										blockdata++;

										if (blockdata == 6) {
											blockdata = 0;
										}
									} else {

										blockdata--;

										if (blockdata == -1) {

											blockdata = 5;

										}
									}

									setNewBlock(block, Material.PISTON_STICKY_BASE, (byte) blockdata);

									effect(block.getType(), (byte) blockdata);

									losestepuse(player);

								} else if (block.getType() == Material.PISTON_EXTENSION) {

									// Nothing is changed, no effect plays and no use is charged.
									player.sendMessage(magicstaff + ChatColor.RED + " You cannot change the Piston Extension!");

								} else if (block.getType() == Material.GLASS) {

									// Glass is not transformed: it is cleared to air and one glass
									// item drops at the block's location, and effect is not called
									// for it.
									block.setType(Material.AIR);

									ItemStack glass_block = new ItemStack(Material.GLASS, 1);

									world.dropItem(location, glass_block);

									loseoneuse(player);

								} else if (block.getType() == Material.ICE) {

									// A draw of 0 to 20 (21 in 100) gives packed ice with a
									// message; 21 to 99 turns the ice into still water.
									int randomInt = (int) (Math.random() * 100);

									if (randomInt <= 20) {

										setNewBlock(block, Material.PACKED_ICE);

										player.sendMessage(magicstaff + ChatColor.GREEN
												+ " Wouw you've changed it to " + ChatColor.AQUA + "Packed Ice!");

										effect(block.getType(), (byte) blockdata);

									} else {

										setNewBlock(block, Material.STATIONARY_WATER);
										
										effect(block.getType(), (byte) blockdata);

									}

									loseoneuse(player);

								} else if (block.getType() == Material.HAY_BLOCK) {

									// Stepping up runs through 0, 4 and 8 and back to 0: 0 becomes
									// 1 and then 4, 4 becomes 5 and then 8, and 8 becomes 9 and
									// then 0. A value outside those three moves by one and stays
									// there unless it lands on a redirect.
									if (checkOption()) {

										blockdata++;

										if (blockdata == 1) {
											blockdata = 4;
										} else if (blockdata == 5) {
											blockdata = 8;
										} else if (blockdata == 9) {
											blockdata = 0;
										}
									} else {

										blockdata--;

										// Stepping down runs the same ring backwards: 0 gives -1
										// and then 8, 8 gives 7 and then 4, and 4 gives 3 and then
										// 0.
										if (blockdata == -1) {

											blockdata = 8;

										} else if (blockdata == 7) {
											blockdata = 4;
										} else if (blockdata == 3) {
											blockdata = 0;
										}
									}

									setNewBlock(block, Material.HAY_BLOCK, (byte) blockdata);

									effect(block.getType(), (byte) blockdata);

									losestepuse(player);

								} else if (block.getType() == Material.RED_ROSE) {

									// Data wraps within 4 to 7: up from 7 gives 8, which is moved
									// to 4, and down from 4 gives 3, which is moved to 7.
									if (checkOption()) {

										blockdata++;

										if (blockdata == 8) {
											blockdata = 4;
										}
									} else {

										blockdata--;

										if (blockdata == 3) {

											blockdata = 7;
											
										}
									}

									setNewBlock(block, Material.RED_ROSE, (byte) blockdata);

									effect(block.getType(), (byte) blockdata);

									losestepuse(player);

								} else if (block.getType() == Material.HOPPER) {

									// Data wraps within 2 to 5. Up from 5 gives 6, and up from 0
									// gives 1, and both are moved to 2; stepping down to any value
									// of 1 or less moves the data to 5.
									if (checkOption()) {

										blockdata++;

										if (blockdata == 6 || blockdata == 1) {
											blockdata = 2;
										}
									} else {

										blockdata--;

										if (blockdata <= 1) {

											blockdata = 5;
											
										}
									}

									setNewBlock(block, Material.HOPPER, (byte) blockdata);

									effect(block.getType(), (byte) blockdata);

									losestepuse(player);

								} else if (block.getType() == Material.WOOL) {

									// Data wraps over 0 to 15. These colored blocks are charged
									// through losewooluse, which in survival removes a use 16
									// times in 100.
									if (checkOption()) {

										blockdata++;

										if (blockdata == 16) {

											blockdata = 0;
										}

									} else {

										blockdata--;

										if (blockdata == -1) {

											blockdata = 15;

										}
									}

									setNewBlock(block, Material.WOOL, (byte) blockdata);

									effect(block.getType(), (byte) blockdata);

									losewooluse(player);

								} else if (block.getType() == Material.STAINED_CLAY) {

									if (checkOption()) {

										blockdata++;

										if (blockdata == 16) {

											blockdata = 0;

										}

									} else {
										blockdata--;
										if (blockdata == -1) {

											blockdata = 15;

										}
									}
									
									setNewBlock(block, Material.STAINED_CLAY, (byte) blockdata);

									effect(block.getType(), (byte) blockdata);

									losewooluse(player);

								} else if (block.getType() == Material.CARPET) {

									if (checkOption()) {

										blockdata++;

										if (blockdata == 16) {

											blockdata = 0;

										}

									} else {

										blockdata--;
										if (blockdata == -1) {

											blockdata = 15;

										}
									}

									setNewBlock(block, Material.CARPET, (byte) blockdata);

									effect(block.getType(), (byte) blockdata);

									losewooluse(player);

								} else if (block.getType() == Material.STAINED_GLASS) {

									if (checkOption()) {

										blockdata++;

										if (blockdata == 16) {

											blockdata = 0;

										}

									} else {

										blockdata--;
										if (blockdata == -1) {

											blockdata = 15;

										}
									}
									
									setNewBlock(block, Material.STAINED_GLASS, (byte) blockdata);

									effect(block.getType(), (byte) blockdata);

									losewooluse(player);

								} else if (block.getType() == Material.STAINED_GLASS_PANE) {

									if (checkOption()) {

										blockdata++;

										if (blockdata == 16) {

											blockdata = 0;

										}

									} else {

										blockdata--;
										if (blockdata == -1) {

											blockdata = 15;

										}
									}

									setNewBlock(block, Material.STAINED_GLASS_PANE, (byte) blockdata);
									
									effect(block.getType(), (byte) blockdata);

									losewooluse(player);

								} else if (block.getType() == Material.DOUBLE_STEP) {

									// Data wraps over 0 to 7 and skips 2 in both directions: up
									// from 1 gives 2, which is moved to 3, and down from 3 gives
									// 2, which is moved to 1.
									if (checkOption()) {

										blockdata++;

										if (blockdata == 8) {

											blockdata = 0;

										} else if (blockdata == 2) {

											blockdata = 3;

										}

									} else {

										blockdata--;

										if (blockdata == -1) {

											blockdata = 7;

										} else if (blockdata == 2) {

											blockdata = 1;

										}
									}

									setNewBlock(block, Material.DOUBLE_STEP, (byte) blockdata);
									
									effect(block.getType(), (byte) blockdata);

									losestepuse(player);

								} else if (block.getType() == Material.WOOD_DOUBLE_STEP) {

									// Data wraps over 0 to 5.
									if (checkOption()) {

										blockdata++;

										if (blockdata == 6) {

											blockdata = 0;

										};

									} else {

										blockdata--;

										if (blockdata == -1) {

											blockdata = 5;

										};
									}

									setNewBlock(block, Material.WOOD_DOUBLE_STEP, (byte) blockdata);
									
									effect(block.getType(), (byte) blockdata);

									losestepuse(player);

								} else if (block.getType() == Material.STEP) {

									// Slabs are split into two rings of eight, 0 to 7 and 8 to 15,
									// so stepping keeps a slab in its half. The low ring skips 2
									// and the high ring skips 10; for example, up from 9 gives 10,
									// which is moved to 11, and up from 15 gives 16, which is
									// moved to 8.
									if (blockdata >= 0 && blockdata <= 7) {

										if (checkOption()) {

											blockdata++;

											if (blockdata == 2) {

												blockdata = 3;

											}

											if (blockdata == 8) {

												blockdata = 0;

											}

											setNewBlock(block, Material.STEP, (byte) blockdata);

										} else {

											blockdata--;

											if (blockdata == 2) {

												blockdata = 1;

											}

											if (blockdata == -1) {

												blockdata = 7;

											}

											setNewBlock(block, Material.STEP, (byte) blockdata);

										}
									} else if (blockdata >= 8 && blockdata <= 15) {

										if (checkOption()) {

											blockdata++;

											if (blockdata == 10) {

												blockdata = 11;
											}

											if (blockdata == 16) {

												blockdata = 8;

											}

											setNewBlock(block, Material.STEP, (byte) blockdata);

										} else {

											blockdata--;

											if (blockdata == 10) {

												blockdata = 9;

											}

											if (blockdata == 7) {

												blockdata = 15;

											}

											setNewBlock(block, Material.STEP, (byte) blockdata);

										}

									}

									setNewBlock(block, Material.STEP, (byte) blockdata);
									
									effect(block.getType(), (byte) blockdata);

									losestepuse(player);

								} else if (block.getType() == Material.WOOD_STEP) {

									// Two rings of six, 0 to 5 and 8 to 13; for example, up from
									// 13 gives 14, which is moved to 8, and down from 8 gives 7,
									// which is moved to 13. Data 6 or 7 matches neither range and
									// is written back unchanged.
									if (blockdata >= 0 && blockdata <= 5) {

										if (checkOption()) {

											blockdata++;

											if (blockdata == 6) {

												blockdata = 0;

											}
										} else {

											blockdata--;

											if (blockdata == -1) {

												blockdata = 5;

											}

										}

									} else if (blockdata >= 8 && blockdata <= 15) {

										if (checkOption()) {

											blockdata++;

											if (blockdata == 14) {

												blockdata = 8;

											}

										} else {

											blockdata--;

											if (blockdata == 7) {

												blockdata = 13;

											}

										}

									}

									setNewBlock(block, Material.WOOD_STEP, (byte) blockdata);
									
									effect(block.getType(), (byte) blockdata);

									losestepuse(player);

								}

								// This is a separate if rather than an else-if, so it is tested
								// after the chain above. No branch of that chain places a stair,
								// so at most one chain changes the block per click.
								if (block.getType() == Material.WOOD_STAIRS) {

									// Wooden stairs form a ring: stepping up goes WOOD_STAIRS,
									// spruce, birch, jungle and back to WOOD_STAIRS, and stepping
									// down runs it backwards. Only the type is set, through the
									// two-argument setNewBlock.
									if (checkOption()) {

										setNewBlock(block, Material.SPRUCE_WOOD_STAIRS);

									} else {

										setNewBlock(block, Material.JUNGLE_WOOD_STAIRS);

									}

									effect(block.getType(), (byte) blockdata);

									losestairuse(player);

								} else if (block.getType() == Material.SPRUCE_WOOD_STAIRS) {

									if (checkOption()) {

										setNewBlock(block, Material.BIRCH_WOOD_STAIRS);

									} else {

										setNewBlock(block, Material.WOOD_STAIRS);

									}

									effect(block.getType(), (byte) blockdata);

									losestairuse(player);

								} else if (block.getType() == Material.BIRCH_WOOD_STAIRS) {

									if (checkOption()) {

										setNewBlock(block, Material.JUNGLE_WOOD_STAIRS);

									} else {

										setNewBlock(block, Material.SPRUCE_WOOD_STAIRS);

									}

									effect(block.getType(), (byte) blockdata);

									losestairuse(player);

								} else if (block.getType() == Material.JUNGLE_WOOD_STAIRS) {

									if (checkOption()) {

										setNewBlock(block, Material.WOOD_STAIRS);

									} else {

										setNewBlock(block, Material.BIRCH_WOOD_STAIRS);

									}

									effect(block.getType(), (byte) blockdata);

									losestairuse(player);

								} else if (block.getType() == Material.ACACIA_STAIRS) {

									// ACACIA_STAIRS steps up to DARK_OAK_STAIRS, which steps up
									// into the wooden ring at WOOD_STAIRS, while stepping down
									// from ACACIA_STAIRS goes to QUARTZ_STAIRS. No branch steps up
									// to ACACIA_STAIRS.
									if (checkOption()) {

										setNewBlock(block, Material.DARK_OAK_STAIRS);

									} else {

										setNewBlock(block, Material.QUARTZ_STAIRS);

									}

									effect(block.getType(), (byte) blockdata);

									losestairuse(player);

								} else if (block.getType() == Material.DARK_OAK_STAIRS) {

									if (checkOption()) {

										setNewBlock(block, Material.WOOD_STAIRS);

									} else {

										setNewBlock(block, Material.ACACIA_STAIRS);

									}

									effect(block.getType(), (byte) blockdata);

									losestairuse(player);

								} else if (block.getType() == Material.COBBLESTONE_STAIRS) {

									// Stone stairs form a ring: stepping up goes cobblestone,
									// brick, smooth, nether brick, sandstone, quartz and back to
									// cobblestone, and stepping down runs it backwards.
									if (checkOption()) {

										setNewBlock(block, Material.BRICK_STAIRS);

									} else {

										setNewBlock(block, Material.QUARTZ_STAIRS);

									}

									effect(block.getType(), (byte) blockdata);

									losestairuse(player);

								} else if (block.getType() == Material.BRICK_STAIRS) {

									if (checkOption()) {

										setNewBlock(block, Material.SMOOTH_STAIRS);

									} else {

										setNewBlock(block, Material.COBBLESTONE_STAIRS);

									}

									effect(block.getType(), (byte) blockdata);

									losestairuse(player);

								} else if (block.getType() == Material.SMOOTH_STAIRS) {

									if (checkOption()) {

										setNewBlock(block, Material.NETHER_BRICK_STAIRS);

									} else {

										setNewBlock(block, Material.BRICK_STAIRS);

									}

									effect(block.getType(), (byte) blockdata);

									losestairuse(player);

								} else if (block.getType() == Material.NETHER_BRICK_STAIRS) {

									if (checkOption()) {

										setNewBlock(block, Material.SANDSTONE_STAIRS);

									} else {

										setNewBlock(block, Material.SMOOTH_STAIRS);

									}

									effect(block.getType(), (byte) blockdata);

									losestairuse(player);

								} else if (block.getType() == Material.SANDSTONE_STAIRS) {

									if (checkOption()) {

										setNewBlock(block, Material.QUARTZ_STAIRS);

									} else {

										setNewBlock(block, Material.NETHER_BRICK_STAIRS);

									}

									effect(block.getType(), (byte) blockdata);

									losestairuse(player);

								} else if (block.getType() == Material.QUARTZ_STAIRS) {

									if (checkOption()) {

										setNewBlock(block, Material.COBBLESTONE_STAIRS);

									} else {

										setNewBlock(block, Material.SANDSTONE_STAIRS);

									}

									effect(block.getType(), (byte) blockdata);

									// losestairuse removes a use 21 times in 100 in survival.
									losestairuse(player);

								}
								
							} catch (Exception e) {
								// Logged with the exception text; the player gets no message.
								plugin.getLogger().warning("Could not change the block: " + e);
							}

						}

					} else {

						// No Factions plugin: the material chain above is repeated with no land
						// check.
						try {

							if (block.getType() == Material.STONE) {

								setNewBlock(block, Material.COBBLESTONE);
								
								effect(block.getType(), (byte) blockdata);

								loseoneuse(player);

							} else if (block.getType() == Material.COBBLESTONE) {

								// For example, a draw of 9 still gives mossy cobblestone, while a
								// draw of 10 gives stone.
								int randomInt = (int) (Math.random() * 100);

								if (randomInt <= 9) {

									setNewBlock(block, Material.MOSSY_COBBLESTONE);
									
									player.sendMessage(magicstaff + ChatColor.GREEN + " Wouw you've changed it to "
											+ ChatColor.DARK_GREEN + "MossyCobble!");

									effect(block.getType(), (byte) blockdata);

								} else {

									setNewBlock(block, Material.STONE);
									
									effect(block.getType(), (byte) blockdata);

								}

								loseoneuse(player);

							} else if (block.getType() == Material.DIRT) {

								if (blockdata == 0) {

									int randomInt = (int) (Math.random() * 100);

									// A draw of exactly 10 satisfies both of the first two tests;
									// the first test wins, so it gives mycelium.
									if (randomInt <= 10) {

										setNewBlock(block, Material.MYCEL);
										
										player.sendMessage(magicstaff + ChatColor.GREEN
												+ " Wouw you've changed it to " + ChatColor.DARK_PURPLE + "Mycelium!");

										effect(block.getType(), (byte) blockdata);

									} else if (randomInt >= 10 && randomInt <= 20) {

										setNewBlock(block, Material.DIRT, (byte) 2);
										
										player.sendMessage(magicstaff + ChatColor.GREEN
												+ " Wouw you've changed it to " + ChatColor.GOLD + "Podzol!");

										effect(block.getType(), (byte) 2);

									} else if (randomInt > 10) {

										setNewBlock(block, Material.GRASS);

										effect(block.getType(), (byte) blockdata);

									}

								}

								loseoneuse(player);

							} else if (block.getType() == Material.SANDSTONE) {

								// For example, sandstone at 1 stepped down gives 0 and stepped up
								// gives 2.
								if (checkOption()) {

									blockdata++;

									if (blockdata == 3) {

										blockdata = 0;
									}

								} else {

									blockdata--;

									if (blockdata == -1) {

										blockdata = 2;

									}
								}

								setNewBlock(block, Material.SANDSTONE, (byte) blockdata);

								effect(block.getType(), (byte) blockdata);

								loseoneuse(player);

							} else if (block.getType() == Material.SMOOTH_BRICK) {

								if (checkOption()) {

									blockdata++;

									if (blockdata == 4) {
										blockdata = 0;
									}

								} else {
									blockdata--;
									if (blockdata == -1) {
										blockdata = 3;

									}
								}

								setNewBlock(block, Material.SMOOTH_BRICK, (byte) blockdata);

								effect(block.getType(), (byte) blockdata);

								loseoneuse(player);

							} else if (block.getType() == Material.COBBLE_WALL) {

								if (checkOption()) {

									blockdata++;

									if (blockdata == 2) {
										blockdata = 0;
									}

								} else {

									blockdata--;

									if (blockdata == -1) {

										blockdata = 1;

									}
								}

								setNewBlock(block, Material.COBBLE_WALL, (byte) blockdata);

								effect(block.getType(), (byte) blockdata);

								loseoneuse(player);

							} else if (block.getType() == Material.QUARTZ_BLOCK) {

								if (checkOption()) {

									blockdata++;

									if (blockdata == 5) {
										blockdata = 0;
									}

								} else {

									blockdata--;

									if (blockdata == -1) {

										blockdata = 4;

									}
								}

								setNewBlock(block, Material.QUARTZ_BLOCK, (byte) blockdata);

								effect(block.getType(), (byte) blockdata);

								loseoneuse(player);

							} else if (block.getType() == Material.WOOD) {

								if (checkOption()) {

									blockdata++;

									if (blockdata == 6) {
										blockdata = 0;
									}

								} else {

									blockdata--;

									if (blockdata == -1) {

										blockdata = 5;
									}
								}

								setNewBlock(block, Material.WOOD, (byte) blockdata);

								effect(block.getType(), (byte) blockdata);

								loseoneuse(player);

							} else if (block.getType() == Material.LOG_2) {

								// Example with data 8: stepping up gives 9, kept as LOG_2 9;
								// stepping up from 9 gives 10, stored as LOG 8; and stepping down
								// from 8 gives 7, stored as LOG 11.
								if (blockdata >= 0 && blockdata <= 2) {

									if (checkOption()) {

										blockdata = blockdata + 1;

										if (blockdata == 2) {

											blockdata = 0;

											setNewBlock(block, Material.LOG, (byte) blockdata);

										} else {

											setNewBlock(block, Material.LOG_2, (byte) blockdata);

										}

									} else {

										blockdata = blockdata - 1;

										if (blockdata == -1) {

											blockdata = 3;

											setNewBlock(block, Material.LOG, (byte) blockdata);

										} else {

											setNewBlock(block, Material.LOG_2, (byte) blockdata);

										}

									}

								} else if (blockdata >= 4 && blockdata <= 5) {

									if (checkOption()) {

										blockdata = blockdata + 1;

										if (blockdata == 6) {

											blockdata = 4;

											setNewBlock(block, Material.LOG, (byte) blockdata);

										} else {

											setNewBlock(block, Material.LOG_2, (byte) blockdata);

										}

									} else {

										blockdata = blockdata - 1;

										if (blockdata == 3) {

											blockdata = 7;

											setNewBlock(block, Material.LOG, (byte) blockdata);

										} else {

											setNewBlock(block, Material.LOG_2, (byte) blockdata);

										}

									}

								} else if (blockdata >= 8 && blockdata <= 9) {

									if (checkOption()) {

										blockdata = blockdata + 1;

										if (blockdata == 10) {

											blockdata = 8;

											setNewBlock(block, Material.LOG, (byte) blockdata);

										} else {

											setNewBlock(block, Material.LOG_2, (byte) blockdata);

										}

									} else {

										blockdata = blockdata - 1;

										if (blockdata == 7) {

											blockdata = 11;

											setNewBlock(block, Material.LOG, (byte) blockdata);

										} else {

											setNewBlock(block, Material.LOG_2, (byte) blockdata);

										}

									}

								}

								effect(block.getType(), (byte) blockdata);

								losestepuse(player);

							} else if (block.getType() == Material.LOG) {

								// LOG 11 up gives 12, stored as LOG_2 8, and LOG 8 down gives
								// LOG_2 9. LOG data 12 to 15 matches no range, so the log is
								// unchanged but still charged.
								if (blockdata >= 0 && blockdata <= 3) {

									if (checkOption()) {

										blockdata = blockdata + 1;

										if (blockdata == 4) {

											blockdata = 0;

											setNewBlock(block, Material.LOG_2, (byte) blockdata);

										} else {

											setNewBlock(block, Material.LOG, (byte) blockdata);

										}

									} else {

										blockdata = blockdata - 1;

										if (blockdata == -1) {

											blockdata = 1;

											setNewBlock(block, Material.LOG_2, (byte) blockdata);

										} else {

											setNewBlock(block, Material.LOG, (byte) blockdata);

										}

									}

								} else if (blockdata >= 4 && blockdata <= 7) {

									if (checkOption()) {

										blockdata = blockdata + 1;

										if (blockdata == 8) {

											blockdata = 4;

											setNewBlock(block, Material.LOG_2, (byte) blockdata);

										} else {

											setNewBlock(block, Material.LOG, (byte) blockdata);

										}

									} else {

										blockdata = blockdata - 1;

										if (blockdata == 3) {

											blockdata = 5;

											setNewBlock(block, Material.LOG_2, (byte) blockdata);

										} else {

											setNewBlock(block, Material.LOG, (byte) blockdata);

										}

									}
								} else if (blockdata >= 8 && blockdata <= 11) {

									if (checkOption()) {

										blockdata = blockdata + 1;

										if (blockdata == 12) {

											blockdata = 8;

											setNewBlock(block, Material.LOG_2, (byte) blockdata);

										} else {

											setNewBlock(block, Material.LOG, (byte) blockdata);

										}

									} else {

										blockdata = blockdata - 1;

										if (blockdata == 7) {

											blockdata = 9;

											setNewBlock(block, Material.LOG_2, (byte) blockdata);

										} else {

											setNewBlock(block, Material.LOG, (byte) blockdata);

										}

									}

								}

								effect(block.getType(), (byte) blockdata);

								losestepuse(player);

							} else if (block.getType() == Material.SAPLING) {

								int randomInt = (int) (Math.random() * 100);

								// As above, the dead bush outcome costs no use, while the data
								// step below does.
								if (randomInt <= 10) {

									setNewBlock(block, Material.DEAD_BUSH);
									
									effect(block.getType(), (byte) blockdata);

									player.sendMessage(magicstaff + ChatColor.GREEN
											+ " Could't handle the changes, now its " + ChatColor.GRAY + " Dead!");

								} else {

									if (checkOption()) {

										blockdata++;

										if (blockdata == 6) {
											blockdata = 0;
										}

									} else {

										blockdata--;

										if (blockdata == -1) {

											blockdata = 5;

										}
									}

									setNewBlock(block, Material.SAPLING, (byte) blockdata);

									effect(block.getType(), (byte) blockdata);

									loseoneuse(player);

								}

							} else if (block.getType() == Material.LEAVES_2) {

								if (checkOption()) {

									blockdata = blockdata + 1;

									if (blockdata % 4 == 2) {

										blockdata = blockdata - 2;

										setNewBlock(block, Material.LEAVES, (byte) blockdata);

									} else {

										setNewBlock(block, Material.LEAVES_2, (byte) blockdata);

									}
								} else {
									blockdata = blockdata - 1;

									// For example, LEAVES_2 1 stepped down gives 0, which stays
									// LEAVES_2 because 0 % 4 is 0.
									if (blockdata % 4 == 3 || blockdata == -1) {

										blockdata = blockdata + 4;

										setNewBlock(block, Material.LEAVES, (byte) blockdata);

									} else {

										setNewBlock(block, Material.LEAVES_2, (byte) blockdata);

									}

								}

								effect(block.getType(), (byte) blockdata);

								loseoneuse(player);

							} else if (block.getType() == Material.LEAVES) {

								if (checkOption()) {

									blockdata = blockdata + 1;

									if (blockdata % 4 == 0) {

										blockdata = blockdata - 4;

										setNewBlock(block, Material.LEAVES_2, (byte) blockdata);

									} else {

										setNewBlock(block, Material.LEAVES, (byte) blockdata);

									}
								} else {
									blockdata = blockdata - 1;

									if (blockdata % 4 == 3 || blockdata == -1) {

										blockdata = blockdata + 2;

										setNewBlock(block, Material.LEAVES_2, (byte) blockdata);

									} else {

										setNewBlock(block, Material.LEAVES, (byte) blockdata);

									}

								}

								effect(block.getType(), (byte) blockdata);

								loseoneuse(player);

							} else if (block.getType() == Material.RED_MUSHROOM) {
								
								setNewBlock(block, Material.BROWN_MUSHROOM);
								
								effect(block.getType(), (byte) blockdata);

								loseoneuse(player);

							} else if (block.getType() == Material.BROWN_MUSHROOM) {
								
								setNewBlock(block, Material.RED_MUSHROOM);
								
								effect(block.getType(), (byte) blockdata);

								loseoneuse(player);

							} else if (block.getType() == Material.PISTON_BASE) {

								if (checkOption()) {

									blockdata++;

									if (blockdata == 6) {
										blockdata = 0;
									}
								} else {

									blockdata--;

									if (blockdata == -1) {

										blockdata = 5;
									}
								}

								setNewBlock(block, Material.PISTON_BASE, (byte) blockdata);

								effect(block.getType(), (byte) blockdata);

								loseoneuse(player);

							} else if (block.getType() == Material.PISTON_STICKY_BASE) {

								if (checkOption()) {

									blockdata++;

									if (blockdata == 6) {
										blockdata = 0;
									}
								} else {

									blockdata--;

									if (blockdata == -1) {

										blockdata = 5;

									}
								}

								setNewBlock(block, Material.PISTON_STICKY_BASE, (byte) blockdata);

								effect(block.getType(), (byte) blockdata);

								losestepuse(player);

							} else if (block.getType() == Material.PISTON_EXTENSION) {

								player.sendMessage(magicstaff + ChatColor.RED + " You cannot change the Piston Extension!");

							} else if (block.getType() == Material.GLASS) {

								// The glass block is replaced by air first, and a new single glass
								// item is dropped in its place.
								block.setType(Material.AIR);

								ItemStack glass_block = new ItemStack(Material.GLASS, 1);

								world.dropItem(location, glass_block);

								loseoneuse(player);

							} else if (block.getType() == Material.ICE) {

								int randomInt = (int) (Math.random() * 100);

								if (randomInt <= 20) {

									setNewBlock(block, Material.PACKED_ICE);
									
									player.sendMessage(magicstaff + ChatColor.GREEN + " Wouw you've changed it to "
											+ ChatColor.AQUA + "Packed Ice!");

									effect(block.getType(), (byte) blockdata);

								} else {

									setNewBlock(block, Material.STATIONARY_WATER);
									
									effect(block.getType(), (byte) blockdata);

								}

								loseoneuse(player);

							} else if (block.getType() == Material.HAY_BLOCK) {

								if (checkOption()) {

									blockdata++;

									// For example, hay at 4 stepped up gives 5, which is stored as
									// 8.
									if (blockdata == 1) {
										blockdata = 4;
									} else if (blockdata == 5) {
										blockdata = 8;
									} else if (blockdata == 9) {
										blockdata = 0;
									}
								} else {

									blockdata--;

									if (blockdata == -1) {

										blockdata = 8;

									} else if (blockdata == 7) {
										blockdata = 4;
									} else if (blockdata == 3) {
										blockdata = 0;
									}
								}

								setNewBlock(block, Material.HAY_BLOCK, (byte) blockdata);

								effect(block.getType(), (byte) blockdata);

								losestepuse(player);

							} else if (block.getType() == Material.RED_ROSE) {

								if (checkOption()) {

									blockdata++;

									if (blockdata == 8) {
										blockdata = 4;
									}
								} else {

									blockdata--;

									if (blockdata == 3) {

										blockdata = 7;
										
									}
								}

								setNewBlock(block, Material.RED_ROSE, (byte) blockdata);

								effect(block.getType(), (byte) blockdata);

								losestepuse(player);

							} else if (block.getType() == Material.HOPPER) {

								if (checkOption()) {

									blockdata++;

									// For example, a hopper at 3 stepped up gives 4, while one at
									// 5 gives 6 and then 2.
									if (blockdata == 6 || blockdata == 1) {
										blockdata = 2;
									}
								} else {

									blockdata--;

									if (blockdata <= 1) {

										blockdata = 5;
										
									}
								}

								setNewBlock(block, Material.HOPPER, (byte) blockdata);

								effect(block.getType(), (byte) blockdata);

								losestepuse(player);

							} else if (block.getType() == Material.WOOL) {

								if (checkOption()) {

									blockdata++;

									if (blockdata == 16) {

										blockdata = 0;
									}

								} else {

									blockdata--;

									if (blockdata == -1) {

										blockdata = 15;

									}
								}
								
								setNewBlock(block, Material.WOOL, (byte) blockdata);

								effect(block.getType(), (byte) blockdata);

								losewooluse(player);

							} else if (block.getType() == Material.STAINED_CLAY) {

								if (checkOption()) {

									blockdata++;

									if (blockdata == 16) {

										blockdata = 0;

									}

								} else {
									blockdata--;
									if (blockdata == -1) {

										blockdata = 15;

									}
								}

								setNewBlock(block, Material.STAINED_CLAY, (byte) blockdata);

								effect(block.getType(), (byte) blockdata);

								losewooluse(player);

							} else if (block.getType() == Material.CARPET) {

								if (checkOption()) {

									blockdata++;

									if (blockdata == 16) {

										blockdata = 0;

									}

								} else {

									blockdata--;
									if (blockdata == -1) {

										blockdata = 15;

									}
								}
								
								setNewBlock(block, Material.CARPET, (byte) blockdata);

								effect(block.getType(), (byte) blockdata);

								losewooluse(player);

							} else if (block.getType() == Material.STAINED_GLASS) {

								if (checkOption()) {

									blockdata++;

									if (blockdata == 16) {

										blockdata = 0;

									}

								} else {

									blockdata--;
									if (blockdata == -1) {

										blockdata = 15;

									}
								}

								setNewBlock(block, Material.STAINED_GLASS, (byte) blockdata);
								
								effect(block.getType(), (byte) blockdata);

								losewooluse(player);

							} else if (block.getType() == Material.STAINED_GLASS_PANE) {

								if (checkOption()) {

									blockdata++;

									if (blockdata == 16) {

										blockdata = 0;

									}

								} else {

									blockdata--;
									if (blockdata == -1) {

										blockdata = 15;

									}
								}

								setNewBlock(block, Material.STAINED_GLASS_PANE, (byte) blockdata);
								
								effect(block.getType(), (byte) blockdata);

								losewooluse(player);

							} else if (block.getType() == Material.DOUBLE_STEP) {

								if (checkOption()) {

									blockdata++;

									// For example, a double slab at 7 stepped up gives 8, which
									// wraps to 0.
									if (blockdata == 8) {

										blockdata = 0;

									} else if (blockdata == 2) {

										blockdata = 3;

									}

								} else {

									blockdata--;

									if (blockdata == -1) {

										blockdata = 7;

									} else if (blockdata == 2) {

										blockdata = 1;

									}
								}

								setNewBlock(block, Material.DOUBLE_STEP, (byte) blockdata);
								
								effect(block.getType(), (byte) blockdata);

								losestepuse(player);

							} else if (block.getType() == Material.WOOD_DOUBLE_STEP) {

								if (checkOption()) {

									blockdata++;

									if (blockdata == 6) {

										blockdata = 0;

									};

								} else {

									blockdata--;

									if (blockdata == -1) {

										blockdata = 5;

									};
								}

								setNewBlock(block, Material.WOOD_DOUBLE_STEP, (byte) blockdata);
								
								effect(block.getType(), (byte) blockdata);

								losestepuse(player);

							} else if (block.getType() == Material.STEP) {

								// For example, slab 1 stepped up gives 2, which is skipped to 3,
								// and slab 8 stepped down gives 7, which is moved to 15.
								if (blockdata >= 0 && blockdata <= 7) {

									if (checkOption()) {

										blockdata++;

										if (blockdata == 2) {

											blockdata = 3;

										}

										if (blockdata == 8) {

											blockdata = 0;

										}

										setNewBlock(block, Material.STEP, (byte) blockdata);

									} else {

										blockdata--;

										if (blockdata == 2) {

											blockdata = 1;

										}

										if (blockdata == -1) {

											blockdata = 7;

										}

										setNewBlock(block, Material.STEP, (byte) blockdata);

									}
								} else if (blockdata >= 8 && blockdata <= 15) {

									if (checkOption()) {

										blockdata++;

										if (blockdata == 10) {

											blockdata = 11;
										}

										if (blockdata == 16) {

											blockdata = 8;

										}

										setNewBlock(block, Material.STEP, (byte) blockdata);

									} else {

										blockdata--;

										if (blockdata == 10) {

											blockdata = 9;

										}

										if (blockdata == 7) {

											blockdata = 15;

										}

										setNewBlock(block, Material.STEP, (byte) blockdata);

									}

								}

								setNewBlock(block, Material.STEP, (byte) blockdata);
								
								effect(block.getType(), (byte) blockdata);

								losestepuse(player);

							} else if (block.getType() == Material.WOOD_STEP) {

								if (blockdata >= 0 && blockdata <= 5) {

									if (checkOption()) {

										blockdata++;

										if (blockdata == 6) {

											blockdata = 0;

										}
									} else {

										blockdata--;

										if (blockdata == -1) {

											blockdata = 5;

										}

									}

								} else if (blockdata >= 8 && blockdata <= 15) {

									if (checkOption()) {

										blockdata++;

										if (blockdata == 14) {

											blockdata = 8;

										}

									} else {

										blockdata--;

										if (blockdata == 7) {

											blockdata = 13;

										}

									}

								}

								setNewBlock(block, Material.WOOD_STEP, (byte) blockdata);
								
								effect(block.getType(), (byte) blockdata);

								losestepuse(player);

							}

							// As in the Factions branch, this chain runs after the one above, and
							// only stair types match it.
							if (block.getType() == Material.WOOD_STAIRS) {

								if (checkOption()) {

									setNewBlock(block, Material.SPRUCE_WOOD_STAIRS);

								} else {

									setNewBlock(block, Material.JUNGLE_WOOD_STAIRS);

								}

								effect(block.getType(), (byte) blockdata);

								losestairuse(player);

							} else if (block.getType() == Material.SPRUCE_WOOD_STAIRS) {

								if (checkOption()) {

									setNewBlock(block, Material.BIRCH_WOOD_STAIRS);

								} else {

									setNewBlock(block, Material.WOOD_STAIRS);

								}

								effect(block.getType(), (byte) blockdata);

								losestairuse(player);

							} else if (block.getType() == Material.BIRCH_WOOD_STAIRS) {

								if (checkOption()) {

									setNewBlock(block, Material.JUNGLE_WOOD_STAIRS);

								} else {

									setNewBlock(block, Material.SPRUCE_WOOD_STAIRS);

								}

								effect(block.getType(), (byte) blockdata);

								losestairuse(player);

							} else if (block.getType() == Material.JUNGLE_WOOD_STAIRS) {

								if (checkOption()) {

									setNewBlock(block, Material.WOOD_STAIRS);

								} else {

									setNewBlock(block, Material.BIRCH_WOOD_STAIRS);

								}

								effect(block.getType(), (byte) blockdata);

								losestairuse(player);

							} else if (block.getType() == Material.ACACIA_STAIRS) {

								if (checkOption()) {

									setNewBlock(block, Material.DARK_OAK_STAIRS);

								} else {

									setNewBlock(block, Material.QUARTZ_STAIRS);

								}

								effect(block.getType(), (byte) blockdata);

								losestairuse(player);

							} else if (block.getType() == Material.DARK_OAK_STAIRS) {

								if (checkOption()) {

									setNewBlock(block, Material.WOOD_STAIRS);

								} else {

									setNewBlock(block, Material.ACACIA_STAIRS);

								}

								effect(block.getType(), (byte) blockdata);

								losestairuse(player);

							} else if (block.getType() == Material.COBBLESTONE_STAIRS) {

								if (checkOption()) {

									setNewBlock(block, Material.BRICK_STAIRS);

								} else {

									setNewBlock(block, Material.QUARTZ_STAIRS);

								}

								effect(block.getType(), (byte) blockdata);

								losestairuse(player);

							} else if (block.getType() == Material.BRICK_STAIRS) {

								if (checkOption()) {

									setNewBlock(block, Material.SMOOTH_STAIRS);

								} else {

									setNewBlock(block, Material.COBBLESTONE_STAIRS);

								}

								effect(block.getType(), (byte) blockdata);

								losestairuse(player);

							} else if (block.getType() == Material.SMOOTH_STAIRS) {

								if (checkOption()) {

									setNewBlock(block, Material.NETHER_BRICK_STAIRS);

								} else {

									setNewBlock(block, Material.BRICK_STAIRS);

								}

								effect(block.getType(), (byte) blockdata);

								losestairuse(player);

							} else if (block.getType() == Material.NETHER_BRICK_STAIRS) {

								if (checkOption()) {

									setNewBlock(block, Material.SANDSTONE_STAIRS);

								} else {

									setNewBlock(block, Material.SMOOTH_STAIRS);

								}

								effect(block.getType(), (byte) blockdata);

								losestairuse(player);

							} else if (block.getType() == Material.SANDSTONE_STAIRS) {

								if (checkOption()) {

									setNewBlock(block, Material.QUARTZ_STAIRS);

								} else {

									setNewBlock(block, Material.NETHER_BRICK_STAIRS);

								}

								effect(block.getType(), (byte) blockdata);

								losestairuse(player);

							} else if (block.getType() == Material.QUARTZ_STAIRS) {

								if (checkOption()) {

									setNewBlock(block, Material.COBBLESTONE_STAIRS);

								} else {

									setNewBlock(block, Material.SANDSTONE_STAIRS);

								}

								effect(block.getType(), (byte) blockdata);

								losestairuse(player);

							}

						} catch (Exception e) {
							plugin.getLogger().warning("Could not change the block: " + e);
						}

					}

				} else {

					// Sent when the permission check fails; the staff is not charged.
					player.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.GOLD + "MagicStaff" + ChatColor.DARK_AQUA
							+ "]" + ChatColor.RED + " You have no permissions to use this plugin");

				}

			}

		}

	}

	/**
	 * Changes only the material; used for transformations where no data value is chosen.
	 */
	@SuppressWarnings("deprecation")
	private void setNewBlock(Block block, Material material) {
		block.setType(material);
	}

	/**
	 * Sets the material first and then the data value, so the chosen variant is applied to the new
	 * material.
	 */
	@SuppressWarnings("deprecation")
	private void setNewBlock(Block block, Material material, byte newData) {
		block.setType(material);
		block.setData(newData);
	}

	/**
	 * Draws 0 to 6 to pick one particle effect at mainlocation. A draw of 0 plays spawner flames,
	 * and the other draws play a potion break with either the draw itself or a fixed number as its
	 * data. It then plays the step sound of the given material twice. mainworld and mainlocation
	 * must already hold the clicked block's world and location, which onPlayerClick sets.
	 */
	void effect(Material material, byte blockdata) {
		
		Random randomcolor = new Random();

		// nextInt(7) gives 0 to 6, so each of the seven branches below has an equal chance.
		int color = randomcolor.nextInt(7);

		if (color == 0) {
			mainworld.playEffect(mainlocation, Effect.MOBSPAWNER_FLAMES, null);
		} else if (color == 1) {

			mainworld.playEffect(mainlocation, Effect.POTION_BREAK, color);

		} else if (color == 2) {
			mainworld.playEffect(mainlocation, Effect.POTION_BREAK, color);
		} else if (color == 3) {
			mainworld.playEffect(mainlocation, Effect.POTION_BREAK, 3211519);
		} else if (color == 4) {
			mainworld.playEffect(mainlocation, Effect.POTION_BREAK, 16762387);
		} else if (color == 5) {
			mainworld.playEffect(mainlocation, Effect.POTION_BREAK, color);
		} else if (color == 6) {
			mainworld.playEffect(mainlocation, Effect.POTION_BREAK, 5574774);
		}
		mainworld.playEffect(mainlocation, Effect.STEP_SOUND, material);
		mainworld.playEffect(mainlocation, Effect.STEP_SOUND, material);
	}

	/**
	 * Charges one use per call in survival; other game modes read and rewrite the count without
	 * lowering it. For example, a first lore line showing Uses: [37/100] becomes Uses: [36/100].
	 */
	void loseoneuse(Player player) {

		List<String> lore = mainitem.getItemMeta().getLore();

		String uses = lore.get(0);

		// An unparsable line reads as 0 in getUses, which leads to the removal below.
		int use = getUses(uses);

		if (player.getGameMode() == GameMode.SURVIVAL) {

			use--;

		}

		uses = ChatColor.GOLD + "Uses: [" + use + "/100]";

		// At zero or below, the staff is removed from the inventory; the lore write after this
		// still runs on mainitem.
		if (use <= 0) {

			player.getInventory().remove(mainitem);

		}

		// Clearing first drops any other lore lines, so afterwards the staff's lore holds just the
		// uses line.
		lore.clear();

		lore.add(0, uses);

		mainmeta.setLore(lore);

		mainitem.setItemMeta(mainmeta);

	}

	/**
	 * Works like loseoneuse, except that in survival a use is removed only on a draw of 0 to 15
	 * out of 0 to 99, which is 16 in 100.
	 */
	void losewooluse(Player player) {

		List<String> lore = mainitem.getItemMeta().getLore();

		String uses = lore.get(0);

		int use = getUses(uses);

		if (player.getGameMode() == GameMode.SURVIVAL) {

			int randomInt = (int) (Math.random() * 100);

			if (randomInt <= 15) {

				use--;

			}

		}

		uses = ChatColor.GOLD + "Uses: [" + use + "/100]";

		if (use <= 0) {

			player.getInventory().remove(mainitem);

		}

		lore.clear();

		lore.add(0, uses);

		mainmeta.setLore(lore);

		mainitem.setItemMeta(mainmeta);

	}

	/**
	 * Same pattern, except that in survival a use is removed only on a draw of 0 to 20 out of 0 to
	 * 99, which is 21 in 100.
	 */
	void losestairuse(Player player) {

		List<String> lore = mainitem.getItemMeta().getLore();

		String uses = lore.get(0);

		int use = getUses(uses);

		if (player.getGameMode() == GameMode.SURVIVAL) {

			int randomInt = (int) (Math.random() * 100);

			if (randomInt <= 20) {

				use--;

			}

		}

		uses = ChatColor.GOLD + "Uses: [" + use + "/100]";

		if (use <= 0) {

			player.getInventory().remove(mainitem);

		}

		lore.clear();

		lore.add(0, uses);

		mainmeta.setLore(lore);

		mainitem.setItemMeta(mainmeta);

	}

	/**
	 * Same pattern, except that in survival a use is removed only on a draw of 0 to 30 out of 0 to
	 * 99, which is 31 in 100.
	 */
	void losestepuse(Player player) {

		List<String> lore = mainitem.getItemMeta().getLore();

		String uses = lore.get(0);

		int use = getUses(uses);

		if (player.getGameMode() == GameMode.SURVIVAL) {

			int randomInt = (int) (Math.random() * 100);

			if (randomInt <= 30) {

				use--;

			}

		}

		uses = ChatColor.GOLD + "Uses: [" + use + "/100]";

		if (use <= 0) {

			player.getInventory().remove(mainitem);

		}

		lore.clear();

		lore.add(0, uses);

		mainmeta.setLore(lore);

		mainitem.setItemMeta(mainmeta);

	}

	/**
	 * Unlike the other charge methods, this one lowers the count outside survival mode, by a
	 * random 0 to 4 (Math.random() * 5 truncated), while survival players keep their count.
	 */
	void loserandomuses(Player player) {

		List<String> lore = mainitem.getItemMeta().getLore();

		String uses = lore.get(0);

		int use = getUses(uses);

		if (player.getGameMode() != GameMode.SURVIVAL) {

			int randomuses = (int) (Math.random() * 5);

			use -= randomuses;

		}

		uses = ChatColor.GOLD + "Uses: [" + use + "/100]";

		if (use <= 0) {

			player.getInventory().remove(mainitem);

		}

		lore.clear();

		lore.add(0, uses);

		mainmeta.setLore(lore);

		mainitem.setItemMeta(mainmeta);

	}

	/**
	 * Strips the gold color code with "Uses: [" in front and the "/100]" suffix, then parses what
	 * remains. For example, the line written as gold plus "Uses: [42/100]" gives 42, and any
	 * remaining text that is not an integer makes it return 0.
	 */
	public int getUses(String s) {

		String getnumber = s.replace(ChatColor.GOLD + "Uses: [", "");

		getnumber = getnumber.replace("/100]", "");

		int number = 0;

		try {
			// A NumberFormatException from this call leaves number at 0.
			number = Integer.valueOf(getnumber);
		} catch (NumberFormatException e) {

		}

		return number;

	}

}
