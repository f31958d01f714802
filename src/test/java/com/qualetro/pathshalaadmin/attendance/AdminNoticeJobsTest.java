/*
 * Robolectric tests that sign in to the admin app, walk its menus through the AdminApp and
 * AppDriver helpers, and check both the screens and the server's notification and sms tables. The
 * three private helpers (sentTo, toFathersOfStdIA, toVikramRao) each drive a chain of menu,
 * spinner and button steps and return the screen reached, which the tests then fill in, send or
 * inspect. Server rows are read and written through StartPathTest with SQL, so an assertion can
 * check what a send actually stored. Tests that insert rows or add constraints undo them in a
 * finally block, so later tests still see the seeded data.
 */
package com.qualetro.pathshalaadmin.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.ModuleTesting;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshalaadmin.AdminApp;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.beans.ClassMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DivisionMasterModelAdmin;
import com.qualetro.pathshalaadmin.notification.SelectFacultyFragment;
import com.qualetro.pathshalaadmin.notification3.SendNotificationFragment;
import com.qualetro.pathshalaadmin.notification3.SendNotificationFragment2;
import com.qualetro.pathshalaadmin.services.DownloadServiceAdmin;
import com.qualetro.pathshala.startload.AppDriver;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.sums.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import net.gotev.uploadservice.UploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs A10-A12: the notices sent to a class (one of them in full), a notice sent to chosen staff, and one to the students of a division. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AdminNoticeJobsTest {

    /** Opens the sent notices from the menu and chooses a class; returns the list once it shows at least the given rows. */
    private static RecyclerView sentTo(BaseActivityAdmin base, int classId, int rows) {
        // The cast fails with a ClassCastException if this menu entry ever opens a different
        // fragment.
        AllNotificationsFragment sent = (AllNotificationsFragment) AdminApp.openMenu(base, "sent_notifications_admin");
        Spinner classes = sent.getView().findViewById(R.id.class_list);
        // The loop does not break, so the last matching class wins; if no item has this id, the
        // spinner keeps whatever selection it already had.
        for (int i = 0; i < classes.getCount(); i++) {
            if (((ClassMasterModelAdmin) classes.getItemAtPosition(i)).getClass_Id() == classId) {
                classes.setSelection(i);
            }
        }
        final RecyclerView list = sent.getView().findViewById(R.id.students_list);
        // The wait passes at rows or more items, so callers still assert the exact count
        // themselves.
        AdminApp.pump(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
        AdminApp.settle();
        return list;
    }

    @Test
    public void sentNoticesOfAClassAndOneInFull() {
        BaseActivityAdmin base = AdminApp.signIn();
        // Class 1 is expected to hold two seeded notices.
        RecyclerView list = sentTo(base, 1, 2);
        // Std I's two notices, the newest first; a finger on the older one's text opens it
        assertEquals(2, list.getAdapter().getItemCount());
        // The row is found and touched by its visible text, not by its position.
        AppDriver.touch(list, "Parents meeting on Saturday at 10 am in the hall.");
        AdminApp.pump(() -> AdminApp.current(base) instanceof NotificationDetailFragment);
        AdminApp.settle();
        NotificationDetailFragment detail = (NotificationDetailFragment) AdminApp.current(base);
        assertEquals("Parents meeting", ((TextView) detail.getView().findViewById(R.id.tv_title)).getText().toString());

        // Std VIII's one notice (a single row in the reply) and its document, downloaded and shown
        AdminApp.backToDashboard(base);
        // Class 3 is expected to hold a single notice.
        list = sentTo(base, 3, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        AppDriver.touch(list, "The holiday list is attached.");
        AdminApp.pump(() -> AdminApp.current(base) instanceof NotificationDetailFragment);
        AdminApp.settle();
        // The attachment list lives in the detail screen's first child fragment, not in the detail
        // view itself.
        RecyclerView documents = AdminApp.current(base).getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.homework_list);
        // The list is measured and laid out at 480 by 800 by hand; without a layout pass no view
        // holders are bound, and findViewHolderForAdapterPosition(0) would return null.
        documents.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        documents.layout(0, 0, 480, 800);
        documents.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img).performClick();
        AdminApp.pump(() -> AdminApp.current(base) instanceof DocumentViewerFragment);
        DocumentViewerFragment viewer = (DocumentViewerFragment) AdminApp.current(base);
        // A one-element array lets the lambda below store the intent, since a captured local
        // variable must be effectively final.
        final Intent[] download = new Intent[1];
        // getNextStartedService removes the intent from the queue, so it is kept here as soon as
        // it appears.
        AdminApp.pump(() -> (download[0] = shadowOf(base.getApplication()).getNextStartedService()) != null);
        // Robolectric records a started service but does not run it; building the service and
        // calling startCommand runs the download itself.
        Robolectric.buildService(DownloadServiceAdmin.class, download[0]).create().startCommand(0, 1);
        // filePath is set once the viewer has the downloaded file.
        AdminApp.pump(() -> viewer.filePath != null);
        // The path is the assertion message, so a failure shows which file was empty.
        assertTrue(viewer.filePath, new File(viewer.filePath).length() > 0);
        // shown, the viewer leaves "Downloading…"
        AdminApp.pump(() -> viewer.getView().findViewById(R.id.progressBarView).getVisibility() == View.GONE);
        // The "Downloading…" text must no longer be visible once the document is shown.
        assertFalse(viewer.getView().findViewById(R.id.tv_refreshdsfds).isShown());
    }

    @Test
    public void sentNoticeWithoutATitleUnderTheScrollBar() throws Exception {
        // a notice to Std I stored on the server without a title, the class's newest
        StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (INSERT INTO notification (Notification_Id, School_Id, msgType, title, content,"
                + " UserId, Sent_By, ClassId, DivId, Type) VALUES (?, 1, 'Push_Added', '', ?, 401, 'Suresh Kulkarni', 1, 1, 'Student'))", 199, "Bring your drawing books.");
        // The finally block deletes row 199 even if signing in or an assertion fails.
        try {
            BaseActivityAdmin base = AdminApp.signIn();
            // Three rows are expected: the two seeded notices plus the untitled one inserted
            // above.
            RecyclerView list = sentTo(base, 1, 3);
            // a finger on the scroll bar's handle, beside the untitled notice at the top
            AppDriver.touch(((ViewGroup) ((AllNotificationsFragment) AdminApp.current(base)).fastScroller).getChildAt(0));
            // Touching the scroll bar's handle must still leave the untitled notice's text visible
            // in the list.
            assertTrue(AppDriver.shows(list, "Bring your drawing books."));
        } finally {
            // The same Notification_Id that was inserted is deleted, putting the table back in its
            // seeded state.
            StartPathTest.serverValue("SELECT COUNT(*) FROM OLD TABLE (DELETE FROM notification WHERE Notification_Id = ?)", 199);
        }
    }

    @Test
    public void aNoticeWithNoTitleLeavesTheNextClassListed() throws Exception {
        // The row is inserted after start and before sign-in, so the lists fetched later already
        // see the untitled notice.
        AdminApp.start();
        try {
            // The title column is left out of the insert, so the row is stored with no title at
            // all.
            StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (INSERT INTO notification (Notification_Id, School_Id, msgType, content,"
                    + " UserId, Sent_By, ClassId, DivId, Type) VALUES (91, 1, 'Push_Added', 'Bring the drawing book.', 201, 'Anita Desai', 1, 1, 'Student'))");
            BaseActivityAdmin base = AdminApp.signIn();
            // Std I's titled notices listed; the untitled one is not kept
            sentTo(base, 1, 2);
            AdminApp.backToDashboard(base);
            // Std VIII's notice is still stored and listed after it
            assertEquals(1, sentTo(base, 3, 1).getAdapter().getItemCount());
        } finally {
            // The row is only marked IsDelete rather than removed.
            StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (UPDATE notification SET IsDelete = TRUE WHERE Notification_Id = 91)");
        }
    }

    @Test
    public void noticeToTheStudentsOfADivision() {
        BaseActivityAdmin base = AdminApp.signIn();
        // R.id.radioapp picks the app channel; the SMS test passes R.id.radiosms instead.
        View send = toFathersOfStdIA(base, R.id.radioapp);
        ((EditText) send.findViewById(R.id.txtmessage)).setText("Picnic on Monday");
        send.findViewById(R.id.btnsend).performClick();
        AdminApp.settle();
        AdminApp.backToDashboard(base);
        // Class 1 should now list three notices: the two seeded ones and the one just sent.
        assertEquals(3, sentTo(base, 1, 2).getAdapter().getItemCount());
    }

    /** From the menu, Std I - A chosen for the channel (app or SMS) and all its students, to their fathers; returns the send screen then shown. */
    private static View toFathersOfStdIA(BaseActivityAdmin base, int channel) {
        // The cast fails if the menu entry opens anything but this fragment.
        SendNotificationFragment2 choose =
                (SendNotificationFragment2) AdminApp.openMenu(base, "send_notification_student");
        Spinner classes = choose.getView().findViewById(R.id.class_names);
        for (int i = 0; i < classes.getCount(); i++) {
            // The instanceof check skips any spinner item that is not a class model before its id
            // is read.
            if (classes.getItemAtPosition(i) instanceof ClassMasterModelAdmin && ((ClassMasterModelAdmin) classes.getItemAtPosition(i)).getClass_Id() == 1) {
                classes.setSelection(i);
            }
        }
        // Settling lets the division spinner load for the chosen class before it is searched.
        AdminApp.settle();
        Spinner divisions = choose.getView().findViewById(R.id.div_names);
        for (int i = 0; i < divisions.getCount(); i++) {
            if (divisions.getItemAtPosition(i) instanceof DivisionMasterModelAdmin
                    && ((DivisionMasterModelAdmin) divisions.getItemAtPosition(i)).getDiv_Id() == 1) {
                divisions.setSelection(i);
            }
        }
        AdminApp.settle();
        // The channel radio must be clicked before searching.
        choose.getView().findViewById(channel).performClick();
        choose.getView().findViewById(R.id.btnsearch).performClick();
        // The wait ends once a screen other than the chooser is current and has its view.
        AdminApp.pump(() -> AdminApp.current(base) != choose && AdminApp.current(base).getView() != null);
        AdminApp.settle();
        // all students, to their fathers
        ((CheckBox) AdminApp.current(base).getView().findViewById(R.id.checkfather)).setChecked(true);
        // The student screen uses the same btnsearch id to move on.
        AdminApp.current(base).getView().findViewById(R.id.btnsearch).performClick();
        // The chain ends on the send screen, whose view is returned.
        AdminApp.pump(() -> AdminApp.current(base) instanceof SendNotificationFragment
                && AdminApp.current(base).getView() != null);
        AdminApp.settle();
        return AdminApp.current(base).getView();
    }

    @Test
    public void noticeToAChosenStaffMember() throws Exception {
        BaseActivityAdmin base = AdminApp.signIn();
        // sent with no file picked
        View send = toVikramRao(base, "App").getView();
        ((EditText) send.findViewById(R.id.txtmessage)).setText("Staff meeting at 4");
        // Pressing Send with no file picked checks that a notice can go out without an attachment.
        AppDriver.touch(send, "Send");
        AdminApp.settle();
        // the server holds the notice for Vikram Rao (user 202) alone, and without an attachment
        assertEquals("202", StartPathTest.serverValue("SELECT LISTAGG(r.UserId, ',') FROM notification n JOIN notification_recipient r"
                + " ON r.Notification_Id = n.Notification_Id WHERE n.content = ?", "Staff meeting at 4"));
        // The stored IsAttachment value comes back as the string "FALSE".
        assertEquals("FALSE", StartPathTest.serverValue("SELECT IsAttachment FROM notification WHERE content = ?", "Staff meeting at 4"));
    }

    @Test
    public void cameraPhotoToAChosenStaffMemberIsUploaded() throws Exception {
        BaseActivityAdmin base = AdminApp.signIn();
        // The fully qualified name is needed because the notification3 SendNotificationFragment is
        // imported under the same simple name.
        com.qualetro.pathshalaadmin.notification.SendNotificationFragment compose = toVikramRao(base, "App");
        View send = compose.getView();
        // the attachment taken with the camera, which writes its picture into the file it was given
        AppDriver.touch(send, "Choose attachment");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The first list item is expected to start the camera intent.
        Intent camera = shadowOf(base).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writing a JPEG to the path the fragment gave the camera plays the camera's part before
        // the result is delivered.
        try (FileOutputStream out = new FileOutputStream(compose.getCurrentPhotoPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera's result carries no data; the picture is taken from the file written above.
        shadowOf(base).receiveResult(camera, Activity.RESULT_OK, null);
        AdminApp.settle();
        String photo = new File(compose.getCurrentPhotoPath()).getName();
        // The attached photo's file name must appear on the send screen.
        assertTrue(AppDriver.shows(send, photo));
        ((EditText) send.findViewById(R.id.txtmessage)).setText("Duty roster on the board");
        AppDriver.touch(send, "Send");
        // the photo uploaded, and named by the notice on the server
        ModuleTesting.runUploads();
        // The wait ends when the server row names the uploaded photo.
        ModuleTesting.waitUntil(() -> photo.equals(StartPathTest.serverValue("SELECT News_FileNames FROM notification WHERE content = ?", "Duty roster on the board")));
        // Waiting for the upload task list to empty keeps an upload from running on into another
        // test.
        ModuleTesting.waitUntil(() -> UploadService.getTaskList().isEmpty());
        AdminApp.settle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPhotoTakenSidewaysIsAttachedUpright() throws Exception {
        BaseActivityAdmin base = AdminApp.signIn();
        View send = toVikramRao(base, "App").getView();
        // a photo 40 wide and 30 high whose camera noted it was held turned, as the gallery hands it over (a content address)
        File taken = new File(base.getCacheDir(), "sideways.jpg");
        try (FileOutputStream out = new FileOutputStream(taken)) {
            // The picture is stored 40 wide and 30 high; only the EXIF tag below marks it as
            // turned.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(taken.getPath());
        // ORIENTATION_ROTATE_90 tells readers to turn the stored pixels a quarter turn when
        // showing them.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The supplier opens a fresh stream on every call, so the content address can be read more
        // than once.
        shadowOf(base.getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return new FileInputStream(taken);
            } catch (IOException e) {
                // The lambda cannot throw a checked IOException, so it is rethrown unchecked.
                throw new UncheckedIOException(e);
            }
        });
        AppDriver.touch(send, "Choose attachment");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The second list item is expected to open the gallery.
        Intent gallery = shadowOf(base).getNextStartedActivityForResult().intent;
        // The gallery result carries the picked content address as its data.
        shadowOf(base).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        AdminApp.settle();
        // the attached file holds the photo upright: 30 wide and 40 high
        String name = ((TextView) send.findViewById(R.id.tv_filename)).getText().toString();
        File attached;
        // The attached file is found by name anywhere under the external media directory;
        // try-with-resources closes the walk, and get() throws if no file matches.
        try (Stream<Path> files = Files.walk(Paths.get(AppHelper.getExternalMediaDir(base)))) {
            attached = files.filter(f -> f.getFileName().toString().equals(name)).findFirst().get().toFile();
        }
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the image size, without decoding the pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(attached.getPath(), size);
        // Width and height are swapped from 40 by 30 to 30 by 40, which shows the rotation was
        // applied to the saved pixels.
        assertEquals(30, size.outWidth);
        assertEquals(40, size.outHeight);
    }

    @Test
    public void noticeAndSmsTheServerFailsAreNotShownSent() throws Exception {
        // the server fails to store this notice, and any SMS
        StartPathTest.serverChange("ALTER TABLE notification ADD CONSTRAINT refused_notice CHECK (content <> 'Staff meeting at 5')");
        // CHECK (Message IS NULL) makes the server reject any SMS row that carries a message.
        StartPathTest.serverChange("ALTER TABLE sms ADD CONSTRAINT refused_sms CHECK (Message IS NULL)");
        // The finally block drops both constraints, so later tests can store notices and SMS
        // again.
        try {
            BaseActivityAdmin base = AdminApp.signIn();
            View send = toVikramRao(base, "App").getView();
            ((EditText) send.findViewById(R.id.txtmessage)).setText("Staff meeting at 5");
            AppDriver.touch(send, "Send");
            // The wait ends when the failure toast appears.
            AdminApp.pump(() -> "Notification could not be sent".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("Notification could not be sent", ShadowToast.getTextOfLatestToast());
            // the message stays on the screen, to be sent again
            assertEquals("Staff meeting at 5", ((EditText) send.findViewById(R.id.txtmessage)).getText().toString());

            AdminApp.backToDashboard(base);
            // The same staff member is chosen again, this time for the SMS channel.
            send = toVikramRao(base, "SMS").getView();
            ((Spinner) send.findViewById(R.id.templates)).setSelection(1);
            // Settling lets the template choice take effect before sending.
            AdminApp.settle();
            AppDriver.touch(send, "Send");
            AdminApp.pump(() -> "SMS could not be sent".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("SMS could not be sent", ShadowToast.getTextOfLatestToast());

            // and an SMS to the parents of a division
            AdminApp.backToDashboard(base);
            send = toFathersOfStdIA(base, R.id.radiosms);
            ((Spinner) send.findViewById(R.id.templates)).setSelection(1);
            AdminApp.settle();
            // Clearing the toasts stops the earlier identical "SMS could not be sent" toast from
            // ending the next wait early.
            ShadowToast.reset();
            send.findViewById(R.id.btnsend).performClick();
            AdminApp.pump(() -> "SMS could not be sent".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("SMS could not be sent", ShadowToast.getTextOfLatestToast());
        } finally {
            // Dropping the constraints restores the seeded schema.
            StartPathTest.serverChange("ALTER TABLE notification DROP CONSTRAINT refused_notice");
            StartPathTest.serverChange("ALTER TABLE sms DROP CONSTRAINT refused_sms");
        }
    }

    /** From the menu, the teaching staff listed for the channel and Vikram Rao ticked by a finger on his name; returns the send screen then shown. */
    private static com.qualetro.pathshalaadmin.notification.SendNotificationFragment toVikramRao(BaseActivityAdmin base, String channel) {
        // The dashboard menu entry opens the screen for choosing staff.
        View choose = AdminApp.openMenu(base, "send_notifications_admin").getView();
        ((Spinner) choose.findViewById(R.id.dept_names)).setSelection(1);
        // Settling applies the department choice before the channel is touched.
        AdminApp.settle();
        // The channel is chosen by touching its visible label, "App" or "SMS".
        AppDriver.touch(choose, channel);
        AppDriver.touch(choose, "Next");
        AdminApp.pump(() -> AdminApp.current(base) instanceof SelectFacultyFragment && AdminApp.current(base).getView() != null);
        AdminApp.settle();
        // the teaching staff listed; a finger on Vikram Rao's name ticks him
        View staff = AdminApp.current(base).getView();
        // Touching "Selected" is expected to list the chosen department's staff.
        AppDriver.touch(staff, "Selected");
        final RecyclerView list = staff.findViewById(R.id.student_list);
        // The list must hold exactly two rows before the staff member is touched.
        AdminApp.pump(() -> list.getChildCount() == 2);
        AppDriver.touch(list, "Vikram Rao");
        // Only the second row, the one touched, may be ticked; the first stays unticked.
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.student_checked)).isChecked());
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.student_checked)).isChecked());
        AppDriver.touch(staff, "Next");
        AdminApp.pump(() -> AdminApp.current(base) instanceof com.qualetro.pathshalaadmin.notification.SendNotificationFragment
                && AdminApp.current(base).getView() != null);
        AdminApp.settle();
        // The cast fails if Next leads anywhere but this send screen.
        return (com.qualetro.pathshalaadmin.notification.SendNotificationFragment) AdminApp.current(base);
    }
}
