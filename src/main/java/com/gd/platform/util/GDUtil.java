/*
 * Static helpers for the SDK screens. They switch the locale, pick login-type icons, build JSON
 * with fastjson, Base64-encode and decode text, look up legal pages by language code, collect
 * device data and choose endpoints. The endpoint helpers work on the mutable static fields of
 * GDConfig. When the stored URL type is 1, setUrlType overwrites those fields with addresses built
 * on the *_TW base values, and getADUrl, getErrorLogUrl and getLogUrl read the same stored type.
 * setUrlType therefore has to run after the URL type is saved and before any request reads those
 * fields; GDBaseActivity.onInit calls it in that order.
 */
package com.gd.platform.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.gd.sdk.GDLib;
import com.gd.utils.ResLoader;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GDUtil {

    private static final String TAG = "GDUtil";

    /**
     * Changes the locale on the Resources' current Configuration object in place, then pushes it
     * back with updateConfiguration, so strings loaded through these Resources afterwards use the
     * new locale; the display metrics are passed back unchanged.
     */
    public static void setLanguage(Resources resources, Locale l) {
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.locale = l;
        resources.updateConfiguration(config, dm);
    }

    /**
     * Type 2 gets a bitmap built by GDBitmap, 3 and 4 share one drawable, and 1 and 5 each have
     * their own; any other type, such as 0 or 6, leaves the view's current image as it is.
     */
    public static void setLoginTypeIcon(int type, ImageView view) {
        String iconName = null;
        // 1-Facebook 2-试玩 3/4-会员 5-Google
        if (type == 2) {
            view.setImageBitmap(GDBitmap.getTrialBitmap(view.getContext()));
        } else if (type == 3 || type == 4) {
            iconName = "gd_login_type_gamedreamer";
            view.setImageDrawable(ResLoader.getDrawable(view.getContext(), iconName));
        } else if (type == 1) {
            iconName = "gd_login_type_facebook";
            view.setImageDrawable(ResLoader.getDrawable(view.getContext(), iconName));
        } else if (type == 5) {
            iconName = "gd_login_type_google";
            view.setImageDrawable(ResLoader.getDrawable(view.getContext(), iconName));
        }
    }

    /**
     * Puts every argument into one JSON object keyed by its lower-cased simple class name, e.g. a
     * GData and an Integer give the keys gdata and integer. Two arguments of the same class share
     * a key, so the later one replaces the earlier. A null argument throws NullPointerException at
     * getClass, and no arguments yield an empty object.
     */
    public static String toJson(Object... obj) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (Object o : obj) {
            map.put(o.getClass().getSimpleName().toLowerCase(), o);
        }
        // Key order in the output follows HashMap iteration, so it can differ from the argument
        // order.
        return JSON.toJSON(map).toString();

    }

    public static String toExtraJson(Object o) {
        return JSON.toJSON(o).toString();
    }

    /**
     * Builds a single-entry object, e.g. key uid with value 5 gives {"uid":5}.
     */
    public static String toExtraJson(String key, Object o) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(key, o);
        return JSON.toJSON(map).toString();
    }


    /**
     * Unlike toExtraJson, this writes enum fields as their toString() result instead of their
     * name, and it serialises straight to a string.
     */
    public static String toExtraJsonWithEnumToString(Object o) {
        return JSON.toJSONString(o, SerializerFeature.WriteEnumUsingToString);
    }

    /**
     * Asks the input method manager to close the keyboard for the window that holds the given
     * view; flags 0 puts no condition on how the keyboard was shown.
     */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Encodes the platform-default bytes of str with padding and line breaks (Base64.DEFAULT).
     * Each '+' is then replaced by %2B so that it is not read as a space once the text is placed
     * in a URL query.
     */
    public static String base64Encode(String str) {
        //进行Base--64编码
        return new String(Base64.encode(str.getBytes(),
                Base64.DEFAULT)).replace("+", "%2B");
    }

    /**
     * Decodes standard Base64 into a string with the platform default charset; malformed input
     * makes Base64.decode throw IllegalArgumentException.
     */
    public static String base64Decode(String str) {
        //解码
        return new String(Base64.decode(str.getBytes(),
                Base64.DEFAULT));
    }

    /**
     * Compares the whole code case-insensitively. zh_CN, zh_TW and zh_HK share the Chinese page,
     * th_TH and ko_KR each have their own, and any other code, including forms like zh-TW or zh,
     * falls to the English page. A null language throws NullPointerException.
     */
    public static String getPrivacy(String language){
        if(language.equalsIgnoreCase("zh_CN")||language.equalsIgnoreCase("zh_TW")||language.equalsIgnoreCase("zh_HK")){
            return "https://www.sdk-legal.example/CH/privacy.html";
        }else if(language.equalsIgnoreCase("th_TH")){
            return "https://www.sdk-legal.example/TH/privacy.html";
        }else if(language.equalsIgnoreCase("ko_KR")){
            return "https://www.sdk-legal.example/KR/privacy.html";
        }else{
            return "https://www.sdk-legal.example/EN/privacy.html";
        }
    }

    /**
     * Uses the same language mapping as getPrivacy, here for the service-terms page.
     */
    public static String getServiceterms(String language){
        if(language.equalsIgnoreCase("zh_CN")||language.equalsIgnoreCase("zh_TW")||language.equalsIgnoreCase("zh_HK")){
            return "https://www.sdk-legal.example/CH/serviceterms.html";
        }else if(language.equalsIgnoreCase("th_TH")){
            return "https://www.sdk-legal.example/TH/serviceterms.html";
        }else if(language.equalsIgnoreCase("ko_KR")){
            return "https://www.sdk-legal.example/KR/serviceterms.html";
        }else{
            return "https://www.sdk-legal.example/EN/serviceterms.html";
        }
    }

    /**
     * Same mapping again, except that ko_KR returns an empty string instead of a page address.
     */
    public static String getSuratcara(String language){
        if(language.equalsIgnoreCase("zh_CN")||language.equalsIgnoreCase("zh_TW")||language.equalsIgnoreCase("zh_HK")){
            return "https://www.sdk-legal.example/CH/suratcara.html";
        }else if(language.equalsIgnoreCase("th_TH")){
            return "https://www.sdk-legal.example/TH/suratcara.html";
        }else if(language.equalsIgnoreCase("ko_KR")){
            return "";
        }else{
            return "https://www.sdk-legal.example/EN/suratcara.html";
        }
    }

    /**
     * Gathers device identifiers and build properties into a map that holds no null values: a
     * missing serial, device id or operator name is stored as an empty string.
     */
    public static Map<String, String> getAndroidEmulatorData(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        String androidSerial = Build.SERIAL;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String androidIMEI = null;
        try {
            // getDeviceId throws a SecurityException without the phone-state permission; the catch
            // logs it and leaves the IMEI null, which is stored as an empty string below.
            androidIMEI = telephonyManager.getDeviceId();
        } catch (Exception e) {
            Log.e(TAG, "getAndroidEmulatorData: No read phone state permission.");
        }
        String androidNetworkOperator = telephonyManager.getNetworkOperatorName();
        // Joins seven Build fields with " , " and then lower-cases the whole text, e.g. a field
        // value ABC appears as abc; a null field appears as the text null.
        String androidBuildDetails = Build.FINGERPRINT + " , "
                + Build.DEVICE + " , "
                + Build.MODEL + " , "
                + Build.BRAND + " , "
                + Build.PRODUCT + " , "
                + Build.MANUFACTURER + " , "
                + Build.HARDWARE;
        androidBuildDetails = androidBuildDetails.toLowerCase();

        map.put("androidSerial", androidSerial == null ? "" : androidSerial);
        map.put("androidIMEI",androidIMEI == null ? "" : androidIMEI);
        map.put("androidNetworkOperator", androidNetworkOperator == null ? "" : androidNetworkOperator);
        map.put("androidBuildDetails" , androidBuildDetails);

        return map;

    }

    /**
     * Only URL type 1 changes anything: each endpoint field is rebuilt on its *_TW base (user,
     * data, customer, activity, pay, log, error log or advert). For any other type the fields keep
     * the values GDConfig already holds. These writes go to shared static fields, so they affect
     * every later request in the process.
     */
    public static void setUrlType(Context context){
        if(GDLib.getInstance().getConfigSP(context).getGDUrlType() == 1){
            GDConfig.GD_LOGIN_FREE = GDConfig.GD_XMUSER_TW+"/user/freeLogin";//免费用登入
            GDConfig.GD_LOGIN_TRIAL = GDConfig.GD_XMUSER_TW+"/user/tourLogin"; //试玩登入
            GDConfig.GD_LOGIN_THIRD = GDConfig.GD_XMUSER_TW+"/user/tpLogin";//第三方登入
            GDConfig.GD_LOGIN_MEMBER = GDConfig.GD_XMUSER_TW+"/user/phEmailLogin"; //会员登入
            GDConfig.GD_FORGET_SEND_EMAIL = GDConfig.GD_XMUSER_TW+"/user/forgetPwdMail"; //取回密码 发送邮件
            GDConfig.GD_FORGET_PASSWORD = GDConfig.GD_XMUSER_TW+"/user/forgotPwd"; //忘记密码
            GDConfig.GD_LOGIN_BINDING_EMAIL = GDConfig.GD_XMUSER_TW+"/user/emailBind"; //试玩绑定邮箱
            GDConfig.GD_LOGIN_BINDING_PHONE = GDConfig.GD_XMUSER_TW+"/user/mobileBind"; //试玩绑定手机
            GDConfig.GD_LOGIN_BINDING_FACEBOOK = GDConfig.GD_XMUSER_TW+"/user/tourBindFB"; //试玩绑定Facebook
            GDConfig.GD_CHECK_UID = GDConfig.GD_XMUSER_TW+"/user/checkTouristPwd"; //检查密码
            GDConfig.GD_FIND_UID_BINDING_EMAIL = GDConfig.GD_XMUSER_TW+"/user/forgotNEmailBind"; //取回帐号绑定邮箱
            GDConfig.GD_FIND_UID_BINDING_MOBILE = GDConfig.GD_XMUSER_TW+"/user/forgotNMobileBind"; //取回帐号绑定手机号码

            GDConfig.GET_QUESTION_TYPE_LIST = GDConfig.GD_XMDATA_TW+"/enum/getCustomerType";//获取游戏问题类型列表
            GDConfig.GET_QUESTION_LIST = GDConfig.GD_XMCUSTOMER_TW+"/gameQuestion/question/list"; //获取游戏问题列表
            GDConfig.SEND_QUESTION = GDConfig.GD_XMCUSTOMER_TW+"/gameQuestion/question/save";//提交游戏问题
            GDConfig.GET_QA_LIST = GDConfig.GD_XMCUSTOMER_TW+"/gameQuestion/answer/list"; //获取问题对话列表
            GDConfig.CS_SCORE = GDConfig.GD_XMCUSTOMER_TW+"/gameQuestion/question/mark";//客服问题评分
            GDConfig.CS_SAVE = GDConfig.GD_XMCUSTOMER_TW+"/gameQuestion/answer/save";//客服对话发送

            GDConfig.GET_SERVICE_LIST = GDConfig.GD_XMDATA_TW+"/server/get/server/list";//获取游戏区服列表
            GDConfig.APPOIT_SERVER = GDConfig.GD_XMDATA_TW+"/server/get/appoint/server";//获取指定游戏区服
            GDConfig.SAVE_SERVER = GDConfig.GD_XMDATA_TW+"/server/setNearestServer"; //保存游戏服务器
            GDConfig.GET_STORES = GDConfig.GD_XMDATA_TW+"/data/getStoreList";   //获取店铺信息
            GDConfig.GD_SYSTEM_MESSAGE = GDConfig.GD_XMDATA_TW+"/data/getGameMessage"; //系统消息
            GDConfig.GD_GAME_GIFT_LIST = GDConfig.GD_XMACTIVITY_TW+"/active/getGamePackage"; //获取游戏礼包列表
            GDConfig.GD_CHECK_SERVER_ENC = GDConfig.GD_XMDATA_TW + "/server/checkEnc";//检查是不是对应服务器
            GDConfig.GD_CHECK_SERVER = GDConfig.GD_XMDATA_TW + "/server/check"; //检查是不是对应服务器

            GDConfig.GD_GET_GAME_GIFT = GDConfig.GD_XMACTIVITY_TW+"/active/getGamePackageNum";  //获取礼包

            GDConfig.GD_RESET_PASSWORD = GDConfig.GD_XMUSER_TW+"/user/changePwd"; //重置密码
            GDConfig.GD_GET_PHONE_AREA = GDConfig.GD_XMDATA_TW+"/enum/getPhoneArea"; //获取电话区号 前缀列表
            GDConfig.GD_GET_PAY_LIST = GDConfig.GD_XMDATA_TW+"/payChannel/getGamePayChannel"; //获取支付渠道
            GDConfig.GD_GET_ITEM_LIST = GDConfig.GD_XMDATA_TW+"/item/get/itemList"; //获取商品列表
            GDConfig.GD_GET_ORDER = GDConfig.GD_XMPAY_TW+"/google/order"; //获取订单
            GDConfig.GD_PAY =  GDConfig.GD_XMPAY_TW+"/google/pay";//支付
            GDConfig.GD_PAY_MISS = GDConfig.GD_XMPAY_TW+"/google/pay4miss";//补单


            GDConfig.TEST_TOUR_LOGIN_URL = GDConfig.GD_XMUSER_TW+"/user/tourLogin";
            GDConfig.ERR_LOG_URL =  GDConfig.GD_XMERRORLOG_TW+"/errorlog/sdk"; //报错日志
            GDConfig.EVENT_LOG_URL = GDConfig.GD_XMLOG_TW+"/log/db"; //数据日志
            GDConfig.GD_FORGET_SMS = GDConfig.GD_XMUSER_TW+"/user/forgetPwdSMS";//发送重发验证码
            GDConfig.GD_BIND_SMS = GDConfig.GD_XMUSER_TW+"/user/userBindSMS";//发送绑定手机验证码
            GDConfig.GD_BIND_VALID_SMS = GDConfig.GD_XMUSER_TW+"/user/validsms";//效验绑定手机验证码
            GDConfig.GD_VALID_EMAIL = GDConfig.GD_XMUSER_TW+"/user/validmail";//效验邮箱验证码

            GDConfig.GD_ADV_START = GDConfig.GD_XMADV_TW+"/adv/openApps";
        }
    }

    /**
     * For type 1 the address is built straight from the TW base, so it matches what setUrlType
     * writes even before setUrlType has run; otherwise the current GD_ADV_START value is returned.
     */
    public static String getADUrl(Context context){
        if(GDLib.getInstance().getConfigSP(context).getGDUrlType() == 1) {
            return GDConfig.GD_XMADV_TW+"/adv/openApps";
        }else{
            return GDConfig.GD_ADV_START;
        }
    }

    /**
     * Follows the same pattern as getADUrl, for the error-log endpoint.
     */
    public static String getErrorLogUrl(Context context){
        if(GDLib.getInstance().getConfigSP(context).getGDUrlType() == 1) {
            return GDConfig.GD_XMERRORLOG_TW+"/errorlog/sdk";
        }else{
            return GDConfig.ERR_LOG_URL ;
        }
    }

    /**
     * Follows the same pattern as getADUrl, for the event-log endpoint.
     */
    public static String getLogUrl(Context context){
        if(GDLib.getInstance().getConfigSP(context).getGDUrlType() == 1) {
            return GDConfig.GD_XMLOG_TW+"/log/db";
        }else{
            return GDConfig.EVENT_LOG_URL;
        }
    }
}
