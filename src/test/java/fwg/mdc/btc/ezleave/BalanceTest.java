package fwg.mdc.btc.ezleave;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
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
    private static final LocalDate MONDAY =
            LocalDate.now().withDayOfYear(1).with(TemporalAdjusters.firstInMonth(DayOfWeek.MONDAY));

    @Test
    public void employeeSeesBalancesLessRequestsRefreshesAndLogsOut() throws Exception {
        submit("E001", "AL", MONDAY, MONDAY.plusDays(1), false);
        submit("E001", "SL", MONDAY.plusDays(2), MONDAY.plusDays(2), true);
        MainActivity activity = loginAs("E001", "e001pass");
        assertEquals(Arrays.asList("Paid leave", "Annual leave", "8:0:0", "10", "Sick leave", "29:4:0", "30",
                "Personal leave", "3:0:0", "3", "Unpaid leave", "Unpaid leave", "30:0:0", "30",
                "Unpaid half-day leave", "5:0:0", "5"), listTexts(activity));
        assertTrue(screenTexts(activity).contains("31/12/" + MONDAY.getYear()));
        assertFalse(activity.findViewById(R.id.bottomBar).isShown());

        submit("E001", "PL", MONDAY.plusDays(3), MONDAY.plusDays(3), false);
        pullToRefresh(activity);
        waitUntil(() -> listTexts(activity).contains("2:0:0"));
        assertEquals(Arrays.asList("Personal leave", "2:0:0", "3"), listTexts(activity).subList(7, 10));

        activity.findViewById(R.id.btn_cross).performClick();
        assertEquals(Arrays.asList("Log out", "Do you want to log out?", "OK"), dialogTexts());
        shownDialog().findViewById(R.id.btnOk).performClick();
        waitUntil(() -> activity.findViewById(R.id.btnLogin) != null && activity.findViewById(R.id.btnLogin).isShown());

        MainActivity relaunched = launch();
        assertTrue(relaunched.findViewById(R.id.btnLogin).isShown());
        assertEquals("", ((EditText) relaunched.findViewById(R.id.edtUser)).getText().toString());
    }

    @Test
    public void managerSeesTheBarWithWaitingRequestsAndItsTabsSwitch() throws Exception {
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
        View row = ((RecyclerView) activity.findViewById(R.id.list)).getChildAt(4);
        assertEquals("Unpaid half-day leave", visibleTexts(row).get(0));
        row.performClick();
        waitUntil(() -> activity.findViewById(R.id.title_leave_type) != null);
        assertEquals("Unpaid half-day leave", ((TextView) activity.findViewById(R.id.title_leave_type)).getText().toString());
        assertEquals("Unpaid leave", ((TextView) activity.findViewById(R.id.title_salary)).getText().toString());

        activity.onBackPressed();
        waitUntil(() -> activity.findViewById(R.id.list).isShown());
        activity.findViewById(R.id.btn_leave_history).performClick();
        waitUntil(() -> screenTexts(activity).contains(activity.getString(R.string.toolbar_title_leave_history)));
    }

    /** What the list shows from top to bottom: each group's header above its first row, then the rows' texts. */
    private static List<String> listTexts(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.list);
        List<String> texts = new ArrayList<>();
        if (list == null || list.getItemDecorationCount() == 0) return texts;
        StickyHeaderDecoration headers = (StickyHeaderDecoration) list.getItemDecorationAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View header = headers.findHeaderViewUnder(1, row.getY() - 1);
            if (header != null) texts.add(((TextView) header).getText().toString());
            texts.addAll(visibleTexts(row));
        }
        return texts;
    }

    /**
     * Drags the list down and lets go. Robolectric draws no frames, so the spinner's animation is ended here, as a
     * drawn frame would end it; the layout then tells the screen to refresh, and the screen reloads a second later.
     */
    private static void pullToRefresh(MainActivity activity) throws Exception {
        SwipeRefreshLayout layout = activity.findViewById(R.id.swipeRefreshLayout);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, 600, 0));
        assertTrue(layout.isRefreshing());
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getAnimation() != null) {
                java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(layout.getChildAt(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Asks the server for a leave, as the request screen does (POST multipart). */
    private void submit(String user, String type, LocalDate start, LocalDate end, boolean halfDay) throws Exception {
        DateTimeFormatter dmy = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        String[][] fields = {{"userid", user}, {"absenceid", type}, {"startdate", start.format(dmy)},
                {"enddate", end.format(dmy)}, {"halfdayflag", halfDay ? "Y" : "N"}};
        StringBuilder body = new StringBuilder();
        for (String[] field : fields) {
            body.append("--b\r\nContent-Disposition: form-data; name=\"").append(field[0]).append("\"\r\n\r\n")
                    .append(field[1]).append("\r\n");
        }
        body.append("--b--\r\n");
        HttpURLConnection connection = (HttpURLConnection)
                new URL(server.url() + "ezmobile/rest/upload/ez006/submitabsence").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        int stored = server.requests().size();
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        assertEquals(stored + 1, server.requests().size());
    }
}
