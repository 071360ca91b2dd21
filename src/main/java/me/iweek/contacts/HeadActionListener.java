package me.iweek.contacts;

import me.iweek.rili.tool.HeadViewListener;

/** Back closes the screen; "完成" saves the entry under the typed name and closes. */
class HeadActionListener implements HeadViewListener {
    private final BirthdayRemindActivity activity;

    HeadActionListener(BirthdayRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackTextClick() {
        activity.finish();
    }

    @Override
    public void onFinishClick() {
        activity.editingEntry.title = activity.nameInput.getText().toString();
        activity.pluginHost.getDatabase().saveEntry(activity.editingEntry);
        activity.finish();
    }
}
