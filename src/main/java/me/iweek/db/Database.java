/*
 * Keeps reminder entries and imported contacts in one SQLite file, with a table for each. Entries
 * are read by type in id order, and contacts in rowid order. Both are saved by insert-or-replace.
 * A contact's added flag is computed in the query itself: it is set when some entry of type
 * "birthday" has a title equal to the contact's name.
 */
package me.iweek.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import me.iweek.DDate.DDate;
import me.iweek.model.Contact;
import me.iweek.model.RemindEntry;

/** The reminders and the imported address book; dates are stored as {@link DDate#dateToLong()}. */
public class Database extends SQLiteOpenHelper {

    public Database(Context context) {
        // Opens or creates the file "iweek.db" at schema version 1. The framework runs onCreate
        // the first time the file is created.
        super(context, "iweek.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Rows with no id get one from AUTOINCREMENT. The date column holds a DDate encoded as a
        // long.
        db.execSQL("CREATE TABLE entries (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, title TEXT,"
                + " description TEXT, mode INTEGER, advance INTEGER, date INTEGER)");
        // There is no declared primary key, so the hidden rowid sets the list order. The UNIQUE
        // raw_contact_id is the conflict that makes saveContact replace a row; the replaced row is
        // deleted and a new one inserted with a higher rowid, which puts it last.
        db.execSQL("CREATE TABLE contacts (raw_contact_id INTEGER UNIQUE, name TEXT, pinyin TEXT,"
                + " birthday INTEGER, phones TEXT, emails TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Fills a fresh RemindEntry for each row. The DDate.now date that the constructor sets is then
     * overwritten with the stored one.
     */
    public ArrayList<RemindEntry> getEntries(Context context, String type) {
        ArrayList<RemindEntry> entries = new ArrayList<RemindEntry>();
        Cursor cur = getReadableDatabase().rawQuery(
                "SELECT id, title, description, mode, advance, date FROM entries WHERE type = ? ORDER BY id",
                new String[] { type });
        while (cur.moveToNext()) {
            RemindEntry entry = new RemindEntry(context);
            entry.id = cur.getLong(0);
            entry.type = type;
            entry.title = cur.getString(1);
            entry.description = cur.getString(2);
            entry.mode = cur.getInt(3);
            entry.advance = cur.getLong(4);
            entry.setDate(DDate.longToDate(cur.getLong(5)));
            entries.add(entry);
        }
        cur.close();
        return entries;
    }

    /** Inserts a new entry (id 0, which then gets its id) or replaces the stored one. */
    public void saveEntry(RemindEntry entry) {
        ContentValues values = new ContentValues();
        // An id of 0 or less is left out so that SQLite assigns one. A positive id replaces the
        // row with that id. insertWithOnConflict returns the new row id, or -1 on error, and that
        // value is written back to entry.id.
        if (entry.id > 0) {
            values.put("id", entry.id);
        }
        values.put("type", entry.type);
        values.put("title", entry.title);
        values.put("description", entry.description);
        values.put("mode", entry.mode);
        values.put("advance", entry.advance);
        values.put("date", entry.getDate().dateToLong());
        entry.id = getWritableDatabase().insertWithOnConflict("entries", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** In the order they were saved in; a contact counts as added when a birthday entry bears its name. */
    public ArrayList<Contact> getContacts() {
        // No WHERE clause; the one argument binds the type placeholder in the EXISTS subquery.
        return queryContacts("", new String[] { "birthday" });
    }

    public Contact getContact(int personId) {
        // Placeholders bind by position: "birthday" fills the subquery's type, then personId fills
        // raw_contact_id.
        ArrayList<Contact> found = queryContacts(" WHERE raw_contact_id = ?",
                new String[] { "birthday", String.valueOf(personId) });
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The where text is spliced in before ORDER BY, so it must start with a space. Column 6 is the
     * EXISTS result, either 1 or 0.
     */
    private ArrayList<Contact> queryContacts(String where, String[] args) {
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        Cursor cur = getReadableDatabase().rawQuery("SELECT raw_contact_id, name, pinyin, birthday, phones, emails,"
                + " EXISTS (SELECT 1 FROM entries WHERE type = ? AND title = contacts.name) FROM contacts" + where
                + " ORDER BY rowid", args);
        while (cur.moveToNext()) {
            Contact contact = new Contact();
            contact.rawContactId = cur.getInt(0);
            contact.name = cur.getString(1);
            contact.pinyin = cur.getString(2);
            // getLong on a SQL NULL would give 0, so a missing birthday is checked first and kept
            // as null.
            contact.birthday = cur.isNull(3) ? null : DDate.longToDate(cur.getLong(3));
            contact.phones = toArray(cur.getString(4));
            contact.emails = toArray(cur.getString(5));
            contact.added = cur.getInt(6) == 1;
            contacts.add(contact);
        }
        cur.close();
        return contacts;
    }

    /**
     * Returns null for null text and for text that is not a valid JSON array.
     */
    private static JSONArray toArray(String text) {
        try {
            return text == null ? null : new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Replaces the contact stored under the same rawContactId; the saved one goes last in order. */
    public void saveContact(Contact contact) {
        ContentValues values = new ContentValues();
        values.put("raw_contact_id", contact.rawContactId);
        values.put("name", contact.name);
        values.put("pinyin", contact.pinyin);
        // Null fields are stored as SQL NULL. The arrays are stored as their JSON text, which
        // toArray parses back.
        values.put("birthday", contact.birthday == null ? null : contact.birthday.dateToLong());
        values.put("phones", contact.phones == null ? null : contact.phones.toString());
        values.put("emails", contact.emails == null ? null : contact.emails.toString());
        getWritableDatabase().insertWithOnConflict("contacts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
