/* Stand-in for Bukkit's PluginDescriptionFile: what a plug-in's plugin.yml says. See shared/standin.md. */
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final String name, main, version;
    private final List<String> authors = new ArrayList<>();
    private final Map<String, List<String>> commands = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(String yaml) {
        Map<String, Object> map = new Yaml().load(yaml);
        // A missing key becomes the text "null" here, whereas Bukkit rejects a file without name,
        // main or version with an InvalidDescriptionException.
        name = String.valueOf(map.get("name"));
        main = String.valueOf(map.get("main"));
        version = String.valueOf(map.get("version"));
        authors.addAll(list(map.get("author")));
        authors.addAll(list(map.get("authors")));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) map.getOrDefault("commands", Map.of());
        declared.forEach((command, settings) -> commands.put(command, list(settings == null ? null : settings.get("aliases"))));
    }

    private static List<String> list(Object value) {
        return value == null ? List.of() : value instanceof List<?> items ? items.stream().map(String::valueOf).toList() : List.of(String.valueOf(value));
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public String getVersion() {
        return version;
    }

    public List<String> getAuthors() {
        return authors;
    }

    /** Each command's name and its aliases. */
    public Map<String, List<String>> getCommands() {
        return commands;
    }
}
