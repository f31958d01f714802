/*
 * Plain mutable holder used as a tree node's value. ClassNodeHolder shows only text; icon and
 * classMaster travel with the node for code that reads the tree.
 */
package com.qualetro.pathshala.treenodes;

import com.qualetro.pathshala.jsonmodel.ClassMasterModel;

/**
 * Value of a class node in the selection tree: its icon, its label and the class it stands for.
 */
public class ClassNode {
    public int icon;
    public String text;
    public ClassMasterModel classMaster;

    public ClassNode(int icon, String text, ClassMasterModel classMaster) {
        this.icon = icon;
        this.text = text;
        this.classMaster = classMaster;
    }
}
