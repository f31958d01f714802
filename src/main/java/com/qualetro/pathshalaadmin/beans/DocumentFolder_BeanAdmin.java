/*
 * Holds one document folder's fields (category, id, parent id, active and delete flags, user id
 * and addremove), all kept as unparsed strings. The no-argument constructor leaves every field
 * null, and the seven-argument constructor sets them all.
 */
package com.qualetro.pathshalaadmin.beans;

public class DocumentFolder_BeanAdmin {
    String category,id,parent_id,isactive,isdelete,userid,addremove;

    public DocumentFolder_BeanAdmin() {
    }

    public String getAddremove() {
        return addremove;
    }

    public String getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }

    public String getIsactive() {
        return isactive;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setAddremove(String addremove) {
        this.addremove = addremove;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * The parameter order (id first, then category) differs from the field declaration order, so
     * positional callers must follow this signature.
     */
    public DocumentFolder_BeanAdmin(String id, String category, String parent_id, String isactive, String isdelete, String userid, String addremove) {
        this.id = id;
        this.category = category;
        this.parent_id = parent_id;

        this.isactive = isactive;
        this.isdelete = isdelete;
        this.userid = userid;
        this.addremove = addremove;
    }
}
