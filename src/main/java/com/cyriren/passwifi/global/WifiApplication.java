package com.cyriren.passwifi.global;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyriren.passwifi.activity.MainActivity;

import net.mready.hover.Hover;
import net.mready.hover.HoverWindow;

public class WifiApplication extends Application {
    public int width;
    public int height;

    private SQLiteDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        MainActivity.isRunning = true;
    }

    /**
     * The app's database, opened on the first call. Its table wifi keeps the saved networks: name
     * and password.
     */
    public SQLiteDatabase getDatabase() {
        if (database == null) {
            database = new SQLiteOpenHelper(this, "passwifi.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE wifi (name TEXT PRIMARY KEY, password TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        }
        return database;
    }

    /** Shows the floating window of the given class under the id; an id already open keeps its window. */
    public void openWindow(int id, Class<? extends HoverWindow> windowClass) {
        Hover.showWindow(this, id, windowClass);
    }
}
