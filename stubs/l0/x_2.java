// Stand-in for the inlined RoomDatabase.compileStatement that LazyProvider tag 6 runs: the thread
// checks (a, b), then g().P().D(sql) compiles the SQL on the writable database.
package l0;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class x_2 {
    public final RoomDatabase room;

    public x_2(RoomDatabase room) {
        this.room = room;
    }

    public void a() {
        room.assertNotMainThread();
    }

    public void b() {
        room.assertNotSuspendingTransaction();
    }

    public x_2 g() {
        return this;
    }

    public x_2 P() {
        return this;
    }

    public SupportSQLiteStatement D(String sql) {
        return room.getOpenHelper().getWritableDatabase().compileStatement(sql);
    }
}
