/*
 * Shows a horizontal strip of the next seven days and a grid of time slots for one therapist, and
 * marks which slots on the chosen day can still be booked. Opening the screen, pulling to refresh
 * and tapping a day all go through initDatas, which rebuilds both lists and their adapters. While
 * building the day strip, initDatas calls setWeek for the selected index, which stores the weekday
 * code and date in tempWeek and tempTime and then starts getTime. getTime posts these values, and
 * on reply clears the checked flag of slots that are booked, in recess or too soon, then redraws
 * the grid.
 */
package com.cyrorio.umedicine.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.TimeChildAdapter;
import com.cyrorio.umedicine.entity.TimeBean;
import com.cyrorio.umedicine.entity.TimeCheckBean;
import com.cyrorio.umedicine.entity.TimeChildBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.DateUtils;
import com.cyrorio.umedicine.utils.TimeUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class TimeActivity extends BaseActivity implements OnRefreshListener{


    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.swipe_target)
    GridView mgvTime;
    @Bind(R.id.recylview_time)
    RecyclerView mRecyclerView;

    /**
     * Adapter for the day strip; a new instance replaces it on every initDatas call.
     */
    private GalleryAdapter mAdapter;
    /**
     * Adapter for the slot grid over childData; it is replaced on every initDatas call and redrawn
     * by getTime's reply.
     */
    private TimeChildAdapter mTimeChildAdapter;

    private List<TimeBean> mDatas;
    private List<String> dateList;
    private List<String> weekList;
    /**
     * One entry per slot from DateUtils.getTimeData; a checked slot counts as bookable, and
     * getTime only ever clears that flag, never sets it.
     */
    private List<TimeChildBean> childData;

    /**
     * Both values are read from the launching Intent: therapist_id is sent as the info parameter,
     * and therapist_type decides whether the weekday code is sent.
     */
    private String therapist_type;
    private String therapist_id;

    private String tempWeek;//周
    private String tempTime;//日期

    /**
     * Index into the seven-day lists; it is set by a tap in GalleryAdapter and kept so that a
     * refresh reloads the same day.
     */
    private int temPosition=0;//选中的日期下标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time);
        ButterKnife.bind(this);
        // The spinner is shown at once because initDatas below starts a request; the matching
        // reply or a failure turns it off.
        swipeHot.setRefreshing(true);
        swipeHot.setOnRefreshListener(this);
        tvTitle.setText("可预约时间");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Either extra may be null; a null therapist_type just means the week parameter is left
        // out.
        therapist_type=getIntent().getStringExtra("therapist_type");
        therapist_id=getIntent().getStringExtra("therapist_id");
        // A horizontal layout makes the RecyclerView a sideways strip of days.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        initDatas(temPosition);
    }

    @Override
    public void onRefresh() {
        // Reloads the currently selected day rather than resetting to the first one.
        initDatas(temPosition);
    }

    private void getTime(){
        // Keeps the date this request was made for. If the user picks another day before the reply
        // arrives, tempTime changes and the reply is dropped below.
        final String date = tempTime;
        AjaxParams param = new AjaxParams();
        param.put("info",therapist_id);
        param.put("date",tempTime);
        // The weekday code is sent only when therapist_type is exactly "0".
        if(therapist_type!=null&&therapist_type.equals("0")){
            param.put("week",tempWeek);
        }
        // AjaxParamsUtils returns the parameter set that is actually sent, so its result replaces
        // param.
        param = AjaxParamsUtils.getParams(TimeActivity.this, param);
        FinalHttp fp = new FinalHttp();
        fp.post("https://admin.clinic-api.example/api/json?x=users&y=therapist&z=calendar", param, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Log.e("查询不可预约时间返回结果:", o.toString());
                // For a stale reply, the spinner is left as it is and no slot is marked.
                if (!date.equals(tempTime)) {
                    return;
                }
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(o.toString(), HttpResult.class);
                String code = res.getCode();
                // Only code "0" is treated as data; any other code shows the server's message as a
                // toast.
                if (code.equals("0")) {
                    TimeCheckBean tempBean = gson.fromJson(o.toString(), TimeCheckBean.class);
                    Object bespeak_time=tempBean.data.bespeak_time;
                    Object period_recess = tempBean.data.period_recess;
                    if (bespeak_time!=null){
                        List<String> yyTime=(List<String>)bespeak_time;
                        if(yyTime!=null&&yyTime.size()>0){
                            for (int i=0;i<childData.size();i++){
                                TimeChildBean baseBean=childData.get(i);
                                // Each bespeak_time entry is read as an integer, turned back into
                                // text and formatted with formatHHMM before it is compared with a
                                // slot's time. Every slot with a matching time is cleared.
                                for (int j=0;j<yyTime.size();j++) {
                                    String timeStr=Integer.valueOf(yyTime.get(j)).toString();
                                    String tempTime=TimeUtils.formatHHMM(timeStr);
                                    if (baseBean.getTime().equals(tempTime)){
                                        baseBean.setChecked(false);
                                    }
                                }
                            }
                        }
                    }
                    if(period_recess!=null){
                        List<String> xxTime=(List<String>)period_recess;
                        if(xxTime.size()>0){
                            for (int i=0;i<childData.size();i++){
                                TimeChildBean baseBean=childData.get(i);
                                // Recess entries are compared with slot times as plain strings
                                // without formatting, and the inner loop stops at the first match
                                // for a slot.
                                for (int j=0;j<xxTime.size();j++){
                                    String timeStr=xxTime.get(j);
                                    if(baseBean.getTime().equals(timeStr)){
                                        baseBean.setChecked(false);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    //根据日期判断适合展示时间
                    String currentTime = TimeUtils.getSystemMillies();
                    // Adds 3600 to the current timestamp from TimeUtils. The result serves both as
                    // the cutoff time and, through its day, as the test of whether the chosen day
                    // is affected.
                    String ctTime=""+(Integer.valueOf(currentTime)+3600);
                    String chosenDay=TimeUtils.formatWZYearMonthDay(tempTime);
                    String hourAheadDay=TimeUtils.formatWZYearMonthDay(ctTime);
                    // Slots are compared only when the chosen day equals the day of the shifted
                    // timestamp. If the shift crosses midnight, today no longer matches, so no
                    // slot is cleared for today, while the next day's early slots are checked
                    // against the cutoff.
                    if(chosenDay.equals(hourAheadDay)){
                        for (int i=0;i<childData.size();i++){
                            // A slot whose time fails compareHHmmTime against the cutoff HH:mm is
                            // cleared; slots already cleared by the earlier passes stay cleared.
                            if(!TimeUtils.compareHHmmTime(TimeUtils.formatHHMM(ctTime),childData.get(i).time)){
                                childData.get(i).setChecked(false);
                            }
                        }
                    }
                    // A single redraw after all three passes.
                    mTimeChildAdapter.notifyDataSetChanged();
                } else {
                    showToast(res.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A failure stops the spinner and leaves the grid with the default flags that
                // initDatas gave it.
                if (swipeHot != null) {
                    swipeHot.setRefreshing(false);
                }
                showToast("网络出现状况，请检查网络");
            }
        });
    }


    /**
     * Rebuilds the seven-day strip and the slot grid from scratch, so any flags set by an earlier
     * reply are discarded. The parameter shadows the field of the same name.
     */
    private void initDatas(int temPosition)
    {
        // The two lists are read by the same index, so weekList must hold at least as many entries
        // as dateList.
        dateList= DateUtils.get7date();
        weekList=DateUtils.get7week();


        mDatas = new ArrayList<TimeBean>();
        for (int i = 0; i < dateList.size(); i++) {
            String strDate = dateList.get(i);
            // Dates are read by fixed positions, with characters 5–6 as the month and 8–9 as the
            // day, so a month of "05" parses to 5 and the label drops the leading zero. A shorter
            // string, or non-digits at those positions, throws.
            int year =Integer.parseInt(strDate.substring(0,4));
            int month = Integer.parseInt(strDate.substring(5,7));
            int day  = Integer.parseInt(strDate.substring(8, 10));
            String tempDate = month + "月" + day + "日";
            TimeBean bean = new TimeBean();
            bean.setDate(tempDate);
            bean.setWeek(weekList.get(i));
            // setWeek, and with it the request, runs only for the selected index and before
            // childData is rebuilt below. The reply handler uses childData and mTimeChildAdapter,
            // so it relies on the reply arriving after this method returns.
            if (i == temPosition) {
                setWeek(temPosition);
                bean.setChecked(true);
            } else {
                bean.setChecked(false);
            }
            mDatas.add(bean);
        }
        mAdapter = new GalleryAdapter(this, mDatas);
        mRecyclerView.setAdapter(mAdapter);

        childData=new ArrayList<TimeChildBean>();
        List<String> timeData= DateUtils.getTimeData();
        for (int i=0;i<timeData.size();i++){
            TimeChildBean tempBean=new TimeChildBean();
            // These two slot times start out unbookable on every day; all other slots start
            // bookable, and none start selected.
            if(timeData.get(i).equals("12:30")||timeData.get(i).equals("13:00")){
                tempBean.setChecked(false);
            }else {
                tempBean.setChecked(true);
            }
            tempBean.setTime(timeData.get(i));
            tempBean.setSelected(false);
            childData.add(tempBean);
        }
        mTimeChildAdapter=new TimeChildAdapter(this,childData);
        mgvTime.setAdapter(mTimeChildAdapter);
    }


    /**
     * Maps the weekday label at position to a code from "1" for 周一 to "7" for 周天; if no label
     * matches, tempWeek keeps its previous value, which is null on first use. It then sets
     * tempTime from the date through getTime2 and starts the request, so dateList and weekList
     * must already be filled.
     */
    private void setWeek(int position){
        if(weekList.get(position).equals("周一")){
            tempWeek="1";
        }else if(weekList.get(position).equals("周二")){
            tempWeek="2";
        }else  if(weekList.get(position).equals("周三")){
            tempWeek="3";
        }else  if(weekList.get(position).equals("周四")){
            tempWeek="4";
        }else  if(weekList.get(position).equals("周五")){
            tempWeek="5";
        }else  if(weekList.get(position).equals("周六")){
            tempWeek="6";
        }else  if(weekList.get(position).equals("周天")){
            tempWeek="7";
        }
        String date=dateList.get(position);
        tempTime= TimeUtils.getTime2(date);
        getTime();
    }



    /**
     * Day strip adapter: a checked day shows its indicator image and highlight colour, and every
     * other day shows dark text with the image gone.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<TimeBean> datats;
        public GalleryAdapter(Context context, List<TimeBean> datats)
        {
            mInflater = LayoutInflater.from(context);
            this.datats=datats;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }

            TextView tvDate;
            TextView tvXq;
            ImageView mImg;
            AutoLinearLayout allyRoot;
        }

        @Override
        public int getItemCount() {
            return datats.size();
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_week,
                    parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.tvDate= (TextView) view.findViewById(R.id.tv_date);
            viewHolder.tvXq= (TextView) view.findViewById(R.id.tv_xq);
            viewHolder.mImg= (ImageView) view.findViewById(R.id.iv_anim);
            viewHolder.allyRoot= (AutoLinearLayout) view.findViewById(R.id.ally_week_root);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.tvDate.setText(datats.get(position).date);
            holder.tvXq.setText(datats.get(position).week);
            // Both branches set the visibility and the colours, because a recycled holder keeps
            // whatever its previous binding left.
            if (mDatas.get(position).isChecked()){
                holder.mImg.setVisibility(View.VISIBLE);
                holder.tvDate.setTextColor(Color.rgb(0xEC, 0x58, 0x4E));
                holder.tvXq.setTextColor(Color.rgb(0xEC, 0x58, 0x4E));
            }else {
                holder.tvDate.setTextColor(Color.rgb(0x2E, 0x2E, 0x2E));
                holder.tvXq.setTextColor(Color.rgb(0x2E, 0x2E, 0x2E));
                holder.mImg.setVisibility(View.GONE);
            }
            // The listener captures this binding's position, so a tap rebuilds everything around
            // that day and starts a new request.
            holder.allyRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    temPosition=position;
                    initDatas(temPosition);
                }
            });
        }
    }


 }
