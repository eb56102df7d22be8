// Stand-in for the open-helper configuration of sqlite-framework that LazyProvider tag 7 reads:
// context (e), name (f), callback (g), no-backup directory (h), data loss allowed (i), WAL (k).
package s0;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class g_2 {
    public final Context e;
    public final String f;
    public final SupportSQLiteOpenHelper.Callback g;
    public final boolean h;
    public final boolean i;
    public boolean k;

    public g_2(Context context, String name, SupportSQLiteOpenHelper.Callback callback, boolean noBackupDirectory,
               boolean allowDataLossOnRecovery) {
        this.e = context;
        this.f = name;
        this.g = callback;
        this.h = noBackupDirectory;
        this.i = allowDataLossOnRecovery;
    }
}
