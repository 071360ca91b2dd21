package me.iweek.contacts;

/** A contact row's add button before it is given its contact: adds by hand. */
class ButtonClickListener extends AddIconClickListener {

    ButtonClickListener(BirthdayMainActivity activity) {
        super(activity);
    }
}
