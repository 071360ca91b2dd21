/* Stand-in for the push SDK's pushed message (obfuscated name kept as the app uses it): the "content" extra. */
package com.xiaomi.mipush.sdk;

import android.content.Intent;

public class g {
    private final String content;

    g(Intent intent) {
        content = intent.getStringExtra("content");
    }

    @Override
    public String toString() {
        return "content=" + content;
    }
}
