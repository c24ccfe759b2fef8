/*
 * Drives WilddogController against the in-memory Wilddog stub and reads results back through
 * single-value listeners. read gets a value only because the stub calls the listener before the
 * query call returns; a client that called back later would leave every read null. The tests cover
 * the profile merge, writes held back until disconnect, value watches, skipped location writes,
 * radius queries and order field updates.
 */
package com.vellalor.driver.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.wilddog.client.ValueEventListener;
import com.wilddog.client.Wilddog;
import com.wilddog.wildgeo.GeoLocation;
import com.wilddog.wildgeo.GeoQuery;
import com.wilddog.wildgeo.GeoQueryEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The service's tree lives for the whole process, so each test works on drivers and orders of its own. */
@RunWith(RobolectricTestRunner.class)
public class WilddogControllerTest {

    /**
     * The one-element array lets the lambda hand out the value. Null means either an absent node
     * or a listener that had not run when accept returned.
     */
    private static Object read(Consumer<ValueEventListener> query) {
        Object[] value = new Object[1];
        query.accept(snapshot -> value[0] = snapshot.getValue());
        return value[0];
    }

    private static Map<?, ?> driver(String id) {
        // A driver with stored fields comes back as the stub's map of children, and a driver with
        // none as null.
        return (Map<?, ?>) read(listener -> WilddogController.queryDriver(id, listener));
    }

    @Test
    public void updatauserMergesTheProfileAndAMissingKeyWritesNothing() throws Exception {
        // Status is written beforehand to show that updatauser merges: a field its profile lacks
        // keeps its value.
        new Wilddog(URLManager.Wilddogdrivers + "d8/status").setValue(Constants.DRIVER_STATUS_WORK);
        JSONObject profile = new JSONObject();
        for (String key : new String[]{"name", "driver_portrait_url", "stars", "saving", "is_crown",
                "experience", "completed_orders_number", "mobile", "branch_id", "account"}) {
            profile.put(key, key + "-d8");
        }
        profile.put("driver_id", "d8");
        WilddogController.updatauser(profile, 41.8, 123.4);
        Map<?, ?> written = driver("d8");
        assertEquals("d8", written.get("id"));
        assertEquals("mobile-d8", written.get("mobile"));
        assertEquals(41.8, written.get("latitude"));
        assertEquals("", written.get("order_pay_push"));
        // updatauser stores driver_id as id and latitude as a number, and it adds an empty
        // order_pay_push.
        assertEquals(Constants.DRIVER_STATUS_WORK, written.get("status"));

        profile.put("driver_id", "d8b");
        profile.remove("account");
        try {
            WilddogController.updatauser(profile, 41.8, 123.4);
            fail("a profile without account was written");
        } catch (JSONException expected) {
            // The profile without account throws before anything is written, so d8b stays absent.
            assertNull(driver("d8b"));
        }
    }

    @Test
    public void disconnectWritesApplyOnlyWhenTheConnectionDrops() {
        WilddogController.uponlineLocation("d9", 41.8, 123.4);
        WilddogController.updriverLocation(new Wilddog(URLManager.Drivers_Busy), "d9", 41.8, 123.4);
        // d9 is put in the online and busy tables and given order o9, all visible at once.
        new Wilddog(URLManager.Wilddogdrivers + "d9/current_order_id").setValue("o9");
        WilddogController.addDisconnect("d9");
        WilddogController.updatastatusandisoffline("d9", Constants.DRIVER_STATUS_OFFLINE_FORCE);
        WilddogController.removecurrentorder("d9");
        // An empty id: the read of drivers/status below shows that this writes no status at the
        // top of the drivers tree, either at once or on disconnect.
        WilddogController.updatastatus("", Constants.DRIVER_STATUS_GO_CUSTOMER);
        assertEquals("o9", driver("d9").get("current_order_id"));
        // The status and order calls after addDisconnect only queued their writes: o9 is still
        // there and status is still unset.
        assertNull(driver("d9").get("status"));

        // Dropping the connection runs the queue. Both status fields take the forced-offline
        // value, the order id becomes "", and d9 leaves the online and busy tables.
        Wilddog.goOffline();
        Map<?, ?> d9 = driver("d9");
        assertEquals(Constants.DRIVER_STATUS_OFFLINE_FORCE, d9.get("status"));
        assertEquals(Constants.DRIVER_STATUS_OFFLINE_FORCE, d9.get("is_offline"));
        assertEquals("", d9.get("current_order_id"));
        assertNull(read(listener -> WilddogController.getUserdataFromOnline("d9", listener)));
        assertNull(read(listener -> WilddogController.getUserdataFromBusy("d9", listener)));
        assertNull(read(listener -> new Wilddog(URLManager.Wilddogdrivers + "status").addListenerForSingleValueEvent(listener)));
    }

    @Test
    public void aDriverWatchFiresOnEachChangeUntilRemoved() {
        Wilddog status = new Wilddog(URLManager.Wilddogdrivers + "d10/status");
        List<Object> seen = new ArrayList<>();
        ValueEventListener watch = snapshot -> seen.add(snapshot.getValue());
        // setdriverlisvalue returns the reference it listens on, which is needed to remove the
        // watch.
        Wilddog watched = WilddogController.setdriverlisvalue("d10", "status", watch);
        List<Object> once = new ArrayList<>();
        WilddogController.setdriverSinglelisvalue("d10", "status", snapshot -> once.add(snapshot.getValue()));
        status.setValue(Constants.DRIVER_STATUS_GO_CUSTOMER);
        watched.removeEventListener(watch);
        status.setValue(Constants.DRIVER_STATUS_SUBMIT);
        // The value watch fires at registration with null and again on the change. Once removed,
        // it misses the SUBMIT write.
        assertEquals(Arrays.asList(null, Constants.DRIVER_STATUS_GO_CUSTOMER), seen);
        // The single-value listener fires only once, at registration.
        assertEquals(Arrays.asList((Object) null), once);
    }

    @Test
    public void updriverLocationSkipsAZeroCoordinateAndIdZero() {
        Wilddog online = new Wilddog(URLManager.Drivers_Online);
        WilddogController.updriverLocation(online, "0", 41.8, 123.4);
        WilddogController.updriverLocation(online, "d11", 0.0, 123.4);
        assertNull(read(listener -> WilddogController.getUserdataFromOnline("0", listener)));
        // Id "0" and latitude 0.0 are each skipped, so neither leaves an online entry.
        assertNull(read(listener -> WilddogController.getUserdataFromOnline("d11", listener)));

        WilddogController.updriverLocation(online, "d11", 41.8, 123.4);
        // The stored position comes back as a list: latitude, then longitude.
        assertEquals(Arrays.asList(41.8, 123.4),
                read(listener -> WilddogController.queryonlineDriverloc("d11", listener)));
    }

    @Test
    public void queryOnlineDriversReportsDriversEnteringAndLeavingTheRadius() {
        WilddogController.uponlineLocation("n1", 30.01, 120.0);
        // n1 is 0.01° of latitude, about 1.1 km, from the center, and n2 is 0.5°, about 56 km, so
        // only n1 enters the radius of 5.
        WilddogController.uponlineLocation("n2", 30.5, 120.0);
        List<String> events = new ArrayList<>();
        GeoQueryEventListener listener = new GeoQueryEventListener() {
            @Override
            public void onKeyEntered(String key, GeoLocation location) {
                events.add("entered " + key);
            }

            @Override
            public void onKeyExited(String key) {
                events.add("exited " + key);
            }
        };
        GeoQuery query = WilddogController.queryOnlineDrivers(30.0, 120.0, 5, listener);
        // Removing n1 from the online table is what makes it exit.
        WilddogController.removeFromOnline("n1");
        query.removeGeoQueryEventListener(listener);
        WilddogController.uponlineLocation("n3", 30.0, 120.0);
        // After the listener is removed, n3 at the very center raises nothing, so only n1's entry
        // and exit are recorded.
        assertEquals(Arrays.asList("entered n1", "exited n1"), events);
    }

    @Test
    public void orderFieldsReachTheOrderListeners() {
        List<Object> waitingTimes = new ArrayList<>();
        WilddogController.setorderidvaluelistener("o13", "waiting_time", snapshot -> waitingTimes.add(snapshot.getValue()));
        List<Object> orders = new ArrayList<>();
        // Both listeners first fire at registration with null.
        WilddogController.setorderidlistener("o13", snapshot -> orders.add(snapshot.getValue()));
        WilddogController.updataOrderwaiting("o13", "300", "20");
        WilddogController.updataOrderdistance("o13", "12.5", "60");
        // Only updataOrderwaiting changes waiting_time; the distance update leaves it, so no third
        // value arrives.
        assertEquals(Arrays.asList(null, "300"), waitingTimes);
        Map<String, Object> order = new HashMap<>();
        order.put("waiting_time", "300");
        order.put("waiting_charge", "20");
        order.put("distance", "12.5");
        order.put("driver_charge", "60");
        assertEquals(order, orders.get(orders.size() - 1));
        // Three calls: registration, then one per update. So each update writes its two fields in
        // a single write; separate writes would give five.
        assertEquals(3, orders.size());
    }
}
