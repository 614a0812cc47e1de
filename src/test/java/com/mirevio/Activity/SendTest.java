package com.mirevio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import portal.PortalStandIn;

@RunWith(RobolectricTestRunner.class)
public class SendTest {
    PortalStandIn portal;

    @Before
    public void startPortal() throws Exception {
        portal = TestSupport.startPortal();
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    /**
     * Turns id/name pairs into single-entry maps, the shape the pickers pass on. For example,
     * ("11", "A") gives [{11=A}]; an odd count of arguments would index past the end.
     */
    static ArrayList<HashMap<String, String>> chosen(String... idsAndNames) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (int i = 0; i < idsAndNames.length; i += 2) {
            HashMap<String, String> map = new HashMap<>();
            map.put(idsAndNames[i], idsAndNames[i + 1]);
            list.add(map);
        }
        return list;
    }

    /**
     * Every screen gets classes 1 and 2, section 11 (A) of Class I, and His_selCls "Class I".
     * Which of these is sent is chosen by path: Class, Section or ALL.
     */
    static <T extends Activity> T open(Class<T> screen, String msgType, String path) {
        Intent intent = new Intent().putExtra("msg_type", msgType).putExtra("path", path)
                .putExtra("arr_class", chosen("1", "Class I", "2", "Class II"))
                .putExtra("arr_section", chosen("11", "A")).putExtra("His_selCls", "Class I");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Clicks the pick button, checks that the started-for-result intent asks for PDFs, then hands
     * back the file's URI as the picker's result.
     */
    static void pick(ActivityPdfview activity, File pdf) {
        activity.findViewById(com.mirevio.R.id.btn_pick).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("application/pdf", pick.getType());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
    }

    @Test
    public void textMessageReachesThePortal() throws Exception {
        SMSSendActivity activity = open(SMSSendActivity.class, "Message", "Class");
        activity.btn_Send.performClick();
        assertEquals("Something's not quite right Please enter at least one line Text.", TestSupport.awaitToast());
        assertTrue(portal.received.isEmpty());

        activity.txtmsg.setText("Sports day on Friday");
        activity.btn_Send.performClick();
        assertEquals("Successfully Sent", TestSupport.awaitToast());
        // For path Class the recipients are the class ids joined with "~", giving "1~2" from ids 1
        // and 2.
        assertEquals("TextMsgReceiver Message to Class [1~2] school 1001: Sports day on Friday", portal.received.get(0));
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // History stores the message type and the class names joined with commas.
        assertEquals("Text|Class I,Class II", TestSupport.lastHistory());
    }

    @Test
    public void unknownSchoolIsRefused() throws Exception {
        TestSupport.useService("9999~1~1", "http://127.0.0.1:" + portal.port() + "/");
        SMSSendActivity activity = open(SMSSendActivity.class, "Message", "ALL");
        activity.txtmsg.setText("Hello");
        activity.btn_Send.performClick();
        assertEquals("Please try Again", TestSupport.awaitToast());

        ActivityPdfview pdfScreen = open(ActivityPdfview.class, "Pdf", "ALL");
        File pdf = new File(pdfScreen.getCacheDir(), "notice.pdf");
        // A non-empty file, so the refusal can only come from the unknown school.
        Files.write(pdf.toPath(), new byte[]{'%', 'P', 'D', 'F'});
        pick(pdfScreen, pdf);
        pdfScreen.btn_Send.performClick();
        assertEquals("Please try Again", TestSupport.awaitToast());
        assertEquals(2, portal.received.size());
    }

    @Test
    public void failedOrRefusedTextCanBeSentAgain() throws Exception {
        String service = "http://127.0.0.1:" + portal.port() + "/Apps/Communications.asmx/";
        // Nothing listens on port 0, so the request fails.
        TestSupport.useService("1001~7~42", "http://127.0.0.1:0/");
        SMSSendActivity activity = open(SMSSendActivity.class, "Message", "Section");
        activity.txtmsg.setText("Fees: 2+2=4");
        activity.btn_Send.performClick();
        // A failed connection gives "Please try again!!", which differs from the refusal toast
        // "Please try Again" below.
        assertEquals("Please try again!!", TestSupport.awaitToast());
        // A user info without the user id goes as school 0.
        TestSupport.useService("1001~7", service);
        activity.btn_Send.performClick();
        assertEquals("Please try Again", TestSupport.awaitToast());
        TestSupport.useService("1001~7~42", service);
        activity.btn_Send.performClick();
        assertEquals("Successfully Sent", TestSupport.awaitToast());
        assertEquals("TextMsgReceiver Message to Section [11] school 0: Fees: 2+2=4", portal.received.get(0));
        assertEquals("TextMsgReceiver Message to Section [11] school 1001: Fees: 2+2=4", portal.received.get(1));
        // For a section message, history records His_selCls and the section name as "Class I: A".
        assertEquals("Text|Class I: A", TestSupport.lastHistory());
    }

    @Test
    public void recordedVoiceReachesThePortalWhole() throws Exception {
        VoiceRecordActivity activity = open(VoiceRecordActivity.class, "Audio", "ALL");
        activity.btn_record.performClick();
        // Without the permission, the first click only asks for RECORD_AUDIO.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // After the grant, one click starts recording and the next stops it.
        activity.btn_record.performClick();
        activity.btn_record.performClick();
        // Robolectric's MediaRecorder writes nothing, so the test writes what the microphone would.
        Files.write(activity.file.toPath(), new byte[4321]);
        activity.btn_Send.performClick();
        assertEquals("Successfully Sent", TestSupport.awaitToast());
        assertEquals("FileMsgReceiver Audio to ALL [ALL] school 1001: voice_message.m4a 4321 bytes", portal.received.get(0));
        assertEquals("Audio|ALL", TestSupport.lastHistory());
    }

    @Test
    public void photoReachesThePortalWhole() throws Exception {
        ActivityPhotoCapture activity = open(ActivityPhotoCapture.class, "Image", "Class");
        // The label lists the classes in reverse of arr_class, while history on the last line
        // keeps their given order.
        assertEquals("Selected Class: Class II,Class I", activity.txt_path.getText().toString());
        activity.findViewById(com.mirevio.R.id.btn_capture).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Stands in for the camera's result: a 160x120 thumbnail in the "data" extra.
        Bitmap thumbnail = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(0xff3366cc);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        int size = activity.readFile().length;
        activity.btn_Send.performClick();
        assertEquals("Successfully Sent", TestSupport.awaitToast());
        assertEquals("FileMsgReceiver Image to Class [1~2] school 1001: photo.jpg " + size + " bytes", portal.received.get(0));
        assertEquals("Image|Class I,Class II", TestSupport.lastHistory());
    }

    @Test
    public void pickedPdfReachesThePortalWhole() throws Exception {
        ActivityPdfview activity = open(ActivityPdfview.class, "Pdf", "Section");
        activity.btn_Send.performClick();
        // Send before any pick only shows the toast and sends nothing.
        assertEquals("Please choose a PDF first", TestSupport.awaitToast());
        assertTrue(portal.received.isEmpty());

        File pdf = new File(activity.getCacheDir(), "timetable.pdf");
        Files.write(pdf.toPath(), new byte[70000]);
        pick(activity, pdf);
        // The label shows the picked file's name, which is also sent as FileName.
        assertEquals("timetable.pdf", activity.tv_file.getText().toString());
        activity.btn_Send.performClick();
        assertEquals("Successfully Sent", TestSupport.awaitToast());
        assertEquals("FileMsgReceiver Pdf to Section [11] school 1001: timetable.pdf 70000 bytes", portal.received.get(0));
        assertEquals("Pdf|Class I: A", TestSupport.lastHistory());
    }
}
