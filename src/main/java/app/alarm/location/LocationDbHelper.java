/*
 * Opens or creates the SQLite database that holds saved alarm locations. onCreate builds the
 * single locations table the first time the database is created. Callers must call open before
 * using database, which stays null until then.
 */
package app.alarm.location;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper for the saved alarm locations.
 */
public class LocationDbHelper extends SQLiteOpenHelper {
    private static final int VERSION = 1;
    private static final String DATABASE_NAME = "Alarmlocation";
    public SQLiteDatabase database;

    public LocationDbHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    public void open() {
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // All three columns are not null, so every saved row has a latitude, a longitude and a
        // name.
        database.execSQL("create table locations(lat double not null,lon double not null,name text not null)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
