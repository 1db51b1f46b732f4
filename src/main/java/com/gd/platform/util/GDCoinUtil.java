package com.gd.platform.util;

import android.content.Context;

import com.gd.platform.db.GDCoinDb;
import com.gd.platform.dto.GDCoinStatus;

/**
 * The stored coin status of purchases.
 */
public class GDCoinUtil {

    /** The status stored for the order id, or null when there is none. */
    public static GDCoinStatus get(Context context, String orderId) {
        return new GDCoinDb(context).query(orderId);
    }
}
