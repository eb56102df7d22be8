// Stand-in: the short name under which the code implements Hilt's GeneratedComponentManager (d() = generatedComponent()).
package P1;

import dagger.hilt.internal.GeneratedComponentManager;

public interface b_2 extends GeneratedComponentManager<Object> {
    Object d();

    @Override
    default Object generatedComponent() {
        return d();
    }
}
