/*
 * Keeps a row per user id with the phone, email and Facebook bindings, each as an int type plus an
 * account name, in a SQLite table created through GDSQLiteHelper. Each public method opens the
 * writable database through the helper, does its work and closes the helper, so nothing stays open
 * between calls. The private methods use the database field as their caller left it and never open
 * it themselves. save is an upsert: it looks the user up, inserts when the user is absent, and
 * otherwise merges the incoming record into the stored one channel by channel.
 */
package com.gd.platform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gd.platform.dto.GDBindingUserRecord;
import com.gd.sdk.db.GDSQLiteHelper;

public class GDBindingUserRecordDb {

    private GDSQLiteHelper dbHelper;
    /**
     * Set only by open(); it is valid between open() and close(), and close() does not null it, so
     * it must not be used again until the next open().
     */
    private SQLiteDatabase database;

    /**
     * The CREATE statement below spells this table name out literally instead of using this
     * constant, so renaming the table means changing both places.
     */
    public static final String TABLE_NAME = "gd_user_binding_account";
    private static final int VERSION = 4;

    /**
     * These column names are concatenated into sql when the class initializes, so reassigning one
     * later changes the queries but not the schema already built into sql.
     */
    public static String USER_BINDING_USER_ID = "gd_user_user_id";

    public static String USER_BINDING_TYPE_PHONE = "gd_user_type_phone";
    public static String USER_BINDING_PHONE_ACCOUNT = "gd_user_phone_account";

    public static String USER_BINDING_TYPE_EMAIL = "gd_user_type_email";
    public static String USER_BINDING_EMAIL_ACCOUNT = "gd_user_email_account";

    public static String USER_BINDING_TYPE_FACEBOOK = "gd_user_type_facebook";
    public static String USER_BINDING_FACEBOOK_ACCOUNT = "gd_user_facebook_account";

    /**
     * All non-id columns are varchar; the type columns still round-trip as ints because SQLite
     * stores the written integers as text and getInt converts them back.
     */
    public static String sql = " CREATE TABLE gd_user_binding_account (" + GDSQLiteHelper.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + USER_BINDING_USER_ID + " varchar, " + USER_BINDING_TYPE_PHONE + " varchar, " + USER_BINDING_PHONE_ACCOUNT + " varchar, " + USER_BINDING_TYPE_EMAIL + " varchar, "
            + USER_BINDING_EMAIL_ACCOUNT + " varchar, " + USER_BINDING_TYPE_FACEBOOK + " varchar, " + USER_BINDING_FACEBOOK_ACCOUNT + " varchar );";


    public GDBindingUserRecordDb(Context context, boolean cache) {
        // The cache flag is forwarded to the helper unchanged; the database file is
        // login_binding_record.db.
        dbHelper = new GDSQLiteHelper(context, VERSION, "login_binding_record.db", TABLE_NAME, sql, cache);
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
     * Upsert keyed by user id. Example: the stored row has phone "p1" and no email, and the
     * incoming record has a null phone name and email "e1". updateInner then writes phone "p1"
     * with its stored type and email "e1" with the incoming type.
     */
    public void save(GDBindingUserRecord user) {
        open();
        // queryInner relies on the open() call just above, since it never opens the database
        // itself.
        GDBindingUserRecord in = queryInner(user.getUserId());
        if (in == null) {
            ContentValues values = new ContentValues();
            values.put(USER_BINDING_USER_ID, user.getUserId());
            values.put(USER_BINDING_TYPE_PHONE, user.getUserTypePhone());
            values.put(USER_BINDING_PHONE_ACCOUNT, user.getUserPhoneName());
            values.put(USER_BINDING_TYPE_EMAIL, user.getUserTypeEmail());
            values.put(USER_BINDING_EMAIL_ACCOUNT, user.getUserEmailName());
            values.put(USER_BINDING_TYPE_FACEBOOK, user.getUserTypeFacebook());
            values.put(USER_BINDING_FACEBOOK_ACCOUNT, user.getUserFacebookName());
            database.insert(TABLE_NAME, null, values);
        } else {
            updateInner(in, user);
        }
        close();
    }


    /**
     * Same read as query() but without open/close, so it only works inside a method that has
     * already opened the database. With no match it returns null. If several rows match, each
     * overwrites ebr, so the last one wins. An exception is printed and whatever was built so far
     * is returned.
     */
    private GDBindingUserRecord queryInner(String userId) {

        GDBindingUserRecord ebr = null;
        Cursor c = null;
        try {
            c = database.rawQuery("select * from " + TABLE_NAME + " where " + USER_BINDING_USER_ID + "=?", new String[]{userId});
            while (c.moveToNext()) {
                ebr = new GDBindingUserRecord();
                ebr.setUserId(c.getString(c.getColumnIndex(USER_BINDING_USER_ID)));
                ebr.setUserTypePhone(c.getInt(c.getColumnIndex(USER_BINDING_TYPE_PHONE)));
                ebr.setUserPhoneName(c.getString(c.getColumnIndex(USER_BINDING_PHONE_ACCOUNT)));
                ebr.setUserTypeEmail(c.getInt(c.getColumnIndex(USER_BINDING_TYPE_EMAIL)));
                ebr.setUserEmailName(c.getString(c.getColumnIndex(USER_BINDING_EMAIL_ACCOUNT)));
                ebr.setUserTypeFacebook(c.getInt(c.getColumnIndex(USER_BINDING_TYPE_FACEBOOK)));
                ebr.setUserFacebookName(c.getString(c.getColumnIndex(USER_BINDING_FACEBOOK_ACCOUNT)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ebr;
    }


    /**
     * For each channel, a non-null incoming account name brings its incoming type with it; a null
     * name keeps the stored type and name. An incoming type therefore never changes on its own.
     * When in is null and a name is null, that channel keeps gd's defaults.
     */
    private void updateInner(GDBindingUserRecord in, GDBindingUserRecord user) {
        ContentValues values = new ContentValues();
        GDBindingUserRecord gd = new GDBindingUserRecord();

        if (user.getUserPhoneName() != null) {
            gd.setUserTypePhone(user.getUserTypePhone());
            gd.setUserPhoneName(user.getUserPhoneName());
        } else if (in != null) {
            gd.setUserTypePhone(in.getUserTypePhone());
            gd.setUserPhoneName(in.getUserPhoneName());
        }

        if (user.getUserEmailName() != null) {
            gd.setUserTypeEmail(user.getUserTypeEmail());
            gd.setUserEmailName(user.getUserEmailName());
        } else if (in != null) {
            gd.setUserTypeEmail(in.getUserTypeEmail());
            gd.setUserEmailName(in.getUserEmailName());
        }

        if (user.getUserFacebookName() != null) {
            gd.setUserTypeFacebook(user.getUserTypeFacebook());
            gd.setUserFacebookName(user.getUserFacebookName());
        } else if (in != null) {
            gd.setUserTypeFacebook(in.getUserTypeFacebook());
            gd.setUserFacebookName(in.getUserFacebookName());
        }


        values.put(USER_BINDING_TYPE_PHONE, gd.getUserTypePhone());
        values.put(USER_BINDING_PHONE_ACCOUNT, gd.getUserPhoneName());
        values.put(USER_BINDING_TYPE_EMAIL, gd.getUserTypeEmail());
        values.put(USER_BINDING_EMAIL_ACCOUNT, gd.getUserEmailName());
        values.put(USER_BINDING_TYPE_FACEBOOK, gd.getUserTypeFacebook());
        values.put(USER_BINDING_FACEBOOK_ACCOUNT, gd.getUserFacebookName());

        // The user id column is not rewritten. Every row with this user id receives the merged
        // values.
        database.update(TABLE_NAME, values, USER_BINDING_USER_ID + "=?", new String[]{user.getUserId()});
    }

    /**
     * Public read that opens and closes the database itself. It returns null when no row matches,
     * and the last matching row when several do.
     */
    public GDBindingUserRecord query(String userId) {
        open();
        GDBindingUserRecord ebr = null;
        Cursor c = null;
        try {
            c = database.rawQuery("select * from " + TABLE_NAME + " where " + USER_BINDING_USER_ID + "=?", new String[]{userId});
            while (c.moveToNext()) {
                ebr = new GDBindingUserRecord();
                ebr.setUserId(c.getString(c.getColumnIndex(USER_BINDING_USER_ID)));
                ebr.setUserTypePhone(c.getInt(c.getColumnIndex(USER_BINDING_TYPE_PHONE)));
                ebr.setUserPhoneName(c.getString(c.getColumnIndex(USER_BINDING_PHONE_ACCOUNT)));
                ebr.setUserTypeEmail(c.getInt(c.getColumnIndex(USER_BINDING_TYPE_EMAIL)));
                ebr.setUserEmailName(c.getString(c.getColumnIndex(USER_BINDING_EMAIL_ACCOUNT)));
                ebr.setUserTypeFacebook(c.getInt(c.getColumnIndex(USER_BINDING_TYPE_FACEBOOK)));
                ebr.setUserFacebookName(c.getString(c.getColumnIndex(USER_BINDING_FACEBOOK_ACCOUNT)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Runs after the cursor is closed in finally, so the helper is closed even when reading
        // failed.
        close();
        return ebr;
    }

    /**
     * Requires an open database. It deletes every row, then resets the table's AUTOINCREMENT
     * counter in sqlite_sequence to 0 so the next inserted id starts again at 1.
     */
    private void clear() {
        String sql = "DELETE FROM " + TABLE_NAME + ";";
        database.execSQL(sql);
        sql = "update sqlite_sequence set seq=0 where name='" + TABLE_NAME + "'";
        database.execSQL(sql);
    }


}
