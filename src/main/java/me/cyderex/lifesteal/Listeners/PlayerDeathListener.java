/*
 * When a player dies with a killer set, one heart (two max-health points) moves from the victim to
 * the killer, and the killer is capped at heart-limit. A victim who would drop below 4 points is
 * instead set to 1 point, kicked and banned by name. Deaths with no killer are ignored.
 */
package me.cyderex.lifesteal.Listeners;

import me.cyderex.lifesteal.LifeSteal;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerDeathListener implements Listener {

    public static LifeSteal plugin = JavaPlugin.getPlugin(LifeSteal.class);

    @EventHandler
    public void onPlayerKill(PlayerDeathEvent e) {

        Player victim = e.getEntity();
        Player killer = e.getEntity().getKiller();

        if (killer == null) return;

        String banReason = plugin.getConfig().getString("ban-reason-msg");
        if (banReason == null) {
            banReason = "You are banned, because you ran out of health!";
        }

        // A victim at 6 points goes to 4; at 5 points, 3 < 4, so they are banned and keep 1 point.
        if ((victim.getMaxHealth() - 2) < 4) {
            victim.setMaxHealth(1);
            victim.kickPlayer(banReason);
            // A null expiry makes the ban permanent; the revive subcommand lifts it by name.
            Bukkit.getBanList(BanList.Type.NAME).addBan(victim.getName(), ChatColor.translateAlternateColorCodes('&', banReason), null, "Console");
        } else {
            victim.setMaxHealth(victim.getMaxHealth() - 2);
        }

        killer.setMaxHealth(killer.getMaxHealth() + 2);

        // heart-limit is compared directly with max-health points, so 50 caps at 50 points; a
        // missing or non-positive value falls back to 50. The killer gains a heart even when the
        // victim is banned.
        int heartLimit = plugin.getConfig().getInt("heart-limit");
        if (heartLimit <= 0) heartLimit = 50;

        if (killer.getMaxHealth() >= heartLimit) killer.setMaxHealth(heartLimit);
    }
}
