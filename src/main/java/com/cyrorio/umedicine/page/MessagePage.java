/*
 * Drives a three-tab message screen. Tab 1 lists consultation messages, tab 3 lists official
 * messages, and tab 2 trims the RongIM conversation list to the contacts the server returns. Tabs
 * 1 and 3 share one ListView inside a SwipeToLoadLayout. Each fetch posts to an endpoint and
 * parses the reply with Gson, then either replaces the list with a new adapter or appends a page.
 * Paging runs on the shared cursor last, which refresh and tab switches reset. The tag field picks
 * the loader for refresh and load-more, and isSelect blocks tab switches until a request answers.
 */
package com.cyrorio.umedicine.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.umeng.socialize.utils.Log;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.activities.DiseaseInfoAct;
import com.cyrorio.umedicine.activities.LoginAct;
import com.cyrorio.umedicine.activities.OfficialMessageAct;
import com.cyrorio.umedicine.adapter.MessageAdapter;
import com.cyrorio.umedicine.adapter.OfficialMessageAdapter;
import com.cyrorio.umedicine.base.BasePage;
import com.cyrorio.umedicine.entity.ConverListBean;
import com.cyrorio.umedicine.entity.MessageBean;
import com.cyrorio.umedicine.entity.OfficialMessageBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.utils.StatusBarCompat;
import com.cyrorio.umedicine.utils.WaitDialog;
import com.zhy.autolayout.AutoLinearLayout;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/*
 * 消息页
 */
public class MessagePage extends BasePage implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Spacer whose height initView sets to the status bar height.
     */
    @Bind(R.id.status_bar_fix)
    View mStateBarFixer;
    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.ib_tempBack)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * One list shared by tabs 1 and 3; its adapter is replaced each time either tab loads a first
     * page.
     */
    @Bind(R.id.swipe_target)
    ListView lvMsg;
    @Bind(R.id.ally_offmsg)
    AutoLinearLayout allyMsg;
    /**
     * Official messages for tab 3; this is the same list object given to tempAdapter, so changes
     * to it show after notifyDataSetChanged.
     */
    private List<OfficialMessageBean.OfficialMessage> gfData;
    private OfficialMessageAdapter tempAdapter;
    private MessageAdapter messageAdapter;
    /**
     * Consultation messages for tab 1, backing messageAdapter; item clicks and setStatusUi index
     * into it by row position.
     */
    private List<MessageBean.Message> tempData;
    private List<OfficialMessageBean.OfficialMessage> moreTempData;//加载更多数据返回值
    private List<MessageBean.Message> loadMoreData;
    /**
     * Empty or null means the next fetch is a first page; after a non-empty page it holds that
     * page's last symptom_id or message_id.
     */
    private String last;//加载更多数据请求值
    @Bind(R.id.tv_system_title)
    TextView tvSystemTitle;
    private ConversationListFragment fragment;
    /**
     * False from a tab click until that tab's request answers; while false, tab clicks do nothing.
     */
    private boolean isSelect = true;
    /**
     * onRefresh and onLoadMore read this to pick the loader; tab 2 has no paging.
     */
    private String tag = "1";//默认选中标签1；1为问诊消息，2为会话列表，3为官方消息

    @Bind(R.id.tv_tag1)
    TextView tvTag1;
    @Bind(R.id.tv_tag2)
    TextView tvTag2;
    @Bind(R.id.tv_tag3)
    TextView tvTag3;
    @Bind(R.id.view_tag1)
    View viewTag1;
    @Bind(R.id.view_tag2)
    View viewTag2;
    @Bind(R.id.view_tag3)
    View viewTag3;
    private FragmentActivity tempActivity;
    /**
     * Created on the first conversation click and reused; shown before getChart and dismissed when
     * its request answers.
     */
    private WaitDialog waitDialog;//等待框


    /**
     * Cache keys for the clicked order's status and for the flag getChart sets when the server
     * reports chat_state "1".
     */
    public static final String ORDER_STATUS = "_order_status";
    public static final String TEMPTALKISEND = "_tempTalkIsEnd";

    /**
     * Contacts from the last getConverData reply; getChart looks up a doctor's name and image
     * here.
     */
    List<ConverListBean.GetConverList> serverData;
    /**
     * setStatusUi consumes these keys and then clears them.
     */
    public static final String CPOSITION = "c_position";//位置
    public static final String CSTATUS = "c_status";//状态

    /**
     * Keeps the activity typed as FragmentActivity so enterFragment can reach its support fragment
     * manager.
     */
    public MessagePage(FragmentActivity activity) {
        super(activity);
        tempActivity = activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public View initView() {
        View v = View.inflate(activity, R.layout.fragment_message, null);
        // Fills the @Bind fields from v; every later line of this method relies on them.
        ButterKnife.bind(this, v);
        //设置安全区域
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                StatusBarCompat.getStateBarHeight(activity));
        mStateBarFixer.setLayoutParams(lp);
        //下拉框加载
        swipeHot.setRefreshing(true);
        // The spinner was started just above, so the first getMessageData reply, which calls
        // setRefreshing(false), is what ends it.
        swipeHot.setOnRefreshListener(this);
        swipeHot.setOnLoadMoreListener(this);

        // All three tabs share one listener class, which tells them apart by view id.
        tvTag1.setOnClickListener(new onclick());
        tvTag2.setOnClickListener(new onclick());
        tvTag3.setOnClickListener(new onclick());


        //设置会话列表界面操作的监听器。
        RongIM.setConversationListBehaviorListener(new MyConversationListBehaviorListener());

        // INVISIBLE rather than GONE keeps the back button's space in the title bar.
        ibBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("消息");
        //先获取消息数据
        getMessageData();

        getSystemMsg();
        // Rows are read from tempData, the tab 1 list, by the clicked position.
        lvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                String doctor_name = tempData.get(position).doctor_name;
                String doctor_image = tempData.get(position).doctor_image;
                final String doctor_id = tempData.get(position).doctor_id;
                final String order_status = tempData.get(position).orders_state;//订单状态
                final String order_id = tempData.get(position).orders_id;
                final String symptom_state = tempData.get(position).detail_state;//问诊状态
                // A missing or empty doctor id opens the login screen instead of a chat.
                if (doctor_id == null || "".equals(doctor_id)) {
                    activity.startActivity(new Intent(activity, LoginAct.class));
                } else {
                    // detail_state "0" with orders_state "5" or "4" opens the chat directly, and
                    // detail_state "0" with any other order state opens DiseaseInfoAct. Any other
                    // detail_state opens the chat when RongIM is available. For example,
                    // detail_state "0" with orders_state "2" opens DiseaseInfoAct with type
                    // "order".
                    if (symptom_state.equals("0")) {
                        if (tempData.get(position).orders_state.equals("5") || tempData.get(position).orders_state.equals("4")) {
                            CacheUtils.putString(activity, ORDER_STATUS, order_status);//订单状态
                            CacheUtils.putString(activity, "doctor_image", doctor_image);
                            // The row position is cached so setStatusUi can later update the
                            // orders_state of this same row.
                            CacheUtils.putString(activity, CPOSITION, position + "");
                            CacheUtils.putString(activity, "_order_id", order_id);
                            // Doctors' RongIM user ids are "doctor" followed by the server's
                            // doctor_id.
                            RongIM.getInstance().startPrivateChat(activity, "doctor" + doctor_id, doctor_name);
                        } else {
                            CacheUtils.putString(activity, "_order_id", order_id);
                            CacheUtils.putString(activity, CPOSITION, position + "");
                            activity.startActivity(new Intent(activity, DiseaseInfoAct.class).putExtra("name", doctor_name).putExtra("doc_id", "doctor" + doctor_id).putExtra("order_id", order_id).putExtra("type", "order"));
                        }
                    } else {
                        if (RongIM.getInstance() != null) {
                            CacheUtils.putString(activity, ORDER_STATUS, order_status);//订单状态
                            CacheUtils.putString(activity, "doctor_image", doctor_image);
                            CacheUtils.putString(activity, CPOSITION, position + "");
                            CacheUtils.putString(activity, "_order_id", order_id);
                            RongIM.getInstance().startPrivateChat(activity, "doctor" + doctor_id, doctor_name);
                        } else {
                            CustomToast.showToast(activity, "链接融云失败", 1500);
                        }
                    }
                }
            }
        });

        // Tapping this block opens OfficialMessageAct, separately from tab 3.
        allyMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, OfficialMessageAct.class));
            }
        });
        return v;
    }

    /**
     * 会话列表操作监听
     */
    public class MyConversationListBehaviorListener implements RongIM.ConversationListBehaviorListener {

        /**
         * Portrait clicks, portrait long clicks and conversation long clicks all return true and
         * do nothing else here.
         */
        @Override
        public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
            return true;
        }

        @Override
        public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
            return true;
        }

        @Override
        public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
            return true;
        }

        /**
         * Returns true at once; the wait dialog stays up until getChart's request succeeds or
         * fails.
         */
        @Override
        public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
            //先验证聊天关系，再进入聊天页
            if (waitDialog == null) {
                waitDialog = new WaitDialog(activity, "正在加载...");
            }
            waitDialog.show();
            // The target id here is the RongIM id, such as "doctor42".
            getChart(uiConversation.getConversationTargetId());
            return true;
        }
    }

    /**
     * 验证聊天关系后进入聊天页
     */
    private void getChart(final String doctorId) {
        // Drops the first six characters, the length of the "doctor" prefix used to build the ids,
        // so "doctor42" becomes "42". The id must be at least six characters long.
        String tempDoctorId = doctorId.substring(6, doctorId.length());
        Log.e("tempDoctorId", tempDoctorId);
        final String chartUrl = "https://api.example/api/chats/detail";
        AjaxParams params = new AjaxParams();
        params.put("member", getMemberId());
        params.put("doctor", tempDoctorId);
        // The object returned by AjaxParamsUtils.getParams replaces params and is what gets
        // posted.
        params = AjaxParamsUtils.getParams(activity, params);
        new FinalHttp().post(chartUrl, params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("验证两者聊天关系结果", o.toString());
                JSONObject jsonObject = JSON.parseObject(o.toString());
                // Only code "0" goes on to open the chat; any other code shows the server's
                // message instead.
                if (jsonObject.getString("code").equals("0")) {
                    if (jsonObject.getJSONObject("data") != null) {
                        // chat_state "1" stores "1" under TEMPTALKISEND; other states leave any
                        // earlier cached value in place.
                        if (jsonObject.getJSONObject("data").getString("chat_state").equals("1")) {
                            CacheUtils.putString(activity, TEMPTALKISEND, "1");
                        }
                    }
                    String doctorName = null;
                    String doctorImage = null;
                    // Name and image stay null when serverData is empty or has no entry whose
                    // "doctor"+doctor_id equals doctorId.
                    if (serverData != null && serverData.size() > 0) {
                        for (int i = 0; i < serverData.size(); i++) {
                            String tempDoctorId = "doctor" + serverData.get(i).doctor_id;
                            if (tempDoctorId.equals(doctorId)) {
                                doctorImage = serverData.get(i).doctor_image;
                                doctorName = serverData.get(i).doctor_name;
                                break;
                            }
                        }
                    }
                    if (RongIM.getInstance() != null) {
                        CacheUtils.putString(activity, "doctor_image", doctorImage);
                        RongIM.getInstance().startPrivateChat(activity, doctorId, doctorName);
                    } else {
                        CustomToast.showToast(activity, "链接融云失败", 1500);
                    }
                } else {
                    CustomToast.showToast(activity, jsonObject.getString("message"), 1500);
                }
                // Both callbacks dismiss the dialog that onConversationClick showed.
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                CustomToast.showToast(activity, "网络出现状况，请检查网络", 1500);
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
            }
        });
    }

    /**
     * 加载会话列表
     */
    private void enterFragment(List<String> tpData) {
        System.out.println("加载会话列表");
        // The fragment is looked up in the activity's fragment manager by the id conversationlist,
        // and is null if no such fragment is attached there.
        fragment = (ConversationListFragment) tempActivity.getSupportFragmentManager().findFragmentById(R.id.conversationlist);
        final Uri uri = Uri.parse("rong://" + tempActivity.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话，该会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话，该会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话，该会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话，该会话非聚合显示
                .build();
        // Deletes each local conversation whose target id is not in tpData, and a null tpData
        // deletes every one. For example, with tpData ["doctor7"], a local "doctor9" conversation
        // is removed and "doctor7" is kept.
        List<Conversation> converList = RongIM.getInstance().getConversationList();
        if (converList != null && converList.size() > 0) {
            android.util.Log.e("converList.size", converList.size() + "");
            for (int j = 0; j < converList.size(); j++) {
                String converId = converList.get(j).getTargetId();
                if (tpData == null || !tpData.contains(converId)) {
                    RongIM.getInstance().getRongIMClient().removeConversation(converList.get(j).getConversationType(), converId);
                    android.util.Log.e("id", converList.get(j).getTargetId() + "Name=" + converList.get(j).getSenderUserName() + "Imagehttps://api.example/" + converList.get(j).getPortraitUrl());
                }
            }
        }
        // The URI is applied only when the fragment was found.
        if (uri != null) {
            if (fragment != null) {
                fragment.setUri(uri);
            }
        }
        // Re-enables tab switching once the tab 2 load has been applied.
        isSelect = true;
    }

    /**
     * Each branch acts only while isSelect is true. It clears both lists, resets last, sets tag,
     * shows only that tab's underline with the highlight text color, and starts the tab's load.
     * isSelect stays false until that load answers.
     */
    class onclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_tag3:
                    if (isSelect == true) {
                        // Tabs 1 and 3 show the swipe layout and start its spinner before loading.
                        swipeHot.setVisibility(View.VISIBLE);
                        clearAllData();
                        isSelect = false;
                        last = "";
                        tag = "3";//设置标识为正在请求官方消息数据
                        viewTag1.setVisibility(View.GONE);
                        viewTag2.setVisibility(View.GONE);
                        viewTag3.setVisibility(View.VISIBLE);
                        tvTag1.setTextColor(Color.rgb(0x2e, 0x2e, 0x2e));
                        tvTag2.setTextColor(Color.rgb(0x2e, 0x2e, 0x2e));
                        tvTag3.setTextColor(Color.rgb(0xec, 0x58, 0x4e));
                        swipeHot.setRefreshing(true);
                        getGfData();
                    }
                    break;
                case R.id.tv_tag1:
                    if (isSelect == true) {
                        swipeHot.setVisibility(View.VISIBLE);
                        clearAllData();
                        isSelect = false;
                        last = "";
                        tag = "1";
                        viewTag1.setVisibility(View.VISIBLE);
                        viewTag2.setVisibility(View.GONE);
                        viewTag3.setVisibility(View.GONE);
                        tvTag1.setTextColor(Color.rgb(0xec, 0x58, 0x4e));
                        tvTag2.setTextColor(Color.rgb(0x2e, 0x2e, 0x2e));
                        tvTag3.setTextColor(Color.rgb(0x2e, 0x2e, 0x2e));
                        swipeHot.setRefreshing(true);
                        getMessageData();
                    }
                    break;
                case R.id.tv_tag2:
                    if (isSelect == true) {
                        // Tab 2 hides the swipe list and starts no spinner; its result is applied
                        // through enterFragment.
                        swipeHot.setVisibility(View.GONE);
                        clearAllData();
                        isSelect = false;
                        last = "";
                        tag = "2";//标识为正在请求会话列表数据
                        viewTag1.setVisibility(View.GONE);
                        viewTag2.setVisibility(View.VISIBLE);
                        viewTag3.setVisibility(View.GONE);
                        tvTag1.setTextColor(Color.rgb(0x2e, 0x2e, 0x2e));
                        tvTag2.setTextColor(Color.rgb(0xec, 0x58, 0x4e));
                        tvTag3.setTextColor(Color.rgb(0x2e, 0x2e, 0x2e));
                        getConverData();
                    }
                    break;
            }
        }
    }


    /**
     * Writes the status cached under CSTATUS into the row whose position the item click cached
     * under CPOSITION, then clears both keys. CPOSITION must hold a number, because
     * Integer.valueOf throws on the empty default. For example, CPOSITION "2" and CSTATUS "5" set
     * row 2's orders_state to "5" when tempData has at least three rows.
     */
    public void setStatusUi() {
        String tempPosition = CacheUtils.getString(activity, CPOSITION, "");
        String status = CacheUtils.getString(activity, CSTATUS, "");
        int position = Integer.valueOf(tempPosition);
        if (tempData != null && tempData.size() > position) {
            tempData.get(position).setOrders_state(status);
        }
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
        CacheUtils.putString(activity, CPOSITION, "");
        CacheUtils.putString(activity, CSTATUS, "");
    }


    /**
     * Returns the cached member id, or "" when none is stored.
     */
    public String getMemberId() {
        String member_id = CacheUtils.getString(activity, "member_id", "");
        if (member_id == null) {
            member_id = "";
        }
        return member_id;
    }

    /**
     * 上拉加载更新
     */
    @Override
    public void onLoadMore() {
        // Only tabs 1 and 3 page, and only after a first page has set last. In every other case
        // the load-more spinner is stopped at once so it does not stay shown.
        if (tag.equals("1")) {
            if (last != null && !"".equals(last)) {
                getMessageData();
            } else {
                if (swipeHot != null) {
                    swipeHot.setLoadingMore(false);
                }
            }
        } else if (tag.equals("3")) {
            if (last != null && !"".equals(last)) {
                getGfData();
            } else {
                if (swipeHot != null) {
                    swipeHot.setLoadingMore(false);
                }
            }
        } else {
            if (swipeHot != null) {
                swipeHot.setLoadingMore(false);
            }
        }

    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        // Clearing last makes the loader treat the reply as a first page and replace the list.
        last = "";
        if (tag.equals("1")) {
            getMessageData();
            // A tab 1 refresh also reloads the official-message title.
            getSystemMsg();
        } else if (tag.equals("3")) {
            getGfData();
        } else {
            // Tab 2 has nothing to refresh, so the spinner is stopped at once.
            if (swipeHot != null) {
                swipeHot.setRefreshing(false);
            }
        }

    }


    /**
     * Loads the title shown in tvSystemTitle. The view shows message_name when it is present, and
     * is hidden when the name is empty, the code is not "0", or the request fails.
     */
    private void getSystemMsg() {
        AjaxParams param = new AjaxParams();
        String cityId = CacheUtils.getString(activity, "cityId", "");
        String member_id = CacheUtils.getString(activity, "member_id", "");
        param.put("user", member_id);
        param.put("city", cityId);
        param.put("from", "0");
        param = AjaxParamsUtils.getParams(activity, param);
        new FinalHttp().post("https://api.example/api/json?x=users&y=message&z=front", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                android.util.Log.e("官方消息返回结果:", o.toString());
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (jsonObject.getString("code").equals("0")) {
                    // With code "0" the reply must carry data, since getString is called on it
                    // directly.
                    String message_name = jsonObject.getJSONObject("data").getString("message_name");
                    if (message_name != null && !"".equals(message_name)) {
                        tvSystemTitle.setText(message_name);
                    } else {
                        tvSystemTitle.setVisibility(View.GONE);
                    }
                } else {
                    tvSystemTitle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                tvSystemTitle.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts the member id, plus last when it is set, to fetch a page of consultation messages. The
     * callback picks first-page or next-page handling from last as it stands when the reply
     * arrives, not when the request was sent.
     */
    private void getMessageData() {
        AjaxParams params = new AjaxParams();
        String memeber_id = CacheUtils.getString(activity, "member_id", "");
        params.put("user", memeber_id);
        if (last != null && !"".equals(last)) {
            params.put("last", last);//加载更多
        }
        params = AjaxParamsUtils.getParams(activity, params);
        new FinalHttp().post("https://api.example/api/json?x=users&y=message&z=symptom", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                android.util.Log.e("消息列表返回结果", o.toString());
                // Stops the spinner that matches the request: load-more when paging, refresh
                // otherwise.
                if (last != null && !"".equals(last)) {
                    if (swipeHot != null) {
                        swipeHot.setLoadingMore(false);
                    }
                } else {
                    if (swipeHot != null) {
                        swipeHot.setRefreshing(false);
                    }
                }
                Gson gson = new Gson();
                // The reply is parsed as HttpResult to read code, and then again as MessageBean
                // for the rows.
                HttpResult res = gson.fromJson(o.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    MessageBean tempBean = gson.fromJson(o.toString(), MessageBean.class);
                    if (tempBean.data != null && tempBean.data.size() > 0) {
                        if (last != null && !"".equals(last)) {
                            loadMoreData = tempBean.data;
                            tempData.addAll(loadMoreData);
                            // The cursor becomes the final row's symptom_id; for example, after
                            // appending rows with symptom_ids 12, 11 and 10, last becomes "10".
                            last = tempData.get(tempData.size() - 1).symptom_id;
                            messageAdapter.notifyDataSetChanged();
                        } else {
                            tempData = tempBean.data;
                            last = tempData.get(tempData.size() - 1).symptom_id;
                            // A first page gets a new adapter on the shared list, replacing
                            // whichever adapter was set before, including tab 3's.
                            messageAdapter = new MessageAdapter(activity, tempData);
                            lvMsg.setAdapter(messageAdapter);
                        }
                    } else {
                        // An empty page while paging shows "no more data"; an empty first page
                        // leaves the list as it is.
                        if (last != null && !"".equals(last)) {
                            CustomToast.showToast(activity, "没有更多数据", 1500);
                        }
                    }
                } else {
                    // A non-zero code on a first page empties both lists; while paging, the rows
                    // already loaded stay.
                    if (last == null || "".equals(last)) {
                        clearAllData();
                    }
                }
                // Every reply path sets this so tab clicks work again.
                isSelect = true;
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (last != null && !"".equals(last)) {
                    if (swipeHot != null) {
                        swipeHot.setLoadingMore(false);
                    }
                } else {
                    if (swipeHot != null) {
                        swipeHot.setRefreshing(false);
                    }
                    // A failed first page also empties both lists.
                    clearAllData();
                }
                CustomToast.showToast(activity, "网络出现状况，请检查网络", 1500);
                isSelect = true;
            }
        });
    }

    /**
     * Uses the same paging scheme as getMessageData for the tab 3 official messages. It takes
     * message_id as the cursor and sends the same city and from values as getSystemMsg.
     */
    private void getGfData() {
        String memeber_id = CacheUtils.getString(activity, "member_id", "");
        String cityId = CacheUtils.getString(activity, "cityId", "");
        AjaxParams param = new AjaxParams();
        param.put("user", memeber_id);
        param.put("city", cityId);
        param.put("from", "0");
        if (last != null && !"".equals(last)) {
            param.put("last", last);//加载更多
        }
        param = AjaxParamsUtils.getParams(activity, param);
        new FinalHttp().post("https://api.example/api/json?x=users&y=message&z=system", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                android.util.Log.e("官方消息列表返回结果:", o.toString());
                if (last != null && !"".equals(last)) {
                    if (swipeHot != null) {
                        swipeHot.setLoadingMore(false);
                    }
                } else {
                    if (swipeHot != null) {
                        swipeHot.setRefreshing(false);
                    }
                }
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(o.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    OfficialMessageBean tempBean = gson.fromJson(o.toString(), OfficialMessageBean.class);
                    if (tempBean.data != null && tempBean.data.size() > 0) {
                        if (last != null && !"".equals(last)) {
                            moreTempData = tempBean.data;
                            gfData.addAll(moreTempData);
                            last = gfData.get(gfData.size() - 1).message_id;
                            tempAdapter.notifyDataSetChanged();
                        } else {
                            gfData = tempBean.data;
                            last = gfData.get(gfData.size() - 1).message_id;
                            tempAdapter = new OfficialMessageAdapter(activity, gfData);
                            lvMsg.setAdapter(tempAdapter);
                        }
                    } else {
                        if (last != null && !"".equals(last)) {
                            CustomToast.showToast(activity, "没有更多数据", 1500);
                        }
                    }
                } else {
                    // Unlike tab 1, a non-zero code here also shows the server's message.
                    CustomToast.showToast(activity, res.getMessage(), 1500);
                    if (last == null || "".equals(last)) {
                        clearAllData();
                    }
                }
                isSelect = true;
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (last != null && !"".equals(last)) {
                    if (swipeHot != null) {
                        swipeHot.setLoadingMore(false);
                    }
                } else {
                    if (swipeHot != null) {
                        swipeHot.setRefreshing(false);
                    }
                    clearAllData();
                }
                CustomToast.showToast(activity, "网络出现状况，请检查网络", 1500);
                isSelect = true;
            }
        });
    }

    /**
     * Empties both lists in place and refreshes their adapters, so whichever adapter lvMsg shows
     * goes blank. Each list is set only together with its adapter, so a non-null list means its
     * adapter exists.
     */
    private void clearAllData() {
        if (gfData != null) {
            gfData.clear();
            tempAdapter.notifyDataSetChanged();
        }
        if (tempData != null) {
            tempData.clear();
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the member's chat contacts, stores them in serverData, and passes their RongIM ids
     * to enterFragment, which trims the local conversations to match.
     */
    private void getConverData() {
        // 在这里发起联系人请求
        AjaxParams params = new AjaxParams();
        params.put("member", getMemberId());
        params = AjaxParamsUtils.getParams(activity, params);
        new FinalHttp().post("https://api.example/api/chats", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                android.util.Log.e("从服务器获取联系人数据结果", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                if (res.getCode().equals("0")) {
                    ConverListBean baseBean = gson.fromJson(t.toString(), ConverListBean.class);
                    if (baseBean.data != null && baseBean.data.size() > 0) {
                        // The previous contact list is cleared before the reply's list replaces
                        // it.
                        if (serverData != null && serverData.size() > 0) {
                            serverData.clear();
                        }
                        serverData = baseBean.data;
                        if (serverData != null && serverData.size() > 0) {
                            List<String> tpData = new ArrayList<String>();
                            for (int i = 0; i < serverData.size(); i++) {
                                // Ids are built as "doctor"+doctor_id to match RongIM target ids;
                                // doctor_id "7" gives "doctor7".
                                tpData.add("doctor" + serverData.get(i).doctor_id);
                                android.util.Log.e("saveId", serverData.get(i).doctor_id);
                            }
                            enterFragment(tpData);
                        }
                    } else {
                        //服务器无联系人时移除全部本地会话
                        enterFragment(null);
                    }
                }
                // A non-zero code leaves serverData and the conversations unchanged; isSelect is
                // re-enabled either way.
                isSelect = true;
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A failure re-enables the tabs without touching the conversation list.
                isSelect = true;
                CustomToast.showToast(activity, "网络出现状况，请检查网络后重试", 1500);
            }
        });
    }
}
