// Stand-in for the Bukkit API (no registry here serves it): what a data type's conversions are
// handed.
package org.bukkit.persistence;

public interface PersistentDataAdapterContext {}
