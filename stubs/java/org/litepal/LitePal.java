// Stand-in for LitePal (org.litepal), which no registry here serves: opens the app's SQLite
// database "litepal.db" that the DataSupport stand-in stores its model tables in.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.DataSupport;

public class LitePal {

    private static SQLiteDatabase database;

    /** (Re)opens litepal.db for this context; an earlier open database is closed. */
    public static void initialize(Context context) {
        synchronized (DataSupport.class) {
            if (database != null) {
                database.close();
            }
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
    }

    /** The open database (stand-in internal, used by DataSupport and ClusterQuery). */
    public static SQLiteDatabase getDatabase() {
        return database;
    }
}
