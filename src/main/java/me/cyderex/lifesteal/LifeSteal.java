/*
 * Plugin entry point. On enable it registers the Placeholders expansion when PlaceholderAPI is
 * installed, writes the default config, binds MainCommand to the "lifesteal" command and registers
 * the death and interact listeners. It also builds heartItem from the heal-item config section;
 * MainCommand gives that item out on withdraw. PlayerInteractListener recognizes heart items by
 * comparing them with the same config keys, not with this object, so the two must read them the
 * same way.
 */
package me.cyderex.lifesteal;

import java.util.Arrays;
import java.util.Collections;

import me.cyderex.lifesteal.Commands.MainCommand;
import me.cyderex.lifesteal.Listeners.PlayerDeathListener;
import me.cyderex.lifesteal.Listeners.PlayerInteractListener;
import me.cyderex.lifesteal.Utils.Placeholders;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public final class LifeSteal extends JavaPlugin implements Listener {

    /**
     * Built once when the plugin object is constructed, which happens before onEnable and
     * saveDefaultConfig; it is never rebuilt afterwards.
     */
    public ItemStack heartItem = createHeartItem();

    @Override
    public void onEnable() {

        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null)
            new Placeholders(this).register();

        // Copies the bundled config.yml to the data folder only when none exists there yet.
        saveDefaultConfig();

        registerCommand(new MainCommand(), "lifesteal");

        registerListener(new PlayerDeathListener());
        registerListener(new PlayerInteractListener());
    }

    @Override
    public void onDisable() {}

    public void registerCommand(CommandExecutor executor, String command) {
        // getPluginCommand returns null for a command not declared in plugin.yml, in which case no
        // executor is set and nothing is reported.
        PluginCommand pluginCommand = this.getServer().getPluginCommand(command);
        if (pluginCommand != null)
            pluginCommand.setExecutor(executor);
    }

    public void registerListener(Listener listener) {
        this.getServer().getPluginManager().registerEvents(listener, this);
    }

    /**
     * Returns null when the material, item meta or name is missing. Material.valueOf throws
     * IllegalArgumentException for an unknown material name even after upper-casing. Lore gets one
     * line when only one of the two keys is set, two lines when both are set, and stays unset when
     * neither is. Unbreakable is false when its key is absent.
     */
    public ItemStack createHeartItem() {

        // Configure the heal item
        String itemMaterial = this.getConfig().getString("heal-item.material");
        if (itemMaterial == null) return null;
        ItemStack item =  new ItemStack(Material.valueOf(itemMaterial.toUpperCase()));
        ItemMeta itemMeta = item.getItemMeta();
        if (itemMeta == null) return null;
        String itemName = this.getConfig().getString("heal-item.name");
        if (itemName == null) return null;
        itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', itemName));
        String lore1 = this.getConfig().getString("heal-item.lore.1");
        String lore2 = this.getConfig().getString("heal-item.lore.2");

        if (lore1 != null && lore2 == null) itemMeta.setLore(Collections.singletonList(ChatColor.translateAlternateColorCodes('&', lore1)));
        if (lore2 != null && lore1 == null) itemMeta.setLore(Collections.singletonList(ChatColor.translateAlternateColorCodes('&', lore2)));
        if (lore1 != null && lore2 != null) itemMeta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', lore1), ChatColor.translateAlternateColorCodes('&', lore2)));

        itemMeta.setUnbreakable(this.getConfig().getBoolean("heal-item.unbreakable"));
        item.setItemMeta(itemMeta);
        return item;
    }
}
