/*
 * Exercises login through the real form against the server named by the ezleave.server system
 * property. It covers right and wrong passwords, the keyboard's Done action, empty fields, no
 * network, an activity rebuilt mid-login, and failing and slow servers. type fills both fields
 * directly, and isHome treats a visible list view as the home screen.
 */
package fwg.mdc.btc.ezleave;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.obmerex.core.system.systemInfo;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    @Test
    public void rightPasswordOpensHomeAndARelaunchGoesStraightThere() {
        MainActivity activity = loginAs("E001", "e001pass");
        assertTrue(screenTexts(activity).contains("Annual leave"));

        // Launching again without logging out goes straight to home, so the first login's session
        // is kept.
        MainActivity relaunched = launch();
        waitUntil(() -> isHome(relaunched));
        assertTrue(screenTexts(relaunched).contains("Annual leave"));
    }

    @Test
    public void doneOnThePasswordFieldLogsIn() {
        MainActivity activity = launch();
        // The keyboard's Done action on the password field logs in, like the button.
        type(activity, "M001", "m001pass");
        ((EditText) activity.findViewById(R.id.edtPass)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> isHome(activity));
    }

    /**
     * Login starts, the activity is rebuilt before the answer comes, and logging in again on the
     * new activity must reach home with no error passed to RxJava's plugin handler.
     */
    @Test
    public void screenRebuiltWhileLoggingInThenLoggingInAgainOpensHome() {
        List<Throwable> crashes = new ArrayList<>(); // what RxJava hands on would end the app on a device
        RxJavaPlugins.setErrorHandler(crashes::add);
        MainActivity activity = launch();
        type(activity, "E001", "e001pass");
        activity.findViewById(R.id.btnLogin).performClick();
        activity.recreate(); // e.g. the system's language changed, before the answer came
        waitUntil(() -> systemInfo.getMainActivity() != activity);
        MainActivity again = (MainActivity) systemInfo.getMainActivity();
        type(again, "E001", "e001pass");
        again.findViewById(R.id.btnLogin).performClick();
        waitUntil(() -> isHome(again));
        // Reset comes before the assertion, so the collecting handler is removed even if it fails.
        RxJavaPlugins.reset();
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        MainActivity activity = launch();
        type(activity, "E001", "e002pass");
        activity.findViewById(R.id.btnLogin).performClick();
        waitUntil(() -> shownDialog() != null);
        // The dialog's texts come in order: title, message, then button.
        assertEquals(Arrays.asList("Notice", "Invalid user name or password", "OK"), dialogTexts());
        assertTrue(activity.findViewById(R.id.btnLogin).isShown());
        assertFalse(isHome(activity));
    }

    @Test
    public void emptyFieldsOrNoNetworkShowADialogAndStay() {
        MainActivity activity = launch();
        // A password of only spaces gets the same notice as an empty one.
        type(activity, "E001", "  ");
        activity.findViewById(R.id.btnLogin).performClick();
        assertEquals(Arrays.asList("Notice", "Please enter your username and password.", "OK"), dialogTexts());
        shownDialog().findViewById(R.id.btnOk).performClick();

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With null active network info, the shadow ConnectivityManager reports no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        type(activity, "E001", "e001pass");
        activity.findViewById(R.id.btnLogin).performClick();
        assertEquals(Arrays.asList("Notice", "No internet connection. Please check your network and try again.", "OK"),
                dialogTexts());
        assertTrue(activity.findViewById(R.id.btnLogin).isShown());
        // No list view means home never appeared.
        assertNull(activity.findViewById(R.id.list));
    }

    @Test
    public void serverFailuresShowTheirDialog() throws IOException {
        // Port 0 lets the system pick a free port. The handler answers every path with a fixed
        // body and the status in status[0]; it is an array so the lambda can read a value the test
        // changes between logins.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        int[] status = {404};
        failing.createContext("/", exchange -> {
            byte[] body = "login service down".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status[0], body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        failing.start();
        try {
            System.setProperty("ezleave.server", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
            // For 404 the dialog shows the reason phrase "Not Found" rather than the body; for 500
            // it shows the body.
            assertEquals("Not Found", failedLoginMessage());
            status[0] = 500;
            assertEquals("login service down", failedLoginMessage());
        } finally {
            failing.stop(0);
        }
        // Points the property back at the test server and then stops it, so the login fails with a
        // message starting with the ConnectException class name.
        System.setProperty("ezleave.server", server.url());
        server.stop();
        assertTrue(failedLoginMessage().startsWith("java.net.ConnectException"));
    }

    /**
     * The server answers only after eleven seconds, with a 500 and a body; the login must keep
     * waiting and show that body.
     */
    @Test
    public void anAnswerAfterElevenSecondsIsWaitedFor() throws Exception {
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", exchange -> {
            byte[] body = "login service down".getBytes(StandardCharsets.UTF_8);
            try {
                Thread.sleep(11000);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        slow.start();
        try {
            System.setProperty("ezleave.server", "http://127.0.0.1:" + slow.getAddress().getPort() + "/");
            MainActivity activity = launch();
            type(activity, "E001", "e001pass");
            activity.findViewById(R.id.btnLogin).performClick();
            // The test thread sleeps as long as the handler does, so the answer has been sent by
            // the time the dialog is awaited.
            Thread.sleep(11000);
            waitUntil(() -> shownDialog() != null);
            assertEquals("login service down", dialogTexts().get(0));
        } finally {
            slow.stop(0);
        }
    }

    /** Logs in from a fresh launch and gives the text of the dialog that comes instead of home. */
    private String failedLoginMessage() {
        MainActivity activity = launch();
        type(activity, "E001", "e001pass");
        activity.findViewById(R.id.btnLogin).performClick();
        waitUntil(() -> shownDialog() != null);
        assertFalse(isHome(activity));
        // OK is the second text here, so this dialog has no title line and index 0 is the message.
        assertEquals("OK", dialogTexts().get(1));
        String message = dialogTexts().get(0);
        // Dismissed so that shownDialog in the next call finds only the new dialog.
        shownDialog().dismiss();
        return message;
    }

    /**
     * Sets both fields with setText; the keyboard path is not used here.
     */
    private static void type(MainActivity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.edtUser)).setText(user);
        ((EditText) activity.findViewById(R.id.edtPass)).setText(password);
    }

    /**
     * Home counts as reached when the list view exists and is shown.
     */
    private static boolean isHome(MainActivity activity) {
        return activity.findViewById(R.id.list) != null && activity.findViewById(R.id.list).isShown();
    }
}
