package me.iweek.rili.plugs.remind;

import android.content.Context;

import me.iweek.rili.plugs.Plug;

/** The reminders plug: birthday entries live in the database under type "birthday". */
public class RemindPlug extends Plug {

    public RemindPlug(Context context) {
        super(context);
    }
}
