/*
 * Carries one student's record: identity, class and division, login fields, parents' details,
 * present and permanent addresses, and an image path. All of it is held in package-visible fields
 * with plain getters and setters, and there is no logic. Only the "Class" value has an explicit
 * binding through Gson's SerializedName. Other fields are matched by their own names under Gson's
 * default field naming.
 */
package com.qualetro.pathshala.jsonmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Gson sets fields directly by reflection, so these accessors serve other callers and can be
 * renamed without changing JSON mapping.
 */
public class AllStudentsMasterByDivIdModel {

    /**
     * Ids are ints, and a missing JSON value leaves them at 0.
     */
    int Student_Id;
    String Student_Name;
    int Class_Id;
    String Division;
    int School_Id;
    /**
     * Both flags default to false when absent from the input.
     */
    boolean IsActive;
    boolean IsDelete;
    String Admission_Dt;
    String LName;
    String Gender;
    String Year_Name;
    String FName;
    String MName;
    /**
     * The annotation binds the JSON key "Class" to Class_title, so renaming this field does not
     * change which key fills it.
     */
    @SerializedName("Class")
    String Class_title;


    String Login_Password;
    String Login_Id;
    String dob;
    String Father_Name;
    String Mother_Name;
    String Nationality;
    /**
     * Phone numbers are Strings here, unlike AllFacultyModel's long, so leading zeros and symbols
     * are kept as given.
     */
    String Father_Mobile;
    String Mother_Mobile;
    String Father_Occupation;
    String Mother_Occupation;
    String Present_Address;
    String Present_City;
    String Present_State;
    String Present_Country;
    /**
     * Pins are Strings here, while AllFacultyModel stores them as long. Converting between the two
     * models needs an explicit parse.
     */
    String Present_Pin;
    String Permanent_Address;
    String Permanent_City;
    String Permanent_State;
    String Permanent_Country;
    String Permanent_Pin;
    String ImagePath;

    /**
     * Static, so it belongs to the class and is never part of an instance's serialized fields.
     */
    private static transient String TAG = AllStudentsMasterByDivIdModel.class.getSimpleName();

    public String getAdmission_Dt() {
        return Admission_Dt;
    }

    public void setAdmission_Dt(String admission_Dt) {
        Admission_Dt = admission_Dt;
    }

    public int getClass_Id() {
        return Class_Id;
    }

    public void setClass_Id(int class_Id) {
        Class_Id = class_Id;
    }

    public String getClass_title() {
        return Class_title;
    }

    public void setClass_title(String class_title) {
        Class_title = class_title;
    }

    public String getDivision() {
        return Division;
    }

    public void setDivision(String division) {
        Division = division;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public String getFather_Mobile() {
        return Father_Mobile;
    }

    public void setFather_Mobile(String father_Mobile) {
        Father_Mobile = father_Mobile;
    }

    public String getFather_Name() {
        return Father_Name;
    }

    public void setFather_Name(String father_Name) {
        Father_Name = father_Name;
    }

    public String getFather_Occupation() {
        return Father_Occupation;
    }

    public void setFather_Occupation(String father_Occupation) {
        Father_Occupation = father_Occupation;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    /**
     * Boolean getters use the is prefix, matching their setters setIsActive and setIsDelete.
     */
    public boolean isActive() {
        return IsActive;
    }

    /**
     * Named setIsActive, where AllFacultyModel uses setActive, so code shared across both models
     * cannot use one method name.
     */
    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }

    public boolean isDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean isDelete) {
        IsDelete = isDelete;
    }

    public String getLName() {
        return LName;
    }

    public void setLName(String LName) {
        this.LName = LName;
    }

    public String getLogin_Id() {
        return Login_Id;
    }

    public void setLogin_Id(String login_Id) {
        Login_Id = login_Id;
    }

    /**
     * Returns the stored string exactly as it was set; nothing here encodes or masks it.
     */
    public String getLogin_Password() {
        return Login_Password;
    }

    public void setLogin_Password(String login_Password) {
        Login_Password = login_Password;
    }

    public String getMName() {
        return MName;
    }

    public void setMName(String MName) {
        this.MName = MName;
    }

    public String getMother_Mobile() {
        return Mother_Mobile;
    }

    public void setMother_Mobile(String mother_Mobile) {
        Mother_Mobile = mother_Mobile;
    }

    public String getMother_Name() {
        return Mother_Name;
    }

    public void setMother_Name(String mother_Name) {
        Mother_Name = mother_Name;
    }

    public String getMother_Occupation() {
        return Mother_Occupation;
    }

    public void setMother_Occupation(String mother_Occupation) {
        Mother_Occupation = mother_Occupation;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public String getPermanent_Address() {
        return Permanent_Address;
    }

    public void setPermanent_Address(String permanent_Address) {
        Permanent_Address = permanent_Address;
    }

    public String getPermanent_City() {
        return Permanent_City;
    }

    public void setPermanent_City(String permanent_City) {
        Permanent_City = permanent_City;
    }

    public String getPermanent_Country() {
        return Permanent_Country;
    }

    public void setPermanent_Country(String permanent_Country) {
        Permanent_Country = permanent_Country;
    }

    public String getPermanent_Pin() {
        return Permanent_Pin;
    }

    public void setPermanent_Pin(String permanent_Pin) {
        Permanent_Pin = permanent_Pin;
    }

    public String getPermanent_State() {
        return Permanent_State;
    }

    public void setPermanent_State(String permanent_State) {
        Permanent_State = permanent_State;
    }

    public String getPresent_Address() {
        return Present_Address;
    }

    public void setPresent_Address(String present_Address) {
        Present_Address = present_Address;
    }

    public String getPresent_City() {
        return Present_City;
    }

    public void setPresent_City(String present_City) {
        Present_City = present_City;
    }

    public String getPresent_Country() {
        return Present_Country;
    }

    public void setPresent_Country(String present_Country) {
        Present_Country = present_Country;
    }

    public String getPresent_Pin() {
        return Present_Pin;
    }

    public void setPresent_Pin(String present_Pin) {
        Present_Pin = present_Pin;
    }

    public String getPresent_State() {
        return Present_State;
    }

    public void setPresent_State(String present_State) {
        Present_State = present_State;
    }

    public int getSchool_Id() {
        return School_Id;
    }

    public void setSchool_Id(int school_Id) {
        School_Id = school_Id;
    }

    /**
     * Returns 0 when no id was set or read.
     */
    public int getStudent_Id() {
        return Student_Id;
    }

    public void setStudent_Id(int student_Id) {
        Student_Id = student_Id;
    }

    public String getStudent_Name() {
        return Student_Name;
    }

    public void setStudent_Name(String student_Name) {
        Student_Name = student_Name;
    }

    public String getYear_Name() {
        return Year_Name;
    }

    public void setYear_Name(String year_Name) {
        Year_Name = year_Name;
    }

}
