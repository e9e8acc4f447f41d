// Stand-in for the Bukkit API (no registry here serves it): chat colours as section-sign codes.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), LIGHT_PURPLE('d'), RED('c'), YELLOW('e'), WHITE('f'), MAGIC('k');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00A7" + code; }

    /** Turns each altColorChar followed by a colour or format code into a section-sign code. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(chars[i + 1]) >= 0) {
                chars[i] = '\u00A7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }
}
