// Stand-in for the Bukkit API.
package org.bukkit.inventory;

public class MerchantRecipe {
    private int uses;

    public int getUses() { return uses; }

    public void setUses(int uses) { this.uses = uses; }
}
