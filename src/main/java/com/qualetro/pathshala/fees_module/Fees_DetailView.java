/*
 * Shows the item-by-item breakdown of one fee entry and, when a URL is present, opens a payment or
 * receipt page in the browser. onCreate reads the intent extras and loads the school and class ids
 * from the local student table. It then makes one of two web service calls, depending on whether
 * type is "unpaid" or "paid". The WSDL callbacks manage a progress dialog. WSDLFinished is chosen
 * by service name: it parses the JSON reply with Gson into feesList and binds it to
 * FeesDetailAdapter. In the "paid" flow, the receipt link from the reply replaces paymentUrl. The
 * button's click handler reads that field only when clicked, so it opens whichever URL is current
 * at that moment.
 */
package com.qualetro.pathshala.fees_module;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.StudentDetail_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetFeesUnPaidDetails;
import com.qualetro.sums.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Fees_DetailView extends AppCompatActivity implements WSDLEventInterface {
    public ProgressDialog progressDialog;
    TextView totalAmountTextView;
    RecyclerView listView;
    TextView errorText,paidFeesText;
    TextView dueAmtText;
    TextView schoolNameTextview;
    LinearLayout llparent,paidll;
    ImageView backBtn;

    Button paymentBtn;

    String type;
    int Student_ID;
    /**
     * These are Object because they go straight into CallWS. School_Id and Class_Id stay 0 when no
     * student row is found.
     */
    Object YearID;
    Object School_Id = 0;
    Object Class_Id = 0;
    String term = null;
    String categoryId = null;
    String paymentUrl = null;
    String school_Name;
    String totalAmount;
    TextView dueDateTextView;
    String dueDate = "";
    String FeesDetailsId;
    String pending_fees;
    String actualFees;
    /**
     * A list reply replaces this list, while a single-object reply is appended to it.
     */
    private List<GetFeesItemWiseResponse> feesList = new ArrayList<>();

    /**
     * A new dialog is created for each request, and each end callback below dismisses it.
     */
    @Override
    public void WSDLStartedRequest() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading_please_wait_label_admin));
        progressDialog.show();
    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {
        Log.d("feesResponseTermWise ", String.valueOf(ex.getMessage()));
        errorText.setVisibility(View.VISIBLE);

        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Reads the user and year ids from preferences, then takes the school id, class id and school
     * name from the first matching student row. Any failure is logged, and the earlier defaults
     * are kept, so school_Name can remain null.
     */
    void getStudentDetail() {

        try {
            Student_ID = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
            YearID = PrefHelper.getInt2(Pathshala.getInstance(), "Year_Id", 0);

            try {
                PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                List<StudentDetail_Bean> table_studentDetail = dbHelper.getTeacherTable().getStudentDetails("" + Student_ID);
                if (table_studentDetail.size() > 0) {
                    School_Id = table_studentDetail.get(0).getSchool_id();
                    Class_Id = table_studentDetail.get(0).getClass_id();
                    school_Name = table_studentDetail.get(0).getSchool_name();
                }
                dbHelper.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void WSDLNoInternet() {
        if (progressDialog != null)
            progressDialog.dismiss();
        errorText.setText("No Internet !");
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void WSDLREFRESHCOLLING(String databaseName) {
    }

    @Override
    public void WSDLEndedRequest() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    /**
     * Only the two service names below are handled, and any other name is ignored. Both branches
     * dismiss the dialog first. They process the reply only if AppHelper still reports a network
     * connection, so a reply that arrives when none is reported leaves the screen unchanged.
     */
    @Override
    public void WSDLFinished(String Webservice_Name, String FinalData) {
        AppHelper appHelper = new AppHelper(Pathshala.getInstance());
        switch (Webservice_Name) {
            case "GetFeesItemTermwise_New":
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (appHelper.isAnyNetworkConnected()) {

                    try {
                        Response res = new Response("GetFeesItemTermwise_New", FinalData);
                        if (res.isSuccess()) {
                            if (res.isArray()) {
                                // The anonymous TypeToken subclass keeps the generic
                                // List<GetFeesItemWiseResponse> type so Gson can build the right
                                // element class.
                                Type listType = new TypeToken<List<GetFeesItemWiseResponse>>() {
                                }.getType();
                                feesList = new GsonBuilder().create().fromJson(res.getResponse(), listType);
                            } else {

                                GetFeesItemWiseResponse obj = new Gson().fromJson(res.getResponse(), GetFeesItemWiseResponse.class);
                                feesList.add(obj);
                            }
                            // The rows are shown only if the first row carries a FeesMale value.
                            // Otherwise the error text appears. An unsuccessful Response shows
                            // nothing at all.
                            if ((feesList.size() > 0) && feesList.get(0).getFeesMale() != null) {
                                FeesDetailAdapter adapter = new FeesDetailAdapter(this, feesList, type);
                                listView.setAdapter(adapter);
                                llparent.setVisibility(View.VISIBLE);
                            } else
                                errorText.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;

            case "GetFeesCollectionItemByFeesDetailsId":
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (appHelper.isAnyNetworkConnected()) {

                    try {
                        Response res = new Response("GetFeesCollectionItemByFeesDetailsId", FinalData);
                        if (res.isSuccess()) {
                            if (res.isArray()) {
                                Type listType = new TypeToken<List<GetFeesItemWiseResponse>>() {
                                }.getType();
                                feesList = new GsonBuilder().create().fromJson(res.getResponse(), listType);
                            } else {

                                GetFeesItemWiseResponse obj = new Gson().fromJson(res.getResponse(), GetFeesItemWiseResponse.class);
                                feesList.add(obj);
                            }
                            // This reply is judged by the Fees field of the first row instead of
                            // FeesMale.
                            if ((feesList.size() > 0) && feesList.get(0).getFees() != null) {
                                FeesDetailAdapter adapter = new FeesDetailAdapter(this, feesList, type);
                                listView.setAdapter(adapter);
                                llparent.setVisibility(View.VISIBLE);
                                try {
                                    // Replaces the URL from the intent with the first row's
                                    // receipt link and shows the button even if that link is
                                    // empty. An empty link is still caught by the isEmpty check in
                                    // the click handler.
                                    paymentUrl = feesList.get(0).getReceiptLink();
                                    paymentBtn.setVisibility(View.VISIBLE);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else
                                errorText.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees_detail_view);

        listView = findViewById(R.id.listView);
        listView.setLayoutManager(new LinearLayoutManager(this));
        errorText = findViewById(R.id.errorText);
        schoolNameTextview = findViewById(R.id.textView1);
        llparent = (LinearLayout) findViewById(R.id.llparent);

        // Kept hidden until a reply produces rows to show.
        llparent.setVisibility(View.GONE);
        paidll=findViewById(R.id.paidll);
        dueDateTextView = findViewById(R.id.dueDate);
        totalAmountTextView = findViewById(R.id.totalAmount);
        backBtn = findViewById(R.id.imgBackBtn);
        paidFeesText=findViewById(R.id.paidFees);
        dueAmtText=findViewById(R.id.dueAmt);

        backBtn.setOnClickListener(view -> finish());

        paymentBtn = findViewById(R.id.paymentBtn);

        // Must run before the web service calls below, which send School_Id, Class_Id and YearID,
        // and before the school name is displayed.
        getStudentDetail();
        schoolNameTextview.setText(school_Name);
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            totalAmount = extra.getString("totalAmount");
            term = extra.getString("term");
            categoryId = extra.getString("categoryId");
            type = extra.getString("type");
            paymentUrl = extra.getString("paymentUrl");
            dueDate = extra.getString("dueDate");
            FeesDetailsId = extra.getString("FeesDetailsId");
            // The extra key is spelled "pending_fess", so senders must use that exact key.
            pending_fees = extra.getString("pending_fess");
            actualFees = extra.getString("ActualFees");


        }
        dueDateTextView.setText("" + dueDate);
        // The type extra must be present. equals is called on type itself, so a missing extra
        // fails here. A value other than "unpaid" or "paid" makes no service call.
        if (type.equals("unpaid")) {
            totalAmountTextView.setText("" + totalAmount);
            paidll.setVisibility(View.GONE);
            // The unpaid breakdown is requested only when both term and categoryId are non-empty.
            // Otherwise llparent stays hidden.
            if (!TextUtils.isEmpty(term) && !TextUtils.isEmpty(categoryId)) {
                Webservice_GetFeesUnPaidDetails wsGetDetail = new Webservice_GetFeesUnPaidDetails(this, this);
                wsGetDetail.CallWS(School_Id, YearID, Class_Id, Student_ID, term, categoryId);

            }
        } else if (type.equals("paid")) {
            paidll.setVisibility(View.VISIBLE);
            // In the paid layout, the total shows the ActualFees extra, and the totalAmount extra
            // is shown as the amount paid.
            totalAmountTextView.setText("" + actualFees);
            paidFeesText.setText("" + totalAmount);
            dueAmtText.setText("" + pending_fees);
            paymentBtn.setText("Download Receipt");
            Webservice_GetFeesUnPaidDetails wsGetDetail = new Webservice_GetFeesUnPaidDetails(this, this);
            // The paid flow calls the four-argument CallWS with FeesDetailsId instead of term and
            // category.
            wsGetDetail.CallWS(School_Id, YearID, Student_ID, FeesDetailsId);
        }

        // Hides the button at start-up when no URL came with the intent. For paid entries, a later
        // reply can show it again with the receipt link.
        if (TextUtils.isEmpty(paymentUrl)) {
            paymentBtn.setVisibility(View.GONE);
        }

        paymentBtn.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(paymentUrl)) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // CATEGORY_BROWSABLE limits the handlers to apps that may open the link from a
                // browser context.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(paymentUrl));
                startActivity(intent);
            }
        });

    }


}
