/*
 * Carries one paid-fee row for Gson. @SerializedName maps the JSON keys "Class" and
 * "TotalPaidFees" onto Class_name and mTotalPaidFees, while division and PaidFees match keys of
 * their own names under Gson's default naming. For example,
 * {"Class":"5","division":"A","PaidFees":1200,"TotalPaidFees":9000} fills all four fields. A
 * missing key leaves its field null or 0.
 */
package com.qualetro.pathshalaadmin.beans;

import com.google.gson.annotations.SerializedName;

public class PaidFeesAdmin {
    @SerializedName("Class")
    String Class_name;
    String division;
    long PaidFees;
    @SerializedName("TotalPaidFees")
    long mTotalPaidFees;

    public String getClass_name() {
        return Class_name;
    }

    public String getDivision() {
        return division;
    }

    public long getPaidFees() {
        return PaidFees;
    }

    public long getmTotalPaidFees() {
        return mTotalPaidFees;
    }

    public void setClass_name(String class_name) {
        Class_name = class_name;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public void setPaidFees(long paidFees) {
        PaidFees = paidFees;
    }

    public void setmTotalPaidFees(long mTotalPaidFees) {
        this.mTotalPaidFees = mTotalPaidFees;
    }
}
