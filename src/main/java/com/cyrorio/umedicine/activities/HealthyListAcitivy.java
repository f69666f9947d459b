/*
 * Runs a screen with two modes: a project mode, which shows a tab strip over a pager of
 * FragmentProject pages, and a therapist mode, which shows a paged pull-to-refresh list filtered
 * by sex and sort order. onCreate binds the views, wires the listeners and requests the channel
 * list; the pager is built only once that list comes back non-empty. initData fetches therapists
 * using the shared page, sort and show fields. Refresh, load-more, the two filter popups and the
 * therapist button all set those fields before calling it. Loaded rows collect in tempData, which
 * item clicks index into, and a single popupwindow field holds whichever filter popup is open.
 */
package com.cyrorio.umedicine.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.HealthyListAdapter;
import com.cyrorio.umedicine.entity.HealthyBean;
import com.cyrorio.umedicine.entity.NavigationBean;
import com.cyrorio.umedicine.http.HttpResult;
import com.cyrorio.umedicine.utils.AjaxParamsUtils;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.CustomToast;
import com.cyrorio.umedicine.viewpager.FragmentProject;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * The activity is its own refresh and load-more listener; listener() registers it with swipeHot
 * for both callbacks.
 */
public class HealthyListAcitivy extends FragmentActivity implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.ally_project_root)
    AutoLinearLayout allyRoot;// 项目
    @Bind(R.id.swipe_hot)
    SwipeToLoadLayout swipeHot;//刷新布局
    @Bind(R.id.btn_project)
    Button btnProject;//项目
    @Bind(R.id.btn_lls)
    Button btnLls;//灵疗师
    @Bind(R.id.swipe_target)
    ListView lvHealthy;//灵疗师数据容器
    @Bind(R.id.iv_left)
    ImageView ivBack;//返回
    @Bind(R.id.tv_sextag)
    TextView tvSex;//性别
    @Bind(R.id.ally_sex)
    AutoLinearLayout allySex;//性别筛选
    @Bind(R.id.ally_condition)
    AutoLinearLayout allyCondition;//筛选
    @Bind(R.id.tv_condition)
    TextView tvCondition;//条件筛选
    @Bind(R.id.ally_sx)
    AutoLinearLayout allySx;//筛选条件
    /**
     * Starts empty, so MyAdapter.getCount is 0 until getNavigation replaces the list with the
     * server's channels.
     */
    private List<NavigationBean.Navigation> ngData = new ArrayList<>();
    private HealthyListAdapter mHealthyListAdapter;//灵疗师适配器
    Drawable dbDown;//向下剪头、筛选按下状态
    Drawable dbTop;//向上剪头、筛选弹起状态
    PopupWindow popupwindow;//筛选窗口

    private IndicatorViewPager indicatorViewPager;
    private ViewPager viewPager;
    /**
     * Holds only the most recently appended page; the rows on screen live in tempData.
     */
    private List<HealthyBean.Healthy> loadMoreData;//加载更多的数据
    /**
     * Replaced by each successful first page and extended by later pages. Item clicks read it by
     * row position, so it stays null until a first page has loaded.
     */
    private List<HealthyBean.Healthy> tempData;//灵疗师的全部数据
    private String type;// 标题类型
    private ScrollIndicatorView scrollIndicatorView;
    private LayoutInflater inflate;
    /**
     * One icon per tab. getViewForTab indexes this array by channel position; getNavigation makes it
     * as long as the channel list returned by the server.
     */
    private int[] tabIcons = {
            R.drawable.tab_selecter,
            R.drawable.tab_selecter,
            R.drawable.tab_selecter,
            R.drawable.tab_selecter,
            R.drawable.tab_selecter,
            R.drawable.tab_selecter,
            R.drawable.tab_selecter,
            R.drawable.tab_selecter,
            R.drawable.tab_selecter};
    /**
     * Both filter values are sent as strings, and only the popup option handlers change them.
     */
    private String sort = "0";//排序，0默认 1单量优先 2好评优先
    private String show = "0";//性别，0ALL 1 女 2 男
    /**
     * One-based page number sent with each list request. onRefresh, refreshData and the therapist
     * button reset it to 1, onLoadMore adds 1, and a failed load-more subtracts 1 again.
     */
    private int page = 1;
    private int size = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy_list_acitivy);
        // Must run before listener(), because listener() calls methods on the bound fields.
        ButterKnife.bind(this);
        listener();
        getNavigation();
    }

    private void listener() {
        // Clears any spinner the layout might start with; the list stays empty until a refresh,
        // the therapist button or a filter choice requests page 1.
        swipeHot.setRefreshing(false);
        //刷新
        swipeHot.setOnRefreshListener(this);
        //加载更多
        swipeHot.setOnLoadMoreListener(this);
        //向下剪头
        dbDown = getResources().getDrawable(R.mipmap.icon_drop_down);
        // setCompoundDrawables draws a drawable at the bounds it already has, so each arrow gets
        // bounds from its minimum size here; without them the arrows would not appear.
        dbDown.setBounds(0, 0, dbDown.getMinimumWidth(), dbDown.getMinimumHeight());
        //向上剪头
        dbTop = getResources().getDrawable(R.mipmap.btn_checkall);
        dbTop.setBounds(0, 0, dbTop.getMinimumWidth(), dbTop.getMinimumHeight());

        // The five registrations each get their own onclick instance, but onclick dispatches on
        // the view id, so they all behave the same way.
        btnProject.setOnClickListener(new onclick());
        btnLls.setOnClickListener(new onclick());
        ivBack.setOnClickListener(new onclick());
        allySex.setOnClickListener(new onclick());
        allyCondition.setOnClickListener(new onclick());
        lvHealthy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty member id means no id is cached, so the tap opens the login screen
                // instead of the detail screen.
                if (TextUtils.isEmpty(getMemberId())) {
                    startActivity(new Intent(HealthyListAcitivy.this, LoginAct.class));
                } else {
                    // The row position is used directly as an index into tempData, so the list
                    // must contain exactly the rows in tempData, in the same order.
                    startActivity(new Intent(HealthyListAcitivy.this, HealthyDetaileActivity.class)
                            .putExtra("therapist_id", tempData.get(position).therapist_id)
                            .putExtra("orderNum", tempData.get(position).amount_orders)
                            .putExtra("follwoNum", tempData.get(position).amount_follow));
                }
            }
        });
    }

    /**
     * 获取缓存中存储的用户ID
     */
    public String getMemberId() {
        // The stored value falls back to an empty string, and the null check below turns a null
        // result into an empty string as well, so callers only ever need to test for emptiness.
        String member_id = CacheUtils.getString(HealthyListAcitivy.this, "member_id", "");
        if (member_id == null) {
            member_id = "";
        }
        return member_id;
    }


    @Override
    public void onLoadMore() {
        // For example, with page 1 shown, page becomes 2 and initData requests "2"; on success the
        // new rows are appended to the ones already shown.
        page++;
        initData();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the success path replace tempData and build a new adapter
        // instead of appending.
        page = 1;
        initData();
    }

    /**
     * 导航栏联动viewpager
     */
    private void initPager() {
        // The intent extra is read, then replaced by "0", so the pager always opens on the first
        // tab.
        type = getIntent().getStringExtra("type");
        type = "0";
        viewPager = (ViewPager) findViewById(R.id.moretab_user_viewPager);
        scrollIndicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_user_indicator);
        scrollIndicatorView.setBackgroundResource(R.color.white);
        //设置滑动条的颜色,会在切换Tab的时候自动滚动
        scrollIndicatorView.setScrollBar(new DrawableBar(
                this,
                R.color.tm,
                ScrollBar.Gravity.CENTENT_BACKGROUND) {
            @Override
            public int getHeight(int tabHeight) {
                // The bar is inset by 12dp from the tab's height and width. For example, a 40dp
                // tab gets a 28dp bar, which is drawn centred behind the tab.
                return tabHeight - dipToPix(12);
            }

            @Override
            public int getWidth(int tabWidth) {
                return tabWidth - dipToPix(12);
            }

        });
        // Keeps up to two pages on each side of the current one in memory, so their fragments are
        // not destroyed as the user swipes between nearby tabs.
        viewPager.setOffscreenPageLimit(2);
        // Couples the tab strip and the pager, so selecting a tab or swiping a page moves the
        // other.
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
        // Assigned before the adapter is set, because getViewForTab inflates every tab through
        // this field.
        inflate = LayoutInflater.from(getApplicationContext());
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // The false argument jumps straight to the tab, without the scroll animation.
        indicatorViewPager.setCurrentItem(Integer.valueOf(type), false);
    }

    /**
     * 获取导航栏的目录
     */
    private void getNavigation() {
        Log.e("1111=", "11111");
        AjaxParams params = new AjaxParams();
        // params is replaced by whatever AjaxParamsUtils.getParams returns, and that object is
        // what gets posted.
        params = AjaxParamsUtils.getParams(this, params);
        new FinalHttp().post("https://api.example/api/assist/channel", params, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                Log.e("项目分类列表返回结果", t.toString());
                Gson gson = new Gson();
                HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                // A code of "0" means success. The same reply text is parsed twice: first into
                // HttpResult for the code and message, then into NavigationBean for the channels.
                if (res.getCode().equals("0")) {
                    NavigationBean tempBean = gson.fromJson(t.toString(), NavigationBean.class);
                    // A missing or empty channel list leaves the pager unbuilt and shows no
                    // message.
                    if (null != tempBean.data && tempBean.data.size() > 0) {
                        ngData = tempBean.data;
                        // Resizes the icon array to match the channel list; for example, 5
                        // channels give 5 entries in place of the initial 9, so tabIcons[position]
                        // stays within bounds in getViewForTab.
                        tabIcons = new int[ngData.size()];
                        for (int i = 0; i < ngData.size(); i++) {
                            tabIcons[i] = R.drawable.tab_selecter;
                        }
                        // 获取页面数据
                        initPager();
                    }
                } else {
                    CustomToast.showToast(HealthyListAcitivy.this, res.getMessage(), 1500);
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Network failure only shows a toast; ngData stays empty and the pager is not
                // built.
                CustomToast.showToast(HealthyListAcitivy.this, "网络出现状况，请检查网络", 1500);
            }
        });
    }

    /**
     * 获取灵疗师list数据,并配置上适配器上
     * 初始化页面
     */
    private void initData() {
        // All three filter and paging values are sent as strings; for example, page 3 with a
        // female filter sends page "3" and show "1".
        AjaxParams params = new AjaxParams();
        params.put("sort", sort);
        Log.e("sort", "" + sort);
        params.put("show", show);
        Log.e("show", "" + show);
        params.put("page", page + "");
        Log.e("page", "" + page);
        params = AjaxParamsUtils.getParams(this, params);

        new FinalHttp().post("https://api.example/api/json?x=users&y=therapist", params,
                new AjaxCallBack<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        super.onSuccess(t);
                        Log.e("技师列表返回结果", t.toString());
                        // A page other than 1 means this request came from load-more, so only that
                        // spinner is stopped. Doing this before parsing means the spinner still
                        // stops if parsing then throws.
                        if (page != 1) {
                            if (swipeHot != null) {
                                swipeHot.setLoadingMore(false);
                            }
                        } else {
                            if (swipeHot != null) {
                                swipeHot.setRefreshing(false);
                            }
                        }
                        Gson gson = new Gson();
                        try {
                            HttpResult res = gson.fromJson(t.toString(), HttpResult.class);
                            if (res.getCode().equals("0")) {
                                HealthyBean baseBean = gson.fromJson(t.toString(), HealthyBean.class);
                                if (baseBean.data != null && baseBean.data.size() > 0) {
                                    // For page 1, a new adapter is built over the new list. For
                                    // later pages, the rows are appended to tempData and the
                                    // existing adapter is told to redraw, which requires an
                                    // earlier first page to have set both.
                                    if (page == 1) {
                                        tempData = baseBean.data;
                                        mHealthyListAdapter = new HealthyListAdapter(HealthyListAcitivy.this, tempData);
                                        lvHealthy.setAdapter(mHealthyListAdapter);
                                    } else {
                                        // A successful reply whose list is missing or empty
                                        // changes nothing on screen.
                                        loadMoreData = baseBean.data;
                                        tempData.addAll(loadMoreData);
                                        mHealthyListAdapter.notifyDataSetChanged();
                                    }

                                }
                            } else {
                                // An error code on page 1 shows the server's message and empties
                                // the list; on a later page it is reported as the end of the data.
                                if (page == 1) {
                                    CustomToast.showToast(HealthyListAcitivy.this, res.getMessage(), 1500);
                                    clearYsData();
                                } else {
                                    CustomToast.showToast(HealthyListAcitivy.this, "没有更多数据", 1500);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        if (page != 1) {
                            if (swipeHot != null) {
                                swipeHot.setLoadingMore(false);
                            }
                            // The rows shown stay, and the next load more asks for this page again.
                            page--;
                        } else {
                            if (swipeHot != null) {
                                swipeHot.setRefreshing(false);
                            }
                            // A failed first page empties the list.
                            clearYsData();
                        }
                        CustomToast.showToast(HealthyListAcitivy.this, "网络出现状况", 1500);
                    }
                });
    }

    /**
     * 清除列表数据
     */
    private void clearYsData() {
        // Both guards are needed, because this can run before any page has loaded, while tempData
        // and the adapter are still null.
        if (tempData != null) {
            tempData.clear();
        }
        if (mHealthyListAdapter != null) {
            mHealthyListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化性别的弹出窗口
     */
    @SuppressLint({"InlinedApi", "InflateParams"})
    public void sexPopupWindow() {
        // dbDown marks the popup as open; every path that closes it switches back to dbTop.
        tvSex.setCompoundDrawables(null, null, dbDown, null);
        View customView = getLayoutInflater().inflate(
                R.layout.popwindow_healthy_sex, null, false);
        // The popup takes its content's own size and is anchored 5 pixels below tvSex.
        popupwindow = new PopupWindow(customView, ViewPager.LayoutParams.WRAP_CONTENT,
                ViewPager.LayoutParams.WRAP_CONTENT);

        popupwindow.showAsDropDown(tvSex, 0, 5);
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        // 使其聚集
        popupwindow.setFocusable(true);
        popupwindow.setAnimationStyle(R.style.AnimTools);

        // Each of the three options sets the label and the show value, closes the popup, resets
        // the arrow and reloads from page 1.
        AutoLinearLayout allyBoy, allyGirl, allyAllsex;

        allyBoy = (AutoLinearLayout) customView.findViewById(R.id.ally_popc_boy);
        allyGirl = (AutoLinearLayout) customView.findViewById(R.id.ally_popc_girl);
        allyAllsex = (AutoLinearLayout) customView.findViewById(R.id.ally_popc_allsex);

        allyBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSex.setText("男");
                // show values sent to the server: "2" for 男, "1" for 女 and "0" for 全部.
                show = "2";
                if (null != popupwindow && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    tvSex.setCompoundDrawables(null, null, dbTop, null);
                }
                refreshData();
            }
        });
        allyGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSex.setText("女");
                show = "1";
                if (null != popupwindow && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    tvSex.setCompoundDrawables(null, null, dbTop, null);
                }
                refreshData();
            }
        });
        allyAllsex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSex.setText("全部");
                show = "0";
                if (null != popupwindow && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    tvSex.setCompoundDrawables(null, null, dbTop, null);
                }
                refreshData();
            }
        });
        // 随意点击其他地方，pop删除
        customView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch reaching the popup's root view closes it and clears the field, so the
                // next tap on the filter opens a fresh popup. Returning false leaves the event
                // unconsumed.
                if (null != popupwindow && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                    tvSex.setCompoundDrawables(null, null, dbTop, null);
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Any open popup is dismissed first, so the second test always passes, and both arrows
            // are reset to dbTop on every resume.
            if (null != popupwindow && popupwindow.isShowing()) {
                popupwindow.dismiss();
            }
            if (!(null != popupwindow && popupwindow.isShowing())) {
                tvCondition.setCompoundDrawables(null, null, dbTop, null);
                tvSex.setCompoundDrawables(null, null, dbTop, null);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Shows the refresh spinner at once; initData's page-1 path stops it when the reply or the
        // failure arrives.
        page = 1;
        swipeHot.setRefreshing(true);
        initData();
    }

    /**
     * 初始化筛选的弹出窗口
     */
    @SuppressLint({"InlinedApi", "InflateParams"})
    public void initPopupWindow() {
        // Same shape as sexPopupWindow, but anchored to tvCondition and setting sort instead of
        // show.
        tvCondition.setCompoundDrawables(null, null, dbDown, null);
        View customView = getLayoutInflater().inflate(
                R.layout.popwindow_healthy_condition, null, false);
        popupwindow = new PopupWindow(customView, ViewPager.LayoutParams.WRAP_CONTENT,
                ViewPager.LayoutParams.WRAP_CONTENT);

        popupwindow.showAsDropDown(tvCondition, 0, 5);
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        // 使其聚集
        popupwindow.setFocusable(true);
        popupwindow.setAnimationStyle(R.style.AnimTools);

        // These locals hide the fields of the same name, so inside this method allySx means the
        // popup's reset option, not the filter bar.
        AutoLinearLayout allyDl, allyHp, allySx;

        allyDl = (AutoLinearLayout) customView.findViewById(R.id.ally_popc_dl);
        allyHp = (AutoLinearLayout) customView.findViewById(R.id.ally_popc_hp);
        allySx = (AutoLinearLayout) customView.findViewById(R.id.ally_popc_sx);

        allyDl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCondition.setText("单量优先");
                // sort values sent to the server: "1" sorts by order count, "2" by positive
                // reviews, and "0" resets to the default.
                sort = "1";
                if (null != popupwindow && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    tvCondition.setCompoundDrawables(null, null, dbTop, null);
                }
                refreshData();
            }
        });
        allyHp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCondition.setText("好评优先");
                sort = "2";
                if (null != popupwindow && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    tvCondition.setCompoundDrawables(null, null, dbTop, null);
                }
                refreshData();
            }
        });
        allySx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCondition.setText("筛选");
                sort = "0";
                if (null != popupwindow && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    tvCondition.setCompoundDrawables(null, null, dbTop, null);
                }
                refreshData();
            }
        });
        // 随意点击其他地方，pop删除
        customView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != popupwindow && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                    tvCondition.setCompoundDrawables(null, null, dbTop, null);
                }
                return false;
            }
        });
    }

    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            Log.e("333333", "333333");
        }

        @Override
        public int getCount() {
            // Depends on ngData, so the adapter must only be set after getNavigation has filled
            // it, which is what getNavigation does by calling initPager.
            return ngData.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused as it is; only a new one is inflated, and the layout's
            // root must be a TextView for the cast below.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top3, container, false);
            }
            TextView textView = (TextView) convertView;
            if (ngData != null && ngData.get(position).channel_name != null) {
                textView.setText(ngData.get(position).channel_name);
            }
            // Puts the tab's icon below the text; tabIcons was sized to ngData in getNavigation,
            // so every position has an entry.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, tabIcons[position]);
            int padding = dipToPix(10);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each page gets a new fragment carrying its index and the channel's id in arguments.
            FragmentProject fragment = new FragmentProject();
            Bundle bundle = new Bundle();
            bundle.putInt("intent_int_index", position);
            bundle.putString("id", ngData.get(position).channel_id);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed whenever the
            // adapter reports a data change, so the pages are rebuilt.
            return FragmentPagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Converts density-independent pixels to pixels for the current screen, dropping any fraction;
     * for example, 12dp at density 2.0 gives 24 pixels.
     */
    private int dipToPix(float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources()
                .getDisplayMetrics());
    }

    class onclick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_left://返回
                    finish();
                    break;
                case R.id.btn_project://项目
                    // Project mode hides the filter bar, shows the tab pager and gives the project
                    // button the bold style.
                    allySx.setVisibility(View.GONE);
                    allyRoot.setVisibility(View.VISIBLE);
                    btnProject.setTextColor(getResources().getColor(R.color.title));
                    btnLls.setTextColor(Color.WHITE);
                    btnProject.setBackgroundResource(R.mipmap.left_bold);
                    btnLls.setBackgroundResource(R.mipmap.right_transparent);
                    break;
                case R.id.btn_lls://灵疗师
                    // Each tap starts a request for page 1 with the current filters, and shows the
                    // refresh spinner.
                    page = 1;
                    swipeHot.setRefreshing(true);
                    initData();
                    allySx.setVisibility(View.VISIBLE);
                    allyRoot.setVisibility(View.GONE);
                    btnProject.setTextColor(Color.WHITE);
                    btnLls.setTextColor(getResources().getColor(R.color.title));
                    btnProject.setBackgroundResource(R.mipmap.left_transparent);
                    btnLls.setBackgroundResource(R.mipmap.right_bold);
                    break;
                // Both popups share the popupwindow field, so tapping the sex filter while the
                // condition popup is open closes that popup instead of opening the sex popup.
                case R.id.ally_sex://性别筛选
                    // Only one popup can be open at a time, so the other filter's arrow is reset
                    // to its closed state before this one toggles.
                    tvCondition.setCompoundDrawables(null, null, dbTop, null);
                    if (null != popupwindow && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                        tvSex.setCompoundDrawables(null, null, dbTop, null);
                    } else {
                        sexPopupWindow();
                    }
                    break;
                case R.id.tv_sextag://性别筛选
                    tvCondition.setCompoundDrawables(null, null, dbTop, null);
                    if (null != popupwindow && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                        tvSex.setCompoundDrawables(null, null, dbTop, null);
                    } else {
                        sexPopupWindow();
                    }
                    break;
                case R.id.ally_condition://条件筛选
                    tvSex.setCompoundDrawables(null, null, dbTop, null);
                    if (null != popupwindow && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                        tvCondition.setCompoundDrawables(null, null, dbTop, null);
                    } else {
                        initPopupWindow();
                    }
                    break;
                // The two cases for this filter differ: unlike ally_condition, this one leaves
                // tvSex's arrow unchanged.
                case R.id.tv_condition://条件筛选
                    if (null != popupwindow && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                        tvCondition.setCompoundDrawables(null, null, dbTop, null);
                    } else {
                        initPopupWindow();
                    }
                    break;
            }
        }
    }
}
