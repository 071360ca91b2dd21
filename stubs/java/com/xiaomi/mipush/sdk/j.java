/*
 * Stand-in for the push SDK's message receiver (obfuscated name kept as the app uses it). It turns
 * a push intent into the callbacks: one with a "command" extra is a command result (see f), any
 * other a pushed message (see g).
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class j extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("command")) {
            onCommandResult(context, new f(intent));
        } else {
            onReceiveMessage(context, new g(intent));
        }
    }

    public void onCommandResult(Context context, f message) {
    }

    public void onReceiveMessage(Context context, g message) {
    }
}
