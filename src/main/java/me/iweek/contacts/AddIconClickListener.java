package me.iweek.contacts;

import android.content.Intent;
import android.view.View;

/** Opens the reminder screen to add a birthday by hand. */
class AddIconClickListener implements View.OnClickListener {
    private final BirthdayMainActivity activity;

    AddIconClickListener(BirthdayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, BirthdayRemindActivity.class).putExtra("handAdd", true));
    }
}
