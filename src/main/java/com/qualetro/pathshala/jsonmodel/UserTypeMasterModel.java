/*
 * Pairs an int id with a string naming the kind of user, through plain getter and setter pairs.
 */
package com.qualetro.pathshala.jsonmodel;

public class UserTypeMasterModel {
    int Id;
    String IdentityOfUser;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getIdentityOfUser() {
        return IdentityOfUser;
    }

    public void setIdentityOfUser(String identityOfUser) {
        IdentityOfUser = identityOfUser;
    }
}
