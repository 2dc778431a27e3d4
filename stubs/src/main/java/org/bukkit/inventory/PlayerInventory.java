// Stand-in for Bukkit's PlayerInventory.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {

    final List<ItemStack> contents = new ArrayList<>();

    public void addItem(ItemStack... items) {
        // Never merges stacks or returns leftovers, unlike Bukkit.
        for (ItemStack item : items) contents.add(new ItemStack(item));
    }

    public List<ItemStack> getContents() {
        contents.removeIf(item -> item.getAmount() < 1);
        return contents;
    }
}
