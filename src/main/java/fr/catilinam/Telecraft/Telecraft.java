package main.java.fr.catilinam.Telecraft;

import org.bstats.bukkit.Metrics;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Telecraft extends JavaPlugin implements Listener {

    // init variables
    public final ConfigUtils conf = new ConfigUtils(this);
    /**
     * Every component is built here with the plugin instance, before onEnable runs, so
     * constructors must not depend on the config or on the server being ready.
     */
    public final PersistantMetas stMetas = new PersistantMetas(this);
    public final StrangeRune stRune = new StrangeRune(this);
    public final StrangeBlock stBlock = new StrangeBlock(this);
    public final CraftRecipes stRecipes = new CraftRecipes(this);
    public final CraftListener craftlistener = new CraftListener(this);
    public final StrangeEvent strangeEvent = new StrangeEvent(this);
    public final BackupRunes backupRunes = new BackupRunes(this);
    public final StrangeUtils stU = new StrangeUtils(this);
    public final ChestRune stChest =  new ChestRune(this);
    public final UpdateChecker stUpdateChecker = new UpdateChecker(this);
    public final ClearLagEvent clearlagevent = new ClearLagEvent(this);


    @Override
    public void onEnable() {
        getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "#####################");
        getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "# telecraft.example #");
        getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "#####################");
        // Check le config
        try {
            conf.initConfig();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Ajout des metas pour les entitée
        stMetas.InitPersistantMetas();

        //Initialisation des recettes de craft
        stRecipes.registerRecipes();
        // Initialisation des listener
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(craftlistener, this);
        pm.registerEvents(strangeEvent, this);

        // vérif / création de la list des runes
        backupRunes.checkBackupFile();

        // Parcour tous les mondes et vérifie si y a des runes pour les activer
        for (final World wld : getServer().getWorlds()) {
            // Each world loaded at startup is scanned by name so its saved runes are active again.
            backupRunes.CheckRunesBlocs(wld.getName());
        }
        //Handle Simple Command
        getCommand("runesclean").setExecutor(new CommandsClean(this));
        getCommand("runesreload").setExecutor(new CommandsReload(this));
        getCommand("runesdebug").setExecutor(new CommandsDebug(this));
        //Active Metrics
        int pluginId = 6798;
        // The plugin id passed to Metrics here is fixed.
        new Metrics(this, pluginId);
        //Check new Version
        if (conf.ATR_CheckUpdate) {
            // The version check runs off the main server thread because it makes a blocking HTTP
            // request.
            Bukkit.getScheduler().runTaskAsynchronously(this, new Runnable() {
                @Override
                public void run() {
                    // code à omettre ici car lourde sinon pour le serveur
                    stUpdateChecker.checkVersion();
                }
            });
        }

        // This listener is registered only when ClearLag is installed, so there is no hard
        // dependency on it.
        if(pm.getPlugin("ClearLag") != null)   pm.registerEvents(clearlagevent, this);
    }

    @Override
    public void onDisable() {}
}
