/* Stand-in for the push SDK's command names (obfuscated names kept as the app uses them). */
package com.xiaomi.mipush.sdk;

public final class d {
    public static final String a = "subscribe-topic";
    public static final String b = "unsubscribe-topic";

    private d() {
    }
}
