/*
 * Starts WXEntryActivity with an intent carrying errCode, transaction and code, and checks the app
 * broadcasts it and AccessTokenCallback send. Broadcast indices follow call order: share success,
 * share cancel, token success, token error. The login transaction exchanges the code on a
 * background thread, and its failure arrives as a broadcast once the main looper has run.
 */
package me.iweek.rili.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private static List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    private static WXEntryActivity answer(int errCode, String transaction) {
        Intent intent = new Intent().putExtra("errCode", errCode).putExtra("transaction", transaction).putExtra("code", "C");
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void shareAndTokenAnswersAreBroadcast() {
        // A share with errCode 0 finishes the activity and broadcasts response true; -2 broadcasts
        // response false.
        assertTrue(answer(0, "share").isFinishing());
        answer(-2, "share");
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // A body with access_token is broadcast as ME.IWEEK.RILI.LOGIN carrying the raw JSON,
        // while a body with errcode gives response false.
        new AccessTokenCallback(activity).onResponse(200, "{\"access_token\":\"T\"}");
        new AccessTokenCallback(activity).onResponse(200, "{\"errcode\":40029}");
        assertTrue(broadcasts().get(0).getBooleanExtra("response", false));
        assertFalse(broadcasts().get(1).getBooleanExtra("response", true));
        assertEquals("ME.IWEEK.RILI.LOGIN", broadcasts().get(2).getAction());
        assertEquals("{\"access_token\":\"T\"}", broadcasts().get(2).getStringExtra("data"));
        assertFalse(broadcasts().get(3).getBooleanExtra("response", true));
    }

    /** No sign-in service here: a proxy refuses the exchange. */
    @Test
    public void loginResponseExchangesTheCodeAndBroadcastsTheFailure() throws Exception {
        // Sending HTTPS through a proxy on local port 9 makes the code exchange fail.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        // The login transaction leaves the activity open while the exchange runs.
        assertFalse(answer(0, "iweek_mm_login").isFinishing());
        // Waits up to 100 × 50 ms = 5 s, running the looper each time so a result posted to the
        // main thread is delivered.
        for (int i = 0; i < 100 && broadcasts().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.clearProperty("https.proxyHost");
        assertFalse(broadcasts().get(0).getBooleanExtra("response", true));
    }
}
