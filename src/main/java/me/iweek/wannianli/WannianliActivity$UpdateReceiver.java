package me.iweek.wannianli;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.iweek.widget.Dialogs;

public class WannianliActivity$UpdateReceiver extends BroadcastReceiver {
    public static Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        Activity screen = (Activity) WannianliActivity$UpdateReceiver.context;
        // no main screen to show the notice on: none opened in this process, or it is gone
        if (screen == null || screen.isFinishing() || screen.isDestroyed()) {
            return;
        }
        String title = intent.getStringExtra("title");
        String body = intent.getStringExtra("body");
        String href = intent.getStringExtra("href");
        Dialogs.showConfirm(WannianliActivity$UpdateReceiver.context, title, body, context.getString(R.string.update),
                context.getString(R.string.cancel), new UpdateClickListener(this, href, context));
    }
}
