/*
 * Builds every GD server URL once, when the class loads, by joining a path to one of the bases.
 * The fields are not final, so the _TW switch and any later reassignment change them for all
 * readers. An endpoint keeps the base string it was built from unless it is reassigned too.
 */
package com.gd.platform.util;

/**
 * The GD server's addresses: a base a service, its _TW base for URL type 1, and each endpoint on
 * the default bases (GDUtil.setUrlType moves them to the _TW ones). The system property gd.server
 * points every base at one server, such as a local one.
 */
public class GDConfig {

    /**
     * Read once at class load, so setting gd.server later changes nothing. It must stay declared
     * above the bases: base() would otherwise read it while still null and always return
     * production.
     */
    private static final String SERVER = System.getProperty("gd.server");

    /**
     * With gd.server set to some value S, this base and every _TW base below all become S, so the
     * regions can no longer be told apart.
     */
    public static String GD_XMUSER = base("https://user.gd-sdk.example");
    public static String GD_XMUSER_TW = base("https://user-tw.gd-sdk.example");
    public static String GD_XMDATA = base("https://data.gd-sdk.example");
    public static String GD_XMDATA_TW = base("https://data-tw.gd-sdk.example");
    public static String GD_XMCUSTOMER = base("https://customer.gd-sdk.example");
    public static String GD_XMCUSTOMER_TW = base("https://customer-tw.gd-sdk.example");
    public static String GD_XMACTIVITY = base("https://activity.gd-sdk.example");
    public static String GD_XMACTIVITY_TW = base("https://activity-tw.gd-sdk.example");
    public static String GD_XMPAY = base("https://pay.gd-sdk.example");
    public static String GD_XMPAY_TW = base("https://pay-tw.gd-sdk.example");
    public static String GD_XMERRORLOG = base("https://errorlog.gd-sdk.example");
    public static String GD_XMERRORLOG_TW = base("https://errorlog-tw.gd-sdk.example");
    public static String GD_XMLOG = base("https://log.gd-sdk.example");
    public static String GD_XMLOG_TW = base("https://log-tw.gd-sdk.example");
    public static String GD_XMADV = base("https://adv.gd-sdk.example");
    public static String GD_XMADV_TW = base("https://adv-tw.gd-sdk.example");

    /**
     * Endpoints must follow their bases, because each path is joined to the base's value at that
     * moment; with gd.server S, GD_CHECK_SERVER becomes S plus /server/check.
     */
    public static String GD_LOGIN_FREE = GD_XMUSER + "/user/freeLogin";
    public static String GD_LOGIN_TRIAL = GD_XMUSER + "/user/tourLogin";
    public static String GD_LOGIN_THIRD = GD_XMUSER + "/user/tpLogin";
    public static String GD_LOGIN_MEMBER = GD_XMUSER + "/user/phEmailLogin";
    public static String GD_FORGET_SEND_EMAIL = GD_XMUSER + "/user/forgetPwdMail";
    public static String GD_FORGET_PASSWORD = GD_XMUSER + "/user/forgotPwd";
    public static String GD_LOGIN_BINDING_EMAIL = GD_XMUSER + "/user/emailBind";
    public static String GD_LOGIN_BINDING_PHONE = GD_XMUSER + "/user/mobileBind";
    public static String GD_LOGIN_BINDING_FACEBOOK = GD_XMUSER + "/user/tourBindFB";
    public static String GD_CHECK_UID = GD_XMUSER + "/user/checkTouristPwd";
    public static String GD_FIND_UID_BINDING_EMAIL = GD_XMUSER + "/user/forgotNEmailBind";
    public static String GD_FIND_UID_BINDING_MOBILE = GD_XMUSER + "/user/forgotNMobileBind";
    public static String GET_QUESTION_TYPE_LIST = GD_XMDATA + "/enum/getCustomerType";
    public static String GET_QUESTION_LIST = GD_XMCUSTOMER + "/gameQuestion/question/list";
    public static String SEND_QUESTION = GD_XMCUSTOMER + "/gameQuestion/question/save";
    public static String GET_QA_LIST = GD_XMCUSTOMER + "/gameQuestion/answer/list";
    public static String CS_SCORE = GD_XMCUSTOMER + "/gameQuestion/question/mark";
    public static String CS_SAVE = GD_XMCUSTOMER + "/gameQuestion/answer/save";
    public static String GET_SERVICE_LIST = GD_XMDATA + "/server/get/server/list";
    public static String APPOIT_SERVER = GD_XMDATA + "/server/get/appoint/server";
    public static String SAVE_SERVER = GD_XMDATA + "/server/setNearestServer";
    public static String GET_STORES = GD_XMDATA + "/data/getStoreList";
    public static String GD_SYSTEM_MESSAGE = GD_XMDATA + "/data/getGameMessage";
    public static String GD_GAME_GIFT_LIST = GD_XMACTIVITY + "/active/getGamePackage";
    public static String GD_CHECK_SERVER_ENC = GD_XMDATA + "/server/checkEnc";
    /**
     * GDCheckUserServerAction posts here as request type 404.
     */
    public static String GD_CHECK_SERVER = GD_XMDATA + "/server/check";
    public static String GD_GET_GAME_GIFT = GD_XMACTIVITY + "/active/getGamePackageNum";
    public static String GD_RESET_PASSWORD = GD_XMUSER + "/user/changePwd";
    public static String GD_GET_PHONE_AREA = GD_XMDATA + "/enum/getPhoneArea";
    public static String GD_GET_PAY_LIST = GD_XMDATA + "/payChannel/getGamePayChannel";
    public static String GD_GET_ITEM_LIST = GD_XMDATA + "/item/get/itemList";
    /**
     * GDGooglePayAction posts to GD_PAY as request type 708 and to GD_PAY_MISS as request type
     * 709.
     */
    public static String GD_GET_ORDER = GD_XMPAY + "/google/order";
    public static String GD_PAY = GD_XMPAY + "/google/pay";
    public static String GD_PAY_MISS = GD_XMPAY + "/google/pay4miss";
    /**
     * Same base and path as GD_LOGIN_TRIAL, so both give one URL.
     */
    public static String TEST_TOUR_LOGIN_URL = GD_XMUSER + "/user/tourLogin";
    public static String ERR_LOG_URL = GD_XMERRORLOG + "/errorlog/sdk";
    public static String EVENT_LOG_URL = GD_XMLOG + "/log/db";
    public static String GD_FORGET_SMS = GD_XMUSER + "/user/forgetPwdSMS";
    public static String GD_BIND_SMS = GD_XMUSER + "/user/userBindSMS";
    public static String GD_BIND_VALID_SMS = GD_XMUSER + "/user/validsms";
    public static String GD_VALID_EMAIL = GD_XMUSER + "/user/validmail";
    public static String GD_ADV_START = GD_XMADV + "/adv/openApps";

    /** The key that ends each request's signature. */
    public static String LOGIN_KEY = "gd-sdk-sign-key";

    /**
     * An empty gd.server counts as unset, so only a non-empty value replaces the production base.
     */
    private static String base(String production) {
        return SERVER == null || SERVER.isEmpty() ? production : SERVER;
    }
}
