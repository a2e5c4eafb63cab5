// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
// Tasks run one at a time off the caller's thread, in the order scheduled; an exception thrown in a
// task is printed by the thread's handler, not thrown to the caller.
package org.bukkit.scheduler;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        // Serial here; Bukkit may run async tasks concurrently.
        executor.execute(task);
    }

    /**
     * Host part: waits until every task scheduled so far has run.
     */
    public void await() {
        CompletableFuture.runAsync(() -> {}, executor).join();
    }
}
