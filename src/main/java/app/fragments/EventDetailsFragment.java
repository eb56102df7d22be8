/*
 * Displays one session, passed in the arguments as a serialized Session. onViewCreated fills the
 * static texts and HTML sections from that session. It then starts coroutines tied to the view
 * lifecycle that bind the time, the room status and the loaded links into a shared
 * EventLinksDaoDeferred holder. onEventLoaded rebuilds the links list from an EventDetails result,
 * and the event menu is added for as long as the view exists.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.compat.HtmlConverter;
import app.dao.Tables;
import app.data.EventLinksDaoDeferred;
import app.lifecycle.EmptyImageGetter;
import app.lifecycle.LinkTouchMovementMethod;
import app.lifecycle.ListTagHandler;
import app.model.Session;
import app.schedule.EventViewHolder;
import app.notifications.CompatUtils;
import app.prefs.shared.PrefsStore;
import app.ui.MenuDispatcher;

import be.digitalia.fosdem.activities.RoomImageDialogActivity;
import be.digitalia.fosdem.viewmodels.EventDetails;
import be.digitalia.fosdem.viewmodels.EventDetailsViewModel;

import java.time.format.DateTimeFormatter;

import json.ApiClient;

import model.ids.Link;

import ui.ClickableLinkMovementMethod;

/**
 * Shows one event: its texts, its time in the chosen zone, its room with the live status, its
 * links and attachments, and the event menu.
 */
public final class EventDetailsFragment extends BaseRecyclerFragment {
    public static final String ARG_EVENT = "event";

    public ApiClient api;
    public PrefsStore userSettingsProvider;
    public EventDetailsViewModel viewModel;

    public EventDetailsFragment() {
        super(be.digitalia.fosdem.R.layout.fragment_event_details, 1);
    }

    public static EventDetailsFragment newInstance(Session session) {
        EventDetailsFragment fragment = new EventDetailsFragment();
        Bundle arguments = new Bundle();
        // Kept in the arguments, so it survives recreation of the fragment. getEvent casts it
        // back, and requireArguments throws if no arguments were set.
        arguments.putSerializable(ARG_EVENT, session);
        fragment.setArguments(arguments);
        return fragment;
    }

    public Session getEvent() {
        return (Session) requireArguments().getSerializable(ARG_EVENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the view model is shared with the activity's other fragments
        // and outlives this fragment's views.
        viewModel = new ViewModelProvider(requireActivity()).get(EventDetailsViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Session event = getEvent();
        ((TextView) view.findViewById(be.digitalia.fosdem.R.id.title)).setText(event.title);
        setOptionalText(view.findViewById(be.digitalia.fosdem.R.id.subtitle), event.subtitle);
        setOptionalText(view.findViewById(be.digitalia.fosdem.R.id.persons), event.persons);
        TextView room = view.findViewById(be.digitalia.fosdem.R.id.room);
        room.setText(event.roomName);
        // The click opens the room image screen for this room name.
        room.setOnClickListener(v -> startActivity(new Intent(requireContext(), RoomImageDialogActivity.class)
                .putExtra(RoomImageDialogActivity.EXTRA_ROOM_NAME, event.roomName)));
        setHtml(view.findViewById(be.digitalia.fosdem.R.id.abstract_text), event.abstractText);
        setHtml(view.findViewById(be.digitalia.fosdem.R.id.description), event.description);

        EventLinksDaoDeferred holder = new EventLinksDaoDeferred(view);
        DateTimeFormatter formatter = EventViewHolder.timeFormatter(requireContext());
        // Launched in a scope taken from the view lifecycle owner, so it ends with the view rather
        // than with the fragment.
        BuildersKt.launch(CompatUtils.getViewModelScope(getViewLifecycleOwner()), null, 0,
                new EventDetailsCollector(this, holder), 3);
        // The formatter is built once per view and handed to the settings loader.
        CompatUtils.launchWhenStarted(getViewLifecycleOwner(), new UserSettingsLoader(this, holder, formatter));
        // Without a room name there is no status to look up, so no status loader is started and
        // the status view keeps its layout text.
        if (event.roomName != null)
            CompatUtils.launchWhenStarted(getViewLifecycleOwner(), new ApiRequestLoader(this, holder, event.roomName));
        // Registered with the view lifecycle owner, so the menu is removed when the view is
        // destroyed.
        requireActivity().addMenuProvider(new MenuDispatcher(1, this), getViewLifecycleOwner());
    }

    /** Shows the loaded links and attachments. */
    public void onEventLoaded(EventLinksDaoDeferred holder, EventDetails details) {
        LinearLayout container = holder.linksContainer;
        // Cleared first, so a repeated delivery replaces the list instead of appending to it.
        container.removeAllViews();
        // A link without a title shows its URL, and an attachment without a description shows its
        // URL. Attachments are appended after all links.
        for (Link link : details.getLinks()) addLink(container, link.title != null ? link.title : link.url, link.url);
        for (Tables.Attachment attachment : details.getAttachments())
            addLink(container, attachment.description != null ? attachment.description : attachment.url, attachment.url);
    }

    private void addLink(LinearLayout container, String title, String url) {
        TextView text = new TextView(container.getContext());
        // Both parts are HTML-escaped before the anchor is built, so a quote in the URL stays
        // inside the href value and a < in a title shows as text.
        text.setText(HtmlConverter.fromHtml("<a href=\"" + android.text.TextUtils.htmlEncode(url) + "\">"
                + android.text.TextUtils.htmlEncode(title) + "</a>", 0));
        // The movement method is created on first use and then shared by every link view.
        if (ClickableLinkMovementMethod.INSTANCE == null) ClickableLinkMovementMethod.INSTANCE = new ClickableLinkMovementMethod();
        text.setMovementMethod(ClickableLinkMovementMethod.INSTANCE);
        container.addView(text);
    }

    private static void setOptionalText(TextView view, String text) {
        view.setText(text);
        // Hidden for null or empty text; otherwise made visible, since a reused view may have been
        // hidden before.
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void setHtml(TextView view, String html) {
        // Empty or null HTML hides the view and leaves its text untouched.
        if (html == null || html.isEmpty()) {
            view.setVisibility(View.GONE);
            return;
        }
        // Images go to EmptyImageGetter, and list tags go to a ListTagHandler built from this
        // fragment's resources.
        view.setText(HtmlConverter.fromHtmlWithHandlers(html, 0, EmptyImageGetter.INSTANCE, new ListTagHandler(getResources())));
        view.setMovementMethod(LinkTouchMovementMethod.INSTANCE);
    }
}
