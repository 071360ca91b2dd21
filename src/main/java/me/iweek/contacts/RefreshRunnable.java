package me.iweek.contacts;

import android.view.View;

/** Reloads the contacts from the database into the list, unless the screen has gone meanwhile. */
class RefreshRunnable implements Runnable {
    private final BirthdayMainActivity activity;

    RefreshRunnable(BirthdayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isDestroyed()) {
            return;
        }
        activity.loadContacts();
        activity.listView.setAdapter(new ContactsAdapter(activity));
        activity.loadingProgressBar.setVisibility(View.GONE);
        activity.noContactsRemind.setVisibility(activity.contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
