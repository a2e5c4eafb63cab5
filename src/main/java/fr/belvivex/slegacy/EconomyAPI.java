/*
 * Holds each player's wallet and bank balances in memory and mirrors them to the economy table.
 * loadEconomy fills the shared cache from every row in a background task at startup, and
 * createEconomyPlayer adds a row and a cache entry for a new name. Each mutator changes its field
 * and then queues saveEconomy, which writes both balances back by player name. Every database step
 * runs through the scheduler on the connection held by DatabaseManager, so callers return before
 * the write finishes.
 */
package fr.belvivex.slegacy;

import fr.belvivex.slegacy.objects.database.DatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class EconomyAPI {

    /**
     * Starting wallet balance, written both to a new player's row and to their cache entry.
     */
    private static final double moneyToStart = 100.0;

    private static final double bankMoneyToStart = 0.0;

    /**
     * Cache keyed by player name; entries are filled from background tasks and read elsewhere, so
     * it is synchronised.
     */
    public static Map<String, EconomyAPI> playerEconomy = Collections.synchronizedMap(new HashMap<>());

    private final String player;
    /**
     * Both balances are doubles with no lower bound, so the remove methods can take them below
     * zero.
     */
    private double money;
    private double bankMoney;

    public EconomyAPI(String player, double money, double bank){
        this.player = player;
        this.money = money;
        this.bankMoney = bank;
    }

    public double getMoney() {
        return money;
    }

    public double getBankMoney() {
        return bankMoney;
    }

    public String getPlayer() {
        return player;
    }

    /**
     * Returns null for a name that is not cached yet, for example while loadEconomy or
     * createEconomyPlayer is still running.
     */
    public static EconomyAPI getPlayerEconomy(Player player){
        return playerEconomy.get(player.getName());
    }

    /**
     * Each setter and add or remove method queues its own save, so three calls queue three
     * updates.
     */
    public void setMoney(double money){
        this.money = money;
        this.saveEconomy();
    }

    public void setBankMoney(double bankMoney){
        this.bankMoney = bankMoney;
        this.saveEconomy();
    }

    public boolean hasEnoughMoney(double moneyToCheck){
        return money >= moneyToCheck;
    }

    public boolean hasEnoughMoneyInBank(double moneyToCheck){
        return bankMoney >= moneyToCheck;
    }

    public void addMoney(double money){
        this.money += money;
        this.saveEconomy();
    }

    public void addBankMoney(double bankMoney){
        this.bankMoney += bankMoney;
        this.saveEconomy();
    }

    /**
     * No balance check is made here: with money at 30, removeMoney(50) stores -20, whereas
     * hasEnoughMoney(50) would return false.
     */
    public void removeMoney(double money){
        this.money -= money;
        this.saveEconomy();
    }

    public void removeBankMoney(double bankMoney){
        this.bankMoney -= bankMoney;
        this.saveEconomy();
    }

    public static void loadEconomy() {
        new BukkitRunnable() {
            @Override
            public void run() {
                try{
                    Connection connection = DatabaseManager.getShinobiLegacyEconomy().getConnection();
                    Statement statement = connection.createStatement();
                    ResultSet resultSet = statement.executeQuery("SELECT * FROM economy");
                    while (resultSet.next()){
                        // Keyed by the PLAYER column; if two rows share a name, the row read later
                        // replaces the earlier entry.
                        playerEconomy.put(resultSet.getString("PLAYER"),
                                new EconomyAPI(resultSet.getString("PLAYER"),
                                        resultSet.getDouble("MONEY"),
                                        resultSet.getDouble("BANK_MONEY")));
                    }
                    statement.close();
                }catch (SQLException e){
                    throw new RuntimeException(e);
                }
            }
        }.runTaskAsynchronously(Economy.instance);
    }

    /**
     * Inserts no row where the name has one already. The row is inserted before the cache entry is
     * added, so a failed insert leaves the player uncached.
     */
    public static void createEconomyPlayer(Player player){
        new BukkitRunnable() {
            @Override
            public void run() {
                try{
                    Connection connection = DatabaseManager.getShinobiLegacyEconomy().getConnection();
                    // Checks the table rather than the cache, because the join listener sees only
                    // the cache, which loadEconomy may not have filled yet.
                    PreparedStatement select = connection.prepareStatement("SELECT PLAYER FROM economy WHERE PLAYER = ?");
                    select.setString(1, player.getName());
                    boolean known = select.executeQuery().next();
                    select.close();
                    // An existing row is not cached here; its entry comes from loadEconomy.
                    if (known)
                        return;
                    // Values go in column order PLAYER, MONEY, BANK_MONEY, as created by
                    // initTables.
                    PreparedStatement preparedStatement = connection.prepareStatement("INSERT INTO economy VALUES(?, ?, ?)");
                    preparedStatement.setString(1, player.getName());
                    preparedStatement.setDouble(2, moneyToStart);
                    preparedStatement.setDouble(3, bankMoneyToStart);
                    preparedStatement.execute();
                    preparedStatement.close();
                    playerEconomy.put(player.getName(), new EconomyAPI(player.getName(), moneyToStart, bankMoneyToStart));
                }catch (SQLException e){
                    throw new RuntimeException(e);
                }
            }
        }.runTaskAsynchronously(Economy.instance);
    }

    /**
     * Reads both balances when the task runs, not when it is queued, so a change made in between
     * is also written by the earlier save.
     */
    public void saveEconomy(){
        new BukkitRunnable() {
            @Override
            public void run() {
                try{
                    Connection connection = DatabaseManager.getShinobiLegacyEconomy().getConnection();
                    // Matches by name; a name that has no row updates nothing.
                    PreparedStatement preparedStatement = connection.prepareStatement("UPDATE economy SET MONEY = ?, BANK_MONEY = ? WHERE PLAYER = ?");
                    preparedStatement.setDouble(1, EconomyAPI.this.getMoney());
                    preparedStatement.setDouble(2, EconomyAPI.this.getBankMoney());
                    preparedStatement.setString(3, EconomyAPI.this.player);
                    preparedStatement.execute();
                    preparedStatement.close();
                }catch (SQLException e){
                    throw new RuntimeException(e);
                }
            }
        }.runTaskAsynchronously(Economy.instance);
    }
}
