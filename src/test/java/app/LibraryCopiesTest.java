/*
 * Robolectric tests of several standalone app classes, each driven with real library types and
 * checked directly; the tests share no state. They cover a CA index that picks the issuer whose
 * key verifies a signature, and a provider that reads a live TLS handshake's peer certificates
 * through the JDK HTTPS server and OkHttp. They also cover Parcelable saved states written to and
 * read back from a Parcel, a RecyclerView touch listener fed MotionEvents, and a handler that
 * passes committed input content to a view's receive-content listener.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.compat.ContentInfoHolder;
import app.input.ContentInfo2;
import app.input.InputContentHandler;
import app.lifecycle.RecyclerTouchListener;
import app.ui.BackStackState;

import certificates.CaCertificateIndex;

import java.util.ArrayList;
import java.util.Arrays;

import app.providers.LazyProvider;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.state.StateBase;

@RunWith(RobolectricTestRunner.class)
public class LibraryCopiesTest {
    @Test
    public void caIndexFindsTheCaWhoseKeyVerifiesAmongSameSubjects() {
        // Both CAs share the common name "root", so subject matching alone cannot tell them apart.
        // Only the signature check shows that second signed the leaf.
        HeldCertificate first = new HeldCertificate.Builder().commonName("root").certificateAuthority(0).build();
        HeldCertificate second = new HeldCertificate.Builder().commonName("root").certificateAuthority(0).build();
        HeldCertificate leaf = new HeldCertificate.Builder().commonName("leaf").signedBy(second).build();
        CaCertificateIndex index = new CaCertificateIndex(first.certificate(), second.certificate());
        assertSame(second.certificate(), index.findByIssuerAndSignature(leaf.certificate()));
        // A self-signed certificate with an unrelated subject has no issuer in the index, so the
        // lookup returns null.
        assertNull(index.findByIssuerAndSignature(new HeldCertificate.Builder().commonName("other").build().certificate()));
    }

    @Test
    public void certificatesBranchMapsTheHandshakePeerCertificates() throws Exception {
        HeldCertificate root = new HeldCertificate.Builder().certificateAuthority(0).build();
        HeldCertificate localhost = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").signedBy(root).build();
        HandshakeCertificates serverCerts = new HandshakeCertificates.Builder().heldCertificate(localhost, root.certificate()).build();
        // Port 0 lets the system pick a free loopback port, which is read back through
        // getAddress().getPort() when the URL is built.
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The server presents the localhost leaf followed by the root as its chain.
        server.setHttpsConfigurator(new HttpsConfigurator(serverCerts.sslContext()));
        // Every request gets an empty 204 answer; a length of -1 means no response body is sent.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            // The client trusts only the test root, so the handshake succeeds because the leaf
            // chains to it.
            HandshakeCertificates clientCerts = new HandshakeCertificates.Builder().addTrustedCertificate(root.certificate()).build();
            Object[] connection = {null};
            OkHttpClient client = new OkHttpClient.Builder()
                    .sslSocketFactory(clientCerts.sslSocketFactory(), clientCerts.trustManager())
                    .eventListener(new EventListener() {
                        @Override
                        public void connectionAcquired(Call call, Connection acquired) {
                            connection[0] = acquired;
                        }
                    }).build();
            // The host "localhost" matches the subject alternative name on the leaf, so hostname
            // verification passes.
            client.newCall(new Request.Builder().url("https://localhost:" + server.getAddress().getPort() + "/").build()).execute().close();
            // Built with 18 and the captured connection, LazyProvider must return the server chain
            // in order: leaf, then root.
            assertEquals(Arrays.asList(localhost.certificate(), root.certificate()), new LazyProvider(18, connection[0]).invoke());
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop(0);
        }
    }

    @Test
    public void savedStatesWriteWhatTheyHold() {
        // The fields are set directly, written to a Parcel and read back through CREATOR.
        // setDataPosition(0) rewinds first; otherwise reading would start where writing ended.
        BackStackState state = new BackStackState();
        state.activeKeys = new ArrayList<>(Arrays.asList("a", "b"));
        state.addedKeys = new ArrayList<>(Arrays.asList("b"));
        state.backStackIndex = 3;
        state.primaryKey = "a";
        state.savedStates = new ArrayList<>(Arrays.asList(new Bundle()));
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        BackStackState read = (BackStackState) BackStackState.CREATOR.createFromParcel(parcel);
        assertEquals(state.activeKeys, read.activeKeys);
        assertEquals(3, read.backStackIndex);
        assertEquals("a", read.primaryKey);
        assertEquals(1, read.savedStates.size());

        // StateBase is built through empty anonymous subclasses. A null super state must be
        // rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new StateBase(null) {
        });
        // Built on EMPTY_STATE, the state keeps null as its superState. Reading it back through
        // CREATOR returns the EMPTY_STATE instance itself.
        StateBase empty = new StateBase(StateBase.EMPTY_STATE) {
        };
        assertNull(empty.superState);
        Parcel emptyParcel = Parcel.obtain();
        empty.writeToParcel(emptyParcel, 0);
        emptyParcel.setDataPosition(0);
        assertSame(StateBase.EMPTY_STATE, StateBase.CREATOR.createFromParcel(emptyParcel));
        Parcel full = Parcel.obtain();
        // This parcel holds a real Bundle where the super state is read, and CREATOR must refuse
        // it with IllegalStateException.
        full.writeParcelable(new Bundle(), 0);
        full.setDataPosition(0);
        assertThrows(IllegalStateException.class, () -> StateBase.CREATOR.createFromParcel(full));
    }

    @Test
    public void dragAcrossTheOnlyScrollAxisStopsTheScroll() {
        // Both drags start at (10,10). A move to (60,15) is mostly sideways, across the only axis
        // a default vertical LinearLayoutManager scrolls, so the scroll stops. A move to (15,60)
        // runs along that axis and must not stop it.
        assertTrue(drag(60, 15));
        assertEquals(false, drag(15, 60));
    }

    /**
     * Returns whether stopScroll ran after a fresh RecyclerTouchListener sees a down at (10,10),
     * one move to (x, y), and then a switch to the dragging state.
     */
    private static boolean drag(float x, float y) {
        boolean[] stopped = {false};
        // Overriding stopScroll records the call without needing a real scroll in progress.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication()) {
            @Override
            public void stopScroll() {
                stopped[0] = true;
            }
        };
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // Reset after setup, so only calls made by the listener count.
        stopped[0] = false;
        RecyclerTouchListener listener = new RecyclerTouchListener();
        long now = SystemClock.uptimeMillis();
        listener.onInterceptTouchEvent(list, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        listener.onInterceptTouchEvent(list, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_DRAGGING);
        return stopped[0];
    }

    @Test
    public void committedImageGoesToTheViewWhichReportsWhetherItTookItAll() {
        View view = new View(RuntimeEnvironment.getApplication());
        Uri image = Uri.parse("content://images/1");
        // A minimal ContentInfo2 that offers one PNG content URI, with no link URI and no info
        // object; requestPermission does nothing.
        ContentInfo2 info = new ContentInfo2() {
            public Uri getContentUri() { return image; }
            public ClipDescription getDescription() { return new ClipDescription("image", new String[]{"image/png"}); }
            public Uri getLinkUri() { return null; }
            public void requestPermission() { }
            public Object getInfoObject() { return null; }
        };
        InputContentHandler handler = new InputContentHandler(0, view);
        Uri[] received = {null};
        // Returning null from the receive-content listener means the whole payload was consumed,
        // so insertContent reports true and the URI reaches the view.
        ViewCompat.setOnReceiveContentListener(view, new String[]{"image/*"}, (v, payload) -> {
            received[0] = payload.getClip().getItemAt(0).getUri();
            return null;
        });
        assertTrue(handler.insertContent(new ContentInfoHolder(11, info), 0, null));
        assertEquals(image, received[0]);
        // This listener hands the payload back unconsumed, so insertContent must report false.
        ViewCompat.setOnReceiveContentListener(view, new String[]{"image/*"}, (v, payload) -> payload);
        assertEquals(false, handler.insertContent(new ContentInfoHolder(11, info), 0, null));
    }
}
