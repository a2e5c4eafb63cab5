/*
 * Plugin entry point: on enable it builds the database manager, creates the economy table if it is
 * absent, starts the background cache load and registers the join listener; on disable it closes
 * the connection.
 */
package fr.belvivex.slegacy;

import fr.belvivex.slegacy.objects.database.DatabaseManager;

import java.sql.SQLException;

import org.bukkit.plugin.java.JavaPlugin;

public final class Economy extends JavaPlugin {

    public static Economy instance;
    private static DatabaseManager databaseManager;

    public static DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    @Override
    public void onEnable() {

        // Set first, because the manager's constructor reads the config through this field.
        instance = this;
        databaseManager = new DatabaseManager();

        try{
            databaseManager.initTables();
        }catch (SQLException e){
            throw new RuntimeException(e);
        }

        EconomyAPI.loadEconomy();

        getServer().getPluginManager().registerEvents(new EconomyListener(), this);
    }

    @Override
    public void onDisable() {
        databaseManager.close();
    }
}
