/*
 * Holds one JDBC connection for a DbCredentials, opened lazily by getConnection and shared by
 * every caller until close; callers should fetch it through getConnection each time rather than
 * keep it.
 */
package fr.belvivex.slegacy.objects.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DbConnection {
    private final DbCredentials dbCredentials;
    private Connection connection;

    public DbConnection(DbCredentials dbCredentials) {
        this.dbCredentials = dbCredentials;
    }

    /**
     * Opens the connection on first use, and again once it has been closed.
     */
    public Connection getConnection() throws SQLException {
        if (connection == null || connection.isClosed())
            connection = DriverManager.getConnection(dbCredentials.toURI(), dbCredentials.getUser(), dbCredentials.getPass());
        return connection;
    }

    public void close() throws SQLException {
        // Before the first getConnection there is nothing to close; afterwards getConnection
        // reopens it.
        if (connection != null)
            connection.close();
    }
}
