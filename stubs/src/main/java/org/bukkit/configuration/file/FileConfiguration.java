// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.*;

public class FileConfiguration {
    /**
     * Flat keys; Bukkit splits dotted paths into sections.
     */
    private final Map<String, Object> values = new LinkedHashMap<>(), defaults = new LinkedHashMap<>();

    public void addDefault(String path, Object value) { defaults.put(path, value); }

    public FileConfiguration options() { return this; }

    /**
     * Copies now; Bukkit instead merges defaults whenever values are read.
     */
    public void copyDefaults(boolean copy) {
        if (copy) {
            defaults.forEach(values::putIfAbsent);
        }
    }

    public void set(String path, Object value) { values.put(path, value); }

    public Object get(String path) { return values.getOrDefault(path, defaults.get(path)); }

    public boolean getBoolean(String path) { return get(path) instanceof Boolean value && value; }

    public int getInt(String path) { return get(path) instanceof Number value ? value.intValue() : 0; }

    public void load(File file) throws IOException {
        values.putAll(new Yaml().load(Files.readString(file.toPath())));
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(options).dump(values));
    }
}
