// Stand-in for RongCloud IM's message: one stored message of a conversation.
package io.rong.imlib.model;

public class Message {

    public enum MessageDirection {
        SEND, RECEIVE
    }

    private final int messageId;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final MessageDirection messageDirection;
    private final String senderUserId;
    private final MessageContent content;

    /**
     * Fixed when made, with no setters and no sent time, unlike the SDK's Message, so conversation
     * order here comes from messageId.
     */
    public Message(int messageId, Conversation.ConversationType conversationType, String targetId,
                   MessageDirection messageDirection, String senderUserId, MessageContent content) {
        this.messageId = messageId;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.messageDirection = messageDirection;
        this.senderUserId = senderUserId;
        this.content = content;
    }

    public int getMessageId() {
        return messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }
}
