/*
 * Sends command broadcasts to the push receiver, each with a command name, a result code and one
 * argument, and checks what ends up in PushStore and Prefs. Only commands with result code 0 are
 * expected to be stored.
 */
package me.iweek.rili.miPush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import me.iweek.rili.util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class MiPushMessageReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void command(String command, String argument, long resultCode) {
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .putExtra("command", command).putExtra("resultCode", resultCode)
                .putStringArrayListExtra("arguments", new ArrayList<>(Arrays.asList(argument))));
        // Running the looper delivers the broadcast to the receiver before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void successfulCommandsAreStoredAndFailedOnesIgnored() {
        command("register", "REG1", 0);
        command("set-alias", "alias1", 0);
        // Has a non-zero result code, so alias2 must not replace alias1.
        command("set-alias", "alias2", 70000001);
        command("subscribe-topic", "topic1", 0);
        assertEquals("REG1", PushStore.regId);
        assertEquals("REG1", Prefs.get(app).getString("miPushRegId", null));
        // PushStore.values maps each key to a set of values.
        assertEquals(Collections.singleton("alias1"), PushStore.values.get("miPushAlias"));
        assertEquals(Collections.singleton("topic1"), PushStore.values.get("miPushTopic"));
    }
}
