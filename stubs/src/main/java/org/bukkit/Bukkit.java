// Stand-in for Bukkit's Bukkit.
package org.bukkit;

public final class Bukkit {

    static Server server;

    public static Server getServer() { return server; }

    public static org.bukkit.plugin.PluginManager getPluginManager() { return server.getPluginManager(); }

    public static OfflinePlayer getOfflinePlayer(String name) { return new OfflinePlayer(name); }

    /**
     * Any type returns the one name list.
     */
    public static BanList getBanList(BanList.Type type) { return server.bans; }
}
