/*
 * Holds the plugin's settings as static fields shared by the whole server and saves them to the
 * plugin config. init must be called first with the plugin. load then fills missing config keys
 * with defaults, reads every flag, and starts the refresh timer if it is enabled. Each toggle and
 * setRefreshInterval writes all values back through save. The refresh timer calls resetPurchases
 * over and over, which zeroes the use count of every villager trade across the server's worlds.
 */
package me.telrelor.tradeGuardian;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

public class VillagerSettings {

    private static Plugin plugin;

    // global in-memory stored flags
    private static boolean immunityEnabled = false;
    private static boolean tradeLocked = false;
    private static boolean autoRefreshEnabled = false;
    private static int refreshIntervalSeconds = 30;
    /**
     * Handle of the repeating refresh task, or null when none is scheduled; it lets the old task
     * be cancelled before a new one starts.
     */
    private static BukkitTask autoRefreshTask;

    private VillagerSettings() { }

    public static void init(Plugin pluginInstance) {
        plugin = pluginInstance;
    }

    public static void load() {
        if (plugin == null) {
            throw new IllegalStateException("VillagerSettings.init(plugin) didnt worked!");
        }

        FileConfiguration config = plugin.getConfig();
        config.addDefault("immunityEnabled", false);
        config.addDefault("tradeLocked", false);
        config.addDefault("breedingLocked", false);
        config.addDefault("autoRefreshEnabled", false);
        config.addDefault("refreshIntervalSeconds", 30);
        // copyDefaults together with saveConfig writes any missing keys, with their defaults, into
        // the config file before the values are read.
        config.options().copyDefaults(true);
        plugin.saveConfig();

        immunityEnabled = config.getBoolean("immunityEnabled");
        tradeLocked = config.getBoolean("tradeLocked");
        breedingLocked = config.getBoolean("breedingLocked");
        refreshIntervalSeconds = config.getInt("refreshIntervalSeconds");
        autoRefreshEnabled = config.getBoolean("autoRefreshEnabled");

        if (autoRefreshEnabled) {
            restartAutoRefreshTask();
        }
    }

    /**
     * Returns without doing anything before init, unlike load, which throws.
     */
    public static void save() {
        if (plugin == null) {
            return;
        }

        FileConfiguration config = plugin.getConfig();
        config.set("immunityEnabled", immunityEnabled);
        config.set("tradeLocked", tradeLocked);
        config.set("breedingLocked", breedingLocked);
        config.set("autoRefreshEnabled", autoRefreshEnabled);
        config.set("refreshIntervalSeconds", refreshIntervalSeconds);
        plugin.saveConfig();
    }

    public static boolean hasImmunity(Player player) {
        return immunityEnabled;
    }

    /**
     * Changes the flag in memory only; it does not call save, so the value is not written to the
     * config until something else calls save.
     */
    public static void setImmunity(boolean enabled) {
        immunityEnabled = enabled;
    }

    public static void toggleImmunity() {
        immunityEnabled = !immunityEnabled;
        save();
    }

    public static boolean isTradeLocked(Player player) {
        return tradeLocked;
    }

    public static void setTradeLocked(boolean locked) {
        tradeLocked = locked;
    }

    public static void toggleTradeLock() {
        tradeLocked = !tradeLocked;
        save();
    }

    public static void resetPurchases() {
        for (World world : Bukkit.getWorlds()) {
            for (Villager villager : world.getEntitiesByClass(Villager.class)) {
                // Each recipe has its use count reset to zero, and the changed list is then
                // written back to the villager.
                var recipes = villager.getRecipes();
                for (MerchantRecipe recipe : recipes) {
                    recipe.setUses(0);
                }
                villager.setRecipes(recipes);
            }
        }
    }

    private static boolean breedingLocked = false;

    public static boolean isBreedingLocked(Player player) {
        return breedingLocked;
    }

    public static void toggleBreedingLock() {
        breedingLocked = !breedingLocked;
        save();
    }

    public static boolean hasAutoRefresh(Player player) {
        return autoRefreshEnabled;
    }

    public static int getRefreshInterval(Player player) {
        return refreshIntervalSeconds;
    }

    public static void setRefreshInterval(int seconds) {
        // Clamped to at least one second, so zero or negative input becomes 1; a running timer is
        // restarted to pick up the new period.
        refreshIntervalSeconds = Math.max(1, seconds);
        if (autoRefreshEnabled) {
            restartAutoRefreshTask();
        }
        save();
    }

    public static void toggleAutoRefresh() {
        autoRefreshEnabled = !autoRefreshEnabled;
        if (autoRefreshEnabled) {
            restartAutoRefreshTask();
        } else {
            stopAutoRefreshTask();
        }
        save();
    }

    public static String formatInterval(int seconds) {
        if (seconds < 60) {
            return seconds + "s";
        }
        // Whole minutes come from integer division: 90 seconds shows as 1 min, while 30 shows as
        // 30s.
        return (seconds / 60) + " min";
    }

    private static void restartAutoRefreshTask() {
        // Any previous timer is cancelled first, so this class keeps at most one refresh task
        // running.
        stopAutoRefreshTask();
        if (plugin == null) {
            throw new IllegalStateException("VillagerSettings.init(plugin) was not called out!");
        }

        // A server tick is one twentieth of a second, and the long multiplier avoids int overflow.
        // For example, 60 seconds gives 1200 ticks, used as both the first delay and the period,
        // so the first reset comes one interval after the timer starts.
        long periodTicks = refreshIntervalSeconds * 20L;
        autoRefreshTask = Bukkit.getScheduler().runTaskTimer(plugin, VillagerSettings::resetPurchases, periodTicks, periodTicks);
    }

    private static void stopAutoRefreshTask() {
        if (autoRefreshTask != null) {
            autoRefreshTask.cancel();
            autoRefreshTask = null;
        }
    }
}
