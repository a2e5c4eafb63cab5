/*
 * Runs a caller-supplied SQL string unchanged on the economy connection in an asynchronous
 * scheduler task. The caller gets no result and no completion signal, and any SQLException is
 * rethrown inside the task.
 */
package fr.belvivex.slegacy.objects.database;

import fr.belvivex.slegacy.Economy;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;

public class Query {
    public static void requestUpdate(String sqlRequest) {
        Bukkit.getScheduler().runTaskAsynchronously(Economy.instance,() -> {
            try {
                Connection connection = DatabaseManager.getShinobiLegacyEconomy().getConnection();
                Statement statement = connection.createStatement();
                statement.execute(sqlRequest);
                statement.close();
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        });
    }
}
