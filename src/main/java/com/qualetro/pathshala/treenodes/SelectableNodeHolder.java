/*
 * Subclasses supply only the label, and createNodeView builds the row in code. The tree view later
 * calls toggle on expand or collapse and toggleSelectionMode when selection mode changes. Both of
 * those reuse the views kept from createNodeView.
 */
package com.qualetro.pathshala.treenodes;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;

/**
 * One row of the class/division selection tree: an expand arrow (for nodes with children) and a
 * check box with the node's label. Ticking a node ticks everything below it, so ticking a class
 * selects its divisions; the check box shows only in selection mode.
 */
abstract class SelectableNodeHolder<E> extends TreeNode.BaseNodeViewHolder<E> {

    /**
     * These are kept from createNodeView so toggle and toggleSelectionMode can update the row;
     * both expect createNodeView to have run first.
     */
    private TextView arrow;
    private CheckBox check;

    SelectableNodeHolder(Context context) {
        super(context);
    }

    abstract String label(E value);

    @Override
    public View createNodeView(final TreeNode node, E value) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // pad is 8dp in pixels. Level-1 nodes get no indent, and each deeper level adds three
        // pads; for example, at density 2 pad is 16px, so a level-3 row starts 96px in.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad * 3 * Math.max(0, node.getLevel() - 1), pad / 2, pad, pad / 2);
        arrow = new TextView(context);
        // The arrow column keeps its minimum width even when empty, so leaf labels line up with
        // those of expandable nodes.
        arrow.setMinWidth(pad * 3);
        arrow.setText(node.isLeaf() ? "" : (node.isExpanded() ? "\u25BE" : "\u25B8"));
        row.addView(arrow);
        check = new CheckBox(context);
        check.setText(label(value));
        check.setChecked(node.isSelected());
        // If the tree view is not yet known, the box is shown; it is hidden only when selection
        // mode is known to be off.
        check.setVisibility(getTreeView() != null && !getTreeView().isSelectionModeEnabled() ? View.GONE : View.VISIBLE);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = check.isChecked();
                // Unticking clears the children just as ticking sets them. The node's ancestors
                // are not updated.
                node.setSelected(checked);
                for (TreeNode child : node.getChildren()) {
                    getTreeView().selectNode(child, checked);
                }
            }
        });
        row.addView(check);
        return row;
    }

    @Override
    public void toggle(boolean active) {
        arrow.setText(mNode.isLeaf() ? "" : (active ? "\u25BE" : "\u25B8"));
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {
        check.setVisibility(editModeEnabled ? View.VISIBLE : View.GONE);
        check.setChecked(mNode.isSelected());
    }
}
