package me.iweek.util;

import android.content.Context;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Keeps each uncaught exception as a crash report, a file "stack trace|message" in the crash
 * folder that IweekService uploads, then hands it to the handler that was there before.
 */
public final class AppInitializer implements Thread.UncaughtExceptionHandler {
    private final String path;
    private final Thread.UncaughtExceptionHandler previous;

    private AppInitializer(String path, Thread.UncaughtExceptionHandler previous) {
        this.path = path;
        this.previous = previous;
    }

    public static void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (!(current instanceof AppInitializer)) {
            Thread.setDefaultUncaughtExceptionHandler(
                    new AppInitializer(AppUtil.getStoragePath(context, "/.Iweek/crash/"), current));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try (FileWriter out = new FileWriter(path + System.currentTimeMillis() + ".txt")) {
            out.write(Log.getStackTraceString(e) + "|" + e.getMessage());
        } catch (IOException ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
