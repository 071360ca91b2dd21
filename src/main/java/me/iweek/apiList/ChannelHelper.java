package me.iweek.apiList;

import android.content.Context;

import me.iweek.util.AppUtil;

public final class ChannelHelper {

    private ChannelHelper() {
    }

    /** The distribution channel, from the manifest's {@code CHANNEL} meta-data. */
    public static String getChannel(Context context) {
        String channel = AppUtil.getMetaData(context).getString("CHANNEL");
        return channel == null ? "" : channel;
    }
}
