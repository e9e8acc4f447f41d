// Stand-in for the Bukkit API (no registry here serves it): a plugin.
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {
    String getName();
    PluginDescriptionFile getDescription();
    Logger getLogger();
}
