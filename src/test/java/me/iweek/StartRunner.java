/*
 * Walks the app's start sequence under Robolectric: builds the launch activity, saves a screenshot
 * and prints its visible text, then follows each activity it starts until none starts within the
 * wait. The preferences file is copied in from target/start before the run and back after it, so a
 * later run starts from the state this one left. On the guide screen it jumps to the last page and
 * clicks it to move on.
 */
package me.iweek;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.TextView;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowProcess;

import me.iweek.rili.guide.*;

/** The start command (README, -Dtest=StartRunner); keeps the preferences in target/start for the next run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner {
    private int screens;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Path kept = Files.createDirectories(Paths.get("target/start")).resolve("rili.xml");
        Path prefs = Files.createDirectories(app.getDataDir().toPath().resolve("shared_prefs")).resolve("rili.xml");
        if (Files.exists(kept)) {
            // Restored before any activity is built, so the app reads the kept preferences when it
            // starts.
            Files.copy(kept, prefs, REPLACE_EXISTING);
        }
        // ShadowProcess records kill calls, so this prints whether the app's own process was
        // killed while the application was set up.
        System.out.println("codesignCheck refused: " + ShadowProcess.wasKilled(Process.myPid()));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The loop ends when an activity starts nothing within the wait below.
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            show(activity);
            if (activity instanceof GuideMainActivity) {
                ViewPager pager = activity.findViewById(me.iweek.wannianli.R.id.view_pager);
                int last = pager.getAdapter().getCount() - 1;
                // Jumping straight to the last page skips the swipes; clicking that page's view is
                // what starts the next activity.
                pager.setCurrentItem(last, false);
                ((GuidePagerAdapter) pager.getAdapter()).getPages().get(last).performClick();
            }
            // Waits up to 50 steps of 100 ms of looper time, 5 seconds, for a started activity,
            // letting delayed posts run meanwhile.
            for (int i = 0; i < 50 && (intent = shadowOf(activity).getNextStartedActivity()) == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
        // Commits through Prefs so pending preference writes reach rili.xml before it is copied
        // back.
        me.iweek.rili.util.Prefs.edit(app).commit();
        Files.copy(prefs, kept, REPLACE_EXISTING);
    }

    private void show(Activity activity) throws Exception {
        // Running pending main-looper work first lets layout and posted updates finish before
        // drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The counter numbers the screenshots 1.png, 2.png and so on in the order the activities
        // are visited.
        Path png = Paths.get("target/start", ++screens + ".png");
        System.out.println("== " + activity.getClass().getSimpleName() + " -> " + png);
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = Files.newOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // Hidden views and their children are skipped, as are views with no part on screen.
        if (view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
