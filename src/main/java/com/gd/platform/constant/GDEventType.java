/*
 * Holds the SDK's event codes: int type codes numbered 1 to 23 and 26 to 32, plus string event
 * names and a parameter key. Other code reads these fields directly.
 */
package com.gd.platform.constant;

public class GDEventType {
    /**
     * These int codes are public static but not final, so any code can reassign them at runtime
     * and every reader sees the new value.
     */
    public static int GD_EVENT_TYPE_START = 1;
    public static int GD_EVENT_TYPE_GUEST_LOGIN = 2;
    public static int GD_EVENT_TYPE_FB_LOGIN = 3;
    public static int GD_EVENT_TYPE_ACCOUNT_LOGIN = 4;
    public static int GD_EVENT_TYPE_NULL_LOGIN = 5;
    public static int GD_EVENT_TYPE_ACCOUNT_FIND = 6;
    public static int GD_EVENT_TYPE_GUEST_FIND = 7;
    public static int GD_EVENT_TYPE_ACCOUNT_BIND = 8;
    public static int GD_EVENT_TYPE_PHONE_BIND = 9;
    public static int GD_EVENT_TYPE_EMAIL_BIND = 10;
    public static int GD_EVENT_TYPE_OPEN_PAY = 11;
    public static int GD_EVENT_TYPE_PURCHASE_ITEM = 12;
    public static int GD_EVENT_TYPE_OPEN_QUERY_ORDER = 13;
    public static int GD_EVENT_TYPE_PURCHASE_SUCCESS = 14;
    public static int GD_EVENT_TYPE_OPEN_CS = 15;
    public static int GD_EVENT_TYPE_GUEST_BIND = 16;
    public static int GD_EVENT_TYPE_SWITCH_SERVER = 17;
    public static int GD_EVENT_TYPE_FB_SHARE = 18;
    public static int GD_EVENT_TYPE_FB_INVITE = 19;
    public static int GD_EVENT_TYPE_CREATE_ROLE = 20;
    public static int GD_EVENT_TYPE_LOGOUT = 21;
    public static int GD_EVENT_TYPE_START_GAME = 22;
    public static int GD_EVENT_TYPE_SELECT_ROLE = 23;
    /**
     * Has no initializer, so it holds the int default 0 until something assigns it; 0 matches none
     * of the numbered codes.
     */
    public static int GD_EVENT_TYPE;
    /**
     * Numbering resumes at 26 here; no field in this class has the values 24 or 25.
     */
    public static int GD_EVENT_TYPE_FACEBOOK_BIND = 26;
    public static int GD_EVEVT_TYPE_GET_GP_ITEM_LIST_SUCCESS = 27;
    public static int GD_EVEVT_TYPE_GET_GD_ORDER_SUCCESS = 28;
    public static int GD_EVEVT_TYPE_GD_CONSUME_SUCCESS = 29;
    public static int GD_EVEVT_TYPE_CHECK_SERVER = 30;
    public static int GD_EVEVT_TYPE_APPSFLYER_CONFIG = 31;
    public static int GD_EVEVT_TYPE_APPSFLYER_START = 32;


    /**
     * These strings are compile-time constants, so Java copies their values into calling classes;
     * changing one only takes effect once those callers are recompiled.
     */
    public static final String GD_EVENT_PARAM_KEY = "af_key";
    public static final String GD_EVENT_CREATE_ROLE = "create_role";
    public static final String GD_EVENT_TUTORIAL_COMPLETION = "af_tutorial_completion";
    public static final String GD_EVENT_ENTER_PAYMENT = "enter_payment";
    public static final String GD_EVENT_VIP_LEVEL = "vip_level";
    public static final String GD_EVENT_LEVEL_ACHIEVED = "af_level_achieved";
    public static final String GD_EVENT_ACTIVE_DAY = "active_days";
}
