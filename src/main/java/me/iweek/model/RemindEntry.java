package me.iweek.model;

import android.content.Context;

import java.io.Serializable;

import me.iweek.DDate.DDate;

/** A stored reminder; {@code advance} is the reminder's offset from its date in seconds. */
public class RemindEntry implements Serializable {
    public long id;
    public String type;
    public String title;
    public String description;
    public int mode;
    public long advance;
    private DDate date;

    /** A new entry, dated now. */
    public RemindEntry(Context context) {
        date = DDate.now();
    }

    public DDate getDate() {
        return date;
    }

    public void setDate(DDate date) {
        this.date = date;
    }
}
