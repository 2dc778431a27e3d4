// Stand-in for Bukkit's ItemMeta.
package org.bukkit.inventory.meta;

import java.util.List;

/**
 * A plain class here, while Bukkit's ItemMeta is an interface.
 */
public class ItemMeta {

    String displayName = "";
    List<String> lore;
    boolean unbreakable;

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String name) { displayName = name; }

    public List<String> getLore() { return lore; }

    public void setLore(List<String> lore) { this.lore = lore; }

    public boolean isUnbreakable() { return unbreakable; }

    public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }
}
