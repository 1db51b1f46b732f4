/*
 * Exercises the coin status table. Statuses are saved with their data already AES-encoded and come
 * back decoded, one row per status id. A row whose data can't be decoded is read back differently
 * by the single query and the list query.
 */
package com.gd.platform.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gd.platform.dto.GDCoinStatus;
import com.gd.platform.util.AES;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GDCoinDbTest {

    /**
     * Built on the Robolectric application, so each test starts from an empty table.
     */
    private final GDCoinDb db = new GDCoinDb(RuntimeEnvironment.getApplication());

    private static GDCoinStatus status(String id, String storedData) {
        GDCoinStatus status = new GDCoinStatus();
        status.setStatusId(id);
        status.setStatusData(storedData);
        return status;
    }

    @Test
    public void saveQueryListAndDelete() throws Exception {
        db.save(status("o1", AES.encode("{\"Sku\":\"a\"}")));
        db.save(status("o2", AES.encode("{\"Sku\":\"c\"}")));
        // Saving o1 again replaces the first o1 row rather than adding one, so two rows remain.
        db.save(status("o1", AES.encode("{\"Sku\":\"b\"}")));

        assertEquals("{\"Sku\":\"b\"}", db.query("o1").getStatusData());
        List<GDCoinStatus> all = db.query();
        assertEquals(2, all.size());
        // o2 comes first because the re-saved o1 now sorts after the row saved before it.
        assertEquals("o2", all.get(0).getStatusId());
        assertEquals("{\"Sku\":\"b\"}", all.get(1).getStatusData());

        // delete returns the number of rows removed: 1 for the existing id, then 0 once it is
        // gone.
        assertEquals(1, db.delete("o1"));
        assertNull(db.query("o1"));
        assertEquals(0, db.delete("o1"));
    }

    @Test
    public void rowWhoseDataFailsToDecode() throws Exception {
        // Stored as raw text that the decoder can't read back.
        db.save(status("bad", "not encoded"));
        db.save(status("good", AES.encode("kept")));

        GDCoinStatus bad = db.query("bad");
        assertEquals("bad", bad.getStatusId());
        // query(id) still returns the row, with null data, while the list query checked next drops
        // it.
        assertNull(bad.getStatusData());
        List<GDCoinStatus> all = db.query();
        assertEquals(1, all.size());
        assertEquals("kept", all.get(0).getStatusData());
    }
}
