/*
 * Holds one row of fees_table as FeesTable reads and writes it. Amounts are long values, and
 * IsPaid is the 1 or 0 flag that separates the paid and unpaid queries.
 */
package com.qualetro.pathshala.fees_module;

public class PaidFeesPojo {


    private long PaidFees;
    private long ActualFees;
    private String Term;
    private String CreatedDate;
    private String DurationType;
    /**
     * 1 marks a row returned by fetchPaidData, and 0 marks one returned by fetchUnPaidDataPaidFee.
     */
    private int  IsPaid;
    /**
     * Filled only by the unpaid query. When inserted while null, it is stored and read back as the
     * text "null".
     */
    private String PaymentUrl;

    public long getPaidFees() {
        return PaidFees;
    }

    public void setPaidFees(long paidFees) {
        PaidFees = paidFees;
    }

    public long getActualFees() {
        return ActualFees;
    }

    public void setActualFees(long actualFees) {
        ActualFees = actualFees;
    }

    public String getTerm() {
        return Term;
    }

    public void setTerm(String term) {
        Term = term;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getDurationType() {
        return DurationType;
    }

    public void setDurationType(String durationType) {
        DurationType = durationType;
    }

    public String getPaymentUrl() {
        return PaymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        PaymentUrl = paymentUrl;
    }

    public int getIsPaid() {
        return IsPaid;
    }

    public void setIsPaid(int isPaid) {
        IsPaid = isPaid;
    }
}
