/*
 * Follows the launch path from WelcomeActivity through the guide or a splash screen to
 * WannianliActivity. next() advances the main looper by the given number of milliseconds and
 * returns the class name of the activity that was started, failing with a NullPointerException if
 * none was. A first run with no stored versionCode leads to the guide and stores 19; a run with 19
 * already stored leads to SplashAdActivity; SplashScreenActivity reaches the main screen either on
 * its timer or when its go button is pressed.
 */
package me.iweek.rili;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowProcess;

import me.iweek.rili.guide.*;
import me.iweek.rili.util.Prefs;
import me.iweek.wannianli.*;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private static final String MAIN = WannianliActivity.class.getName();

    private static String next(Activity activity, long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static Activity start(Class<? extends Activity> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void codesignRefusesThenFirstRunShowsGuideThenMain() {
        Activity welcome = start(WelcomeActivity.class, null);
        // The welcome screen has its process kill recorded, and the guide is still started after
        // 450 ms.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(GuideMainActivity.class.getName(), next(welcome, 450));
        assertEquals(19, Prefs.get(welcome).getInt("versionCode", 0));

        Activity guide = start(GuideMainActivity.class, null);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // Moving to the third page selects the third dot, and clicking that page's view opens the
        // main screen.
        pager.setCurrentItem(2);
        ViewGroup dots = guide.findViewById(R.id.guide_dot_layout);
        assertTrue(dots.getChildAt(2).findViewById(R.id.guide_dot_view_icon).isSelected());
        ((GuidePagerAdapter) pager.getAdapter()).getPages().get(2).performClick();
        assertEquals(MAIN, next(guide, 0));
    }

    @Test
    public void laterRunShowsSplashWithNoAdThenMain() {
        // Storing versionCode 19 beforehand makes the welcome screen take the splash branch.
        Prefs.edit(RuntimeEnvironment.getApplication()).putInt("versionCode", 19).commit();
        assertEquals(SplashAdActivity.class.getName(), next(start(WelcomeActivity.class, null), 450));
        Activity splash = start(SplashAdActivity.class, null);
        assertNotNull(splash.findViewById(R.id.splash_container));
        assertEquals(MAIN, next(splash, 0));
    }

    @Test
    public void splashScreenGoesToMainOnTimeOrOnGo() {
        // The image address is on the loopback interface, so no outside network is used; startTime
        // is "0".
        Intent intent = new Intent().putExtra("imgUrl", "http://127.0.0.1:9/").putExtra("startTime", "0");
        assertEquals(MAIN, next(start(SplashScreenActivity.class, intent), 3000));
        Activity splash = start(SplashScreenActivity.class, intent);
        splash.findViewById(R.id.splashScreen_goButton).performClick();
        // Pressing go starts the main screen once; the null check shows the timer starts nothing
        // more later.
        assertEquals(MAIN, next(splash, 3000));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
