// Stand-in for a Minecraft server: loads the plug-in jars named on its command line, then runs console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's Server is an interface; this one is a class with its own main, which registers each
 * plugin's plugin.yml commands and aliases before calling onEnable.
 */
public class Server {

    final BanList bans = new BanList();
    final PluginManager pluginManager = new PluginManager();
    final Map<String, PluginCommand> commands = new HashMap<>();
    final Map<String, Player> players = new LinkedHashMap<>();
    final CommandSender console = message -> System.out.println("[console] " + message);

    public PluginManager getPluginManager() { return pluginManager; }

    public PluginCommand getPluginCommand(String name) { return commands.get(name); }

    public Player getPlayer(String name) { return players.get(name); }

    public Collection<Player> getOnlinePlayers() { return players.values(); }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = Bukkit.server = new Server();
        for (String path : args) {
            JavaPlugin plugin = server.pluginManager.loadPlugin(new File(path));
            if (plugin.getDescription().get("commands") instanceof Map<?, ?> commands)
                commands.forEach((name, command) -> {
                    PluginCommand pluginCommand = new PluginCommand();
                    server.commands.put((String) name, pluginCommand);
                    if (command instanceof Map<?, ?> map && map.get("aliases") instanceof List<?> aliases)
                        aliases.forEach(alias -> server.commands.put((String) alias, pluginCommand));
                });
            plugin.onEnable();
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; )
            if (!line.isBlank()) try {
                // tab lines keep a trailing empty word, so completion sees an empty last argument;
                // other lines drop it.
                server.run(line.split(" ", line.startsWith("tab ") ? -1 : 0));
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
    }

    void run(String[] words) {
        Player player = players.get(words[1]);
        CommandSender sender = words[1].equals("console") ? console : player;
        if (sender == null && !words[0].equals("join")) {
            System.out.println(words[1] + " is not online");
            return;
        }
        switch (words[0]) {
            case "join" -> {
                String reason = bans.reasons.get(words[1]);
                if (reason != null) System.out.println(words[1] + " may not join: " + reason);
                else players.put(words[1], new Player(words[1], List.of(Arrays.copyOfRange(words, 2, words.length))));
            }
            case "cmd", "tab" -> {
                PluginCommand command = commands.get(words[2]);
                String[] args = Arrays.copyOfRange(words, 3, words.length);
                if (command == null) System.out.println("Unknown command: " + words[2]);
                else if (words[0].equals("cmd")) command.getExecutor().onCommand(sender, command, words[2], args);
                else System.out.println(command.getExecutor() instanceof TabCompleter completer ? completer.onTabComplete(sender, command, words[2], args) : List.of());
            }
            case "kill" -> {
                // No health is lost on kill; only the killer is set before the event fires.
                player.setKiller(words.length > 2 ? players.get(words[2]) : null);
                pluginManager.callEvent(new PlayerDeathEvent(player));
            }
            case "use" -> {
                List<ItemStack> items = player.getInventory().getContents();
                pluginManager.callEvent(new PlayerInteractEvent(player, items.isEmpty() ? null : items.get(0)));
            }
            case "give" -> player.getInventory().addItem(new ItemStack(Material.valueOf(words[2])));
            case "look" -> System.out.println(words[1] + ": max health " + player.getMaxHealth() + ", items " + player.getInventory().getContents());
            default -> System.out.println("Unknown verb: " + words[0]);
        }
    }
}
