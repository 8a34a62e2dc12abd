/*
 * Opens a SQLite database holding one table whose rows each have an auto-numbered id, a non-null
 * text payload and a non-null integer timestamp. SQLiteOpenHelper calls onCreate when the file is
 * first created and onUpgrade when the stored schema version is below the one passed to the
 * constructor; both callbacks share the table SQL, which is built once from the name constants.
 */
package com.meta.android.sdk.realname.game.mix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meta.android.sdk.realname.game.mix.util.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "MetaRealNameSdk.db";
    private static final String TABLE_EVENT = "t_events";
    private static final String KEY_ID = "_id";
    private static final String KEY_DATA = "data";
    private static final String KEY_TIMESTAMP = "timestamp";

    public static final String CREATE_TABLE_SQL =
            String.format("CREATE TABLE %s(" +
                            "%s INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "%s TEXT NOT NULL," +
                            "%s INTEGER NOT NULL" +
                            ")",
                    TABLE_EVENT, KEY_ID, KEY_DATA, KEY_TIMESTAMP);

    public static final String DROP_TABLE_SQL = String.format("DROP TABLE IF EXISTS %s",
            TABLE_EVENT);

    public DatabaseHelper(Context context) {
        // Schema version 1; raising it triggers onUpgrade, which drops the table and so discards
        // every stored row.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.logInfo("RealNameSdkDbHelper", "onCreate table =>" + CREATE_TABLE_SQL);
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.logInfo("RealNameSdkDbHelper", "onUpgrade table =>" + CREATE_TABLE_SQL);
        db.execSQL(DROP_TABLE_SQL);
        db.execSQL(CREATE_TABLE_SQL);
    }

}
