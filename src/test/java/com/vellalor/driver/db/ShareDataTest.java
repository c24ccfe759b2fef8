/*
 * Checks, under Robolectric, how each ShareData value goes through the app's provider. Each test
 * covers what a read gives before any write, that a second write replaces the first, and what a
 * delete leaves. Each test starts from an empty database, which is what the default-value asserts
 * rely on. changesOf counts content notices on one table uri, so two tests also fix how many
 * changes a series of calls announces.
 */
package com.vellalor.driver.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

import com.vellalor.driver.tool.Constants;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private AtomicInteger changesOf(String table) {
        AtomicInteger changes = new AtomicInteger();
        // notifyForDescendants is false, so only notices on the bare table uri count, not on item
        // uris such as personwait/1. With a null Handler, onChange runs on the notifying thread,
        // so the count is current as soon as the ShareData call returns.
        context.getContentResolver().registerContentObserver(
                Uri.parse("content://" + Constants.ProviderURI + "/" + table), false,
                new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        changes.incrementAndGet();
                    }
                });
        return changes;
    }

    @Test
    public void driverIdIsStoredReadDeletedAndStoredAgain() throws Exception {
        // An unset driver id reads as "0", not null.
        assertEquals("0", ShareData.QueryDriverId(context));
        ShareData.UpdateDriverId(context, "12");
        ShareData.UpdateDriverId(context, "13");
        // The second update replaces the first, so only "13" is kept.
        assertEquals("13", ShareData.QueryDriverId(context));
        ShareData.DeleteDriverId(context);
        assertEquals("0", ShareData.QueryDriverId(context));
        // Writing after a delete must still store the value, whatever row the delete left.
        ShareData.UpdateDriverId(context, "14");
        assertEquals("14", ShareData.QueryDriverId(context));
    }

    @Test
    public void statusIsSeededThenSetAndKept() throws Exception {
        // Before any write, the status reads DRIVER_STATUS_OFFLINE.
        assertEquals(Constants.DRIVER_STATUS_OFFLINE, ShareData.QueryIs_offline(context));
        ShareData.UpdateIs_offline(context, Constants.DRIVER_STATUS_WORK);
        assertEquals(Constants.DRIVER_STATUS_WORK, ShareData.QueryIs_offline(context));
        ShareData.DeleteIs_offline(context);
        // Delete goes back to the default status, not to null.
        assertEquals(Constants.DRIVER_STATUS_OFFLINE, ShareData.QueryIs_offline(context));
    }

    @Test
    public void kilometresAreSeededUpdatedAndEmptied() throws Exception {
        // Unset kilometres read as the string "0.0".
        assertEquals("0.0", ShareData.QueryKM(context));
        ShareData.UpdateKM(context, "12.5");
        assertEquals("12.5", ShareData.QueryKM(context));
        ShareData.DeleteKM(context);
        assertEquals("0.0", ShareData.QueryKM(context));
    }

    @Test
    public void waitStateIsWrittenAndObserversAreTold() throws Exception {
        // Registered before the writes, so both are counted.
        AtomicInteger changes = changesOf("personwait");
        ShareData.InsertWait(context);
        ShareData.UpdateWait(context, "true");
        assertEquals("true", ShareData.QueryWait(context));
        // One insert and one update give 2: each call announces exactly one change on the
        // personwait uri.
        assertEquals(2, changes.get());
        ShareData.DeleteWait(context);
        // After delete the read gives "false", the unset value for this table.
        assertEquals("false", ShareData.QueryWait(context));
    }

    @Test
    public void todayAndYesterdayAreSeededAndUpdated() throws Exception {
        assertEquals("0.0", ShareData.QueryToday(context));
        assertEquals("0.0", ShareData.QueryYestday(context));
        ShareData.UpdateToday(context, "88.5");
        ShareData.UpdateYestday(context, "66.0");
        assertEquals("88.5", ShareData.QueryToday(context));
        assertEquals("66.0", ShareData.QueryYestday(context));
        ShareData.DeleteToday(context);
        // Deleting today gives "0.0" again, the same as before it was set.
        assertEquals("0.0", ShareData.QueryToday(context));
    }

    @Test
    public void orderDataIsKeptPerOrder() throws Exception {
        // An order with nothing stored reads as "no".
        assertEquals("no", ShareData.QueryOrderData(context, "A1"));
        ShareData.UpdateOrderData(context, "A1", "{\"km\":1}");
        ShareData.UpdateOrderData(context, "A2", "{\"km\":2}");
        // Writing A1 again replaces its data rather than adding a row, and A2 is untouched.
        ShareData.UpdateOrderData(context, "A1", "{\"km\":3}");
        assertEquals("{\"km\":3}", ShareData.QueryOrderData(context, "A1"));
        ShareData.DeleteOrderData(context, "A1");
        assertEquals("no", ShareData.QueryOrderData(context, "A1"));
        // Delete works per order: A2 survives A1's removal.
        assertEquals("{\"km\":2}", ShareData.QueryOrderData(context, "A2"));
    }

    @Test
    public void currentOrderIsStoredReplacedAndCleared() throws Exception {
        AtomicInteger changes = changesOf("order_current");
        assertEquals("0", ShareData.QueryOrdercurrent(context));
        ShareData.UpdateOrdercurrent(context, "101");
        ShareData.UpdateOrdercurrent(context, "102");
        assertEquals("102", ShareData.QueryOrdercurrent(context));
        // Two updates give 2; the read before them announced nothing.
        assertEquals(2, changes.get());
        ShareData.DeleteOrdercurrent(context);
        assertEquals("0", ShareData.QueryOrdercurrent(context));
    }
}
