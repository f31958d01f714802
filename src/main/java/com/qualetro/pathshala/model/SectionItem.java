/*
 * Write-only holder with setters and no getters, because Gson reads the private fields directly.
 * Boxed Integer fields that are never set stay null, and Gson by default leaves null fields out of
 * its output, so the page receives only the fields that were set.
 */
package com.qualetro.pathshala.model;

/**
 * One entry of a home page section; JavascriptBridge hands a list of them to the page as JSON
 * (Gson, field names as written here).
 */
public class SectionItem {
    private String title;
    private Integer id;
    private Integer count;
    private String url;
    private String imageUrl;
    private Integer itemType;
    private Integer status;
    private String data;
    private String moduleKey;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }
}
