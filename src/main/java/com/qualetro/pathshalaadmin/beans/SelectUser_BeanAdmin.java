package com.qualetro.pathshalaadmin.beans;

/**
 * One tile of the admin account picker: the label shown, the photo path and the admin's user id
 * as a string ("-1" for the "Add Account" tile).
 */
public class SelectUser_BeanAdmin {

    String name;
    String image;
    String userId;

    public SelectUser_BeanAdmin(String name, String image, String userId) {
        this.name = name;
        this.image = image;
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUserId() {
        return userId;
    }
}
