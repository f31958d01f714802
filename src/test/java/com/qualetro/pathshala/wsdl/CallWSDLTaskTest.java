/*
 * Sends the same login request MainActivity does, through Webservice_GetStudentAndValidateDetails,
 * to the SchoolServer started in-process. The reply reaches a recording Handler, and its text is
 * parsed as a Response. The test checks the callback order flags, the reply row and the stored
 * token. It also checks the cached login file, then repeats the call with a wrong password to show
 * that a refusal arrives as an ordinary "msg" row.
 */
package com.qualetro.pathshala.wsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.jsonmodel.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import schoolserver.SchoolServer;

/** The login call as MainActivity makes it: wrapper, CallWSDLTask, school server stand-in, handler. */
@RunWith(RobolectricTestRunner.class)
public class CallWSDLTaskTest {

    /**
     * Records which WSDLEventInterface callbacks ran, and with what, so the test can assert on
     * them after await returns.
     */
    static class Handler implements WSDLEventInterface {
        String method, result;
        Exception error;
        boolean started, ended;

        public void WSDLFinishedWithException(Exception e) { error = e; }
        public void WSDLFinished(String methodName, String result) { method = methodName; this.result = result; }
        public void WSDLStartedRequest() { started = true; }
        public void WSDLEndedRequest() { ended = true; }
        public void WSDLNoInternet() { }
        public void WSDLREFRESHCOLLING(String TYPE) { }

        /**
         * Polls at most 200 times, about 10 seconds, idling the main looper each time so callbacks
         * posted to it run. It stops early once a reply or an exception has arrived, and returns
         * silently at the limit, leaving the asserts to fail.
         */
        void await() throws InterruptedException {
            for (int i = 0; i < 200 && method == null && error == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void loginReplyReachesTheHandlerAndRefreshesTokenAndCache() throws Exception {
        // Starts the server only if no earlier test in the process has started it.
        SchoolServer.startOnce();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Handler handler = new Handler();
        new Webservice_GetStudentAndValidateDetails(handler, activity).CallWS("1001", "student1", "pass123", 2);
        handler.await();

        // Both the start and end callbacks must have run, not just the finish.
        assertTrue(handler.started && handler.ended);
        assertEquals("App_ValidateUserAndGetUserDetails", handler.method);
        Response response = new Response(handler.method, handler.result);
        assertTrue(response.isSuccess());
        // A single row comes back as an object, which is why getResponse is parsed with JSONObject
        // below.
        assertFalse(response.isArray());
        JSONObject row = new JSONObject(response.getResponse());
        assertEquals(101, row.getInt("Student_Id"));
        assertEquals("Green Valley School", row.getString("School_Name"));
        // the reply's TokenKey is stored (encrypted) and sent with the next call
        assertEquals("tok-101", Constants.getToken());
        // The row is also written to a file named after the student id 101, and its content must
        // match the reply exactly.
        assertEquals(row.toString(), ObjectFileStore.readObjectFromFile(activity, "Login_Response_101"));

        // a wrong password comes back as a "msg" row: no exception, the token stays
        Handler wrong = new Handler();
        new Webservice_GetStudentAndValidateDetails(wrong, activity).CallWS("1001", "student1", "nope", 2);
        wrong.await();
        Response refused = new Response(wrong.method, wrong.result);
        assertTrue(refused.isSuccess());
        assertEquals("Invalid User Name or Password", new JSONObject(refused.getResponse()).getString("msg"));
        // The refused call leaves the token from the successful one in place.
        assertEquals("tok-101", Constants.getToken());
    }
}
