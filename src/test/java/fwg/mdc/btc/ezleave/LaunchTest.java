/*
 * Starts the app fresh and checks that the login form shows the user and password fields, the
 * login button and the version label "ver 1.0".
 */
package fwg.mdc.btc.ezleave;

import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTest {
    @Test
    public void launcherShowsTheLoginScreen() {
        MainActivity activity = launch();
        // Waits for the login layout to appear after launch.
        waitUntil(() -> activity.findViewById(R.id.btnLogin) != null);
        assertTrue(activity.findViewById(R.id.edtUser).isShown());
        assertTrue(activity.findViewById(R.id.edtPass).isShown());
        assertTrue(activity.findViewById(R.id.btnLogin).isShown());
        assertEquals("ver 1.0", ((TextView) activity.findViewById(R.id.txt_version)).getText().toString());
    }
}
