package com.qualetro.pathshala.model;

import java.util.List;

/**
 * Every setter discards its argument; nothing set here can be read back.
 */
public class ResponseCallback {
    public void setStatus(Integer status) {
    }

    public void setMessage(String message) {
    }

    public void setCount(Integer count) {
    }

    public void setItems(List<SectionItem> sectionItems) {
    }
}
