// Stand-in for RongCloud's IM client. The IM service cannot be had: this client keeps each user's
// conversations and messages in memory in this process; callbacks run on the main thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {

    /**
     * The SDK's ErrorCode has many more codes, among them network and server errors; this stub has
     * only PARAMETER_ERROR, which sendMessage reports for null arguments.
     */
    public enum ErrorCode {
        PARAMETER_ERROR
    }

    public interface ConnectionStatusListener {
        /**
         * The stub reports only CONNECTED from connect and DISCONNECTED from logout, while the
         * SDK's ConnectionStatus also has states such as CONNECTING and NETWORK_UNAVAILABLE.
         */
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static ConnectionStatusListener statusListener;
    private static OnReceiveMessageListener receiveListener;

    private String userId;
    private int lastMessageId;
    // user id ("" when not connected) -> "type/targetId" -> messages, oldest first
    private final Map<String, Map<String, List<Message>>> stores = new HashMap<>();
    private final List<Runnable> watchers = new ArrayList<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                // No IM service to ask: the user id is the part of the token after its last ':',
                // or the whole token when it has none.
                String id = token == null ? "" : token.substring(token.lastIndexOf(':') + 1);
                if (id.isEmpty()) {
                    if (callback != null) callback.onTokenIncorrect();
                    return;
                }
                synchronized (INSTANCE) {
                    INSTANCE.userId = id;
                }
                if (statusListener != null) statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                if (callback != null) callback.onSuccess(id);
            }
        });
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public void logout() {
        synchronized (this) {
            userId = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
            }
        });
    }

    /**
     * pushContent and pushData are ignored here, so no offline push is made, whereas the SDK uses
     * them for the push notification of the message.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final SendMessageCallback callback) {
        if (type == null || targetId == null || content == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onError(-1, ErrorCode.PARAMETER_ERROR);
                }
            });
            return;
        }
        final Message message;
        synchronized (this) {
            message = new Message(++lastMessageId, type, targetId, Message.MessageDirection.SEND, userId, content);
            messagesOf(type, targetId).add(message);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(message.getMessageId());
                notifyWatchers();
            }
        });
    }

    /** Stand-in for the IM service delivering a message from targetId to the connected user. */
    public void receiveMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        final Message message;
        synchronized (this) {
            message = new Message(++lastMessageId, type, targetId, Message.MessageDirection.RECEIVE, targetId, content);
            messagesOf(type, targetId).add(message);
        }
        post(new Runnable() {
            @Override
            public void run() {
                // left is always 0 here, since each simulated delivery is one message; the SDK
                // passes the number of messages of the batch still to come.
                if (receiveListener != null) receiveListener.onReceived(message, 0);
                notifyWatchers();
            }
        });
    }

    /** The current user's conversations, newest first. */
    public synchronized List<Conversation> getConversationList() {
        List<List<Message>> lists = new ArrayList<>();
        for (List<Message> l : store().values()) {
            if (!l.isEmpty()) lists.add(l);
        }
        Collections.sort(lists, new Comparator<List<Message>>() {
            @Override
            public int compare(List<Message> a, List<Message> b) {
                return b.get(b.size() - 1).getMessageId() - a.get(a.size() - 1).getMessageId();
            }
        });
        List<Conversation> result = new ArrayList<>();
        for (List<Message> l : lists) {
            Message last = l.get(l.size() - 1);
            result.add(new Conversation(last.getConversationType(), last.getTargetId(), last));
        }
        return result;
    }

    /** The messages of one conversation, oldest first. */
    public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> l = store().get(type.getName() + "/" + targetId);
        return l == null ? new ArrayList<Message>() : new ArrayList<>(l);
    }

    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        boolean removed;
        synchronized (this) {
            removed = store().remove(type.getName() + "/" + targetId) != null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                notifyWatchers();
            }
        });
        return removed;
    }

    /** Kit views register here (on the main thread) to refresh when the stored messages change. */
    public void addWatcher(Runnable watcher) {
        watchers.add(watcher);
    }

    public void removeWatcher(Runnable watcher) {
        watchers.remove(watcher);
    }

    private void notifyWatchers() {
        for (Runnable r : new ArrayList<>(watchers)) {
            r.run();
        }
    }

    private Map<String, List<Message>> store() {
        String key = userId == null ? "" : userId;
        Map<String, List<Message>> s = stores.get(key);
        if (s == null) {
            s = new LinkedHashMap<>();
            stores.put(key, s);
        }
        return s;
    }

    private List<Message> messagesOf(Conversation.ConversationType type, String targetId) {
        String key = type.getName() + "/" + targetId;
        List<Message> l = store().get(key);
        if (l == null) {
            l = new ArrayList<>();
            store().put(key, l);
        }
        return l;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
