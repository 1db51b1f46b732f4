/*
 * Covers GDUtil's helpers under Robolectric. These are locale switching, Base64, JSON wrapping of
 * a status object, legal page lookup by locale string and device data. The rest are hiding the
 * keyboard, login type icons and the choice between default and TW server URLs. The URL test
 * changes static GDConfig fields and the saved URL type, then puts them back in a finally block so
 * later tests see the defaults.
 */
package com.gd.platform.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.gd.platform.dto.GDCoinStatus;
import com.gd.sdk.GDLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GDUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * An enum whose toString differs from its name, to show that toExtraJsonWithEnumToString
     * writes the toString value.
     */
    enum Mode {
        OPEN;

        @Override
        public String toString() {
            return "open-mode";
        }
    }

    @Test
    public void publicHelpers() {
        GDUtil.setLanguage(app.getResources(), Locale.KOREA);
        assertEquals(Locale.KOREA, app.getResources().getConfiguration().locale);

        // The encoded form is expected with the plus sign written as %2B and a trailing newline,
        // while decode is handed the plain plus form.
        assertEquals("Pj4%2B\n", GDUtil.base64Encode(">>>"));
        assertEquals(">>>", GDUtil.base64Decode("Pj4+\n"));

        GDCoinStatus status = new GDCoinStatus();
        status.setStatusId("o1");
        // toJson wraps the object under its lower-cased class name, while toExtraJson gives the
        // bare object or wraps it under the given key. In all three results the field left null is
        // omitted.
        assertEquals("{\"gdcoinstatus\":{\"statusId\":\"o1\"}}", GDUtil.toJson(status));
        assertEquals("{\"statusId\":\"o1\"}", GDUtil.toExtraJson(status));
        assertEquals("{\"status\":{\"statusId\":\"o1\"}}", GDUtil.toExtraJson("status", status));
        assertEquals("\"open-mode\"", GDUtil.toExtraJsonWithEnumToString(Mode.OPEN));

        // zh_hk, in lower case, picks the CH pages and th_TH the TH pages. fr_FR has no pages of
        // its own and falls back to the EN ones, while ko_KR gets an empty string for the
        // suratcara page.
        assertEquals("https://www.sdk-legal.example/CH/privacy.html", GDUtil.getPrivacy("zh_hk"));
        assertEquals("https://www.sdk-legal.example/TH/serviceterms.html", GDUtil.getServiceterms("th_TH"));
        assertEquals("", GDUtil.getSuratcara("ko_KR"));
        assertEquals("https://www.sdk-legal.example/EN/privacy.html", GDUtil.getPrivacy("fr_FR"));

        Map<String, String> device = GDUtil.getAndroidEmulatorData(app);
        // Four entries come back: the IMEI is empty on the emulated device, and the build details
        // join their parts with " , ".
        assertEquals(4, device.size());
        assertEquals("", device.get("androidIMEI"));
        assertTrue(device.get("androidBuildDetails").contains(" , "));

        EditText input = new EditText(app);
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, 0);
        GDUtil.hideSoftInput(app, input);
        // The keyboard is shown first so that the assertion proves hideSoftInput closed it.
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void loginTypeIconByType() {
        ImageView view = new ImageView(app);
        GDUtil.setLoginTypeIcon(1, view);
        // Each type is checked by the colour of pixel (1, 1) of the bitmap set on the view; types
        // 1, 4 and 5 each give a different solid colour.
        assertEquals(Color.rgb(0x3B, 0x59, 0x98), pixel(view.getDrawable()));
        GDUtil.setLoginTypeIcon(4, view);
        assertEquals(Color.rgb(0x2E, 0x9E, 0x4F), pixel(view.getDrawable()));
        GDUtil.setLoginTypeIcon(5, view);
        assertEquals(Color.rgb(0xDB, 0x44, 0x37), pixel(view.getDrawable()));
        GDUtil.setLoginTypeIcon(2, view);
        // Type 2 sets a bitmap drawable of its own, and type 6 leaves the view's drawable exactly
        // as it was.
        Drawable trial = view.getDrawable();
        assertNotNull(((BitmapDrawable) trial).getBitmap());
        GDUtil.setLoginTypeIcon(6, view);
        assertSame(trial, view.getDrawable());
    }

    private static int pixel(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getPixel(1, 1);
    }

    @Test
    public void urlTypeOneUsesTwHostsAndZeroKeepsDefaults() {
        // These statics are shared by the whole test run, so their values are saved here and
        // restored in the finally block.
        String logTw = GDConfig.GD_XMLOG_TW, advTw = GDConfig.GD_XMADV_TW, errTw = GDConfig.GD_XMERRORLOG_TW;
        String log = GDConfig.EVENT_LOG_URL, adv = GDConfig.GD_ADV_START, err = GDConfig.ERR_LOG_URL;
        try {
            GDConfig.GD_XMLOG_TW = "https://log-tw";
            GDConfig.GD_XMADV_TW = "https://adv-tw";
            GDConfig.GD_XMERRORLOG_TW = "https://err-tw";
            GDConfig.EVENT_LOG_URL = "https://log/log/db";

            // With type 0, getLogUrl returns EVENT_LOG_URL as set above, and the ad and error URLs
            // keep their defaults.
            GDLib.getInstance().getConfigSP(app).setGDUrlType(0);
            GDUtil.setUrlType(app);
            assertEquals("https://log/log/db", GDUtil.getLogUrl(app));
            assertEquals(adv, GDUtil.getADUrl(app));
            assertEquals(err, GDUtil.getErrorLogUrl(app));

            GDLib.getInstance().getConfigSP(app).setGDUrlType(1);
            // With type 1, the getters build the TW host plus a fixed path at once, even before
            // setUrlType runs again.
            assertEquals("https://log-tw/log/db", GDUtil.getLogUrl(app));
            assertEquals("https://adv-tw/adv/openApps", GDUtil.getADUrl(app));
            assertEquals("https://err-tw/errorlog/sdk", GDUtil.getErrorLogUrl(app));
            // setUrlType with type 1 rewrites the static URLs themselves, such as EVENT_LOG_URL
            // and GD_PAY, from the TW hosts.
            GDUtil.setUrlType(app);
            assertEquals("https://log-tw/log/db", GDConfig.EVENT_LOG_URL);
            assertEquals(GDConfig.GD_XMPAY_TW + "/google/pay", GDConfig.GD_PAY);
        } finally {
            // The saved type is set back to 0 as well, since it is kept in the app's config store.
            GDLib.getInstance().getConfigSP(app).setGDUrlType(0);
            GDConfig.GD_XMLOG_TW = logTw;
            GDConfig.GD_XMADV_TW = advTw;
            GDConfig.GD_XMERRORLOG_TW = errTw;
            GDConfig.EVENT_LOG_URL = log;
            GDConfig.GD_ADV_START = adv;
            GDConfig.ERR_LOG_URL = err;
        }
    }
}
