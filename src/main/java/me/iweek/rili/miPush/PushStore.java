package me.iweek.rili.miPush;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** What the push service has confirmed in this process: the registration id and, by key, the alias and topic values set. */
public final class PushStore {
    public static String regId;
    public static final Map<String, Set<String>> values = new HashMap<String, Set<String>>();

    private PushStore() {
    }

    public static void saveRegId(String id) {
        regId = id;
    }

    public static synchronized void put(String key, String value) {
        if (!values.containsKey(key)) {
            values.put(key, new HashSet<String>());
        }
        values.get(key).add(value);
    }

    public static synchronized void remove(String key, String value) {
        if (values.containsKey(key)) {
            values.get(key).remove(value);
        }
    }
}
