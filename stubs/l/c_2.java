// Stand-in for Room's SharedSQLiteStatement internals that LazyProvider tag 6 reads: the database
// (a) and the statement's SQL (o()).
package l;

public abstract class c_2 {
    public final Object a;

    public c_2(Object database) {
        this.a = database;
    }

    public abstract String o();
}
