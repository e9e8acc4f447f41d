// Stand-in for the Bukkit API (no registry here serves it): an RGB colour.
package org.bukkit;

import java.io.Serializable;

public final class Color implements Serializable {
    public static final Color PURPLE = new Color(0x800080);

    private final int rgb;

    private Color(int rgb) { this.rgb = rgb; }
}
