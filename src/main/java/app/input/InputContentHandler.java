/*
 * Serves several callbacks, and each method casts target to its own type. performCheck treats it
 * as a ContentDropHelper, onUriReceived as an ImportFragment, saveState as a Function2, onDismiss
 * as an ImeSession and insertContent as a View. Each cast is unchecked, so a target that does not
 * match the method used fails with ClassCastException. insertContent is the path
 * ContentAwareConnection uses: it turns an item committed from the keyboard into ClipData and
 * hands it to the view's content-receiving path.
 */
package app.input;

import android.content.ClipData;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import app.accessibility.OnPerformCheck;

import app.activity.OnDismissListener;

import app.compat.ContentInfoHolder;

import app.content.ContentReceiver;

import app.notifications.CompatUtils;

import app.fragments.ImportContinuation;
import app.fragments.ImportFragment;

import app.os.ConsumerCallback;

import app.ui.ImeSession;
import app.ui.StateSaver;

import app.view.ClipDataBuilder;
import app.view.ClipDataBuilderApi25;
import app.view.ClipDataBuilderApi31;
import app.view.ViewContentHelper;

import app.widget.ContentDropHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.fragments.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class InputContentHandler implements OnPerformCheck, StateSaver, ConsumerCallback, OnDismissListener, ContentReceiver {

    public final Object target;
    public final int mode;

    public InputContentHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean performCheck(View view) {
        ContentDropHelper dropHelper = (ContentDropHelper) this.target;
        int[] attrs = ContentDropHelper.ATTRS;
        dropHelper.getClass();
        boolean handled = false;
        // The view is closed only when it is open and its lock mode is not 2. The method returns
        // true when it closed the view and false otherwise.
        if (ContentDropHelper.isOpen(view)) {
            if (dropHelper.getLockMode(view) != 2) {
                dropHelper.close(view, true);
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public final void onUriReceived(Object o) {
        ImportFragment importFragment = (ImportFragment) this.target;
        Uri uri = (Uri) o;
        int version = ImportFragment.VERSION;
        // A null uri does nothing. Otherwise the import runs in a coroutine in the scope obtained
        // for the fragment, carrying the uri.
        if (uri != null) {
            importFragment.getClass();
            CoroutineScope scope = CompatUtils.getViewModelScope(importFragment);
            BuildersKt.launch(scope, null, 0, new ImportContinuation(importFragment, uri, null), 3);
        }
    }

    @Override
    public final void saveState(Bundle bundle, String string) {
        Function2 function = (Function2) this.target;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(string, "p0");
        // The arguments reach the function in the opposite order from how saveState receives them:
        // the key string first, then the bundle.
        function.invoke(string, bundle);
    }

    @Override
    public final void onDismiss() {
        ImeSession imeSession = (ImeSession) this.target;
        Intrinsics.checkNotNullParameter(imeSession, "this$0");
        imeSession.dismiss();
    }

    public final boolean insertContent(ContentInfoHolder holder, int flags, Bundle extras) {
        View view = (View) this.target;
        int sdk = Build.VERSION.SDK_INT;
        boolean b = false;
        // Bit 1 of flags asks for read permission on the content URI, and the request is made only
        // on API 25 and later. If the request throws, the failure is logged and false is returned,
        // so nothing is inserted.
        if (sdk >= 25 && (flags & 1) != 0) {
            try {
                ((ContentInfo2) holder.value).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return b;
            }

            Parcelable parcelable = (Parcelable) ((ContentInfo2) holder.value).getInfoObject();
            if (extras == null) {
                // The caller's bundle is copied rather than changed, and a missing one is replaced
                // with an empty bundle. The platform info object is then added under the androidx
                // key.
                extras = new Bundle();
            } else {
                extras = new Bundle(extras);
            }

            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }

        // The ClipData holds one item carrying the content URI, and takes its MIME description
        // from the input item.
        ClipData clipData = new ClipData(((ContentInfo2) holder.value).getDescription(),
                new ClipData.Item(((ContentInfo2) holder.value).getContentUri()));
        ClipDataBuilder clipDataBuilder;
        // API 31 and later use ClipDataBuilderApi31, earlier levels ClipDataBuilderApi25. Both get
        // the same link URI and extras; the extras stay as passed, possibly null, when the
        // permission branch was skipped.
        if (sdk >= 31) {
            clipDataBuilder = new ClipDataBuilderApi31(clipData, 2);
        } else {
            clipDataBuilder = new ClipDataBuilderApi25(clipData, 2);
        }

        clipDataBuilder.setLinkUri(((ContentInfo2) holder.value).getLinkUri());
        clipDataBuilder.setExtras(extras);
        // a null result means the view consumed the whole content
        if (ViewContentHelper.performReceiveContent(view, clipDataBuilder.build()) == null) {
            b = true;
        }
        // True only when the view consumed all of the content. Partial or no consumption gives
        // false, and ContentAwareConnection then commits through the wrapped connection.
        return b;
    }

}
