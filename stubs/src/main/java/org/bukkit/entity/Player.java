// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

public class Player extends Entity implements CommandSender {
    private final String name;
    private boolean op;
    private Inventory view = new Inventory(5, "Crafting");

    public Player(String name) { this.name = name; }

    public boolean isOp() { return op; }

    public void setOp(boolean op) { this.op = op; }

    // ops hold the plug-in's permissions, as plugin.yml says
    public boolean hasPermission(String permission) { return op; }

    @Override
    public void sendMessage(String message) { Bukkit.getServer().print(name + ": " + message); }

    /**
     * Bukkit returns an InventoryView here.
     */
    public Inventory getOpenInventory() { return view; }

    /**
     * Unlike Bukkit, also prints the title and each filled slot's type, name and lore.
     */
    public void openInventory(Inventory inventory) {
        view = inventory;
        sendMessage("opened " + inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                Bukkit.getServer().print(slot + " " + item.getType() + " " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore());
            }
        }
    }
}
