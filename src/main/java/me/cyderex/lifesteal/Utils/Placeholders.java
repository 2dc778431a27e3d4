/*
 * Publishes a player's heart count to PlaceholderAPI under the identifier lifesteal.
 * PlaceholderAPI passes this expansion the text after lifesteal_ and substitutes whatever it
 * returns.
 */
package me.cyderex.lifesteal.Utils;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.cyderex.lifesteal.LifeSteal;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Placeholders extends PlaceholderExpansion {

    private final LifeSteal plugin;

    public Placeholders(LifeSteal plugin) {
        this.plugin = plugin;
    }

    @Override
    public @NotNull String getIdentifier() {
        return "lifesteal";
    }

    @Override
    public @NotNull String getAuthor() {
        return "Cyderex";
    }

    @Override
    public @NotNull String getVersion() {
        return "1.0";
    }

    // %lifesteal_hearts%: the player's max health in hearts
    @Override
    public String onPlaceholderRequest(Player player, @NotNull String params) {
        // The cast truncates, so 19.0 health gives 9. A null player or any other param returns
        // null, which leaves the placeholder as typed.
        if (player != null && params.equals("hearts")) return String.valueOf((int) (player.getMaxHealth() / 2));
        return null;
    }
}
