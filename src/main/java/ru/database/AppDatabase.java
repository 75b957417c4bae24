/*
 * SQLite helper for the app's users table, shared as one instance per application context.
 * getInstance hands out that instance, onCreate builds the table with columns matching
 * UserEntity's mapped names, and any version bump drops and recreates the table, discarding stored
 * rows.
 */
package ru.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ru.database.entitys.UserEntity;

public class AppDatabase extends SQLiteOpenHelper {

    private static final String NAME = "app.db";
    private static final int VERSION = 1;

    private static AppDatabase instance;

    private final Context context;

    private AppDatabase(Context context) {
        super(context, NAME, null, VERSION);
        this.context = context;
    }

    public static synchronized AppDatabase getInstance(Context context) {
        Context app = context.getApplicationContext();
        // a new Application (process or test) opens its own database
        if (instance == null || instance.context != app) {
            instance = new AppDatabase(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + UserEntity.TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "device_id TEXT, user_key TEXT, name TEXT, email TEXT, phone TEXT, photo TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + UserEntity.TABLE);
        onCreate(db);
    }
}
