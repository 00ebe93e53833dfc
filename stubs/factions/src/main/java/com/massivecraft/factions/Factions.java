/* Stand-in for the Factions plug-in's main class: /f join and /f claim put state in. See shared/standin.md. */
package com.massivecraft.factions;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.massivecraft.factions.entity.BoardColls;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.UPlayer;

public class Factions extends JavaPlugin {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only a player can use /f");
        } else if (args.length == 2 && args[0].equalsIgnoreCase("join")) {
            // Joins any name without an invitation and creates a missing faction, unlike real
            // Factions, which joins only an existing faction that admits the player.
            UPlayer.get(player).setFaction(Faction.get(args[1]));
            sender.sendMessage("You joined the faction " + args[1]);
        } else if (args.length == 3 && args[0].equalsIgnoreCase("claim")) {
            Faction faction = UPlayer.get(player).getFaction();
            int chunkX = Integer.parseInt(args[1]) >> 4, chunkZ = Integer.parseInt(args[2]) >> 4;
            BoardColls.get().setFactionAt(chunkX, chunkZ, faction);
            sender.sendMessage("Chunk " + chunkX + "," + chunkZ + " is now the land of " + faction.getName());
        } else {
            sender.sendMessage("Usage: /f join <name> | /f claim <x> <z>");
        }
        return true;
    }
}
