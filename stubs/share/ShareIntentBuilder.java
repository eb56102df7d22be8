// Stand-in for the state of androidx.core's ShareCompat.IntentBuilder that MenuDispatcher fills in
// directly: a SEND intent naming the calling activity, and the chooser title.
package share;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

/**
 * Fills a SEND intent naming the caller; buildIntent returns it unchanged, unlike ShareCompat,
 * which also applies recipients and streams.
 */
public final class ShareIntentBuilder {
    public final Context context;
    public final Intent intent;
    public CharSequence chooserTitle;

    public ShareIntentBuilder(Context context, int kind) {
        this.context = context;
        this.intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
        intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        for (Context c = context; c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof Activity) {
                intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", ((Activity) c).getComponentName());
                break;
            }
        }
    }

    public Intent buildIntent() {
        return intent;
    }
}
