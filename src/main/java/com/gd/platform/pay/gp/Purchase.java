/*
 * Wraps one purchase JSON from queryPurchases and reads the two fields the SDK needs from it.
 */
package com.gd.platform.pay.gp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned purchase, read from the purchase JSON that Google Play gives.
 */
public class Purchase {

    private final String originalJson;
    private final String orderId;
    private final int purchaseState;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        // The text is kept unchanged, to be posted to the GD server as purchasedata.
        originalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        // Null when the key is absent, while purchaseState reads as 0 when its key is absent.
        orderId = o.has("orderId") ? o.getString("orderId") : null;
        purchaseState = o.optInt("purchaseState");
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
