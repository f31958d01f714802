/*
 * Carries one recipient's delivery record: student name, user id, device, IMEI and the delivered
 * and read times, all kept as strings exactly as received. Every field is private and starts null.
 * Each getter returns what the matching setter stored, with no parsing of the times and no
 * checking of the ids.
 */
package com.qualetro.pathshala.jsonmodel;

public class ItemModel
{
    private String Delivered_Time;
    private String Device;
    private String IMEI;
    private String Read_Time;
    private String Student_Name;
    private String UserId;

    public String getDevice ()
    {
        return Device;
    }

    public String getDelivered_Time() {
        return Delivered_Time;
    }

    public void setDelivered_Time(String delivered_Time) {
        Delivered_Time = delivered_Time;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getRead_Time() {
        return Read_Time;
    }

    public void setRead_Time(String read_Time) {
        Read_Time = read_Time;
    }

    public String getStudent_Name() {
        return Student_Name;
    }

    public void setStudent_Name(String student_Name) {
        Student_Name = student_Name;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setDevice(String Device)
    {
        this.Device = Device;
    }
}
