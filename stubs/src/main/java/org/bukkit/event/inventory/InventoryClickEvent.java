// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends Event {
    private final Inventory view;
    private final Entity whoClicked;
    private final int rawSlot;
    private final ClickType click;

    public InventoryClickEvent(Inventory view, Entity whoClicked, int rawSlot, ClickType click) {
        this.view = view;
        this.whoClicked = whoClicked;
        this.rawSlot = rawSlot;
        this.click = click;
    }

    public Inventory getView() { return view; }

    public Entity getWhoClicked() { return whoClicked; }

    /**
     * Past this inventory gives null; Bukkit maps those slots to the player's inventory.
     */
    public ItemStack getCurrentItem() { return rawSlot < view.getSize() ? view.getItem(rawSlot) : null; }

    public int getRawSlot() { return rawSlot; }

    public ClickType getClick() { return click; }
}
