/*
 * Reacts to server events for the villager menu and for villagers themselves. Clicks inside the
 * menu are always cancelled. By raw slot, they become calls that flip or change the global
 * settings, and the menu is then rebuilt to show the new state. The other handlers read those same
 * settings to block trading for players without the admin permission, stop villager breeding, or
 * zero the damage villagers take.
 */
package me.telrelor.tradeGuardian;

import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityBreedEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;

public class VillagerListener implements Listener {

    private final ControlGUI controlGui;

    public VillagerListener(ControlGUI controlGui) {
        this.controlGui = controlGui;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // The menu is recognised only by its title, so this check gates all the handling below.
        if (!ControlGUI.GUI_TITLE.equals(event.getView().getTitle())) return;

        // Cancelling before any other check stops items from being moved into or out of the menu,
        // including clicks in the player's own inventory while the menu is open.
        event.setCancelled(true);

        if (!(event.getWhoClicked() instanceof Player player)) return;

        ItemStack clicked = event.getCurrentItem();
        if (clicked == null || clicked.getType().isAir()) return;

        // Raw slots 0 to 8 belong to the nine-slot menu; clicks in the lower inventory get higher
        // raw slots and match no case.
        int slot = event.getRawSlot();
        boolean shiftClick = event.getClick() == ClickType.SHIFT_LEFT || event.getClick() == ClickType.SHIFT_RIGHT;

        switch (slot) {
            case 1 -> {
                VillagerSettings.toggleImmunity();
                player.sendMessage(VillagerSettings.hasImmunity(player) ? "§aVillagers immortality ON" : "§cVillagers immortality OFF");
                controlGui.open(player);
            }
            case 2 -> {
                VillagerSettings.toggleTradeLock();
                player.sendMessage(VillagerSettings.isTradeLocked(player) ? "§cTrades with villagers: Blocked" : "§aTrades with villagers: Unblocked");
                controlGui.open(player);
            }
            case 3 -> {
                VillagerSettings.resetPurchases();
                player.sendMessage("§fVillager trades have been §6reset");
                controlGui.open(player);
            }
            case 5 -> {
                if (shiftClick) {
                    int current = VillagerSettings.getRefreshInterval(player);
                    int next;
                    // The interval cycles in one-minute steps: 30 goes to 60, 60 to 120, and so on
                    // up to 1800, after which the next shift-click wraps back to 30.
                    if (current < 60) {
                        next = 60;
                    } else if (current >= 1800) {
                        next = 30;
                    } else {
                        next = current + 60;
                    }
                    VillagerSettings.setRefreshInterval(next);
                    player.sendMessage("§eauto-refresh interval set to §6" + VillagerSettings.formatInterval(next) + "§e.");
                } else {
                    VillagerSettings.toggleAutoRefresh();
                    player.sendMessage(VillagerSettings.hasAutoRefresh(player) ? "§aAutomatic Refresh: ON" : "§cAutomatic Refresh: OFF");
                }
                controlGui.open(player);
            }
            case 7 -> {
                VillagerSettings.toggleBreedingLock();
                player.sendMessage(VillagerSettings.isBreedingLocked(player) ? "§cBreeding: Disabled" : "§aBreeding: Enabled");
                controlGui.open(player);
            }
        }
    }

    @EventHandler
    public void onPlayerInteractVillager(PlayerInteractEntityEvent event) {
        if (!(event.getRightClicked() instanceof Villager)) return;

        Player player = event.getPlayer();

        // Holders of villager.admin can still trade while the lock is on; for everyone else the
        // interaction is cancelled.
        if (VillagerSettings.isTradeLocked(player) && !player.hasPermission("villager.admin")) {
            event.setCancelled(true);
            player.sendMessage("§cTrading with villagers is currently disabled!");
        }
    }

    @EventHandler
    public void onVillagerBreed(EntityBreedEvent event) {
        if (!(event.getEntity() instanceof Villager)) return;

        // If breeding is disabled -> cancel
        if (VillagerSettings.isBreedingLocked(null)) {
            // isBreedingLocked does not use its player argument, so passing null still reads the
            // global flag.
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onVillagerDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Villager)) return;

        // If has immunity -> cancel a damage
        if (VillagerSettings.hasImmunity(null)) {
            // Damage is set to zero instead of cancelling the event, so the event goes on with no
            // damage applied.
            event.setDamage(0);
        }
    }
}
