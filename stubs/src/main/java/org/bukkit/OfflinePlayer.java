// Stand-in for Bukkit's OfflinePlayer.
package org.bukkit;

/**
 * A class here, while Bukkit's OfflinePlayer is an interface.
 */
public class OfflinePlayer {

    final String name;

    OfflinePlayer(String name) { this.name = name; }

    public boolean isBanned() { return Bukkit.server.bans.reasons.containsKey(name); }
}
