// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material { APPLE, DIAMOND, NETHER_STAR, RED_DYE }
