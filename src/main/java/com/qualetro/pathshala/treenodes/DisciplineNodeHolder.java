/*
 * Gives the shared selectable row the discipline node's text as its check box label; layout,
 * expand arrow and cascading ticks come from SelectableNodeHolder.
 */
package com.qualetro.pathshala.treenodes;

import android.content.Context;

/**
 * Row of a discipline node in the selection tree.
 */
public class DisciplineNodeHolder extends SelectableNodeHolder<DisciplineNode> {

    public DisciplineNodeHolder(Context context) {
        super(context);
    }

    @Override
    String label(DisciplineNode value) {
        return value.text;
    }
}
