/*
 * Owns the single economy connection and its startup table check. Economy builds it in onEnable,
 * calls initTables before anything else reads the table, and closes it on disable. Other classes
 * reach the connection through the static getShinobiLegacyEconomy.
 */
package fr.belvivex.slegacy.objects.database;

import fr.belvivex.slegacy.Economy;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DatabaseManager {
    private DbConnection economy;

    public DatabaseManager() {
        // Needs Economy.instance set.
        String password = Economy.instance.getConfig().getString("password");

        // Only the password comes from the config; the other connection details are fixed here.
        this.economy = new DbConnection(new DbCredentials(
                "db.example",
                "gamedb",
                password,
                "gamedb",
                3306)
        );
    }


    public DbConnection getEconomy() {
        return economy;
    }

    public void close() {
        try {
            this.economy.close();
        }catch (SQLException e){
            throw new RuntimeException(e);
        }
    }

    public void initTables() throws SQLException {

        System.out.println("Initialisation des bases de données...");

        DatabaseMetaData dbm = getShinobiLegacyEconomy().getConnection().getMetaData();

        ResultSet tables = dbm.getTables(null, null, "economy", null);
        // Creates the table only when the metadata reports none named economy; an existing table
        // is kept, whatever its columns are.
        if (!tables.next()){
            System.out.println("Création de la base de donnée Economy");
            Statement statement = getShinobiLegacyEconomy().getConnection().createStatement();
            String createQuery = "CREATE TABLE economy(PLAYER VARCHAR(100), MONEY DOUBlE, BANK_MONEY DOUBLE)";
            statement.execute(createQuery);
            statement.close();
        }
        tables.close();
    }

    /**
     * Works only after onEnable has assigned the manager.
     */
    public static DbConnection getShinobiLegacyEconomy() {
        return Economy.getDatabaseManager().getEconomy();
    }
}
