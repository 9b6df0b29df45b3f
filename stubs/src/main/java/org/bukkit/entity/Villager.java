// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.inventory.MerchantRecipe;

/**
 * Keeps only recipes, unlike Bukkit's villager.
 */
public class Villager extends Entity {
    private List<MerchantRecipe> recipes;

    public Villager(MerchantRecipe... recipes) { this.recipes = List.of(recipes); }

    public List<MerchantRecipe> getRecipes() { return recipes; }

    public void setRecipes(List<MerchantRecipe> recipes) { this.recipes = List.copyOf(recipes); }
}
