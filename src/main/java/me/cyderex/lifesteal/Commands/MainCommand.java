/*
 * Handles the plugin's main command and its tab completion. onCommand branches on the first
 * argument: a help listing, turning max-health hearts into heart items, spending hearts to lift a
 * name ban, or adding hearts to an online player. Every branch reads its messages from the plugin
 * config, falls back to a built-in text when a key is absent, and translates '&' color codes
 * before sending. Max health counts two points per heart, so heart amounts are doubled before they
 * meet getMaxHealth or setMaxHealth. onCommand returns true on every path, so Bukkit never prints
 * the command's usage text.
 */
package me.cyderex.lifesteal.Commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.cyderex.lifesteal.LifeSteal;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

public class MainCommand implements CommandExecutor, TabCompleter {

    /**
     * Resolved once when the class loads, through JavaPlugin.getPlugin, so it needs LifeSteal to
     * be loaded already; it gives access to the shared config and heartItem.
     */
    public static LifeSteal plugin = JavaPlugin.getPlugin(LifeSteal.class);

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        // With no arguments, or with "help", every line of the help-msg list is sent in order; a
        // missing or empty list sends nothing.
        if (args.length < 1 || args[0].equalsIgnoreCase("help")) {
            for (String line : plugin.getConfig().getStringList("help-msg")) sender.sendMessage(ChatColor.translateAlternateColorCodes('&', line));
            return true;
        }

        if (args[0].equalsIgnoreCase("withdraw")) {
            if (sender instanceof Player player) {

                if (!player.hasPermission("lifesteal.withdraw.use")) {
                    String noPermissionMsg = plugin.getConfig().getString("no-permission-msg");
                    if (noPermissionMsg == null) {
                        noPermissionMsg = "&cYou do not have permission to do that!";
                    }
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', noPermissionMsg));
                    return true;
                }

                // Stays 0 when no amount is given, so that case is turned away by the amount < 1
                // test further down, not by the format check.
                double amount = 0;

                try {
                    if (args.length >= 2) {
                        amount = Double.parseDouble(args[1]);
                    }
                } catch (Exception ex) {
                    // NaN marks a parse failure so that a single test below handles both bad text
                    // and fractions.
                    amount = Double.NaN;
                }

                // Rejects fractional hearts: "2.5" floors to 2, which differs from 2.5, so it is
                // refused.
                if (Double.isNaN(amount) || amount != Math.floor(amount)) {
                    String invalidArgsMsg = plugin.getConfig().getString("invalid-args-msg");
                    if (invalidArgsMsg == null) {
                        invalidArgsMsg = "&cInvalid args, please be sure that you're using the correct format stated in /ls help";
                    }
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', invalidArgsMsg));
                    return true;
                }

                // This is max health in half-heart points, not the player's current health.
                double currentHealth = player.getMaxHealth();

                // At least one point must remain: with 20 points, withdrawing 9 hearts leaves 2
                // and is allowed, while 10 hearts gives 20 <= 20 and is refused. amount < 1
                // rejects zero and negatives.
                if (currentHealth <= (amount * 2) || amount < 1) {
                    String noHeartsMsg = plugin.getConfig().getString("not-enough-hearts-msg");
                    if (noHeartsMsg == null) {
                        noHeartsMsg = "&cYou do not have enough hearts!";
                    }
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', noHeartsMsg));
                } else {
                    player.setMaxHealth(currentHealth - (amount * 2));
                    // Adds one heartItem per heart withdrawn; addItem drops nothing and returns
                    // what did not fit, so a full inventory loses the excess.
                    for (int i = 1; i <= amount; i++) player.getInventory().addItem(plugin.heartItem);
                }

            } else {
                String notPlayerMsg = plugin.getConfig().getString("not-a-player-msg");
                if (notPlayerMsg == null) {
                    notPlayerMsg = "&cYou may only run this command as a player!";
                }
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', notPlayerMsg));
            }
        }

        else if (args[0].equalsIgnoreCase("revive")) {
            if (sender instanceof Player player) {

                if (!player.hasPermission("lifesteal.revive.use")) {
                    String noPermissionMsg = plugin.getConfig().getString("no-permission-msg");
                    if (noPermissionMsg == null) {
                        noPermissionMsg = "&cYou do not have permission to do that!";
                    }
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', noPermissionMsg));
                    return true;
                }

                double currentHealth = player.getMaxHealth();
                // The cost is in hearts; getInt yields 0 when revive-cost is missing.
                int amount = plugin.getConfig().getInt("revive-cost");

                // Affordability is checked before the arguments, so a player who can't pay sees
                // that message even when no target is named.
                if (currentHealth <= (2 * amount)) {
                    String noHeartsMsg = plugin.getConfig().getString("not-enough-hearts-msg");
                    if (noHeartsMsg == null) {
                        noHeartsMsg = "&cYou do not have enough hearts!";
                    }
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', noHeartsMsg));
                } else {

                    if (args.length < 2) {
                        String invalidArgsMsg = plugin.getConfig().getString("invalid-args-msg");
                        if (invalidArgsMsg == null) {
                            invalidArgsMsg = "&cInvalid args, please be sure that you're using the correct format stated in /ls help";
                        }
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', invalidArgsMsg));
                        return true;
                    }

                    // The named player, looked up by name even if offline, must be banned.
                    if (args.length >= 2 && !(Bukkit.getOfflinePlayer(args[1]).isBanned())) {
                        String notBannedMsg = plugin.getConfig().getString("not-dead-msg");
                        if (notBannedMsg == null) {
                            notBannedMsg = "&cYou may not revive that player, because they are not dead!";
                        }
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', notBannedMsg));
                        return true;
                    }

                    // Example: a cost of 5 on 20 points leaves 15 hearts' worth removed, i.e. 10
                    // points. The hearts are taken first, then the name is pardoned from the name
                    // ban list.
                    player.setMaxHealth(currentHealth - (2 * amount));
                    if (args.length >= 2) Bukkit.getBanList(BanList.Type.NAME).pardon(args[1]);
                }

            } else {
                String notPlayerMsg = plugin.getConfig().getString("not-a-player-msg");
                if (notPlayerMsg == null) {
                    notPlayerMsg = "&cYou may only run this command as a player!";
                }
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', notPlayerMsg));
            }
        }

        else if (args[0].equalsIgnoreCase("sethealth")) {
            if (sender instanceof Player player) {

                if (!player.hasPermission("lifesteal.sethealth.use")) {
                    String noPermissionMsg = plugin.getConfig().getString("no-permission-msg");
                    if (noPermissionMsg == null) {
                        noPermissionMsg = "&cYou do not have permission to do that!";
                    }
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', noPermissionMsg));
                    return true;
                }

                double amount = 0;

                try {
                    if (args.length >= 3) {
                        // The third argument is in hearts and is doubled into points: "3" gives 6.
                        amount = Double.parseDouble(args[2])*2;
                    }
                } catch (Exception ex) {
                    // A parse failure becomes 0, which the next check rejects.
                    amount = 0;
                }

                // Zero, negatives and a missing amount are refused; "0.5" becomes 1 point and
                // passes.
                if (amount < 1) {
                    String invalidArgsMsg = plugin.getConfig().getString("invalid-args-msg");
                    if (invalidArgsMsg == null) {
                        invalidArgsMsg = "&cInvalid args, please be sure that you're using the correct format stated in /ls help";
                    }
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', invalidArgsMsg));
                } else {

                    // args[1] exists here, because a non-zero amount needs at least three
                    // arguments. Only online players are found; an offline or unknown name makes
                    // the command do nothing and send no message.
                    Player specPlayer = plugin.getServer().getPlayer(args[1]);

                    if (specPlayer != null) {
                        // The amount is added to the target's max health, not set as a new value:
                        // 3 hearts on a 20-point target gives 26. No heart-limit is applied on
                        // this path.
                        specPlayer.setMaxHealth(specPlayer.getMaxHealth() + amount);
                    }
                }

            } else {
                String notPlayerMsg = plugin.getConfig().getString("not-a-player-msg");
                if (notPlayerMsg == null) {
                    notPlayerMsg = "&cYou may only run this command as a player!";
                }
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', notPlayerMsg));
            }
        }

        return true;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, String[] args) {
        // Suggests the four subcommands for the first argument.
        if (args.length == 1)
            return Arrays.asList("help", "withdraw", "revive", "sethealth");

        else if (args.length == 2 && args[0].equalsIgnoreCase("withdraw") && sender instanceof Player player) {
            List<String> numberList = new ArrayList<>();

            // Counts down from the sender's max health as a whole number: 20 points gives "20"
            // down to "1".
            for (int i = (int) player.getMaxHealth(); i > 0; i--)
                numberList.add(String.valueOf(i));

            return numberList;
        }

        else if (args.length == 2 && (args[0].equalsIgnoreCase("revive") || args[0].equalsIgnoreCase("sethealth"))) {
            List<String> playerList = new ArrayList<>();

            // Lists online players other than the sender.
            for (Player player : Bukkit.getServer().getOnlinePlayers())
                if (player != sender) playerList.add(player.getName());

            return playerList;
        }

        else if (args.length == 3 &&  args[0].equalsIgnoreCase("sethealth")) {
            List<String> numberList = new ArrayList<>();

            // Counts down from heart-limit to 1; a missing key reads as 0 and yields an empty
            // list.
            for (int i = plugin.getConfig().getInt("heart-limit"); i > 0; i--)
                numberList.add(String.valueOf(i));

            return numberList;
        }

        return Collections.emptyList();
    }
}
