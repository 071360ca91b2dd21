/*
 * Starts one server process for the whole class from stubs/server/UpdateServer.java, passing it
 * the http.proxyPort system property, the stubs/server folder and a record file into which it
 * writes what it receives; record() reads that file back. The tests run PollService and
 * IweekService directly through onHandleIntent and check stored preferences, holidays from
 * EventQuery, dialogs, started activities and the record.
 */
package me.iweek.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.iweek.contacts.BirthdayMainActivity;
import me.iweek.contacts.BirthdayTest;
import me.iweek.data.EventQuery;
import me.iweek.jni.JNIServer;
import me.iweek.util.AppUtil;
import me.iweek.wannianli.R;
import me.iweek.wannianli.WannianliActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** PollService and IweekService against the replacement server (stubs/server), started here. */
@RunWith(RobolectricTestRunner.class)
public class ServerSyncTest {
    /**
     * Deleted before the server starts, so the record holds only this class's requests.
     */
    private static final File RECORD = new File("target/update-server.txt");
    /**
     * Shared by every test; stopServer ends it after the last one.
     */
    private static Process server;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences where poll results are stored.
     */
    private final SharedPreferences interfaces = app.getSharedPreferences("interfaces", Context.MODE_PRIVATE);

    @BeforeClass
    public static void startServer() throws IOException {
        RECORD.delete();
        // The JDK's java launcher runs the single source file directly; redirectErrorStream merges
        // its error output into the stream read below.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/UpdateServer.java",
                System.getProperty("http.proxyPort"), "stubs/server", RECORD.getPath()).redirectErrorStream(true).start();
        // Blocks until the server writes its first line, so no test starts before that.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        server.destroy();
        // Waits for the process to exit, so it cannot outlive the class.
        server.waitFor();
    }

    @Test
    public void pollStoresConfigurationAndHolidaysAndShowsTheNotice() throws Exception {
        // The update receiver shows its notice on this static context, so it must be a live
        // activity.
        WannianliActivity.UpdateReceiver.context = Robolectric.buildActivity(Activity.class).setup().get();
        // Delay 0 queues the poll service intent; the test takes it from the shadow and runs it
        // directly.
        AppUtil.startPollService(app, 0);
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(PollService.class, intent).create().get().onHandleIntent(intent);
        // Running the looper delivers the update broadcast, which opens the notice dialog.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://app.example/m/holiday.xml", interfaces.getString("holiday", ""));
        assertEquals(86400, interfaces.getInt("updatecycle", 0));
        assertEquals(604800, interfaces.getInt("holidaycycle", 0));
        assertFalse(interfaces.getBoolean("need_poll_request", true));
        assertEquals("国庆节", EventQuery.getHolidays(app, 2025, 10).get(0)[2]);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("万年历新版本", shadowOf(dialog).getTitle());
        // The positive button opens the download address given in the configuration.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://app.example/m/wannianli.apk", shadowOf(app).getNextStartedActivity().getDataString());

        // the birthday screen's shop addresses and banner API come from the same configuration
        Robolectric.setupContentProvider(BirthdayTest.AddressBook.class, "com.android.contacts");
        BirthdayMainActivity birthdays = Robolectric.buildActivity(BirthdayMainActivity.class).setup().get();
        birthdays.findViewById(R.id.maketing_flower).performClick();
        // The flower address comes from the same polled configuration.
        assertEquals("http://app.example/shop/flower", shadowOf(birthdays).getNextStartedActivity().getDataString());
        // The banner request is sent off the main thread, so the record is polled for up to 100 ×
        // 50 ms.
        for (int i = 0; i < 100 && !record().contains("file POST /m/banner.json"); i++) {
            Thread.sleep(50);
        }
        assertTrue(record(), record().contains("file POST /m/banner.json"));
    }

    @Test
    public void noNoticeOnAScreenThatIsGone() {
        // A destroyed activity as the receiver's context must produce no dialog.
        WannianliActivity.UpdateReceiver.context = Robolectric.buildActivity(Activity.class).setup().destroy().get();
        app.sendBroadcast(new Intent(app, WannianliActivity.UpdateReceiver.class).putExtra("title", "t"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static String record() throws IOException {
        // Reads the whole record as UTF-8 on each call, so it reflects every request so far.
        return new String(Files.readAllBytes(RECORD.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void holidayPollFetchesOnlyTheHolidayFile() {
        PollService service = Robolectric.buildService(PollService.class).create().get();
        // Action "1" is the holiday poll; with no holiday address stored, it sets
        // need_poll_request instead.
        service.onHandleIntent(new Intent("1"));
        assertTrue(interfaces.getBoolean("need_poll_request", false));

        interfaces.edit().putString("holiday", "http://app.example/m/holiday.xml").commit();
        service.onHandleIntent(new Intent("1"));
        assertFalse(interfaces.getBoolean("need_poll_holiday_request", true));
        assertEquals(3, EventQuery.getHolidays(app, 2026, 2).size());
        // Only the holiday file is fetched, so updatecycle stays unset.
        assertEquals(0, interfaces.getInt("updatecycle", 0));
    }

    @Test
    public void statisticsAndCrashReportsAreUploaded() throws IOException {
        // init queues the IweekService intent that performs the upload.
        AppUtil.init(Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = shadowOf(app).getNextStartedService();
        JNIServer.saveStatiData(app, "start", 3);
        JNIServer.saveStatiData(app, "click_jiri_ruzhai", 2);
        File crash = new File(AppUtil.getStoragePath(app, "/.Iweek/crash/"), "1.txt");
        // The crash file holds a stack trace, then "|boom"; the upload is expected to report the
        // part after the bar as name=boom.
        Files.write(crash.toPath(), "java.lang.IllegalStateException\n\tat me.iweek.A.b(A.java:1)|boom".getBytes());
        Robolectric.buildService(IweekService.class, intent).create().get().onHandleIntent(intent);

        String records = record();
        assertTrue(records, records.contains("app=wannianli") && records.contains("start=3&")
                && records.contains("click_jiri_ruzhai=2&") && records.contains("name=boom"));
        SharedPreferences counters = app.getSharedPreferences("STATIDATA", Context.MODE_PRIVATE);
        // Each counter defaults to -1 if missing; the sum of 0 expects both to be reset to 0 after
        // the upload.
        assertEquals(0, counters.getInt("start", -1) + counters.getInt("click_jiri_ruzhai", -1));
        assertFalse(crash.exists());
        // After uploading, the service sends a calendar_widget broadcast.
        assertEquals("calendar_widget", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void nothingIsUploadedWithoutNetwork() {
        // With no active network the service skips the upload, so the start counter keeps its
        // value of 1.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        JNIServer.saveStatiData(app, "start", 1);
        Robolectric.buildService(IweekService.class).create().get().onHandleIntent(new Intent("0"));
        assertEquals(1, app.getSharedPreferences("STATIDATA", Context.MODE_PRIVATE).getInt("start", 0));
    }
}
