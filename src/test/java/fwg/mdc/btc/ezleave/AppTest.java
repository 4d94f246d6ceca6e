package fwg.mdc.btc.ezleave;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import fwg.mdc.btc.ezleave.stubs.server.HrServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app from its launcher against a fresh HR server stand-in, as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected HrServer server;

    @Before
    public void startServer() throws Exception {
        server = HrServer.start(0);
        System.setProperty("ezleave.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Logs in from the launcher as a new user would, and waits for the balance screen. */
    protected MainActivity loginAs(String user, String password) {
        MainActivity activity = launch();
        ((EditText) activity.findViewById(R.id.edtUser)).setText(user);
        ((EditText) activity.findViewById(R.id.edtPass)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        waitUntil(() -> activity.findViewById(R.id.list) != null && activity.findViewById(R.id.list).isShown());
        return activity;
    }

    protected static List<String> screenTexts(MainActivity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** Lets the main looper run until the condition holds (the server's answers arrive on other threads). */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) return texts;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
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
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static List<String> dialogTexts() {
        Dialog dialog = shownDialog();
        return dialog == null ? new ArrayList<>() : visibleTexts(dialog.getWindow().getDecorView());
    }
}
