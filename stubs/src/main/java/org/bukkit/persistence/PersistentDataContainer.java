// Stand-in for the Bukkit API (no registry here serves it): values kept on an item by key, each
// as its type's primitive.
package org.bukkit.persistence;

import java.io.Serializable;
import java.util.HashMap;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer implements PersistentDataAdapterContext, Serializable, Cloneable {
    private HashMap<NamespacedKey, Object> values = new HashMap<>();

    public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
        values.put(key, type.toPrimitive(value, this));
    }

    /** True only when the kept value is of the type's primitive type. */
    public <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type) {
        return type.getPrimitiveType().isInstance(values.get(key));
    }

    public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
        // A value of another type gives null here; Bukkit throws IllegalArgumentException.
        return has(key, type) ? type.fromPrimitive(type.getPrimitiveType().cast(values.get(key)), this) : null;
    }

    @Override
    public PersistentDataContainer clone() {
        try {
            PersistentDataContainer copy = (PersistentDataContainer) super.clone();
            copy.values = new HashMap<>(values);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
