package com.gd.core;

import android.content.Context;

import java.util.Observable;

/**
 * Base of the SDK's actions. Observers (the screens) get a GData for each result.
 */
public class GDBaseActionV2 extends Observable {

    protected Context context;

    public GDBaseActionV2(Context context) {
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Hands the result to every observer.
     */
    protected void notifyResult(GData data) {
        setChanged();
        notifyObservers(data);
    }
}
