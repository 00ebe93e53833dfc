/*
 * Defines a Bukkit plugin with a named, enchanted gold shovel item called MagicStaff, a shaped
 * crafting recipe for it that is registered on enable, and a MagicStaff command. GoldSpade builds
 * the item through rename and GoldSpadeLore, and GoldSpadeRecipe uses a fresh staff as the recipe
 * result. The command handler reuses these builders: Kit gives out a new staff, and Repair finds a
 * held staff by material, name and lore, then restores its lore.
 */
package me.melleria.MagicStaff;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {  
    @Override  
    public void onEnable() {
        // Writes the bundled config.yml to the data folder only when no config file exists there
        // yet.
        saveDefaultConfig();
        PluginManager pm = this.getServer().getPluginManager();
        pm.registerEvents(new PlayerListener(this), this);
        getLogger().info("is enabled!");
        // Add the crafting recipe.
        Bukkit.addRecipe(GoldSpadeRecipe());
    }  
    @Override  
    public void onDisable() {  
        getLogger().info("is disabled!");  
    }
    /**
     * Repair matches a held item's display name against this value.
     */
    public String MagicStaffName = "MagicStaff";
    public ItemStack GoldSpade() {
    	ItemStack GoldSpade = new ItemStack(Material.GOLD_SPADE);
    	GoldSpade = rename(GoldSpade, MagicStaffName, GoldSpadeLore());
    	ItemMeta itemMeta = GoldSpade.getItemMeta();
    	itemMeta.setDisplayName("MagicStaff");
    	//Enchantment Effect
    	itemMeta.addEnchant(Enchantment.OXYGEN, 1, true);
    	GoldSpade.setItemMeta(itemMeta);
    	// Durability is the damage value, so the staff starts one point below full.
    	GoldSpade.setDurability((short) 1);
    	return GoldSpade;
    }
    /**
     * Builds a new list on each call, with the uses line at its full count of 100.
     */
    public List<String> GoldSpadeLore() {
        List<String> SpadeLore = new ArrayList<String>();
        SpadeLore.add(ChatColor.GOLD + "Uses: [100/100]");
        SpadeLore.add(ChatColor.DARK_AQUA + "by StaffSmith");
        return SpadeLore;
    }
    public ShapedRecipe GoldSpadeRecipe() {
        ShapedRecipe recipe = new ShapedRecipe(GoldSpade());
        // Reading top to bottom, the rows are emerald, diamond, emerald; then diamond, blaze rod,
        // diamond; then blank, blaze rod, blank.
        recipe.shape(new String[] { "EDE", "DBD", " B " });
        recipe.setIngredient('E', Material.EMERALD);
        recipe.setIngredient('D', Material.DIAMOND);
        recipe.setIngredient('B', Material.BLAZE_ROD);
        return recipe;
    }
    //Rename Items
    public ItemStack rename(ItemStack magicstaff, String name, List<String> lore) {
        ItemMeta meta = magicstaff.getItemMeta();
        // A null name or lore leaves that part of the meta unchanged, and Repair relies on this to
        // replace only the lore.
        if (name != null) {
            meta.setDisplayName(name);
        }
        if (lore != null) {
            meta.setLore(lore);
        }
        magicstaff.setItemMeta(meta);
        return magicstaff;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]){
    	// Every branch needs a Player, so console senders only get a refusal.
    	if (sender instanceof Player){     	 
    		Player player = (Player) sender;
    	if(cmd.getName().equalsIgnoreCase("MagicStaff") || cmd.getName().equalsIgnoreCase("ms")){
    	//No arguments
            if(args.length == 0) {
            	sender.sendMessage(ChatColor.RED + "Get the recipe of the staff by typing: /MagicStaff Recipe");
            	sender.sendMessage(ChatColor.RED + "Repair the MagicStaff by typing: /MagicStaff Repair");
        	    sender.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.GOLD + "MagicStaff" + ChatColor.DARK_AQUA + "] " + ChatColor.GREEN + "- Plugin made by StaffSmith!");
                }
            //Recipe
            if(args.length == 1 && args[0].equalsIgnoreCase("Recipe")) {
            	// Each cell is three characters wide, and blank cells use four spaces, so the chat
            	// lines show the same grid as the recipe shape.
            	String Gold = ChatColor.GOLD + " B ";
                String Aqua = ChatColor.AQUA + " D ";
                String Green = ChatColor.GREEN + " E ";
                String Gray = ChatColor.GRAY + "|";
                sender.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.GOLD + "MagicStaff" + ChatColor.DARK_AQUA + "] " + ChatColor.GREEN + "Recipe:");
        	    sender.sendMessage("");
                sender.sendMessage(Gray + Green + Gray + Aqua + Gray + Green + Gray + ChatColor.WHITE + " -- " + ChatColor.GREEN + " E = Emerald");
                sender.sendMessage(Gray + Aqua + Gray + Gold + Gray + Aqua + Gray + ChatColor.WHITE + " -- " + ChatColor.AQUA + " D = Diamond");
                sender.sendMessage(Gray + "    " + Gray + Gold + Gray + "    " + Gray + ChatColor.WHITE + " -- " + ChatColor.GOLD + " B = Blaze Rod");
                }
            //Kits
            if(args.length == 1 && args[0].equalsIgnoreCase("Kit")){
            	 // Players who are not operators get no reply.
            	 if(player.isOp()){
            		 player.getInventory().addItem(GoldSpade()); }         
                     }
            //Credits
            if(args.length == 1 && args[0].equalsIgnoreCase("credits")){
            	if(player.isOp()){
        	    player.sendMessage("+-"+ChatColor.DARK_AQUA + "[" + ChatColor.GOLD + "MagicStaff" + ChatColor.DARK_AQUA + "] " + ChatColor.GREEN + "Credits" + ChatColor.WHITE + " -+");
        	    player.sendMessage(ChatColor.GOLD + "Version: " +ChatColor.RED + this.getDescription().getVersion() + ChatColor.GOLD + ".");
        	    player.sendMessage(ChatColor.GOLD + "Author: " + ChatColor.RED + this.getDescription().getAuthors() + ChatColor.GOLD + ".");
            }
           }
            //Repair
            if(args.length == 1 && args[0].equalsIgnoreCase("Repair")){
            	ItemStack item = player.getItemInHand();
            	// The held item must be a gold shovel, have a display name equal to MagicStaffName
            	// and have lore; any other item is skipped with no message.
            	if(item.getType() == Material.GOLD_SPADE && MagicStaffName.equals(item.getItemMeta().getDisplayName()) && item.getItemMeta().getLore() != null){
            	    // A null name keeps the display name and only resets the lore to the full use
            	    // count.
            	    rename(item, null, GoldSpadeLore()); }
            }
    }
    }
	else{sender.sendMessage("You can't use the command from console!");} //Console
    // Returning true in every case stops Bukkit from printing usage text, even when the arguments
    // match no branch.
    return true;
    }
}
