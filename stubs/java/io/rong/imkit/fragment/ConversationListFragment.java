// Stand-in for RongCloud IM kit's conversation list screen: lists the conversations, newest first,
// each with its last message; a click opens the conversation.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class ConversationListFragment extends WatchingFragment {
    private Set<String> types; // names of the conversation types shown; null shows all
    private final List<Conversation> items = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Rows are text only, the title over the last message's summary, without the kit's
        // portrait, time and unread count.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Conversation c = items.get(position);
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            tv.setPadding(24, 16, 24, 16);
            String title = c.getConversationTitle() != null ? c.getConversationTitle() : c.getTargetId();
            tv.setText(title + "\n" + summary(c.getLatestMessage()));
            return tv;
        }
    };

    /**
     * Only the query parameter names count, as the conversation types to show. Their values, which
     * in the kit choose whether a type is shown merged, are ignored.
     */
    public void setUri(Uri uri) {
        Set<String> names = new HashSet<>();
        for (String n : uri.getQueryParameterNames()) names.add(n.toLowerCase(Locale.ROOT));
        types = names.isEmpty() ? null : names;
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation c = items.get(position);
                RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
                if (l != null && l.onConversationClick(getActivity(), view, new UIConversation(c))) return;
                // This opens a private chat whatever the conversation's type, where the kit opens
                // the conversation in its own type.
                RongIM.getInstance().startPrivateChat(getActivity(), c.getTargetId(), c.getConversationTitle());
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
                return l != null && l.onConversationLongClick(getActivity(), view, new UIConversation(items.get(position)));
            }
        });
        return list;
    }

    @Override
    void refresh() {
        items.clear();
        for (Conversation c : RongIM.getInstance().getConversationList()) {
            if (types == null || types.contains(c.getConversationType().getName())) items.add(c);
        }
        adapter.notifyDataSetChanged();
    }

    private static CharSequence summary(MessageContent content) {
        IContainerItemProvider.MessageProvider<MessageContent> p = RongIM.getMessageProvider(content.getClass());
        Spannable s = p == null ? null : p.getContentSummary(content);
        return s != null ? s : ConversationFragment.text(content);
    }
}
