// Stand-in for RongCloud IM kit's input bar: a text field and a send button that sends a TextMessage
// into the conversation named by the hosting activity's intent data (rong://<pkg>/conversation/<type>?targetId=..).
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Locale;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {
    private final EditText input;

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * Only plain text can be sent here, and the conversation comes from the hosting activity's
     * intent URI. The kit's RongExtension also offers emoji, voice and plugin panels.
     */
    private void send() {
        String text = input.getText().toString();
        Context c = getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        Uri data = c instanceof Activity && ((Activity) c).getIntent() != null ? ((Activity) c).getIntent().getData() : null;
        if (text.trim().isEmpty() || data == null || data.getQueryParameter("targetId") == null) return;
        Conversation.ConversationType type;
        try {
            type = Conversation.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.ROOT));
        } catch (RuntimeException e) {
            return;
        }
        RongIMClient.getInstance().sendMessage(type, data.getQueryParameter("targetId"), TextMessage.obtain(text), null, null,
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer messageId) {
                        input.setText("");
                    }

                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                    }
                });
    }
}
