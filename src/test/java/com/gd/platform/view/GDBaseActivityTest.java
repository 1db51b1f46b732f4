/*
 * Tests GDBaseActivity in two ways: a real subclass started on its own, and ProbeScreen, which
 * records the hooks the base calls. ProbeAction lets a test push a result through the action's
 * notifyResult and see it routed to requestSuccess or requestFail. The proxy test attaches plugin
 * params and resources before setup, which is when the base reads them.
 */
package com.gd.platform.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gd.core.GDBaseActionV2;
import com.gd.core.GData;
import com.gd.platform.activity.GdCsEmailActivity;
import com.gd.platform.app.GDApp;
import com.gd.platform.app.GDAppInfo;
import com.gd.sdk.util.GDPluginParams;
import com.gd.utils.ResLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GDBaseActivityTest {

    /**
     * Exposes the protected result callback so a test can deliver a GData as if a request had
     * finished.
     */
    public static class ProbeAction extends GDBaseActionV2 {
        public ProbeAction(Context context) {
            super(context);
        }

        void answer(GData data) {
            notifyResult(data);
        }
    }

    public static class ProbeScreen extends GDBaseActivity {
        /**
         * Private and never assigned in this class; the base activity has set it by the time
         * bindListener runs, as the recorded "bindListener true" shows.
         */
        private ProbeAction probeAction;
        /**
         * Hook calls in the order the base makes them, each tagged with what the tests need to
         * check.
         */
        final List<String> calls = new ArrayList<String>();

        @Override
        public void requestSuccess(GData data) {
            calls.add("success " + data.getRequestType());
        }

        @Override
        public void requestFail(GData data) {
            calls.add("fail " + data.getRequestType());
        }

        @Override
        public void init() {
            calls.add("init");
        }

        @Override
        public void bindListener() {
            // Records whether the action field is set yet, which shows the base sets up actions
            // before it binds listeners.
            calls.add("bindListener " + (probeAction != null));
        }

        @Override
        public void onClick(View v) {
        }
    }

    @Test
    public void standaloneStartReadsGameParamsAndBindsScreen() throws Exception {
        // Started with no proxy attached, so the base reads the game params from the application
        // itself.
        GdCsEmailActivity screen = Robolectric.buildActivity(GdCsEmailActivity.class).setup().get();

        GDPluginParams params = GDAppInfo.getInstance().getPluginParams(screen);
        assertEquals("GD Game", params.getGameName());
        assertEquals("gdgame", params.getGameCode());
        assertEquals("android", params.getPlatform());
        assertEquals("com.gd.platform", params.getPluginPackageName());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        TextView title = screen.findViewById(ResLoader.getId(screen, "gd_header_title"));
        assertEquals("Email Service", title.getText().toString());
        // Firebase setup completes off the test thread, so this polls every 100 ms for up to five
        // seconds.
        for (int i = 0; i < 50 && !GDApp.isFireBaseInit; i++) {
            Thread.sleep(100);
        }
        assertTrue(GDApp.isFireBaseInit);

        // The header's back button finishes the screen.
        screen.findViewById(ResLoader.getId(screen, "gd_header_back")).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void actionResultsReachRequestSuccessAndRequestFail() {
        ProbeScreen screen = Robolectric.buildActivity(ProbeScreen.class).setup().get();
        // The second GData argument comes back as getRequestType. A true flag goes to
        // requestSuccess and a false one to requestFail, even with null data.
        screen.probeAction.answer(new GData(true, 404, Collections.<String, Object>emptyMap()));
        screen.probeAction.answer(new GData(false, 707, null));
        // bindListener runs before init in the base's start-up, and results arrive in the order
        // they were sent.
        assertEquals(java.util.Arrays.asList("bindListener true", "init", "success 404", "fail 707"), screen.calls);
    }

    @Test
    public void showParamsErrorShowsCodeAndClosesOnConfirm() {
        ProbeScreen screen = Robolectric.buildActivity(ProbeScreen.class).setup().get();
        // The message shown is the text, a space, then "code:" followed by the number.
        screen.showParamsError("Bad server", 3);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bad server code:3", shadowOf(tip).getMessage().toString());
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is run after the click so work queued by the confirm button finishes before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void proxyModeTakesTheHostsParamsAndResources() {
        GDPluginParams params = new GDPluginParams();
        params.setPluginPackageName("com.game.plugin");
        params.setPluginVersionCode("7");
        params.setGameCode("plugingame");
        params.setOrientationActivity(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Resources pluginRes = RuntimeEnvironment.getApplication().getResources();

        ActivityController<ProbeScreen> controller = Robolectric.buildActivity(ProbeScreen.class);
        // attachProxy has to come before setup, since the base takes the params and resources
        // while the activity is created.
        controller.get().attachProxy(params, pluginRes);
        ProbeScreen screen = controller.setup().get();

        // In proxy mode GDAppInfo hands back the attached params, and the requested orientation
        // and the Resources come from what was attached rather than from the application.
        assertEquals("plugingame", GDAppInfo.getInstance().getPluginParams(screen).getGameCode());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertSame(pluginRes, screen.getResources());
    }
}
