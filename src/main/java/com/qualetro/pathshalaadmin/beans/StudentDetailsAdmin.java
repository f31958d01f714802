/*
 * Describes a student record that Gson reads from and writes to JSON. @SerializedName maps the
 * service's key names onto the Java fields, and unannotated fields use their own names as keys.
 * Gson fills fields directly by reflection, so the getters and setters matter only to other Java
 * code. A key missing from the JSON leaves a String field null and an int field 0.
 */
package com.qualetro.pathshalaadmin.beans;

import com.google.gson.annotations.SerializedName;

public class StudentDetailsAdmin {
    /**
     * The annotation repeats the field name, which still fixes the key as Login_Id even if the
     * Gson instance uses a field naming policy.
     */
    @SerializedName("Login_Id")
    String Login_Id;
    /**
     * No annotation, so Gson expects the key school_code exactly as the field is written.
     */
    String school_code;
    /**
     * The JSON key Class_Id lands in class_id; under default Gson naming, the lower-case field
     * name alone would not match it.
     */
    @SerializedName("Class_Id")
    String class_id;
    String school_id;
    /**
     * Unannotated and primitive, so it is read from the key id and stays 0 when that key is
     * missing; a non-numeric JSON value here makes Gson throw JsonSyntaxException.
     */
    int id;
    String username;
    @SerializedName("Reg_No")
    String Reg_No;
    @SerializedName("UDISED_NO")
    String UDISED_NO;
    String password;
    /**
     * Annotated keys such as Student_Name, Father_Name and Mother_Mobile use capitalised words,
     * while unannotated fields such as fname or present_city expect lower-case keys.
     */
    @SerializedName("Student_Name")
    String student_name;
    String fname;
    String mname;
    String lname;
    @SerializedName("Gender")
    String gender;
    /**
     * The key Year_Name maps to year_admitted, so getYear_admitted returns whatever the JSON
     * carries under Year_Name.
     */
    @SerializedName("Year_Name")
    String year_admitted;
    /**
     * Stored as plain text; no date parsing happens here, so the value stays as sent.
     */
    String dob;
    String nationality;
    @SerializedName("Present_Address")
    String present_address;
    String present_city;
    String present_pin;
    String present_state;
    String present_country;
    String permanent_address;
    String permanent_city;
    String permanent_pin;
    String permanent_state;
    String permanent_country;
    @SerializedName("Father_Name")
    String father_name;
    String father_occupation;
    @SerializedName("Father_Mobile")
    String father_mobile;
    String mother_name;
    String mother_occupation;
    @SerializedName("Mother_Mobile")
    String mother_mobile;
    String imagepath;
    /**
     * Unannotated mixed-case field, so its JSON key is FullImagePath exactly as written.
     */
    String FullImagePath;
    String isdelete;
    String schoollogo;
    /**
     * Class and Division fill classname and divisionname, while Class_Id and Div_Id fill the
     * matching id fields.
     */
    @SerializedName("Class")
    String classname;
    @SerializedName("Division")
    String divisionname;
    String school_name;
    String addremove;
    String gcmUpdated;
    @SerializedName("Div_Id")
    String div_id;
    /**
     * Read from the key IsActiveUser; as an int it reads 0 both when the key is missing and when
     * the JSON sends 0, so callers cannot tell those cases apart.
     */
    int IsActiveUser;

    public String getAddremove() {
        return addremove;
    }

    public String getClass_id() {
        return class_id;
    }

    /**
     * Changes only the Java value; when Gson writes this object out, the value appears under the
     * key Class_Id.
     */
    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClassname() {
        return classname;
    }

    public String getDiv_id() {
        return div_id;
    }

    public String getDivisionname() {
        return divisionname;
    }

    public String getDob() {
        return dob;
    }

    public String getFather_mobile() {
        return father_mobile;
    }

    public String getFather_name() {
        return father_name;
    }

    public String getFather_occupation() {
        return father_occupation;
    }

    public String getFname() {
        return fname;
    }

    public String getFullImagePath() {
        return FullImagePath;
    }

    public String getGcmUpdated() {
        return gcmUpdated;
    }

    public String getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getImagepath() {
        return imagepath;
    }

    public int getIsActiveUser() {
        return IsActiveUser;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public String getLname() {
        return lname;
    }

    public String getLogin_Id() {
        return Login_Id;
    }

    public String getMname() {
        return mname;
    }

    public String getMother_mobile() {
        return mother_mobile;
    }

    public String getMother_name() {
        return mother_name;
    }

    public String getMother_occupation() {
        return mother_occupation;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPassword() {
        return password;
    }

    public String getPermanent_address() {
        return permanent_address;
    }

    public String getPermanent_city() {
        return permanent_city;
    }

    public String getPermanent_country() {
        return permanent_country;
    }

    public String getPermanent_pin() {
        return permanent_pin;
    }

    public String getPermanent_state() {
        return permanent_state;
    }

    public String getPresent_address() {
        return present_address;
    }

    public String getPresent_city() {
        return present_city;
    }

    public String getPresent_country() {
        return present_country;
    }

    public String getPresent_pin() {
        return present_pin;
    }

    public String getPresent_state() {
        return present_state;
    }

    public String getReg_No() {
        return Reg_No;
    }

    public String getSchool_code() {
        return school_code;
    }

    public String getSchool_id() {
        return school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getSchoollogo() {
        return schoollogo;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getUDISED_NO() {
        return UDISED_NO;
    }

    public String getUsername() {
        return username;
    }

    public String getYear_admitted() {
        return year_admitted;
    }

    public void setAddremove(String addremove) {
        this.addremove = addremove;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setDiv_id(String div_id) {
        this.div_id = div_id;
    }

    public void setDivisionname(String divisionname) {
        this.divisionname = divisionname;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setFather_mobile(String father_mobile) {
        this.father_mobile = father_mobile;
    }

    public void setFather_name(String father_name) {
        this.father_name = father_name;
    }

    public void setFather_occupation(String father_occupation) {
        this.father_occupation = father_occupation;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    /**
     * The parameter name differs from the capitalised field only in case, so the plain assignment
     * reaches the field without this.
     */
    public void setFullImagePath(String fullImagePath) {
        FullImagePath = fullImagePath;
    }

    public void setGcmUpdated(String gcmUpdated) {
        this.gcmUpdated = gcmUpdated;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Unlike the String id in StudentDetail_BeanAdmin, id here is an int, so moving a value
     * between the two beans needs an explicit conversion.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public void setIsActiveUser(int isActiveUser) {
        IsActiveUser = isActiveUser;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public void setLogin_Id(String login_Id) {
        Login_Id = login_Id;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public void setMother_mobile(String mother_mobile) {
        this.mother_mobile = mother_mobile;
    }

    public void setMother_name(String mother_name) {
        this.mother_name = mother_name;
    }

    public void setMother_occupation(String mother_occupation) {
        this.mother_occupation = mother_occupation;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPermanent_address(String permanent_address) {
        this.permanent_address = permanent_address;
    }

    public void setPermanent_city(String permanent_city) {
        this.permanent_city = permanent_city;
    }

    public void setPermanent_country(String permanent_country) {
        this.permanent_country = permanent_country;
    }

    public void setPermanent_pin(String permanent_pin) {
        this.permanent_pin = permanent_pin;
    }

    public void setPermanent_state(String permanent_state) {
        this.permanent_state = permanent_state;
    }

    public void setPresent_address(String present_address) {
        this.present_address = present_address;
    }

    public void setPresent_city(String present_city) {
        this.present_city = present_city;
    }

    public void setPresent_country(String present_country) {
        this.present_country = present_country;
    }

    public void setPresent_pin(String present_pin) {
        this.present_pin = present_pin;
    }

    public void setPresent_state(String present_state) {
        this.present_state = present_state;
    }

    public void setReg_No(String reg_No) {
        Reg_No = reg_No;
    }

    public void setSchool_code(String school_code) {
        this.school_code = school_code;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public void setSchoollogo(String schoollogo) {
        this.schoollogo = schoollogo;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    /**
     * Same pattern as the other capitalised fields: uDISED_NO differs from UDISED_NO only in case,
     * so the assignment writes the field.
     */
    public void setUDISED_NO(String uDISED_NO) {
        UDISED_NO = uDISED_NO;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setYear_admitted(String year_admitted) {
        this.year_admitted = year_admitted;
    }
}
