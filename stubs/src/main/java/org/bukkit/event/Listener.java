// Stand-in for the Bukkit API (no registry here serves it): an object with event handlers.
package org.bukkit.event;

public interface Listener {}
