package com.qualetro.pathshala.discussion;

/**
 * <h1>ChatMessage Class</h1>
 * <p>
 * Holds one comment shown in the discussion comment list.
 * </p>
 */
public class ChatMessage {
    /**
     * Package-private fields read directly by MessageAdapter when binding a row.
     */
    String text, sender;
    String time;
    /**
     * Picks the right-hand layout when true and the left-hand one when false.
     */
    public boolean isMine;

    /**
     * Leaves every field null and isMine false; binding such a message sets null text.
     */
    public ChatMessage() {
    }

    /**
     * Creates a message.
     *
     * @param isMessageMine whether the current user wrote the message
     * @param sender        message sender name
     * @param text          message text
     * @param time          message time
     */
    public ChatMessage(boolean isMessageMine, String sender, String text, String time) {
        this.isMine = isMessageMine;
        this.sender = sender;
        this.text = text;
        this.time = time;
    }
}
