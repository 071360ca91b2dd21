/*
 * A click opens activity.cakeUrl with ACTION_VIEW. The field is read at click time, so whatever
 * value it holds then is used.
 */
package me.iweek.contacts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens the cake shop address of the birthdaySet configuration. */
class CakeClickListener implements View.OnClickListener {
    private final BirthdayMainActivity activity;

    CakeClickListener(BirthdayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.cakeUrl)));
    }
}
