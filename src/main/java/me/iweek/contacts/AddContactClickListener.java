/*
 * Keeps the activity and the contact given at construction. A click starts BirthdayRemindActivity
 * with the extra "personId" set to that contact's rawContactId.
 */
package me.iweek.contacts;

import android.content.Intent;
import android.view.View;

import me.iweek.model.Contact;

/** Opens the reminder screen for the contact's birthday. */
class AddContactClickListener implements View.OnClickListener {
    private final BirthdayMainActivity activity;
    private final Contact contact;

    AddContactClickListener(BirthdayMainActivity activity, Contact contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, BirthdayRemindActivity.class)
                .putExtra("personId", contact.rawContactId));
    }
}
