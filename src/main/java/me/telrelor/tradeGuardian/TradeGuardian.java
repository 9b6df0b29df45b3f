/*
 * Plugin entry point that loads the saved settings, then connects the villager command and the
 * event listener to one shared menu instance.
 */
package me.telrelor.tradeGuardian;

import org.bukkit.plugin.java.JavaPlugin;

public final class TradeGuardian extends JavaPlugin {

    private ControlGUI controlGui;

    @Override
    public void onEnable() {
        // init must run before load, because load throws if no plugin has been set.
        VillagerSettings.init(this);
        VillagerSettings.load();

        controlGui = new ControlGUI();
        
        getCommand("villager").setExecutor(new ControlGUICommand(controlGui));
        getServer().getPluginManager().registerEvents(new VillagerListener(controlGui), this);
    }

    @Override
    public void onDisable() {

    }
}
