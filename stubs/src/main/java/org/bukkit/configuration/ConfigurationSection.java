// Stand-in for the Bukkit API (no registry here serves it): a section of a configuration, read and
// written by dotted paths; a value missing here is read from its defaults.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected final Map<String, Object> values = new LinkedHashMap<>();
    protected ConfigurationSection defaults;

    public Object get(String path) {
        int dot = path.indexOf('.');
        Object value = values.get(dot < 0 ? path : path.substring(0, dot));
        if (dot >= 0) {
            value = value instanceof ConfigurationSection ? ((ConfigurationSection) value).get(path.substring(dot + 1)) : null;
        }
        // Sections made by set or load have no defaults, so reading through one, as
        // getConfigurationSection("a").get("b"), never reaches a default, unlike Bukkit.
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    /** A null value removes the path. */
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) values.remove(path);
            else values.put(path, value);
            return;
        }
        Object child = values.get(path.substring(0, dot));
        if (!(child instanceof ConfigurationSection)) values.put(path.substring(0, dot), child = new ConfigurationSection());
        ((ConfigurationSection) child).set(path.substring(dot + 1), value);
    }

    /**
     * Counts defaults as set, unlike Bukkit, which ignores them unless copyDefaults is on.
     */
    public boolean isSet(String path) { return get(path) != null; }
    /**
     * Ignores deep and gives the live key set, where Bukkit gives a new set.
     */
    public Set<String> getKeys(boolean deep) { return values.keySet(); }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public void setDefaults(ConfigurationSection defaults) { this.defaults = defaults; }

    public void addDefault(String path, Object value) {
        if (defaults == null) defaults = new ConfigurationSection();
        defaults.set(path, value);
    }

    /** Fills this section from a parsed YAML mapping, nested mappings becoming sections. */
    protected void load(Map<?, ?> map) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                ConfigurationSection section = new ConfigurationSection();
                section.load((Map<?, ?>) value);
                value = section;
            }
            values.put(String.valueOf(entry.getKey()), value);
        }
    }

    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            map.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
        }
        return map;
    }
}
