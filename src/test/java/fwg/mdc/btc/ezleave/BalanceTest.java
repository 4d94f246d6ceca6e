/*
 * Checks the leave-balance home screen that appears after login, with the stub HR server behind
 * it. Employee tests read the per-type balances off the list with their sticky group headers. They
 * also cover pull-to-refresh, logging out, opening a request or the history from the list, and the
 * offline and server-down paths. A manager test checks the bottom bar's approvals badge and
 * switching between its tabs. listTexts flattens the list into header and row texts in screen
 * order, so one assertion covers the whole layout.
 */
package fwg.mdc.btc.ezleave;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import fwg.mdc.btc.ezleave.stubs.server.HrServer;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screen is tall enough for every leave type's row. */
@Config(qualifiers = "w360dp-h1000dp")
public class BalanceTest extends AppTest {
    @Test
    public void employeeSeesBalancesLessRequestsRefreshesAndLogsOut() {
        // Annual leave takes Monday and Tuesday, so its 10 shows as 8:0:0. The sick-leave request
        // is filed with the last flag set, and sick leave shows 29:4:0 of 30.
        submit("E001", "AL", MONDAY, MONDAY.plusDays(1), false);
        submit("E001", "SL", MONDAY.plusDays(2), MONDAY.plusDays(2), true);
        MainActivity activity = loginAs("E001", "e001pass");
        assertEquals(Arrays.asList("Paid leave", "Annual leave", "8:0:0", "10", "Sick leave", "29:4:0", "30",
                "Personal leave", "3:0:0", "3", "Unpaid leave", "Unpaid leave", "30:0:0", "30",
                "Unpaid half-day leave", "5:0:0", "5"), listTexts(activity));
        assertTrue(screenTexts(activity).contains("31/12/" + MONDAY.getYear()));
        // An employee login hides the bottom bar, which a manager sees.
        assertFalse(activity.findViewById(R.id.bottomBar).isShown());

        submit("E001", "PL", MONDAY.plusDays(3), MONDAY.plusDays(3), false);
        pullToRefresh(activity.findViewById(R.id.swipeRefreshLayout));
        waitUntil(() -> listTexts(activity).contains("2:0:0"));
        // Indexes 7 to 9 are the personal-leave row. The one-day PL filed before the refresh takes
        // its 3 down to 2:0:0.
        assertEquals(Arrays.asList("Personal leave", "2:0:0", "3"), listTexts(activity).subList(7, 10));

        activity.findViewById(R.id.btn_cross).performClick();
        assertEquals(Arrays.asList("Log out", "Do you want to log out?", "OK"), dialogTexts());
        shownDialog().findViewById(R.id.btnOk).performClick();
        waitUntil(() -> activity.findViewById(R.id.btnLogin) != null && activity.findViewById(R.id.btnLogin).isShown());

        // A fresh launch after logging out must show the login screen with an empty user field.
        MainActivity relaunched = launch();
        assertTrue(relaunched.findViewById(R.id.btnLogin).isShown());
        assertEquals("", ((EditText) relaunched.findViewById(R.id.edtUser)).getText().toString());
    }

    @Test
    public void managerSeesTheBarWithWaitingRequestsAndItsTabsSwitch() {
        submit("E001", "AL", MONDAY, MONDAY.plusDays(1), false);
        submit("E002", "SL", MONDAY, MONDAY, false);
        MainActivity activity = loginAs("M001", "m001pass");
        View approvals = activity.findViewById(R.id.tab_checklist_active);
        waitUntil(() -> visibleTexts(approvals).contains("2"));
        assertEquals(Arrays.asList("Approvals", "2"), visibleTexts(approvals));
        assertTrue(activity.findViewById(R.id.bottomBar).isShown());

        approvals.performClick();
        waitUntil(() -> screenTexts(activity).contains("Suda Staff"));
        assertTrue(screenTexts(activity).contains("Somchai Staff"));
        activity.findViewById(R.id.tab_ic_manager).performClick();
        waitUntil(() -> listTexts(activity).contains("Annual leave"));
        assertFalse(screenTexts(activity).contains("Suda Staff"));
    }

    @Test
    public void rowTapOpensTheRequestForItsTypeAndHistoryOpensTheHistory() {
        MainActivity activity = loginAs("E001", "e001pass");
        // The fifth row of the list is the unpaid half-day type, whose page also names its salary
        // group, Unpaid leave.
        View row = ((RecyclerView) activity.findViewById(R.id.list)).getChildAt(4);
        assertEquals("Unpaid half-day leave", visibleTexts(row).get(0));
        row.performClick();
        waitUntil(() -> activity.findViewById(R.id.title_leave_type) != null);
        assertEquals("Unpaid half-day leave", ((TextView) activity.findViewById(R.id.title_leave_type)).getText().toString());
        assertEquals("Unpaid leave", ((TextView) activity.findViewById(R.id.title_salary)).getText().toString());

        // A weak reference lets the test see whether the request screen can be collected once back
        // is pressed.
        WeakReference<Fragment> request = new WeakReference<>(activity.getCurrentIntentScreen());
        activity.onBackPressed();
        waitUntil(() -> activity.findViewById(R.id.list).isShown());
        // The screen left behind is let go, not kept by the window it was shown in.
        waitUntil(() -> { System.gc(); return request.get() == null; });
        activity.findViewById(R.id.btn_leave_history).performClick();
        waitUntil(() -> screenTexts(activity).contains(activity.getString(R.string.toolbar_title_leave_history)));
    }

    @Test
    public void aRefreshWithoutNetworkEmptiesTheListAndAnUnreachableServerOffersTryAgain() throws Exception {
        MainActivity activity = loginAs("E001", "e001pass");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Refreshing with no active network shows the offline dialog. Cancelling it leaves the
        // list empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        pullToRefresh(activity.findViewById(R.id.swipeRefreshLayout));
        waitUntil(() -> dialogTexts().contains("No internet connection. Please check your network and try again."));
        shownDialog().cancel();
        waitUntil(() -> listTexts(activity).isEmpty());
        shadowOf(cm).setActiveNetworkInfo(online);

        // The port is kept so the restarted server answers at the address the app already uses;
        // Try Again must then load the balances again.
        int port = new URL(server.url()).getPort();
        server.stop();
        pullToRefresh(activity.findViewById(R.id.swipeRefreshLayout));
        waitUntil(() -> screenTexts(activity).contains("Try Again"));
        server = HrServer.start(port);
        tap(activity.getWindow().getDecorView(), "Try Again");
        waitUntil(() -> listTexts(activity).contains("Annual leave"));
    }

    /** What the list shows from top to bottom: each group's header above its first row, then the rows' texts. */
    private static List<String> listTexts(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.list);
        List<String> texts = new ArrayList<>();
        // No list, or a list with no decoration yet, reads as an empty screen instead of failing.
        if (list == null || list.getItemDecorationCount() == 0) return texts;
        StickyHeaderDecoration headers = (StickyHeaderDecoration) list.getItemDecorationAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Looks 1 px above each row's top edge. A header view is found there only where a
            // group's header is drawn, so its title comes before that row's texts.
            View header = headers.findHeaderViewUnder(1, row.getY() - 1);
            if (header != null) texts.add(((TextView) header).getText().toString());
            texts.addAll(visibleTexts(row));
        }
        return texts;
    }
}
