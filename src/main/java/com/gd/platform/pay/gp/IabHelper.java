/*
 * Binds to Google Play's billing service and keeps its binder in service. startSetup must have
 * reported success before queryPurchases runs, since queryPurchases calls through that binder. The
 * binding uses the application context, so it outlasts the screen that started it.
 */
package com.gd.platform.pay.gp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to Google Play's in-app billing service (API 3): binds to it, checks that in-app billing
 * is supported and lists the owned purchases.
 */
public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    /**
     * Not a Google Play code; startSetup reports it when the billing check throws RemoteException.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;

    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    private final Context context;
    private IInAppBillingService service;

    public IabHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    /**
     * Binds to the billing service; the listener learns whether in-app billing can be used.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Runs on the main thread once the bind completes, after startSetup has already
                // returned.
                service = IInAppBillingService.Stub.asInterface(binder);
                try {
                    int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
                    // Any nonzero response reaches the listener as a failed IabResult.
                    listener.onIabSetupFinished(new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                            ? "Setup successful." : "Error checking for billing v3 support."));
                } catch (RemoteException e) {
                    listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // The binder is dropped until the system reconnects the service and
                // onServiceConnected runs again.
                service = null;
            }
        };
        // The package is set because Android 5.0 and later refuse to bind an implicit service
        // intent.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // A false return means no connection will come, so the listener hears the result here and
        // never from onServiceConnected.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    /**
     * The owned in-app purchases, page by page, up to a page that Google Play does not answer with
     * OK; call it off the main thread.
     */
    public List<Purchase> queryPurchases() throws RemoteException, JSONException {
        List<Purchase> purchases = new ArrayList<Purchase>();
        String continueToken = null;
        // One page per pass; a first page carrying a token and a second without one give both
        // pages' purchases in one list.
        do {
            Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, continueToken);
            // A non-OK page ends the loop but keeps the purchases read from earlier pages.
            if (owned.getInt("RESPONSE_CODE") != BILLING_RESPONSE_RESULT_OK) {
                break;
            }
            for (String json : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
                // A malformed purchase JSON throws out of the method and drops every purchase read
                // so far.
                purchases.add(new Purchase(json));
            }
            continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (continueToken != null && !continueToken.isEmpty());
        return purchases;
    }
}
