// Stand-in for Bukkit's BanList.
package org.bukkit;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BanList {

    public enum Type { NAME }

    final Map<String, String> reasons = new HashMap<>();

    /**
     * Expiry and source are dropped here.
     */
    public void addBan(String target, String reason, Date expires, String source) { reasons.put(target, reason); }

    public void pardon(String target) { reasons.remove(target); }
}
