/*
 * Stand-in for the push SDK's command result (obfuscated name kept as the app uses it), read from
 * the intent's extras: "command" (String), "arguments" (String ArrayList), "resultCode" (long, 0 = done).
 */
package com.xiaomi.mipush.sdk;

import android.content.Intent;

import java.util.List;

public class f {
    private final String command;
    private final List<String> arguments;
    private final long resultCode;

    f(Intent intent) {
        command = intent.getStringExtra("command");
        arguments = intent.getStringArrayListExtra("arguments");
        resultCode = intent.getLongExtra("resultCode", -1);
    }

    /** The command. */
    public String a() {
        return command;
    }

    /** The command's arguments, or null. */
    public List<String> b() {
        return arguments;
    }

    /** The result code: 0 when the command succeeded. */
    public long c() {
        return resultCode;
    }
}
