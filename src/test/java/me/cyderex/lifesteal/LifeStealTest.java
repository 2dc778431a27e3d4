/*
 * Drives the whole plug-in from outside. Each test writes a script of console lines into a
 * separate server process, waits for it to exit, and asserts on the printed transcript. run builds
 * and feeds the process, shows checks that texts appear, and ADMIN is a join line granting the
 * three command permissions. Counts of one message use split, which yields one more piece than
 * there are matches.
 */
package me.cyderex.lifesteal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test starts the stand-in server in a new folder with the plug-in of target/classes and types console lines.
class LifeStealTest {

    static final String ADMIN = "join Admin lifesteal.withdraw.use lifesteal.revive.use lifesteal.sethealth.use";

    @TempDir
    Path folder;

    String run(boolean placeholderApi, String... lines) throws Exception {
        String server = new File(Bukkit.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp", server, "org.bukkit.Server"));
        // With placeholderApi, that same location is also loaded as a plugin ahead of
        // target/classes, so PlaceholderAPI is enabled before LifeSteal.
        if (placeholderApi) command.add(server);
        command.add(new File("target/classes").getAbsolutePath());
        // The working directory is the temporary folder, so the plugin writes plugins/LifeSteal
        // there, and errors join the output.
        Process process = new ProcessBuilder(command).directory(folder.toFile()).redirectErrorStream(true).start();
        process.getOutputStream().write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        // Closing input ends the server's read loop; without it the process never exits and
        // readAllBytes blocks.
        process.getOutputStream().close();
        return new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void shows(String out, String... texts) {
        for (String text : texts) assertTrue(out.contains(text), out);
    }

    @Test
    void start() throws Exception {
        String out = run(false, "cmd console lifesteal help");
        // saveDefaultConfig must have copied the bundled config.yml unchanged, and the help text
        // must be the very first output.
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(folder.resolve("plugins/LifeSteal/config.yml")));
        assertTrue(out.startsWith("[console] §c/ls help"), out);
    }

    @Test
    void help() throws Exception {
        String out = run(false, "cmd console ls", "cmd console ls help");
        // The two commands together print eight lines; split drops the empty piece after the last
        // newline.
        assertEquals(8, out.split("\n").length, out);
        shows(out, "[console] §c/ls sethealth <player> <hearts> §7- give");
    }

    @Test
    void withdraw() throws Exception {
        String out = run(false, ADMIN, "join Bob", "cmd Bob ls withdraw 1", "cmd Admin ls withdraw 1.5", "cmd Admin ls withdraw 10",
                "cmd Admin ls withdraw 0", "cmd console ls withdraw 1", "cmd Admin ls withdraw 2", "look Admin");
        // Admin ends with 20.0 minus two hearts of 2.0 each, which gives 16.0, and holds two Heart
        // items.
        shows(out, "[Bob] §cYou do not have permission", "[Admin] §cInvalid args", "[console] §cYou may only run this command as a player!",
                "Admin: max health 16.0, items [1 x RED_DYE §cHeart, 1 x RED_DYE §cHeart]");
        assertEquals(3, out.split("You do not have enough hearts!").length, out);
    }

    @Test
    void revive() throws Exception {
        // The last check only needs a Bob: max health line, which appears only if the final join
        // succeeds after the revive, because look on an absent player prints that Bob is not
        // online.
        shows(run(false, ADMIN, "cmd Admin ls revive", "join Bob lifesteal.withdraw.use", "cmd Bob ls withdraw 8", "cmd Admin ls revive Bob", "kill Bob Admin", "join Bob",
                "cmd Admin ls withdraw 6", "cmd Admin ls revive Bob", "cmd Admin ls sethealth Admin 1", "cmd Admin ls revive Bob", "join Bob", "look Admin", "look Bob"),
                "[Admin] §cYou may not revive that player, because they are not dead!", "Bob may not join: You are banned, because you ran out of health!",
                "[Admin] §cYou do not have enough hearts!", "[Admin] §cInvalid args", "Admin: max health 2.0", "Bob: max health");
    }

    @Test
    void sethealth() throws Exception {
        String out = run(false, ADMIN, "join Bob", "cmd Admin ls sethealth Bob 3", "cmd Admin ls sethealth Bob 0", "cmd Admin ls sethealth Bob", "look Bob");
        // 26.0 is 20.0 plus 3 hearts of 2.0, so only the first call changes Bob, and 0 and the
        // missing count give the two Invalid args.
        assertEquals(3, out.split("Invalid args").length, out);
        shows(out, "Bob: max health 26.0");
    }

    @Test
    void tabCompletion() throws Exception {
        // join prints nothing, so the four tab lines are the first four output lines; each
        // trailing space asks to complete an empty last word.
        String[] out = run(false, ADMIN, "join Bob", "tab Admin ls ", "tab Admin ls withdraw ", "tab Admin ls revive ", "tab Admin ls sethealth Bob ").split("\n");
        assertEquals("[help, withdraw, revive, sethealth]", out[0]);
        assertTrue(out[1].startsWith("[20, 19, 18,") && out[1].endsWith(" 2, 1]"), out[1]);
        assertEquals("[Bob]", out[2]);
        assertTrue(out[3].startsWith("[50, 49, 48,") && out[3].endsWith(" 2, 1]"), out[3]);
    }

    @Test
    void kill() throws Exception {
        // A kill with a killer moves one heart, taking Bob from 20.0 to 18.0 and Admin to 22.0,
        // while the killer-less kill leaves Bob at 18.0. sethealth 14 lifts Admin to 50.0, which
        // the next kill does not raise, while Bob drops to 16.0.
        shows(run(false, ADMIN, "join Bob", "kill Bob Admin", "kill Bob", "look Admin", "look Bob", "cmd Admin ls sethealth Admin 14", "kill Bob Admin",
                "look Admin", "look Bob"), "Admin: max health 22.0", "Bob: max health 18.0", "Admin: max health 50.0", "Bob: max health 16.0");
    }

    @Test
    void heartUse() throws Exception {
        // withdraw 2 leaves 16.0 and two Hearts, and using one gives 18.0. sethealth 16 takes
        // Admin to 50.0, where use is refused and the Heart is kept. Bob's plain dye has an empty
        // name and changes nothing.
        String out = run(false, ADMIN, "cmd Admin ls withdraw 2", "use Admin", "look Admin", "cmd Admin ls sethealth Admin 16", "use Admin", "look Admin",
                "join Bob", "give Bob RED_DYE", "use Bob", "look Bob");
        shows(out, "[Admin] §aYou gained a heart!", "Admin: max health 18.0, items [1 x RED_DYE §cHeart]", "[Admin] §cYou may not gain any more hearts",
                "Admin: max health 50.0, items [1 x RED_DYE §cHeart]", "Bob: max health 20.0, items [1 x RED_DYE ]");
        assertFalse(out.contains("only run this command as a player"), out);
    }

    @Test
    void placeholders() throws Exception {
        // Unknown params stay as typed; 20.0 health shows 10, and after withdraw 2 it shows 8.
        shows(run(true, ADMIN, "cmd console papi parse Admin %lifesteal_hearts% %lifesteal_other%", "cmd Admin ls withdraw 2",
                "cmd console papi parse Admin %lifesteal_hearts%"), "[console] 10 %lifesteal_other%\n[console] 8");
    }
}
