// Stand-in access to EmojiCompat.Config's protected metadata loader, from its own package.
package androidx.emoji2.text;

import java.util.concurrent.Executor;

public final class MetadataRepoAccess {
    private MetadataRepoAccess() {
    }

    public static void load(EmojiCompat.Config config, EmojiCompat.MetadataRepoLoaderCallback callback, Executor executor) {
        if (config instanceof FontRequestEmojiCompatConfig) ((FontRequestEmojiCompatConfig) config).setLoadingExecutor(executor);
        config.getMetadataRepoLoader().load(callback);
    }
}
