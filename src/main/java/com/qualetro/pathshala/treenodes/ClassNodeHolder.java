/*
 * Gives the shared selectable row the class node's text as its check box label; layout, expand
 * arrow and ticking come from SelectableNodeHolder.
 */
package com.qualetro.pathshala.treenodes;

import android.content.Context;

/**
 * Row of a class node in the selection tree.
 */
public class ClassNodeHolder extends SelectableNodeHolder<ClassNode> {

    public ClassNodeHolder(Context context) {
        super(context);
    }

    @Override
    String label(ClassNode value) {
        return value.text;
    }
}
