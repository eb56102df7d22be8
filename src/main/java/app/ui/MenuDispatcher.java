/*
 * Supplies option menus for four screens, chosen by kind. Kind 0 forwards create, prepare, select
 * and close to a FragmentMenuHost. Kind 1 serves event details with share, calendar and feedback
 * actions, kind 2 serves external bookmarks, and any other kind serves the map. Each call casts
 * the target to the type that matches kind, so a mismatched pair fails with a ClassCastException
 * when the menu is used. Selection returns true only for items the chosen screen handles, and
 * leaves other items unconsumed.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import be.digitalia.fosdem.R;

import view.OptionsMenuProvider;

import app.compat.HtmlConverter;
import app.fragments.ConfirmAddAllDialogFragment;
import app.fragments.EventDetailsFragment;
import app.fragments.ExternalBookmarksFragment;
import app.fragments.MapFragment;

import java.time.Instant;

import kotlin.text.StringsKt;
import share.ShareIntentBuilder;
import androidx.browser.customtabs.CustomTabsIntent;
import theme.ThemeColors;
import app.toolbar.FeedbackLauncher;
import com.google.android.material.snackbar.Snackbar;

public final class MenuDispatcher implements OptionsMenuProvider {
    /**
     * Picks the branch in every callback; values other than 0, 1 and 2 fall through to the map
     * branch.
     */
    public final int kind;
    public final Object target;

    public MenuDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void createMenu(Menu menu, MenuInflater menuInflater) {
        switch (this.kind) {
            case 0: {
                ((FragmentMenuHost) this.target).dispatchCreateMenu();
                return;
            }
            case 1: {
                menuInflater.inflate(R.menu.event, menu);
                MenuItem findItem = menu.findItem(R.id.share);
                if (findItem != null) {
                    EventDetailsFragment eventDetailsFragment = (EventDetailsFragment) this.target;
                    String str = eventDetailsFragment.getEvent().url;
                    // Sharing is offered only when the event has a URL; without one the item is
                    // hidden and its intent is set to null.
                    findItem.setVisible(str != null);
                    Intent intent = null;
                    if (str != null) {
                        String str2 = eventDetailsFragment.getEvent().title;
                        if (str2 == null) {
                            str2 = "";
                        }
                        ShareIntentBuilder shareIntentBuilder = new ShareIntentBuilder(eventDetailsFragment.requireContext(), 1);
                        // A missing title becomes empty, so for title Keynote and URL u the
                        // subject is Keynote (DEVCONF) and the text is Keynote u #DEVCONF.
                        String subject = str2.concat(" (DEVCONF)");
                        Intent shareIntent = (Intent) shareIntentBuilder.intent;
                        shareIntent.putExtra("android.intent.extra.SUBJECT", subject);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra("android.intent.extra.TEXT", (CharSequence) (str2 + " " + str + " #DEVCONF"));
                        shareIntentBuilder.chooserTitle = shareIntentBuilder.context.getText(R.string.share);
                        // Wrapping the intent in a chooser titled with the share string lets the
                        // user pick the target app each time.
                        intent = Intent.createChooser(shareIntentBuilder.buildIntent(), (CharSequence) shareIntentBuilder.chooserTitle);
                    }
                    findItem.setIntent(intent);
                }
                MenuItem findItem2 = menu.findItem(R.id.submit_feedback);
                if (findItem2 != null) {
                    // Feedback is shown only when the event has a feedback URL, which matches the
                    // null check in selectMenuItem.
                    findItem2.setVisible(((EventDetailsFragment) this.target).getEvent().feedbackUrl != null);
                    return;
                }
                return;
            }
            case 2: {
                menuInflater.inflate(R.menu.external_bookmarks, menu);
                return;
            }
            default: {
                menuInflater.inflate(R.menu.map, menu);
                return;
            }
        }
    }

    /**
     * Only kind 0 has prepare work; every other kind leaves the menu unchanged.
     */
    @Override
    public final void prepareMenu(Menu menu) {
        switch (this.kind) {
            case 0: {
                ((FragmentMenuHost) this.target).dispatchPrepareMenu();
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final boolean selectMenuItem(MenuItem menuItem) {
        switch (this.kind) {
            case 0: {
                // The selected item is not forwarded, and the host's own result decides whether
                // the selection is consumed.
                return ((FragmentMenuHost) this.target).dispatchMenuItemSelected();
            }
            case 1: {
                int itemId = menuItem.getItemId();
                if (itemId == R.id.add_to_agenda) {
                    EventDetailsFragment eventDetailsFragment = (EventDetailsFragment) this.target;
                    // An EDIT intent with the calendar event item type asks a calendar app to show
                    // a prefilled event editor.
                    Intent intent2 = new Intent("android.intent.action.EDIT");
                    intent2.setType("vnd.android.cursor.item/event");
                    String str = eventDetailsFragment.getEvent().title;
                    if (str != null) {
                        intent2.putExtra("title", str);
                    }
                    String str2 = eventDetailsFragment.getEvent().roomName;
                    // Location is ULB when the room is null or empty, and otherwise ULB - followed
                    // by the room, e.g. ULB - H.1302.
                    intent2.putExtra("eventLocation", ((str2 == null || str2.length() == 0) ? "ULB" : "ULB - ".concat(str2)));
                    String str3 = eventDetailsFragment.getEvent().abstractText;
                    // The abstract is preferred; a null or empty abstract falls back to the
                    // description, and then to an empty string.
                    if (str3 == null || str3.length() == 0) {
                        str3 = eventDetailsFragment.getEvent().description;
                        if (str3 == null) {
                            str3 = "";
                        }
                    }
                    // The HTML text becomes plain text, using the handler-based converter from API
                    // 24 and the legacy parser below it, and is then trimmed.
                    String charSequence = StringsKt.trim((CharSequence) (Build.VERSION.SDK_INT >= 24 ? HtmlConverter.fromHtmlWithHandlers(str3, 4, null, null) : Html.fromHtml(str3, null, null))).toString();
                    String str4 = eventDetailsFragment.getEvent().persons;
                    if (str4 != null && !StringsKt.isBlank(str4)) {
                        // Speakers are comma-separated, so there is one more speaker than commas
                        int commaCount = 0;
                        int i10 = 0;
                        while (i10 < str4.length()) {
                            if (str4.charAt(i10) == ',') {
                                commaCount++;
                            }
                            i10++;
                        }
                        // For persons A, B, C there are two commas, so the plural form for three
                        // is chosen and placed before a blank line.
                        charSequence = eventDetailsFragment.getResources().getQuantityString(R.plurals.speakers, commaCount + 1) + ": " + str4 + "\n\n" + charSequence;
                    }
                    intent2.putExtra("description", charSequence);
                    Instant instant2 = eventDetailsFragment.getEvent().startTime;
                    if (instant2 != null) {
                        // Begin and end times are sent as epoch milliseconds and are left out when
                        // unknown.
                        intent2.putExtra("beginTime", instant2.toEpochMilli());
                    }
                    Instant instant3 = eventDetailsFragment.getEvent().endTime;
                    if (instant3 != null) {
                        intent2.putExtra("endTime", instant3.toEpochMilli());
                    }
                    try {
                        eventDetailsFragment.startActivity(intent2);
                    } catch (ActivityNotFoundException ignored) {
                        View view = eventDetailsFragment.requireView();
                        Snackbar.make(view, view.getResources().getText(R.string.calendar_not_found), Snackbar.LENGTH_LONG).show();
                    }
                    return true;
                } else if (itemId != R.id.submit_feedback) {
                    // Unknown items return false so that other menu handlers can take them.
                    return false;
                } else {
                    EventDetailsFragment eventDetailsFragment2 = (EventDetailsFragment) this.target;
                    String str5 = eventDetailsFragment2.getEvent().feedbackUrl;
                    // With no feedback URL nothing opens, but the click is still reported as
                    // handled.
                    if (str5 != null) {
                        Context context = eventDetailsFragment2.requireContext();
                        FeedbackLauncher.open(context, eventDetailsFragment2.getEvent(), str5);
                    }
                    return true;
                }
            }
            case 2: {
                if (menuItem.getItemId() != R.id.add_all) {
                    return false;
                }
                // The confirmation dialog goes on the parent manager under the tag confirmAddAll,
                // so nothing is added here.
                new ConfirmAddAllDialogFragment().show(((ExternalBookmarksFragment) this.target).getParentManager(), "confirmAddAll");
                return true;
            }
            default: {
                int itemId2 = menuItem.getItemId();
                // Map items: navigation opens a custom tab, directions opens a maps view intent,
                // and any other id is not handled.
                if (itemId2 != R.id.directions) {
                    if (itemId2 != R.id.navigation) {
                        return false;
                    }
                    MapFragment mapFragment = (MapFragment) this.target;
                    try {
                        Context context = mapFragment.requireContext();
                        CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder();
                        // The tab's toolbar takes the light primary colour before the tab is
                        // built.
                        ThemeColors.applyToolbarColor(customTabsBuilder, context, R.color.light_color_primary);
                        // The custom tab shows the page title.
                        customTabsBuilder.setShowTitle(true);
                        customTabsBuilder.build().launchUrl(context, Uri.parse("https://nav.devconf.example/"));
                    } catch (ActivityNotFoundException ignored) {
                    }
                    // If nothing can open the tab, the failure is ignored and the item is still
                    // reported as handled.
                    return true;
                }
                MapFragment mapFragment2 = (MapFragment) this.target;
                Uri parse = Uri.parse("https://maps.google.com/maps?f=d&daddr=50.812375,4.380734&dirflg=r");
                // A plain VIEW intent lets any app that can show map directions take the fixed
                // destination.
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                try {
                    mapFragment2.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                // A missing handler for the directions intent is silently ignored.
                return true;
            }
        }
    }

    /**
     * Only kind 0 needs to hear that the menu closed.
     */
    @Override
    public final void closeMenu(Menu menu) {
        switch (this.kind) {
            case 0:
                ((FragmentMenuHost) this.target).dispatchMenuClosed();
                return;
            default:
                return;
        }
    }
}
