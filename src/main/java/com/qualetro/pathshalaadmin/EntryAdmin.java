/*
 * Serializable holder for one name, marked @Keep so code shrinking does not remove or rename it.
 */
package com.qualetro.pathshalaadmin;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class EntryAdmin implements Serializable {
    private String name;

    public EntryAdmin(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
