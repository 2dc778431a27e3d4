// Stand-in for PlaceholderAPI: the plug-in, its /papi parse command and setPlaceholders.
package me.clip.placeholderapi;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPI extends JavaPlugin implements CommandExecutor {

    public static final Map<String, PlaceholderExpansion> expansions = new HashMap<>();
    static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");

    @Override
    public void onEnable() { getServer().getPluginCommand("papi").setExecutor(this); }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only parse is handled; PlaceholderAPI's other /papi subcommands do nothing here.
        if (args.length > 2 && args[0].equals("parse"))
            sender.sendMessage(setPlaceholders(getServer().getPlayer(args[1]), String.join(" ", Arrays.copyOfRange(args, 2, args.length))));
        return true;
    }

    public static String setPlaceholders(Player player, String text) {
        return PLACEHOLDER.matcher(text).replaceAll(match -> {
            PlaceholderExpansion expansion = expansions.get(match.group(1));
            String value = expansion == null ? null : expansion.onPlaceholderRequest(player, match.group(2));
            return Matcher.quoteReplacement(value == null ? match.group() : value);
        });
    }
}
