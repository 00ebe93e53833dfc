/*
 * Adds a staff item, a golden shovel, that players can craft. On enable it registers the player
 * listener and a shaped recipe whose result comes from GoldSpade. A command shows that recipe in
 * chat, or gives the item straight away to operators. The recipe and the kit command both build
 * the item through GoldSpade, so a change to its name or damage reaches both.
 */
package me.melleria.MagicStaff;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	/**
	 * Display name written onto the staff through rename.
	 */
	public String MagicStaffName = "MagicStaff I";
    /**
     * The listener is built with this plugin instance when the field is set, before onEnable
     * registers it.
     */
    private PlayerListener PlayerListener = new PlayerListener(this);
    
	public void onEnable(){
        PluginManager pm = getServer().getPluginManager();	
        pm.registerEvents(PlayerListener, this);
		getLogger().info("[MagicStaff] is enabled!");
		Bukkit.addRecipe(GoldSpadeRecipe());
	}
	
	public void onDisable(){
		getLogger().info("[MagicStaff] is disabled!");
	}
	
	@SuppressWarnings({ "deprecation", "unchecked", "rawtypes" })
	public ItemStack GoldSpade(){
		ItemStack GoldSpade = new ItemStack(Material.GOLD_SPADE);
		
	        GoldSpade = this.rename(GoldSpade, this.MagicStaffName);
	        ItemMeta itemMeta = GoldSpade.getItemMeta();
	        itemMeta.setDisplayName("MagicStaff");	        
	        // Durability 1 means the staff starts with one point of damage rather than the zero of
	        // a new shovel.
	        GoldSpade.setDurability((short) 1);
		return GoldSpade;
	}

    public ShapedRecipe GoldSpadeRecipe() {
        ShapedRecipe recipe = new ShapedRecipe(GoldSpade());

        // Emerald-diamond-emerald on top, diamond-blaze-diamond in the middle, and one blaze rod
        // centred below; a space means an empty slot.
        recipe.shape(new String[]{"EDE", "DBD", " B "});

        recipe.setIngredient('E', Material.EMERALD);
        recipe.setIngredient('D', Material.DIAMOND);
        recipe.setIngredient('B', Material.BLAZE_ROD);
        return recipe;
    }
    
    public ItemStack rename(ItemStack item, String name) {
        ItemMeta meta = item.getItemMeta();
        // A null name keeps the existing display name but still writes the meta back.
        if (name != null) { meta.setDisplayName(name); }
        item.setItemMeta(meta);
        return item;
    }

	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Non-player senders get a fixed reply and true, so Bukkit prints no usage text.
		if(sender instanceof Player){
			Player player = (Player) sender;
				// The full command name and the short alias are accepted alike.
				if(cmd.getName().equalsIgnoreCase("MagicStaff") || cmd.getName().equalsIgnoreCase("ms")){				
					if((args.length == 0)){
						sender.sendMessage(ChatColor.RED + "Get the recipe of the staff by typing: /MagicStaff Recipe");
						sender.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.GOLD + "MagicStaff" + ChatColor.DARK_AQUA + "] " + ChatColor.GREEN + "- Plugin made by StaffCrafter!");
						return true;
					}
					
					// The match ignores case, so "recipe" and "RECIPE" both work.
					if((args.length == 1) && (args[0].equalsIgnoreCase("Recipe"))){
						String Gold = ChatColor.GOLD + " B ";
						String Aqua = ChatColor.AQUA + " D ";
						String Green = ChatColor.GREEN + " E ";
						String Gray = ChatColor.GRAY + "|";
						sender.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.GOLD + "MagicStaff" + ChatColor.DARK_AQUA + "] " + ChatColor.GREEN + "Recipe:");
						sender.sendMessage("");
						sender.sendMessage(Gray + Green + Gray + Aqua + Gray + Green + Gray + ChatColor.WHITE + " -- " + ChatColor.GREEN + " E = Emerald");
						sender.sendMessage(Gray + Aqua + Gray + Gold +Gray + Aqua + Gray + ChatColor.WHITE + " -- " + ChatColor.AQUA + " D = Diamond");
						// The bottom row draws the two empty corners as four spaces, so the grid
						// lines up with the recipe shape.
						sender.sendMessage(Gray + "    " +Gray + Gold +Gray + "    " + Gray + ChatColor.WHITE + " -- " + ChatColor.GOLD + " B = Blaze Rod");
						return true;
					}					
					// Only operators get the item; for anyone else the request falls through to
					// return false.
					if((args.length == 1) && (args[0].equalsIgnoreCase("kit")) && (player.isOp())){
						player.getInventory().addItem(GoldSpade());					
						return true;
					}
				}
			}else{
					sender.sendMessage("You're in console man!");
					return true;
				}
		// Reached for extra arguments, unknown subcommands or a kit request from a non-operator.
		return false;
		}
}
