// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    final String name;
    final List<String> permissions;
    final PlayerInventory inventory = new PlayerInventory();
    double maxHealth = 20;
    Player killer;

    public Player(String name, List<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() { return name; }

    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public double getMaxHealth() { return maxHealth; }

    /**
     * Stores any value, zero or negative included; Bukkit rejects a value not above 0 with
     * IllegalArgumentException.
     */
    public void setMaxHealth(double health) { maxHealth = health; }

    public PlayerInventory getInventory() { return inventory; }

    public Player getKiller() { return killer; }

    public void setKiller(Player killer) { this.killer = killer; }

    @Override
    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }

    public void kickPlayer(String message) {
        Bukkit.getServer().getOnlinePlayers().remove(this);
        System.out.println(name + " was kicked: " + message);
    }
}
