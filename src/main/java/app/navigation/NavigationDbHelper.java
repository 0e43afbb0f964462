/*
 * SQLite helper for the version 1 navigationdata database, whose navigation table stores saved
 * routes: date, origin and destination names, start and end coordinates, distance and duration.
 */
package app.navigation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NavigationDbHelper extends SQLiteOpenHelper {

    /**
     * Column order matters: NavigationHistoryAdapter reads columns by index 0 to 8 in exactly this
     * order.
     */
    public String createSql = "create table navigation(date text not null,origin text not null,destination text not null," +
            "s_lat double not null,s_lon double not null,d_lat double not null,d_lon double not null," +
            "distance text not null,duration text not null)";

    public SQLiteDatabase database;

    public NavigationDbHelper(Context context) {
        super(context, "navigationdata", null, 1);
    }

    /**
     * Must run before the database field is used, as that field is assigned only here.
     */
    public void openDatabase() {
        this.database = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
