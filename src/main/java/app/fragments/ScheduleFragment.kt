/*
 * Lists the sessions from the schedule database with their bookmark state and scrolls to the
 * current slot when a new list arrives. While the view is at least STARTED, four collectors run:
 * the session items, a one-minute tick, settings changes, and the download state that drives the
 * activity's progress bar. The refresh menu item downloads the schedule through ApiClient and then
 * rebuilds the reminders in Repository.
 */
package app.fragments

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dao.ScheduleFlows
import app.lifecycle.RecyclerTouchListener
import app.lifecycle.RepeatOnLifecycle
import app.list.ItemDividerDecoration
import app.throttle.DelayLoop
import app.notifications.Repository
import app.prefs.shared.PrefsStore
import app.schedule.ScheduleAdapter
import app.view.RecyclerViewHelper
import be.digitalia.fosdem.R
import java.time.Instant
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import json.ApiClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.minutes
import model.ProgressState

/**
 * The schedule: the sessions of the database in start order with their bookmark state, scrolled to
 * the current slot; its menu refreshes the schedule from the server, with the progress shown.
 */
class ScheduleFragment : BaseRecyclerFragment(R.layout.recyclerview, 0) {
    /**
     * api, settings and repository must be set before onViewCreated or refresh runs, because each
     * is read with !!, which throws while the field is still null.
     */
    @JvmField var api: ApiClient? = null
    @JvmField var settings: PrefsStore? = null
    @JvmField var repository: Repository? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val helper = RecyclerViewHelper(view, 3)
        val list = helper.list as RecyclerView
        list.layoutManager = LinearLayoutManager(list.context)
        list.addItemDecoration(ItemDividerDecoration(list.context))
        // A sideways drag (towards the drawer) does not scroll the list.
        RecyclerTouchListener().also { list.addOnItemTouchListener(it); list.addOnScrollListener(it) }
        val adapter = ScheduleAdapter(list.context, ScheduleClickListener(requireContext()))
        helper.setAdapter(adapter)
        helper.setEmptyText(getString(R.string.no_data))
        helper.setEmptyEnabled(true)
        val api = api!!
        viewLifecycleOwner.lifecycleScope.launch {
            // The block starts each time the view reaches STARTED and is cancelled when the view
            // falls below that state, so no collector updates the list while the screen is
            // stopped.
            viewLifecycleOwner.lifecycle.RepeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    ScheduleFlows.sessionItems(api.database).collect { items ->
                        adapter.now = Instant.now()
                        // now is set before submitting, so the rows and the slot search use the
                        // same instant. The callback runs once the list has been applied, so the
                        // slot index points into the new rows.
                        adapter.submitList(items) {
                            helper.setEmptyEnabled(false)
                            val slot = ScheduleAdapter.findSlotIndex(items, adapter.now)
                            // A negative index means no slot was found, and the scroll position is
                            // left as it is.
                            if (slot >= 0) list.scrollToPosition(slot)
                        }
                    }
                }
                launch {
                    // The ongoing state follows the clock.
                    flow { DelayLoop(1.minutes).run(this) }.collect {
                        adapter.now = Instant.now()
                        // A change without a payload rebinds every row in full against the new
                        // time.
                        adapter.notifyItemRangeChanged(0, adapter.itemCount)
                    }
                }
                launch {
                    // After each settings change, rows are rebound with a payload, so the adapter
                    // can update them in part.
                    settings!!.settings.collect { adapter.zoneId = it.value; adapter.notifyItemRangeChanged(0, adapter.itemCount, ScheduleAdapter.BOOKMARK_PAYLOAD) }
                }
                launch {
                    val progress = requireActivity().findViewById<ProgressBar>(R.id.download_progress)
                    api.state.collect { state ->
                        val percent = (state as ProgressState?)?.percent
                        // With no percent, or a percent of 100 or more, the bar is hidden; a
                        // percent of 40 shows the bar at 40. A null state also sets the progress
                        // to 0. If the activity has no such view, nothing changes.
                        progress?.visibility = if (percent == null || percent >= 100) View.GONE else View.VISIBLE
                        progress?.progress = percent ?: 0
                    }
                }
            }
        }
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = menuInflater.inflate(R.menu.schedule, menu)

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId != R.id.refresh) return false
                refresh()
                return true
            }
        }, viewLifecycleOwner)
    }

    /** Downloads the schedule, then sets the reminders again. */
    fun refresh() {
        val api = api!!
        val context = requireContext().applicationContext
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // Hands the coroutine's continuation to ApiClient.transfer, which either returns
                // at once or resumes the continuation later; a failure surfaces here as an
                // exception.
                suspendCoroutineUninterceptedOrReturn<Any?> { ApiClient.transfer(api, it) }
                // Reminders are rebuilt only after a successful download.
                repository!!.reset()
            } catch (e: CancellationException) {
                // Rethrown so that leaving the view cancels the refresh without a toast and
                // without clearing the state.
                throw e
            } catch (e: Exception) {
                // Clearing the state makes the progress collector hide the bar.
                api.state.value = null
                Toast.makeText(context, e.message ?: e.toString(), Toast.LENGTH_LONG).show()
            }
        }
    }
}
