package app.areas;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper for the saved areas of the area calculator.
 */
public class AreaDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Column order matters: the screens read id, lat and name by index 0, 1 and 2. lat holds the
     * Gson JSON of the area's point list.
     */
    public String createSql = "create table locations(id integer primary key autoincrement," +
            "lat text not null,name text not null)";

    public SQLiteDatabase database;

    public AreaDatabaseHelper(Context context) {
        super(context, "areadata", null, 1);
    }

    /**
     * Must be called before database is used, since the field stays null until then.
     */
    public void openDatabase() {
        this.database = this.getWritableDatabase();
    }

    public Cursor getAllLocations() {
        return database.rawQuery("select * from locations", null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
