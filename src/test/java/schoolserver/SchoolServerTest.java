/*
 * Calls SchoolServer over real HTTP with the ksoap2 client and reads the reply the way the app
 * does. call builds a SOAP 1.1 request with .NET-style settings, posts it to the server's local
 * port, turns the raw response XML into JSON and walks down to the diffgram's NewDataSet. The
 * tests check a login reply for a right and a wrong password, and that homework saved through one
 * action comes back through another, so the server must keep state between calls.
 */
package schoolserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.json.XML;
import org.junit.Test;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/** The school server stand-in answered through the ksoap2 client, sent and read the way CallWSDLTask does. */
public class SchoolServerTest {

    /** Sends an action as CallWSDLTask does (TokenKey last) and returns NewDataSet of the reply, null when it has none. */
    private static JSONObject call(String action, Object... nameValues) throws Exception {
        SchoolServer server = SchoolServer.startOnce();
        SoapObject request = new SoapObject("http://tempuri.org/", action);
        // Names and values alternate, so the arguments must come in pairs; values keep their Java
        // types, and implicitTypes leaves type attributes out of the XML.
        for (int i = 0; i < nameValues.length; i += 2) {
            PropertyInfo info = new PropertyInfo();
            info.setNamespace("http://tempuri.org/");
            info.setName((String) nameValues[i]);
            info.setValue(nameValues[i + 1]);
            request.addProperty(info);
        }
        PropertyInfo token = new PropertyInfo();
        token.setNamespace("http://tempuri.org/");
        token.setName("TokenKey");
        // TokenKey is always added last, with an empty value.
        token.setValue("");
        request.addProperty(token);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE("http://127.0.0.1:" + server.getPort() + "/WebService_Pathshala.asmx?WSDL", 60000);
        // debug keeps the raw reply in responseDump, which is parsed below instead of ksoap2's own
        // result object.
        transport.debug = true;
        transport.call("http://tempuri.org/" + action, envelope);
        // A missing level on this path throws JSONException, while a missing NewDataSet gives null
        // through optJSONObject.
        JSONObject diffgram = XML.toJSONObject(transport.responseDump).getJSONObject("soap:Envelope").getJSONObject("soap:Body")
                .getJSONObject(action + "Response").getJSONObject(action + "Result").getJSONObject("diffgr:diffgram");
        return diffgram.optJSONObject("NewDataSet");
    }

    @Test
    public void studentLoginReturnsTheSeededStudentAndAWrongPasswordAMessage() throws Exception {
        // Webservice_GetStudentAndValidateDetails sends Password twice
        JSONObject table = call("App_ValidateUserAndGetUserDetails", "SchoolCode", "1001", "Username", "student1",
                "Password", "pass123", "Password", "pass123", "AppType", 2, "ShareApp", "").getJSONObject("Table");
        // A single row comes back as a JSONObject under Table; org.json's XML conversion turns
        // repeated Table elements into a JSONArray instead.
        assertEquals("Student", table.getString("UserType"));
        assertEquals(101, Integer.parseInt(table.getString("Student_Id")));
        assertEquals("Aarav Patil", table.getString("Student_Name"));
        assertEquals(1, table.getInt("StudTracking"));

        table = call("App_ValidateUserAndGetUserDetails", "SchoolCode", "1001", "Username", "student1",
                "Password", "wrong", "Password", "wrong", "AppType", 2, "ShareApp", "").getJSONObject("Table");
        // A wrong password still returns a row, one with msg and without UserType.
        assertTrue(table.has("msg"));
        assertFalse(table.has("UserType"));
    }

    @Test
    public void homeworkSavedByATeacherIsReadByTheStudent() throws Exception {
        // Saved with LectureTakenId 0; the id read from the reply is the one searched for below.
        JSONObject saved = call("App_InsertUpdateLectureTaken", "LectureTakenId", 0, "LecturePlanId", 4, "YearId", 2, "ClassId", 1,
                "DivId", 1, "SubjectId", 2, "LectureDate", SchoolStore.seedDay("2026-12-16").toString(), "FacultyId", 201, "Description", "Subtraction",
                "Homework", "Exercise 5.2", "ImageName", "", "LectureImageName", "", "SchoolId", 1, "LectureNumber", 3,
                "LecturePercentage", "100").getJSONObject("Table");
        int id = saved.getInt("LectureTakenId");

        // Table is cast to JSONArray, so the student must have more than one lecture row; a single
        // row would come back as a JSONObject and the cast would throw.
        Object rows = call("App_GetLectureTakenByStudentId", "SchoolId", 1, "StudentId", 102).get("Table");
        boolean found = false;
        for (int i = 0; i < ((org.json.JSONArray) rows).length(); i++) {
            JSONObject row = ((org.json.JSONArray) rows).getJSONObject(i);
            // A match needs both the saved id and the homework text.
            found |= row.getInt("LectureTakenId") == id && "Exercise 5.2".equals(row.getString("Homework"));
        }
        assertTrue(found);
    }
}
