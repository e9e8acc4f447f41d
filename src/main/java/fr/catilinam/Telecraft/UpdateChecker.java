/*
 * Fetches the version page with Jsoup and compares the text of its #version element with the
 * plugin's declared version, then prints to the console either an outdated notice with the #file
 * text as download location or an up-to-date message. checkVersion fetches the page once and
 * passes that same Document to getVersion and releaseUrl.
 */
package main.java.fr.catilinam.Telecraft;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class UpdateChecker {
    Telecraft plugin;
    private String url = "https://telecraft.example/plugins/telecraft/version";

    public UpdateChecker (Telecraft instance){
        plugin = instance;
    }
    /**
     * Returns null after printing the IOException, so callers must check before use.
     */
    private Document doc(String url){
        try {
            return Jsoup.connect(url).get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The last matching element wins; with none, "1.0" is returned.
     */
    public String getVersion(Document doc){
        String version = "1.0";
        Elements versions = doc.select("#version");
        for (Element cont : versions){
            version = cont.text();
        }
        return version;
    }
    /**
     * Yields an empty string when the page has no #file element.
     */
    public String releaseUrl(Document doc){
        String url = "";
        Elements files = doc.select("#file");
        for (Element cont : files){
            url = cont.text();
        }
        return url;
    }
    public void checkVersion() {
        String curVersion = plugin.getDescription().getVersion();
        Document versionDoc = doc(url);
        // the version page could not be fetched
        if (versionDoc == null) return;
        String lastVersion = getVersion(versionDoc);
        // Plain string equality: local "1.2" against remote "1.10" counts as outdated, whichever
        // is newer.
        if ( ! curVersion.equals(lastVersion)) {

            plugin.getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + "[TeleCraft] your current version is outdated : " + curVersion);
            plugin.getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + "[TeleCraft] update to the latest version : " + lastVersion);
            plugin.getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + "[TeleCraft] you can download it here : " + releaseUrl(versionDoc));
        } else {
            plugin.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[TeleCraft] you have the latest version, good game !");
        }
    }
}
