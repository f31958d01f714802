/*
 * Builds login replies shaped like the SOAP envelope turned into JSON and runs them through
 * LoginResponseParser. It then checks through TeacherTable that the stored student rows can be
 * read, updated and deleted. student() makes one row object, and reply() wraps either that object
 * or an array of them under Table. Every step shares the database held by the PathshalaDbHelper
 * singleton, so the order matters: reads come after both parses, and the deletes at the end leave
 * the table empty.
 */
package com.qualetro.pathshala.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.StudentDetail_Bean;
import com.qualetro.pathshala.login.LoginResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Student accounts stored from the login reply by LoginResponseParser and read back by the screens. */
@RunWith(RobolectricTestRunner.class)
public class TeacherTableTest {

    /**
     * Student_Id and UserID both carry id. ClassName is derived as "Std " + classId, so classId 1
     * gives the "Std 1" checked below.
     */
    static JSONObject student(int id, String name, int classId, int divId) throws Exception {
        return new JSONObject().put("UserType", "Student").put("Student_Id", id).put("UserID", id)
                .put("School_Id", 1).put("Class_Id", classId).put("Div_Id", divId).put("Student_Name", name)
                .put("ClassName", "Std " + classId).put("DivisionName", "A").put("ImagePath", "files/student.png");
    }

    // the login reply as CallWSDLTask hands it on: the SOAP envelope converted to JSON
    static String reply(Object table) throws Exception {
        // Table may hold a single object or a JSONArray, so the parser is fed both shapes, the
        // one-student reply and the two-student reply.
        JSONObject result = new JSONObject().put("diffgr:diffgram", new JSONObject().put("NewDataSet",
                new JSONObject().put("Table", table)));
        return new JSONObject().put("soap:Envelope", new JSONObject().put("soap:Body", new JSONObject()
                .put("App_ValidateUserAndGetUserDetailsResponse", new JSONObject()
                        .put("App_ValidateUserAndGetUserDetailsResult", result)))).toString();
    }

    @Test
    public void loginStoresStudentsThatScreensReadUpdateAndDelete() throws Exception {
        String one = reply(student(101, "Aarav Patil", 1, 2));
        // parseLoginResponse is expected to return the id of the student in a one-student reply,
        // 101 here.
        assertEquals(101, new LoginResponseParser(Pathshala.getInstance(), one).parseLoginResponse(one));
        // Lists 102 and then 101; 101 is already stored from the first login.
        String two = reply(new JSONArray().put(student(102, "Diya Shah", 3, 4)).put(student(101, "Aarav Patil", 1, 2)));
        new LoginResponseParser(Pathshala.getInstance(), two).parseLoginResponse(two);

        // The same singleton helper the parser wrote through, so this table sees the parsed rows.
        TeacherTable table = PathshalaDbHelper.getInstance(Pathshala.getInstance()).getTeacherTable();
        assertEquals(2, table.getAllStudents().size()); // logging in again replaces the row
        StudentDetail_Bean aarav = table.getStudentDetails("101").get(0);
        assertEquals("Aarav Patil", aarav.getStudent_name());
        assertEquals("Std 1", aarav.getClassname());
        // School_Id went in as the number 1 and comes back as the string "1".
        assertEquals("1", aarav.getSchool_id());
        assertEquals("1", table.getSchoolCode("101"));
        assertEquals("3", table.getClassId("102"));
        assertEquals("4", table.getEmpIdByUserId("102")); // sent as the division id

        // The arguments are positional; "101" picks the student, and "98" and "97" are the two
        // contacts, of which only the first is checked.
        table.updateStudentProfile("2019-04-12", "Male", "12 Lake Road", "Pune", "Maharashtra", "411001", "101", "98", "97");
        // Unlike the other lookups, this method takes the student id as an int.
        table.updateProfileImage("/files/new.png", 101);
        aarav = table.getStudentDetails("101").get(0);
        assertEquals("Pune", aarav.getPresent_city());
        assertEquals("98", aarav.getContact1());
        assertEquals("/files/new.png", aarav.getImagepath());
        // Updating 101 leaves student 102's row unchanged.
        assertEquals("Diya Shah", table.getStudentDetails("102").get(0).getStudent_name());

        // Each delete removes one student, so after both, hasRecords is false.
        table.deleteStudent("101");
        assertTrue(table.getStudentDetails("101").isEmpty());
        table.deleteUser("102");
        assertFalse(table.hasRecords());
    }
}
