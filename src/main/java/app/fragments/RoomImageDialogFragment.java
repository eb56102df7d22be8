/*
 * Builds a dialog showing a room image, using the arguments "imageResId" and "roomName". A
 * non-zero image id is displayed, with colors inverted in night mode; zero hides the image and
 * shows a placeholder instead. The toolbar is then set up through FeedbackLauncher with the room
 * name, and the dialog window gets its own animation style. The api field must be set before
 * createDialog runs, or the method throws.
 */
package app.fragments;

import android.app.Dialog;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.theme.ThemeUtils;

import app.toolbar.FeedbackLauncher;

import be.digitalia.fosdem.activities.RoomImageDialogActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import json.ApiClient;

import kotlin.jvm.internal.Intrinsics;

public final class RoomImageDialogFragment extends BaseDialogFragment {

    public static final int VERSION;
    public ApiClient api;

    static {
        VERSION = 0;
    }

    @Override
    public final Dialog createDialog() {
        Bundle arguments = this.requireArguments();
        // getInt returns 0 when the key is missing, which leads to the placeholder branch.
        int imageResId = arguments.getInt("imageResId");

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        // Inflated with the builder's context so the content picks up the dialog theme. The parent
        // is null because setView attaches the view later.
        View dialogContent = LayoutInflater.from(builder.getContext()).inflate(be.digitalia.fosdem.R.layout.dialog_room_image, null);
        ImageView imageView = (ImageView) dialogContent.findViewById(be.digitalia.fosdem.R.id.room_image);
        if (imageResId != 0) {
            // Invert colors using image filter
            if (ThemeUtils.isNightMode(imageView.getContext())) {
                // In night mode, each color channel c becomes 255 - c and alpha is kept. For
                // example, 200 becomes 55 and white becomes black.
                imageView.setColorFilter(new ColorMatrixColorFilter(
                        new float[]{-1.0f, 0.0f, 0.0f, 0.0f, 255.0f,
                                0.0f, -1.0f, 0.0f, 0.0f, 255.0f,
                                0.0f, 0.0f, -1.0f, 0.0f, 255.0f,
                                0.0f, 0.0f, 0.0f, 1.0f, 0.0f}));
            }
            // The color filter is set before the resource, and it stays on the view for the image
            // shown.
            imageView.setImageResource(imageResId);
        } else {
            imageView.setVisibility(View.GONE);
            dialogContent.findViewById(be.digitalia.fosdem.R.id.room_image_placeholder).setVisibility(View.VISIBLE);
        }




        int version = RoomImageDialogActivity.VERSION;
        ApiClient api = this.api;
        if (api != null) {
            Toolbar toolbar = (Toolbar) dialogContent.findViewById(be.digitalia.fosdem.R.id.toolbar);
            String roomName = arguments.getString("roomName");
            // A missing room name makes checkNotNull throw before the toolbar is set up.
            Intrinsics.checkNotNull(roomName);
            FeedbackLauncher.setupToolbar(api, this, toolbar, roomName);

            builder.setView(dialogContent);
            Dialog dialog = builder.create();
            WindowManager.LayoutParams windowParams = null;
            Window window = dialog.getWindow();
            // When there is no window or no attributes, only the animation style is skipped and
            // the dialog is still returned.
            if (window != null) {
                windowParams = window.getAttributes();
            }
            if (windowParams != null) {
                windowParams.windowAnimations = be.digitalia.fosdem.R.style.RoomImageDialogAnimations;
            }
            return dialog;
        } else {
            // This call always throws, so the throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }



    }
}
