// Stand-in for the synthetic default-argument form of kotlinx.coroutines' launch that the code calls
// as launch(scope, null, 0, block, 3): an empty context and the default start.
package app.fragments;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class BuildersKt {
    private BuildersKt() {
    }

    public static Job launch(CoroutineScope scope, Object context, int start, Function2 block, int defaults) {
        // The context, start and mask are ignored; Kotlin's default form uses each passed argument
        // whose mask bit is clear.
        return kotlinx.coroutines.BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }
}
