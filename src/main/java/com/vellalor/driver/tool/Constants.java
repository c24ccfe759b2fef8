/*
 * Holds the shared string codes for order states, driver states and order sources, along with key
 * names, display strings and a device label. The device label is built once when the class loads,
 * from the Android build fields.
 */
package com.vellalor.driver.tool;

public class Constants {
    /**
     * orders status
     * 0 被所有司机拒绝
     1 等待接受
     2 司机已确认
     3 司机已取消
     4 客户取消
     5 到达现场等待状态
     6 开始服务
     7 服务结束
     8 订单完结
     9 已评论
     */
    public final static String ORDER_STATUS_REJECTED_BY_ALL = "0";
    /**
     * Order states are decimal strings, not ints, so they must be matched with equals. Per the
     * list above, the codes from 1 onward follow an order from waiting through service to review,
     * while 0, 3 and 4 end it early.
     */
    public final static String ORDER_STATUS_WAITING = "1";
    public final static String ORDER_STATUS_DRIVER_CONFIRMED = "2";
    public final static String ORDER_STATUS_DRIVER_CANCEL = "3";
    public final static String ORDER_STATUS_CUSTOMER_CANCEL = "4";
    public final static String ORDER_STATUS_ON_SITE_WAITING = "5";
    public final static String ORDER_STATUS_SERVICE_START = "6";
    public final static String ORDER_STATUS_SERVICE_DONE = "7";
    public final static String ORDER_STATUS_COMPLETED = "8";
    public final static String ORDER_STATUS_COMMENTED = "9";


    /**
     * 司机状态
     * 0 接单可用
     * 1 已接单待客户
     * 2 待估价稍后提车
     * 3 确认已提车
     * 4 不接单
     * 5 休息状态
     */
    public final static String DRIVER_STATUS_WORK = "0";
    /**
     * Driver states reuse the same digits as the order states with different meanings, so a value
     * like "1" only makes sense once its group is known.
     */
    public final static String DRIVER_STATUS_GO_CUSTOMER = "1";
    public final static String DRIVER_STATUS_VALUETION = "2";
    public final static String DRIVER_STATUS_SUBMIT = "3";
    //不接单
    public final static String DRIVER_STATUS_OFFLINE = "4";
    //休息
    public final static String DRIVER_STATUS_OFFLINE_FORCE = "5";
    /**
     * 订单来源
     * 0 客服
     * 1 安卓
     * 2 ios
     * 3 微信
     * 4 司机发送
     */
    public final static String ORDER_SOURCE_OPERATOR = "0";
    /**
     * Order sources are a third independent set of string digits, starting again at "0".
     */
    public final static String ORDER_SOURCE_ANDROID = "1";
    public final static String ORDER_SOURCE_IOS = "2";
    public final static String ORDER_SOURCE_WECHAT = "3";
    public final static String ORDER_SOURCE_DRIVER_START = "4";

    /**
     * These are key names, not stored values: the username is kept under the key "account" and the
     * login JSON under "json".
     */
    public final static String driver_id = "driver_id";
    public final static String username = "account";
    public final static String password = "password";
    public final static String sim = "sim";
    public final static String FileTime = "filetime";
    public final static String FileTimes = "filetimes";
    public final static String loginjson = "json";


    /**
     * These three are static but not final, so any code can reassign them at runtime.
     */
    public static String company = "沈阳市";
    public static String VERSION_NAME = "5.1.5";
    public static String VERSION_CODE = "65";
    public final static String IS_FIRST = "is_first";
    public static int inUseSatellite = 1;

    /**
     * Concatenated once at class initialisation into a three-line label: model, then SDK string,
     * then release. Reassigning the field does not rebuild it.
     */
    public static String file = "手机型号: " + android.os.Build.MODEL + ",\nSDK版本:"
            + android.os.Build.VERSION.SDK + ",\n系统版本:" + android.os.Build.VERSION.RELEASE;
    public final static String DJNAME = "A代驾";
    public final static String app_name = "A代驾";
    public final static String KILOMETERS = "公里数";
    public final static String TRAJECTORY = "轨迹";
    public final static String lastSaveKmTime = "lastSaveKmTime";

    public final static String data = "data";

    /**
     * Both flags are compile-time false constants, so any branch that tests them is fixed when the
     * app is built.
     */
    public static final boolean action_company = false;
    public static final boolean CHICKNEARDRIVER = false;

    public static final String ProviderURI = "com.vellalor_a.driver.provider.myprovider";

    /**
     * Both name the same folder; the second is wrapped in slashes so it can be appended to a base
     * path.
     */
    public final static String dirname = "driverTraction";
    public final static String dirnamefile = "/driverTraction/";

}
