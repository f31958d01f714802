/*
 * Plain mutable holder used as a tree node's value. DisciplineNodeHolder shows only text; icon and
 * discipline travel with the node for code that reads the tree.
 */
package com.qualetro.pathshala.treenodes;

import com.qualetro.pathshala.jsonmodel.DiciplineMasterModel;

/**
 * Value of a discipline node in the selection tree: its icon, its label and the discipline it stands for.
 */
public class DisciplineNode {
    public int icon;
    public String text;
    public DiciplineMasterModel discipline;

    public DisciplineNode(int icon, String text, DiciplineMasterModel discipline) {
        this.icon = icon;
        this.text = text;
        this.discipline = discipline;
    }
}
