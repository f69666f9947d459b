/*
 * Runs a chat screen for one conversation. onCreate binds views, decides from cached order flags
 * whether the message input bar is shown, installs click and receive listeners and registers two
 * custom message templates. It then reads the target, type and title from the launch Intent's Uri
 * and points the embedded conversation fragment at them. Several values pass through CacheUtils:
 * an order status and an ended flag that are read once and cleared, an order id cleared in
 * onDestroy, and an is_send flag that onResume turns into one custom message carrying the order
 * id. Clicks on the two custom message types open detail screens, and a matching
 * end-of-conversation text for the current order hides the input bar.
 */
package com.cyrorio.umedicine.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.entity.CustomizeMessage;
import com.cyrorio.umedicine.entity.CustomizeMessageYs;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.zhy.autolayout.AutoLinearLayout;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融云会话Activity，包含会话fragment
 */
public class ConversationActivity extends FragmentActivity {

    /**
     * These fields are filled by ConversationActivity$$ViewBinder when ButterKnife.bind runs, and
     * they are null before that call.
     */
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.tv_right)
    TextView tvMessage;
    @Bind(R.id.llay_fangan)
    AutoLinearLayout llayFangan;
    @Bind(R.id.llay_finish)
    AutoLinearLayout llayFinish;

    /**
     * Cache key for the doctor's portrait path, read in getIntentDate to build the doctor's entry
     * in the IM user cache.
     */
    public static final String DOCTOR_IMAGE = "doctor_image";
    /**
     * Derived from mTargetId by dropping its first six characters, and passed as the id extra when
     * the right-hand icon is clicked.
     */
    private String doctor_id;
    private String order_id;  //订单id
    private String title;
    private String mTargetId;
    public final static String ORDER_ID = "_order_id";  //订单id对应的key

    //会话类型
    private Conversation.ConversationType mConversationType;
    private String tempTalkIsEnd;
    /**
     * Static copy of the latest target id, overwritten each time getIntentDate runs and still held
     * after this screen is destroyed.
     */
    public static String tempTargetId;

    @Bind(R.id.rc_extension)
    RongExtension rongView;//发送消息等布局
    private UserInfo uesrInfo;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This must come before setContentView, because window features can only be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.conversation);
        ButterKnife.bind(this);


        /*处理订单已经完成的情况*/
        String order_status = CacheUtils.getString(this, "_order_status", "");//缓存的订单状态
        tempTalkIsEnd = CacheUtils.getString(this, "_tempTalkIsEnd", "");
        // A non-empty ended flag takes precedence over the order status. Either condition hides
        // the bar with INVISIBLE, which keeps its layout space.
        if (tempTalkIsEnd!=null&&!"".equals(tempTalkIsEnd)){//会话已结束
            rongView.setVisibility(View.INVISIBLE);
        }else if (order_status.equals("4")||order_status.equals("5")){//订单状态为4或5时隐藏输入栏
            rongView.setVisibility(View.INVISIBLE);
        }else{
            rongView.setVisibility(View.VISIBLE);
        }
        // Both flags are cleared right after reading, so they affect only this one launch.
        CacheUtils.putString(this, "_order_status", "");
        CacheUtils.putString(this, "_tempTalkIsEnd", "");


        // encode puts this order id into outgoing custom messages, and the receive listener
        // compares it with the extra of end messages.
        order_id = CacheUtils.getString(this, ORDER_ID, "");

        /*会话界面自定义消息点击事件*/
        RongIM.setConversationBehaviorListener(new MyConversationBehaviorListener());
        /*自定义会话界面每次收到文字消息的监听*/
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
        ivRight.setBackgroundResource(R.mipmap.btn_yishi_infor);
        ivRight.setVisibility(View.VISIBLE);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //正常退出
                finish();
            }
        });

        Intent intent = getIntent();

        // This needs the bound tvTitle and the fragment from the layout, so it must run after
        // setContentView and ButterKnife.bind. It also requires the Intent to carry a data Uri.
        getIntentDate(intent);
        RongIM.getInstance(); //单例模式
        //注册自定义消息的展示模板
        RongIM.registerMessageTemplate(new CustomizeMessageItemProvider());
        RongIM.getInstance();
        RongIM.registerMessageTemplate(new CustomizeMessageItemYsProvider());

        // Each view gets its own onclick instance, which switches on the clicked view's id.
        llayFangan.setOnClickListener(new onclick());
        llayFinish.setOnClickListener(new onclick());
        tvMessage.setOnClickListener(new onclick());
        ivRight.setOnClickListener(new onclick());

    }

    /*
  *接收消息后隐藏聊天输入布局*/
    private void setVisibleUI() {
        // Records status 4 under c_status and then hides the input bar. Callers must be on the UI
        // thread, because it changes a view.
        Log.e("隐藏聊天入口", "yes");
        CacheUtils.putString(this, "c_status", "4");//本地存储状态4
        rongView.setVisibility(View.INVISIBLE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CacheUtils.putString(this, ORDER_ID, "");//清空本次的订单号
        // The listeners set in onCreate refer to this screen, so they go with it.
        RongIM.setConversationBehaviorListener(null);
        RongIM.setOnReceiveMessageListener(null);
    }

    //回到聊天窗口时，按需发送一条带订单号的自定义消息
    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate on each return to the screen, so mTargetId and order_id are
        // already set. The flag is cleared whether or not the send succeeds, so a failed send is
        // not retried on a later resume.
        String isSend = CacheUtils.getString(this, "is_send", "");
        // 标记非空时发送自定义消息
        if (isSend != null && !"".equals(isSend)) {

            // The payload is encode's JSON. For example, order id 123 gives the UTF-8 bytes of
            // {"content":"123"}.
            CustomizeMessage myTextMessage = new CustomizeMessage(encode());

            // The message is always sent as a PRIVATE conversation to mTargetId, independent of
            // mConversationType. The result arrives through the callback, and an error is shown as
            // a toast with its error code.
            RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, mTargetId, myTextMessage, null, null, new RongIMClient.SendMessageCallback() {
                @Override
                public void onSuccess(Integer integer) {
                    Log.e("成功：", "1");
                }

                @Override
                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                    Toast.makeText(ConversationActivity.this, "ErrorCode：" + errorCode, Toast.LENGTH_LONG).show();
                }
            });
        }
        // 清空发送标记
        CacheUtils.putString(this, "is_send", "");
    }


    /**
     * 将订单号格式化为自定义消息内容
     *
     * @return UTF-8 编码的 JSON，编码失败时为 null
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("content", order_id);
        } catch (JSONException e) {

        }

        try {
            // UTF-8 is a charset every Java platform must support, so the null return below is not
            // expected in practice.
            return jsonObj.toString().getBytes("UTF-8");

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return null;

    }

    /**
     * 从 Intent 的 Uri 中读取会话目标和标题，并加载会话页面
     *
     * @param intent 启动本页面的 Intent
     */
    private void getIntentDate(Intent intent) {
        mTargetId = intent.getData().getQueryParameter("targetId");

        Log.e("mTargetId",mTargetId);

        // Below, the first six characters are dropped to get doctor_id, so the target id must have
        // at least six characters or substring throws. For example, targetId doctor42 gives 42.
        tempTargetId = mTargetId;
        //去掉 targetId 的前 6 位得到医生 id
        doctor_id = mTargetId.substring(6,mTargetId.length());
        // A missing title leaves the title view unchanged and is only logged. The null title is
        // still used as the doctor's display name below.
        title = intent.getData().getQueryParameter("title");
        Log.e("title", String.valueOf(title));

        if (title  !=null ){
            tvTitle.setText(title);
        }else {
            Log.e("接收mTargetId",mTargetId);
        }

        intent.getData().getLastPathSegment();
        // The last path segment names the conversation type, so private becomes PRIVATE.
        // Locale.ROOT avoids locale-specific case rules, and a name outside the enum makes valueOf
        // throw IllegalArgumentException.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.ROOT));

        enterFragment(mConversationType, mTargetId);

        //用户的名字和头像
        String userName = CacheUtils.getString(this, "member_nick", "");
        // The cached portrait paths are appended to a fixed base address to form the avatar Uris.
        String userImage = CacheUtils.getString(this, "member_portrait", "");
        String doctor_image  = CacheUtils.getString(this,DOCTOR_IMAGE ,"");

        Log.e("doctor_image",doctor_image + "user" + getMemberId()+"mTargetId"+mTargetId+"title"+title);
        // Seeds the IM user cache for both sides. The current user goes under "user" plus the
        // member id, so member 42 becomes user42, and the doctor goes under mTargetId with the
        // title as name.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo("user" + getMemberId(), userName, Uri.parse("https://admin.clinic.example/" + userImage)));
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(mTargetId, title, Uri.parse("https://admin.clinic.example/" + doctor_image)));
    }

    public String getMemberId() {
        String member_id = CacheUtils.getString(this, "member_id", "");
        // A null from the cache becomes an empty string, so the result is never null.
        if (member_id == null) {
            member_id = "";
        }
        return member_id;
    }

    /**
     * 加载会话页面 ConversationFragment
     *
     * @param mConversationType 会话类型
     * @param mTargetId         会话 Id
     */
    @SuppressLint("DefaultLocale")
    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {

        // The fragment comes from the layout set in onCreate, so this relies on setContentView
        // having run.
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);


        // Builds a Uri with the app package as host, the path conversation/ plus the type in lower
        // case, and targetId as a query parameter. For example, PRIVATE gives the path
        // conversation/private.
        String uriString = "rong://" + getApplicationInfo().packageName;
        Uri uri = Uri.parse(uriString).buildUpon()
                .appendPath("conversation")
                .appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();
        fragment.setUri(uri);

    }


    /**
     * 部分基础处理的简单实现
     */
    private class MyConversationBehaviorListener implements RongIM.ConversationBehaviorListener {

        @Override
        public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
            return false;
        }

        @Override
        public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo s) {
            return false;
        }



        //点击消息内容，页面跳转
        @Override
        public boolean onMessageClick(Context context, View view, Message message) {

            /*自定义消息：跳转对应的患者病情*/
            if (message.getContent() instanceof CustomizeMessage) {
                // The custom message content holds an order id, which is passed as order_id to the
                // patient screen.
                CustomizeMessage tempMsg = (CustomizeMessage) message.getContent();
                startActivity(new Intent(ConversationActivity.this, PatientInfoAct.class).putExtra("order_id", tempMsg.content));

            } else if (message.getContent() instanceof CustomizeMessageYs) {
                /*跳转病情详情页*/
                CustomizeMessageYs tempBean = (CustomizeMessageYs) message.getContent();
                // The doctor id is derived again from mTargetId with the same six-character drop
                // used in getIntentDate.
                String doctor_id = mTargetId.substring(6,mTargetId.length());
                startActivity(new Intent(ConversationActivity.this,ConditionDetailsAct.class).putExtra("doctor_id", doctor_id).putExtra("order_id", tempBean.content).putExtra("doctorName",title));
            } else {
                return false;
            }

            // The result is true only for the two custom message types handled above. Any other
            // message returns false from the else branch.
            return true;
        }

        @Override
        public boolean onMessageLongClick(Context context, View view, Message message) {
            return false;
        }


        @Override
        public boolean onMessageLinkClick(Context context, String s) {
            return false;
        }

    }


    class onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only llay_finish and iv_right have a case, and any other id falls through the
            // switch.
            switch (v.getId()) {
                case R.id.llay_finish:
                    finish();
                    break;
                case R.id.iv_right:
                    startActivity(new Intent(ConversationActivity.this, MedicineDetailsAct.class).putExtra("id",doctor_id));
                    break;

            }
        }
    }


    /**
     * 收到会话结束消息且订单号一致时隐藏输入栏
     */
    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
        @Override
        public boolean onReceived(Message message, int left) {
            // Only text messages are examined. The content must exactly equal a fixed
            // end-of-conversation text, and the extra must equal this screen's order_id, so an end
            // notice for another order leaves the bar visible.
            if (message.getContent() instanceof TextMessage) {
                TextMessage rongMsg = (TextMessage) message.getContent();
                Log.e("接收消息内容", rongMsg.getContent());
                if (rongMsg.getContent().equals("感谢您的咨询，本次会话已结束!")){
                        Log.e("extra", String.valueOf(rongMsg.getExtra()));
                        Log.e("orderid", order_id);
                        if (rongMsg.getExtra()!=null&&rongMsg.getExtra().equals(order_id)){
                            // The receive callback may run off the main thread, so the view change
                            // is posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setVisibleUI();
                                }
                            });
                    }
                }

            }
            // Returns true for every message, whichever branch ran.
            return true;
        }
    }
}
