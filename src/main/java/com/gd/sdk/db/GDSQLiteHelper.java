/*
 * Opens a database holding one table, created from caller-supplied SQL.
 */
package com.gd.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens one table's database. With cache the database is the named file, else it lives in memory.
 */
public class GDSQLiteHelper extends SQLiteOpenHelper {

    public static final String ID = "_id";

    private final String tableName;
    private final String createSql;

    public GDSQLiteHelper(Context context, int version, String dbName, String tableName, String createSql, boolean cache) {
        // A null database name makes SQLiteOpenHelper open an in-memory database, which is lost
        // when it is closed.
        super(context, cache ? dbName : null, null, version);
        this.tableName = tableName;
        this.createSql = createSql;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any higher version drops the table and recreates it empty, so stored rows do not survive
        // an upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        onCreate(db);
    }
}
