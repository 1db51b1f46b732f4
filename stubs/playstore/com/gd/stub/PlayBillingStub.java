package com.gd.stub;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

/**
 * Stand-in for Google Play's billing service (a host that can't be had here): billing is
 * supported, and it answers unpaid: it owns no purchase unless its starter adds one with
 * addOwnedPurchase.
 */
public class PlayBillingStub extends IInAppBillingService.Stub {

    private final ArrayList<String> skus = new ArrayList<String>();
    private final ArrayList<String> purchases = new ArrayList<String>();

    /** Adds an owned purchase: its sku and its purchase JSON, as Google Play gives it. */
    public void addOwnedPurchase(String sku, String purchaseJson) {
        skus.add(sku);
        purchases.add(purchaseJson);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle owned = new Bundle();
        owned.putInt("RESPONSE_CODE", 0);
        owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(skus));
        owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(purchases));
        ArrayList<String> signatures = new ArrayList<String>();
        for (int i = 0; i < purchases.size(); i++) {
            signatures.add("");
        }
        owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return owned;
    }
}
