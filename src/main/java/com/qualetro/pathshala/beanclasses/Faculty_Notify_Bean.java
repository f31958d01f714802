/*
 * Holds one notification, news or message item for faculty as mutable string fields with getters
 * and setters, shaped for JSON mapping with Gson. Many fields start as empty strings while the
 * rest start null or zero, so after construction or deserialization a missing value reads as "" or
 * null depending on the field. Two @SerializedName annotations let a field be read from either of
 * two key spellings. The constructors set only a small subset of fields and leave everything else
 * at those defaults.
 */
package com.qualetro.pathshala.beanclasses;

import com.google.gson.annotations.SerializedName;

public class Faculty_Notify_Bean {
    /*{"class_id":"1","div_id":"1","Dept_id":"2","news_path":"1","images":"next_ebooks_marksheet.pdf|next_ebooks,jpg|next_ebooks.png|","Title":"Now Reliance Gives Free Internet Everywhere..with no 4g internet only 2g in one hour 1g is free then complete 1 GB is free torrent downloading video downloading watching and all is free in hotspot area mubile server unlimited wala phone ko mubiile server chahiye limit four lor 2GB unlimited usge","Content":"SED BULk","School Name":"","Content_Name":"AAA","School_Id":"2","Time":"Fri 30 Oct","id":"7","read_unread":"unread","userid":"2","type":"faculty","addremove":""}*/


    private transient static String TAG = "Faculty_Notify_Bean";
    /**
     * Kept as an int, so it reads 0 until set, separate from the string id field.
     */
    int Notification_Id;
    String Title;
    String Content;
    String Time;
    String id;
    String read_unread;
    /**
     * Fields given "" here keep that value when their key is absent, because Gson runs the
     * no-argument constructor, which applies these initializers, before filling the keys that are
     * present; fields without an initializer stay null.
     */
    String useridr = "";
    String notify_id = "";
    String subject_title = "";
    String subject_id = "";
    String userid;
    String type;
    String addremove;
    String div_id;
    String Dept_id;
    String SentToDeptId;
    /**
     * Gson reads this value from either "News_Path" or "news_path" and writes it back only under
     * "News_Path".
     */
    @SerializedName(value = "News_Path", alternate = "news_path")
    String news_path;


    /**
     * No annotation here, so these two match only their exact field names.
     */
    String News_FileNames;
    String News_ThumbPath;

    /**
     * This getter sits above the field it returns; field placement in a Java class body has no
     * effect on behavior.
     */
    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    String msgType = "";
    String upload_url = "";
    String ImageName = "";
    String LectureImageName = "";

    String path = "";
    String subject = "";
    String Sent_By = "";
    String msgId = "";

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getSent_By() {
        return Sent_By;
    }

    public void setSent_By(String sent_By) {
        Sent_By = sent_By;
    }

    public String getLectureImageName() {
        return LectureImageName;
    }

    public void setLectureImageName(String lectureImageName) {
        LectureImageName = lectureImageName;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getNotify_id() {
        return notify_id;
    }

    public void setNotify_id(String notify_id) {
        this.notify_id = notify_id;
    }

    public String getPath() {
        return path;
    }

    /**
     * Stores the argument as given, with no trimming or checks.
     */
    public void setPath(String path) {


        this.path = path;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_title() {
        return subject_title;
    }

    public void setSubject_title(String subject_title) {
        this.subject_title = subject_title;
    }


    /**
     * school_id, images and school_approve_status have no initializer and stay null when absent,
     * unlike the "" fields above.
     */
    String school_id;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    String images;

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    String school_approve_status;

    public String getSchool_approve_status() {
        return school_approve_status;
    }

    public void setSchool_approve_status(String school_approve_status) {
        this.school_approve_status = school_approve_status;
    }

    public String getUseridr() {
        return useridr;
    }

    public void setUseridr(String useridr) {
        this.useridr = useridr;
    }

    public String getRead_unread() {
        return read_unread;
    }

    public void setRead_unread(String read_unread) {
        this.read_unread = read_unread;
    }

    /**
     * Sets only notify_id and useridr, pairing an item with a user; every other field keeps its
     * default, including the "" initializers.
     */
    public Faculty_Notify_Bean(String notify_id, String useridr) {
        this.notify_id = notify_id;
        this.useridr = useridr;
    }

    String date_added = "";

    public String getDate_added() {
        return date_added;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    /**
     * Accepts either "class_id" or "ClassId" on input; output always uses "class_id".
     */
    @SerializedName(value = "class_id", alternate = "ClassId")
    String class_id;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    /**
     * Without a no-argument constructor Gson would create instances without running the field
     * initializers, so the "" defaults would come out null.
     */
    public Faculty_Notify_Bean() {

    }

    /**
     * Fills the eight display and routing fields; msgType, path and the other "" fields stay "",
     * while div_id, Dept_id, news_path, class_id and the rest stay null and Notification_Id stays
     * 0.
     */
    public Faculty_Notify_Bean(String title, String content, String time, String id, String read_unread, String userid, String type, String addremove) {
        Title = title;
        Content = content;
        Time = time;
        this.id = id;
        this.read_unread = read_unread;
        this.userid = userid;
        this.type = type;
        this.addremove = addremove;
    }

    public String getAddremove() {
        return addremove;
    }

    public String getContent() {
        return Content;
    }

    public String getDept_id() {
        return Dept_id;
    }

    public String getDiv_id() {
        return div_id;
    }

    public String getId() {
        return id;
    }

    public String getNews_FileNames() {
        return News_FileNames;
    }

    public String getNews_ThumbPath() {
        return News_ThumbPath;
    }

    public String getNews_path() {
        return news_path;
    }

    public int getNotification_Id() {
        return Notification_Id;
    }

    public String getSentToDeptId() {
        return SentToDeptId;
    }

    public String getTime() {
        return Time;
    }

    public String getTitle() {
        return Title;
    }

    public String getType() {
        return type;
    }

    public String getUpload_url() {
        return upload_url;
    }

    public String getUserid() {
        return userid;
    }

    public void setAddremove(String addremove) {
        this.addremove = addremove;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setDept_id(String dept_id) {
        Dept_id = dept_id;
    }

    public void setDiv_id(String div_id) {
        this.div_id = div_id;
    }

    /**
     * This string id is independent of Notification_Id; the class never keeps the two in step.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setNews_FileNames(String news_FileNames) {
        News_FileNames = news_FileNames;
    }

    public void setNews_ThumbPath(String news_ThumbPath) {
        News_ThumbPath = news_ThumbPath;
    }

    public void setNews_path(String news_path) {
        this.news_path = news_path;
    }

    public void setNotification_Id(int notification_Id) {
        Notification_Id = notification_Id;
    }

    public void setSentToDeptId(String sentToDeptId) {
        SentToDeptId = sentToDeptId;
    }

    public void setTime(String time) {
        Time = time;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setType(String type) {
        this.type = type;
    }


    public void setUpload_url(String upload_url) {
        this.upload_url = upload_url;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
