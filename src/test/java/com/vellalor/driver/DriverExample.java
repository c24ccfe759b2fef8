/*
 * Plays one driver session in Robolectric. ShareData first stores the driver id and status in the
 * app's provider. WilddogController then publishes two drivers' profiles and positions, watches a
 * radius and an order, and queues disconnect writes. Order matters: addDisconnect and the status
 * and order calls must come before Wilddog.goOffline(), since only then do the queued writes land.
 * Results are printed, never checked.
 */
package com.vellalor.driver;

import android.content.Context;

import com.vellalor.driver.db.ShareData;
import com.vellalor.driver.tool.Constants;
import com.vellalor.driver.tool.URLManager;
import com.vellalor.driver.tool.WilddogController;
import com.wilddog.client.Wilddog;
import com.wilddog.wildgeo.GeoLocation;
import com.wilddog.wildgeo.GeoQueryEventListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: a driver's session as the app runs it, in the host (Robolectric). Run it with
 * mvn -q test -Dtest=DriverExample. It prints what came back and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverExample {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShareData.UpdateDriverId(context, "1001");
        System.out.println("driver id kept: " + ShareData.QueryDriverId(context));
        // Read before any status is written, so it prints the unset default, which ShareDataTest
        // expects to be DRIVER_STATUS_OFFLINE.
        System.out.println("status at start: " + ShareData.QueryIs_offline(context));
        ShareData.UpdateIs_offline(context, Constants.DRIVER_STATUS_WORK);
        System.out.println("status now: " + ShareData.QueryIs_offline(context));

        // Each row holds id, name, latitude and longitude as strings. 1001 lies about 0.65 km from
        // the query center used below, and 1002 about 18 km from it.
        String[][] drivers = {{"1001", "Li", "41.8057", "123.4315"}, {"1002", "Wang", "41.9", "123.6"}};
        for (String[] driver : drivers) {
            JSONObject profile = new JSONObject();
            // Every field is filled, even if only with "", because updatauser throws JSONException
            // when a key is missing, as WilddogControllerTest shows.
            for (String key : new String[]{"driver_portrait_url", "saving", "is_crown", "experience",
                    "completed_orders_number", "mobile", "branch_id", "account"}) {
                profile.put(key, "");
            }
            profile.put("driver_id", driver[0]).put("name", driver[1]).put("stars", "5");
            double lat = Double.parseDouble(driver[2]);
            double lon = Double.parseDouble(driver[3]);
            WilddogController.updatauser(profile, lat, lon);
            // uponlineLocation adds the driver to the online set that getUserdataFromOnline and
            // queryOnlineDrivers read.
            WilddogController.uponlineLocation(driver[0], lat, lon);
        }
        WilddogController.getUserdataFromOnline("1002",
                snapshot -> System.out.println("driver 1002 online at: " + snapshot.getValue()));

        // By the distances above, only 1001 falls inside the 5 km circle.
        WilddogController.queryOnlineDrivers(41.8, 123.43, 5, new GeoQueryEventListener() {
            @Override
            public void onKeyEntered(String key, GeoLocation location) {
                System.out.println("within 5 km: driver " + key + " at " + location.latitude + ", " + location.longitude);
            }

            @Override
            public void onKeyExited(String key) {
                System.out.println("left the 5 km circle: driver " + key);
            }
        });

        // Set up before the dispatcher's write below, so that write happens while the watch is in
        // place.
        WilddogController.queryfreshOrder("1001",
                snapshot -> System.out.println("current order of 1001: " + snapshot.getValue()));
        // The dispatcher hands 1001 an order.
        new Wilddog(URLManager.Wilddogdrivers + "1001/current_order_id").setValue("5001");

        WilddogController.addDisconnect("1001");
        // After addDisconnect, this call and removecurrentorder only queue their writes. Status
        // and current_order_id keep their values until goOffline applies the queue.
        WilddogController.updatastatusandisoffline("1001", Constants.DRIVER_STATUS_OFFLINE);
        WilddogController.removecurrentorder("1001");
        System.out.println("connection drops");
        Wilddog.goOffline();
        // Read after the queue has run, so it shows the queued offline status and an emptied
        // current_order_id.
        WilddogController.queryDriver("1001", snapshot -> System.out.println("driver 1001: " + snapshot.getValue()));
    }
}
