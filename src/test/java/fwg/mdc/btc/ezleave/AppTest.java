package fwg.mdc.btc.ezleave;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import fwg.mdc.btc.ezleave.stubs.server.HrServer;
import fwg.mdc.btc.ezleave.stubs.server.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app from its launcher against a fresh HR server stand-in, as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The first Monday of January of the current year: a working day whatever day the tests run. */
    protected static final LocalDate MONDAY = LocalDate.now().withDayOfYear(1).with(TemporalAdjusters.firstInMonth(DayOfWeek.MONDAY));
    /** How the server and the app write dates. */
    protected static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /**
     * Not final: a test may stop the server and start a new one here, and stopServer then stops
     * whichever one is current.
     */
    protected HrServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so each test's server URL differs.
        server = HrServer.start(0);
        // Set before each test body launches the app, so every launch sees this test's server.
        System.setProperty("ezleave.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected MainActivity launch() {
        // setup() takes the activity through create, start and resume, so it is on screen when
        // returned.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Logs in from the launcher as a new user would, and waits for the balance screen. */
    protected MainActivity loginAs(String user, String password) {
        MainActivity activity = launch();
        ((EditText) activity.findViewById(R.id.edtUser)).setText(user);
        ((EditText) activity.findViewById(R.id.edtPass)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        // The list may exist before it is shown, so both are checked.
        waitUntil(() -> activity.findViewById(R.id.list) != null && activity.findViewById(R.id.list).isShown());
        return activity;
    }

    protected static List<String> screenTexts(MainActivity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** Lets the main looper run until the condition holds (the server's answers arrive on other threads). */
    protected void waitUntil(BooleanSupplier condition) {
        // A ten-second deadline. The condition is checked after every idle, so one that holds on
        // the last pass still succeeds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the tasks that answers from other threads have posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                // Gives the server and the app's worker threads time between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view adds nothing, and neither do its children, even shown ones.
        if (!view.isShown()) return texts;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field reports its hint instead, so a blank login field reads as its hint
            // text.
            texts.add(String.valueOf(text.length() > 0 || text.getHint() == null ? text.getText() : text.getHint()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(visibleTexts(group.getChildAt(i)));
        }
        return texts;
    }

    protected static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is looked at; once it is dismissed this gives null, even if an
        // older one is still showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static List<String> dialogTexts() {
        Dialog dialog = shownDialog();
        return dialog == null ? new ArrayList<>() : visibleTexts(dialog.getWindow().getDecorView());
    }

    /** The window of the shown dialog, to search or tap in. */
    protected static View dialogView() {
        // Requires a dialog to be showing; otherwise shownDialog is null and this throws.
        return shownDialog().getWindow().getDecorView();
    }

    /** The first view under the root (the root included) that passes the test, or null. */
    protected static View find(View root, Predicate<View> test) {
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown TextView whose text is exactly the given one, or null. */
    protected static View findText(View root, String text) {
        // Matches the whole text exactly; a label that merely contains the text does not match.
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown());
    }

    /** The shown view with this id (other screens' hidden views may have it too), or null. */
    protected static View shown(MainActivity activity, int id) {
        return find(activity.getWindow().getDecorView(), v -> v.getId() == id && v.isShown());
    }

    /** Taps the view, then lets the screen settle as it would before the user's next tap. */
    protected static void click(View view) {
        view.performClick();
        // 100 ms lets delayed posts and short animations the tap started run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the clickable view that holds the shown text (a button, a row), as a user's tap on the text would. */
    protected static void tap(View root, String text) {
        View view = findText(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        click(view);
    }

    /**
     * Drags the layout's list down and lets go. Robolectric draws no frames, so the spinner's animation is ended
     * here, as a drawn frame would end it; the layout then tells the screen to refresh, and a second is let pass
     * (the home screen reloads a second later).
     */
    protected static void pullToRefresh(SwipeRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The touch starts 10 px below the top, in the middle of the width.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // 30 moves of 20 px each down to 600 px, far enough for the layout to start a refresh.
        for (int y = 20; y <= 600; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, 600, 0));
        // The drag must have started the refresh, or nothing below will reload.
        assertTrue(layout.isRefreshing());
        try {
            // onAnimationEnd is protected on View, hence the reflection.
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i).getAnimation() != null) end.invoke(layout.getChildAt(i));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Drags the row's surface to the left with the finger, as a user swipes. */
    protected static void swipeLeft(SwipeLayout swipe) {
        long t = SystemClock.uptimeMillis();
        float y = swipe.getHeight() / 2f;
        // Starts 10 px from the right edge; 10 moves of 40 px end 400 px further left. For
        // example, on a 1080 px row the finger goes from 1070 to 670.
        float x = swipe.getWidth() - 10;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
    }

    /**
     * Asks the server for a leave through its own submit endpoint (POST multipart, the fields the request screen
     * sends), checks it was stored, and gives the stored request's id.
     */
    protected String submit(String user, String type, LocalDate start, LocalDate end, boolean halfDay) {
        // Name, value pairs, so the array's length must stay even. alldayflag and halfdayflag are
        // always opposite.
        String[] fields = {"site", "C01", "userid", user, "language", "EN", "absenceid", type, "yearly",
                String.valueOf(start.getYear()), "alldayflag", halfDay ? "N" : "Y", "startdate", start.format(DMY),
                "enddate", end.format(DMY), "reasonid", "", "remarks", "", "halfdayflag", halfDay ? "Y" : "N",
                "halfperiod", "", "starttime", "", "endtime", ""};
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            // The boundary "b" must match the one in the Content-Type header below.
            body.append("--b\r\nContent-Disposition: form-data; name=\"").append(fields[i]).append("\"\r\n\r\n")
                    .append(fields[i + 1]).append("\r\n");
        }
        body.append("--b--\r\n");
        // Counted before the post, so exactly one more stored request proves this one was kept.
        int stored = server.requests().size();
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "ezmobile/rest/upload/ez006/submitabsence").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, http.getResponseCode());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        List<Request> requests = server.requests();
        assertEquals(stored + 1, requests.size());
        // Relies on the server storing requests in arrival order, so the newest is last.
        return requests.get(requests.size() - 1).id;
    }
}
