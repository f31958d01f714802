/*
 * Turns chat messages into rows, with one layout for the user's own messages and another for
 * everyone else's. It mirrors each add, remove and clear in its own list and reads count and items
 * from that list. Changes must go through these overrides so that the list matches what the base
 * adapter holds.
 */
package com.qualetro.pathshala.discussion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

class MessageAdapter extends ArrayAdapter<ChatMessage> {
    /**
     * Overwritten for every row that is bound; they hold nothing between calls.
     */
    private TextView nameView, timeView, messageView;
    private List<ChatMessage> messages = new ArrayList<>();

    public MessageAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public void add(ChatMessage object) {
        // The own list is updated first because the base add notifies observers, and they read
        // getCount from this list.
        messages.add(object);
        super.add(object);
    }

    @Override
    public ChatMessage getItem(int index) {
        return this.messages.get(index);
    }

    @Override
    public void remove(ChatMessage object) {
        messages.remove(object);
        super.remove(object);
    }

    @Override
    public void clear() {
        messages.clear();
        super.clear();
    }

    @Override
    public int getCount() {
        return this.messages.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a fresh row in the layout that matches
        // isMine.
        ChatMessage coment = getItem(position);
        View row;
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (coment.isMine) {
            row = inflater.inflate(R.layout.right, parent, false);
        } else {
            row = inflater.inflate(R.layout.left, parent, false);
        }

        nameView = row.findViewById(R.id.singlePostBy);
        timeView = row.findViewById(R.id.time);
        messageView = row.findViewById(R.id.singleMessage);
        nameView.setText(coment.sender);
        messageView.setText(coment.text);
        timeView.setText(coment.time);

        return row;
    }
}
