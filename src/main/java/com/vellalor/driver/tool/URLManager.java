/*
 * Builds each server endpoint URL once, at class load, by appending a route to a single private
 * base address. The Wilddog node paths are built the same way from a second base. All public
 * fields are final strings, so a route changes only by editing these constants. WilddogController
 * opens references on the Wilddog paths, appending ids and child names to them.
 */
package com.vellalor.driver.tool;

@SuppressWarnings("SpellCheckingInspection")
public class URLManager {

    /**
     * The base ends with a slash, so each route is appended without a leading one; for example,
     * the base plus "drivers/login" gives the login endpoint.
     */
    private final static String APP_SERVER_URL = "https://api.example/";

    public final static String login = APP_SERVER_URL + "drivers/login";
    public final static String getmy_income = APP_SERVER_URL + "drivers/my_income";
    public final static String getmy_comments = APP_SERVER_URL + "drivers/my_comments";
    public final static String verifycoupon = APP_SERVER_URL + "drivers/verify_coupon";
    public final static String getmy_crown = APP_SERVER_URL + "drivers/get_my_crown";
    public final static String usemy_crown = APP_SERVER_URL + "drivers/use_my_crown";
    public final static String feedback = APP_SERVER_URL + "drivers/feedback";
    public final static String complain = APP_SERVER_URL + "drivers/complain";
    public final static String getUserData = APP_SERVER_URL + "drivers/getUserData";
    public final static String uploadworkpic = APP_SERVER_URL + "drivers/upload_work_pic";
    public final static String getmyOrder = APP_SERVER_URL + "orders/myOrder";
    public final static String getannoucements = APP_SERVER_URL + "annoucements/list_all_mobile";
    /**
     * This route is the same as the one behind not_start_orders, so both names reach the same
     * endpoint.
     */
    public final static String getcurrentOrder = APP_SERVER_URL + "orders/my_not_start_orders";
    public final static String getmyrejectOrder = APP_SERVER_URL + "orders/my_rejected_orders";
    public final static String getmycancelOrder = APP_SERVER_URL + "orders/my_canceled_orders";
    public final static String getundoneOrder = APP_SERVER_URL + "orders/my_undone_orders";
    public final static String accept = APP_SERVER_URL + "orders/accept";
    public final static String startorder = APP_SERVER_URL + "orders/start_order";
    public final static String submitorder = APP_SERVER_URL + "orders/submitOrder";
    public final static String freshundoneorder = APP_SERVER_URL + "orders/fresh_undone_order";
    public final static String assign_sim = APP_SERVER_URL + "drivers/assign_sim";
    public final static String uploadtracefile = APP_SERVER_URL + "orders/upload_trace_file";
    public final static String upload_log_file = APP_SERVER_URL + "orders/upload_log_file";
    public final static String my_recharges = APP_SERVER_URL + "drivers/my_recharges";
    public final static String my_commissions = APP_SERVER_URL + "drivers/my_commissions";
    public final static String cancelorder = APP_SERVER_URL + "orders/driver_cancel_order";
    public final static String createorder = APP_SERVER_URL + "orders/driver_create";
    public final static String getVersion = APP_SERVER_URL + "drivers/getVersion";
    public final static String refused = APP_SERVER_URL + "orders/refused";
    /**
     * Duplicates the getcurrentOrder route; either constant may be used.
     */
    public final static String not_start_orders = APP_SERVER_URL + "orders/my_not_start_orders";
    public final static String getunionpays = APP_SERVER_URL + "unionpays/driver_charge";
    public final static String endOrder = APP_SERVER_URL + "orders/endOrder";
    public final static String start_on_site_waiting = APP_SERVER_URL + "orders/start_on_site_waiting";

    /**
     * The prefix and suffix wrap only the two geo table names, so those tables end in "_a". The
     * orders and drivers tables are used without them.
     */
    private final static String Wilddog_befsuf = "";
    private final static String Wilddog_suf = "_a";
    private final static String Wilddog = "https://YOUR_WILDDOG_APP_ID.wilddogio.com/";
    //乘客的作业表
    public final static String WilddogOrders = Wilddog + "orders/";
    //司机的user表
    public final static String Wilddogdrivers = Wilddog + "drivers/";
    //司机的空闲的作业地理位置表
    public final static String Drivers_Online = Wilddog + Wilddog_befsuf + "drivers_online" + Wilddog_suf + "/";
    //司机的忙碌作业地理位置表
    public final static String Drivers_Busy = Wilddog + Wilddog_befsuf + "drivers_busy" + Wilddog_suf + "/";
    //司机断网信息表
    public final static String Wilddoginfo = Wilddog + ".info/connected";


}
