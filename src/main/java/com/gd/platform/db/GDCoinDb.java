/*
 * Stores status records, each a status id plus a data string, in a SQLite table created through
 * GDSQLiteHelper. Each public method opens the writable database through the helper and closes it
 * before returning; the private methods expect the database to be open already. save upserts by
 * status id. Writes store getStatusData() unchanged, while every read passes non-null stored data
 * through AES.decode.
 */
package com.gd.platform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gd.platform.dto.GDCoinStatus;
import com.gd.platform.util.AES;
import com.gd.sdk.db.GDSQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class GDCoinDb {
    /**
     * The CREATE statement below repeats this table name literally, so both must change together.
     */
    public static final String TABLE_NAME = "gd_tabale_status";
    private GDSQLiteHelper dbHelper;
    private SQLiteDatabase database;
    private static final int VERSION = 1;
    /**
     * These column names are concatenated into sql at class initialization, so reassigning them
     * later changes queries but not the schema string.
     */
    public static String STATUS_ID = "gd_status_id";
    public static String STATUS_DTAA = "gd_data";


    public static String sql = " CREATE TABLE gd_tabale_status ("
            + GDSQLiteHelper.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + STATUS_ID + " varchar ,"
            + STATUS_DTAA + " varchar );";


    public GDCoinDb(Context context) {
        // Always passes true as the helper's cache flag; the database name is gd_status.
        dbHelper = new GDSQLiteHelper(context, VERSION, "gd_status", TABLE_NAME, sql, true);
    }


    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }


    /**
     * Upsert by status id. Example: saving id "A" twice inserts a row the first time and updates
     * that same row the second time. Only whether queryInner returns null matters here; its
     * decoded data is unused.
     */
    public void save(GDCoinStatus efunfunCoinStatus) {
        open();
        GDCoinStatus dBin = queryInner(efunfunCoinStatus.getStatusId());
        if (dBin != null) {
            // Updates every row whose status id matches, rewriting both the id and the data.
            updateInner(efunfunCoinStatus);
        } else {
            ContentValues values = new ContentValues();
            values.put(STATUS_ID, efunfunCoinStatus.getStatusId());
            values.put(STATUS_DTAA, efunfunCoinStatus.getStatusData());
            database.insert(TABLE_NAME, null, values);
        }
        close();
    }

    /**
     * Needs the database already opened by the caller. With no match it returns null; with several
     * matches the last one wins. An exception, including one from AES.decode, is printed and the
     * partly filled object is returned.
     */
    private GDCoinStatus queryInner(String statusId) {
        GDCoinStatus dBin = null;
        Cursor c = null;
        try {
            c = database.rawQuery("select * from " + TABLE_NAME + " where " + STATUS_ID + "=?", new String[]{statusId});
            while (c.moveToNext()) {
                dBin = new GDCoinStatus();
                dBin.setStatusId(c.getString(c.getColumnIndex(STATUS_ID)));
                String status_data = c.getString(c.getColumnIndex(STATUS_DTAA));
                // A null column value is passed through as null instead of being decoded.
                if (status_data != null) {
                    dBin.setStatusData(AES.decode(status_data));
                } else {
                    dBin.setStatusData(status_data);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return dBin;
    }

    private void updateInner(GDCoinStatus efunfunCoinStatus) {
        ContentValues values = new ContentValues();
        values.put(STATUS_ID, efunfunCoinStatus.getStatusId());
        values.put(STATUS_DTAA, efunfunCoinStatus.getStatusData());
        database.update(TABLE_NAME, values, STATUS_ID + "=?", new String[]{efunfunCoinStatus.getStatusId()});
    }


    /**
     * Returns every row, newest first by descending auto-increment id. An empty table gives an
     * empty list, not null.
     */
    public List<GDCoinStatus> query() {
        open();
        List<GDCoinStatus> list = new ArrayList<>();
        Cursor c = null;
        try {
            c = database.rawQuery("select * from " + TABLE_NAME + " ORDER BY " + GDSQLiteHelper.ID + " DESC", null);
            while (c.moveToNext()) {
                GDCoinStatus efunfunCoinStatus = new GDCoinStatus();
                efunfunCoinStatus.setStatusId(c.getString(c.getColumnIndex(STATUS_ID)));
                String status_data = c.getString(c.getColumnIndex(STATUS_DTAA));
                if (status_data != null) {
                    efunfunCoinStatus.setStatusData(AES.decode(status_data));
                } else {
                    efunfunCoinStatus.setStatusData(status_data);
                }
                list.add(efunfunCoinStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        close();
        return list;
    }


    /**
     * The argument is matched against the STATUS_ID column; the result is null when nothing
     * matches.
     */
    public GDCoinStatus query(String orderId) {
        open();
        GDCoinStatus dBin = null;
        Cursor c = null;
        try {
            c = database.rawQuery("select * from " + TABLE_NAME + " where " + STATUS_ID + "=?", new String[]{orderId});
            while (c.moveToNext()) {
                dBin = new GDCoinStatus();
                dBin.setStatusId(c.getString(c.getColumnIndex(STATUS_ID)));
                String status_data = c.getString(c.getColumnIndex(STATUS_DTAA));
                if (status_data != null) {
                    dBin.setStatusData(AES.decode(status_data));
                } else {
                    dBin.setStatusData(status_data);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        close();
        return dBin;
    }

    /**
     * Returns the number of rows removed, which is 0 when no row has this status id.
     */
    public int delete(String statusId) {
        open();
        int i = database.delete(TABLE_NAME, STATUS_ID + "=?", new String[]{statusId});
        close();
        return i;
    }

}
