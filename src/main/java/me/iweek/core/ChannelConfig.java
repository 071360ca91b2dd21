package me.iweek.core;

import android.content.Context;

/** The distribution channel that this run was installed from. */
public final class ChannelConfig {
    public static String channel = "";

    private ChannelConfig() {
    }

    public static void init(Context context, String channel) {
        ChannelConfig.channel = channel;
    }
}
