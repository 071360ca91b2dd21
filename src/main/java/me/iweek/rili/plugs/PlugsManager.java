package me.iweek.rili.plugs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import me.iweek.db.Database;
import me.iweek.rili.plugs.remind.RemindPlug;

/**
 * Creates a screen's plugs and opens the database, then tells the listener onPlugsReady from the
 * main looper, after the constructor has returned: the database is null until then.
 */
public class PlugsManager {
    private final HashMap<String, Plug> plugs = new HashMap<String, Plug>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Database database;

    public PlugsManager(final Context context, final PlugsListener listener) {
        plugs.put("remind", new RemindPlug(context));
        handler.post(new Runnable() {
            @Override
            public void run() {
                database = new Database(context);
                listener.onPlugsReady();
            }
        });
    }

    public Plug getPlug(String name) {
        return plugs.get(name);
    }

    public Database getDatabase() {
        return database;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (database != null) {
            database.close();
            database = null;
        }
        plugs.clear();
    }
}
