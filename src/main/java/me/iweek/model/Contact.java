package me.iweek.model;

import org.json.JSONArray;

import me.iweek.DDate.DDate;

/** A person of the address book; {@code rawContactId} is its id there. */
public class Contact {
    public int rawContactId;
    public String name;
    public String pinyin = "";
    public String type;
    public DDate birthday;
    public JSONArray phones;
    public JSONArray emails;
    public boolean added;
    public boolean flagged;

    /** A birthday entry with this contact's name is stored (set by the database). */
    public boolean isAdded() {
        return added;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
