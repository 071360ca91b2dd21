/*
 * Opens the photo pager on three real 4×4 PNG files written to the app's files directory, in
 * native graphics mode so they can be decoded. Each press of the delete button removes the current
 * photo and updates the "position/total" counter, and the back key ends the activity with result
 * code 4, returning the remaining paths as dataList and the deleted ones as del_dataList.
 */
package me.iweek.picture.photoview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.*;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import me.iweek.wannianli.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewPagerActivityTest {
    @Test
    public void realPhotosShowAndDeleteMovesThemAndBackReturnsBothLists() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), i + ".png");
            // ImageIO writes a 4×4 RGB image as a real PNG file the pager can load.
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", photo);
            paths.add(photo.getPath());
        }
        // The activity gets its own copy of the paths, so comparing the result with paths
        // afterwards is unaffected by what it removes.
        Intent intent = new Intent().putStringArrayListExtra("dataList", new ArrayList<>(paths)).putExtra("index", 0);
        ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class, intent).setup().get();
        TextView counter = activity.findViewById(R.id.viewpager_text);
        // The counter shows a one-based position over the total.
        assertEquals("1/3", counter.getText().toString());
        activity.findViewById(R.id.viewpager_del).performClick();
        assertEquals("1/2", counter.getText().toString());
        activity.findViewById(R.id.viewpager_del).performClick();
        activity.findViewById(R.id.viewpager_del).performClick();
        // After the third deletion no photo remains, and both numbers read 0.
        assertEquals("0/0", counter.getText().toString());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(4, shadowOf(activity).getResultCode());
        Bundle result = shadowOf(activity).getResultIntent().getExtras();
        assertEquals(Arrays.asList(), result.getStringArrayList("dataList"));
        // The deleted list holds all three paths in their original order.
        assertEquals(paths, result.getStringArrayList("del_dataList"));
    }
}
