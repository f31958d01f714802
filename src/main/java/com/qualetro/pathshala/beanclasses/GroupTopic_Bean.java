/*
 * Holds one topic posted in a group: ids, title, description, attachment, post date, poster and
 * user type, plus active and delete flags, all stored as strings. A caller fills it through the
 * twelve-argument constructor or the setters and reads it back through getters. Nothing is parsed
 * or validated, so dates and flags stay as raw text.
 */
package com.qualetro.pathshala.beanclasses;

/*"ID": "10",

        "GroupID": "2",

        "Title": "aaaaaaaaaaaaaaaaaaaaaa",

        "Description": "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaa",

        "Attachment": "",

        "PostDate": "4-Mar-2016",

        "PostedBy": "7",

        "UserType": "Faculty",

        "IsActive": "true",

        "IsDelete": "false",

        "Userid": "2",

        "Addremove": */
public class GroupTopic_Bean {

    String ID;

    String GroupID;

    String Title;

    String Description;

    String Attachment;

    /**
     * PostDate is plain text with no parsing, so sorting or comparing by date needs conversion by
     * the caller.
     */
    String PostDate;

    String PostedBy;

    String UserType;

    String IsDelete;

    String IsActive;

    String Userid;

    /**
     * Spelled with a capital A here, so under exact name matching its key is "Addremove", not the
     * lowercase "addremove" used in the other beans.
     */
    String Addremove;


    public String getAddremove() {
        return Addremove;
    }

    public String getAttachment() {
        return Attachment;
    }

    public String getDescription() {
        return Description;
    }

    public String getGroupID() {
        return GroupID;
    }

    public String getID() {
        return ID;
    }

    public String getIsActive() {
        return IsActive;
    }

    public String getIsDelete() {
        return IsDelete;
    }

    public String getPostDate() {
        return PostDate;
    }

    public String getPostedBy() {
        return PostedBy;
    }

    public String getTitle() {
        return Title;
    }

    public String getUserType() {
        return UserType;
    }

    public String getUserid() {
        return Userid;
    }

    public void setAddremove(String addremove) {
        Addremove = addremove;
    }

    public void setAttachment(String attachment) {
        Attachment = attachment;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public void setIsDelete(String isDelete) {
        IsDelete = isDelete;
    }

    public void setPostDate(String postDate) {
        PostDate = postDate;
    }

    public void setPostedBy(String postedBy) {
        PostedBy = postedBy;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }

    /**
     * isDelete comes before isActive, the reverse of the sample key order above; both are strings,
     * so passing them in the sample's order compiles but swaps the two flags.
     */
    public GroupTopic_Bean(String ID, String groupID, String title, String description, String attachment, String postDate, String postedBy, String userType, String isDelete, String isActive, String userid, String addremove) {
        this.ID = ID;
        GroupID = groupID;
        Title = title;
        Description = description;
        Attachment = attachment;
        PostDate = postDate;
        PostedBy = postedBy;
        UserType = userType;
        IsDelete = isDelete;
        IsActive = isActive;
        Userid = userid;
        Addremove = addremove;

    }

    /**
     * Leaves all twelve fields null until setters fill them.
     */
    public GroupTopic_Bean() {

    }
}
