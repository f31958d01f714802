/*
 * Gson model for one row of the fee item web service reply, with every field held as a String so
 * amounts arrive as text. Fees_DetailView checks FeesMale for one service and Fees for the other,
 * and reads ReceiptLink as the receipt URL.
 */
package com.qualetro.pathshala.fees_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetFeesItemWiseResponse {

    @SerializedName("diffgr:id")
    @Expose
    private String diffgrId;
    @SerializedName("Fees")
    @Expose
    private String Fees;
    @SerializedName("FeesItem")
    @Expose
    private String feesItem;
    @SerializedName("FeesItemId")
    @Expose
    private String feesItemId;
    /**
     * A null value in the first row makes the term-wise view show its error text instead of the
     * list.
     */
    @SerializedName("FeesMale")
    @Expose
    private String feesMale;
    @SerializedName("msdata:rowOrder")
    @Expose
    private String msdataRowOrder;
    /**
     * When the collection reply provides this value, it replaces the URL that the payment button
     * opens.
     */
    @SerializedName("ReceiptLink")
    @Expose
    private String ReceiptLink;
    @SerializedName("termId")
    @Expose
    private String termId;
    @SerializedName("Particular")
    @Expose
    private String Particular;


    public String getDiffgrId() {
        return diffgrId;
    }

    public void setDiffgrId(String diffgrId) {
        this.diffgrId = diffgrId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }


    public String getFeesMale() {
        return feesMale;
    }

    public void setFeesMale(String feesMale) {
        this.feesMale = feesMale;
    }

    public String getFeesItem() {
        return feesItem;
    }

    public void setFeesItem(String feesItem) {
        this.feesItem = feesItem;
    }

    public String getFees() {
        return Fees;
    }

    public void setFees(String fees) {
        Fees = fees;
    }

    public String getFeesItemId() {
        return feesItemId;
    }

    public void setFeesItemId(String feesItemId) {
        this.feesItemId = feesItemId;
    }


    public String getMsdataRowOrder() {
        return msdataRowOrder;
    }

    public void setMsdataRowOrder(String msdataRowOrder) {
        this.msdataRowOrder = msdataRowOrder;
    }

    public String getParticular() {
        return Particular;
    }

    public void setParticular(String particular) {
        Particular = particular;
    }
    public String getReceiptLink() {
        return ReceiptLink;
    }

    public void setReceiptLink(String receiptLink) {
        ReceiptLink = receiptLink;
    }
}
