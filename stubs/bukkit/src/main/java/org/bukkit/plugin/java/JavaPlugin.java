/* Stand-in for Bukkit's JavaPlugin: the base of a plug-in's main class, set up by the stand-in server. See shared/standin.md. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private URL source;
    private File dataFolder;
    private Logger logger;

    /** Called by the stand-in server once it has created the plug-in from the jar or folder at source. */
    public final void init(Server server, PluginDescriptionFile description, URL source, File dataFolder) {
        this.server = server;
        this.description = description;
        this.source = source;
        this.dataFolder = dataFolder;
        logger = new Logger(description.getName(), null) {
            @Override
            public void log(LogRecord record) {
                server.print("[" + getName() + "] " + record.getMessage());
            }
        };
    }

    @Override
    public String getName() {
        return description.getName();
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    /** Copies the plug-in's own config.yml into its data folder, unless one is there already. */
    public void saveDefaultConfig() {
        File config = new File(dataFolder, "config.yml");
        if (config.exists()) {
            return;
        }
        byte[] resource = Server.readResource(source, "config.yml");
        if (resource == null) {
            throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found in " + source);
        }
        try {
            dataFolder.mkdirs();
            Files.write(config.toPath(), resource);
        } catch (IOException e) {
            throw new IllegalStateException("Could not save " + config, e);
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
