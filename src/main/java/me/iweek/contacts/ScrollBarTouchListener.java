package me.iweek.contacts;

/** Scrolls the contacts list to the first contact of the touched letter. */
class ScrollBarTouchListener implements SelectContactsPositionScrollBar.OnTouchBarListener {
    private final BirthdayMainActivity activity;

    ScrollBarTouchListener(BirthdayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchLetter(String letter) {
        int position = activity.findPositionByLetter(letter);
        if (position >= 0) {
            activity.listView.setSelection(position);
        }
    }
}
