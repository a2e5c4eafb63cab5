/*
 * Tests the economy plug-in end to end. Before each test the economy table is dropped, the static
 * account cache is cleared and the plug-in is enabled through Server, so every test starts from a
 * fresh table and empty memory. Checks then read both EconomyAPI accounts and the table's rows.
 * Writes run on the single scheduler thread, so rows and restart await it before reading.
 */
package fr.belvivex.slegacy;

import static org.junit.jupiter.api.Assertions.*;

import fr.belvivex.slegacy.objects.database.DatabaseManager;
import fr.belvivex.slegacy.objects.database.Query;

import com.mysql.cj.jdbc.JdbcConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the plug-in in the stand-in server against the MariaDB that .ci/run prepares.
 */
class EconomyTest {
    /**
     * A separate connection used only to seed and read the table, apart from the plug-in's own
     * connection.
     */
    private Connection db;
    private JavaPlugin plugin;

    @BeforeEach
    void enable() throws Exception {
        db = DriverManager.getConnection("jdbc:mysql://db.example:3306/gamedb", "gamedb", "PASSWORD");
        // Dropping the table before enable means each test sees the plug-in create it; the cache
        // is cleared too because playerEconomy is static and would carry accounts over.
        db.createStatement().execute("DROP TABLE IF EXISTS economy");
        EconomyAPI.playerEconomy.clear();
        plugin = Server.enable();
    }

    @AfterEach
    void disable() throws SQLException {
        // disablePlugin awaits the scheduled tasks before onDisable, so pending writes finish
        // before this connection closes.
        Bukkit.getServer().getPluginManager().disablePlugin(plugin);
        db.close();
    }

    /**
     * Acts as a server restart: with the cache cleared, accounts can only come back from the
     * table, and the await lets enable's background work finish.
     */
    private void restart() throws Exception {
        Bukkit.getServer().getPluginManager().disablePlugin(plugin);
        EconomyAPI.playerEconomy.clear();
        plugin = Server.enable();
        Bukkit.getScheduler().await();
    }

    private List<String> rows() throws SQLException {
        // Awaiting first makes sure queued asynchronous updates have reached the table.
        Bukkit.getScheduler().await();
        List<String> rows = new ArrayList<>();
        ResultSet resultSet = db.createStatement().executeQuery("SELECT * FROM economy ORDER BY PLAYER");
        while (resultSet.next())
            rows.add(resultSet.getString(1) + " " + resultSet.getDouble(2) + " " + resultSet.getDouble(3));
        return rows;
    }

    @Test
    void enableCreatesTheTableOnceAndLoadsEveryRow() throws Exception {
        // An empty result shows enable created the table; the inserted row surviving restart shows
        // enable does not recreate it.
        assertEquals(List.of(), rows());
        db.createStatement().execute("INSERT INTO economy VALUES('Alice', 5, 6)");
        restart();
        assertEquals(List.of("Alice 5.0 6.0"), rows());
        assertEquals(6.0, EconomyAPI.getPlayerEconomy(new Player("Alice")).getBankMoney());
        Path config = Files.createDirectories(Path.of("plugins", "Economy")).resolve("config.yml");
        // This file overrides the jar's config, so enable must fail with a RuntimeException;
        // finally deletes it so later tests use the defaults.
        Files.writeString(config, "password: wrong");
        try {
            assertThrows(RuntimeException.class, Server::enable);
        } finally {
            Files.delete(config);
        }
    }

    @Test
    void aNewPlayerGetsOneAccount() throws Exception {
        Server.join("Alice");
        // A second join must not add a row: one account, with 100 money and 0 in the bank.
        Server.join("Alice");
        assertEquals(List.of("Alice 100.0 0.0"), rows());
        assertEquals(100.0, EconomyAPI.getPlayerEconomy(new Player("Alice")).getMoney());
        // Bob joins again before his insert runs.
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            new EconomyListener().onJoin(new PlayerJoinEvent(new Player("Bob")));
            new EconomyListener().onJoin(new PlayerJoinEvent(new Player("Bob")));
        });
        Bukkit.getScheduler().await();
        assertEquals(List.of("Alice 100.0 0.0", "Bob 100.0 0.0"), rows());
    }

    @Test
    void balanceChecksAreInclusive() throws Exception {
        // No account exists until a join loads or creates one.
        assertNull(EconomyAPI.getPlayerEconomy(new Player("Alice")));
        Server.join("Alice");
        Bukkit.getScheduler().await();
        EconomyAPI account = EconomyAPI.getPlayerEconomy(new Player("Alice"));
        // The bounds are inclusive: 100 of 100 passes and 100.5 fails; a bank of 0 passes 0.0 but
        // not 0.5.
        assertTrue(account.hasEnoughMoney(100.0));
        assertFalse(account.hasEnoughMoney(100.5));
        assertTrue(account.hasEnoughMoneyInBank(0.0));
        assertFalse(account.hasEnoughMoneyInBank(0.5));
    }

    @Test
    void everyChangeIsSavedAndReloaded() throws Exception {
        Server.join("Alice");
        Bukkit.getScheduler().await();
        EconomyAPI account = EconomyAPI.getPlayerEconomy(new Player("Alice"));
        // rows follows each change, so every change must be written on its own: 100+20=120,
        // 120-50=70, then -3 shows no floor at zero, then bank 10+5-2=13.
        account.addMoney(20);
        assertEquals(List.of("Alice 120.0 0.0"), rows());
        account.removeMoney(50);
        assertEquals(List.of("Alice 70.0 0.0"), rows());
        account.setMoney(-3);
        assertEquals(List.of("Alice -3.0 0.0"), rows());
        account.setBankMoney(10);
        assertEquals(List.of("Alice -3.0 10.0"), rows());
        account.addBankMoney(5);
        assertEquals(List.of("Alice -3.0 15.0"), rows());
        account.removeBankMoney(2);
        assertEquals(List.of("Alice -3.0 13.0"), rows());
        // Zero active statements on the plug-in's connection shows each update closed its
        // statement.
        assertEquals(0, DatabaseManager.getShinobiLegacyEconomy().getConnection().unwrap(JdbcConnection.class).getActiveStatementCount());
        restart();
        // After the restart, the 13 is read back from the table.
        assertEquals(13.0, EconomyAPI.getPlayerEconomy(new Player("Alice")).getBankMoney());
    }

    @Test
    void requestUpdateRunsInTheBackgroundAndKeepsItsErrors() throws Exception {
        Query.requestUpdate("INSERT INTO economy VALUES('Bob', 1, 2)");
        // Invalid SQL between two inserts: its error stays inside its background task and the
        // following insert still runs.
        Query.requestUpdate("NOT SQL");
        Query.requestUpdate("INSERT INTO economy VALUES('Carol', 3, 4)");
        assertEquals(List.of("Bob 1.0 2.0", "Carol 3.0 4.0"), rows());
    }

    @Test
    void disableClosesTheConnection() throws Exception {
        Connection connection = DatabaseManager.getShinobiLegacyEconomy().getConnection();
        Bukkit.getServer().getPluginManager().disablePlugin(plugin);
        // Disabling must close the plug-in's shared connection, not just stop using it.
        assertTrue(connection.isClosed());
    }
}
