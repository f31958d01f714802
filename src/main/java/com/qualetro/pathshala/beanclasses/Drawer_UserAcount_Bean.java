/*
 * Carries the account shown for one user: id, name, image path and type, all as strings set
 * through the four-argument constructor or the setters, with no checks.
 */
package com.qualetro.pathshala.beanclasses;

//{"userid":"6","username":"","userimage_path":"null","type":"2"}
public class Drawer_UserAcount_Bean {

    String userid;
    String username;
    /**
     * The sample above shows this can hold the text "null" rather than a Java null, so a plain
     * null check does not catch a missing image.
     */
    String userimage_path;

    String type;

    public String getType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserimage_path() {
        return userimage_path;
    }

    public String getUsername() {
        return username;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUserimage_path(String userimage_path) {
        this.userimage_path = userimage_path;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Drawer_UserAcount_Bean(String userid, String username, String userimage_path, String type) {
        this.userid = userid;
        this.username = username;
        this.userimage_path = userimage_path;
        this.type = type;
    }

    public Drawer_UserAcount_Bean() {

    }
}
