/*
 * Checks the customer service centre screen against a local HTTP server started fresh for each
 * test. The screen is opened through open() and its views are found by resource name through
 * view(). The map given to open() travels as the PROXY_INTENT_DATA extra, and the tests cover
 * three cases of it: a map with serverCode, an empty map and no extra at all.
 */
package com.gd.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gd.stub.GDServerStub;
import com.gd.utils.ResLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class GdCsCenterActivityTest {

    private GDServerStub server;

    @Before
    public void startServer() throws Exception {
        // The empty folder holds no answer files, so every request the screen sends gets 404 with
        // an empty JSON body, and the server still queues each request for takeRequest.
        server = GDServerStub.start(new File("src/test/resources/gdserver/empty"));
    }

    @After
    public void stopServer() {
        // Stopping after each test frees the port that the next test's server binds again.
        server.stop();
    }

    private static GdCsCenterActivity open(HashMap<String, String> data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GdCsCenterActivity.class);
        // A null map leaves the extra off entirely, which is how noExtrasHideOnlineEntry differs
        // from the empty-map case.
        if (data != null) {
            intent.putExtra("PROXY_INTENT_DATA", data);
        }
        // setup() runs the activity through create, start and resume, so the log request has been
        // started and the views exist when this returns.
        return Robolectric.buildActivity(GdCsCenterActivity.class, intent).setup().get();
    }

    private static View view(GdCsCenterActivity screen, String id) {
        return screen.findViewById(ResLoader.getId(screen, id));
    }

    @Test
    public void showsCentreLogsOpenCsAndOpensEntries() throws Exception {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("serverCode", "s1");
        GdCsCenterActivity screen = open(data);

        assertEquals("Customer Service", ((TextView) view(screen, "gd_header_title")).getText().toString());
        // takeRequest waits up to ten seconds because the log is sent off the test thread; the
        // line it returns reads method, path, then the decoded body.
        String request = server.takeRequest();
        assertTrue(request, request.startsWith("POST /log/db ") && request.contains("eventtype=15"));

        view(screen, "gd_email").performClick();
        assertEquals(GdCsEmailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        view(screen, "gd_online").performClick();
        Intent online = shadowOf(screen).getNextStartedActivity();
        assertEquals(GdCsOnlineActivity.class.getName(), online.getComponent().getClassName());
        // The online entry forwards the very map the centre was opened with, so serverCode reaches
        // the online screen.
        assertEquals(data, online.getSerializableExtra("PROXY_INTENT_DATA"));
        view(screen, "gd_header_back").performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mapWithoutServerCodeShows401() {
        // An empty map still counts as given, so the missing serverCode is reported in a dialog
        // instead of the online entry being hidden.
        open(new HashMap<String, String>());
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Missing parameters. code:401", shadowOf(tip).getMessage().toString());
    }

    @Test
    public void noExtrasHideOnlineEntry() {
        GdCsCenterActivity screen = open(null);
        assertEquals(View.GONE, view(screen, "gd_online").getVisibility());
        assertEquals(View.VISIBLE, view(screen, "gd_email").getVisibility());
    }
}
