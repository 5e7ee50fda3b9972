/*
 * Creates the SQLite tables for the entity classes given at construction and, when the version
 * changes, drops and recreates them through TableUtils.
 */
package com.lib.orm.sqlite.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private Class<?>[] entityClasses;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                   int version, Class<?>[] clazs) {
        super(context, name, factory, version);
        entityClasses=clazs;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        TableUtils.createTables(db, entityClasses);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Tables are dropped before onCreate rebuilds them, so any version change discards all
        // stored rows.
        TableUtils.dropTables(db, entityClasses);
        onCreate(db);
    }

}
