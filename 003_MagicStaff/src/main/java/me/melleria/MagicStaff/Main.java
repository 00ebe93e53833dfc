/*
 * Builds a named, enchanted golden shovel called MagicStaff, adds a shaped crafting recipe that
 * produces it, and answers the MagicStaff command. On enable it writes the default config,
 * registers the listener created with the plugin, then adds the recipe. The recipe's result comes
 * from GoldSpade(), which uses rename() and GoldSpadeLore() to set the name and lore. Players can
 * use the command to see help, draw the recipe grid in chat, or, if they are operators, receive
 * the staff directly.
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

public class Main extends JavaPlugin{
	
	/**
	 * The listener is built during field initialization, before onEnable runs, and only starts
	 * receiving events once it is registered there.
	 */
	public PlayerListener pl = new PlayerListener(this);
	
	// On load
	public void onEnable() {
		// If the plugin doesn't have a config.yml, make one
		this.saveDefaultConfig();
		
		// Register events
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(pl, this);
		
		// Output that it has completed!
		getLogger().info("is enabled!");
		
		// Add the recipe!
		Bukkit.addRecipe(GoldSpadeRecipe());
	
	}
		
	// On un-load
	public void onDisable() {
		getLogger().info("is disabled!");
	}
	
	public String MagicStaffName = "MagicStaff";
	
	// Creating the GoldSpade with the name MagicStaff
	public ItemStack GoldSpade() {
		ItemStack GoldSpade = new ItemStack(Material.GOLD_SPADE);
		GoldSpade = rename(GoldSpade, MagicStaffName, GoldSpadeLore());
		ItemMeta itemMeta = GoldSpade.getItemMeta();
		itemMeta.setDisplayName("MagicStaff");
		// The true flag lets this level-1 enchantment be added without level limits; it gives the
		// staff its enchanted look.
		itemMeta.addEnchant(Enchantment.OXYGEN, 1, true);
		GoldSpade.setItemMeta(itemMeta);
		// On a tool this sets the damage value, so each staff starts with one point of damage.
		GoldSpade.setDurability((short) 1);
		return GoldSpade;
	}
	
	// Setting the lore for the GoldSpade / Magic Staff
	public List<String> GoldSpadeLore() {
		List<String> SpadeLore = new ArrayList<String>();
		// The "[100/100]" text is plain lore, not a counter this class updates.
		SpadeLore.add(ChatColor.GOLD + "Uses: [100/100]");
		SpadeLore.add(ChatColor.DARK_AQUA + "by StaffMaker");
		return SpadeLore;
	}
	
	// Create the crafting recipe
	public ShapedRecipe GoldSpadeRecipe() {
		ShapedRecipe recipe = new ShapedRecipe(GoldSpade());
		// A space is an empty slot: emerald-diamond-emerald on top, diamond-blaze rod-diamond in
		// the middle, and a blaze rod alone in the bottom center.
		recipe.shape("EDE", "DBD", " B ");
		recipe.setIngredient('E', Material.EMERALD);
	    recipe.setIngredient('D', Material.DIAMOND);
	    recipe.setIngredient('B', Material.BLAZE_ROD);
		return recipe;
	}
	
	// Renaming items used for MagicStaff
		public ItemStack rename(ItemStack magicstaff, String name, List<String> lore)
		{
			ItemMeta meta = magicstaff.getItemMeta();
				// Name the item
				if(name != null){
					meta.setDisplayName(name);
				}
				// Lore of the item
				if(lore != null)
				{
					meta.setLore(lore);
				}
			magicstaff.setItemMeta(meta);
			return magicstaff;
		}
	
	@Override 
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (sender instanceof Player) {
			Player player = (Player)sender;
			
			if (cmd.getName().equalsIgnoreCase("MagicStaff") || cmd.getName().equalsIgnoreCase("ms")) {
				if (args.length == 0) {
					sender.sendMessage(ChatColor.RED + "Get the recipe of the staff by typing: /MagicStaff Recipe");
					sender.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.GOLD + "MagicStaff" + ChatColor.DARK_AQUA + "] " + ChatColor.GREEN + "- Plugin made by StaffMaker!");
					return true;
				}
				if (args.length == 1 && args[0].equalsIgnoreCase("Recipe")) {
					String Gold = ChatColor.GOLD + " B ";
					String Aqua = ChatColor.AQUA + " D ";
					String Green = ChatColor.GREEN + " E ";
					String Gray = ChatColor.GRAY + "|";
					sender.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.GOLD + "MagicStaff" + ChatColor.DARK_AQUA + "] " + ChatColor.GREEN + "Recipe:");
					sender.sendMessage("");
					sender.sendMessage(Gray + Green + Gray + Aqua + Gray + Green + Gray + ChatColor.WHITE + " -- " + ChatColor.GREEN + " E = Emerald");
					sender.sendMessage(Gray + Aqua + Gray + Gold + Gray + Aqua + Gray + ChatColor.WHITE + " -- " + ChatColor.AQUA + " D = Diamond");
					// The four-space cells stand in for the empty corner slots of the bottom row.
					sender.sendMessage(Gray + "    " + Gray + Gold + Gray + "    " + Gray + ChatColor.WHITE + " -- " + ChatColor.GOLD + " B = Blaze Rod");
					return true;
				}
				// If a non-operator types "kit", or any other argument is given, the code falls
				// through to return false, and Bukkit then shows the command's usage text.
				if (args.length == 1 && args[0].equalsIgnoreCase("kit") && player.isOp()) {
					player.getInventory().addItem(GoldSpade());
					return true;
				}
			}
		} else {
			sender.sendMessage("You can't use the command from console!");
			return true;
		}
		
		return false;
	}
}
