// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
    AIR, BARRIER, BOOK, CARROT, EMERALD, GRAY_STAINED_GLASS_PANE, VILLAGER_SPAWN_EGG;

    public boolean isAir() { return this == AIR; }
}
