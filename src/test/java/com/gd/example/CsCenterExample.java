/*
 * Starts GDServerStub on the empty answer folder and opens GdCsCenterActivity with serverCode s1.
 * It then prints the header title, the first request received, the screen each entry tap starts,
 * and whether back finishes the screen. It asserts nothing, so it fails only by throwing.
 */
package com.gd.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.gd.platform.activity.GdCsCenterActivity;
import com.gd.stub.GDServerStub;
import com.gd.utils.ResLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;

/**
 * The game's part: opens the CS centre with its server code, taps its entries and prints what it
 * shows and which screens open. The GD server stand-in runs on localhost.
 */
@RunWith(RobolectricTestRunner.class)
public class CsCenterExample {

    @Test
    public void run() throws Exception {
        GDServerStub server = GDServerStub.start(new File("src/test/resources/gdserver/empty"));
        // A HashMap is Serializable, so putExtra stores it under PROXY_INTENT_DATA as a
        // Serializable extra.
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("serverCode", "s1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GdCsCenterActivity.class)
                .putExtra("PROXY_INTENT_DATA", data);
        // setup() runs the activity from create through resume and makes it visible, so its views
        // exist before the lookups below.
        GdCsCenterActivity screen = Robolectric.buildActivity(GdCsCenterActivity.class, intent).setup().get();

        TextView title = screen.findViewById(ResLoader.getId(screen, "gd_header_title"));
        System.out.println("CS centre shows: " + title.getText());
        System.out.println("server got: " + server.takeRequest());
        for (String entry : new String[]{"gd_email", "gd_online"}) {
            screen.findViewById(ResLoader.getId(screen, entry)).performClick();
            // Each call takes the next started intent only once; a tap that starts nothing gives
            // null, and getComponent then throws.
            Intent opened = shadowOf(screen).getNextStartedActivity();
            System.out.println("tap " + entry + " opens " + opened.getComponent().getShortClassName()
                    + (opened.hasExtra("PROXY_INTENT_DATA") ? " with " + opened.getSerializableExtra("PROXY_INTENT_DATA") : ""));
        }
        screen.findViewById(ResLoader.getId(screen, "gd_header_back")).performClick();
        System.out.println("back closes the CS centre: " + screen.isFinishing());
        server.stop();
    }
}
