package com.cyrorio.umedicine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrorio.umedicine.utils.CacheUtils;
import com.google.gson.JsonObject;

import net.tsz.afinal.FinalHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubs.server.Backend;

/** Starts the backend stand-in on a free port for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    protected Backend server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start(0);
        System.setProperty("umedicine.server", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() throws InterruptedException {
        server.stop();
        // Requests still out now fail at once. Their answers are posted to this test's looper, which drops them,
        // and not to the next test's, where they would run against the next test's app.
        ThreadPoolExecutor requests = ReflectionHelpers.getStaticField(FinalHttp.class, "POOL");
        for (long end = System.currentTimeMillis() + 15000; requests.getActiveCount() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        System.clearProperty("umedicine.server");
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Signs in as the seeded member, the way the app remembers a sign-in. */
    protected static void signedIn(String memberId) {
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "member_id", memberId);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the given one started last, started in turn. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** All the text the view shows, its visible children's included. */
    protected static String textOf(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds copies of the record to the backend's list, under the ids from to to. */
    protected void addCopies(String list, JsonObject record, String idKey, int from, int to) {
        for (int i = from; i <= to; i++) {
            JsonObject copy = record.deepCopy();
            copy.addProperty(idKey, String.valueOf(i));
            server.list(list).add(copy);
        }
    }

    /** Lays the time dialog's day strip out and returns the day at the position. */
    protected static View day(RecyclerView days, int position) {
        days.measure(0, 0);
        days.layout(0, 0, 2000, 200);
        return days.findViewHolderForAdapterPosition(position).itemView;
    }
}
