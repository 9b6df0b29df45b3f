/*
 * Runs the plug-in end to end on an in-process Server: each test starts a fresh server in its own
 * temporary folder, feeds it console lines through run, and checks the captured output or the
 * saved config.yml. Chat, menu slots, trade uses and event results all go to one stream, so the
 * checks are substring matches. Calling start again mid-test rebuilds the server over the same
 * folder, which stands for a restart.
 */
package me.telrelor.tradeGuardian;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.bukkit.entity.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class TradeGuardianTest {

    @TempDir
    Path folder;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder.toFile(), new PrintStream(out, true, UTF_8));
    }

    private String run(String... lines) {
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return out.toString(UTF_8);
    }

    private Path config() {
        return folder.resolve("plugins/TradeGuardian/config.yml");
    }

    private static void assertShows(String output, String... texts) {
        for (String text : texts) {
            assertTrue(output.contains(text), output);
        }
    }

    @Test
    void enableWritesDefaultsAndRestartReadsSavedSettings() throws Exception {
        String defaults = "immunityEnabled: false\ntradeLocked: false\nbreedingLocked: false\n"
                + "autoRefreshEnabled: false\nrefreshIntervalSeconds: 30\n";
        assertEquals(defaults, Files.readString(config()));
        // Every flag key ends in 'd', so all four flags turn true while the interval stays 30;
        // start then rebuilds the server to read them back.
        Files.writeString(config(), defaults.replace("d: false", "d: true"));
        start();
        // Steve is not op, so the trade is refused at 0 3; after 30 seconds the refresh clears
        // both villagers to 0 0.
        assertShows(run("trade", "wait 30"), "Trading with villagers is currently disabled!", "uses: 0 3", "uses: 0 0");
    }

    @Test
    void menuShowsEveryControlAmongPanes() {
        assertShows(run("op", "/villager"), "opened » Villager Settings\n0 GRAY", "1 BARRIER Villager Immortality: OFF",
                "2 EMERALD Trades with villagers: Unblocked", "3 VILLAGER_SPAWN_EGG", "4 GRAY",
                "5 BOOK Automatic Refresh: OFF", "6 GRAY", "7 CARROT Breeding: Enabled", "8 GRAY");
    }

    @Test
    void immortalityTakesAwayVillagerDamage() throws Exception {
        assertShows(run("hit 4"), "damage taken: 4.0");
        assertShows(run("op", "/villager", "click 1"), "immortality ON", "Immortality: ON");
        assertShows(Files.readString(config()), "immunityEnabled: true");
        assertShows(run("hit 4"), "damage taken: 0.0");
    }

    @Test
    void tradeLockStopsPlayersWithoutAdmin() throws Exception {
        assertShows(run("op", "/villager", "click 2", "trade"), "Steve: Trades with villagers: Blocked", "uses: 1 3");
        assertShows(Files.readString(config()), "tradeLocked: true");
        assertShows(run("op", "trade"), "Trading with villagers is currently disabled!", "uses: 1 3");
    }

    @Test
    void resetClearsEveryVillagersTrades() {
        // wait 0 runs no ticks, so 0 0 shows the click itself resets both villagers, including the
        // one that began at 3.
        assertShows(run("op", "trade", "/villager", "click 3", "wait 0"), "trades have been reset", "uses: 0 0");
    }

    @Test
    void automaticRefreshResetsTradesEveryIntervalUntilOffAndTheIntervalSteps() throws Exception {
        assertShows(run("op", "/villager", "click 5"), "Steve: Automatic Refresh: ON", "every 30s");
        assertShows(Files.readString(config()), "autoRefreshEnabled: true");
        // 29 seconds is 580 ticks, short of the 600-tick interval.
        assertShows(run("trade", "wait 29"), "uses: 1 3");
        assertShows(run("wait 1"), "uses: 0 0");
        // Uses still read 1 0 after 30 seconds at 1 min, so changing the interval restarts the
        // timer with the new period.
        assertShows(run("shift 5", "trade", "wait 30"), "set to 1 min.", "uses: 1 0");
        assertShows(run("wait 30"), "uses: 0 0");
        assertShows(run("click 5", "trade", "wait 120"), "Refresh: OFF", "uses: 1 0");
        // Stepping works with refresh off: 1 min, 2 min up to 30 min, then back to 30s.
        for (int minutes = 2; minutes <= 30; minutes++) {
            assertShows(run("shift 5"), "interval set to " + minutes + " min.");
        }
        assertShows(run("shift 5"), "interval set to 30s.");
        assertShows(Files.readString(config()), "refreshIntervalSeconds: 30\n");
    }

    @Test
    void breedingLockCancelsBreeding() throws Exception {
        assertShows(run("breed"), "villagers bred");
        assertShows(run("op", "/villager", "click 7", "breed"), "Steve: Breeding: Disabled", "breeding cancelled");
        assertShows(Files.readString(config()), "breedingLocked: true");
    }

    @Test
    void commandRefusesTheConsoleAndPlayersWithoutAdmin() {
        assertShows(run("villager"), "Console: Only players");
        assertShows(run("/villager"), "Steve: You don't have permission");
    }

    @Test
    void otherInventoriesSlotsAndEntitiesAreLeftAlone() throws Exception {
        String settings = Files.readString(config());
        // Steve's own crafting view is not the menu, so the click gets no reply.
        assertEquals("", run("click 1"));
        run("op", "/villager");
        // Clicks on a pane and on slot 20 are cancelled but change no setting, as the unchanged
        // config below shows.
        assertEquals("click cancelled\nclick cancelled\n", run("click 0", "click 20"));
        assertEquals(settings, Files.readString(config()));
        // With immortality and the trade lock on and Steve no longer op, damage to a plain entity
        // and Alex touching one must pass unchanged.
        run("click 1", "click 2", "op");
        var damage = new EntityDamageEvent(new Entity(), 4);
        var interact = new PlayerInteractEntityEvent(new Player("Alex"), new Entity());
        server.getPluginManager().callEvent(damage);
        server.getPluginManager().callEvent(interact);
        assertEquals(4, damage.getDamage());
        assertFalse(interact.isCancelled());
    }
}
