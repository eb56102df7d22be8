package be.digitalia.fosdem.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.fragments.RoomImageDialogFragment
import di.hilt.activity.ActivityComponentManager

/**
 * Shows the image of one room, given by its name, in a dialog. Every room has the same plain plan
 * image for now.
 */
class RoomImageDialogActivity : AppCompatActivity(), P1.b_2 {
    val componentManager = ActivityComponentManager(this)

    override fun d(): Any = componentManager.d()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after recreation the fragment manager restores the dialog with
        // its arguments.
        if (savedInstanceState == null) {
            RoomImageDialogFragment().apply {
                // roomName is null when the intent lacks the extra.
                arguments = bundleOf("imageResId" to be.digitalia.fosdem.R.drawable.room_image, "roomName" to intent.getStringExtra(EXTRA_ROOM_NAME))
            }.show(supportFragmentManager, "room")
        }
    }

    companion object {
        const val VERSION = 0
        const val EXTRA_ROOM_NAME = "room_name"
    }
}
