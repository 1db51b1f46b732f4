/*
 * Each test sets up device state, opens GdCheckPurchaseActivity, waits until it finishes, and
 * checks which request GDServerStub received. installGooglePlay adds the com.google.android.gms
 * package and binds the billing intent to PlayBillingStub. storeStatus saves an AES-encoded status
 * row under GPA.1 in GDCoinDb. A status with gdOrderId expects POST /google/pay, one with only Sku
 * expects /google/pay4miss, and the last two tests only expect the screen to close.
 */
package com.gd.platform.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.gd.platform.db.GDCoinDb;
import com.gd.platform.dto.GDCoinStatus;
import com.gd.platform.util.AES;
import com.gd.stub.GDServerStub;
import com.gd.stub.PlayBillingStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GdCheckPurchaseActivityTest {

    /**
     * orderId GPA.1 matches the statusId that storeStatus writes, and it is expected as orderid in
     * both request checks.
     */
    private static final String PURCHASE = "{\"orderId\":\"GPA.1\",\"productId\":\"coins100\",\"purchaseState\":0}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final PlayBillingStub billing = new PlayBillingStub();
    private GDServerStub server;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server, which stopServer stops.
        server = GDServerStub.start(new File("src/test/resources/gdserver/empty"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The device has Google Play services, and Google Play's billing service is the stand-in. */
    private void installGooglePlay() {
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(services);
        // Registers PlayBillingStub as the service bound for an intent with this action and
        // package.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), billing);
    }

    private void storeStatus(String statusData) throws Exception {
        GDCoinStatus status = new GDCoinStatus();
        status.setStatusId("GPA.1");
        status.setStatusData(AES.encode(statusData));
        new GDCoinDb(app).save(status);
    }

    private GdCheckPurchaseActivity openUntilClosed() throws InterruptedException {
        GdCheckPurchaseActivity screen = Robolectric.buildActivity(GdCheckPurchaseActivity.class).setup().get();
        // Polls for up to 100 rounds of 50 ms, about 5 s, idling the main looper each round so
        // that callbacks posted from background work run. The assertion fails if the screen never
        // finished.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        return screen;
    }

    @Test
    public void purchaseWithGdOrderIsPaidAgain() throws Exception {
        installGooglePlay();
        billing.addOwnedPurchase("coins100", PURCHASE);
        // gdOrderId and sv in the stored status are expected back as gdOrderid and channel in the
        // pay request.
        storeStatus("{\"gdOrderId\":\"gd-9\",\"sv\":\"gp\"}");

        openUntilClosed();
        String pay = server.takeRequest();
        assertTrue(pay, pay.startsWith("POST /google/pay ") && pay.contains("gdOrderid=gd-9")
                && pay.contains("channel=gp") && pay.contains("orderid=GPA.1"));
    }

    @Test
    public void purchaseWithoutGdOrderResendsCoins() throws Exception {
        installGooglePlay();
        billing.addOwnedPurchase("coins100", PURCHASE);
        // A status with only Sku and no gdOrderId is expected to take the pay4miss path with that
        // sku.
        storeStatus("{\"Sku\":\"coins100\"}");

        openUntilClosed();
        String miss = server.takeRequest();
        assertTrue(miss, miss.startsWith("POST /google/pay4miss ") && miss.contains("sku=coins100")
                && miss.contains("orderid=GPA.1"));
    }

    @Test
    public void noOwnedPurchaseCloses() throws Exception {
        installGooglePlay();
        // With no owned purchase, the only check is that the screen finishes; no request is read.
        openUntilClosed();
    }

    @Test
    public void noGooglePlayServicesCloses() throws Exception {
        // Without installGooglePlay, neither the services package nor the billing binding exists.
        openUntilClosed();
    }
}
