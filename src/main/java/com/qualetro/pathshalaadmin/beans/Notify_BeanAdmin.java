/*
 * Holds one notification record as plain strings, filled through one of its constructors or field
 * by field through setters, and read back through matching getters. The constructors form a
 * ladder. The eight-argument one sets title, content, time, id, read state, user id, type and
 * addremove. Each longer one adds doc_path, then received_on, then Sent_By. The two-argument
 * constructor sets only notify_id and useridr. A field the chosen constructor skips stays null
 * until its setter runs, and every value is stored exactly as passed, with no checks.
 */
package com.qualetro.pathshalaadmin.beans;

public class Notify_BeanAdmin {

    /**
     * These fields are package-private, so other classes in this package can read or write them
     * directly. No constructor takes news_path, News_ThumbPath, News_FileNames, subject,
     * subject_id or server_status, so those get values only through their setters.
     */
    String useridr, notify_id, subject_id, subject, server_status, news_path,
            News_ThumbPath, News_FileNames,Sent_By;

    public String getAddremove() {
        return addremove;
    }

    public void setAddremove(String addremove) {
        this.addremove = addremove;
    }

    /**
     * The accessors follow the fields' mixed case, as in getTItle and setTItle for TItle, and a
     * field that was never set reads as null.
     */
    String TItle, Content, Time, id, read_unread, userid, type, addremove,
            doc_path, received_on;


    /**
     * Every field except notify_id and useridr stays null here, including userid.
     */
    public Notify_BeanAdmin(String notify_id, String useridr) {
        this.notify_id = notify_id;
        this.useridr = useridr;

    }

    public String getContent() {
        return Content;
    }

    public String getDoc_path() {
        return doc_path;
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

    public String getNotify_id() {
        return notify_id;
    }

    public String getRead_unread() {
        return read_unread;
    }

    public String getReceived_on() {
        return received_on;
    }

    public String getSent_By() {
        return Sent_By;
    }

    public String getServer_status() {
        return server_status;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubject_id() {
        return subject_id;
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

    public String getUseridr() {
        return useridr;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setDoc_path(String doc_path) {
        this.doc_path = doc_path;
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

    public void setNotify_id(String notify_id) {
        this.notify_id = notify_id;
    }

    public void setRead_unread(String read_unread) {
        this.read_unread = read_unread;
    }

    public void setReceived_on(String received_on) {
        this.received_on = received_on;
    }

    public void setSent_By(String sent_By) {
        Sent_By = sent_By;
    }

    public void setServer_status(String server_status) {
        this.server_status = server_status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public void setTItle(String tItle) {
        TItle = tItle;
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

    public void setUseridr(String useridr) {
        this.useridr = useridr;
    }

    public Notify_BeanAdmin() {

    }

    /**
     * The parameters are lowercase while fields such as Content and Time are capitalised, so plain
     * assignments like Content = content reach the fields. doc_path, received_on and Sent_By stay
     * null.
     */
    public Notify_BeanAdmin(String tItle, String content, String time,
                            String id, String read_unread, String userid, String type, String addremove) {
        this.TItle = tItle;
        Content = content;
        Time = time;
        this.id = id;
        this.read_unread = read_unread;
        this.userid = userid;
        this.type = type;
        this.addremove = addremove;
    }

    /**
     * The parameters share the field names exactly, so each assignment needs this. to reach the
     * field rather than reassign the parameter. All arguments are Strings, so swapping two of them
     * still compiles and only shows up as wrong data.
     */
    public Notify_BeanAdmin(final String TItle, final String Content, final String Time,
                            final String id, final String read_unread, final String userid, final String type, final String addremove, String doc_path) {
        this.TItle = TItle;
        this.Content = Content;
        this.Time = Time;
        this.id = id;
        this.read_unread = read_unread;
        this.userid = userid;
        this.type = type;
        this.addremove = addremove;
        this.doc_path = doc_path;
    }

    public Notify_BeanAdmin(final String TItle, final String Content, final String Time,
                            final String id, final String read_unread, final String userid, final String type, final String addremove, String doc_path, String received_on) {
        this.TItle = TItle;
        this.Content = Content;
        this.Time = Time;
        this.id = id;
        this.read_unread = read_unread;
        this.userid = userid;
        this.type = type;
        this.addremove = addremove;
        this.doc_path = doc_path;
        this.received_on= received_on;
    }
    /**
     * The argument order matches the shorter constructors, with received_on and Sent_By appended,
     * so a call ending (..., path, receivedOn, sender) sets doc_path, received_on and Sent_By in
     * that order.
     */
    public Notify_BeanAdmin(final String TItle, final String Content, final String Time,
                            final String id, final String read_unread, final String userid, final String type, final String addremove, final String doc_path, final String received_on,final String Sent_By) {
        this.TItle = TItle;
        this.Content = Content;
        this.Time = Time;
        this.id = id;
        this.read_unread = read_unread;
        this.userid = userid;
        this.type = type;
        this.addremove = addremove;
        this.doc_path = doc_path;
        this.received_on= received_on;
        this.Sent_By=Sent_By;
    }
}
