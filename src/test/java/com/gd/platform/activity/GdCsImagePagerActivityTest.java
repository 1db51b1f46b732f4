/*
 * Opens the image pager on three PNG files written to a temporary folder, starting at the second
 * one. It then checks the page count, the position, the 1-based indicator text and that the shown
 * page's image is loaded through Glide. The image load finishes off the main thread, so the test
 * alternates real sleeps with advancing the main looper until the result is posted.
 */
package com.gd.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.gd.utils.ResLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GdCsImagePagerActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pagesImagesFromThePositionAndIndicatorFollows() throws Exception {
        ArrayList<String> urls = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            File file = folder.newFile("img" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // An 8 by 8 bitmap is enough for a decodable PNG, since only its loading is
                // checked and not its pixels.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            urls.add(file.getAbsolutePath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GdCsImagePagerActivity.class)
                .putStringArrayListExtra(GdCsImagePagerActivity.EXTRA_IMG_URLS, urls)
                .putExtra(GdCsImagePagerActivity.EXTRA_IMG_POSITION, 1);
        GdCsImagePagerActivity screen = Robolectric.buildActivity(GdCsImagePagerActivity.class, intent).setup().get();
        // Runs tasks posted during setup, such as the pager's first layout, before the views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = screen.findViewById(ResLoader.getId(screen, "gd_pager"));
        TextView indicator = screen.findViewById(ResLoader.getId(screen, "gd_indicator"));
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Position 1 shows as "2/3" because the indicator is the zero-based index plus one, over
        // the count.
        assertEquals("2/3", indicator.getText().toString());
        ImageView page = pager.getChildAt(1).findViewById(ResLoader.getId(screen, "gd_image"));
        // Up to 50 rounds of 100 ms, five seconds in all. Each round sleeps in real time to give
        // the load thread a chance, then moves the looper clock so the result posted back to the
        // main thread runs.
        for (int i = 0; i < 50 && !(page.getDrawable() instanceof TransitionDrawable); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The loaded image arrives as a cross-fade whose second layer is the decoded bitmap.
        assertTrue(((TransitionDrawable) page.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);

        pager.setCurrentItem(2);
        // Changing the page updates the indicator at once, with no looper run needed.
        assertEquals("3/3", indicator.getText().toString());
    }
}
