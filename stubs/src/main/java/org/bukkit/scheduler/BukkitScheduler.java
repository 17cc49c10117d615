// Stand-in for the host: runs plugin tasks, sync ones on the server thread after their delay in ticks (50 ms each), async ones off it.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final ScheduledExecutorService serverThread;
    private final ScheduledExecutorService async = Executors.newScheduledThreadPool(4);

    public BukkitScheduler(ScheduledExecutorService serverThread) {
        this.serverThread = serverThread;
    }

    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        serverThread.schedule(guarded(task), delay * 50, TimeUnit.MILLISECONDS);
    }

    public void runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        async.schedule(guarded(task), delay * 50, TimeUnit.MILLISECONDS);
    }

    private static Runnable guarded(Runnable task) {
        return () -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        };
    }

    public void shutdown() {
        async.shutdownNow();
    }
}
