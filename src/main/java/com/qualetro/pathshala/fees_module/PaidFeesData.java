/*
 * Holds one paid fee record with every value, amounts included, kept as text. PaidFees passes a
 * list of these to PaidFessAdapter, which gets the values through these getters and setters. No
 * conversion or validation takes place here.
 */
package com.qualetro.pathshala.fees_module;

public class PaidFeesData {



    private String Date;

    private String Term;

    /**
     * ActualFees, PaidFees, CollectedFees and pending_fess hold amounts as strings, so any
     * arithmetic needs parsing first.
     */
    private String ActualFees;

    private String PaidFees;

    private String Id;

    private String CollectedFees;

    /**
     * The getter and setter names follow this field's spelling, getPending_fess and
     * setPending_fess.
     */
    private String pending_fess;
    private String receiptNo;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTerm() {
        return Term;
    }

    public void setTerm(String term) {
        Term = term;
    }

    public String getActualFees() {
        return ActualFees;
    }

    public void setActualFees(String actualFees) {
        ActualFees = actualFees;
    }

    public String getPaidFees() {
        return PaidFees;
    }

    public void setPaidFees(String paidFees) {
        PaidFees = paidFees;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCollectedFees() {
        return CollectedFees;
    }

    public void setCollectedFees(String collectedFees) {
        CollectedFees = collectedFees;
    }

    public String getPending_fess() {
        return pending_fess;
    }

    public void setPending_fess(String pending_fess) {
        this.pending_fess = pending_fess;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }
}
