/*
 * Holds one driver's profile, address, login and school details as a plain object with a getter
 * and setter per field and no other logic. Values are stored exactly as given, with no checking or
 * conversion; dates such as dob and Joining_Dt stay strings and pin codes stay ints.
 */
package com.qualetro.pathshala.jsonmodel;

public class DriverMasterModel {
    private static transient String TAG = "DriverMasterModel";

    /**
     * Identity and personal details. DriverId and UserId are separate ints, and nothing in this
     * class ties one to the other.
     */
    int DriverId;
    String UserName;
    String FName;
    String MName;
    String LName;
    String Gender;
    String Nationality;
    String Marital_Status;
    String dob;
    /**
     * Present_* and Permanent_* are two parallel address sets of the same shape, and setting one
     * never changes the other. A caller copying the present address into the permanent one must
     * set each Permanent_* field itself.
     */
    String Present_Address;
    String Present_City;
    /**
     * Pins are ints, so an unset pin reads as 0, whereas an unset String field reads as null.
     */
    int Present_Pin;
    String Present_State;
    String Present_Country;
    String Permanent_Address;
    String Permanent_City;
    int Permanent_Pin;
    String Permanent_State;
    String Permanent_Country;
    /**
     * Account and contact fields, including the two password strings, held exactly as set.
     */
    String emp_name;
    String Email;
    String ImagePath;
    String UserType;
    String Password;
    String EmailPassword;
    String SchoolLogo;
    String Website;

    /**
     * School, role and academic-year details. Each id has a matching name String (School_Name,
     * Role_Name, Active_Year) that is set separately, so a pair matches only if the caller sets
     * both.
     */
    int UserId;
    int School_Id;
    String School_Name;
    String Designation;
    String Role_Name;
    int Role_Id;
    int Dept_Id;
    String Joining_Dt;
    int Year_Id;
    String Active_Year;
    int ModuleType;
    /**
     * Getters return the field itself: int fields read 0 and String fields read null until set.
     */
    public String getActive_Year() {
        return Active_Year;
    }

    public int getDept_Id() {
        return Dept_Id;
    }

    public String getDesignation() {
        return Designation;
    }

    public String getDob() {
        return dob;
    }

    public int getDriverId() {
        return DriverId;
    }

    public String getEmail() {
        return Email;
    }

    public String getEmailPassword() {
        return EmailPassword;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public String getFName() {
        return FName;
    }

    public String getGender() {
        return Gender;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public String getJoining_Dt() {
        return Joining_Dt;
    }

    public String getLName() {
        return LName;
    }

    public String getMName() {
        return MName;
    }

    public String getMarital_Status() {
        return Marital_Status;
    }

    public int getModuleType() {
        return ModuleType;
    }

    public String getNationality() {
        return Nationality;
    }

    public String getPassword() {
        return Password;
    }

    public String getPermanent_Address() {
        return Permanent_Address;
    }

    public String getPermanent_City() {
        return Permanent_City;
    }

    public String getPermanent_Country() {
        return Permanent_Country;
    }

    public int getPermanent_Pin() {
        return Permanent_Pin;
    }

    public String getPermanent_State() {
        return Permanent_State;
    }

    public String getPresent_Address() {
        return Present_Address;
    }

    public String getPresent_City() {
        return Present_City;
    }

    public String getPresent_Country() {
        return Present_Country;
    }

    public int getPresent_Pin() {
        return Present_Pin;
    }

    public String getPresent_State() {
        return Present_State;
    }

    public int getRole_Id() {
        return Role_Id;
    }

    public String getRole_Name() {
        return Role_Name;
    }

    public String getSchoolLogo() {
        return SchoolLogo;
    }

    public int getSchool_Id() {
        return School_Id;
    }

    public String getSchool_Name() {
        return School_Name;
    }

    public int getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserType() {
        return UserType;
    }

    public String getWebsite() {
        return Website;
    }

    public int getYear_Id() {
        return Year_Id;
    }

    /**
     * Setters assign directly with no validation, so null, empty or negative values are stored as
     * given.
     */
    public void setActive_Year(String active_Year) {
        Active_Year = active_Year;
    }

    public void setDept_Id(int dept_Id) {
        Dept_Id = dept_Id;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    /**
     * this. is needed where the parameter has the same name as the field, as in setDob,
     * setEmp_name, setFName, setLName and setMName; without it the assignment would set the
     * parameter to itself.
     */
    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setDriverId(int driverId) {
        DriverId = driverId;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setEmailPassword(String emailPassword) {
        EmailPassword = emailPassword;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public void setJoining_Dt(String joining_Dt) {
        Joining_Dt = joining_Dt;
    }

    public void setLName(String LName) {
        this.LName = LName;
    }

    public void setMName(String MName) {
        this.MName = MName;
    }

    public void setMarital_Status(String marital_Status) {
        Marital_Status = marital_Status;
    }

    public void setModuleType(int moduleType) {
        ModuleType = moduleType;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setPermanent_Address(String permanent_Address) {
        Permanent_Address = permanent_Address;
    }

    public void setPermanent_City(String permanent_City) {
        Permanent_City = permanent_City;
    }

    public void setPermanent_Country(String permanent_Country) {
        Permanent_Country = permanent_Country;
    }

    public void setPermanent_Pin(int permanent_Pin) {
        Permanent_Pin = permanent_Pin;
    }

    public void setPermanent_State(String permanent_State) {
        Permanent_State = permanent_State;
    }

    public void setPresent_Address(String present_Address) {
        Present_Address = present_Address;
    }

    public void setPresent_City(String present_City) {
        Present_City = present_City;
    }

    public void setPresent_Country(String present_Country) {
        Present_Country = present_Country;
    }

    public void setPresent_Pin(int present_Pin) {
        Present_Pin = present_Pin;
    }

    public void setPresent_State(String present_State) {
        Present_State = present_State;
    }

    public void setRole_Id(int role_Id) {
        Role_Id = role_Id;
    }

    public void setRole_Name(String role_Name) {
        Role_Name = role_Name;
    }

    public void setSchoolLogo(String schoolLogo) {
        SchoolLogo = schoolLogo;
    }

    public void setSchool_Id(int school_Id) {
        School_Id = school_Id;
    }

    public void setSchool_Name(String school_Name) {
        School_Name = school_Name;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    public void setYear_Id(int year_Id) {
        Year_Id = year_Id;
    }
}
