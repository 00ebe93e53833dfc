/*
 * Turns a gold spade named MagicStaff that carries a uses line in its lore into a tool that
 * rewrites blocks. A left click in the air flips the clicking player's scroll direction, which is
 * kept per player name in a map. A right click on a block swaps that block for another type or
 * data value, following a cycle picked by that direction. Before a change, the handler checks the
 * uses count parsed from the lore, the Factions land claim when that plugin is loaded, and the
 * Magicstaff.Use permission. Most changes then play particles and a sound and call one of four
 * use-loss helpers, which reparse the lore, lower the count in survival mode, either always or by
 * a chance that depends on the block family, and write the lore back. The helpers and effect read
 * the main* fields that onPlayerClick assigns at its start, so they must only run after that
 * assignment within the same event; breaking a block while holding a staff with lore is cancelled.
 */
package me.melleria.MagicStaff;

import com.massivecraft.factions.entity.BoardColls;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.UPlayer;
import com.massivecraft.mcore.ps.PS;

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
 * One instance serves every player, so the per-click context lives in shared fields. Each helper
 * below acts on whatever the latest onPlayerClick call stored there, not on a player passed in as
 * an argument.
 */
public class PlayerListener implements Listener
{

    /**
     * Keeps the plugin so the handler can reach the server's plugin manager to look up Factions by
     * name, and the plugin logger used when a block change throws.
     */
    public PlayerListener(Main instance)
    {
        plugin = instance;
    }

    /**
     * Scroll direction for the player being handled right now, either upgraded or downgraded. It
     * is reloaded from options at the start of every click, so the value left between events
     * belongs to whichever player clicked last.
     */
    String option = "upgraded";
    /**
     * Keyed by player name. A player with no entry is treated as upgraded through getOrDefault,
     * and an entry is written only when that player toggles with a left click in the air; nothing
     * here removes entries.
     */
    HashMap<String, String> options = new HashMap<String, String>(); // Each player's own option
    /**
     * The main* fields pass the current click's context to effect and the use-loss helpers, which
     * take no player, item or world arguments. All six are overwritten at the top of every
     * onPlayerClick call, including clicks that change nothing.
     */
    public World mainworld; // Make world global
    /**
     * Null when the click hit air. effect plays its particles here, and effect is only reached on
     * the right-click-block path, where this holds the clicked block's location.
     */
    public Location mainlocation; // Make location global
    /**
     * The meta read at the start of the click. The helpers set the new lore on this object and
     * then hand it to mainitem.setItemMeta, so the lore change reaches the item only through that
     * last call.
     */
    public ItemMeta mainmeta; // Make meta global
    /**
     * Used for the survival-mode test, the broken-staff messages and the item removal in
     * losewooluse.
     */
    public Player mainplayer; // Make player global
    /**
     * The stack in the player's hand. The helpers read its lore through a fresh getItemMeta call
     * and store the result back with setItemMeta.
     */
    public ItemStack mainitem; // Make item global
    /**
     * Reset to 0 on every click. On a right click on a block with a staff it becomes the count
     * parsed from the lore, or -1 when there is no lore, and a count of exactly 0 marks the staff
     * as broken.
     */
    public int mainuses; // Make uses global
    /**
     * Chat prefix placed in front of most messages, built once from color codes so each message
     * needs only its own text.
     */
    String magicstaff = ChatColor.DARK_AQUA + "[" + ChatColor.GOLD + "MagicStaff" + ChatColor.DARK_AQUA + "]";

    /**
     * Needed for the Factions lookup and for the logger in the catch blocks; set once by the
     * constructor.
     */
    public Main plugin;

    /**
     * Stops a staff from breaking blocks. The break is cancelled when the hand holds a gold spade
     * whose display name is exactly MagicStaff and which has any lore; any other tool, or a staff
     * without lore, breaks blocks as usual.
     */
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event)
    {
        Player player = event.getPlayer(); // Set player

        Material blocktype = player.getItemInHand().getType();
        ItemStack item = player.getInventory().getItemInHand();
        ItemMeta meta = item.getItemMeta(); // Set meta
        // The material is tested before the meta is used, so the display name and lore are only
        // looked at when the hand holds a gold spade.
        if (blocktype == Material.GOLD_SPADE)
        {
            // equals is called on the literal, so a meta without a display name gives false here
            // instead of throwing.
            if ("MagicStaff".equals(meta.getDisplayName()))
            {
                // Only the presence of lore counts, not its content, so any lore at all marks the
                // spade as a real staff for this check.
                if (meta.getLore() != null)
                {
                    // Cancelling keeps the block in place; no use is lost and no effect plays on
                    // this path.
                    event.setCancelled (true);
                }
            }
        }
    }

    /**
     * Handles both staff actions. It first copies the click's player, item, meta, block, location
     * and world into fields, then branches on the action: a left click in the air toggles the
     * direction, and a right click on a block runs the gates and the conversion chain. Other
     * actions, such as a right click in the air or a left click on a block, match neither branch,
     * so only the field assignments happen.
     */
    @EventHandler
    public void onPlayerClick (PlayerInteractEvent event)
    {
        Player player = event.getPlayer(); // Set player
        // getClickedBlock gives null for clicks in the air, so each of the next reads of the block
        // is guarded; on those paths blocktype and location stay null and blockdata stays 0.
        Block block = event.getClickedBlock(); // Set clicked cblock
        Material itemtype = player.getItemInHand().getType(); // Set the in hand item
        Material blocktype = block == null ? null : block.getType(); // Set the block
        ItemStack item = player.getItemInHand(); // Set the item
        ItemMeta meta = item.getItemMeta(); // Set meta
        // The byte data is widened to int, so the cycles below can step to -1 or 16 before they
        // wrap back into range and are cast back to byte.
        int blockdata = block == null ? 0 : block.getData(); // Set blockdata
        Location location = block == null ? null : block.getLocation(); // Set location
        // Taken from the player rather than the block, so it is set even for air clicks; the glass
        // branches drop items into it.
        World world = player.getWorld(); // Set world
        Action action = event.getAction(); // Set action

        // Stored before any branch so that effect and the use-loss helpers, called deep inside the
        // chain, work on this click's world, location, meta and item.
        mainworld = world; // Make world global
        mainlocation = location; // Make location global
        mainmeta = meta; // Make meta global
        mainplayer = player; // Make player global
        mainitem = item; // Make item global
        // Cleared here so a value left by an earlier click never counts for this one; only the
        // right-click-block path fills it in again.
        mainuses = 0;
        // Loads the direction this player last chose; a player who never toggled gets upgraded.
        option = options.getOrDefault(player.getName(), "upgraded"); // The clicking player's option

        // Only a left click in the air toggles the direction. The toggle needs the same gold
        // spade, name and lore as a conversion, but it skips the uses count, Factions and
        // permission checks.
        if (action == Action.LEFT_CLICK_AIR && action != Action.RIGHT_CLICK_AIR && action != Action.LEFT_CLICK_BLOCK && action != Action.RIGHT_CLICK_BLOCK) {
            if (itemtype == Material.GOLD_SPADE)
            {
                if ("MagicStaff".equals(meta.getDisplayName())) 
                {
                    // Without lore the player is told the staff is not real and the stored
                    // direction stays as it was.
                    if (meta.getLore() != null)
                    {
                        // Flips between the two values. Example: a player with no map entry starts
                        // as upgraded, so the first left click in the air stores downgraded and
                        // prints Scrolling Down, and the second click sets it back to upgraded
                        // with Scrolling Up.
                        if(option == "upgraded") {
                            option = "downgraded";
                            player.sendMessage(magicstaff + ChatColor.GREEN + " Scrolling Down");
                        }
                        else if(option == "downgraded") {
                            option = "upgraded";
                            player.sendMessage(magicstaff + ChatColor.GREEN + " Scrolling Up");
                        }
                        // Written back after the flip because the next event for this player
                        // reloads option from the map; skipping this put would lose the toggle.
                        options.put(player.getName(), option);
                    }
                    else
                    {
                        // A gold spade named MagicStaff but without lore lands here, and no toggle
                        // happens.
                        player.sendMessage(magicstaff + ChatColor.RED + "You aren't using the real MagicStaff, Shame on you!");
                    }
                }
            }
        }

        // A right click on a block runs the conversion. For this action the clicked block is set,
        // so block, blocktype, blockdata and location hold real values for the rest of the path.
        if (action == Action.RIGHT_CLICK_BLOCK && action != Action.LEFT_CLICK_BLOCK && action != Action.RIGHT_CLICK_AIR && action != Action.LEFT_CLICK_AIR)
        {
            if (itemtype == Material.GOLD_SPADE)
            {
                // Any other gold spade, or any other item, does nothing on a right click.
                if ("MagicStaff".equals(meta.getDisplayName())) // Check if the item has the display name "MagicStaff'
                {
                    // Reads the count from the first lore line, which the helpers write as a gold
                    // color code, then Uses: [, the count, and /100]. The color code takes two
                    // characters and Uses: [ takes seven, so the digits start at index 9 and end
                    // before the slash. Example: the line for 57 uses gives indexOf("/") = 11 and
                    // substring(9, 11) = 57. Without lore there is nothing to read, so -1 lets the
                    // flow pass the broken test and reach the no-lore message.
                    mainuses = meta.getLore() == null ? -1 : Integer.valueOf(meta.getLore().get(0).substring(9, meta.getLore().get(0).indexOf("/"))); // Uses left, none to read without lore
                    
                    // A count of exactly 0 jumps to the else at the end, which removes the staff.
                    // Any other count, including -1 for missing lore, goes on to the lore and
                    // permission checks.
                    if (mainuses != 0)
                    {
                        // Check if the MagicStaff has the lore
                        if (meta.getLore() != null)
                        {
                            // Factions is looked up by name on every click. When it is loaded, the
                            // owner of the clicked block's land is compared with the player's own
                            // faction before the permission check runs.
                            if(plugin.getServer().getPluginManager().getPlugin("Factions") != null) {
                            // PS.valueOf turns the block into the position form the Factions board
                            // uses to find the faction that owns that spot.
                            Faction lfaction = BoardColls.get().getFactionAt(PS.valueOf(block));
                            UPlayer uplayer = UPlayer.get(player);
                            Faction pfaction = uplayer.getFaction();
                            // Use is refused on land held by a faction other than the player's
                            // own. Land whose faction isNone is open to everyone, so a player
                            // outside any faction can still use the staff there.
                            if(lfaction != pfaction && !lfaction.isNone()) {
                                player.sendMessage(ChatColor.RED + "You're not allowed to use the MagicStaff in the faction: " + lfaction.getName());
                            }
                            else if (!player.hasPermission("Magicstaff.Use")) {
                                player.sendMessage(magicstaff + ChatColor.RED + " You have no permissions to use this plugin");
                            }
                            else
                            {
                                // An exception from a conversion or from a use-loss helper inside
                                // this block is caught and logged as a warning, so the handler
                                // returns normally. Changes made before the throw, such as a block
                                // already swapped, stay in place.
                                try 
                                {
                                    // | Stone to Cobblestone
                                    int blockdatatype = blockdata;
                                    // Each branch below compares against blocktype, the type read
                                    // before any change, so a block changed by one branch is not
                                    // matched again by the branch for its new type. For example,
                                    // stone becomes cobblestone here, but the cobblestone branch
                                    // further down does not fire for it on the same click.
                                    if (blocktype == Material.STONE)
                                    {
                                        setNewBlock(block, Material.COBBLESTONE);
                                        // effect gets the old type, so the step sound and
                                        // particles belong to the block that was replaced; they
                                        // play at mainlocation, the clicked block.
                                        effect(blocktype, (byte) blockdatatype);
                                        // Stone costs a full use in survival mode. In other game
                                        // modes the count stays the same, but the lore line is
                                        // still rewritten.
                                        loseoneuse();
                                    }
                                    // | Dirt to Mycelium (ChanceBase) else (Dirt to Grass)
                                    if (blocktype == Material.DIRT)
                                    {
                                        // (int)(Math.random() * 100) gives 0 to 99 with equal
                                        // weight, so randomInt <= 9 covers 10 of the 100 values: a
                                        // 10% chance of mycelium, and grass otherwise. A use is
                                        // lost on both outcomes.
                                        int randomInt = (int) (Math.random() * 100);
                                        if (randomInt <= 9)
                                        {
                                            setNewBlock(block, Material.MYCEL);
                                            player.sendMessage(magicstaff + ChatColor.GREEN + " Wouw you've changed it to " + ChatColor.DARK_PURPLE + "Mycelium!");
                                            effect(blocktype, (byte) blockdatatype);
                                        }
                                        else
                                        {
                                            // The common outcome sends no chat message; only the
                                            // rare mycelium result announces itself.
                                            setNewBlock(block, Material.GRASS);
                                            effect(blocktype, (byte) blockdatatype);
                                        }
                                        loseoneuse();
                                    }
                                    // | Cobblestone to Mossycobble (ChanceBase) else (Cobblestone to Stone)
                                    if (blocktype == Material.COBBLESTONE)
                                    {
                                        // Same 10-in-100 roll as dirt: 10% mossy cobblestone with
                                        // a message, 90% plain stone, and one use lost either way.
                                        int randomInt = (int) (Math.random() * 100);
                                        if (randomInt <= 9)
                                        {
                                            setNewBlock(block, Material.MOSSY_COBBLESTONE);
                                            player.sendMessage(magicstaff + ChatColor.GREEN + " Wouw you've changed it to " + ChatColor.DARK_GREEN + "MossyCobble!");
                                            effect(blocktype, (byte) blockdatatype);
                                        }
                                        else
                                        {
                                            setNewBlock(block, Material.STONE);
                                            effect(blocktype, (byte) blockdatatype);
                                        }
                                        loseoneuse();
                                    }
                                    // | All Wood to another Wood
                                    if (blocktype == Material.WOOD)
                                    {
                                        if (blockdata == blockdatatype)
                                        {
                                            // Cycles the plank data through 0 to 3. Upgrading from
                                            // 3 gives 4, which wraps to 0; downgrading from 0
                                            // gives -1, which wraps to 3. Example: data 1 upgraded
                                            // becomes 2.
                                            if(option == "upgraded") {
                                                if (++blockdatatype == 4)
                                                    blockdatatype = 0;
                                            } else if(option == "downgraded") {
                                                if(--blockdatatype == -1)
                                                    blockdatatype = 3;
                                            }
                                            setNewBlock(block, Material.WOOD, (byte) blockdatatype);
                                            effect(blocktype, (byte) blockdatatype);
                                            loseoneuse();
                                        }
                                    }

                                    // | All Sapling to another Sapling (ChanceBase)
                                    if (blocktype == Material.SAPLING)
                                    {
                                        if (blockdata == blockdatatype)
                                        {
                                            // randomInt <= 10 covers 11 of the 100 values, so
                                            // there is an 11% chance the sapling turns into a dead
                                            // bush. That outcome calls no use-loss helper, so it
                                            // costs no use; only the surviving case below does.
                                            int randomInt = (int) (Math.random() * 100);
                                            if (randomInt <= 10)
                                            {
                                                setNewBlock(block, Material.DEAD_BUSH);
                                                effect(blocktype, (byte) blockdatatype);
                                                player.sendMessage(magicstaff + ChatColor.GREEN + " Could't handle the changes, now its " + ChatColor.GRAY + " Dead!");
                                            }
                                            else
                                            {
                                                // The surviving sapling moves through data 0 to 3
                                                // with the same wrap as planks: 3 upgraded becomes
                                                // 0, and 0 downgraded becomes 3.
                                                if(option == "upgraded") {
                                                    if (++blockdatatype == 4)
                                                        blockdatatype = 0;
                                                } else if(option == "downgraded") {
                                                    if(--blockdatatype == -1)
                                                        blockdatatype = 3;
                                                }
                                                setNewBlock(block, Material.SAPLING, (byte) blockdatatype);
                                                effect(blocktype, (byte) blockdatatype);
                                                loseoneuse();
                                            }
                                        }
                                    }
                                    // | All Logs to another Log
                                    if (blocktype == Material.LOG)
                                    {
                                        if (blockdata == blockdatatype)
                                        {
                                            // Log data is handled in groups of four, 0-3, 4-7 and
                                            // 8-11, and the cycle stays inside the group the value
                                            // starts in, so value / 4 never changes. Example: 6
                                            // upgraded gives 7, and 7 upgraded gives 8, which
                                            // wraps back to 4. A value of 12 or more matches no
                                            // range and is written back unchanged, while still
                                            // costing a use.
                                            if (blockdatatype >= 0 && blockdatatype <= 3)
                                            {
                                                if(option == "upgraded") {
                                                    if (++blockdatatype == 4)
                                                        blockdatatype = 0;
                                                } else if(option == "downgraded") {
                                                    if(--blockdatatype == -1)
                                                        blockdatatype = 3;
                                                }
                                            }
                                            else if (blockdatatype >= 4 && blockdatatype <= 7)
                                            {
                                                // Second group: downgrading 4 gives 3, which is
                                                // below the group, so it wraps to 7.
                                                if(option == "upgraded") {
                                                    if (++blockdatatype == 8)
                                                        blockdatatype = 4;
                                                } else if(option == "downgraded") {
                                                    if(--blockdatatype == 3)
                                                        blockdatatype = 7;
                                                }
                                            }
                                            else if (blockdatatype >= 8 && blockdatatype <= 11)
                                            {
                                                // Third group: 11 upgraded gives 12 and wraps to 8;
                                                // 8 downgraded gives 7 and wraps to 11.
                                                if(option == "upgraded") {
                                                    if (++blockdatatype == 12)
                                                        blockdatatype = 8;
                                                } else if(option == "downgraded") {
                                                    if(--blockdatatype == 7)
                                                        blockdatatype = 11;
                                                }
                                            }
                                            // The new data is written even when no range matched,
                                            // so the block is set again with the same value and
                                            // effect and the use loss still run.
                                            setNewBlock(block, Material.LOG, (byte) blockdatatype);
                                            effect(blocktype, (byte) blockdatatype);
                                            loseoneuse();
                                        }
                                    }
                                    // | All Leaves to another Leaves
                                    if (blocktype == Material.LEAVES)
                                    {
                                        if (blockdata == blockdatatype)
                                        {
                                            if(option == "upgraded") {
                                                // Cycles within the group of four that holds the
                                                // value, tested with the remainder. Upgrading 3
                                                // gives 4, and 4 % 4 is 0, so it drops back to 0; 7
                                                // gives 8 and drops back to 4; 5 gives 6, whose
                                                // remainder is not 0, so 6 stays.
                                                if (++blockdatatype % 4 == 0)
                                                    blockdatatype = blockdatatype - 4;
                                            } else if(option == "downgraded") {
                                                // Downgrading 4 gives 3, and 3 % 4 is 3, so it moves
                                                // up to 7. From 0 the step gives -1, and in Java -1
                                                // % 4 is -1, not 3, so the separate -1 test is what
                                                // turns it into 3.
                                                if(--blockdatatype % 4 == 3 || blockdatatype == -1)
                                                    blockdatatype = blockdatatype + 4;
                                            }
                                            setNewBlock(block, Material.LEAVES, (byte) blockdatatype);
                                            effect(blocktype, (byte) blockdatatype);
                                            loseoneuse();
                                        }
                                    }

                                    // | All Sandstone to another Sandstone
                                    if (blocktype == Material.SANDSTONE)
                                    {
                                        if (blockdata == blockdatatype)
                                        {
                                            // Sandstone has three values, 0 to 2: 2 upgraded gives
                                            // 3 and wraps to 0, and 0 downgraded gives -1 and
                                            // wraps to 2.
                                            if(option == "upgraded") {
                                                if (++blockdatatype == 3)
                                                    blockdatatype = 0;
                                            } else if(option == "downgraded") {
                                                if(--blockdatatype == -1)
                                                    blockdatatype = 2;
                                            }
                                            setNewBlock(block, Material.SANDSTONE, (byte) blockdatatype);
                                            effect(blocktype, (byte) blockdatatype);
                                            loseoneuse();
                                        }
                                    }

                                    // All PistonBase to another PistonBase
                                    if (blocktype == Material.PISTON_BASE) // Check Block
                                    {
                                        if (blockdata == blockdatatype) // Check BlockData
                                        {
                                            if(option == "upgraded") { // Check if its going up
                                                if (++blockdatatype == 6) // Add up 1 and see if its 6
                                                    blockdatatype = 0; // Decide the new number for block
                                            } else if(option == "downgraded") { // Check if its going down
                                                if(--blockdatatype == -1) // Add down 1 and see if its -1
                                                    blockdatatype = 5; // Decide the new number for block
                                            }
                                            setNewBlock(block, Material.PISTON_BASE, (byte) blockdatatype); // Set the new block
                                            effect(blocktype, (byte) blockdatatype); // Set the new effect
                                            // Pistons cost a full use, unlike wool-like blocks and
                                            // slabs, which only lose one by chance.
                                            loseoneuse(); // Lose 1 use of uses
                                        }
                                    }

                                    // The extension only gets a message: it is not changed, no
                                    // effect plays and no use is lost.
                                    if (blocktype == Material.PISTON_EXTENSION) // See if the block is PISTON_EXTENSION
                                    {
                                        player.sendMessage(magicstaff + ChatColor.RED + " You cannot change the Piston Extension!");
                                    }

                                    // All StickyPiston to another StickyPiston
                                    if (blocktype == Material.PISTON_STICKY_BASE)
                                    {
                                        if (blockdata == blockdatatype)
                                        {
                                            if(option == "upgraded") {
                                                if (++blockdatatype == 6)
                                                {
                                                    blockdatatype = 0;
                                                }
                                            } else if(option == "downgraded") {
                                                if(--blockdatatype == -1)
                                                    blockdatatype = 5;
                                            }
                                            // Sticky pistons follow the same six-value ring as
                                            // plain pistons, 0 to 5, and keep their sticky type;
                                            // only the data changes.
                                            setNewBlock(block, Material.PISTON_STICKY_BASE, (byte) blockdatatype);
                                            effect(blocktype, (byte) blockdatatype);
                                            loseoneuse();
                                        }
                                    }

                                    // | All Wool to another Wool
                                    if (blocktype == Material.WOOL)
                                    {
                                        if (blockdata == blockdatatype)
                                        {
                                            // Wool has sixteen values: 15 upgraded gives 16 and
                                            // wraps to 0, and 0 downgraded gives -1 and wraps to
                                            // 15.
                                            if(option == "upgraded") {
                                                if (++blockdatatype == 16)
                                                    blockdatatype = 0;
                                            } else if(option == "downgraded") {
                                                if(--blockdatatype == -1)
                                                    blockdatatype = 15;
                                            }
                                            setNewBlock(block, Material.WOOL, (byte) blockdatatype);
                                            effect(blocktype, (byte) blockdatatype);
                                            // Wool uses losewooluse, which in survival lowers the
                                            // count only on a 16-in-100 roll, so recoloring costs
                                            // fewer uses than most changes.
                                            losewooluse();
                                        }
                                    }

                                    // | YellowFlower to Redrose
                                    if (blocktype == Material.YELLOW_FLOWER)
                                    {
                                        // Yellow and red flowers swap both ways whatever the
                                        // direction. The red-rose branch below does not undo this
                                        // swap, because it tests the type read before the change.
                                        setNewBlock(block, Material.RED_ROSE);
                                        effect(blocktype, (byte) blockdatatype);
                                        loseoneuse();
                                    }

                                    // | Redrose to YellowFlower
                                    if (blocktype == Material.RED_ROSE)
                                    {
                                        // The reverse swap, with the same full use cost in
                                        // survival.
                                        setNewBlock(block, Material.YELLOW_FLOWER);
                                        effect(blocktype, (byte) blockdatatype);
                                        loseoneuse();
                                    }

                                    // All RedMushroom to BrownMushRoom
                                    if (blocktype == Material.RED_MUSHROOM)
                                    {
                                        // Mushrooms swap red to brown and brown to red whatever
                                        // the direction; option is not read here.
                                        setNewBlock(block, Material.BROWN_MUSHROOM);
                                        effect(blocktype, (byte) blockdatatype);
                                        loseoneuse();
                                    }

                                    // All BrownMushroom to RedMushRoom
                                    if (blocktype == Material.BROWN_MUSHROOM)
                                    {
                                        setNewBlock(block, Material.RED_MUSHROOM);
                                        effect(blocktype, (byte) blockdatatype);
                                        loseoneuse();
                                    }

                                    // All DoubleStep to another DoubleStep
                                    if (blocktype == Material.DOUBLE_STEP) // Check Block
                                    {
                                        if (blockdata == blockdatatype) // Check BlockData
                                        {
                                            if(option == "upgraded") { // Check if its going up
                                                if (++blockdatatype == 8) // Add up 1 and see if its 8
                                                    blockdatatype = 0; // Decide the new number for block
                                            } else if(option == "downgraded") { // Check if its going down
                                                if(--blockdatatype == -1) // Add down 1 and see if its -1
                                                    blockdatatype = 7; // Decide the new number for block
                                            }
                                            setNewBlock(block, Material.DOUBLE_STEP, (byte) blockdatatype); // Set the new block
                                            effect(blocktype, (byte) blockdatatype); // Set the new effect
                                            // Double slabs share losestepuse with slabs, which in
                                            // survival lowers the count only on a 31-in-100 roll.
                                            losestepuse(); // Lose 1 use of uses
                                        }
                                    }

                                    // All Step to another Step
                                    if (blocktype == Material.STEP) // Check Block
                                    {
                                        if (blockdata == blockdatatype) // Check BlockData
                                        {
                                            // Slab data is split into two groups of eight, 0-7 and
                                            // 8-15, and the cycle stays in its group, so a value
                                            // of 8 or more stays at 8 or more. Example: 3 upgraded
                                            // gives 4; 7 upgraded gives 8 and wraps to 0.
                                            if (blockdatatype >= 0 && blockdatatype <= 7)
                                            {
                                                if(option == "upgraded") { // Check if its going up
                                                    if (++blockdatatype == 8) // Add up 1 and see if its 8
                                                        blockdatatype = 0; // Decide the new number for block
                                                } else if(option == "downgraded") { // Check if its going down
                                                    if(--blockdatatype == -1) // Add down 1 and see if its -1
                                                        blockdatatype = 7; // Decide the new number for block
                                                }
                                            }
                                            else if (blockdatatype >= 8 && blockdatatype <= 15)
                                            {
                                                // Upper group: 15 upgraded gives 16 and wraps to 8,
                                                // and 8 downgraded gives 7 and wraps to 15.
                                                if(option == "upgraded") { // Check if its going up
                                                    if (++blockdatatype == 16) // Add up 1 and see if its 16
                                                        blockdatatype = 8; // Decide the new number for block
                                                } else if(option == "downgraded") { // Check if its going down
                                                    if(--blockdatatype == 7) // Add down 1 and see if its 7
                                                        blockdatatype = 15; // Decide the new number for block
                                                }
                                            }
                                            setNewBlock(block, Material.STEP, (byte) blockdatatype); // Set the new block
                                            effect(blocktype, (byte) blockdatatype); // Set the new effect
                                            losestepuse(); // Lose 1 use of uses
                                        }
                                    }

                                    // All WoodStep to another WoodStep
                                    if (blocktype == Material.WOOD_STEP) // Check Block
                                    {
                                        if (blockdata == blockdatatype) // Check BlockData
                                        {
                                            // Wooden slabs use the same two groups of eight as
                                            // stone slabs. Example: data 9 downgraded gives 8 and
                                            // stays in the upper group.
                                            if (blockdatatype >= 0 && blockdatatype <= 7)
                                            {
                                                if(option == "upgraded") {
                                                    if (++blockdatatype == 8)
                                                        blockdatatype = 0;
                                                } else if(option == "downgraded") {
                                                    if(--blockdatatype == -1)
                                                        blockdatatype = 7;
                                                }
                                            }
                                            else if (blockdatatype >= 8 && blockdatatype <= 15)
                                            {
                                                // 15 upgraded wraps to 8, so a slab in the upper
                                                // group never moves into the lower one.
                                                if(option == "upgraded") {
                                                    if (++blockdatatype == 16)
                                                        blockdatatype = 8;
                                                } else if(option == "downgraded") {
                                                    if(--blockdatatype == 7)
                                                        blockdatatype = 15;
                                                }
                                            }
                                            setNewBlock(block, Material.WOOD_STEP, (byte) blockdatatype);
                                            effect(blocktype, (byte) blockdatatype);
                                            losestepuse();
                                        }
                                    }

                                    // All SmoothBrick to another SmoothBrick
                                    if (blocktype == Material.SMOOTH_BRICK) // Check Block
                                    {
                                        if (blockdata == blockdatatype) // Check BlockData
                                        {
                                            if(option == "upgraded") { // Check if its going up
                                                if (++blockdatatype == 4) // Add up 1 and see if its 4
                                                    blockdatatype = 0; // Decide the new number for block
                                            } else if(option == "downgraded") { // Check if its going down
                                                if(--blockdatatype == -1) // Add down 1 and see if its -1
                                                    blockdatatype = 3; // Decide the new number for block
                                            }
                                            setNewBlock(block, Material.SMOOTH_BRICK, (byte) blockdatatype); // Set the new block
                                            effect(blocktype, (byte) blockdatatype); // Set the new effect
                                            // Stone bricks cycle through four values, 0 to 3, at a
                                            // full use each time.
                                            loseoneuse(); // Lose 1 use of uses
                                        }
                                    }

                                    // All RedMushroom to BrownMushRoom
                                    if (blocktype == Material.RED_MUSHROOM)
                                    {
                                        setNewBlock(block, Material.BROWN_MUSHROOM);
                                        effect(blocktype, (byte) blockdatatype);
                                        loseoneuse();
                                    }

                                    // All BrownMushroom to RedMushRoom
                                    if (blocktype == Material.BROWN_MUSHROOM)
                                    {
                                        setNewBlock(block, Material.RED_MUSHROOM);
                                        effect(blocktype, (byte) blockdatatype);
                                        loseoneuse();
                                    }

                                    // All WoodDoubleStep to another WoodDoubleStep
                                    if (blocktype == Material.WOOD_DOUBLE_STEP) // Check Block
                                    {
                                        if (blockdata == blockdatatype) // Check BlockData
                                        {
                                            if(option == "upgraded") { // Check if its going up
                                                if (++blockdatatype == 4) // Add up 1 and see if its 4
                                                    blockdatatype = 0; // Decide the new number for block
                                            } else if(option == "downgraded") { // Check if its going down
                                                if(--blockdatatype == -1) // Add down 1 and see if its -1
                                                    blockdatatype = 3; // Decide the new number for block
                                            }
                                            setNewBlock(block, Material.WOOD_DOUBLE_STEP, (byte) blockdatatype); // Set the new block
                                            effect(blocktype, (byte) blockdatatype); // Set the new effect
                                            // Wooden double slabs cycle through four values, 0 to
                                            // 3, and cost a full use, unlike single slabs, which
                                            // use the chance-based losestepuse.
                                            loseoneuse(); // Lose 1 use of uses
                                        }
                                    }

                                    // All CobbleWall to another CobbleWall
                                    if (blocktype == Material.COBBLE_WALL) // Check Block
                                    {
                                        if (blockdata == blockdatatype) // Check BlockData
                                        {
                                            // With only two values, both directions alternate
                                            // between 0 and 1: 1 upgraded gives 2 and wraps to 0,
                                            // and 0 downgraded gives -1 and wraps to 1.
                                            if(option == "upgraded") { // Check if its going up
                                                if (++blockdatatype == 2) // Add up 1 and see if its 2
                                                    blockdatatype = 0; // Decide the new number for block
                                            } else if(option == "downgraded") { // Check if its going down
                                                if(--blockdatatype == -1) // Add down 1 and see if its -1
                                                    blockdatatype = 1; // Decide the new number for block
                                            }
                                            setNewBlock(block, Material.COBBLE_WALL, (byte) blockdatatype); // Set the new block
                                            effect(blocktype, (byte) blockdatatype); // Set the new effect
                                            loseoneuse(); // Lose 1 use of uses
                                        }
                                    }

                                    // All QuartzBlock to another QuartzBlock
                                    if (blocktype == Material.QUARTZ_BLOCK) // Check Block
                                    {
                                        if (blockdata == blockdatatype) // Check BlockData
                                        {
                                            if(option == "upgraded") { // Check if its going up
                                                // Quartz blocks cycle through five values, 0 to 4: 4
                                                // upgraded wraps to 0, and 0 downgraded wraps to 4.
                                                if (++blockdatatype == 5) // Add up 1 and see if its 5
                                                    blockdatatype = 0; // Decide the new number for block
                                            } else if(option == "downgraded") { // Check if its going down
                                                if(--blockdatatype == -1) // Add down 1 and see if its -1
                                                    blockdatatype = 4; // Decide the new number for block
                                            }
                                            setNewBlock(block, Material.QUARTZ_BLOCK, (byte) blockdatatype); // Set the new block
                                            effect(blocktype, (byte) blockdatatype); // Set the new effect
                                            loseoneuse(); // Lose 1 use of uses
                                        }
                                    }

                                    // WoodStair to SpruceWood
                                    if (blocktype == Material.WOOD_STAIRS)
                                    {
                                        // Wooden stairs form a ring by type, not by data.
                                        // Upgrading goes WOOD_STAIRS, SPRUCE_WOOD_STAIRS,
                                        // BIRCH_WOOD_STAIRS, JUNGLE_WOOD_STAIRS and back to
                                        // WOOD_STAIRS, and downgrading runs the other way. The
                                        // effect and the use loss happen after either direction.
                                        if(option == "upgraded") { // Check if its going up
                                            setNewBlock(block, Material.SPRUCE_WOOD_STAIRS);
                                        } else if(option == "downgraded") { // Check if its going down
                                            setNewBlock(block, Material.JUNGLE_WOOD_STAIRS);
                                        }

                                        effect(blocktype, (byte) blockdatatype);
                                        // losestairuse lowers the count in survival only on a
                                        // 21-in-100 roll.
                                        losestairuse();
                                    }

                                    // SpruceWood to BirchWood
                                    if (blocktype == Material.SPRUCE_WOOD_STAIRS)
                                    {
                                        if(option == "upgraded") { // Check if its going up
                                            setNewBlock(block, Material.BIRCH_WOOD_STAIRS);
                                        } else if(option == "downgraded") { // Check if its going down
                                            setNewBlock(block, Material.WOOD_STAIRS);
                                        }
                                        effect(blocktype, (byte) blockdatatype);
                                        losestairuse();
                                    }

                                    // BirchWood to JungleWood
                                    if (blocktype == Material.BIRCH_WOOD_STAIRS)
                                    {
                                        if(option == "upgraded") { // Check if its going up
                                            setNewBlock(block, Material.JUNGLE_WOOD_STAIRS);
                                        } else if(option == "downgraded") { // Check if its going down
                                            setNewBlock(block, Material.SPRUCE_WOOD_STAIRS);
                                        }
                                        effect(blocktype, (byte) blockdatatype);
                                        losestairuse();
                                    }

                                    // JungleWood to WoodStair
                                    if (blocktype == Material.JUNGLE_WOOD_STAIRS)
                                    {
                                        if(option == "upgraded") { // Check if its going up
                                            setNewBlock(block, Material.WOOD_STAIRS);
                                        } else if(option == "downgraded") { // Check if its going down
                                            setNewBlock(block, Material.BIRCH_WOOD_STAIRS);
                                        }
                                        effect(blocktype, (byte) blockdatatype);
                                        losestairuse();
                                    }

                                    // Cobble to Brick
                                    if (blocktype == Material.COBBLESTONE_STAIRS)
                                    {
                                        // Stone-like stairs form a six-type ring:
                                        // COBBLESTONE_STAIRS, BRICK_STAIRS, SMOOTH_STAIRS,
                                        // NETHER_BRICK_STAIRS, SANDSTONE_STAIRS, QUARTZ_STAIRS,
                                        // then back to COBBLESTONE_STAIRS. Downgrading walks the
                                        // ring backwards, so cobblestone stairs become quartz
                                        // stairs.
                                        if(option == "upgraded") { // Check if its going up
                                            setNewBlock(block, Material.BRICK_STAIRS);
                                        } else if(option == "downgraded") { // Check if its going down
                                            setNewBlock(block, Material.QUARTZ_STAIRS);
                                        }
                                        effect(blocktype, (byte) blockdatatype);
                                        // Stair swaps go through setNewBlock without a data value.
                                        losestairuse();
                                    }

                                    // Brick to SmoothStair
                                    if (blocktype == Material.BRICK_STAIRS)
                                    {
                                        if(option == "upgraded") { // Check if its going up
                                            setNewBlock(block, Material.SMOOTH_STAIRS);
                                        } else if(option == "downgraded") { // Check if its going down
                                            setNewBlock(block, Material.COBBLESTONE_STAIRS);
                                        }
                                        effect(blocktype, (byte) blockdatatype);
                                        losestairuse();
                                    }

                                    // SmoothStair to NetherBrick
                                    if (blocktype == Material.SMOOTH_STAIRS)
                                    {
                                        if(option == "upgraded") { // Check if its going up
                                            setNewBlock(block, Material.NETHER_BRICK_STAIRS);
                                        } else if(option == "downgraded") { // Check if its going down
                                            setNewBlock(block, Material.BRICK_STAIRS);
                                        }
                                        effect(blocktype, (byte) blockdatatype);
                                        losestairuse();
                                    }

                                    // NetherBrick to SandStone
                                    if (blocktype == Material.NETHER_BRICK_STAIRS)
                                    {
                                        if(option == "upgraded") { // Check if its going up
                                            setNewBlock(block, Material.SANDSTONE_STAIRS);
                                        } else if(option == "downgraded") { // Check if its going down
                                            setNewBlock(block, Material.SMOOTH_STAIRS);
                                        }
                                        effect(blocktype, (byte) blockdatatype);
                                        losestairuse();
                                    }

                                    // SandStone to QuartzStair
                                    if (blocktype == Material.SANDSTONE_STAIRS)
                                    {
                                        if(option == "upgraded") { // Check if its going up
                                            setNewBlock(block, Material.QUARTZ_STAIRS);
                                        } else if(option == "downgraded") { // Check if its going down
                                            setNewBlock(block, Material.NETHER_BRICK_STAIRS);
                                        }
                                        effect(blocktype, (byte) blockdatatype);
                                        losestairuse();
                                    }

                                    // QuartzStair to CobbleStair
                                    if (blocktype == Material.QUARTZ_STAIRS)
                                    {
                                        if(option == "upgraded") { // Check if its going up
                                            setNewBlock(block, Material.COBBLESTONE_STAIRS);
                                        } else if(option == "downgraded") { // Check if its going down
                                            setNewBlock(block, Material.SANDSTONE_STAIRS);
                                        }
                                        effect(blocktype, (byte) blockdatatype);
                                        losestairuse();
                                    }

                                    // All StainedClay to another StainedClay
                                    if (blocktype == Material.STAINED_CLAY)
                                    {
                                        if (blockdata == blockdatatype)
                                        {
                                            // Stained clay cycles its sixteen values like wool and
                                            // shares the 16-in-100 use loss of losewooluse.
                                            if(option == "upgraded") { // Check if its going up
                                                if (++blockdatatype == 16) // Add up 1 and see if its 16
                                                    blockdatatype = 0; // Reset data
                                            } else if(option == "downgraded") { // Check if its going down
                                                if(--blockdatatype == -1) // Lower 1 and see if its -1
                                                    blockdatatype = 15; // Reset data to 15 ( Max data for this block )
                                            }
                                            setNewBlock(block, Material.STAINED_CLAY, (byte) blockdatatype);
                                            effect(blocktype, (byte) blockdatatype);
                                            // Besides the chance roll, losewooluse also takes the
                                            // staff out of the inventory as soon as the count
                                            // reaches 0 or less.
                                            losewooluse();
                                        }
                                    }

                                    // All Carpet to another Carpet
                                    if (blocktype == Material.CARPET)
                                    {
                                        if (blockdata == blockdatatype)
                                        {
                                            // Carpet colors cycle the same sixteen values as wool
                                            // and stained clay, with the same chance-based use
                                            // loss.
                                            if(option == "upgraded") { // Check if its going up
                                                if (++blockdatatype == 16) // Add up 1 and see if its 16
                                                    blockdatatype = 0; // Reset data
                                            } else if(option == "downgraded") { // Check if its going down
                                                if(--blockdatatype == -1) // Lower 1 and see if its -1
                                                    blockdatatype = 15; // Reset data to 15 ( Max data for this block )
                                            }
                                            setNewBlock(block, Material.CARPET, (byte) blockdatatype);
                                            effect(blocktype, (byte) blockdatatype);
                                            losewooluse();
                                        }
                                    }

                                    // | Thin_glass to itemstack glass pane
                                    if (blocktype == Material.THIN_GLASS)
                                    {
                                        // A glass pane is taken out and dropped as one pane item
                                        // at the block's location. This branch plays no effect and
                                        // calls no use-loss helper, so in survival it costs
                                        // nothing.
                                        block.setType(Material.AIR);
                                        ItemStack glass_pane = new ItemStack (Material.THIN_GLASS, 1);
                                        world.dropItem(location, glass_pane);
                                    }

                                    // | Glass to itemstack glass
                                    if (blocktype == Material.GLASS)
                                    {
                                        // Whole glass is handled the same way: the block becomes
                                        // air, one glass item drops at the spot, and the count is
                                        // untouched.
                                        block.setType(Material.AIR);
                                        ItemStack glass_block = new ItemStack (Material.GLASS, 1);
                                        world.dropItem(location, glass_block);
                                    }
                                }
                                catch (Exception e) { plugin.getLogger().warning("Could not change the block: " + e); }
                            }
                            }
                            else
                            {
                                    // Without Factions, the permission is the only gate. The chain
                                    // below repeats the same conversions with the same odds and
                                    // use costs as the Factions branch.
                                    if (!player.hasPermission("Magicstaff.Use")) {
                                        player.sendMessage(magicstaff + ChatColor.RED + " You have no permissions to use this plugin");
                                    }
                                    else
                                    {
                                    // Exceptions here are caught and logged in the same way, so a
                                    // failing conversion never escapes the event handler.
                                    try
                                    {
                                        // | Stone to Cobblestone
                                        int blockdatatype = blockdata;
                                        // blocktype still holds the type read before any change,
                                        // so stone turned into cobblestone here is not changed
                                        // again further down on this click.
                                        if (blocktype == Material.STONE)
                                        {
                                            setNewBlock(block, Material.COBBLESTONE);
                                            effect(blocktype, (byte) blockdatatype);
                                            loseoneuse();
                                        }
                                        // | Dirt to Mycelium (ChanceBase) else (Dirt to Grass)
                                        if (blocktype == Material.DIRT)
                                        {
                                            // 10 of the 100 values give mycelium, the rest give
                                            // grass, and both outcomes spend a use.
                                            int randomInt = (int) (Math.random() * 100);
                                            if (randomInt <= 9)
                                            {
                                                setNewBlock(block, Material.MYCEL);
                                                player.sendMessage(magicstaff + ChatColor.GREEN + " Wouw you've changed it to " + ChatColor.DARK_PURPLE + "Mycelium!");
                                                effect(blocktype, (byte) blockdatatype);
                                            }
                                            else
                                            {
                                                setNewBlock(block, Material.GRASS);
                                                effect(blocktype, (byte) blockdatatype);
                                            }
                                            loseoneuse();
                                        }
                                        // | Cobblestone to Mossycobble (ChanceBase) else (Cobblestone to Stone)
                                        if (blocktype == Material.COBBLESTONE)
                                        {
                                            // 10% mossy cobblestone, otherwise stone; only the
                                            // mossy result sends a message.
                                            int randomInt = (int) (Math.random() * 100);
                                            if (randomInt <= 9)
                                            {
                                                setNewBlock(block, Material.MOSSY_COBBLESTONE);
                                                player.sendMessage(magicstaff + ChatColor.GREEN + " Wouw you've changed it to " + ChatColor.DARK_GREEN + "MossyCobble!");
                                                effect(blocktype, (byte) blockdatatype);
                                            }
                                            else
                                            {
                                                setNewBlock(block, Material.STONE);
                                                effect(blocktype, (byte) blockdatatype);
                                            }
                                            loseoneuse();
                                        }
                                        // | All Wood to another Wood
                                        if (blocktype == Material.WOOD)
                                        {
                                            if (blockdata == blockdatatype)
                                            {
                                                // Planks wrap through 0 to 3 in both directions.
                                                // Example: data 0 downgraded gives -1, which becomes
                                                // 3.
                                                if(option == "upgraded") {
                                                    if (++blockdatatype == 4)
                                                        blockdatatype = 0;
                                                } else if(option == "downgraded") {
                                                    if(--blockdatatype == -1)
                                                        blockdatatype = 3;
                                                }
                                                setNewBlock(block, Material.WOOD, (byte) blockdatatype);
                                                effect(blocktype, (byte) blockdatatype);
                                                loseoneuse();
                                            }
                                        }

                                        // | All Sapling to another Sapling (ChanceBase)
                                        if (blocktype == Material.SAPLING)
                                        {
                                            if (blockdata == blockdatatype)
                                            {
                                                int randomInt = (int) (Math.random() * 100);
                                                // 11 of the 100 values kill the sapling into a dead
                                                // bush at no use cost; otherwise it cycles through 0
                                                // to 3 and spends a use.
                                                if (randomInt <= 10)
                                                {
                                                    setNewBlock(block, Material.DEAD_BUSH);
                                                    effect(blocktype, (byte) blockdatatype);
                                                    player.sendMessage(magicstaff + ChatColor.GREEN + " Could't handle the changes, now its " + ChatColor.GRAY + " Dead!");
                                                }
                                                else
                                                {
                                                    if(option == "upgraded") {
                                                        if (++blockdatatype == 4)
                                                            blockdatatype = 0;
                                                    } else if(option == "downgraded") {
                                                        if(--blockdatatype == -1)
                                                            blockdatatype = 3;
                                                    }
                                                    setNewBlock(block, Material.SAPLING, (byte) blockdatatype);
                                                    effect(blocktype, (byte) blockdatatype);
                                                    loseoneuse();
                                                }
                                            }
                                        }
                                        // | All Logs to another Log
                                        if (blocktype == Material.LOG)
                                        {
                                            if (blockdata == blockdatatype)
                                            {
                                                // Logs cycle within their group of four; values of
                                                // 12 or more are written back unchanged but still
                                                // cost a use.
                                                if (blockdatatype >= 0 && blockdatatype <= 3)
                                                {
                                                    if(option == "upgraded") {
                                                        if (++blockdatatype == 4)
                                                            blockdatatype = 0;
                                                    } else if(option == "downgraded") {
                                                        if(--blockdatatype == -1)
                                                            blockdatatype = 3;
                                                    }
                                                }
                                                else if (blockdatatype >= 4 && blockdatatype <= 7)
                                                {
                                                    // Middle group: 7 upgraded gives 8 and wraps back to
                                                    // 4.
                                                    if(option == "upgraded") {
                                                        if (++blockdatatype == 8)
                                                            blockdatatype = 4;
                                                    } else if(option == "downgraded") {
                                                        if(--blockdatatype == 3)
                                                            blockdatatype = 7;
                                                    }
                                                }
                                                else if (blockdatatype >= 8 && blockdatatype <= 11)
                                                {
                                                    if(option == "upgraded") {
                                                        if (++blockdatatype == 12)
                                                            blockdatatype = 8;
                                                    } else if(option == "downgraded") {
                                                        if(--blockdatatype == 7)
                                                            blockdatatype = 11;
                                                    }
                                                }
                                                setNewBlock(block, Material.LOG, (byte) blockdatatype);
                                                effect(blocktype, (byte) blockdatatype);
                                                loseoneuse();
                                            }
                                        }
                                        // | All Leaves to another Leaves
                                        if (blocktype == Material.LEAVES)
                                        {
                                            if (blockdata == blockdatatype)
                                            {
                                                if(option == "upgraded") {
                                                    // Upgrading wraps at each multiple of four. Example:
                                                    // 3 gives 4, whose remainder is 0, so it becomes 0.
                                                    if (++blockdatatype % 4 == 0)
                                                        blockdatatype = blockdatatype - 4;
                                                } else if(option == "downgraded") {
                                                    // The extra -1 test is needed because Java gives -1
                                                    // % 4 as -1. Example: 0 downgraded becomes -1, then
                                                    // 3; 4 downgraded becomes 3, then 7.
                                                    if(--blockdatatype % 4 == 3 || blockdatatype == -1)
                                                        blockdatatype = blockdatatype + 4;
                                                }
                                                setNewBlock(block, Material.LEAVES, (byte) blockdatatype);
                                                effect(blocktype, (byte) blockdatatype);
                                                loseoneuse();
                                            }
                                        }

                                        // All Sandstone to another Sandstone
                                        if (blocktype == Material.SANDSTONE)
                                        {
                                            if (blockdata == blockdatatype)
                                            {
                                                if(option == "upgraded") {
                                                    // Three sandstone values: 2 upgraded wraps to 0.
                                                    if (++blockdatatype == 3)
                                                        blockdatatype = 0;
                                                } else if(option == "downgraded") {
                                                    if(--blockdatatype == -1)
                                                        blockdatatype = 2;
                                                }
                                                setNewBlock(block, Material.SANDSTONE, (byte) blockdatatype);
                                                effect(blocktype, (byte) blockdatatype);
                                                loseoneuse();
                                            }
                                        }

                                        // All PistonBase to another PistonBase
                                        if (blocktype == Material.PISTON_BASE) // Check Block
                                        {
                                            if (blockdata == blockdatatype) // Check BlockData
                                            {
                                                if(option == "upgraded") { // Check if its going up
                                                    // Six piston values, 0 to 5, at a full use each
                                                    // time.
                                                    if (++blockdatatype == 6) // Add up 1 and see if its 6
                                                        blockdatatype = 0; // Decide the new number for block
                                                } else if(option == "downgraded") { // Check if its going down
                                                    if(--blockdatatype == -1) // Add down 1 and see if its -1
                                                        blockdatatype = 5; // Decide the new number for block
                                                }
                                                setNewBlock(block, Material.PISTON_BASE, (byte) blockdatatype); // Set the new block
                                                effect(blocktype, (byte) blockdatatype); // Set the new effect
                                                loseoneuse(); // Lose 1 use of uses
                                            }
                                        }

                                        // Message only, with no change and no use lost.
                                        if (blocktype == Material.PISTON_EXTENSION) // See if the block is PISTON_EXTENSION
                                        {
                                            player.sendMessage(magicstaff + ChatColor.RED + " You cannot change the Piston Extension!");
                                        }

                                        // All StickyPiston to another StickyPiston
                                        if (blocktype == Material.PISTON_STICKY_BASE)
                                        {
                                            if (blockdata == blockdatatype)
                                            {
                                                // Sticky pistons wrap through 0 to 5 in the same way
                                                // and keep their type.
                                                if(option == "upgraded") {
                                                    if (++blockdatatype == 6)
                                                    {
                                                        blockdatatype = 0;
                                                    }
                                                } else if(option == "downgraded") {
                                                    if(--blockdatatype == -1)
                                                        blockdatatype = 5;
                                                }
                                                setNewBlock(block, Material.PISTON_STICKY_BASE, (byte) blockdatatype);
                                                effect(blocktype, (byte) blockdatatype);
                                                loseoneuse();
                                            }
                                        }

                                        // | All Wool to another Wool
                                        if (blocktype == Material.WOOL)
                                        {
                                            if (blockdata == blockdatatype)
                                            {
                                                if(option == "upgraded") {
                                                    // Sixteen wool colors: 15 upgraded wraps to 0, and 0
                                                    // downgraded wraps to 15.
                                                    if (++blockdatatype == 16)
                                                        blockdatatype = 0;
                                                } else if(option == "downgraded") {
                                                    if(--blockdatatype == -1)
                                                        blockdatatype = 15;
                                                }
                                                setNewBlock(block, Material.WOOL, (byte) blockdatatype);
                                                effect(blocktype, (byte) blockdatatype);
                                                // Chance-based use loss, which can also remove the
                                                // staff once the count reaches 0.
                                                losewooluse();
                                            }
                                        }

                                        // | YellowFlower to Redrose
                                        if (blocktype == Material.YELLOW_FLOWER)
                                        {
                                            // The flowers swap both ways whatever the direction,
                                            // each swap costing a full use.
                                            setNewBlock(block, Material.RED_ROSE);
                                            effect(blocktype, (byte) blockdatatype);
                                            loseoneuse();
                                        }

                                        // | Redrose to YellowFlower
                                        if (blocktype == Material.RED_ROSE)
                                        {
                                            setNewBlock(block, Material.YELLOW_FLOWER);
                                            effect(blocktype, (byte) blockdatatype);
                                            loseoneuse();
                                        }

                                        // All RedMushroom to BrownMushRoom
                                        if (blocktype == Material.RED_MUSHROOM)
                                        {
                                            // The mushrooms swap both ways whatever the direction.
                                            setNewBlock(block, Material.BROWN_MUSHROOM);
                                            effect(blocktype, (byte) blockdatatype);
                                            loseoneuse();
                                        }

                                        // All BrownMushroom to RedMushRoom
                                        if (blocktype == Material.BROWN_MUSHROOM)
                                        {
                                            setNewBlock(block, Material.RED_MUSHROOM);
                                            effect(blocktype, (byte) blockdatatype);
                                            loseoneuse();
                                        }

                                        // All DoubleStep to another DoubleStep
                                        if (blocktype == Material.DOUBLE_STEP)
                                        {
                                            if (blockdata == blockdatatype)
                                            {
                                                if(option == "upgraded") {
                                                    // Double slabs wrap through 0 to 7: 7 upgraded gives
                                                    // 8, which wraps to 0.
                                                    if (++blockdatatype == 8)
                                                        blockdatatype = 0;
                                                } else if(option == "downgraded") {
                                                    if(--blockdatatype == -1)
                                                        blockdatatype = 7;
                                                }
                                                setNewBlock(block, Material.DOUBLE_STEP, (byte) blockdatatype);
                                                effect(blocktype, (byte) blockdatatype);
                                                // Chance-based slab use loss, 31 of the 100 values.
                                                losestepuse();
                                            }
                                        }

                                        // All Step to another Step
                                        if (blocktype == Material.STEP)
                                        {
                                            if (blockdata == blockdatatype)
                                            {
                                                // Slabs keep to their group of eight. Example: 5
                                                // downgraded gives 4, and 0 downgraded gives -1,
                                                // which wraps to 7.
                                                if (blockdatatype >= 0 && blockdatatype <= 7)
                                                {
                                                    if(option == "upgraded") {
                                                        if (++blockdatatype == 8)
                                                            blockdatatype = 0;
                                                    } else if(option == "downgraded") {
                                                        if(--blockdatatype == -1)
                                                            blockdatatype = 7;
                                                    }
                                                }
                                                else if (blockdatatype >= 8 && blockdatatype <= 15)
                                                {
                                                    // Upper group: 15 upgraded wraps to 8.
                                                    if(option == "upgraded") {
                                                        if (++blockdatatype == 16)
                                                            blockdatatype = 8;
                                                    } else if(option == "downgraded") {
                                                        if(--blockdatatype == 7)
                                                            blockdatatype = 15;
                                                    }
                                                }
                                                setNewBlock(block, Material.STEP, (byte) blockdatatype);
                                                effect(blocktype, (byte) blockdatatype);
                                                losestepuse();
                                            }
                                        }

                                        // All WoodStep to another WoodStep
                                        if (blocktype == Material.WOOD_STEP)
                                        {
                                            if (blockdata == blockdatatype)
                                            {
                                                // Wooden slabs keep to their group of eight in the
                                                // same way.
                                                if (blockdatatype >= 0 && blockdatatype <= 7)
                                                {
                                                    if(option == "upgraded") {
                                                        if (++blockdatatype == 8)
                                                            blockdatatype = 0;
                                                    } else if(option == "downgraded") {
                                                        if(--blockdatatype == -1)
                                                            blockdatatype = 7;
                                                    }
                                                }
                                                else if (blockdatatype >= 8 && blockdatatype <= 15)
                                                {
                                                    // Upper group: 8 downgraded gives 7 and wraps to 15.
                                                    if(option == "upgraded") {
                                                        if (++blockdatatype == 16)
                                                            blockdatatype = 8;
                                                    } else if(option == "downgraded") {
                                                        if(--blockdatatype == 7)
                                                            blockdatatype = 15;
                                                    }
                                                }
                                                setNewBlock(block, Material.WOOD_STEP, (byte) blockdatatype);
                                                effect(blocktype, (byte) blockdatatype);
                                                losestepuse();
                                            }
                                        }

                                        // All SmoothBrick to another SmoothBrick
                                        if (blocktype == Material.SMOOTH_BRICK)
                                        {
                                            if (blockdata == blockdatatype)
                                            {
                                                if(option == "upgraded") {
                                                    // Stone bricks wrap through 0 to 3.
                                                    if (++blockdatatype == 4)
                                                        blockdatatype = 0;
                                                } else if(option == "downgraded") {
                                                    if(--blockdatatype == -1)
                                                        blockdatatype = 3;
                                                }
                                                setNewBlock(block, Material.SMOOTH_BRICK, (byte) blockdatatype);
                                                effect(blocktype, (byte) blockdatatype);
                                                loseoneuse();
                                            }
                                        }

                                        // All RedMushroom to BrownMushRoom
                                        if (blocktype == Material.RED_MUSHROOM)
                                        {
                                            setNewBlock(block, Material.BROWN_MUSHROOM);
                                            effect(blocktype, (byte) blockdatatype);
                                            loseoneuse();
                                        }

                                        // All BrownMushroom to RedMushRoom
                                        if (blocktype == Material.BROWN_MUSHROOM)
                                        {
                                            setNewBlock(block, Material.RED_MUSHROOM);
                                            effect(blocktype, (byte) blockdatatype);
                                            loseoneuse();
                                        }

                                        // All WoodDoubleStep to another WoodDoubleStep
                                        if (blocktype == Material.WOOD_DOUBLE_STEP)
                                        {
                                            if (blockdata == blockdatatype)
                                            {
                                                if(option == "upgraded") { // Check if its going up
                                                    if (++blockdatatype == 4)
                                                        blockdatatype = 0;
                                                } else if(option == "downgraded") { // Check if its going down
                                                    if(--blockdatatype == -1)
                                                        blockdatatype = 3;
                                                }
                                                setNewBlock(block, Material.WOOD_DOUBLE_STEP, (byte) blockdatatype);
                                                effect(blocktype, (byte) blockdatatype);
                                                loseoneuse();
                                            }
                                        }

                                        // All CobbleWall to another CobbleWall
                                        if (blocktype == Material.COBBLE_WALL)
                                        {
                                            if (blockdata == blockdatatype)
                                            {
                                                if(option == "upgraded") {
                                                    // Two wall values simply alternate.
                                                    if (++blockdatatype == 2)
                                                        blockdatatype = 0;
                                                } else if(option == "downgraded") {
                                                    if(--blockdatatype == -1)
                                                        blockdatatype = 1;
                                                }
                                                setNewBlock(block, Material.COBBLE_WALL, (byte) blockdatatype);
                                                effect(blocktype, (byte) blockdatatype);
                                                loseoneuse();
                                            }
                                        }

                                        // All QuartzBlock to another QuartzBlock
                                        if (blocktype == Material.QUARTZ_BLOCK)
                                        {
                                            if (blockdata == blockdatatype)
                                            {
                                                if(option == "upgraded") {
                                                    // Five quartz values, 0 to 4, wrapping at both ends.
                                                    if (++blockdatatype == 5)
                                                        blockdatatype = 0;
                                                } else if(option == "downgraded") {
                                                    if(--blockdatatype == -1)
                                                        blockdatatype = 4;
                                                }
                                                setNewBlock(block, Material.QUARTZ_BLOCK, (byte) blockdatatype);
                                                effect(blocktype, (byte) blockdatatype);
                                                loseoneuse();
                                            }
                                        }

                                        // WoodStair to SpruceWood
                                        if (blocktype == Material.WOOD_STAIRS)
                                        {
                                            // The wooden stair ring, WOOD_STAIRS,
                                            // SPRUCE_WOOD_STAIRS, BIRCH_WOOD_STAIRS,
                                            // JUNGLE_WOOD_STAIRS, is walked forwards on upgraded
                                            // and backwards on downgraded.
                                            if(option == "upgraded") { // Check if its going up
                                                setNewBlock(block, Material.SPRUCE_WOOD_STAIRS);
                                            } else if(option == "downgraded") { // Check if its going down
                                                setNewBlock(block, Material.JUNGLE_WOOD_STAIRS);
                                            }
                                            effect(blocktype, (byte) blockdatatype);
                                            losestairuse();
                                        }

                                        // SpruceWood to BirchWood
                                        if (blocktype == Material.SPRUCE_WOOD_STAIRS)
                                        {
                                            // Spruce stairs step forward to birch or back to the
                                            // plain wooden stairs.
                                            if(option == "upgraded") { // Check if its going up
                                                setNewBlock(block, Material.BIRCH_WOOD_STAIRS);
                                            } else if(option == "downgraded") { // Check if its going down
                                                setNewBlock(block, Material.WOOD_STAIRS);
                                            }
                                            effect(blocktype, (byte) blockdatatype);
                                            losestairuse();
                                        }

                                        // BirchWood to JungleWood
                                        if (blocktype == Material.BIRCH_WOOD_STAIRS)
                                        {
                                            if(option == "upgraded") { // Check if its going up
                                                setNewBlock(block, Material.JUNGLE_WOOD_STAIRS);
                                            } else if(option == "downgraded") { // Check if its going down
                                                setNewBlock(block, Material.SPRUCE_WOOD_STAIRS);
                                            }
                                            effect(blocktype, (byte) blockdatatype);
                                            losestairuse();
                                        }

                                        // JungleWood to WoodStair
                                        if (blocktype == Material.JUNGLE_WOOD_STAIRS)
                                        {
                                            if(option == "upgraded") { // Check if its going up
                                                setNewBlock(block, Material.WOOD_STAIRS);
                                            } else if(option == "downgraded") { // Check if its going down
                                                setNewBlock(block, Material.BIRCH_WOOD_STAIRS);
                                            }
                                            effect(blocktype, (byte) blockdatatype);
                                            losestairuse();
                                        }

                                        // Cobble to Brick
                                        if (blocktype == Material.COBBLESTONE_STAIRS)
                                        {
                                            // The six-type stone stair ring starts here;
                                            // downgrading from cobblestone stairs jumps to quartz
                                            // stairs at the far end.
                                            if(option == "upgraded") { // Check if its going up
                                                setNewBlock(block, Material.BRICK_STAIRS);
                                            } else if(option == "downgraded") { // Check if its going down
                                                setNewBlock(block, Material.QUARTZ_STAIRS);
                                            }
                                            effect(blocktype, (byte) blockdatatype);
                                            losestairuse();
                                        }

                                        // Brick to SmoothStair
                                        if (blocktype == Material.BRICK_STAIRS)
                                        {
                                            // Brick stairs step forward to smooth stairs or back
                                            // to cobblestone stairs.
                                            if(option == "upgraded") { // Check if its going up
                                                setNewBlock(block, Material.SMOOTH_STAIRS);
                                            } else if(option == "downgraded") { // Check if its going down
                                                setNewBlock(block, Material.COBBLESTONE_STAIRS);
                                            }
                                            effect(blocktype, (byte) blockdatatype);
                                            losestairuse();
                                        }

                                        // SmoothStair to NetherBrick
                                        if (blocktype == Material.SMOOTH_STAIRS)
                                        {
                                            if(option == "upgraded") { // Check if its going up
                                                setNewBlock(block, Material.NETHER_BRICK_STAIRS);
                                            } else if(option == "downgraded") { // Check if its going down
                                                setNewBlock(block, Material.BRICK_STAIRS);
                                            }
                                            effect(blocktype, (byte) blockdatatype);
                                            losestairuse();
                                        }

                                        // NetherBrick to SandStone
                                        if (blocktype == Material.NETHER_BRICK_STAIRS)
                                        {
                                            if(option == "upgraded") { // Check if its going up
                                                setNewBlock(block, Material.SANDSTONE_STAIRS);
                                            } else if(option == "downgraded") { // Check if its going down
                                                setNewBlock(block, Material.SMOOTH_STAIRS);
                                            }
                                            effect(blocktype, (byte) blockdatatype);
                                            losestairuse();
                                        }

                                        // SandStone to QuartzStair
                                        if (blocktype == Material.SANDSTONE_STAIRS)
                                        {
                                            if(option == "upgraded") { // Check if its going up
                                                setNewBlock(block, Material.QUARTZ_STAIRS);
                                            } else if(option == "downgraded") { // Check if its going down
                                                setNewBlock(block, Material.NETHER_BRICK_STAIRS);
                                            }
                                            effect(blocktype, (byte) blockdatatype);
                                            losestairuse();
                                        }

                                        // QuartzStair to CobbleStair
                                        if (blocktype == Material.QUARTZ_STAIRS)
                                        {
                                            if(option == "upgraded") { // Check if its going up
                                                setNewBlock(block, Material.COBBLESTONE_STAIRS);
                                            } else if(option == "downgraded") { // Check if its going down
                                                setNewBlock(block, Material.SANDSTONE_STAIRS);
                                            }
                                            effect(blocktype, (byte) blockdatatype);
                                            losestairuse();
                                        }

                                        // All StainedClay to another StainedClay
                                        if (blocktype == Material.STAINED_CLAY)
                                        {
                                            if (blockdata == blockdatatype)
                                            {
                                                if(option == "upgraded") { // Check if its going up
                                                    // Stained clay wraps through sixteen values like
                                                    // wool.
                                                    if (++blockdatatype == 16) // Add up 1 and see if its 16
                                                        blockdatatype = 0; // Reset blockdata
                                                } else if(option == "downgraded") { // Check if its going down
                                                    if(--blockdatatype == -1) // Lower 1 and see if its -1
                                                        blockdatatype = 15; // Reset data to 15 ( Max data for this block )
                                                }
                                                setNewBlock(block, Material.STAINED_CLAY, (byte) blockdatatype);
                                                effect(blocktype, (byte) blockdatatype);
                                                losewooluse();
                                            }
                                        }

                                        // All Carpet to another Carpet
                                        if (blocktype == Material.CARPET)
                                        {
                                            if (blockdata == blockdatatype)
                                            {
                                                // Carpet wraps through sixteen values and shares the
                                                // wool-style use loss.
                                                if(option == "upgraded") { // Check if its going up
                                                    if (++blockdatatype == 16) // Add up 1 and see if its 16
                                                        blockdatatype = 0; // Reset blockdata
                                                } else if(option == "downgraded") { // Check if its going down
                                                    if(--blockdatatype == -1) // Lower 1 and see if its -1
                                                        blockdatatype = 15; // Reset data to 15 ( Max data for this block )
                                                }
                                                setNewBlock(block, Material.CARPET, (byte) blockdatatype);
                                                effect(blocktype, (byte) blockdatatype);
                                                losewooluse();
                                            }
                                        }

                                        // | Thin_glass to itemstack glass pane
                                        if (blocktype == Material.THIN_GLASS)
                                        {
                                            // A pane is replaced by air and dropped as one pane
                                            // item, with no effect and no use lost.
                                            block.setType(Material.AIR);
                                            ItemStack glass_pane = new ItemStack (Material.THIN_GLASS, 1);
                                            world.dropItem(location, glass_pane);
                                        }

                                        // | Glass to itemstack glass
                                        if (blocktype == Material.GLASS)
                                        {
                                            // Glass is replaced by air and dropped as one glass
                                            // item, with no effect and no use lost.
                                            block.setType(Material.AIR);
                                            ItemStack glass_block = new ItemStack (Material.GLASS, 1);
                                            world.dropItem(location, glass_block);
                                        }
                                    }
                                    catch (Exception e) { plugin.getLogger().warning("Could not change the block: " + e); }
                                }
                            }
                        }
                        else
                        {
                            // No lore found on the MagicStaff
                            player.sendMessage(magicstaff + ChatColor.RED + " You aren't using the real MagicStaff, Shame on you!");
                        }
                    }
                    else // See if the MagicStaff is broken
                    {
                        // Reached when the parsed count is exactly 0: the staff is taken out of
                        // the inventory and the handler returns, so no block changes on this
                        // click.
                        player.sendMessage(magicstaff + "You tried to use your MagicStaff but your MagicStaff is broken! It will be destroyed!");
                        // Remove item
                        player.getInventory().removeItem(item);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Lowers the count on mainitem by one in survival mode and rewrites the first lore line as the
     * gold Uses: [count/100] text. The count is read from characters 9 to 11 of that line, which
     * hold up to three digits followed by the start of /100. Other lore lines are dropped when the
     * list is cleared, so afterwards the staff keeps only the uses line.
     */
    private void loseoneuse() // Remove 1 of the total uses
    {
        // The lore is read fresh from mainitem, but the rewritten list is stored through mainmeta
        // below, so both must belong to the same click.
        List<String> lore = mainitem.getItemMeta().getLore(); // Set lore to list lore

        String uses = lore.get(0); // Set uses to first list
        char[] cha = new char[3]; // Create char with size 3
        cha[0] = uses.charAt(9); // Detect 1 on Magicstaff
        cha[1] = uses.charAt(10); // Detect 2 on Magicstaff
        cha[2] = uses.charAt(11); // Detect 3 on Magicstaff
        // Worked cases for the three characters: the line for 100 uses gives 100, the line for 57
        // gives 57/, and the line for 5 gives 5/1.
        String usesleft = String.valueOf(cha[0]) + cha[1] + cha[2]; // Set the left number to usesleft
        // Strips what follows the digits. 57/ loses the slash and becomes 57, while 5/1 ends in 1,
        // so the whole /1 is removed to leave 5; replacing only the slash would have turned it
        // into 51.
        if (usesleft.contains("/")) {
            if (usesleft.endsWith("1")) {
                usesleft = usesleft.replace("/1", ""); // Remove '/' on the MagicStaff
            } else {
                usesleft = usesleft.replace("/", ""); // Remove '/' on the MagicStaff
            }
        }
        // A line that does not follow the expected layout makes valueOf throw; callers in
        // onPlayerClick run inside a try, so the change is logged rather than finishing.
        int use = Integer.valueOf(usesleft); // Set left number to int

        // Only survival mode lowers the count. In other game modes use keeps the parsed value, and
        // the lore is still rebuilt with that same number.
        if (mainplayer.getGameMode() == GameMode.SURVIVAL) // If survival, lose use
        {
            use--; // Remove 1 use
            // checkBroken is called with the count after the decrement, so its warning fires on
            // the use that brings the count to exactly 0.
            checkBroken(use); // Check if the staff is broken
        }

        // Rebuilt in exactly the layout that the parsers in onPlayerClick and in these helpers
        // expect, with the total written as /100 each time.
        uses = (ChatColor.GOLD + "Uses: [") + use + "/100]"; // Set new uses for lore
        // Clearing and then adding at index 0 leaves the uses line as the single lore line.
        lore.clear(); // Celar last lore
        lore.add(0, uses); // Add uses the first line
        // The lore goes on mainmeta, the meta captured at the start of the click; without the
        // setItemMeta call that follows, the held item would keep its old count.
        mainmeta.setLore(lore); // Refresh lore to the magicstaff
        // Storing the meta back is what makes the new count visible on the staff and readable on
        // the next click.
        mainitem.setItemMeta(mainmeta);
    }

    /**
     * Same parse and rewrite as loseoneuse, with two differences: in survival a use is lost only
     * when randomInt is 15 or less, 16 of the 100 values, and a count of 0 or less also takes the
     * staff out of the inventory at once.
     */
    private void losewooluse() // Remove 1 of the total uses
    {
        List<String> lore = mainitem.getItemMeta().getLore(); // Get lore list

        String uses = lore.get(0); // Set to first list
        char[] cha = new char[3]; // Create an new char with 3 characters
        cha[0] = uses.charAt(9);
        cha[1] = uses.charAt(10);
        cha[2] = uses.charAt(11);
        String usesleft = String.valueOf(cha[0]) + cha[1] + cha[2]; // End results sums from clusters
        if (usesleft.contains("/")) {
            if (usesleft.endsWith("1")) {
                usesleft = usesleft.replace("/1", "");
            } else {
                usesleft = usesleft.replace("/", "");
            }
        }
        int use = Integer.valueOf(usesleft); // Set string to int

        // Outside survival mode the roll is skipped and the count never drops.
        if (mainplayer.getGameMode() == GameMode.SURVIVAL) {
            // See if you lose a use now or not depending on a chance
            int randomInt = (int) (Math.random() * 100);
            // (int)(Math.random() * 100) is 0 to 99, so this branch runs on 16% of calls.
            if (randomInt <= 15)
            {
                use--;
                checkBroken(use);
            }
        }
        uses = (ChatColor.GOLD + "Uses: [") + use + "/100]"; // Set display
        // Unlike the other helpers, this one removes the item as soon as the count reaches 0 or
        // less, instead of waiting for the broken test on the next right click; the lore is still
        // set on mainitem afterwards.
        if (use <= 0)
            mainplayer.getInventory().remove(mainitem);

        lore.clear(); // Clear old lore
        lore.add(0, uses); // Add up the new lore
        mainmeta.setLore(lore); // Refresh the lore
        mainitem.setItemMeta(mainmeta);
    }

    /**
     * Parses and rewrites the uses line like loseoneuse, but in survival it lowers the count only
     * on a roll of 20 or less, 21 of the 100 values; it never removes the item itself.
     */
    private void losestairuse() {
        List<String> lore = mainitem.getItemMeta().getLore(); // Get lore list

        String uses = lore.get(0); // Set to first list
        char[] cha = new char[3]; // Create an new char with 3 characters
        cha[0] = uses.charAt(9);
        cha[1] = uses.charAt(10);
        cha[2] = uses.charAt(11);
        String usesleft = String.valueOf(cha[0]) + cha[1] +  cha[2]; // End results sums from clusters
        if (usesleft.contains("/")) {
            if (usesleft.endsWith("1")) {
                usesleft = usesleft.replace("/1", "");
            } else {
                usesleft = usesleft.replace("/", "");
            }
        }
        int use = Integer.valueOf(usesleft); // Set string to int

        if (mainplayer.getGameMode() == GameMode.SURVIVAL) {
            // See if you lose a use now or not depending on a chance
            int randomInt = (int) (Math.random() * 100);
            // 21% chance per stair swap; on the other 79% the lore is rewritten with the unchanged
            // count.
            if (randomInt <= 20)
            {
                use--;
                checkBroken(use);
            }
        }
        // The same layout as the other helpers, so the parser at the top of onPlayerClick can
        // still read the count.
        uses = (ChatColor.GOLD + "Uses: [") + use + "/100]"; // Set display
        lore.clear(); // Clear old lore
        lore.add(0, uses); // Add up the new lore
        mainmeta.setLore(lore); // Refresh the lore
        mainitem.setItemMeta(mainmeta);
    }

    /**
     * Slab and double-slab changes go through here: the same parse and rewrite as loseoneuse, with
     * a chance-based loss in survival and no item removal.
     */
    private void losestepuse()
    {
        List<String> lore = mainitem.getItemMeta().getLore(); // Get lore list

        String uses = lore.get(0); // Set to first list
        char[] cha = new char[3]; // Create an new char with 3 characters
        cha[0] = uses.charAt(9);
        cha[1] = uses.charAt(10);
        cha[2] = uses.charAt(11);
        String usesleft = String.valueOf(cha[0]) + cha[1] +  cha[2]; // End results sums from clusters
        if (usesleft.contains("/")) {
            if (usesleft.endsWith("1")) {
                usesleft = usesleft.replace("/1", "");
            } else {
                usesleft = usesleft.replace("/", "");
            }
        }
        int use = Integer.valueOf(usesleft); // Set string to int

        if (mainplayer.getGameMode() == GameMode.SURVIVAL) {
            // See if you lose a use now or not depending on a chance
            int randomInt = (int) (Math.random() * 100);
            // randomInt <= 30 covers 31 of the 100 values, so a slab change costs a use about 31%
            // of the time.
            if (randomInt <= 30) {
                use--;
                checkBroken(use);
            }
        }
        // Rewritten even when no use was lost, which also trims the lore down to this one line.
        uses = (ChatColor.GOLD + "Uses: [") + use + "/100]"; // Set display
        lore.clear(); // Clear old lore
        lore.add(0, uses); // Add up the new lore
        mainmeta.setLore(lore); // Refresh the lore
        mainitem.setItemMeta(mainmeta);
    }

    /**
     * Only warns: it sends two messages to mainplayer when the count is exactly 0 and changes
     * nothing. The staff is removed when it is next right-clicked on a block with a count of 0, or
     * at once if losewooluse brought the count down.
     */
    private void checkBroken(int uses)
    {
        try {
            // Tested with == 0, so a count that goes from 1 straight past 0 on one click gets no
            // warning.
            if (uses == 0) {
                mainplayer.sendMessage(magicstaff + ChatColor.GREEN + " The MagicStaff is broken! Do you want to keep the MagicStaff?");
                mainplayer.sendMessage(magicstaff + ChatColor.GREEN + " Please type: '/ms repair' | if you want to keep the MagicStaff!");
            }
        } catch (Exception e) {}
    }

    /**
     * Changes only the type; used for swaps where no data value is chosen, such as flowers,
     * mushrooms and stairs.
     */
    private void setNewBlock(Block block, Material material) // Set new block
    {
        block.setType(material);
    }
    /**
     * Used by the cycles that change data, with the type passed in to match the block being
     * cycled.
     */
    private void setNewBlock(Block block, Material material, byte newData) // Set the new block with blockdata
    {
        block.setType(material);
        // Data is written after the type, so the value picked for the cycle is the one left on the
        // block once both calls finish.
        block.setData(newData);
    }

    /**
     * Plays a random burst at mainlocation, then the step sound for the given material twice.
     * nextInt(7) draws 0 to 6 with equal weight: 0 plays spawner flames, and 1 to 6 play a
     * potion-break burst whose data argument is either the drawn number itself or a fixed integer.
     */
    void effect(Material material, byte blockdata) // Set effect
    {
        Random randomcolor = new Random();
        // The bound 6 + 1 = 7 is exclusive, so each of the seven cases below can be drawn.
        int color = randomcolor.nextInt(6 + 1);

        if (color == 0) {
            // This effect takes no data, so null is passed.
            mainworld.playEffect(mainlocation, Effect.MOBSPAWNER_FLAMES , null); // Flame effect
        }
        else if (color == 1) {
            // For draws 1, 2 and 5 the drawn number itself is passed as the data argument; draws
            // 3, 4 and 6 pass fixed integers instead.
            mainworld.playEffect(mainlocation, Effect.POTION_BREAK, color); // Colored effect
        }
        else if (color == 2) {
            mainworld.playEffect(mainlocation, Effect.POTION_BREAK, color); // Colored effect
        }
        else if (color == 3) {
            mainworld.playEffect(mainlocation, Effect.POTION_BREAK, 3211519); // Colored effect
        }
        else if (color == 4) {
            mainworld.playEffect(mainlocation, Effect.POTION_BREAK, 16762387); // Colored effect
        }
        else if (color == 5) {
            mainworld.playEffect(mainlocation, Effect.POTION_BREAK, color); // Colored effect
        }
        else if (color == 6) {
            mainworld.playEffect(mainlocation, Effect.POTION_BREAK, 5574774); // Colored effect
        }

        // STEP_SOUND takes the material whose break sound and particles it shows; callers pass the
        // type the block had before the change.
        mainworld.playEffect(mainlocation, Effect.STEP_SOUND , material); // Place block effect
        // The second call repeats the same sound and particles at the same spot, so each change
        // plays them twice.
        mainworld.playEffect(mainlocation, Effect.STEP_SOUND , material); // Double break effect
    }
}
