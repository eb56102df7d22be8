// Stand-in: the short name under which the code names Hilt's GeneratedComponent.
package P1;

import dagger.hilt.internal.GeneratedComponent;

public interface a_2 extends GeneratedComponent {
}
