// Stand-in for RongCloud IM's conversation: a chat with one target and its latest message.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        /**
         * Four types only; the SDK's enum has more, such as CHATROOM and CUSTOMER_SERVICE.
         */
        PRIVATE("private"), GROUP("group"), DISCUSSION("discussion"), SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final Message latest;
    private String conversationTitle;
    private String senderUserName;
    private String portraitUrl;

    public Conversation(ConversationType conversationType, String targetId, Message latest) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latest = latest;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latest.getContent();
    }

    public String getSenderUserId() {
        return latest.getSenderUserId();
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }
}
