/*
 * A click opens activity.giftUrl with ACTION_VIEW. The field is read at click time, so its value
 * then is used.
 */
package me.iweek.contacts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens the gift shop address of the birthdaySet configuration. */
class GiftClickListener implements View.OnClickListener {
    private final BirthdayMainActivity activity;

    GiftClickListener(BirthdayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.giftUrl)));
    }
}
