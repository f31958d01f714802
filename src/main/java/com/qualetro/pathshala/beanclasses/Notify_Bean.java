/*
 * Holds one notification for display or storage: title, content, time, ids, read state, sender and
 * document or news paths, as mutable fields with getters and setters. Four constructors build on
 * one another, each taking the previous one's arguments plus one more (doc_path, then received_on,
 * then Sent_By). A two-argument constructor pairs a notification id with a user. No field has an
 * initializer, so anything a constructor or setter does not touch stays null, or 0 for the two int
 * fields.
 */
package com.qualetro.pathshala.beanclasses;

public class Notify_Bean {
    /**
     * TItle keeps this spelling in the field, getter and setter, so a name-matching mapper such as
     * Gson uses the key "TItle"; renaming it changes what is read and written.
     */
    String TItle;
    String Content;
    String Time;
    String id;
    String useridr;
    String notify_id;
    String subject_id;
    String Sent_By;

    /**
     * doc_path is set by the nine-, ten- and eleven-argument constructors, while data and the news
     * fields are set only through setters.
     */
    String doc_path;
    String data;

    String News_FileNames;
    String News_ThumbPath;

    public String getDoc_path() {
        return doc_path;
    }

    public void setDoc_path(String doc_path) {
        this.doc_path = doc_path;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    String subject;
    /**
     * Reads 0 when unset and is separate from the string id field.
     */
    int Notification_Id;
    String news_path;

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

    /**
     * isRead is an int while read_unread is a string; the class keeps both and never derives one
     * from the other, so setting one leaves the other unchanged.
     */
    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getServer_status() {
        return server_status;
    }

    public void setServer_status(String server_status) {
        this.server_status = server_status;
    }

    /**
     * Declared after the methods that use them; field placement in a Java class body has no effect
     * on behavior.
     */
    int isRead;
    String server_status;

    public String getUseridr() {
        return useridr;
    }

    public void setUseridr(String useridr) {
        this.useridr = useridr;
    }

    /**
     * Sets only notify_id and useridr; title, content and every other field stay null.
     */
    public Notify_Bean(String notify_id, String useridr) {
        this.notify_id = notify_id;
        this.useridr = useridr;
    }

    public String getRead_unread() {
        return read_unread;
    }

    public void setRead_unread(String read_unread) {
        this.read_unread = read_unread;
    }

    String read_unread;
    String userid;
    String type;
    String addremove;
    String received_on;

    /**
     * Sets the eight core fields; doc_path, received_on, Sent_By, subject, data and the news
     * fields stay null.
     */
    public Notify_Bean(String title, String content, String time, String id, String read_unread, String userid, String type, String addremove) {
        TItle = title;
        Content = content;
        Time = time;
        this.id = id;
        this.read_unread = read_unread;
        this.userid = userid;
        this.type = type;
        this.addremove = addremove;
    }

    public Notify_Bean(String title, String content, String time, String id, String read_unread, String userid, String type, String addremove, String doc_path) {
        TItle = title;
        Content = content;
        Time = time;
        this.id = id;
        this.read_unread = read_unread;
        this.userid = userid;
        this.type = type;
        this.addremove = addremove;
        this.doc_path = doc_path;
    }

    public Notify_Bean(String title, String content, String time, String id, String read_unread, String userid, String type, String addremove, String doc_path, String received_on) {
        TItle = title;
        Content = content;
        Time = time;
        this.id = id;
        this.read_unread = read_unread;
        this.userid = userid;
        this.type = type;
        this.addremove = addremove;
        this.doc_path = doc_path;
        this.received_on = received_on;
    }
    /**
     * Adds Sent_By to the ten-argument form and is the only constructor that sets it; otherwise
     * setSent_By is needed.
     */
    public Notify_Bean(String title, String content, String time, String id, String read_unread, String userid, String type, String addremove, String doc_path, String received_on,String Sent_By) {
        TItle = title;
        Content = content;
        Time = time;
        this.id = id;
        this.read_unread = read_unread;
        this.userid = userid;
        this.type = type;
        this.addremove = addremove;
        this.doc_path = doc_path;
        this.received_on = received_on;
        this.Sent_By =Sent_By;
    }
    /**
     * Leaves every reference field null and both ints 0, for filling through setters.
     */
    public Notify_Bean() {

    }

    public String getAddremove() {
        return addremove;
    }

    public String getContent() {
        return Content;
    }

    public String getData() {
        return data;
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

    public String getReceived_on() {
        return received_on;
    }

    public String getSent_By() {
        return Sent_By;
    }

    public String getTItle() {
        return TItle;
    }

    public String getTime() {
        return Time;
    }

    public String getType() {
        return type;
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

    public void setData(String data) {
        this.data = data;
    }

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

    public void setReceived_on(String received_on) {
        this.received_on = received_on;
    }

    public void setSent_By(String sent_By) {
        Sent_By = sent_By;
    }

    public void setTItle(String TItle) {
        this.TItle = TItle;
    }

    public void setTime(String time) {
        Time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
