/*
 * Wraps reads and writes against the Wilddog realtime tree. The tree has a drivers table of
 * profile and status fields, two geo tables of idle and busy driver positions, and an orders
 * table. Each method opens a fresh reference from a URLManager path, so the class holds no shared
 * state between calls. Location writes store a geohash "g" and a coordinate pair "l", the layout
 * that WildGeo queries read back. Methods that attach lasting listeners return the reference or
 * GeoQuery so the caller can detach later; one-time reads return nothing.
 */
package com.vellalor.driver.tool;

import com.wilddog.client.ValueEventListener;
import com.wilddog.client.Wilddog;
import com.wilddog.wildgeo.GeoLocation;
import com.wilddog.wildgeo.GeoQuery;
import com.wilddog.wildgeo.GeoQueryEventListener;
import com.wilddog.wildgeo.WildGeo;
import com.wilddog.wildgeo.core.GeoHash;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WilddogController {
    private static String Tag = WilddogController.class.getSimpleName();


    /**
     * Queues removal of the driver's entry from both geo tables for when this client disconnects.
     * A driver whose connection drops then stops showing up in idle or busy position queries.
     */
    public static void addDisconnect(String driver_id) {
        Wilddog onlineReference = new Wilddog(URLManager.Drivers_Online);
        onlineReference.child(driver_id).onDisconnect().removeValue();
        Wilddog busyReference = new Wilddog(URLManager.Drivers_Busy);
        busyReference.child(driver_id).onDisconnect().removeValue();
    }

    //更新司机表中的资料
    public static void updatauser(JSONObject data, double lat, double lon) throws JSONException {
        // Each getString throws JSONException if its key is absent. All reads happen before
        // updateChildren, so a missing field aborts the whole write instead of leaving a partial
        // profile.
        Wilddog ref = new Wilddog(URLManager.Wilddogdrivers);
        Map<String, Object> children = new HashMap<>();
        children.put("id", data.getString("driver_id"));
        children.put("name", data.getString("name"));
        children.put("driver_portrait_url", data.getString("driver_portrait_url"));
        children.put("stars", data.getString("stars"));
        children.put("saving", data.getString("saving"));
        children.put("is_crown", data.getString("is_crown"));
        children.put("experience", data.getString("experience"));
        children.put("completed_orders_number", data.getString("completed_orders_number"));
        // order_pay_push is reset to an empty string on every profile update.
        children.put("order_pay_push", "");
        children.put("mobile", data.getString("mobile"));
        children.put("branch_id", data.getString("branch_id"));
        children.put("account", data.getString("account"));
        // The coordinates are stored as numbers, while the JSON fields are copied across as
        // strings.
        children.put("latitude", lat);
        children.put("longitude", lon);
        // updateChildren merges only the listed keys, so other fields under the driver, such as
        // status or current_order_id, are kept.
        ref.child(data.getString("driver_id")).updateChildren(children);
    }

    public static void updatastatusandisoffline(String driverid, String status) {
        // The same string is passed to both the status and the is_offline writes.
        updatastatus(driverid, status);
        updatais_offline(driverid, status);
    }

    public static void updatastatus(String driverid, String status) {
        // An empty id or status skips the write; a null argument throws NullPointerException at
        // equals.
        if (!driverid.equals("") && !status.equals("")) {
            Wilddog ref = new Wilddog(URLManager.Wilddogdrivers);
            Map<String, Object> children = new HashMap<>();
            children.put("status", status);
            // Through onDisconnect, the status is not written now; the server applies it when this
            // client's connection ends.
            ref.child(driverid).onDisconnect().updateChildren(children);
        }
    }

    public static void updatais_offline(String driverid, String is_offline) {
        if (!driverid.equals("") && !is_offline.equals("")) {
            Wilddog ref = new Wilddog(URLManager.Wilddogdrivers);
            Map<String, Object> children = new HashMap<>();
            children.put("is_offline", is_offline);
            ref.child(driverid).onDisconnect().updateChildren(children);
        }
    }

    public static void removecurrentorder(String driver_id) {
        Wilddog ref = new Wilddog(URLManager.Wilddogdrivers);
        Map<String, Object> children = new HashMap<>();
        children.put("current_order_id", "");
        // current_order_id is blanked only on disconnect, like the status writes above.
        ref.child(driver_id).onDisconnect().updateChildren(children);
    }

    public static void setdriverSinglelisvalue(String driverid, String lisvalue, ValueEventListener callBack) {
        // Reads drivers/{id}/{field} once; the callback fires a single time with the current
        // value.
        Wilddog ref = new Wilddog(URLManager.Wilddogdrivers + driverid + "/" + lisvalue);
        ref.addListenerForSingleValueEvent(callBack);
    }

    //status  value
    public static Wilddog setdriverlisvalue(String driverid, String lisvalue, ValueEventListener callBack) {
        Wilddog ref = new Wilddog(URLManager.Wilddogdrivers + driverid + "/" + lisvalue);
        // The listener fires on every change until it is removed from the returned reference.
        ref.addValueEventListener(callBack);
        return ref;
    }

    public static void queryDriver(String driverId, ValueEventListener valueEventListener) {
        Wilddog ref = new Wilddog(URLManager.Wilddogdrivers + driverId);
        ref.addListenerForSingleValueEvent(valueEventListener);
    }

    //    /drivers/{driverID}/current_order_id/
    public static Wilddog queryfreshOrder(String driverId, ValueEventListener valueEventListener) {
        // Watches the driver's current order id on every change; keep the returned reference to
        // remove the listener.
        Wilddog ref = new Wilddog(URLManager.Wilddogdrivers + driverId + "/current_order_id");
        ref.addValueEventListener(valueEventListener);
        return ref;
    }

    //    /drivers/{driverID}/current_order_id/
    public static void addfreshOrder(String driverId, ValueEventListener valueEventListener) {
        // A one-time read of the same node that queryfreshOrder watches.
        Wilddog ref = new Wilddog(URLManager.Wilddogdrivers + driverId + "/current_order_id");
        ref.addListenerForSingleValueEvent(valueEventListener);
    }


    public static void updriverLocation(Wilddog wilddog, String userid, double latitude, double longitude) {

        // Skips a null reference, an id of "0" or "", and any coordinate exactly 0.0; for example,
        // (41.8, 0.0) is dropped. setValue replaces the whole child, so other fields under that id
        // are lost.
        if (wilddog != null && !userid.equals("0") && !userid.equals("") && latitude != 0.0 && longitude != 0.0) {
            Map<String, Object> children = new HashMap<String, Object>();
            GeoLocation geoLocation = new GeoLocation(latitude, longitude);
            children.put("g", new GeoHash(geoLocation).getGeoHashString());
            // The pair is stored latitude first, then longitude, matching the order GeoLocation
            // was built with.
            children.put("l", new double[]{latitude, longitude});
            wilddog.child(userid).setValue(children);
        }
    }

    public static void uponlineLocation(String userid, double latitude, double longitude) {
        // Unlike updriverLocation, coordinates are not checked, so (0.0, 0.0) would be written to
        // the online table.
        if (!userid.equals("0") && !userid.equals("")) {
            Wilddog ref = new Wilddog(URLManager.Drivers_Online);
            Map<String, Object> children = new HashMap<String, Object>();
            GeoLocation geoLocation = new GeoLocation(latitude, longitude);
            children.put("g", new GeoHash(geoLocation).getGeoHashString());
            children.put("l", new double[]{geoLocation.latitude, geoLocation.longitude});
            ref.child(userid).setValue(children);
        }
    }

    public static Wilddog removeFromOnline(String userid) {
        Wilddog ref=new Wilddog(URLManager.Drivers_Online);
        // Removes immediately, unlike the queued removal in addDisconnect. The returned reference
        // is the whole table, not the driver's child.
        ref.child(userid).removeValue();
        return ref;
    }

    public static GeoQuery queryOnlineDrivers(double latitude, double longitude, int radius,
                                              GeoQueryEventListener listener) {
        Wilddog ref = new Wilddog(URLManager.Drivers_Online);
        WildGeo geo = new WildGeo(ref);
        // The radius is passed unchanged to queryAtLocation. The listener is attached to the
        // returned GeoQuery, which the caller keeps in order to detach or re-centre it.
        GeoQuery onlinequery = geo.queryAtLocation(new GeoLocation(latitude, longitude), radius);
        onlinequery.addGeoQueryEventListener(listener);
        return onlinequery;
    }

    public static void getUserdataFromOnline(String userid, ValueEventListener listener) {
        Wilddog ref = new Wilddog(URLManager.Drivers_Online + "/" + userid);
        ref.addListenerForSingleValueEvent(listener);
    }

    //    /drivers_online/{driverID}/l/
    public static void queryonlineDriverloc(String driverId, ValueEventListener valueEventListener) {
        // Reads only the "l" coordinate pair of one idle driver, once.
        Wilddog ref = new Wilddog(URLManager.Drivers_Online + driverId + "/l");
        ref.addListenerForSingleValueEvent(valueEventListener);
    }

    public static GeoQuery queryBusyDrivers(double latitude, double longitude, GeoQueryEventListener listener) {
        Wilddog ref = new Wilddog(URLManager.Drivers_Busy);
        WildGeo geo = new WildGeo(ref);
        // Busy drivers are searched with a fixed radius of 20, in the same units as the radius
        // argument of queryOnlineDrivers.
        GeoQuery busyquery = geo.queryAtLocation(new GeoLocation(latitude, longitude), 20);
        busyquery.addGeoQueryEventListener(listener);
        return busyquery;
    }

    public static Wilddog removeFromBusy(String userid) {
        Wilddog ref= new Wilddog(URLManager.Drivers_Busy);
        // Removes the driver from the busy table at once and returns the table reference.
        ref.child(userid).removeValue();
        return ref;
    }

    public static void querybusyDriverloc(String driverId, ValueEventListener valueEventListener) {
        Wilddog ref = new Wilddog(URLManager.Drivers_Busy + driverId + "/l");
        ref.addListenerForSingleValueEvent(valueEventListener);
    }

    public static void getUserdataFromBusy(String userid, ValueEventListener listener) {
        Wilddog ref = new Wilddog(URLManager.Drivers_Busy + "/" + userid);
        ref.addListenerForSingleValueEvent(listener);
    }

    public static void updatafreshOrder(String orderid, Map<String, Object> map) {
        Wilddog ref = new Wilddog(URLManager.WilddogOrders);
        // The given map is merged into orders/{id}; keys not in the map are kept.
        ref.child(orderid).updateChildren(map);
    }


//    /orders/{orderID}/waiting_time;
//    /orders/{orderID}/waiting_charge

    public static void updataOrderwaiting(String orderid, String waiting_time, String waiting_charge) {
        Wilddog ref = new Wilddog(URLManager.WilddogOrders);
        Map<String, Object> children = new HashMap<String, Object>();
        // Both waiting values are written as strings, together in one update.
        children.put("waiting_time", waiting_time);
        children.put("waiting_charge", waiting_charge);
        ref.child(orderid).updateChildren(children);
    }


    //     /orders/{orderID}/distance;
//     /orders/{orderID}/driver_charge
    public static void updataOrderdistance(String orderid, String distance, String driver_charge) {
        Wilddog ref = new Wilddog(URLManager.WilddogOrders);
        Map<String, Object> children = new HashMap<String, Object>();
        // distance and driver_charge are updated together, so a listener on the order sees both
        // change in a single event.
        children.put("distance", distance);
        children.put("driver_charge", driver_charge);
        ref.child(orderid).updateChildren(children);
    }

    //    /orders/{orderID}/
    public static Wilddog setorderidlistener(String orderid, ValueEventListener valueEventListener) {
        Wilddog ref = new Wilddog(URLManager.WilddogOrders + orderid);
        // Listens on the whole order node, so a change to any child fires the callback.
        ref.addValueEventListener(valueEventListener);
        return ref;
    }


    //    /orders/{orderID}/{child}
    public static Wilddog setorderidvaluelistener(String orderid, String child, ValueEventListener valueEventListener) {
        // A narrower listener on a single child of the order, which fires only when that child
        // changes.
        Wilddog ref = new Wilddog(URLManager.WilddogOrders + orderid + "/" + child);
        ref.addValueEventListener(valueEventListener);
        return ref;
    }


}
