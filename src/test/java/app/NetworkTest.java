/*
 * Robolectric tests of the network layer. They cover downloading the schedule from a local server
 * into the database while publishing progress, a failed download that reports its HTTP status, and
 * collecting live room statuses. They also check the byte counts IntervalSource reports and how
 * MapTypeAdapter parses room-status JSON. The download tests store the server URL in the
 * "settings" preferences before the API client is used. Suspend functions are driven from Java
 * through runBlocking, which supplies the continuation to pass on.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.lifecycle.IntervalSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import json.ApiClient;
import json.MapTypeAdapter;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

import model.ProgressState;
import model.Status;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.Okio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    @Test
    public void refreshDownloadsTheScheduleIntoTheDatabaseWithProgress() throws Exception {
        try (StandInServer server = new StandInServer(AppTour.resource("/schedule.xml"), "[]")) {
            // commit, unlike apply, writes synchronously, so the URL is stored before transfer
            // runs.
            RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                    .putString(ApiClient.KEY_SERVER_URL, server.url()).commit();
            ApiClient api = TestSupport.component().api();
            // transfer is a suspend function called with runBlocking's continuation c; its boxed
            // result must be 3 for this schedule.
            Object count = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> ApiClient.transfer(api, c));
            assertEquals(3, count);
            // After the transfer, the progress state ends at 100.
            assertEquals(new ProgressState(100), api.state.getValue());
            assertEquals(2, TestSupport.io(() -> api.database.getScheduleDao().getDayRanges().size()).intValue());
            // Session 101's persons field joins the speaker names with ", ".
            assertEquals("Ada Lovelace, bob Builder", TestSupport.io(() -> api.database.getScheduleDao().getSession(101).persons));
        }
    }

    @Test
    public void failedDownloadReportsTheHttpStatus() throws Exception {
        // With no schedule body given, the download fails with an IOException whose message
        // contains 404.
        try (StandInServer server = new StandInServer(null, "[]")) {
            RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                    .putString(ApiClient.KEY_SERVER_URL, server.url()).commit();
            ApiClient api = TestSupport.component().api();
            Exception e = assertThrows(java.io.IOException.class, () ->
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> ApiClient.transfer(api, c)));
            assertTrue(e.getMessage().contains("404"));
        }
    }

    @Test
    public void liveRoomStatusesFlowDuringAScheduleDay() throws Exception {
        try (StandInServer server = TestSupport.liveStatuses(AppTour.resource("/roomstatus.json"))) {
            ApiClient api = TestSupport.component().api();
            Object[] latest = {null};
            // Collection runs on an IO dispatcher scope, so the test thread is free to wait; the
            // one-element array holds the latest map emitted.
            kotlinx.coroutines.Job job = BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()),
                    EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    (scope, c) -> api.getUpdates().collect((value, c2) -> {
                        latest[0] = value;
                        return Unit.INSTANCE;
                    }, c));
            // The wait continues until a non-empty map has arrived.
            TestSupport.await(() -> latest[0] != null && !((Map<?, ?>) latest[0]).isEmpty());
            assertEquals(Status.FULL, ((Map<?, ?>) latest[0]).get("H.1"));
            assertEquals(Status.OPEN, ((Map<?, ?>) latest[0]).get("K.1"));
            // The collecting job is cancelled before the try block closes the server.
            job.cancel(null);
        }
    }

    @Test
    public void intervalSourceReportsZeroEachTenthAndTheTotal() throws Exception {
        // 100 zero bytes are wrapped with an interval of 10, and reports are collected as longs.
        Buffer data = new Buffer().write(new byte[100]);
        List<Long> reports = new ArrayList<>();
        IntervalSource source = new IntervalSource(data, 10, value -> {
            reports.add((Long) value);
            return Unit.INSTANCE;
        });
        // The constructor reports 0 at once, before any read.
        assertEquals(Arrays.asList(0L), reports);
        Buffer sink = new Buffer();
        // Each 25-byte read reports the running total (25, 50, 75, 100). The final read returns -1
        // and reports the total, 100, once more.
        while (source.read(sink, 25) != -1) {
        }
        assertEquals(Arrays.asList(0L, 25L, 50L, 75L, 100L, 100L), reports);
        // An interval of 0 is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new IntervalSource(new Buffer(), 0, v -> Unit.INSTANCE));
    }

    /**
     * Wraps the JSON in a response body and parses it with MapTypeAdapter, passing no headers.
     */
    private static Map<?, ?> statuses(String json) {
        ResponseBody body = ResponseBody.create(json, MediaType.get("application/json"));
        return (Map<?, ?>) MapTypeAdapter.INSTANCE.invoke(body, Headers.of());
    }

    @Test
    public void roomStatusesDropIncompleteAndUnknownEntries() {
        Map<?, ?> map = statuses("[{\"room\":\"H.1\",\"status\":1},{\"status\":0,\"room\":\"K.1\",\"x\":[1,{\"y\":\"z\"}]},"
                + "{\"room\":\"J.1\",\"status\":7},{\"room\":\"L.1\"},{\"room\":\"M.\\u0031\",\"status\":\"0\"}]");
        assertEquals(Arrays.asList("H.1", "K.1", "M.1"), new ArrayList<>(map.keySet()));
        assertEquals(Status.FULL, map.get("H.1"));
        assertEquals(Status.OPEN, map.get("K.1"));
    }

    @Test
    public void malformedRoomStatusesFailWithThePath() {
        // Failure messages name the JSON path: $ is the root, and $[0].status is the first
        // element's status.
        Exception notArray = assertThrows(RuntimeException.class, () -> statuses("{\"room\":\"H.1\"}"));
        assertEquals("Expected BEGIN_ARRAY but was BEGIN_OBJECT at path $", notArray.getMessage());
        Exception badStatus = assertThrows(RuntimeException.class, () -> statuses("[{\"status\":true}]"));
        assertEquals("Expected an int but was BOOLEAN at path $[0].status", badStatus.getMessage());
        // A missing colon is a syntax error; only the exception type is checked here.
        assertThrows(RuntimeException.class, () -> statuses("[{\"room\" \"H.1\"}]"));
    }
}
