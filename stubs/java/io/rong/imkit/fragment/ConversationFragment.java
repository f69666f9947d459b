// Stand-in for RongCloud IM kit's conversation screen: lists the messages of one conversation, each by
// its registered MessageProvider or else as text, and refreshes when messages are sent or received.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class ConversationFragment extends WatchingFragment {
    private Conversation.ConversationType type;
    private String targetId;
    private final List<Message> messages = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message m = messages.get(position);
            IContainerItemProvider.MessageProvider<MessageContent> p = RongIM.getMessageProvider(m.getContent().getClass());
            if (p != null) {
                View v = p.newView(parent.getContext(), parent);
                p.bindView(v, position, m.getContent(), new UIMessage(m));
                return v;
            }
            TextView tv = new TextView(parent.getContext());
            tv.setPadding(24, 16, 24, 16);
            tv.setGravity(m.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
            tv.setText(text(m.getContent()));
            return tv;
        }
    };

    public void setUri(Uri uri) {
        readUri(uri);
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (targetId == null && getActivity().getIntent() != null) readUri(getActivity().getIntent().getData());
        ListView list = new ListView(getActivity());
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message m = messages.get(position);
                RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
                if (l != null && l.onMessageClick(getActivity(), view, m)) return;
                IContainerItemProvider.MessageProvider<MessageContent> p = RongIM.getMessageProvider(m.getContent().getClass());
                if (p != null) p.onItemClick(view, position, m.getContent(), new UIMessage(m));
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Message m = messages.get(position);
                RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
                if (l != null && l.onMessageLongClick(getActivity(), view, m)) return true;
                IContainerItemProvider.MessageProvider<MessageContent> p = RongIM.getMessageProvider(m.getContent().getClass());
                if (p == null) return false;
                p.onItemLongClick(view, position, m.getContent(), new UIMessage(m));
                return true;
            }
        });
        return list;
    }

    private void readUri(Uri uri) {
        if (uri == null || uri.getQueryParameter("targetId") == null) return;
        try {
            type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ROOT));
        } catch (RuntimeException e) {
            return;
        }
        targetId = uri.getQueryParameter("targetId");
    }

    @Override
    void refresh() {
        messages.clear();
        if (type != null) messages.addAll(RongIMClient.getInstance().getMessages(type, targetId));
        adapter.notifyDataSetChanged();
    }

    /** The text shown for content that has no provider. */
    static String text(MessageContent content) {
        if (content instanceof TextMessage) return ((TextMessage) content).getContent();
        return "[" + content.getClass().getSimpleName() + "]";
    }
}
