/*
 * Overrides two callbacks of j: onCommandResult branches on the command string from message.a()
 * and acts only when message.c() returns 0, while onReceiveMessage only logs. For register, the
 * first argument is saved to PushStore and to preferences. Alias and topic commands put or remove
 * that argument under a key in PushStore, and accept-time logs both arguments.
 */
package me.iweek.rili.miPush;

import android.content.Context;
import android.util.Log;

import com.xiaomi.mipush.sdk.d;
import com.xiaomi.mipush.sdk.f;
import com.xiaomi.mipush.sdk.g;
import com.xiaomi.mipush.sdk.j;

import java.util.List;

import me.iweek.rili.util.Prefs;

public class MiPushMessageReceiver extends j{
    String addAlias;
    String delAlias;
    String addTopic;
    String delTopic;
    String startTime;
    String endTime;

    @Override
    public void onCommandResult(Context context, f message) {
        String command = message.a();
        List<String> arguments = message.b();
        // A null or short argument list yields null for each missing position, so a one-element
        // list gives cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.c() == 0) {
                PushStore.saveRegId(cmdArg1);
                // The register id is kept in two places: PushStore and the "miPushRegId"
                // preference; commit() writes synchronously.
                Prefs.edit(context).putString("miPushRegId", cmdArg1).commit();
            }
        } else if ("set-alias".equals(command)) {
            if (message.c() == 0) {
                PushStore.put("miPushAlias",cmdArg1);
            }
        } else if ("unset-alias".equals(command)) {
            if (message.c() == 0) {
                PushStore.remove("miPushAlias",cmdArg1);
            }
        } else if (d.a.equals(command)) {
            if (message.c() == 0) {
                PushStore.put("miPushTopic",cmdArg1);
            }
        } else if (d.b.equals(command)) {
            if (message.c() == 0) {
                PushStore.remove("miPushTopic",cmdArg1);
            }
        } else if ("accept-time".equals(command)) {
            if (message.c() == 0) {
                Log.i(cmdArg1,cmdArg2);
            }
        }
            
    }

    @Override
    public void onReceiveMessage(Context context, g message) {
        // 接收服务器推送的消息
        Log.i("msg", message.toString());
    }

}
