package com.qualetro.pathshala.treenodes;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;

/**
 * A tree row with a check box (shown in selection mode) and a label, indented by level. Checking
 * a row selects or clears the rows under it too, so ticking a class picks all its divisions.
 */
abstract class CheckNodeHolder<E> extends TreeNode.BaseNodeViewHolder<E> {
    private CheckBox checkBox;

    CheckNodeHolder(Context context) {
        super(context);
    }

    abstract String label(E value);

    @Override
    public View createNodeView(final TreeNode node, E value) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad * 2 * Math.max(0, node.getLevel() - 1), pad / 2, pad, pad / 2);
        checkBox = new CheckBox(context);
        checkBox.setChecked(node.isSelected());
        checkBox.setVisibility(getTreeView() != null && getTreeView().isSelectionModeEnabled() ? View.VISIBLE : View.GONE);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                node.setSelected(isChecked);
                for (TreeNode child : node.getChildren()) {
                    getTreeView().selectNode(child, isChecked);
                }
            }
        });
        TextView text = new TextView(context);
        text.setText(label(value));
        row.addView(checkBox);
        row.addView(text);
        return row;
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {
        checkBox.setVisibility(editModeEnabled ? View.VISIBLE : View.GONE);
        checkBox.setChecked(mNode.isSelected());
    }
}
