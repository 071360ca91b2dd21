/*
 * Runs one PollService poll with action "0" while no server answers, and checks that the values
 * already in "interfaces" stay unchanged and that need_poll_request is still true, so a later poll
 * retries.
 */
package me.iweek.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** No replacement server running: the poll fails quietly. */
@RunWith(RobolectricTestRunner.class)
public class ServerDownTest {

    @Test
    public void pollKeepsOldValuesWhenTheServerIsDown() {
        SharedPreferences interfaces = RuntimeEnvironment.getApplication().getSharedPreferences("interfaces",
                Context.MODE_PRIVATE);
        interfaces.edit().putString("holiday", "http://app.example/m/old.xml").putInt("updatecycle", 5).commit();
        // onHandleIntent is called directly on the test thread, so the poll has finished when the
        // checks run.
        Robolectric.buildService(PollService.class).create().get().onHandleIntent(new Intent("0"));
        assertEquals("http://app.example/m/old.xml", interfaces.getString("holiday", ""));
        assertEquals(5, interfaces.getInt("updatecycle", 0));
        assertTrue(interfaces.getBoolean("need_poll_request", true));
    }
}
