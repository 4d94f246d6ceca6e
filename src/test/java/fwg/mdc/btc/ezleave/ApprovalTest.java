/*
 * Drives the manager's leave-approval screen end to end under Robolectric. Each test files
 * requests with submit on the stub HR server, logs in as M001 and opens the approvals tab. It then
 * acts through clicks, swipes, pulls and dialog taps. Results are checked twice: on screen through
 * the "Leave approvals(n)" title and row texts, and on the server through status, which looks up
 * the recorded status of a request id. Some tests stop the server or clear the active network to
 * reach the error paths, then restart it on the same port so the app's address still works.
 */
package fwg.mdc.btc.ezleave;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.daimajia.swipe.SwipeLayout;

import fwg.mdc.btc.ezleave.stubs.server.HrServer;
import fwg.mdc.btc.ezleave.stubs.server.Request;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On a tall screen, so that every row of the approval list is laid out. */
@Config(qualifiers = "w360dp-h1400dp")
public class ApprovalTest extends AppTest {
    @Test
    public void managerApprovesAndRejectsTheTeamsRequestsAndSearchesTheTeam() {
        String al = submit("E001", "AL", MONDAY, MONDAY, false);
        String pl = submit("E001", "PL", MONDAY.plusDays(1), MONDAY.plusDays(1), false);
        MainActivity activity = loginAs("M001", "m001pass");
        // Waits for the approvals tab's badge to show the two waiting requests before opening it.
        waitUntil(() -> visibleTexts(activity.findViewById(R.id.tab_checklist_active)).contains("2"));

        click(activity.findViewById(R.id.tab_checklist_active));
        waitUntil(() -> screenTexts(activity).contains("Leave approvals(2)"));
        // Filed after the list has loaded, so it only appears once the pull-to-refresh below
        // fetches the list again.
        String suda = submit("E002", "AL", MONDAY, MONDAY, false);
        pullToRefresh((SwipeRefreshLayout) shown(activity, R.id.swipeRefreshLayout));
        waitUntil(() -> screenTexts(activity).contains("Leave approvals(3)"));
        // Each group header holds the employee name and that employee's count of waiting requests:
        // Somchai has AL and PL (2), Suda has one AL (1).
        assertEquals("Somchai Staff 2", header(row(activity, "Annual leaveP", "Somchai Staff")));
        assertEquals("Suda Staff 1", header(row(activity, "Annual leaveP", "Suda Staff")));

        // Clicking the row's background ticks it. With only Somchai's annual leave ticked,
        // approving drops the title from 3 to 2 and only that request turns AP.
        click(row(activity, "Annual leaveP", "Somchai Staff").findViewById(R.id.bg_leave_list));
        click(shown(activity, R.id.btn_submit));
        assertEquals(Arrays.asList("Approve the selected leave requests?", "Cancel", "OK"), dialogTexts());
        tap(dialogView(), "OK");
        waitUntil(() -> screenTexts(activity).contains("Leave approvals(2)"));
        assertEquals("AP", status(al));

        click(row(activity, "Annual leaveP", "Suda Staff").findViewById(R.id.bg_leave_list));
        click(shown(activity, R.id.btn_reject));
        assertEquals(Arrays.asList("Reject this leave request?", "Cancel", "OK"), dialogTexts());
        tap(dialogView(), "OK");
        waitUntil(() -> screenTexts(activity).contains("Leave approvals(1)"));
        assertEquals("DN", status(suda));

        // The personal-leave row is the last one left; swiping it open reveals a reject button for
        // that single row, which needs no tick.
        View last = row(activity, "Personal leaveP", "Somchai Staff");
        swipeOpen((SwipeLayout) last.findViewById(R.id.swip_item));
        click(last.findViewById(R.id.bt_not_approve));
        assertEquals(Arrays.asList("Reject this leave request?", "Cancel", "OK"), dialogTexts());
        tap(dialogView(), "OK");
        waitUntil(() -> screenTexts(activity).contains("No leave request is waiting for approval"));
        assertEquals("DN", status(pl));

        click(shown(activity, R.id.btn_leave_searching));
        waitUntil(() -> screenTexts(activity).containsAll(Arrays.asList("Somchai Staff", "Suda Staff")));
        ((EditText) shown(activity, activity.getResources().getIdentifier("android:id/search_src_text", null, null))).setText("sud");
        waitUntil(() -> !screenTexts(activity).contains("Somchai Staff"));
        assertTrue(screenTexts(activity).contains("Suda Staff"));
        // Tapping the found member opens that member's balance screen, whose header names her.
        click(shown(activity, R.id.re_teamwork));
        waitUntil(() -> shown(activity, R.id.txt_head_name) != null
                && "Suda Staff".equals(((TextView) shown(activity, R.id.txt_head_name)).getText().toString()));
    }

    @Test
    public void tappingAGroupHeaderOpensThatEmployeesBalance() {
        submit("E001", "AL", MONDAY, MONDAY, false);
        submit("E002", "AL", MONDAY, MONDAY, false);
        MainActivity activity = openApprovals(2);

        // Sorted into groups, Suda's single row is the first under her sticky header.
        View row = row(activity, "Suda Staff");
        RecyclerView list = (RecyclerView) row.getParent();
        // A tap 2 px above the row's top lands on the sticky header drawn there, not on the row,
        // so the header's own click handling is what opens the balance.
        tap(list, 10, row.getTop() - 2);
        waitUntil(() -> shown(activity, R.id.txt_head_name) != null);
        assertEquals("Suda Staff", ((TextView) shown(activity, R.id.txt_head_name)).getText().toString());
    }

    @Test
    public void tickingAllOrSomeRowsShowsTheButtonsAndApprovesOnlyTheTickedOnes() {
        String al = submit("E001", "AL", MONDAY, MONDAY, false);
        String pl = submit("E001", "PL", MONDAY.plusDays(1), MONDAY.plusDays(1), false);
        String suda = submit("E002", "AL", MONDAY, MONDAY, false);
        MainActivity activity = openApprovals(3);

        // Ticking select-all must show both action buttons; ticking it again must remove the whole
        // button bar.
        click(shown(activity, R.id.checkbox_all_teamwork));
        assertTrue(shown(activity, R.id.btn_submit) != null && shown(activity, R.id.btn_reject) != null);
        click(shown(activity, R.id.checkbox_all_teamwork));
        assertNull(shown(activity, R.id.layout_btn));

        // Select-all followed by clicking Suda's row leaves only Somchai's two requests ticked.
        // After approving, 1 of 3 remains and only Suda's stays WA.
        click(shown(activity, R.id.checkbox_all_teamwork));
        click(row(activity, "Suda Staff").findViewById(R.id.bg_leave_list));
        click(shown(activity, R.id.btn_submit));
        tap(dialogView(), "OK");
        waitUntil(() -> screenTexts(activity).contains("Leave approvals(1)"));
        assertEquals(Arrays.asList("AP", "AP", "WA"), Arrays.asList(status(al), status(pl), status(suda)));

        // The remaining single row toggles the button bar on its own: tick shows it, untick
        // removes it.
        View last = row(activity, "Suda Staff").findViewById(R.id.bg_leave_list);
        click(last);
        assertTrue(shown(activity, R.id.btn_submit) != null);
        click(last);
        assertNull(shown(activity, R.id.layout_btn));
    }

    @Test
    public void offlineLoadRetriesFromItsDialogAndAFailedSubmitSaysSo() {
        submit("E001", "AL", MONDAY, MONDAY, false);
        MainActivity activity = loginAs("M001", "m001pass");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline dialog appears.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // No active network makes the app treat the device as offline when the tab is opened.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(activity.findViewById(R.id.tab_checklist_active));
        waitUntil(() -> dialogTexts().contains("No internet connection. Please check your network and try again."));
        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back, the dialog's OK button must retry the load and show the one
        // waiting request.
        click(dialogView().findViewById(R.id.btnOk));
        waitUntil(() -> screenTexts(activity).contains("Leave approvals(1)"));

        click(row(activity, "Somchai Staff").findViewById(R.id.bg_leave_list));
        // The row is already ticked, so stopping the server here makes only the send fail, not the
        // load.
        server.stop();
        click(shown(activity, R.id.btn_submit));
        tap(dialogView(), "OK");
        waitUntil(() -> dialogTexts().contains("The approvals could not be sent"));
        // The error dialog's last text is its Close button.
        assertEquals("Close", dialogTexts().get(dialogTexts().size() - 1));
    }

    @Test
    public void theListShowsAgainAfterNothingWaitedAndAfterTheServerWasUnreachable() throws Exception {
        MainActivity activity = loginAs("M001", "m001pass");
        click(activity.findViewById(R.id.tab_checklist_active));
        waitUntil(() -> screenTexts(activity).contains("No leave request is waiting for approval"));
        // Filed while the empty state is shown; the refresh must replace the empty message with
        // the list.
        submit("E001", "AL", MONDAY, MONDAY, false);
        pullToRefresh((SwipeRefreshLayout) shown(activity, R.id.swipeRefreshLayout));
        waitUntil(() -> screenTexts(activity).contains("Leave approvals(1)"));
        assertFalse(screenTexts(activity).contains("No leave request is waiting for approval"));

        // The port is kept so the server can be restarted at the same address the app already
        // uses.
        int port = new URL(server.url()).getPort();
        server.stop();
        pullToRefresh((SwipeRefreshLayout) shown(activity, R.id.swipeRefreshLayout));
        waitUntil(() -> screenTexts(activity).contains("Try Again"));
        // After the restart a new request is filed, so Try Again must reload and show a count of
        // 1.
        server = HrServer.start(port);
        submit("E001", "AL", MONDAY, MONDAY, false);
        tap(activity.getWindow().getDecorView(), "Try Again");
        waitUntil(() -> screenTexts(activity).contains("Leave approvals(1)"));
    }

    @Test
    public void approvalsThatCouldNotBeSentAreNotSentAgainWithTheNextOnes() throws Exception {
        String al = submit("E001", "AL", MONDAY, MONDAY, false);
        String suda = submit("E002", "AL", MONDAY, MONDAY, false);
        MainActivity activity = openApprovals(2);
        View somchai = row(activity, "Somchai Staff").findViewById(R.id.bg_leave_list);
        click(somchai);
        int port = new URL(server.url()).getPort();
        // The server is stopped after Somchai's row is ticked, so the approval of that row fails
        // to send.
        server.stop();
        click(shown(activity, R.id.btn_submit));
        tap(dialogView(), "OK");
        waitUntil(() -> dialogTexts().contains("The approvals could not be sent"));
        tap(dialogView(), "Close");

        server = HrServer.start(port);
        // Submitting the same two requests again must return the same ids. This shows the
        // restarted server still holds the original requests, so the statuses checked below are
        // theirs.
        assertEquals(Arrays.asList(al, suda), Arrays.asList(submit("E001", "AL", MONDAY, MONDAY, false),
                submit("E002", "AL", MONDAY, MONDAY, false)));
        // Somchai's row is clicked again and Suda's ticked. Afterwards only Suda's request turns
        // AP and Somchai's stays WA, so the failed approval is not sent along with this one.
        click(somchai);
        click(row(activity, "Suda Staff").findViewById(R.id.bg_leave_list));
        click(shown(activity, R.id.btn_submit));
        tap(dialogView(), "OK");
        waitUntil(() -> screenTexts(activity).contains("Leave approvals(1)"));
        assertEquals(Arrays.asList("WA", "AP"), Arrays.asList(status(al), status(suda)));
    }

    @Test
    public void rejectingARequestCancelledMeanwhileSaysItWasRefused() throws Exception {
        String al = submit("E001", "AL", MONDAY, MONDAY, false);
        String suda = submit("E002", "AL", MONDAY, MONDAY, false);
        MainActivity activity = openApprovals(2);
        // Somchai cancels his request from his own phone while the manager's list shows it.
        new URL(server.url() + "ezmobile/rest/handler/ez006/cancelabsence?userid=E001&absenceid=AL&absencedate="
                + MONDAY.format(DMY)).openStream().close();

        // Both rows are ticked and rejected. Somchai's was cancelled meanwhile, so the server
        // refuses it: it stays CN, Suda's turns DN, and the app reports 1 of 2 refused.
        click(shown(activity, R.id.checkbox_all_teamwork));
        click(shown(activity, R.id.btn_reject));
        tap(dialogView(), "OK");
        waitUntil(() -> dialogTexts().contains("1 of 2 entries refused"));
        assertEquals(Arrays.asList("CN", "DN"), Arrays.asList(status(al), status(suda)));
    }

    @Test
    public void teamSearchFindsAMemberByUserIdAndKeepsToItWhenRefreshed() {
        MainActivity activity = loginAs("M001", "m001pass");
        click(activity.findViewById(R.id.tab_checklist_active));
        waitUntil(() -> shown(activity, R.id.btn_leave_searching) != null);
        click(shown(activity, R.id.btn_leave_searching));
        waitUntil(() -> screenTexts(activity).containsAll(Arrays.asList("Somchai Staff", "Suda Staff")));

        ((EditText) shown(activity, activity.getResources().getIdentifier("android:id/search_src_text", null, null))).setText("E002");
        waitUntil(() -> !screenTexts(activity).contains("Somchai Staff"));
        assertTrue(screenTexts(activity).contains("Suda Staff"));

        RecyclerView list = (RecyclerView) shown(activity, R.id.list_search_teamwork);
        // A one-element array lets the anonymous observer set a flag that the wait below reads.
        boolean[] reloaded = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        // After the pull the list is filled again; it must still show only the searched member.
        pullToRefresh((SwipeRefreshLayout) shown(activity, R.id.swipeRefreshLayout));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // the team is asked for 2 s after the pull
        waitUntil(() -> reloaded[0]);
        // A further short idle lets the changed list lay out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList("Suda Staff"), visibleTexts(list));
        click(shown(activity, R.id.re_teamwork));
        waitUntil(() -> shown(activity, R.id.txt_head_name) != null
                && "Suda Staff".equals(((TextView) shown(activity, R.id.txt_head_name)).getText().toString()));
    }

    @Test
    public void selectAllAfterARowWasTickedAndUntickedTicksEveryRowAndUntickingItClearsThem() {
        String al = submit("E001", "AL", MONDAY, MONDAY, false);
        String suda = submit("E002", "AL", MONDAY, MONDAY, false);
        MainActivity activity = openApprovals(2);

        View somchai = row(activity, "Somchai Staff").findViewById(R.id.bg_leave_list);
        // Ticked and then unticked, so no row is ticked before select-all is used.
        click(somchai);
        click(somchai);
        // Select-all must tick every row, even after the earlier toggle, and so show the buttons.
        click(shown(activity, R.id.checkbox_all_teamwork));
        assertTrue(shown(activity, R.id.btn_submit) != null);
        // Unticking one row and then clicking select-all must clear every tick and remove the
        // button bar.
        click(row(activity, "Suda Staff").findViewById(R.id.bg_leave_list));
        click(shown(activity, R.id.checkbox_all_teamwork));
        assertNull(shown(activity, R.id.layout_btn));

        // Select-all once more, then approve: both requests turn AP and the list becomes empty.
        click(shown(activity, R.id.checkbox_all_teamwork));
        click(shown(activity, R.id.btn_submit));
        tap(dialogView(), "OK");
        waitUntil(() -> screenTexts(activity).contains("No leave request is waiting for approval"));
        assertEquals(Arrays.asList("AP", "AP"), Arrays.asList(status(al), status(suda)));
    }

    @Test
    public void untickingAndTickingRowsAgainAfterSelectAllApprovesOnlyTheTickedOnes() {
        String al = submit("E001", "AL", MONDAY, MONDAY, false);
        String pl = submit("E001", "PL", MONDAY.plusDays(1), MONDAY.plusDays(1), false);
        String suda = submit("E002", "AL", MONDAY, MONDAY, false);
        MainActivity activity = openApprovals(3);

        // After select-all, Somchai's AL is unticked, his PL unticked, his AL ticked again and
        // Suda's unticked. Only Somchai's AL ends ticked, so it alone turns AP and 2 remain.
        click(shown(activity, R.id.checkbox_all_teamwork));
        click(row(activity, "Annual leaveP", "Somchai Staff").findViewById(R.id.bg_leave_list));
        click(row(activity, "Personal leaveP").findViewById(R.id.bg_leave_list));
        click(row(activity, "Annual leaveP", "Somchai Staff").findViewById(R.id.bg_leave_list));
        click(row(activity, "Suda Staff").findViewById(R.id.bg_leave_list));
        click(shown(activity, R.id.btn_submit));
        tap(dialogView(), "OK");
        waitUntil(() -> screenTexts(activity).contains("Leave approvals(2)"));
        assertEquals(Arrays.asList("AP", "WA", "WA"), Arrays.asList(status(al), status(pl), status(suda)));
    }

    /** On a phone-sized screen, so that the list scrolls. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aRowTickedBeforeTheListScrolledOnCanStillBeUnticked() {
        // With 8 one-day requests on a 640 dp screen, not every row fits.
        List<String> ids = submitSickDays(8);
        MainActivity activity = openApprovals(8);
        RecyclerView list = (RecyclerView) shown(activity, R.id.list_teamwork);
        int rows = 0;
        while (findText(list, day(rows).format(DMY)) != null) rows++;
        String nextDay = day(rows).format(DMY);

        click(row(activity, day(0).format(DMY)).findViewById(R.id.bg_leave_list));
        waitUntil(() -> { // the user pulls the list up a little, until the next request shows
            list.scrollBy(0, 10);
            return findText(list, nextDay) != null;
        });
        // The first click ticked day(0) before scrolling; this second click must untick it even
        // though the list has scrolled. Day(1) is then ticked, so only it turns AP and 7 remain.
        click(row(activity, day(0).format(DMY)).findViewById(R.id.bg_leave_list));
        click(row(activity, day(1).format(DMY)).findViewById(R.id.bg_leave_list));
        click(shown(activity, R.id.btn_submit));
        tap(dialogView(), "OK");
        waitUntil(() -> screenTexts(activity).contains("Leave approvals(7)"));
        assertEquals(Arrays.asList("WA", "AP"), Arrays.asList(status(ids.get(0)), status(ids.get(1))));
    }

    /** On a phone-sized screen, so that the list scrolls. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void rowsTickedAtBothEndsOfAScrolledListAreTheOnesApproved() {
        List<String> ids = submitSickDays(12);
        MainActivity activity = openApprovals(12);
        // Ticks day(11) after scrolling to the end and day(0) after scrolling back, then approves
        // them: 12 become 10, and day(1) in between stays WA.
        tickFirstAndLast(activity, 0, 11);
        waitUntil(() -> screenTexts(activity).contains("Leave approvals(10)"));
        assertEquals(Arrays.asList("AP", "WA", "AP"), Arrays.asList(status(ids.get(0)), status(ids.get(1)), status(ids.get(11))));

        // Select-all, unticking day(1), then select-all again leaves no row ticked. Only the two
        // rows ticked next, day(1) and day(10), are approved, so 10 become 8 and day(2) stays WA.
        click(shown(activity, R.id.checkbox_all_teamwork));
        click(row(activity, day(1).format(DMY)).findViewById(R.id.bg_leave_list));
        click(shown(activity, R.id.checkbox_all_teamwork));
        tickFirstAndLast(activity, 1, 10);
        waitUntil(() -> screenTexts(activity).contains("Leave approvals(8)"));
        assertEquals(Arrays.asList("AP", "WA", "AP"), Arrays.asList(status(ids.get(1)), status(ids.get(2)), status(ids.get(10))));
    }

    @Test
    public void rejectingASwipedRowAfterCancellingAnotherRejectsOnlyThatRow() {
        String al = submit("E001", "AL", MONDAY, MONDAY, false);
        String suda = submit("E002", "AL", MONDAY, MONDAY, false);
        MainActivity activity = openApprovals(2);

        View somchai = row(activity, "Somchai Staff");
        // The reject on Somchai's swiped row is cancelled. The reject on Suda's is confirmed, so
        // only Suda's turns DN and Somchai's stays WA.
        swipeOpen((SwipeLayout) somchai.findViewById(R.id.swip_item));
        click(somchai.findViewById(R.id.bt_not_approve));
        tap(dialogView(), "Cancel");
        View sudaRow = row(activity, "Suda Staff");
        swipeOpen((SwipeLayout) sudaRow.findViewById(R.id.swip_item));
        click(sudaRow.findViewById(R.id.bt_not_approve));
        tap(dialogView(), "OK");
        waitUntil(() -> screenTexts(activity).contains("Leave approvals(1)"));
        assertEquals(Arrays.asList("WA", "DN"), Arrays.asList(status(al), status(suda)));
    }

    @Test
    public void swipingATickedRowOpenUnticksItSoApprovingLeavesItOut() {
        String al = submit("E001", "AL", MONDAY, MONDAY, false);
        String suda = submit("E002", "AL", MONDAY, MONDAY, false);
        MainActivity activity = openApprovals(2);

        View somchai = row(activity, "Somchai Staff");
        // Both rows are ticked. Swiping Somchai's open must untick it, so approving turns only
        // Suda's AP.
        click(somchai.findViewById(R.id.bg_leave_list));
        click(row(activity, "Suda Staff").findViewById(R.id.bg_leave_list));
        swipeOpen((SwipeLayout) somchai.findViewById(R.id.swip_item));
        click(shown(activity, R.id.btn_submit));
        tap(dialogView(), "OK");
        waitUntil(() -> screenTexts(activity).contains("Leave approvals(1)"));
        assertEquals(Arrays.asList("WA", "AP"), Arrays.asList(status(al), status(suda)));
    }

    // ------------------------------------------------------------------------------------------

    /** The working day of the i-th sick-leave request of submitSickDays (Monday to Friday of the first weeks). */
    private static LocalDate day(int i) {
        // Skips weekends by adding 2 days per completed group of 5. For example, i = 4 gives
        // Friday (+4); i = 5 gives 5 + 2 = 7, the next Monday; i = 11 gives 11 + 4 = 15, the
        // Tuesday of the third week.
        return MONDAY.plusDays(i + i / 5 * 2);
    }

    /** E001 asks for n one-day sick leaves, one per working day; gives their ids in order. */
    private List<String> submitSickDays(int n) {
        List<String> ids = new ArrayList<>();
        // Each request covers a single day, so day(i) is both its start and its end.
        for (int i = 0; i < n; i++) ids.add(submit("E001", "SL", day(i), day(i), false));
        return ids;
    }

    /** Scrolls to the end and ticks the last day's row, scrolls back and ticks the first day's row, and approves. */
    private void tickFirstAndLast(MainActivity activity, int first, int last) {
        RecyclerView list = (RecyclerView) shown(activity, R.id.list_teamwork);
        // RecyclerView stops at its end, so an offset larger than the list reaches the last row.
        // The wait then makes sure that row is laid out before it is found.
        list.scrollBy(0, 10000);
        waitUntil(() -> findText(list, day(last).format(DMY)) != null);
        click(row(activity, day(last).format(DMY)).findViewById(R.id.bg_leave_list));
        // Scrolls back to the top the same way. The last row's tick must survive its view going
        // off screen.
        list.scrollBy(0, -10000);
        waitUntil(() -> findText(list, day(first).format(DMY)) != null);
        click(row(activity, day(first).format(DMY)).findViewById(R.id.bg_leave_list));
        click(shown(activity, R.id.btn_submit));
        tap(dialogView(), "OK");
    }

    /** Logs in as the manager M001 and opens the approvals tab, waiting for its count of requests. */
    private MainActivity openApprovals(int waiting) {
        MainActivity activity = loginAs("M001", "m001pass");
        click(activity.findViewById(R.id.tab_checklist_active));
        // The title's count confirms the list has loaded before the caller acts on it.
        waitUntil(() -> screenTexts(activity).contains("Leave approvals(" + waiting + ")"));
        return activity;
    }

    /** A finger down and up at (x, y) of the view. */
    private static void tap(View view, float x, float y) {
        // Both events share one down time, so they form a single gesture. The up event follows 50
        // ms later at the same point, which the view handles as a tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Scans the stub server's recorded requests for the id. It gives null when no request has that
     * id.
     */
    private String status(String id) {
        for (Request r : server.requests()) {
            if (r.id.equals(id)) return r.status;
        }
        return null;
    }

    /** The name and count of the sticky header drawn just above the row. */
    private static String header(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        // The header decoration is the list's first item decoration. Its header is looked up 1 px
        // above the row's top edge, where the sticky header for that row's group is drawn.
        View header = ((StickyHeaderDecoration) list.getItemDecorationAt(0)).findHeaderViewUnder(1, row.getTop() - 1);
        return ((TextView) header.findViewById(R.id.welfare_history_header)).getText() + " "
                + ((TextView) header.findViewById(R.id.welfare_history_header_count)).getText();
    }

    /** The shown approval row holding both texts. */
    private static View row(MainActivity activity, String... texts) {
        // Matches a direct child of a RecyclerView that is shown and whose visible texts include
        // every given text. The assertion message names the texts when no such row exists.
        View row = find(activity.getWindow().getDecorView(), v -> v.getParent() instanceof RecyclerView && v.isShown()
                && visibleTexts(v).containsAll(Arrays.asList(texts)));
        assertTrue(Arrays.toString(texts), row != null);
        return row;
    }

    /** Swipes the row open with the finger. */
    private void swipeOpen(SwipeLayout swipe) {
        swipeLeft(swipe);
        // Waits until the layout reports Open, so the buttons it hides are on screen before the
        // caller clicks them.
        waitUntil(() -> swipe.getOpenStatus() == SwipeLayout.Status.Open);
    }
}
