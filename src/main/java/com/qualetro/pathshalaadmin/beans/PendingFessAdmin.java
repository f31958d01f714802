/*
 * Carries one pending-fee row for Gson. It maps the lowercase key "class" onto Class_name, and
 * "Pending" and "TotalPending" onto Pendingfees and TotalPendingfees, while division matches by
 * its own name. Gson matches keys case-sensitively, so this class reads "class" where
 * PaidFeesAdmin reads "Class", and a row keyed "Class" leaves Class_name null here. Missing
 * amounts stay 0.
 */
package com.qualetro.pathshalaadmin.beans;

import com.google.gson.annotations.SerializedName;

public class PendingFessAdmin {
    @SerializedName("class")
    String Class_name;
    String division;
    @SerializedName("Pending")
    long Pendingfees;
    @SerializedName("TotalPending")
    long TotalPendingfees;

    public String getClass_name() {
        return Class_name;
    }

    public String getDivision() {
        return division;
    }

    public long getPendingfees() {
        return Pendingfees;
    }

    public long getTotalPendingfees() {
        return TotalPendingfees;
    }

    public void setClass_name(String class_name) {
        Class_name = class_name;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public void setPendingfees(long pendingfees) {
        Pendingfees = pendingfees;
    }

    public void setTotalPendingfees(long totalPendingfees) {
        TotalPendingfees = totalPendingfees;
    }
}
