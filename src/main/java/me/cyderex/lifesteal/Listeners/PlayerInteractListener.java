/*
 * On an interaction, checks the held item against the heal-item config: name, material, lore and
 * unbreakable. If all of them match, it adds a heart (two max-health points), consumes one item
 * and sends the healed message, unless the heart-limit is already reached. Matching reads the
 * config, not LifeSteal.heartItem, so any item with the same properties counts. The lore rules
 * mirror createHeartItem.
 */
package me.cyderex.lifesteal.Listeners;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

import me.cyderex.lifesteal.LifeSteal;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerInteractListener implements Listener {

    public static LifeSteal plugin = JavaPlugin.getPlugin(LifeSteal.class);

    @EventHandler
    public void onPlayerUse(PlayerInteractEvent e) {
        ItemStack item = e.getItem();

        if (item == null) { return; }

        if (item.getItemMeta() == null) return;

        String itemName = plugin.getConfig().getString("heal-item.name");
        if (itemName == null) return;
        // The name is compared exactly, after the same '&' color translation used when the item is
        // created.
        if (!item.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', itemName))) return;
        String itemMaterial = plugin.getConfig().getString("heal-item.material");
        if (itemMaterial == null) return;
        // Compared case-insensitively with the enum name, matching the upper-casing in
        // createHeartItem.
        if (!item.getType().name().equalsIgnoreCase(itemMaterial)) return;

        String itemLore1 = plugin.getConfig().getString("heal-item.lore.1");
        String itemLore2 = plugin.getConfig().getString("heal-item.lore.2");

        // These three checks follow createHeartItem's lore layout; when neither lore key is set,
        // lore is not checked at all.
        if (itemLore1 != null && itemLore2 == null && !Objects.equals(item.getItemMeta().getLore(), Collections.singletonList(ChatColor.translateAlternateColorCodes('&', itemLore1)))) return;
        if (itemLore2 != null && itemLore1 == null && !Objects.equals(item.getItemMeta().getLore(), Collections.singletonList(ChatColor.translateAlternateColorCodes('&', itemLore2)))) return;
        if (itemLore1 != null && itemLore2 != null && !Objects.equals(item.getItemMeta().getLore(), Arrays.asList(ChatColor.translateAlternateColorCodes('&', itemLore1), ChatColor.translateAlternateColorCodes('&', itemLore2)))) return;

        boolean itemUnbreakable = plugin.getConfig().getBoolean("heal-item.unbreakable");
        // The unbreakable flag must match the config, which reads false when the key is absent.
        if (item.getItemMeta().isUnbreakable() != itemUnbreakable) return;

        // If passes all tests, execute
        Player player = e.getPlayer();

        // Like the death listener, the limit is in points, with 50 as the fallback.
        int heartLimit = plugin.getConfig().getInt("heart-limit");
        if (heartLimit <= 0) heartLimit = 50;

        // At or above the limit, the player is told and clamped down to the limit; the item is not
        // consumed.
        if (player.getMaxHealth() >= heartLimit) {
            String maxHeartsMsg = plugin.getConfig().getString("max-hearts-reached-msg");
            if (maxHeartsMsg == null) {
                maxHeartsMsg = "&cYou may not gain any more hearts, you have reached the maximum!";
            }
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', maxHeartsMsg));
            player.setMaxHealth(heartLimit);
            return;
        }

        player.setMaxHealth(e.getPlayer().getMaxHealth() + 2);
        if (e.getItem() == null) return;
        // One item is taken from the stack; a stack of 1 drops to 0, which Bukkit treats as
        // removing the item.
        e.getItem().setAmount(e.getItem().getAmount() - 1);

        // healed-msg has no built-in fallback; when the key is missing, no message is sent.
        String healedMsg = plugin.getConfig().getString("healed-msg");
        if (healedMsg != null) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', healedMsg));
        }
    }
}
