package me.iweek.contacts;

/** Imports the address book, unless the screen has gone meanwhile. */
class LoadContactsRunnable implements Runnable {
    private final BirthdayMainActivity activity;

    LoadContactsRunnable(BirthdayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isDestroyed()) {
            activity.loadSystemContacts();
        }
    }
}
