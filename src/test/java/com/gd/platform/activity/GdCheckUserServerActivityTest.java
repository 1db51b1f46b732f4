/*
 * open starts a GDServerStub answering from the named folder, unless the folder is null, and opens
 * GdCheckUserServerActivity with PROXY_INTENT_DATA built from key/value pairs. awaitAnswer then
 * idles the main looper until the screen finishes or a dialog appears. Success tests read the
 * result's CALLBACK_DATA JSON and the requests the server received. Failure tests use
 * assertFailureAfterTip, which confirms the tip and checks the failure result.
 */
package com.gd.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.plugin.GDPluginActivity;
import com.gd.stub.GDServerStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class GdCheckUserServerActivityTest {

    /**
     * Stays null in tests that open without a folder, so stopServer checks it before stopping.
     */
    private GDServerStub server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Opens the screen with the key/value pairs as PROXY_INTENT_DATA; a server answers from folder unless it is null. */
    private GdCheckUserServerActivity open(String folder, String... keyValues) throws Exception {
        if (folder != null) {
            server = GDServerStub.start(new File("src/test/resources/gdserver/" + folder));
        }
        HashMap<String, String> data = new HashMap<String, String>();
        // Pairs are read two at a time; an odd count makes keyValues[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GdCheckUserServerActivity.class)
                .putExtra("PROXY_INTENT_DATA", data);
        return Robolectric.buildActivity(GdCheckUserServerActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the screen closes or shows a tip. */
    private static void awaitAnswer(GdCheckUserServerActivity screen) throws InterruptedException {
        // Runs at most 100 rounds of 50 ms, about 5 s. It asserts nothing, so a timeout shows up
        // in the caller's checks.
        for (int i = 0; i < 100 && !screen.isFinishing() && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static JSONObject result(GdCheckUserServerActivity screen) {
        // Every test that reaches result expects result code 8, on success and on failure alike.
        assertEquals(8, shadowOf(screen).getResultCode());
        return JSON.parseObject(shadowOf(screen).getResultIntent().getStringExtra(GDPluginActivity.CALLBACK_DATA));
    }

    /** Checks the tip's message, confirms it and checks the failure result. */
    private static void assertFailureAfterTip(GdCheckUserServerActivity screen, String message) {
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(tip).getMessage().toString());
        // Pressing the button is what finishes the screen and sets the failure result here, so the
        // looper is idled before both are checked.
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        JSONObject result = result(screen);
        // The failure result repeats the tip text as failMsg, with isSuccess and isControByGame
        // false and no server.
        assertEquals(message, result.getString("failMsg"));
        assertFalse(result.getBooleanValue("isSuccess"));
        assertFalse(result.getBooleanValue("isControByGame"));
        assertNull(result.get("server"));
    }

    @Test
    public void openServerGivesItToTheGameAndSavesIt() throws Exception {
        // Without isControlByGame, the result JSON is the server itself, and the server is saved
        // where GDAppInfo.getServer finds it.
        GdCheckUserServerActivity screen = open("server-open", "userId", "u1", "serverCode", "s1");
        awaitAnswer(screen);

        assertTrue(screen.isFinishing());
        JSONObject server = result(screen);
        assertEquals("Dawn", server.getString("servername"));
        assertEquals("game.example", server.getString("address"));
        assertEquals("s1", GDAppInfo.getInstance().getServer(screen).getServercode());
        // The first request taken is the check POST with servercode and signature; the second is a
        // log POST with eventtype 30.
        String check = this.server.takeRequest();
        assertTrue(check, check.startsWith("POST /server/check ") && check.contains("servercode=s1") && check.contains("signature="));
        String log = this.server.takeRequest();
        assertTrue(log, log.startsWith("POST /log/db ") && log.contains("eventtype=30"));
        // The checkServer key holds the record that addRequiredMethod writes; its params text
        // shows the intent data as {userId:u1, serverCode:s1}.
        String debug = screen.getSharedPreferences("gd_debug", Context.MODE_PRIVATE).getString("checkServer", "");
        assertTrue(debug, debug.contains("{userId:u1, serverCode:s1}"));
    }

    @Test
    public void gameModeWrapsTheServer() throws Exception {
        // TRUE in upper case switches the result to the wrapper form: isSuccess and isControByGame
        // are true, and the server comes as a nested JSON string.
        GdCheckUserServerActivity screen = open("server-open", "userId", "u1", "serverCode", "s1", "isControlByGame", "TRUE");
        awaitAnswer(screen);

        JSONObject result = result(screen);
        assertTrue(result.getBooleanValue("isSuccess"));
        assertTrue(result.getBooleanValue("isControByGame"));
        assertEquals("s1", JSON.parseObject(result.getString("server")).getString("servercode"));
    }

    @Test
    public void maintenanceShowsTheNoticeThenFails() throws Exception {
        GdCheckUserServerActivity screen = open("server-maintain", "userId", "u1", "serverCode", "s1");
        awaitAnswer(screen);
        // The tip and failMsg carry the maintenance text, and no server is saved.
        assertFailureAfterTip(screen, "Back at noon.");
        assertNull(GDAppInfo.getInstance().getServer(screen));
    }

    @Test
    public void errorCodeShowsTheCodeThenFails() throws Exception {
        GdCheckUserServerActivity screen = open("server-error", "userId", "u1", "serverCode", "s1");
        awaitAnswer(screen);
        assertFailureAfterTip(screen, "request failed, error code 1002");
    }

    @Test
    public void unknownStatusShowsTheCodeThenFails() throws Exception {
        GdCheckUserServerActivity screen = open("server-unknown", "userId", "u1", "serverCode", "s1");
        awaitAnswer(screen);
        // The error and unknown-status answers give the same message pattern, differing only in
        // the code.
        assertFailureAfterTip(screen, "request failed, error code 1000");
    }

    @Test
    public void networkFailureShowsTipThenFails() throws Exception {
        // No server is started, so the request fails and the network tip is shown.
        GdCheckUserServerActivity screen = open(null, "userId", "u1", "serverCode", "s1");
        awaitAnswer(screen);
        assertFailureAfterTip(screen, "Network failure, please try again.");
    }

    @Test
    public void missingUserIdShows400() throws Exception {
        // Without userId, the tip appears during setup, before any request, and the screen stays
        // open after it.
        GdCheckUserServerActivity screen = open(null, "serverCode", "s1");
        assertEquals("Missing parameters. code:400",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(screen.isFinishing());
    }
}
