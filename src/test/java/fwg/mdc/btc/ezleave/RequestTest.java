/*
 * Covers the leave request form opened from a balance row on home. It picks dates, half days, a
 * reason and an attachment from the gallery or camera, then submits and checks what the test
 * server stored. Dates go through the real date picker, found by searching the fragment tree, and
 * text goes through an input connection. The gallery and camera are played through Robolectric
 * shadows that feed back activity results. After a submit, the home balance row is read again to
 * see the change.
 */
package fwg.mdc.btc.ezleave;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import fwg.mdc.btc.ezleave.stubs.server.Request;

import androidx.test.platform.app.InstrumentationRegistry;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RequestTest extends AppTest {
    /**
     * A two-day sick leave is stored as SL with status WA, 2 days and reason id R01; the
     * sick-leave balance row then reads 28:0:0.
     */
    @Test
    public void twoDayRequestIsStoredAsWaitingAndLowersTheHomeBalance() {
        MainActivity activity = loginAs("E001", "e001pass");
        openRequest(activity, "Sick leave");
        pickDate(activity, R.id.date_time_start, MONDAY);
        pickDate(activity, R.id.date_time_end, MONDAY.plusDays(1));
        waitUntil(() -> { // tapped again while the reasons have not arrived yet
            // The reason picker fragment carries the tag my_fragment; until it exists, each pass
            // taps the field again, and the wait ends when its dialog lists Fever.
            if (activity.getSupportFragmentManager().findFragmentByTag("my_fragment") == null)
                activity.findViewById(R.id.tv_leave_reason_dialog).performClick();
            return shownDialog() != null && findText(dialogView(), "Fever") != null;
        });
        tap(dialogView(), "Fever");
        type(activity, R.id.edt_leave_reason, "Flu, doctor's note follows");
        activity.findViewById(R.id.btn_confirm).performClick();
        // The confirmation names the type, both dates and the count: MONDAY through the next day
        // gives 2 days.
        waitUntil(() -> dialogTexts().toString().contains("Sick leave " + MONDAY.format(DMY) + " - "
                + MONDAY.plusDays(1).format(DMY) + " (2 days) sent for approval"));

        List<Request> stored = server.requests();
        assertEquals(1, stored.size());
        Request r = stored.get(0);
        // Fields are joined into one string, so a mismatch shows them all at once.
        assertEquals("E001 SL WA", r.userid + " " + r.absenceid + " " + r.status);
        assertEquals(MONDAY.format(DMY) + " " + MONDAY.plusDays(1).format(DMY), r.startdate + " " + r.enddate);
        assertEquals(2.0, r.days, 0);
        assertEquals("R01 Flu, doctor's note follows", r.reasonid + " " + r.remarks);

        shownDialog().findViewById(R.id.btnOk).performClick();
        waitUntil(() -> balanceRow(activity, "Sick leave") != null
                && visibleTexts(balanceRow(activity, "Sick leave")).contains("28:0:0"));
        // After dismissal the form is gone: btn_confirm is either removed or hidden.
        assertTrue(activity.findViewById(R.id.btn_confirm) == null || !activity.findViewById(R.id.btn_confirm).isShown());
    }

    /**
     * For this type, title_salary shows request_unpaid and no reason is asked. The switch hides
     * the end date and shows the half radios, and a half day on MONDAY is stored with both dates
     * equal and 0.5 days.
     */
    @Test
    public void halfDayOnAnXTypeIsStoredAsHalfADay() {
        MainActivity activity = loginAs("E001", "e001pass");
        openRequest(activity, "Unpaid half-day leave");
        assertEquals(activity.getString(R.string.request_unpaid), text(activity, R.id.title_salary));
        // The reason field is hidden only once the form settles, hence the wait.
        waitUntil(() -> !activity.findViewById(R.id.tv_leave_reason_dialog).isShown());

        activity.findViewById(R.id.switch_btn).performClick();
        assertFalse(activity.findViewById(R.id.date_time_end).isShown());
        assertTrue(activity.findViewById(R.id.radio_salary_second_half).isShown());
        activity.findViewById(R.id.radio_salary_second_half).performClick();
        activity.findViewById(R.id.switch_btn).performClick(); // all day, then half a day again:
        activity.findViewById(R.id.switch_btn).performClick(); // the second half stays chosen
        assertTrue(((RadioButton) activity.findViewById(R.id.radio_salary_second_half)).isChecked());
        pickDate(activity, R.id.date_time_start, MONDAY);
        activity.findViewById(R.id.btn_confirm).performClick();
        // A half day is counted as 0.5 in the confirmation.
        waitUntil(() -> dialogTexts().toString().contains("(0.5 day) sent for approval"));

        Request r = server.requests().get(0);
        assertEquals("UH " + MONDAY.format(DMY) + " " + MONDAY.format(DMY), r.absenceid + " " + r.startdate + " " + r.enddate);
        // The second-half choice is stored as halfday true, 0.5 days and halfperiod A.
        assertEquals("true 0.5 A", r.halfday + " " + r.days + " " + r.halfperiod);
    }

    /**
     * The server refuses the range for lack of balance, and then fails to connect once stopped.
     * Either way the form stays until btn_cancel, and nothing is stored.
     */
    @Test
    public void refusedOrFailedSubmitShowsWhyAndStaysUntilCancelled() {
        MainActivity activity = loginAs("E001", "e001pass");
        openRequest(activity, "Annual leave");
        waitUntil(() -> !activity.findViewById(R.id.tv_leave_reason_dialog).isShown());
        // For Annual leave the switch turns on without showing the half-day radios.
        activity.findViewById(R.id.switch_btn).performClick();
        assertTrue(((Switch) activity.findViewById(R.id.switch_btn)).isChecked());
        assertFalse(activity.findViewById(R.id.radio_salary_first_half).isShown());

        pickDate(activity, R.id.date_time_start, MONDAY);
        pickDate(activity, R.id.date_time_end, MONDAY.plusDays(14));
        // Reopening the start picker shows the day already picked; DatePicker counts months from
        // 0, so one is added before comparing.
        DatePickerDialog again = openPicker(activity, R.id.date_time_start);
        assertEquals(MONDAY.getDayOfMonth() + "/" + MONDAY.getMonthValue(),
                again.getDatePicker().getDayOfMonth() + "/" + (again.getDatePicker().getMonth() + 1));
        again.cancel();
        // MONDAY through 14 days later is counted as 11 days asked, against 10 days left in
        // MONDAY's year.
        activity.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> dialogTexts().toString().contains("Not enough Annual leave left in " + MONDAY.getYear()
                + ": 10 days left, 11 days asked"));
        shownDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(activity.findViewById(R.id.btn_confirm).isShown());

        // With the server stopped, the submit fails with ConnectException and the form stays
        // again.
        server.stop();
        activity.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> dialogTexts().toString().contains("ConnectException"));
        shownDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(activity.findViewById(R.id.btn_confirm).isShown());

        // Cancelling returns home with the annual balance still at 10:0:0, and the server holds no
        // request.
        activity.findViewById(R.id.btn_cancel).performClick();
        waitUntil(() -> balanceRow(activity, "Annual leave") != null);
        assertTrue(visibleTexts(balanceRow(activity, "Annual leave")).contains("10:0:0"));
        assertTrue(server.requests().isEmpty());
    }

    /**
     * The picture is chosen through an ACTION_PICK for result. The activity is paused, the JPEG
     * bytes are registered for the content URI, and the result is returned before the activity
     * resumes.
     */
    @Test
    public void galleryImageOpensFullScreenAndIsSentAsAttachfile() {
        MainActivity activity = loginAs("E001", "e001pass");
        openRequest(activity, "Sick leave");
        pickDate(activity, R.id.date_time_start, MONDAY);
        pickDate(activity, R.id.date_time_end, MONDAY.plusDays(1));

        activity.findViewById(R.id.img_leave_file).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity); // the gallery covers the app, then gives the picture back
        Uri uri = Uri.parse("content://media/external/images/media/leave_note.jpg");
        byte[] jpeg = jpeg();
        // The supplier makes a new stream over the same bytes each time the URI is opened.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(uri));
        instrumentation.callActivityOnResume(activity);
        waitUntil(() -> activity.findViewById(R.id.title_leave_file_name).isShown());
        // The shown file name is the last path segment of the content URI.
        assertEquals("leave_note.jpg", text(activity, R.id.title_leave_file_name));

        // Tapping the name opens the full-screen viewer, a SubsamplingScaleImageView; btn_cross
        // returns to the form.
        activity.findViewById(R.id.title_leave_file_name).performClick();
        waitUntil(() -> activity.findViewById(R.id.imgFullScreen) != null && activity.findViewById(R.id.imgFullScreen).isShown());
        assertTrue(activity.findViewById(R.id.imgFullScreen) instanceof SubsamplingScaleImageView);
        shown(activity, R.id.btn_cross).performClick();
        waitUntil(() -> activity.findViewById(R.id.btn_confirm) != null && activity.findViewById(R.id.btn_confirm).isShown());

        activity.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> dialogTexts().toString().contains("sent for approval"));
        Request r = server.requests().get(0);
        assertEquals(MONDAY.format(DMY) + " " + MONDAY.plusDays(1).format(DMY), r.startdate + " " + r.enddate);
        byte[] sent = r.attachment;
        assertNotNull(sent);
        // The first two bytes must be the JPEG start marker. Formatter prints a negative byte
        // under %x as its unsigned value, so 0xFF gives ff.
        assertEquals("ffd8", String.format("%02x%02x", sent[0], sent[1]));
    }

    /**
     * A camera activity is registered so the capture intent resolves. Tapping the photo button
     * first asks for CAMERA, and the capture starts only after the grant is reported.
     */
    @Test
    public void cameraPhotoIsTakenOnceThePermissionIsGrantedAndIsSent() {
        MainActivity activity = loginAs("E001", "e001pass");
        openRequest(activity, "Sick leave");
        pickDate(activity, R.id.date_time_start, MONDAY);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        activity.findViewById(R.id.img_leave_photo).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(activity).getNextStartedActivityForResult(); // the system's permission dialog
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Intent photo = new Intent();
        // The camera hands its picture back as a Bitmap in the data extra; the app names it IMG_
        // with an eight-digit and a six-digit group, and sends it as JPEG.
        photo.putExtra("data", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, photo);
        waitUntil(() -> activity.findViewById(R.id.title_leave_file_name).isShown());
        assertTrue(text(activity, R.id.title_leave_file_name).matches("IMG_\\d{8}_\\d{6}\\.jpg"));

        activity.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> dialogTexts().toString().contains("sent for approval"));
        byte[] sent = server.requests().get(0).attachment;
        assertNotNull(sent);
        assertEquals("ffd8", String.format("%02x%02x", sent[0], sent[1]));
    }

    /**
     * Recreating the activity while the start-date picker is open must leave the form shown on the
     * new activity, with no picker up.
     */
    @Test
    public void turningThePhoneWhileTheDatePickerIsOpenKeepsTheAppRunning() {
        MainActivity activity = loginAs("E001", "e001pass");
        openRequest(activity, "Sick leave");
        openPicker(activity, R.id.date_time_start);
        activity.recreate();
        waitUntil(() -> true);
        // The first activity the lifecycle monitor reports as RESUMED is taken as the rebuilt one.
        MainActivity turned = (MainActivity) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        waitUntil(() -> screenTexts(turned).contains("Sick leave"));
        assertTrue(shownPicker(turned.getSupportFragmentManager()) == null);
    }

    // ------------------------------------------------------------------------------- helpers

    /** Taps the balance row of the leave type (swiping the list up until it shows) and waits for the request screen. */
    private void openRequest(MainActivity activity, String type) {
        // Each pass scrolls the list 100 pixels until the balance row is among the laid-out
        // children.
        waitUntil(() -> {
            if (balanceRow(activity, type) != null) return true;
            activity.findViewById(R.id.list).scrollBy(0, 100); // the user swipes the list up
            return false;
        });
        balanceRow(activity, type).performClick();
        waitUntil(() -> activity.findViewById(R.id.btn_confirm) != null && activity.findViewById(R.id.btn_confirm).isShown());
        // The form's title must match the type that was tapped.
        assertEquals(type, ((TextView) activity.findViewById(R.id.title_leave_type)).getText().toString());
    }

    /** The click target (layout_list) of the shown balance row holding the type's name. */
    private static View balanceRow(MainActivity activity, String type) {
        // Returns null when the list is missing or hidden. Only attached children are scanned, so
        // a row off screen is not found until it is scrolled in.
        View list = activity.findViewById(R.id.list);
        if (list == null || !list.isShown()) return null;
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View target = rows.getChildAt(i).findViewById(R.id.layout_list);
            if (target != null && visibleTexts(target).contains(type)) return target;
        }
        return null;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types into the field through its input connection, as the keyboard does. */
    private static void type(MainActivity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        // The field takes focus first; commitText with 1 leaves the cursor after the inserted
        // text.
        field.requestFocus();
        field.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    /** A small picture as JPEG bytes, as a gallery provider would serve it. */
    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8 by 6 bitmap compressed as JPEG at quality 90.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Picks the day in the date field's picker as the user would. */
    private void pickDate(MainActivity activity, int field, LocalDate day) {
        DatePickerDialog dialog = openPicker(activity, field);
        // updateDate takes a month counted from 0, hence the minus one; the positive button
        // confirms, and the wait ends once no picker is shown.
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shownPicker(activity.getSupportFragmentManager()) == null);
    }

    /** Touches the date field as a finger would, and gives the date picker the screen shows. */
    private DatePickerDialog openPicker(MainActivity activity, int field) {
        View v = activity.findViewById(field);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same instant and point make a tap; once the picker shows, its
        // DatePickerDialog is taken from the fragment.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        waitUntil(() -> shownPicker(activity.getSupportFragmentManager()) != null);
        return (DatePickerDialog) shownPicker(activity.getSupportFragmentManager()).getDialog();
    }

    private static DialogFragment shownPicker(FragmentManager fm) {
        // Searches depth first through each fragment and its child manager for a
        // DatePickerLeaveDialog whose dialog is showing; gives null when there is none.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof fwg.mdc.btc.ezleave.dialog.DatePickerLeaveDialog && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) return (DialogFragment) f;
            DialogFragment inner = shownPicker(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }
}
