/*
 * Drives the leave-history screen through the UI against the server held in `server`. Requests are
 * seeded with submit or with direct HTTP calls through send, then the history is opened after
 * logging in, and rows are swiped, cancelled or searched. Every check reads the newest fragment's
 * view through top, so these helpers depend on the screen under test being the last fragment
 * added. The filter label, such as "Waiting(2)", carries the tab name and its count. After each
 * cancel, the status stored on the server is compared.
 */
package fwg.mdc.btc.ezleave;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.obmerex.core.system.systemInfo;

import fwg.mdc.btc.ezleave.stubs.server.Request;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HistoryTest extends AppTest {
    /**
     * Current calendar year as text; the expected period from 01/01 to 31/12 and the year picked
     * in the search are both built from it.
     */
    private static final String YEAR = String.valueOf(LocalDate.now().getYear());

    @Test
    public void historyListsRequestsCancelsOneAndSearchesByTypeAndYear() throws Exception {
        // Two one-day requests on consecutive days, so the All tab counts 2 and each row shows "1
        // day".
        submit("E001", "AL", MONDAY, MONDAY, false);
        submit("E001", "PL", MONDAY.plusDays(1), MONDAY.plusDays(1), false);
        MainActivity activity = openHistory();
        assertEquals("All(2)", filterText(activity));
        // The top screen's texts hold the year's period plus each row's type name, date and
        // duration.
        List<String> texts = visibleTexts(top(activity));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("01/01/" + YEAR, "31/12/" + YEAR, "Annual leave",
            MONDAY.format(DMY), "Personal leave", MONDAY.plusDays(1).format(DMY), "1 day")));

        // Neither request has been decided, so the Waiting tab still counts both.
        tapTab(activity, R.id.navigation_leave_wait);
        assertEquals("Waiting(2)", filterText(activity));
        // Row 0 is the annual-leave request; its confirm dialog names the type, then start and end
        // dates joined by a tab and a dash.
        cancelRow(activity, 0);
        assertEquals(Arrays.asList("Cancel this leave?", "Annual leave\n" + MONDAY.format(DMY) + "\t-" + MONDAY.format(DMY),
            "Cancel", "OK"), dialogTexts());
        // The first OK confirms and the second dismisses the result notice; only after that does
        // the label drop to Waiting(1).
        tap(dialogView(), "OK");
        waitUntil(() -> dialogTexts().contains("Leave request cancelled"));
        tap(dialogView(), "OK");
        waitUntil(() -> filterText(activity).equals("Waiting(1)"));
        // The server keeps the cancelled request and gives it status CN; index 0 is the first
        // request submitted.
        assertEquals("CN", server.requests().get(0).status);
        texts = visibleTexts(top(activity));
        assertTrue(texts.toString(), texts.contains("Personal leave") && !texts.contains("Annual leave"));
        // The cancelled request is counted under the Rejected tab, so its count is 1.
        tapTab(activity, R.id.navigation_leave_reject);
        assertEquals("Rejected(1)", filterText(activity));
        tapTab(activity, R.id.navigation_leave_approve);
        // With nothing approved, the label shows no count and the list shows "No data found".
        assertEquals("Approved", filterText(activity));
        assertTrue(visibleTexts(top(activity)).contains("No data found"));

        // The first tap on btn_search opens the search form; the second tap, after a type and a
        // year are picked, runs the search, and its one match is listed under the All label.
        top(activity).findViewById(R.id.btn_search).performClick();
        waitUntil(() -> top(activity).findViewById(R.id.tv_type_leave_dialog) != null);
        pick(activity, R.id.tv_type_leave_dialog, "Personal leave");
        pick(activity, R.id.tv_year_dialog, YEAR);
        top(activity).findViewById(R.id.btn_search).performClick();
        waitUntil(() -> filterText(activity).equals("All(1)"));
        texts = visibleTexts(top(activity));
        assertTrue(texts.toString(), texts.contains("Personal leave") && !texts.contains("Annual leave"));
    }

    /**
     * Submitting the empty search form asks for a year first; with only the year chosen it asks
     * for the type, and the form stays open.
     */
    @Test
    public void searchAsksForAYearThenForAType() {
        MainActivity activity = openHistory();
        top(activity).findViewById(R.id.btn_search).performClick();
        waitUntil(() -> top(activity).findViewById(R.id.tv_type_leave_dialog) != null);
        top(activity).findViewById(R.id.btn_search).performClick();
        assertTrue(dialogTexts().contains("Please select a year."));
        // Dismissing the notice first means the next dialog looked up is the year picker.
        dialogView().findViewById(R.id.btnOk).performClick();
        pick(activity, R.id.tv_year_dialog, YEAR);
        top(activity).findViewById(R.id.btn_search).performClick();
        assertTrue(dialogTexts().contains("Please select a leave type."));
        assertTrue(top(activity).findViewById(R.id.tv_type_leave_dialog).isShown());
    }

    /**
     * There is no assertion: the test ends once the rebuilt activity shows its home list.
     */
    @Test
    public void searchScreenRebuiltByTheSystemComesBackHome() {
        MainActivity activity = openHistory();
        top(activity).findViewById(R.id.btn_search).performClick();
        waitUntil(() -> top(activity).findViewById(R.id.tv_type_leave_dialog) != null);
        activity.recreate(); // e.g. the system's language changed
        // The wait ends once systemInfo.getMainActivity stops returning the old activity; the
        // value it then returns is used as the rebuilt one.
        waitUntil(() -> systemInfo.getMainActivity() != activity);
        MainActivity again = (MainActivity) systemInfo.getMainActivity();
        waitUntil(() -> again.findViewById(R.id.list) != null && again.findViewById(R.id.list).isShown());
    }

    /**
     * Back is pressed right after the history fragment is added, while its load may still be under
     * way, and then the history is opened again. Errors RxJava routes to its plugin handler are
     * collected, and the list must stay empty.
     */
    @Test
    public void leavingTheHistoryBeforeItArrivesThenOpeningItAgain() {
        List<Throwable> crashes = new ArrayList<>(); // what RxJava hands on would end the app on a device
        RxJavaPlugins.setErrorHandler(crashes::add);
        MainActivity activity = loginAs("E001", "e001pass");
        activity.findViewById(R.id.btn_leave_history).performClick();
        // Runs the add at once, so the back press leaves a history screen that really exists.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        openHistory(activity);
        // The handler is reset before the assertion, so the collecting handler is removed even
        // when the list is not empty.
        RxJavaPlugins.reset();
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void cancelRefusedByTheServerShowsItsReason() throws Exception {
        submit("E001", "AL", MONDAY, MONDAY, false);
        MainActivity activity = openHistory();
        tapTab(activity, R.id.navigation_leave_wait);
        // Meanwhile the request is cancelled elsewhere, so the row the user sees is stale.
        send("ezmobile/rest/handler/ez006/cancelabsence?userid=E001&language=EN&absenceid=AL&yearly=" + YEAR
            + "&absencedate=" + MONDAY.format(DMY), null, null);
        // The row was loaded before the outside cancel, so the app still offers it; the server
        // refuses and quotes the stored status CN in its reason.
        cancelRow(activity, 0);
        tap(dialogView(), "OK");
        waitUntil(() -> dialogTexts().contains("This request cannot be cancelled: it is cancelled (CN)"));
        dialogView().findViewById(R.id.btnOk).performClick();
        // Right after dismissal the label still reads Waiting(1), so the stale row is still
        // listed.
        assertEquals("Waiting(1)", filterText(activity));
        assertEquals("CN", server.requests().get(0).status);
    }

    /**
     * Manager M001 approves the first request and denies the second in one submitapproveall call.
     * The denied row answers a cancel with a notice at once, while cancelling the approved row is
     * sent on for approval.
     */
    @Test
    public void deniedRowShowsTheNoticeAndApprovedRowAsksForCancellation() throws Exception {
        submit("E001", "AL", MONDAY, MONDAY, false);
        submit("E001", "PL", MONDAY.plusDays(1), MONDAY.plusDays(1), false);
        List<Request> stored = server.requests();
        // The form body holds approver plus approvelist, a URL-encoded JSON array of two entries
        // built by decision.
        send("ezmobile/rest/handler/ez008/submitapproveall", "application/x-www-form-urlencoded",
            "approver=M001&approvelist=" + URLEncoder.encode("[" + decision(stored.get(0), "AP") + ","
                + decision(stored.get(1), "DN") + "]", "UTF-8"));
        MainActivity activity = openHistory();
        // Row 1 on the All tab is the denied request; its cancel shows a notice with no confirm
        // step, and the stored status stays DN.
        cancelRow(activity, 1);
        assertEquals(Arrays.asList("สำเร็จ", "ไม่สามารถยกเลิกได้ เนื่องจากคุณปฎิเสธ", "OK"), dialogTexts());
        tap(dialogView(), "OK");
        assertEquals("DN", server.requests().get(1).status);

        tapTab(activity, R.id.navigation_leave_approve);
        assertEquals("Approved(1)", filterText(activity));
        cancelRow(activity, 0);
        tap(dialogView(), "OK");
        waitUntil(() -> dialogTexts().contains("Cancellation sent for approval"));
        tap(dialogView(), "OK");
        // The approved request leaves the Approved tab, and its stored status becomes WC rather
        // than CN.
        waitUntil(() -> filterText(activity).equals("Approved"));
        assertTrue(visibleTexts(top(activity)).contains("No data found"));
        assertEquals("WC", server.requests().get(0).status);
    }

    /**
     * Manager M001 goes through the checklist tab's leave search and the team list into that
     * history. Swiping a row there leaves it closed, so its cancel button cannot be reached.
     */
    @Test
    public void aTeamMembersHistoryOpenedByTheirManagerCannotBeSwipedToCancel() {
        submit("E001", "AL", MONDAY, MONDAY, false);
        submit("E002", "AL", MONDAY, MONDAY, false);
        MainActivity activity = loginAs("M001", "m001pass");
        click(activity.findViewById(R.id.tab_checklist_active));
        waitUntil(() -> shown(activity, R.id.btn_leave_searching) != null);
        click(shown(activity, R.id.btn_leave_searching));
        waitUntil(() -> shown(activity, R.id.re_teamwork) != null);
        click(shown(activity, R.id.re_teamwork));
        waitUntil(() -> top(activity).findViewById(R.id.btn_leave_history) != null);
        click(top(activity).findViewById(R.id.btn_leave_history));
        // The wait also needs at least one row laid out, because the swipe acts on position 0.
        waitUntil(() -> top(activity).findViewById(R.id.rc_notification_screen) != null
            && ((RecyclerView) top(activity).findViewById(R.id.rc_notification_screen)).getChildCount() > 0);

        RecyclerView list = top(activity).findViewById(R.id.container).findViewById(R.id.rc_notification_screen);
        SwipeLayout swipe = (SwipeLayout) list.getLayoutManager().findViewByPosition(0);
        swipeLeft(swipe);
        // The condition holds at once, so the status is read after a single pass of waitUntil.
        waitUntil(() -> true);
        assertEquals(SwipeLayout.Status.Close, swipe.getOpenStatus());
    }

    /**
     * Builds one approvelist entry for user E001 from a stored request's absenceid and id; flag is
     * the decision code, AP or DN here.
     */
    private static String decision(Request r, String flag) {
        return "{\"userid\":\"E001\",\"absenceid\":\"" + r.absenceid + "\",\"approveid\":\"" + r.id
            + "\",\"approvalflag\":\"" + flag + "\"}";
    }

    private MainActivity openHistory() {
        return openHistory(loginAs("E001", "e001pass"));
    }

    /**
     * Used on its own when a test must log in and act before the history opens. It returns once
     * rc_notification_screen exists on the top screen, whose rows may still be loading.
     */
    private MainActivity openHistory(MainActivity activity) {
        activity.findViewById(R.id.btn_leave_history).performClick();
        waitUntil(() -> top(activity).findViewById(R.id.rc_notification_screen) != null);
        return activity;
    }

    /** Calls the server directly (a GET when there is no body), as another client would. */
    private void send(String path, String type, String body) throws Exception {
        // path has no leading slash and is appended straight to server.url().
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        // setDoOutput makes HttpURLConnection send a POST; the body is written as UTF-8 before the
        // answer is read.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reading the input stream completes the call, and getInputStream throws on an error
        // status. The JSON must carry errorcode "0", or the assertion fails and shows the answer.
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(answer, answer.contains("\"errorcode\":\"0\""));
    }

    /** The view of the screen on top (the last fragment added to the activity). */
    private static View top(MainActivity activity) {
        // An empty fragment list makes get(-1) throw, and a fragment with no view gives null.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView();
    }

    private static String filterText(MainActivity activity) {
        TextView filter = top(activity).findViewById(R.id.tv_filter_leave_type);
        // Gives an empty string when the top screen has no filter label, so waits that compare the
        // label just keep waiting.
        return filter == null ? "" : filter.getText().toString();
    }

    private void tapTab(MainActivity activity, int tab) {
        // The tab id is looked up on the top screen; the condition holds at once, so one pass runs
        // before the label is read.
        top(activity).findViewById(tab).performClick();
        waitUntil(() -> true);
    }

    /** Opens a picker of the search screen and taps one of its rows. */
    private void pick(MainActivity activity, int picker, String row) {
        // Waits until a dialog is up and contains the row's text, because the picker's rows may
        // arrive later.
        top(activity).findViewById(picker).performClick();
        waitUntil(() -> shownDialog() != null && findText(dialogView(), row) != null);
        tap(dialogView(), row);
    }

    /** Swipes a history row open and taps its cancel button. */
    private void cancelRow(MainActivity activity, int row) {
        // The recycler is looked up under container. row is an adapter position that must be laid
        // out, or findViewByPosition returns null; open(false) opens the swipe with no animation,
        // so delete_btn can be clicked at once.
        RecyclerView list = top(activity).findViewById(R.id.container).findViewById(R.id.rc_notification_screen);
        SwipeLayout swipe = (SwipeLayout) list.getLayoutManager().findViewByPosition(row);
        swipe.open(false);
        swipe.findViewById(R.id.delete_btn).performClick();
        waitUntil(() -> shownDialog() != null);
    }
}
