/*
 * Tests a viewability reader that turns a view into a rectangle JSON and walks its children, a
 * collector that walks the root views of tracked sessions, TypeToken, and PlatformTrustManager.
 * Views are laid out in throwaway Robolectric activities with known margins, sizes and elevations,
 * so the expected positions and visit orders follow from those values. TypeToken is checked
 * against Gson's TypeToken, and PlatformTrustManager against the platform's default X509 trust
 * manager on the same certificates.
 */
package com.zennerel.horse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

import com.tallevex.core.reflect.TypeToken;
import com.tallevex.core.ssl.PlatformTrustManager;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Type;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import registry.SessionRegistry;
import settings.DeviceSettings;
import tracking.TrackedViewRef;
import viewability.RootViewCollector;
import viewability.ViewHierarchyReader;
import walker.ViewVisitor;

/** The viewability tree walker, TypeToken and PlatformTrustManager: no caller in the app. */
@RunWith(RobolectricTestRunner.class)
public class UnusedClassesTest {
    /** A self-signed certificate that no trust store holds. */
    static final String UNTRUSTED = "MIIBQTCB6KADAgECAgkA80neJLLpnt4wCgYIKoZIzj0EAwIwFDESMBAGA1UEAxMJ"
            + "dW50cnVzdGVkMCAXDTI2MTIxNjE5MjczMVoYDzIxMjYxMTIyMTkyNzMxWjAUMRIw"
            + "EAYDVQQDEwl1bnRydXN0ZWQwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAASl2heB"
            + "6svSKgXc+qFhlUpQqfjA3WJvH38y8oj65WpXifXLVwM6WrE2KIvurEtwPmt7SYCg"
            + "G3pauQaPOQbYL0MMoyEwHzAdBgNVHQ4EFgQUhjg1pIhqyJa3sRR7HFWWyt1eWXsw"
            + "CgYIKoZIzj0EAwIDSAAwRQIhAP0lVuLHS9Y+PHvQWvBHodvroTCQpwP67i2N+7Cc"
            + "v85cAiALCNPTC7Lh67+K0Ph3vKAm57CJDHhk4KZhkcIVlEGAsA==";

    /**
     * Only its declared generic type, Map<String, List<Integer>>, is read, to compare a reflected
     * type with one Gson builds.
     */
    Map<String, List<Integer>> field;

    /**
     * Each child is 30 by 40 at margin (10, 20) in its FrameLayout, so its rectangle is offset
     * from its parent's by exactly that; z sets the elevation the walker can sort by.
     */
    private static View child(FrameLayout parent, float z) {
        View v = new View(parent.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(30, 40);
        lp.leftMargin = 10;
        lp.topMargin = 20;
        v.setZ(z);
        parent.addView(v, lp);
        return v;
    }

    private static FrameLayout screen(float z) {
        // Each screen is its own activity and so has its own root view; the z set on that root
        // orders the roots in the collector.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(a);
        a.setContentView(root);
        root.getRootView().setZ(z);
        return root;
    }

    @Test
    public void viewHierarchyReaderAndRootViewCollector() throws Exception {
        FrameLayout top = screen(5), low = screen(1), hidden = screen(0);
        View a = child(top, 2), b = child(top, 0), c = child(top, 1), d = child(low, 0), e = child(hidden, 0);
        // Fully transparent, so its screen is the one the collector is expected to skip as not
        // visible.
        e.setAlpha(0);
        // Runs pending layout so views have positions and sizes before they are read.
        Robolectric.flushForegroundThreadScheduler();
        ViewHierarchyReader reader = new ViewHierarchyReader();

        JSONObject rect = reader.getViewInfo(a), base = reader.getViewInfo(top);
        // x and y are compared with the parent's values, so only the margins count, not where the
        // window sits.
        assertEquals(10, rect.getInt("x") - base.getInt("x"));
        assertEquals(20, rect.getInt("y") - base.getInt("y"));
        assertEquals(30, rect.getInt("width"));
        assertEquals(40, rect.getInt("height"));
        // A null view gives an all-zero rectangle rather than an error.
        assertEquals("{\"x\":0,\"y\":0,\"width\":0,\"height\":0}", reader.getViewInfo(null).toString());

        List<View> seen = new ArrayList<>();
        ViewVisitor visitor = (view, provider, parent, obstructed) -> seen.add(view);
        // With the ordering flag false, children are visited in the order added: a, b, c.
        reader.traverseViews(top, null, visitor, false, false);
        assertEquals(List.of(a, b, c), seen);
        seen.clear();
        // With it true they come by z, lowest first: b (0), c (1), a (2).
        reader.traverseViews(top, null, visitor, true, false);
        assertEquals(List.of(b, c, a), seen);

        // One visit per distinct visible root, lowest elevation first, with the delegate as provider.
        for (View v : new View[] {a, b, d, e}) {
            // a and b share top's root, d gives low's root and e's root is hidden, so there are
            // two roots: low (z 1) before top (z 5).
            SessionRegistry.instance.getSessions().add(new TrackedViewRef(v));
        }
        RootViewCollector collector = new RootViewCollector(reader);
        seen.clear();
        collector.traverseViews(null, null, (ViewVisitor) (view, provider, parent, o) -> {
            assertSame(reader, provider);
            seen.add(view);
        }, false, false);
        // Cleared before the assertion so a failure does not leave sessions behind for later
        // tests.
        SessionRegistry.instance.getSessions().clear();
        assertEquals(List.of(low.getRootView(), top.getRootView()), seen);

        // Only a television without an output device reports noOutputDevice.
        UiModeManager ui = a.getContext().getSystemService(UiModeManager.class);
        DeviceSettings.uiModeManager = ui;
        // With status 1 the flag is false in normal mode and true in television mode; status 2
        // makes it false again.
        DeviceSettings.outputDeviceStatus = 1;
        assertFalse(collector.getViewInfo(a).getBoolean("noOutputDevice"));
        shadowOf(ui).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertTrue(collector.getViewInfo(a).getBoolean("noOutputDevice"));
        DeviceSettings.outputDeviceStatus = 2;
        assertFalse(collector.getViewInfo(a).getBoolean("noOutputDevice"));
        // Reset so other tests do not see this manager.
        DeviceSettings.uiModeManager = null;
    }

    @Test
    public void typeTokenAndPlatformTrustManager() throws Exception {
        // The reflected generic type of field and the type Gson builds must give equal tokens with
        // equal hash codes and the same text.
        Type declared = getClass().getDeclaredField("field").getGenericType();
        Type built = com.google.gson.reflect.TypeToken.getParameterized(Map.class, String.class,
                com.google.gson.reflect.TypeToken.getParameterized(List.class, Integer.class).getType()).getType();
        TypeToken<?> one = new TypeToken<>(declared), two = new TypeToken<>(built);
        assertSame(Map.class, one.rawType);
        assertEquals(one, two);
        assertEquals(one.hashCode(), two.hashCode());
        assertEquals("java.util.Map<java.lang.String, java.util.List<java.lang.Integer>>", two.toString());
        // A raw Map token differs from the parameterized one.
        assertNotEquals(one, new TypeToken<>(Map.class));
        assertEquals(one, new TypeToken<Map<String, List<Integer>>>() {}); // captured by a subclass

        TrustManagerFactory f = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform's default trust anchors.
        f.init((KeyStore) null);
        X509TrustManager platform = (X509TrustManager) f.getTrustManagers()[0];
        X509Certificate untrusted = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(java.util.Base64.getDecoder().decode(UNTRUSTED)));
        int accepted = 0;
        // Five of the platform's own anchors are expected to be accepted and the untrusted one
        // rejected; subList needs at least five anchors.
        List<X509Certificate> chains = new ArrayList<>(List.of(platform.getAcceptedIssuers()).subList(0, 5));
        chains.add(untrusted);
        for (X509Certificate cert : chains) {
            boolean platformOk = trusted(platform, cert), ok = trusted(new PlatformTrustManager(), cert);
            // The subject name labels a failure, so the message shows which certificate the two
            // managers disagree on.
            assertEquals(cert.getSubjectX500Principal().getName(), platformOk, ok);
            accepted += ok ? 1 : 0;
        }
        // Guards against both managers rejecting everything, which would still pass the
        // per-certificate comparison.
        assertTrue("no platform root accepted", accepted > 0);
        assertFalse(trusted(new PlatformTrustManager(), untrusted));
    }

    private static boolean trusted(X509TrustManager tm, X509Certificate cert) {
        try {
            // A one-certificate chain; any exception the check throws counts as rejection.
            tm.checkServerTrusted(new X509Certificate[] {cert}, "ECDHE_RSA");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
