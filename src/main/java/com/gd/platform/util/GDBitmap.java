package com.gd.platform.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Bitmaps drawn in code.
 */
public class GDBitmap {

    /**
     * The trial (guest) login icon: a filled orange circle, sized to 32dp.
     */
    public static Bitmap getTrialBitmap(Context context) {
        int size = Math.round(32 * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0xF5, 0x8A, 0x1F));
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return bitmap;
    }
}
