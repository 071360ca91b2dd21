package me.iweek.rili.plugs;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** A part of the app that the PlugsManager creates for a screen. */
public class Plug {
    private final Context context;

    public Plug(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The body of a server API call: {"api": apiName, "params": params}. */
    public static JSONObject buildApiParams(Context context, String apiName, JSONObject params)
            throws JSONException {
        return new JSONObject().put("api", apiName).put("params", params);
    }

    public static String encodeParams(JSONObject apiParams) {
        return apiParams.toString();
    }
}
