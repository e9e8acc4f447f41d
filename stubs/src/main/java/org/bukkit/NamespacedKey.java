// Stand-in for the Bukkit API (no registry here serves it): a key named by a plugin.
package org.bukkit;

import java.io.Serializable;
import java.util.Locale;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey implements Serializable {
    private final String namespace;
    private final String key;

    /**
     * Bukkit rejects invalid key characters, but this stub does not.
     */
    public NamespacedKey(Plugin plugin, String key) {
        this.namespace = plugin.getName().toLowerCase(Locale.ROOT);
        this.key = key.toLowerCase(Locale.ROOT);
    }

    @Override
    public boolean equals(Object other) { return other instanceof NamespacedKey && toString().equals(other.toString()); }
    @Override
    public int hashCode() { return toString().hashCode(); }
    @Override
    public String toString() { return namespace + ":" + key; }
}
