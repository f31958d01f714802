/*
 * Checks the fees collected, fees pending and vendor payment screens against the school server's
 * seeded tables, opening each one from the dashboard menu through AdminApp. The fees tests first
 * insert a second paying student through StartPathTest.serverValue, and the @After method deletes
 * the same rows so every test starts from the seed. Class filtering is checked with chooseClass,
 * which selects a spinner entry by its title, and rowsTotal, which sums the amounts the rows
 * display and formats them as the screen writes its total. The vendor tests move payments out of
 * the school and back, comparing the rows listed online and offline.
 */
package com.qualetro.pathshalaadmin.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.startload.StartPathTest;
import com.qualetro.pathshalaadmin.AdminApp;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.beans.ClassMasterModelAdmin;
import com.qualetro.sums.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs A5, A6, A7: fees collected, fees pending and vendor payments, from the dashboard menu. */
@RunWith(RobolectricTestRunner.class)
public class FeesJobTest {

    @Test
    public void feesCollectedByClass() throws Exception {
        BaseActivityAdmin base = AdminApp.signIn();
        addStdIIPayer();
        FeesCollectionFragment fees = (FeesCollectionFragment) AdminApp.openMenu(base, "fees_collection_admin");
        final ListView list = fees.getView().findViewById(R.id.list_fees);
        // The whole-school list loads asynchronously, so the test waits for more than one row
        // before counting.
        AdminApp.pump(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        int rows = list.getAdapter().getCount();
        assertTrue(rows > 1);
        String total = ((TextView) fees.getView().findViewById(R.id.total)).getText().toString();
        // The total string doubles as the failure message; it must start with the rupee sign and
        // differ from the formatted zero amount.
        assertTrue(total, total.startsWith("₹") && !total.equals(AdminHelper.formatCurrency(0)));

        // choosing a class shows only that class's divisions, under the total of their own fees
        chooseClass(fees, "Std I");
        // The filter applies only after the spinner's callback runs, so the test waits until fewer
        // rows than the whole school's are shown.
        AdminApp.pump(() -> list.getAdapter().getCount() < rows);
        assertTrue(list.getAdapter().getCount() > 0 && list.getAdapter().getCount() < rows);
        final TextView classTotal = fees.getView().findViewById(R.id.total);
        // The total can update after the rows do, so the test waits until it equals the sum of the
        // rows now listed.
        AdminApp.pump(() -> classTotal.getText().toString().equals(rowsTotal(list)));
        assertEquals(rowsTotal(list), classTotal.getText().toString());
    }

    @Test
    public void feesPendingByClass() throws Exception {
        BaseActivityAdmin base = AdminApp.signIn();
        addStdIIPayer();
        FeesCollectionFragment2 fees = (FeesCollectionFragment2) AdminApp.openMenu(base, "fees_pending_admin");
        final ListView list = fees.getView().findViewById(R.id.list_fees);
        AdminApp.pump(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertTrue(list.getAdapter().getCount() > 1);
        // With rows present, the no-data label stays hidden.
        assertEquals(View.GONE, fees.getView().findViewById(R.id.nodata_text).getVisibility());
        String total = ((TextView) fees.getView().findViewById(R.id.total)).getText().toString();
        assertTrue(total, total.startsWith("₹") && !total.equals(AdminHelper.formatCurrency(0)));

        // a class with nothing pending shows the no-data label, then a class with fees pending shows its rows again
        final View noData = fees.getView().findViewById(R.id.nodata_text);
        chooseClass(fees, "Std VIII");
        AdminApp.pump(() -> noData.getVisibility() == View.VISIBLE);
        // Settling keeps a late reply from changing visibility after the check.
        AdminApp.settle();
        assertEquals(View.GONE, list.getVisibility());
        chooseClass(fees, "Std I");
        AdminApp.pump(() -> list.getVisibility() == View.VISIBLE);
        AdminApp.settle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, noData.getVisibility());
        assertTrue(list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertEquals("Std I", ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.class_details)).getText().toString());
        }
        // under them the total of Std I's own pending fees, not the whole school's
        final TextView classTotal = fees.getView().findViewById(R.id.total);
        AdminApp.pump(() -> classTotal.getText().toString().equals(rowsTotal(list)));
        assertEquals(rowsTotal(list), classTotal.getText().toString());
    }

    /** A Std II student (fees of 20,000 a year) who has paid 5,000 of them, so a second class owes and has paid fees. */
    private static void addStdIIPayer() throws Exception {
        // Wrapping the insert in SELECT COUNT(*) FROM FINAL TABLE lets serverValue, which runs a
        // query, make the change and return a count; school and year are copied from student 103
        // so that student 199 lands in the same school and year, with class 2, division 3 and fees
        // category 2.
        StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (INSERT INTO student (Student_Id, School_Id, Class_Id, Div_Id, Year_Id,"
                + " Student_Name, Gender, Fees_CategoryID) SELECT ?, School_Id, 2, 3, Year_Id, ?, 'Female', 2 FROM student WHERE Student_Id = 103)", 199, "Isha Rao");
        // A term 3 payment of 5000 against 10000 actual fees, with its own receipt number, taken
        // from the new student's row so the school and year match.
        StartPathTest.serverValue("SELECT COUNT(*) FROM FINAL TABLE (INSERT INTO fees_payment (Id, School_Id, Student_Id, Year_Id, TermId, Date,"
                + " ActualFees, PaidFees, receiptNo) SELECT ?, School_Id, Student_Id, Year_Id, 3, CURRENT_TIMESTAMP, 10000, ?, ? FROM student WHERE Student_Id = 199)",
                199, 5000, "RC-0199");
    }

    @After
    public void removeStdIIPayer() throws Exception {
        // The payment row is deleted before the student row, the reverse of the order they were
        // inserted in.
        StartPathTest.serverValue("SELECT COUNT(*) FROM OLD TABLE (DELETE FROM fees_payment WHERE Student_Id = ?)", 199);
        StartPathTest.serverValue("SELECT COUNT(*) FROM OLD TABLE (DELETE FROM student WHERE Student_Id = ?)", 199);
    }

    /** The sum of the fees the list's rows show, as the screen writes an amount. */
    private static String rowsTotal(ListView list) {
        long sum = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String fees = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.fees_paid)).getText().toString();
            // Everything but digits is stripped, so a row reading ₹5,000 adds 5000.
            sum += Long.parseLong(fees.replaceAll("[^0-9]", ""));
        }
        // The sum is formatted with the same helper the screen uses, so the two strings compare
        // exactly.
        return AdminHelper.formatCurrency(sum);
    }

    /** Chooses the class of the given name in the screen's class spinner. */
    private static void chooseClass(Fragment fees, String name) {
        Spinner classes = fees.getView().findViewById(R.id.class_list);
        for (int i = 0; i < classes.getCount(); i++) {
            // Spinner items are ClassMasterModelAdmin objects matched by exact title; the first
            // match is selected.
            if (name.equals(((ClassMasterModelAdmin) classes.getItemAtPosition(i)).getClass_title())) {
                classes.setSelection(i);
                return;
            }
        }
        // When no entry matches, the test fails and names the missing class.
        throw new AssertionError("no class " + name);
    }

    @Test
    public void vendorPayments() {
        BaseActivityAdmin base = AdminApp.signIn();
        VendorPaymentFragment vendors = (VendorPaymentFragment) AdminApp.openMenu(base, "vendor_payment_admin");
        final ListView list = vendors.getView().findViewById(R.id.list_vendors);
        AdminApp.pump(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertTrue(list.getAdapter().getCount() > 1);
        TextView firstName = list.getAdapter().getView(0, null, list).findViewById(R.id.vendor_details);
        // The first row is the seed's first vendor.
        assertEquals("City Stationers", firstName.getText().toString());
    }

    @Test
    public void vendorPaymentsOffline() throws Exception {
        BaseActivityAdmin base = AdminApp.signIn();
        ConnectivityManager network = (ConnectivityManager) base.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so it can be restored later in the test.
        NetworkInfo online = network.getActiveNetworkInfo();
        // City Stationers' payments moved out of the school: the one payment left is kept under its vendor alone,
        // and offline it is listed though City Stationers has nothing kept
        String move = "SELECT COUNT(*) FROM FINAL TABLE (UPDATE vendor_payment SET SchoolID = ? WHERE VendorID = 1)";
        // SchoolID 0 takes vendor 1's payments out of the school, leaving a single payment in it.
        StartPathTest.serverValue(move, 0);
        // The finally block puts the payments back even if the assertion fails, so later steps and
        // tests see the seed again.
        try {
            assertEquals(1, vendorRows(base));
        } finally {
            StartPathTest.serverValue(move, 1);
        }
        shadowOf(network).setActiveNetworkInfo(null);
        // The server holds all three payments again, but offline the list comes from what the
        // previous online visit kept, which was one payment.
        assertEquals(1, vendorRows(base));
        // all three payments seen online are listed once each offline
        shadowOf(network).setActiveNetworkInfo(online);
        assertEquals(3, vendorRows(base));
        shadowOf(network).setActiveNetworkInfo(null);
        // A count of 3 rather than 4 shows that the payment kept from the first load is not listed
        // a second time.
        assertEquals(3, vendorRows(base));
    }

    /** Opens the vendor payments from the menu and returns the number of payments listed, back on the dashboard. */
    private static int vendorRows(BaseActivityAdmin base) {
        VendorPaymentFragment vendors = (VendorPaymentFragment) AdminApp.openMenu(base, "vendor_payment_admin");
        final ListView list = vendors.getView().findViewById(R.id.list_vendors);
        // This waits for at least one row, since one of the expected counts is 1.
        AdminApp.pump(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        AdminApp.settle();
        int rows = list.getAdapter().getCount();
        // Returning to the dashboard lets the next call open the menu from the same starting
        // point.
        AdminApp.backToDashboard(base);
        AdminApp.settle();
        return rows;
    }
}
