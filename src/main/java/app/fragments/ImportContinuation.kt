package app.fragments

import android.net.Uri
import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.selrelio.ValueHolder
import okio.BufferedSource
import okio.ByteString.Companion.encodeUtf8
import okio.Options
import okio.buffer
import okio.source

/**
 * Reads the picked bookmarks file ("event:<id>" lines, as HeaderWriter writes them) and opens the
 * external bookmarks screen with its event ids.
 */
class ImportContinuation(val fragment: ImportFragment, val uri: Uri) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion argument is ignored; the object behaves exactly as if built from fragment and
     * uri alone.
     */
    constructor(fragment: ImportFragment, uri: Uri, completion: Any?) : this(fragment, uri)

    override suspend fun invoke(scope: CoroutineScope) {
        val resolver = fragment.requireContext().contentResolver
        // The file is read on the IO dispatcher, and the fragment transaction below runs back on
        // the caller's context.
        val ids = withContext(Dispatchers.IO) {
            // A null stream from the resolver fails with "Cannot open <uri>". use closes the
            // source even when reading throws.
            requireNotNull(resolver.openInputStream(uri)) { "Cannot open $uri" }.source().buffer().use { readEventIds(it) }
        }
        val screen = ExternalBookmarksFragment()
        screen.arguments = bundleOf(ARG_BOOKMARKS to ids)
        fragment.parentFragmentManager.beginTransaction()
            .replace(fragment.id, screen)
            .addToBackStack(null)
            .commit()
    }

    companion object {
        const val KEY_EVENT = "event"
        const val ARG_BOOKMARKS = "bookmarks"

        /** The keys a bookmarks file may hold, each with its separator. */
        val KEYS = ValueHolder(Options.of("$KEY_EVENT:".encodeUtf8()))

        /** The event ids of a bookmarks file; lines with other keys are skipped. */
        fun readEventIds(source: BufferedSource): LongArray {
            val ids = ArrayList<Long>()
            while (!source.exhausted()) {
                // This gives 0 and consumes "event:" when the line starts with it; otherwise it
                // gives -1 and consumes nothing, so the whole line is read and dropped.
                val key = source.select(KEYS.value)
                // This is null only at end of input; a last line without a newline is still
                // returned.
                val value = source.readUtf8Line() ?: break
                // A value that does not parse as a Long, such as "12x", is skipped; " 42 " gives
                // 42.
                if (key == 0) value.trim().toLongOrNull()?.let { ids.add(it) }
            }
            return ids.toLongArray()
        }
    }
}
