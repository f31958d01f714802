/*
 * Holds the fields of one section behind setters only, with no getters, so the values are read
 * back only by reflection-based serialization such as Gson's field access. Any field left unset
 * stays null, and Gson leaves null fields out of its output by default.
 */
package com.qualetro.pathshala.model;

import java.util.List;

/**
 * One home page section; JavascriptBridge hands a list of them to the page as JSON (Gson).
 */
public class ResponseCallback {
    private Integer status;
    private String message;
    private Integer count;
    private List<SectionItem> items;
    private String title;
    private Integer id;
    private Integer type;

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setItems(List<SectionItem> sectionItems) {
        this.items = sectionItems;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
