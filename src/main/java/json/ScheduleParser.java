/*
 * Turns a schedule XML stream into in-memory rows. parse walks the top level and hands each day
 * element to readDay, which hands each event to readEvent, and all three append to the public
 * lists and map of one ScheduleParser instance. Persons are keyed by id, so a speaker who appears
 * in several events is kept once, in first-seen order. Links carry the id of the event they were
 * read in. The parser only moves forward through these calls, so each reader must end on its own
 * element's end tag for its caller's loop to carry on.
 */
package json;

import app.dao.Tables;
import app.lifecycle.XmlParserUtils;
import app.model.Session;

import java.io.IOException;
import java.io.InputStream;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads the schedule file:
 * {@code <schedule><day index date start end><event id start end room><title/><subtitle/><abstract/>
 * <description/><url/><feedback_url/><persons><person id>name</person></persons>
 * <links><link href>title</link></links></event></day></schedule>}. Unknown elements are skipped.
 */
public final class ScheduleParser {
    public final List<Tables.Day> days = new ArrayList<>();
    public final List<Session> sessions = new ArrayList<>();
    /**
     * Keyed by person id. A later person with the same id replaces the row but keeps its first
     * position, because LinkedHashMap keeps insertion order when an existing key is put again.
     */
    public final Map<Long, Tables.PersonRow> persons = new LinkedHashMap<>();
    public final List<Tables.LinkRow> links = new ArrayList<>();

    public static ScheduleParser parse(InputStream input) throws IOException, XmlPullParserException {
        // A new pull parser is made for each call, so separate parses share no parser state.
        XmlPullParser parser = ((XmlPullParserFactory) XmlParserUtils.xmlParser.getValue()).newPullParser();
        parser.setInput(input, "UTF-8");
        ScheduleParser schedule = new ScheduleParser();
        // next() visits every event, but only start tags are acted on. The schedule root is
        // entered rather than skipped so that its day children are reached, and any other element
        // at this level is skipped with its whole subtree.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            if ("day".equals(parser.getName())) schedule.readDay(parser);
            else if (!"schedule".equals(parser.getName())) XmlParserUtils.skipSubtree(parser);
        }
        return schedule;
    }

    private void readDay(XmlPullParser parser) throws IOException, XmlPullParserException {
        Tables.Day day = new Tables.Day();
        // Each day attribute is required. A missing one comes back as null, and parseInt or parse
        // then throws, which ends the whole parse.
        day.index = Integer.parseInt(parser.getAttributeValue(null, "index"));
        // The date is taken as midnight UTC of that day in epoch milliseconds, so the stored value
        // does not depend on the device zone.
        day.date = LocalDate.parse(parser.getAttributeValue(null, "date")).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        // Instant.parse accepts only ISO instants with a zone designator, such as T09:00:00Z, so
        // start and end must carry one.
        day.startTime = Instant.parse(parser.getAttributeValue(null, "start")).toEpochMilli();
        day.endTime = Instant.parse(parser.getAttributeValue(null, "end")).toEpochMilli();
        days.add(day);
        // nextTag skips whitespace and stops at the next start or end tag, so the day's own end
        // tag ends this loop. Non-whitespace text between children makes nextTag throw.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("event".equals(parser.getName())) readEvent(parser);
            else XmlParserUtils.skipSubtree(parser);
        }
    }

    private void readEvent(XmlPullParser parser) throws IOException, XmlPullParserException {
        Session session = new Session();
        session.id = Long.parseLong(parser.getAttributeValue(null, "id"));
        session.startTime = Instant.parse(parser.getAttributeValue(null, "start"));
        session.endTime = Instant.parse(parser.getAttributeValue(null, "end"));
        // The room stays null when its attribute is absent, unlike the id and times, which are
        // required.
        session.roomName = parser.getAttributeValue(null, "room");
        List<String> names = new ArrayList<>();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                // title keeps empty text as it is, while the other text fields below turn empty
                // text into null.
                case "title": session.title = parser.nextText(); break;
                case "subtitle": session.subtitle = emptyToNull(parser.nextText()); break;
                case "abstract": session.abstractText = emptyToNull(parser.nextText()); break;
                case "description": session.description = emptyToNull(parser.nextText()); break;
                case "url": session.url = emptyToNull(parser.nextText()); break;
                case "feedback_url": session.feedbackUrl = emptyToNull(parser.nextText()); break;
                case "persons":
                    // Every child of persons is read as a person, whatever its tag name. nextText
                    // moves the parser to that child's end tag, so the loop can go on.
                    while (parser.nextTag() == XmlPullParser.START_TAG) {
                        Tables.PersonRow person = new Tables.PersonRow();
                        person.id = Long.parseLong(parser.getAttributeValue(null, "id"));
                        person.name = parser.nextText();
                        // The map holds one row per id across all events, while names keeps this
                        // event's speakers in order, duplicates included.
                        persons.put(person.id, person);
                        names.add(person.name);
                    }
                    break;
                case "links":
                    while (parser.nextTag() == XmlPullParser.START_TAG) {
                        Tables.LinkRow link = new Tables.LinkRow();
                        // This ties the link to its event through the id read from the event's
                        // attributes above.
                        link.eventId = session.id;
                        link.url = parser.getAttributeValue(null, "href");
                        link.title = parser.nextText();
                        links.add(link);
                    }
                    break;
                default:
                    XmlParserUtils.skipSubtree(parser);
            }
        }
        // The speakers become one comma-separated string: Ada and Bob give "Ada, Bob". A missing
        // or empty persons element leaves the field null.
        session.persons = names.isEmpty() ? null : String.join(", ", names);
        sessions.add(session);
    }

    /**
     * Both null and empty text map to null, so an absent element and an empty one read the same.
     */
    private static String emptyToNull(String text) {
        return text == null || text.isEmpty() ? null : text;
    }
}
