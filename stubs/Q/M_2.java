// Stand-in for datastore-core 1.0's SingleProcessDataStore internals that LazyProvider tag 0 uses:
// a() produces the file; j and k are the paths of the active stores and their lock.
package Q;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class M_2 {
    public static final Set<String> j = new LinkedHashSet<>();
    public static final Object k = new Object();

    public final Function0<File> produceFile;

    public M_2(Function0<File> produceFile) {
        this.produceFile = produceFile;
    }

    /**
     * Unlike datastore, this never records the path in j or rejects a second store on the same
     * file.
     */
    public Object a() {
        return produceFile.invoke();
    }
}
