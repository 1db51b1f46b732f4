/*
 * Holds a dialog's message, button string-resource name and listener, set through setters that
 * return this for chaining. show builds a new non-cancelable AlertDialog from the values stored at
 * that moment.
 */
package com.gd.platform.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.gd.utils.ResLoader;

/**
 * A message dialog with one button; the listener runs when the button is pressed.
 */
public class GDTip {

    private final Activity activity;
    private String message;
    private String buttonResName;
    private SingleListener singleListener;

    public GDTip(Activity activity) {
        this.activity = activity;
    }

    public GDTip setMessageStr(String message) {
        this.message = message;
        return this;
    }

    /**
     * buttonResName is looked up only in show, through ResLoader.getString, so it must name a
     * string in the activity's package.
     */
    public GDTip setOnSingleListener(String buttonResName, SingleListener singleListener) {
        this.buttonResName = buttonResName;
        this.singleListener = singleListener;
        return this;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(ResLoader.getString(activity, buttonResName), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, the button still closes the dialog;
                        // setCancelable(false) only stops back and outside touches from doing so.
                        if (singleListener != null) {
                            singleListener.onPositive();
                        }
                    }
                })
                .show();
    }

    public interface SingleListener {
        void onPositive();
    }
}
