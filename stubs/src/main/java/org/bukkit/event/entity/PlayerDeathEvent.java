// Stand-in for Bukkit's PlayerDeathEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class PlayerDeathEvent {

    final Player entity;

    /**
     * Takes only the player, while Bukkit's constructor also takes drops, experience and a death
     * message.
     */
    public PlayerDeathEvent(Player entity) { this.entity = entity; }

    public Player getEntity() { return entity; }
}
