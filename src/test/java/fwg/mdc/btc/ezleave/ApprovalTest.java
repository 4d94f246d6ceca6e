package fwg.mdc.btc.ezleave;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.daimajia.swipe.SwipeLayout;

import fwg.mdc.btc.ezleave.stubs.server.Request;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On a tall screen, so that every row of the approval list is laid out. */
@Config(qualifiers = "w360dp-h1400dp")
public class ApprovalTest extends AppTest {
    /** The first Monday of January of the current year: a working day whatever day the tests run. */
    private static final LocalDate MONDAY = LocalDate.now().withDayOfYear(1).with(TemporalAdjusters.firstInMonth(DayOfWeek.MONDAY));

    @Test
    public void managerApprovesAndRejectsTheTeamsRequestsAndSearchesTheTeam() {
        String al = submit("E001", "AL", MONDAY);
        String pl = submit("E001", "PL", MONDAY.plusDays(1));
        String suda = submit("E002", "AL", MONDAY);
        MainActivity activity = loginAs("M001", "m001pass");
        waitUntil(() -> visibleTexts(activity.findViewById(R.id.tab_checklist_active)).contains("3"));

        click(activity.findViewById(R.id.tab_checklist_active));
        waitUntil(() -> screenTexts(activity).contains("Leave approvals(3)"));
        assertEquals("Somchai Staff 2", header(row(activity, "Annual leaveP", "Somchai Staff")));
        assertEquals("Suda Staff 1", header(row(activity, "Annual leaveP", "Suda Staff")));

        click(row(activity, "Annual leaveP", "Somchai Staff").findViewById(R.id.bg_leave_list));
        click(shown(activity, R.id.btn_submit));
        assertEquals(Arrays.asList("Approve the selected leave requests?", "Cancel", "OK"), dialogTexts());
        tapDialog("OK");
        waitUntil(() -> screenTexts(activity).contains("Leave approvals(2)"));
        assertEquals("AP", status(al));

        click(row(activity, "Annual leaveP", "Suda Staff").findViewById(R.id.bg_leave_list));
        click(shown(activity, R.id.btn_reject));
        assertEquals(Arrays.asList("Reject this leave request?", "Cancel", "OK"), dialogTexts());
        tapDialog("OK");
        waitUntil(() -> screenTexts(activity).contains("Leave approvals(1)"));
        assertEquals("DN", status(suda));

        View last = row(activity, "Personal leaveP", "Somchai Staff");
        swipeOpen((SwipeLayout) last.findViewById(R.id.swip_item));
        click(last.findViewById(R.id.bt_not_approve));
        assertEquals(Arrays.asList("Reject this leave request?", "Cancel", "OK"), dialogTexts());
        tapDialog("OK");
        waitUntil(() -> screenTexts(activity).contains("No leave request is waiting for approval"));
        assertEquals("DN", status(pl));

        click(shown(activity, R.id.btn_leave_searching));
        waitUntil(() -> screenTexts(activity).containsAll(Arrays.asList("Somchai Staff", "Suda Staff")));
        ((EditText) shown(activity, activity.getResources().getIdentifier("android:id/search_src_text", null, null))).setText("sud");
        waitUntil(() -> !screenTexts(activity).contains("Somchai Staff"));
        assertTrue(screenTexts(activity).contains("Suda Staff"));
        click(shown(activity, R.id.re_teamwork));
        waitUntil(() -> shown(activity, R.id.txt_head_name) != null
                && "Suda Staff".equals(((TextView) shown(activity, R.id.txt_head_name)).getText().toString()));
    }

    @Test
    public void tappingAGroupHeaderOpensThatEmployeesBalance() {
        submit("E001", "AL", MONDAY);
        submit("E002", "AL", MONDAY);
        MainActivity activity = openApprovals(2);

        View row = row(activity, "Suda Staff");
        RecyclerView list = (RecyclerView) row.getParent();
        tap(list, 10, row.getTop() - 2);
        waitUntil(() -> shown(activity, R.id.txt_head_name) != null);
        assertEquals("Suda Staff", ((TextView) shown(activity, R.id.txt_head_name)).getText().toString());
    }

    @Test
    public void tickingAllOrSomeRowsShowsTheButtonsAndApprovesOnlyTheTickedOnes() {
        String al = submit("E001", "AL", MONDAY);
        String pl = submit("E001", "PL", MONDAY.plusDays(1));
        String suda = submit("E002", "AL", MONDAY);
        MainActivity activity = openApprovals(3);

        click(shown(activity, R.id.checkbox_all_teamwork));
        assertTrue(shown(activity, R.id.btn_submit) != null && shown(activity, R.id.btn_reject) != null);
        click(shown(activity, R.id.checkbox_all_teamwork));
        assertNull(shown(activity, R.id.layout_btn));

        click(shown(activity, R.id.checkbox_all_teamwork));
        click(row(activity, "Suda Staff").findViewById(R.id.bg_leave_list));
        click(shown(activity, R.id.btn_submit));
        tapDialog("OK");
        waitUntil(() -> screenTexts(activity).contains("Leave approvals(1)"));
        assertEquals(Arrays.asList("AP", "AP", "WA"), Arrays.asList(status(al), status(pl), status(suda)));

        View last = row(activity, "Suda Staff").findViewById(R.id.bg_leave_list);
        click(last);
        assertTrue(shown(activity, R.id.btn_submit) != null);
        click(last);
        assertNull(shown(activity, R.id.layout_btn));
    }

    @Test
    public void offlineLoadRetriesFromItsDialogAndAFailedSubmitSaysSo() {
        submit("E001", "AL", MONDAY);
        MainActivity activity = loginAs("M001", "m001pass");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(activity.findViewById(R.id.tab_checklist_active));
        waitUntil(() -> dialogTexts().contains("No internet connection. Please check your network and try again."));
        shadowOf(cm).setActiveNetworkInfo(online);
        click(find(shownDialog().getWindow().getDecorView(), v -> v.getId() == R.id.btnOk));
        waitUntil(() -> screenTexts(activity).contains("Leave approvals(1)"));

        click(row(activity, "Somchai Staff").findViewById(R.id.bg_leave_list));
        server.stop();
        click(shown(activity, R.id.btn_submit));
        tapDialog("OK");
        waitUntil(() -> dialogTexts().contains("The approvals could not be sent"));
        assertEquals("Close", dialogTexts().get(dialogTexts().size() - 1));
    }

    @Test
    public void teamSearchFindsAMemberByUserId() {
        MainActivity activity = loginAs("M001", "m001pass");
        click(activity.findViewById(R.id.tab_checklist_active));
        waitUntil(() -> shown(activity, R.id.btn_leave_searching) != null);
        click(shown(activity, R.id.btn_leave_searching));
        waitUntil(() -> screenTexts(activity).containsAll(Arrays.asList("Somchai Staff", "Suda Staff")));

        ((EditText) shown(activity, activity.getResources().getIdentifier("android:id/search_src_text", null, null))).setText("E002");
        waitUntil(() -> !screenTexts(activity).contains("Somchai Staff"));
        assertTrue(screenTexts(activity).contains("Suda Staff"));
    }

    // ------------------------------------------------------------------------------------------

    /** Logs in as the manager M001 and opens the approvals tab, waiting for its count of requests. */
    private MainActivity openApprovals(int waiting) {
        MainActivity activity = loginAs("M001", "m001pass");
        click(activity.findViewById(R.id.tab_checklist_active));
        waitUntil(() -> screenTexts(activity).contains("Leave approvals(" + waiting + ")"));
        return activity;
    }

    /** Taps the view, then lets the screen settle as it would before the user's next tap. */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A finger down and up at (x, y) of the view. */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Sends a one-day request for the user through the server's own endpoint; gives its id. */
    private String submit(String user, String type, LocalDate day) {
        String date = day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        String[] fields = {"site", "C01", "userid", user, "language", "EN", "absenceid", type, "yearly",
                String.valueOf(day.getYear()), "alldayflag", "Y", "startdate", date, "enddate", date, "reasonid", "",
                "remarks", "", "halfdayflag", "N", "halfperiod", "", "starttime", "", "endtime", ""};
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append("--b\r\nContent-Disposition: form-data; name=\"").append(fields[i]).append("\"\r\n\r\n")
                    .append(fields[i + 1]).append("\r\n");
        }
        body.append("--b--\r\n");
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
        return requests.get(requests.size() - 1).id;
    }

    private String status(String id) {
        for (Request r : server.requests()) {
            if (r.id.equals(id)) return r.status;
        }
        return null;
    }

    /** The name and count of the sticky header drawn just above the row. */
    private static String header(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        View header = ((StickyHeaderDecoration) list.getItemDecorationAt(0)).findHeaderViewUnder(1, row.getTop() - 1);
        return ((TextView) header.findViewById(R.id.welfare_history_header)).getText() + " "
                + ((TextView) header.findViewById(R.id.welfare_history_header_count)).getText();
    }

    /** The shown view with this id. */
    private static View shown(MainActivity activity, int id) {
        return find(activity.getWindow().getDecorView(), v -> v.getId() == id && v.isShown());
    }

    /** The shown approval row holding both texts. */
    private static View row(MainActivity activity, String... texts) {
        View row = find(activity.getWindow().getDecorView(), v -> v.getParent() instanceof RecyclerView && v.isShown()
                && visibleTexts(v).containsAll(Arrays.asList(texts)));
        assertTrue(Arrays.toString(texts), row != null);
        return row;
    }

    private static View find(View view, java.util.function.Predicate<View> test) {
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void tapDialog(String label) {
        click(find(shownDialog().getWindow().getDecorView(), v -> v instanceof TextView && label.equals(((TextView) v).getText().toString())));
    }

    /** Drags the row's surface to the left with the finger, as a user swipes. */
    private void swipeOpen(SwipeLayout swipe) {
        long t = SystemClock.uptimeMillis();
        float y = swipe.getHeight() / 2f;
        float x = swipe.getWidth() - 10;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
        waitUntil(() -> swipe.getOpenStatus() == SwipeLayout.Status.Open);
    }
}
