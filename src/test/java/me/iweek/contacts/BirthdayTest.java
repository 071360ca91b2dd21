/*
 * Drives the birthday screens under Robolectric against the in-memory AddressBook provider
 * registered under the contacts authority, whose static rows each test fills before starting an
 * activity. setUp empties those rows and resets the query counter so no test sees another's data,
 * and idle() advances the main looper so work posted to it finishes before anything is asserted.
 * The tests cover importing contacts into the pick list, adding a birthday by hand, shop links
 * read from stored preferences, grouping saved birthdays by month and by day, and how often the
 * address book is read again.
 */
package me.iweek.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import me.iweek.DDate.DDate;
import me.iweek.db.Database;
import me.iweek.model.RemindEntry;
import me.iweek.rili.util.Prefs;
import me.iweek.wannianli.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BirthdayTest {

    /** The address book: rows of raw_contact_id, mimetype, data1, data2, data3 (data2/data3: given/family name, or type). */
    public static class AddressBook extends ContentProvider {
        /**
         * Shared by every query and every provider instance because it is static, so setUp must
         * clear it; each element is {raw_contact_id, mimetype, data1, data2, data3}.
         */
        static ArrayList<Object[]> rows = new ArrayList<Object[]>();
        /**
         * Counts query calls so a test can tell whether a screen start read the address book
         * again.
         */
        static int queries;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            queries++;
            // The uri, projection, selection and sort are ignored: each call returns every row,
            // with an extra data5 column that is always null.
            MatrixCursor cursor = new MatrixCursor(new String[] { "raw_contact_id", "mimetype", "data1", "data2", "data3", "data5" });
            for (Object[] row : rows) {
                cursor.addRow(new Object[] { row[0], row[1], row[2], row[3], row[4], null });
            }
            return cursor;
        }

        /**
         * onCreate returns true so the provider can be used; the write methods change nothing, so
         * rows only change through row().
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * data2 is an Object because it carries either a given name string or an integer type constant
     * such as Phone.TYPE_MOBILE.
     */
    static void row(int id, String mime, String data1, Object data2, String data3) {
        AddressBook.rows.add(new Object[] { id, mime, data1, data2, data3 });
    }

    @Before
    public void setUp() {
        AddressBook.rows.clear();
        AddressBook.queries = 0;
        // Registers a fresh provider instance, so the app's contacts queries in every test reach
        // query above.
        Robolectric.setupContentProvider(AddressBook.class, "com.android.contacts");
    }

    static void idle() {
        // Runs every task posted to the main looper within four seconds of simulated time,
        // including delayed ones due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    static BirthdayMainActivity startMain() {
        // setup() takes the activity through creation to a resumed, visible state before the
        // looper is idled.
        BirthdayMainActivity activity = Robolectric.buildActivity(BirthdayMainActivity.class).setup().get();
        idle();
        return activity;
    }

    static View item(ListView list, int position) {
        // A null convertView makes the adapter build a new row view, so any position can be
        // checked without scrolling the list.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        TextView text = (TextView) view.findViewById(id);
        // A hidden field reads as "-", so the expected strings can show that, for example, a
        // repeated letter tag is not displayed.
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "-";
    }

    static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Six contacts: two with mobile numbers (contact 2 also has a birthday and an anniversary),
     * one with only an email, one with a phone of TYPE_OTHER, one with a home phone, and one
     * repeating contact 2's name and number. The first test expects just three list rows from
     * these.
     */
    static void addressBook() {
        row(1, StructuredName.CONTENT_ITEM_TYPE, null, "三", "张");
        row(1, Phone.CONTENT_ITEM_TYPE, "13800000001", Phone.TYPE_MOBILE, null);
        row(2, StructuredName.CONTENT_ITEM_TYPE, null, "四", "李");
        row(2, Phone.CONTENT_ITEM_TYPE, "13800000002", Phone.TYPE_MOBILE, null);
        row(2, Event.CONTENT_ITEM_TYPE, "1990-05-17", Event.TYPE_BIRTHDAY, null);
        row(2, Event.CONTENT_ITEM_TYPE, "2010-10-01", Event.TYPE_ANNIVERSARY, null);
        row(3, StructuredName.CONTENT_ITEM_TYPE, null, "五", "王");
        row(3, Email.CONTENT_ITEM_TYPE, "wang@example.com", Email.TYPE_HOME, null);
        row(4, StructuredName.CONTENT_ITEM_TYPE, null, "六", "吴");
        row(4, Phone.CONTENT_ITEM_TYPE, "13800000004", Phone.TYPE_OTHER, null);
        row(5, StructuredName.CONTENT_ITEM_TYPE, null, "一", "刘");
        row(5, Phone.CONTENT_ITEM_TYPE, "010000005", Phone.TYPE_HOME, null);
        row(6, StructuredName.CONTENT_ITEM_TYPE, null, "四", "李");
        row(6, Phone.CONTENT_ITEM_TYPE, "13800000002", Phone.TYPE_MOBILE, null);
    }

    @Test
    public void importsTheAddressBookAndListsContactsWithAPhoneInPinyinOrder() {
        addressBook();
        BirthdayMainActivity main = startMain();
        ListView list = main.listView;
        assertEquals(3, list.getAdapter().getCount());
        // Each pair is the letter tag and the name; 刘一 shares the letter L with 李四, so its tag is
        // hidden and reads "-". The L, L, Z order follows the pinyin of the surnames.
        String[][] expected = { { "L", "李四" }, { "-", "刘一" }, { "Z", "张三" } };
        for (int i = 0; i < 3; i++) {
            View item = item(list, i);
            assertEquals(expected[i][0], text(item, R.id.contactsItemViewTag));
            assertEquals(expected[i][1], text(item, R.id.contactsItemViewName));
        }
        // The birthday event "1990-05-17" is shown as a two-digit year, month and day in brackets.
        assertEquals("(90-05-17)", ((TextView) item(list, 0).findViewById(R.id.contactsItemViewBirth)).getText().toString());

        View bar = main.findViewById(R.id.alphabetscrollbar);
        // Aims at the middle of the last of 26 equal bands: 25.5 / 26 of the bar's height lands on
        // Z.
        float y = bar.getHeight() * ('Z' - 'A' + 0.5f) / 26;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("Z", ((TextView) main.findViewById(R.id.contacts_onScroll_letter_remind)).getText().toString());
        // The touch moves the selection to position 2, the first contact under Z.
        assertEquals(2, list.getSelectedItemPosition());

        // The add button on 李四's row opens the remind screen with the contact's name and birthday
        // filled in.
        item(list, 0).findViewById(R.id.contactsItemViewAddButton).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BirthdayRemindActivity.class.getName(), next.getComponent().getClassName());
        BirthdayRemindActivity remind = start(BirthdayRemindActivity.class, next);
        assertEquals("李四", remind.nameInput.getText().toString());
        assertEquals("1990年05月17日", remind.dateView.getText().toString());
        // The finish button saves the entry and closes the screen; the birthday list then shows it
        // under the May header.
        remind.findViewById(R.id.head_view_finish).performClick();
        assertTrue(remind.isFinishing());

        BirthdayActivity birthdays = start(BirthdayActivity.class, null);
        View row = item((ListView) birthdays.findViewById(R.id.birthday_listView), 0);
        assertEquals("05月 李四 1990年05月17日", text(row, R.id.birthdayItemMonth) + " "
                + text(row, R.id.birthdayItemName) + " " + text(row, R.id.birthdayItemDate));
        // Once added, contact 2 is flagged in the database and a fresh pick list drops it, leaving
        // two rows.
        assertTrue(new Database(main).getContact(2).isAdded());
        assertEquals(2, startMain().listView.getAdapter().getCount());
    }

    @Test
    public void addsABirthdayByHandWithAPickedDate() {
        BirthdayMainActivity main = startMain();
        main.findViewById(R.id.birthday_add_icon).performClick();
        BirthdayRemindActivity remind = start(BirthdayRemindActivity.class, shadowOf(main).getNextStartedActivity());
        remind.nameInput.setText("小明");
        remind.dateView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) shadowOf(dialog).getView()).updateDate(2000, 1, 29);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The picked date shows only after the positive button is pressed and the looper has run.
        assertEquals("2000年02月29日", remind.dateView.getText().toString());
        remind.findViewById(R.id.head_view_finish).performClick();

        RemindEntry saved = new Database(main).getEntries(main, "birthday").get(0);
        DDate date = saved.getDate();
        // A "0" is appended after the minute, so an entry stored at hour 10, minute 0 reads
        // "10:00".
        assertEquals("小明 2000-2-29 10:00", saved.title + " " + date.year + "-" + date.month + "-" + date.day
                + " " + date.hour + ":" + date.minute + "0");
    }

    @Test
    public void marketingEntriesOpenTheirAddresses() {
        // The "interfaces" preference birthdaySet holds the shop addresses as JSON; the gift
        // address is empty.
        RuntimeEnvironment.getApplication().getSharedPreferences("interfaces", 0).edit().putString("birthdaySet",
                "{\"cake\":\"http://cake.example/\",\"flower\":\"http://flower.example/\",\"gift\":\"\"}").commit();
        BirthdayMainActivity main = startMain();
        main.findViewById(R.id.maketing_flower).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://flower.example/", open.getAction() + " " + open.getData());
        // An empty address leaves its view with no click listener.
        assertFalse(main.findViewById(R.id.maketing_gift).hasOnClickListeners());
    }

    /**
     * Saves a birthday entry straight into the database without the UI, so a screen opened
     * afterwards loads it.
     */
    static void save(Database db, String title, DDate date) {
        RemindEntry entry = new RemindEntry(RuntimeEnvironment.getApplication());
        entry.type = "birthday";
        entry.title = title;
        entry.setDate(date);
        db.saveEntry(entry);
    }

    @Test
    public void groupsBirthdaysByMonthJanuaryFirst() throws Exception {
        Database db = new Database(RuntimeEnvironment.getApplication());
        save(db, "A", DDate.dateParserAtom("1990-05-17"));
        save(db, "B", DDate.dateParserAtom("1992-01-09"));
        save(db, "C", DDate.dateParserAtom("1985-05-03"));
        // The extra pause and resume make the screen load again; the next check expects the
        // content frame to still hold one child.
        BirthdayActivity activity = Robolectric.buildActivity(BirthdayActivity.class).setup().pause().resume().get();
        idle();
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        // The group list is private, so it is read by reflection: January and May give two groups.
        Field groups = BirthdayActivity.class.getDeclaredField("birthdayGroups");
        groups.setAccessible(true);
        assertEquals(2, ((ArrayList<?>) groups.get(activity)).size());
        ListView list = (ListView) activity.findViewById(R.id.birthday_listView);
        String rows = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows += text(item(list, i), R.id.birthdayItemMonth) + text(item(list, i), R.id.birthdayItemName) + " ";
        }
        // January comes first although B was saved second, and C, the second May entry, has its
        // month header hidden.
        assertEquals("01月B 05月A -C ", rows);
    }

    @Test
    public void groupsRecentBirthdaysByDayNextOneFirst() {
        Database db = new Database(RuntimeEnvironment.getApplication());
        String[] titles = { "yesterday", "tomorrow", "in ten days", "tomorrow again" };
        int[] days = { -1, 1, 10, 1 };
        for (int i = 0; i < 4; i++) {
            DDate date = DDate.today();
            date.dateDayCompute(days[i]);
            // Only the year is changed, so month and day stay at the shifted date while each entry
            // keeps a distinct year.
            date.year = 1980 + i;
            save(db, titles[i], date);
        }
        BirthdayMainActivity main = startMain();
        // Three groups, one each for yesterday, tomorrow and ten days ahead; the two tomorrow
        // entries share one.
        assertEquals(3, main.birthdayGroups.size());
        String recent = "";
        for (RemindEntry entry : main.recentBirthdays) {
            recent += entry.title + ",";
        }
        // Ordered by the next occurrence, so yesterday's birthday, about a year away, comes last,
        // and the two tomorrow entries keep their save order.
        assertEquals("tomorrow,tomorrow again,in ten days,yesterday,", recent);
    }

    @Test
    public void readsTheAddressBookOnlyOnceADayAndAgainWhenNothingWasImported() {
        startMain();
        // With an empty address book nothing is imported, and the refresh time stays 0 so the next
        // start reads the contacts again.
        assertEquals(0, Prefs.get(RuntimeEnvironment.getApplication()).getLong("contactsRefreshTime", 0));
        int queries = AddressBook.queries;
        addressBook();
        startMain();
        assertTrue(AddressBook.queries > queries);
        DDate tomorrow = DDate.today();
        tomorrow.dateDayCompute(1);
        // After a start that imported contacts, the next refresh is set to tomorrow's date value.
        assertEquals(tomorrow.dateToLong(), Prefs.get(RuntimeEnvironment.getApplication()).getLong("contactsRefreshTime", 0));
        queries = AddressBook.queries;
        startMain();
        // A third start on the same day issues no query at all.
        assertEquals(queries, AddressBook.queries);
    }
}
