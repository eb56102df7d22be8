/*
 * Loader for EmojiCompat metadata that starts the loading on a background thread and holds the
 * context that the work uses.
 */
package emoji.init;

import androidx.emoji2.text.EmojiCompat;

import X.n_2;

import android.content.Context;

import be.digitalia.fosdem.FosdemApplication;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EmojiInitializer implements EmojiCompat.MetadataRepoLoader {
    public final Context context;

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback initializerDispatcher) {
        // Single background thread that is released when idle.
        X.a_2 threadFactory = new X.a_2("EmojiCompatInitializer");

        // Core size 0 and a maximum of 1 with an unbounded deque mean that tasks queue up and run
        // one at a time on at most one thread.
        final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L,
                TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        // Lets the idle thread end after 15 seconds, so no thread lingers once loading is over.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new n_2(this, initializerDispatcher, threadPoolExecutor, 0));
    }

    public EmojiInitializer(Context context, int mode) {
        // Mode 1 keeps the application context instead of the given one; every other mode stores
        // the context as passed.
        if (mode != 1) {
            this.context = context;
            return;
        }
        this.context = context.getApplicationContext();
    }

    public EmojiInitializer(FosdemApplication context) {
        this.context = context;
    }
}
