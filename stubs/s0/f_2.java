// Stand-in for sqlite-framework's open helper: an SQLiteOpenHelper at the callback's version that
// keeps the opened database in its holder.
package s0;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import g.Z_2;

/**
 * Only stores each opened database in the holder; sqlite-framework's helper also runs the
 * callback's onCreate and onUpgrade.
 */
public final class f_2 extends SQLiteOpenHelper {
    public final Z_2 holder;
    public final boolean allowDataLossOnRecovery;

    public f_2(Context context, String name, Z_2 holder, SupportSQLiteOpenHelper.Callback callback,
               boolean allowDataLossOnRecovery) {
        super(context, name, null, callback.version);
        this.holder = holder;
        this.allowDataLossOnRecovery = allowDataLossOnRecovery;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        holder.f = db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        holder.f = db;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        holder.f = db;
    }
}
