/*
 * Builds a nine-slot chest menu that shows the plugin's global villager settings and opens it for
 * a player. Each call reads the current flags from VillagerSettings and renders one item per
 * setting, with the state in its name and lore. It places those items in fixed slots and pads the
 * rest with glass panes. The click listener recognises the menu by its title and maps raw slot
 * numbers back to these items, so the title and the slot positions are shared with it.
 */
package me.telrelor.tradeGuardian;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ControlGUI {

    /**
     * The click listener compares the open view's title to this exact string, so any inventory
     * with this title is handled as the settings menu.
     */
    public static final String GUI_TITLE = "§8» §eVillager Settings";

    /**
     * Builds a fresh inventory on every call instead of updating an open one; the listener calls
     * it after each change so the labels show the new state.
     */
    public void open(Player player) {

        Inventory gui = Bukkit.createInventory(null, 9, GUI_TITLE);

        // These getters do not read the player argument, so every viewer sees the same server-wide
        // values.
        boolean immunityEnabled = VillagerSettings.hasImmunity(player);
        boolean tradeLocked = VillagerSettings.isTradeLocked(player);
        boolean autoRefreshEnabled = VillagerSettings.hasAutoRefresh(player);

        ItemStack immunity = new ItemStack(Material.BARRIER);
        ItemMeta immunityMeta = immunity.getItemMeta();
        immunityMeta.setDisplayName(immunityEnabled ? "§aVillager Immortality: ON" : "§cVillager Immortality: OFF");
        immunityMeta.setLore(List.of(
                "§7Villagers " + (immunityEnabled ? "can't take damage" : "can take damage"),
                "",
                "§eClick to change this setting"
        ));
        immunity.setItemMeta(immunityMeta);

        ItemStack tradeLock = new ItemStack(Material.EMERALD);
        ItemMeta tradeLockMeta = tradeLock.getItemMeta();
        tradeLockMeta.setDisplayName(tradeLocked ? "§cTrades with villagers: Blocked" : "§aTrades with villagers: Unblocked");
        tradeLockMeta.setLore(List.of(
                "§7Players " + (tradeLocked ? "§7can't" : "§7can") + " §7trade with villagers",
                "",
                "§eClick to change this setting"
        ));
        tradeLock.setItemMeta(tradeLockMeta);

        ItemStack resetPurchases = new ItemStack(Material.VILLAGER_SPAWN_EGG);
        ItemMeta resetPurchasesMeta = resetPurchases.getItemMeta();
        resetPurchasesMeta.setDisplayName("§6Reset Villager Trades");
        resetPurchasesMeta.setLore(List.of(
                "§7Immediately refreshes all villager trades",
                "§7for every player",
                "",
                "§eClick to reset trades"
        ));
        resetPurchases.setItemMeta(resetPurchasesMeta);

        ItemStack autoRefresh = new ItemStack(Material.BOOK);
        ItemMeta autoRefreshMeta = autoRefresh.getItemMeta();
        autoRefreshMeta.setDisplayName(autoRefreshEnabled ? "§aAutomatic Refresh: ON" : "§cAutomatic Refresh: OFF");
        // The lore lines differ with the state, but both versions mention shift-click, which the
        // listener uses to cycle the interval.
        autoRefreshMeta.setLore(autoRefreshEnabled
                ? List.of(
                "§7Trades are refreshed automatically",
                "§7every §e" + VillagerSettings.formatInterval(VillagerSettings.getRefreshInterval(player)),
                "",
                "§eClick to disable",
                "§eShift-click to change interval"
        )
                : List.of(
                "§7Trades will not refresh",
                "§7on their own",
                "",
                "§eClick to enable",
                "§eShift-click to change interval"
        ));
        autoRefresh.setItemMeta(autoRefreshMeta);

        boolean breedingLocked = VillagerSettings.isBreedingLocked(player);

        ItemStack breedingLock = new ItemStack(Material.CARROT);
        ItemMeta breedingLockMeta = breedingLock.getItemMeta();
        breedingLockMeta.setDisplayName(breedingLocked ? "§cBreeding: Disabled" : "§aBreeding: Enabled");
        breedingLockMeta.setLore(List.of(
                "§7Villagers " + (breedingLocked ? "§7cannot" : "§7can") + " §7breed.",
                "",
                "§eClick to toggle"
        ));
        breedingLock.setItemMeta(breedingLockMeta);

        // These slot numbers must match the cases in VillagerListener.onInventoryClick; moving an
        // item here without changing that switch makes its click do nothing or the wrong thing.
        gui.setItem(1, immunity);
        gui.setItem(2, tradeLock);
        gui.setItem(3, resetPurchases);
        gui.setItem(5, autoRefresh);
        gui.setItem(7, breedingLock);

        ItemStack filler = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta fillerMeta = filler.getItemMeta();
        fillerMeta.setDisplayName("§r");
        filler.setItemMeta(fillerMeta);

        // Only slots that are still empty get a pane, which here leaves filler in slots 0, 4, 6
        // and 8.
        for (int i = 0; i < 9; i++) {
            if (gui.getItem(i) == null) {
                gui.setItem(i, filler);
            }
        }

        player.openInventory(gui);
    }
}
