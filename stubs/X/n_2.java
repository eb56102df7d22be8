// Stand-in for the runnable of emoji2's default loader: loads the metadata through the font
// provider's config on the executor, reports to the callback, then shuts the executor down.
package X;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.emoji2.text.MetadataRepoAccess;

import emoji.init.EmojiInitializer;

import java.util.concurrent.ThreadPoolExecutor;

public final class n_2 implements Runnable {
    public final EmojiInitializer initializer;
    public final EmojiCompat.MetadataRepoLoaderCallback callback;
    public final ThreadPoolExecutor executor;
    public final int kind;

    public n_2(EmojiInitializer initializer, EmojiCompat.MetadataRepoLoaderCallback callback,
               ThreadPoolExecutor executor, int kind) {
        this.initializer = initializer;
        this.callback = callback;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            EmojiCompat.Config config = DefaultEmojiCompatConfig.create(initializer.context);
            if (config == null) throw new RuntimeException("EmojiCompat font provider not available on this device.");
            MetadataRepoAccess.load(config, new EmojiCompat.MetadataRepoLoaderCallback() {
                @Override
                public void onLoaded(MetadataRepo metadataRepo) {
                    try {
                        callback.onLoaded(metadataRepo);
                    } finally {
                        executor.shutdown();
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    try {
                        callback.onFailed(throwable);
                    } finally {
                        executor.shutdown();
                    }
                }
            }, executor);
        } catch (Throwable throwable) {
            callback.onFailed(throwable);
            executor.shutdown();
        }
    }
}
