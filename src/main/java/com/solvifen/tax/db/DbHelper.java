/*
 * Keeps one process-wide SQLiteOpenHelper for the "tax" database, built on the application context
 * from MyApplication, and takes the schema of its only table from UserDao's SQL strings.
 */
package com.solvifen.tax.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvifen.tax.MyApplication;

public class DbHelper extends SQLiteOpenHelper {

    private static DbHelper instance = null;
    private static final int VERSION = 1;
    private static final String DATABASE_NAME = "tax";

    private DbHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    public static DbHelper getInstance() {
        if (instance == null) {
            instance = new DbHelper(MyApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(UserDao.getCreateTableSql());

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase drops and recreates the table, so stored accounts are lost on
        // upgrade.
        if (oldVersion < newVersion) {
            db.execSQL(UserDao.getDropTableSql());
            db.execSQL(UserDao.getCreateTableSql());
        }
    }

}
