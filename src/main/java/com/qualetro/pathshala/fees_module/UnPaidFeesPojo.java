/*
 * Carries one unpaid-fee entry, filled either by Gson from JSON or by UnpaidFeesTable from the
 * database; every field is a string. @SerializedName maps the JSON keys "Fees", "TermInterval" and
 * "FeesCategoryId" to pending_fees, Term and FeesCategoryId. Under Gson's default naming, the
 * other fields use their own names as keys, such as "Duedate" and "PaymentUrl".
 */
package com.qualetro.pathshala.fees_module;

import com.google.gson.annotations.SerializedName;

public class UnPaidFeesPojo {
    @SerializedName("Fees")
    private String pending_fees;
    private String Duedate;
    private String PaymentUrl;
    private String Particular;
    private String FeesPayId;

    @SerializedName("FeesCategoryId")
    private String FeesCategoryId;

    public String getFeesCategoryId() {
        return FeesCategoryId;
    }

    public void setFeesCategoryId(String feesCategoryId) {
        FeesCategoryId = feesCategoryId;
    }

    @SerializedName("TermInterval")
    private String Term;

    public String getFeesPayId() {
        return FeesPayId;
    }

    public void setFeesPayId(String feesPayId) {
        FeesPayId = feesPayId;
    }

    public String getParticular() {
        return Particular;
    }

    public void setParticular(String particular) {
        Particular = particular;
    }

    public String getPending_fees() {
        return pending_fees;
    }

    public void setPending_fees(String pending_fees) {
        this.pending_fees = pending_fees;
    }

    public String getDuedate() {
        return Duedate;
    }

    public void setDuedate(String duedate) {
        Duedate = duedate;
    }

    public String getPaymentUrl() {
        return PaymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        PaymentUrl = paymentUrl;
    }

    public String getTerm() {
        return Term;
    }

    public void setTerm(String term) {
        Term = term;
    }
}
