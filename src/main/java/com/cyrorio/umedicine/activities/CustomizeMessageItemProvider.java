/*
 * Displays a custom chat message type as a text bubble in the RongIM conversation list. newView
 * inflates the item layout, keeps its views in a ViewHolder tag and stores the Context that the
 * click toasts use. The framework's bindView receives a generic MessageContent, casts it to
 * CustomizeMessage and hands it to the typed overload. That overload picks the bubble side from
 * the message direction and sets the text with emoji handling.
 */
package com.cyrorio.umedicine.activities;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.CustomizeMessage;
import com.cyrorio.umedicine.utils.CustomToast;

import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * The tag ties this provider to CustomizeMessage, which is what the cast in bindView relies on.
 */
@ProviderTag(messageContent = CustomizeMessage.class)
public class CustomizeMessageItemProvider extends IContainerItemProvider.MessageProvider<MessageContent> implements AdapterView.OnItemClickListener {

    /**
     * Set only in newView, so the toasts in the click handlers have a context only after a view
     * has been created.
     */
    public Context context;

    class ViewHolder {
        TextView message;
        ImageView ivPhoto;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        //注意---android.R.layout.simple_list_item_1, 只有一个text1的textview才可以这样用，有两个就不行
        View view = LayoutInflater.from(context).inflate(R.layout.item_customize_message, null);

        // The holder is stored as the view's tag, so bindView can reach the views of a reused row
        // without searching for them again.
        ViewHolder holder = new ViewHolder();
        // The item layout must give its text view the platform id text1. bindView uses it without
        // a null check.
        holder.message = (TextView) view.findViewById(android.R.id.text1);
        holder.ivPhoto = (ImageView) view.findViewById(R.id.iv_rong_photo);
        view.setTag(holder);
        this.context=context;
        return view;
    }

    public void bindView(View v, int position, CustomizeMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Sent messages get the right-hand bubble and received ones the left-hand bubble.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            Log.e("自己发送的：","111");
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            Log.e("非自己发送的：","111");
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        holder.message.setText(content.content);
        // The cast needs the TextView to keep its text as a Spannable. The result of ensure is not
        // used, so it works on that text in place.
        AndroidEmoji.ensure((Spannable) holder.message.getText());
    }

    public Spannable getContentSummary(CustomizeMessage o) {
        return new SpannableString("这是一条自定义消息CustomizeMessage");
    }

    public void onItemClick(View view, int i, CustomizeMessage o, Message message) {
    }

    public void onItemLongClick(View view, int position, CustomizeMessage content, final Message message) {
        // Sends the message again through RongIM, with the content text as the push text and an
        // empty push data string. Both callbacks only log.
        RongIM.getInstance().sendMessage(message, content.content, "", new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer messageId) {
                Log.e("发送成功","发送成功");
            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                Log.e("发送Error","发送Error");
            }
        });



    }

    /**
     * Framework entry point. It casts the content and assumes it is a CustomizeMessage.
     */
    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        bindView(v, position, (CustomizeMessage) content, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent content) {
        return null;
    }

    @Override
    public void onItemClick(View view, int i, MessageContent content, UIMessage uiMessage) {
        CustomToast.showToast(context,"点击一",1500);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage uiMessage) {
    }

    /**
     * Handles the AdapterView click interface this class implements. Like the tap handler above,
     * it only shows a toast.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CustomToast.showToast(context,"点击二",1500);
    }
}
