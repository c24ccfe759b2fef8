package com.vellalor.driver.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vellalor.driver.tool.Constants;

public class ShareData {
    /**
     * Authority shared by every URI below; the calls resolve only if a provider is registered
     * under exactly this string.
     */
    private static final String providerURI = "com.vellalor_a.driver.provider.myprovider";

    /**
     * 司机ID
     */
    public static void InsertDriverId(Context context, String id) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        // Inserts into the bare /person path while the other driver id methods address /person/1,
        // so they see this row only when the provider gives it id 1.
        Uri uri = Uri.parse("content://" + providerURI + "/person");
        ContentValues values = new ContentValues();
        values.put("driver_id", id);
        contentResolver.insert(uri, values);
    }

    public static void DeleteDriverId(Context context) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        // Only row 1 is removed; afterwards QueryDriverId returns "0", so the next UpdateDriverId
        // inserts again.
        Uri uri = Uri.parse("content://" + providerURI + "/person" + "/1");
        contentResolver.delete(uri, null, null);
    }

    public static void UpdateDriverId(Context context, String id) throws Exception {
        // "0" is the query's absent marker. For example, the first call with "42" sees "0" and
        // inserts; a later call with "43" reads "42" and updates row 1. Storing the id "0" itself
        // sends every later call down the insert branch.
        if (QueryDriverId(context).equals("0")) {
            InsertDriverId(context, id);
        } else {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Uri.parse("content://" + providerURI + "/person" + "/1");
            ContentValues values = new ContentValues();
            values.put("driver_id", id);
            contentResolver.update(uri, values, null, null);
            // Only this update branch notifies; InsertDriverId does not, so the first write
            // reaches observers of /person/1 without a change notification.
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    public static String QueryDriverId(Context context) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/person" + "/1");
        // Rows come back ordered by _id and only the first is read.
        Cursor cursor = contentResolver.query(uri, new String[]{"_id",
                "driver_id"}, null, null, "_id");
        String value = "0";
        if (cursor.moveToNext()) {
            value = cursor.getString(cursor.getColumnIndex("driver_id"));
            // The cursor is closed on both the found and the empty path before returning.
            if (!cursor.isClosed()) {
                cursor.close();
            }
            return value;
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return value;
    }

    /**
     * 司机状态
     */
    public static void InsertIs_offline(Context context) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/person1");
        ContentValues values = new ContentValues();
        // The status row is always seeded with DRIVER_STATUS_OFFLINE, which is also
        // QueryIs_offline's default.
        values.put("is_offline", Constants.DRIVER_STATUS_OFFLINE);
        contentResolver.insert(uri, values);
    }

    public static void DeleteIs_offline(Context context) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        // Row 1 is used here and in the update and query, while InsertIs_offline posts to the bare
        // table. They meet only when the seeded row lands at id 1.
        Uri uri = Uri.parse("content://" + providerURI + "/person1" + "/1");
        contentResolver.delete(uri, null, null);
    }

    public static void UpdateIs_offline(Context context, String is_offline) throws Exception {
        // There is no insert fallback here; the status row exists only once InsertIs_offline has
        // run, which QueryIs_offline does when it finds nothing.
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/person1" + "/1");
        ContentValues values = new ContentValues();
        values.put("is_offline", is_offline);
        contentResolver.update(uri, values, null, null);
        context.getContentResolver().notifyChange(uri, null);
    }

    public static String QueryIs_offline(Context context) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/person1" + "/1");
        // The projection and sort use _isoffline as the key column of this table; only the first
        // row is read.
        Cursor cursor2 = contentResolver.query(uri, new String[]{"_isoffline",
                "is_offline"}, null, null, "_isoffline");
        String value = Constants.DRIVER_STATUS_OFFLINE;
        if (cursor2.moveToNext()) {
            value = cursor2.getString(cursor2.getColumnIndex("is_offline"));
            if (!cursor2.isClosed()) {
                cursor2.close();
            }
            return value;
        }
        // With no row at /person1/1, the query seeds one and still returns DRIVER_STATUS_OFFLINE,
        // the value the seed writes. First and later calls agree until an update.
        InsertIs_offline(context);
        if (!cursor2.isClosed()) {
            cursor2.close();
        }
        return value;
    }

    /**
     * 公里
     */
    public static void InsertKM(Context context) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        // The km methods all use the bare /personkm path with no row id, so update, delete and
        // query act on whatever rows the provider matches there.
        Uri uri = Uri.parse("content://" + providerURI + "/personkm");
        ContentValues values = new ContentValues();
        values.put("km", "0.0");
        contentResolver.insert(uri, values);
    }

    public static void DeleteKM(Context context) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/personkm");
        ContentValues values = new ContentValues();
        // The selection is null, so this clears the whole /personkm path as the provider
        // interprets it; the next QueryKM then seeds "0.0" again.
        contentResolver.delete(uri, null, null);
    }

    public static void UpdateKM(Context context, String km) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/personkm");
        ContentValues values = new ContentValues();
        values.put("km", km);
        // Unlike the status and wait updates, km changes send no notifyChange.
        contentResolver.update(uri, values, null, null);
    }

    public static String QueryKM(Context context) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/personkm");
        Cursor cursor2 = contentResolver.query(uri, new String[]{"_km",
                "km"}, null, null, "_km");
        String value = "0.0";
        if (cursor2.moveToNext()) {
            value = cursor2.getString(cursor2.getColumnIndex("km"));
            if (!cursor2.isClosed()) {
                cursor2.close();
            }
            return value;
        }
        // The seed writes "0.0", the same value returned here, so an empty table and a freshly
        // seeded one read alike.
        InsertKM(context);
        if (!cursor2.isClosed()) {
            cursor2.close();
        }
        return value;
    }

    /**
     * 等待状态
     */
    public static void InsertWait(Context context) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/personwait");
        ContentValues values = new ContentValues();
        values.put("wait", "false");
        contentResolver.insert(uri, values);
        // This is the only seed insert that notifies observers, so watchers of /personwait learn
        // when the flag first appears.
        context.getContentResolver().notifyChange(uri, null);
    }

    public static void DeleteWait(Context context) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/personwait");
        contentResolver.delete(uri, null, null);
    }

    public static void UpdateWait(Context context, String wait) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/personwait");
        ContentValues values = new ContentValues();
        values.put("wait", wait);
        contentResolver.update(uri, values, null, null);
        // With a null selection every row at /personwait gets the new flag, which keeps
        // QueryWait's last-row read consistent.
        context.getContentResolver().notifyChange(uri, null);
    }

    public static String QueryWait(Context context) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/personwait");
        Cursor cursor2 = contentResolver.query(uri, new String[]{"_wait",
                "wait"}, null, null, "_wait");
        String value = "false";
        // Unlike the other queries this walks every row and keeps the last in _wait order; rows
        // "false" then "true" return "true".
        while (cursor2.moveToNext()) {
            value = cursor2.getString(cursor2.getColumnIndex("wait"));
        }
        if (!cursor2.isClosed()) {
            cursor2.close();
        }
        // An empty table returns "false" without inserting, so UpdateWait has a row to change only
        // after InsertWait has run.
        return value;
    }

    /**
     * 今日
     */
    public static void InsertToday(Context context) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/persontoday");
        ContentValues values = new ContentValues();
        // Today's figure is stored as text and starts at "0.0".
        values.put("today", "0.0");
        contentResolver.insert(uri, values);
    }

    public static void DeleteToday(Context context) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/persontoday");
        contentResolver.delete(uri, null, null);
    }

    public static void UpdateToday(Context context, String today) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/persontoday");
        ContentValues values = new ContentValues();
        values.put("today", today);
        // Null selection: the figure is written to every row at /persontoday, without a change
        // notification.
        contentResolver.update(uri, values, null, null);
    }

    public static String QueryToday(Context context) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/persontoday");
        Cursor cursor2 = contentResolver.query(uri, new String[]{"_today",
                "today"}, null, null, "_today");
        String value = "0.0";
        if (cursor2.moveToNext()) {
            value = cursor2.getString(cursor2.getColumnIndex("today"));
            if (!cursor2.isClosed()) {
                cursor2.close();
            }
            return value;
        }
        // Seeds "0.0", matching the default returned below.
        InsertToday(context);
        if (!cursor2.isClosed()) {
            cursor2.close();
        }
        return value;
    }

    /**
     * 昨日
     */
    public static void InsertYestday(Context context) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/personyestday");
        ContentValues values = new ContentValues();
        // Yesterday's figure follows the same text format and "0.0" start as today's.
        values.put("yestday", "0.0");
        contentResolver.insert(uri, values);
    }

    public static void DeleteYestday(Context context) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/personyestday");
        contentResolver.delete(uri, null, null);
    }

    public static void UpdateYestday(Context context, String yestday) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/personyestday");
        ContentValues values = new ContentValues();
        values.put("yestday", yestday);
        // Like UpdateToday, this writes every matched row and sends no notification.
        contentResolver.update(uri, values, null, null);
    }

    public static String QueryYestday(Context context) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/personyestday");
        Cursor cursor2 = contentResolver.query(uri, new String[]{"_yestday",
                "yestday"}, null, null, "_yestday");
        String value = "0.0";
        if (cursor2.moveToNext()) {
            value = cursor2.getString(cursor2.getColumnIndex("yestday"));
            if (!cursor2.isClosed()) {
                cursor2.close();
            }
            return value;
        }
        // Seeds "0.0" so later updates have a row to change.
        InsertYestday(context);
        if (!cursor2.isClosed()) {
            cursor2.close();
        }
        return value;
    }




    /**
     * 订单数据，按 order_id 存取 order_data
     */
    public static void InsertOrderData(Context context, String order_id,
                                       String order_data) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/order_data");
        ContentValues values = new ContentValues();
        values.put("order_id", order_id);
        values.put("order_data", order_data);
        // No duplicate check is made here; UpdateOrderData avoids a second row for one order_id by
        // querying before it inserts.
        contentResolver.insert(uri, values);
    }

    public static void DeleteOrderData(Context context, String order_id)
            throws Exception {
        // The delete runs only when a lookup finds the order, costing an extra query per call.
        if(!(QueryOrderData(context, order_id).equals("no"))) {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Uri.parse("content://" + providerURI + "/order_data");

            // The selection matches by order_id; a null order_id becomes the text "null" through
            // String.valueOf and matches only that literal value.
            contentResolver.delete(uri, "order_id" + "=?",
                    new String[]{String.valueOf(order_id)});
        }
    }

    public static void UpdateOrderData(Context context, String order_id,
                                       String order_data) throws Exception {
        //判断插入内容是否存在
        if(QueryOrderData(context, order_id).equals("no")) {

            InsertOrderData(context, order_id, order_data);
        }
        else {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Uri.parse("content://" + providerURI + "/order_data");
            ContentValues values = new ContentValues();
            values.put("order_data", order_data);
            // The update touches every row whose order_id matches and notifies observers of
            // /order_data.
            contentResolver.update(uri, values, "order_id" + "=?",
                    new String[]{String.valueOf(order_id)});
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    public static String QueryOrderData(Context context, String order_id)
            throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/order_data");
        // The lookup is filtered to one order_id and sorted by order_id descending; only the first
        // matching row is read.
        Cursor cursor2 = contentResolver.query(uri, new String[]{"order_id",
                        "order_data"}, "order_id" + "=?", new String[]{String.valueOf(order_id)},
                "order_id desc");
        String value = "";
        if (cursor2.moveToNext()) {
            value = cursor2.getString(cursor2.getColumnIndex("order_data"));
            if (!cursor2.isClosed()) {
                cursor2.close();
            }
            return value;
        }
        // A missing row comes back as "no". UpdateOrderData and DeleteOrderData read "no" as
        // absent, so a stored order_data of "no" counts as absent too.
        if(value.equals("")) {
            value="no";
        }

        if (!cursor2.isClosed()) {
            cursor2.close();
        }
        return value;
    }
//-----------------------------order_current------------------------------------------



    /**
     * 当前订单
     */
    public static void InsertOrderCurrent(Context context,String orderCurrent) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        // Inserting the current order notifies observers of /order_current at once, unlike
        // InsertDriverId.
        Uri uri = Uri.parse("content://" + providerURI + "/order_current");
        ContentValues values = new ContentValues();
        values.put("order_id", orderCurrent);
        contentResolver.insert(uri, values);
        context.getContentResolver().notifyChange(uri, null);
    }

    public static void DeleteOrdercurrent(Context context) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/order_current");
        // Clears the whole path; QueryOrdercurrent then returns "0" and the next
        // UpdateOrdercurrent inserts.
        contentResolver.delete(uri, null, null);
    }

    public static void UpdateOrdercurrent(Context context, String order_id) throws Exception {
        // Same "0" marker as the driver id: an absent row leads to an insert, otherwise every
        // row's order_id is overwritten; storing "0" makes the next call insert again.
        if (QueryOrdercurrent(context).equals("0")) {
            InsertOrderCurrent(context, order_id);
        } else {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Uri.parse("content://" + providerURI + "/order_current");
            ContentValues values = new ContentValues();
            values.put("order_id", order_id);
            contentResolver.update(uri, values, null, null);
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    public static String QueryOrdercurrent(Context context) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + providerURI + "/order_current");
        // This table's key column is id rather than _id, used both in the projection and as the
        // sort order.
        Cursor cursor = contentResolver.query(uri, new String[]{"id",
                "order_id"}, null, null, "id");
        String value = "0";
        // Only the first row is read, and an empty result returns "0" without seeding a row.
        if (cursor.moveToNext()) {
            value = cursor.getString(cursor.getColumnIndex("order_id"));
        }
        // A single close path serves both the found and the empty case.
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return value;
    }

}
