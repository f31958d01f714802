/*
 * Unlike class and discipline rows, the node value here is the DivisionMasterModel itself, with no
 * wrapper. Its getDivision() value is the label, and everything else comes from
 * SelectableNodeHolder.
 */
package com.qualetro.pathshala.treenodes;

import android.content.Context;

import com.qualetro.pathshala.jsonmodel.DivisionMasterModel;

/**
 * Row of a division node (a leaf) in the selection tree.
 */
public class DivisionNodeHolder extends SelectableNodeHolder<DivisionMasterModel> {

    public DivisionNodeHolder(Context context) {
        super(context);
    }

    @Override
    String label(DivisionMasterModel value) {
        return value.getDivision();
    }
}
