/*
 * Abstract base for SDK screens. It runs either in proxy mode, where the inherited plugin
 * parameters arrive already filled, or directly, where it builds them from the app's package and
 * resources. onCreate records package and version and prepares the parameters. It then applies
 * screen scaling, orientation and endpoints, calls bindListener and init, registers the activity,
 * and starts Firebase Analytics on a worker thread. Actions attached through setAction report back
 * through update, which passes each GData to requestSuccess or requestFail.
 */
package com.gd.platform.view;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.gd.core.GDApplication;
import com.gd.core.GDBaseActionV2;
import com.gd.core.GData;
import com.gd.platform.app.GDApp;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.plugin.GDFireBaseContext;
import com.gd.platform.plugin.GDPluginActivity;
import com.gd.platform.util.GDLanguage;
import com.gd.platform.util.GDToast;
import com.gd.platform.util.GDUtil;
import com.gd.sdk.GDLib;
import com.gd.sdk.util.GDPluginParams;
import com.gd.utils.ResLoader;
import com.gd.utils.ViewUtilV2;
import com.gd.view.GDFixView;
import com.gd.view.GDViewConfig;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Observable;
import java.util.Observer;

public abstract class GDBaseActivity extends GDPluginActivity implements Observer, View.OnClickListener {

    /**
     * 请求成功。
     *
     * @param data 服务器响应的数据
     */
    public abstract void requestSuccess(GData data);

    /**
     * 请求失败。
     *
     * @param data 服务器响应的数据
     */
    public abstract void requestFail(GData data);

    /**
     * 初始化数据。
     */
    public abstract void init();

    /**
     * 事件绑定。
     */
    public abstract void bindListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GDApplication.getInstance().setPackageName(getPackageName());
        GDApplication.getInstance().setProxy(isProxyMode);
        // In proxy mode the version code comes from the inherited plugin parameters. Otherwise a
        // new GDPluginParams is created here, and its package name and version code are read from
        // the PackageManager, e.g. versionCode 12 is stored as the string "12".
        if (isProxyMode) {
            GDApplication.getInstance().setVersionCode(pluginParams.getPluginVersionCode());
        } else {
            pluginParams = new GDPluginParams();
            pluginParams.setPluginPackageName(getPackageName());
            try {
                PackageInfo pi = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                GDApplication.getInstance().setVersionCode(pi.versionCode + "");
                pluginParams.setPluginVersionCode(pi.versionCode + "");

            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, the version code stays unset and start-up
                // continues.
                e.printStackTrace();
            }
        }
        // onInit runs first so that parameters, orientation and endpoints are in place before
        // subclasses bind listeners and initialise.
        onInit();
        ViewUtilV2.initAll(this);
        bindListener();
        init();
        // A subclass returns false from isAddActivity to stay out of the application's activity
        // list; onDestroy still calls removeActivity for it.
        if (isAddActivity())
            GDApplication.getInstance().addActivity(getActivity());

        initFireBase();

    }

    public boolean isAddActivity() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GDApplication.getInstance().removeActivity(getActivity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Registers this activity as the action's observer and gives the action this activity as its
     * context; a null action is ignored and false is returned.
     */
    public boolean setAction(GDBaseActionV2 action) {
        boolean isValid = false;
        if (action != null) {
            action.addObserver(this);
            action.setContext(getActivity());
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void update(Observable observable, Object data) {
        // The cast expects each notification to carry a GData; any other payload throws
        // ClassCastException, and a null payload throws NullPointerException at isSuccess.
        GData resData = (GData) data;
        if (resData.isSuccess()) {
            requestSuccess(resData);
        } else {
            requestFail(resData);
        }
    }


    /**
     * A null array and null entries are skipped, so optional views can be passed in directly.
     */
    public void setOnClick(View... v) {
        if (v != null) {
            for (View view : v) {
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
        }
    }

    private void onInit() {
        GDViewConfig viewConfig = new GDViewConfig();
        // Layout scales from a 1080x1920 design with a 1020x1020 inner area, and text size scales
        // by the rate that GDLanguage returns for this activity.
        viewConfig.setDesignWidth(1080);
        viewConfig.setDesignHeight(1920);
        viewConfig.setDesignInnerWidth(1020);
        viewConfig.setDesignInnerHeight(1020);
        viewConfig.setTextRate(GDLanguage.getTextRate(getActivity()));
        GDFixView.getInstance().init(getActivity(), viewConfig);
        // Outside proxy mode the parameters come from string resources. The orientation and
        // URL-type strings go through Integer.parseInt, so a non-numeric value throws
        // NumberFormatException and stops onCreate.
        if(!isProxyMode){
            pluginParams.setGameName(ResLoader.getString(getActivity(),"game_name"));
            pluginParams.setPlatform(ResLoader.getString(getActivity(),"gd_platform"));
            pluginParams.setGameCode(ResLoader.getString(getActivity(),"gd_gamecode"));
            pluginParams.setOrientationActivity(Integer.parseInt(ResLoader.getString(getActivity(),"gd_orientation")));
            pluginParams.setOrientationLogin(Integer.parseInt(ResLoader.getString(getActivity(),"gd_orientation_login")));
            pluginParams.setOrientationPay(Integer.parseInt(ResLoader.getString(getActivity(),"gd_orientation_pay")));
            GDLib.getInstance().getConfigSP(getActivity()).setGDUrlType(Integer.parseInt(ResLoader.getString(getActivity(),"gd_url_type")));
        }
        //进入SDK的Activity 需要先保存参数
        GDAppInfo.getInstance().setPluginParams(getActivity(), pluginParams);
        // The order matters here: setScreenOrientation reads the orientation back through
        // GDAppInfo, and GDUtil.setUrlType reads the URL type saved above, so both calls must
        // follow those saves.
        setScreenOrientation();
        GDUtil.setUrlType(getActivity());
    }

    public void showToast(String resName) {
        GDToast.showFastToast(getActivity(), resName);
    }

    public void showToastForStr(String str) {
        GDToast.showToast(getActivity(), str);
    }

    /***
     * set screen orientation
     */
    private void setScreenOrientation() {
        //0 横屏 1-竖屏 6-横屏(正向,反向) 7-竖屏(正向,反向) 其他-未指定
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            // Only the four stored values that equal these ActivityInfo constants are applied; any
            // other value, such as 4, leaves the orientation unspecified.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    public int getScreenOrientation() {
        return GDAppInfo.getInstance().getPluginParams(getActivity()).getOrientationActivity();
    }

    /**
     * Shows a one-button dialog whose message is str plus the code, e.g. "Bad key" and 3 give "Bad
     * key code:3"; confirming finishes the activity.
     */
    public void showParamsError(String str, int code) {
        String msg = str + " code:" + code;
        new GDTip(getActivity()).setMessageStr(msg).setOnSingleListener("gd_confirm", new GDTip.SingleListener() {
            @Override
            public void onPositive() {
                getActivity().finish();
            }
        }).show();
    }

    /**
     * Same dialog, with the message text taken from the gd_no_params string resource.
     */
    public void showParamsError(int code) {
        String msg = ResLoader.getString(getActivity(), "gd_no_params") + " code:" + code;
        new GDTip(getActivity()).setMessageStr(msg).setOnSingleListener("gd_confirm", new GDTip.SingleListener() {
            @Override
            public void onPositive() {
                getActivity().finish();
            }
        }).show();
    }

    public void initFireBase(){
        // The static flag is set only after getInstance succeeds, so a failure leaves it false and
        // the next activity tries again. In proxy mode Firebase receives a GDFireBaseContext built
        // from the activity, the plugin package name and the proxy resources, instead of the
        // activity itself.
        if(!GDApp.isFireBaseInit){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        if (isProxyMode)
                            FirebaseAnalytics.getInstance(new GDFireBaseContext(getActivity(),pluginParams.getPluginPackageName(),proxyRes));
                        else
                            FirebaseAnalytics.getInstance(getActivity());
                        GDApp.isFireBaseInit = true;
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }).start();
        }
    }
}
