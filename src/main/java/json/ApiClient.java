/*
 * Combines an OkHttp client, the settings and the database to download the schedule, store it and
 * read room statuses. transfer is a suspending state machine: it resolves schedule.xml against the
 * server URL, runs download and then store on the IO dispatcher, and returns the stored session
 * count. download reads the response through a counting source that reports progress into state.
 * store swaps the schedule tables in one transaction. source exposes the database's day ranges as
 * flat arrays, and getUpdates builds the shared room-status flow on first use.
 */
package json;

import app.dao.AppDatabase;
import app.dao.ScheduleDao;
import app.dao.ScheduleFlows;
import app.lifecycle.IntervalSource;
import app.prefs.shared.PrefsStore;
import app.providers.LazyProvider;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import model.ids.TimeRange;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The app's network client. Its base address is the "server_url" setting. It downloads the
 * schedule into the database, with the progress in state, and gives the live room statuses.
 */
public final class ApiClient {
    public static final String KEY_SERVER_URL = "server_url";
    public static final String DEFAULT_SERVER_URL = "http://localhost:8080/";

    public final OkHttpClient client;
    public final PrefsStore settings;
    public final AppDatabase database;
    /** The download progress; null before the first download and after a failed one. */
    public final MutableStateFlow<Object> state = StateFlowKt.MutableStateFlow(null);
    public final Source source;
    private StateFlow<?> updates;

    /** The day ranges of the schedule, as start and end pairs of epoch milliseconds. */
    public static final class Source {
        public final Flow<long[]> values;

        Source(Flow<long[]> values) {
            this.values = values;
        }
    }

    public ApiClient(OkHttpClient client, PrefsStore settings, AppDatabase database) {
        this.client = client;
        this.settings = settings;
        this.database = database;
        // Flattens each list of ranges into start and end pairs: ranges (a, b) and (c, d) give [a,
        // b, c, d], so index i belongs to range i / 2.
        this.source = new Source(FlowKt.map(ScheduleFlows.dayRanges(database), (ranges, continuation) -> {
            List<TimeRange> list = (List<TimeRange>) ranges;
            long[] values = new long[list.size() * 2];
            for (int index = 0; index < list.size(); index++) {
                values[index * 2] = list.get(index).start;
                values[index * 2 + 1] = list.get(index).end;
            }
            return values;
        }));
    }

    public HttpUrl baseUrl() {
        // Read on every call, so a changed setting applies to the next request. HttpUrl.get throws
        // IllegalArgumentException if the stored value is not a valid HTTP or HTTPS URL.
        return HttpUrl.get(settings.getPreferences().getString(KEY_SERVER_URL, DEFAULT_SERVER_URL));
    }

    /** The room statuses by room name, refreshed while collected during the schedule's days. */
    public synchronized StateFlow<?> getUpdates() {
        // The null check runs under the method's lock, so concurrent callers share one flow.
        if (updates == null) updates = (StateFlow<?>) new LazyProvider(10, this).invoke();
        return updates;
    }

    /**
     * Downloads the schedule and stores it; resumes with the number of sessions. Label 0 fetches
     * and parses, label 1 stores, label 2 returns.
     */
    public static Object transfer(ApiClient owner, Continuation continuation) {
        ResumingContinuation frame;
        // A ResumingContinuation with the sign bit set in its label is this call being resumed:
        // the bit is cleared and execution continues at the saved label. Any other continuation
        // starts a new frame at label 0.
        if (continuation instanceof ResumingContinuation
                && (((ResumingContinuation) continuation).state & Integer.MIN_VALUE) != 0) {
            frame = (ResumingContinuation) continuation;
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new ResumingContinuation(owner, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = frame.result;
        // Each case falls through to the next when its step returns without suspending. When a
        // step suspends, the label already points at the case that takes its result on resume.
        switch (frame.state) {
            case 0: {
                ResultKt.throwOnFailure(result);
                // Kept in the frame so that the resumed call at label 1 uses the same owner.
                frame.source = owner;
                frame.name = owner.baseUrl().resolve("schedule.xml").toString();
                frame.state = 1;
                String url = frame.name;
                result = BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> owner.download(url), frame);
                if (result == suspended) return suspended;
            }
            case 1: {
                ResultKt.throwOnFailure(result);
                frame.input = result;
                frame.state = 2;
                ScheduleParser schedule = (ScheduleParser) result;
                ApiClient client = frame.source;
                result = BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> client.store(schedule), frame);
                if (result == suspended) return suspended;
            }
            case 2:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Fetches and parses the schedule file, reporting the percentage read into state. */
    ScheduleParser download(String url) {
        try {
            return fetchSchedule(url);
        } catch (IOException | XmlPullParserException thrown) {
            // Rethrows the checked exception unchanged, so download fits the lambda given to
            // withContext; the caller of transfer receives the original IOException or
            // XmlPullParserException.
            throw ApiClient.<RuntimeException>sneakyThrow(thrown);
        }
    }

    private ScheduleParser fetchSchedule(String url) throws IOException, XmlPullParserException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // Any status outside 200 to 299 fails the download before anything is parsed or
            // stored, so the stored schedule is left as it was.
            if (!response.isSuccessful()) throw new IOException("Schedule download failed: HTTP " + response.code());
            ResponseBody body = response.body();
            long total = body.contentLength();
            // contentLength is -1 when the size is unknown, and such a total is replaced by 1 so
            // that a positive total is passed on.
            long length = total > 0 ? total : 1L;
            // The interval is a tenth of the total and at least 1: 50,000 bytes give 5,000, while
            // 5 bytes give 0, which is raised to 1.
            IntervalSource progress = new IntervalSource(body.source(), Math.max(1L, length / 10),
                    new ProgressPercentCallback(length, this));
            try (BufferedSource source = Okio.buffer(progress)) {
                // try-with-resources closes the buffered source and the response even when parsing
                // throws.
                ScheduleParser schedule = ScheduleParser.parse(source.inputStream());
                // Reads to the end, so that the progress reaches the total.
                source.exhausted();
                return schedule;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        // Generic casts are erased, so this cast does nothing at run time, and the checked
        // exception passes through without being declared.
        throw (T) thrown;
    }

    Integer store(ScheduleParser schedule) {
        // Replaces the schedule in one transaction; bookmarks are kept.
        database.runInTransaction(() -> {
            ScheduleDao dao = database.getScheduleDao();
            // Clearing before inserting leaves only the new schedule's rows; if any insert throws,
            // the transaction rolls back and the old schedule stays.
            dao.clearSessions();
            dao.clearPersons();
            dao.clearDays();
            dao.clearLinks();
            dao.insertDays(schedule.days);
            dao.insertSessions(schedule.sessions);
            // The persons map's values are copied into a list for insertPersons.
            dao.insertPersons(new java.util.ArrayList<>(schedule.persons.values()));
            dao.insertLinks(schedule.links);
        });
        // This count becomes the result of transfer at label 2.
        return schedule.sessions.size();
    }

    /** Fetches the room statuses: room name to status. */
    public Map<?, ?> fetchRoomStatuses() throws IOException {
        Request request = new Request.Builder().url(baseUrl().resolve("roomstatus")).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) throw new IOException("Room status request failed: HTTP " + response.code());
            return (Map<?, ?>) MapTypeAdapter.INSTANCE.invoke(response.body(), response.headers());
        }
    }
}
