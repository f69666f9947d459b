/*
 * Hosts the app's four main tabs: a bottom RadioGroup drives a pager whose pages are BasePage
 * objects held in pageList. Checking a radio button moves the pager, and selecting a page calls
 * that page's initData, so data loads on demand. The tabs other than home need a stored member_id
 * or the login screen opens. A messaging connection listener, through a Handler, blanks the cached
 * member fields and prompts a new login when the account is kicked offline. onResume refreshes
 * whichever page is showing.
 */
package com.cyrorio.umedicine.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.pgyersdk.crash.PgyCrashManager;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.activities.LoginAct;
import com.cyrorio.umedicine.base.BaseFragment;
import com.cyrorio.umedicine.base.BasePage;
import com.cyrorio.umedicine.page.DialogPage;
import com.cyrorio.umedicine.page.HomePage;
import com.cyrorio.umedicine.page.MessagePage;
import com.cyrorio.umedicine.page.MinePage;
import com.cyrorio.umedicine.page.OrderPage;
import com.cyrorio.umedicine.utils.BaseDialog;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.view.LazyViewPager;
import com.cyrorio.umedicine.view.NoScrollViewPager;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class ContentFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,
		LazyViewPager.OnPageChangeListener {


	/**
	 * Items are switched with setCurrentItem(index, false), so tab changes happen without a
	 * smooth-scroll animation.
	 */
	private NoScrollViewPager viewPager;
	private RadioGroup radioGroup;


	private ContentAdapter adapter;

	// 四个页面的实例
	HomePage homePage;
	MessagePage messagePage;
	OrderPage orderPage;
	MinePage minePage;

	// 页面的集合
	private List<BasePage> pageList;


	@Override
	public View initView() {
		View view = View.inflate(activity, R.layout.fragment_content, null);
		// xUtils injects any annotated fields; the pager and radio group are still looked up
		// explicitly below.
		ViewUtils.inject(this, view);

		viewPager = (NoScrollViewPager) view.findViewById(R.id.vp_content_fragment);
		radioGroup = (RadioGroup) view.findViewById(R.id.rg_content_fragment);

		return view;
	}

	@Override
	public void initData() {
		pageList = new ArrayList<>();

		homePage = new HomePage(activity);
		messagePage = new MessagePage(activity);
		minePage = new MinePage(activity);
		new DialogPage(activity);
		orderPage = new OrderPage(activity);


		// Insertion order fixes the page indices used by onCheckedChanged and onResume: 0 home, 1
		// message, 2 order, 3 mine.
		pageList.add(homePage);
		pageList.add(messagePage);
		pageList.add(orderPage);
		pageList.add(minePage);

		// 定义适配器
		adapter = new ContentAdapter();
		viewPager.setAdapter(adapter);
		// 设置预加载
		viewPager.setOffscreenPageLimit(10);

		// 默认选中首页
		radioGroup.check(R.id.rb_fragment_content_home);
		// The home radio is checked before the listener is registered, so no callback fires; page
		// 0's data is loaded here directly because onPageSelected runs only on a change.
		pageList.get(0).initData();

		// 注册Checked的监听
		radioGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);

		// 被其他端挤下线时清除登录信息并提示
		RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
			@Override
			public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
				// Only KICKED_OFFLINE_BY_OTHER_CLIENT is handled; every other status is ignored.
				switch (connectionStatus) {
					case KICKED_OFFLINE_BY_OTHER_CLIENT:
						Log.e("登录异常日志", "登录异常");
						// The work is posted to handler as message 0, so the cache reset and
						// dialog run on the thread whose Looper the handler is bound to, not
						// inside this callback.
						new Thread() {
							@Override
							public void run() {
								super.run();
								Message msg = handler.obtainMessage();
								msg.what = 0;
								handler.sendMessage(msg);
							}
						}.start();

						break;
				}
			}
		});


	}

	/**
	 * Bound to the Looper of the thread that constructs the fragment; message 0 means the session
	 * was taken over by another client.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:

					// Blanking member_id is what makes the tab guards in onCheckedChanged send the
					// user to LoginAct again.
					CacheUtils.putString(activity, "member_id", "");
					CacheUtils.putString(activity, "rc_token", "");
					CacheUtils.putString(activity, "member_nick", "");
					CacheUtils.putString(activity, "member_birthday", "");
					CacheUtils.putString(activity, "member_gender", "");
					CacheUtils.putString(activity, "member_portrait", "");
					showHintDialog();
					break;
			}
		}
	};

	/**
	 * Builds a dialog whose confirm button both dismisses it and opens LoginAct.
	 */
	private void showHintDialog() {
		View view = View.inflate(activity, R.layout.dialog_hint_setout, null);
		TextView tvYes = (TextView) view.findViewById(R.id.tv_sure);
		final Dialog builder = new BaseDialog(activity);
		builder.setContentView(view);
		builder.show();
		tvYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
				startActivity(new Intent(activity, LoginAct.class));
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PgyCrashManager.unregister();
	}

	@Override
	public void onResume() {
		super.onResume();

		// When if_login is set, the home tab is forced and the flag is cleared so this happens
		// once; checking the radio fires onCheckedChanged, so the pager is at index 0 before the
		// checks below.
		if (CacheUtils.getBoolean(activity, "if_login", false)) {
			// 默认选中首页
			radioGroup.check(R.id.rb_fragment_content_home);
			CacheUtils.putBoolean(activity, "if_login", false);
		}
		// Only the page currently shown is refreshed; index meanings follow pageList order.
		if (viewPager.getCurrentItem() == 0) {
			homePage.resultCity();
		}
		if (viewPager.getCurrentItem() == 1) {
			String status = CacheUtils.getString(activity, "c_status", "");
			String position = CacheUtils.getString(activity, "c_position", "");
			// The message and order pages refresh their status UI only when both c_status and
			// c_position are non-empty.
			if (status != null && !"".equals(status)) {
				if (position != null && !"".equals(position)) {
					messagePage.setStatusUi();
				}
			}
		}
		if (viewPager.getCurrentItem() == 2) {
			String status = CacheUtils.getString(activity, "c_status", "");
			String position = CacheUtils.getString(activity, "c_position", "");
			if (status != null && !"".equals(status)) {
				if (position != null && !"".equals(position)) {
					orderPage.setStatusUi();
				}
			}
		}
		if (viewPager.getCurrentItem() == 3) {
			minePage.getUserInfo();
		}
	}

	/**
	 * 描述：RadioGroup点击事件监听
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each branch maps a radio id to its page index in pageList order.
		switch (checkedId) {
			case R.id.rb_fragment_content_home:
				viewPager.setCurrentItem(0, false);
				break;
			case R.id.rb_fragment_content_newscenter:
				// 需先登录
				if (!CacheUtils.getBoolean(activity, "if_login", false)) {
					if ("".equals(CacheUtils.getString(activity, "member_id", ""))) {
						Intent it_login = new Intent(activity, LoginAct.class);
						activity.startActivity(it_login);
					} else {
						viewPager.setCurrentItem(1, false);
					}
				}
				break;
			case R.id.rb_fragment_content_govaffairs:
				// 需先登录
				if (!CacheUtils.getBoolean(activity, "if_login", false)) {
					if ("".equals(CacheUtils.getString(activity, "member_id", ""))) {
						Intent it_login = new Intent(activity, LoginAct.class);
						activity.startActivity(it_login);
					} else {
						viewPager.setCurrentItem(2, false);
					}
				}
				break;
			case R.id.rb_mine:
				// 需先登录
				if (!CacheUtils.getBoolean(activity, "if_login", false)) {
					if ("".equals(CacheUtils.getString(activity, "member_id", ""))) {
						Intent it_login = new Intent(activity, LoginAct.class);
						activity.startActivity(it_login);
					} else {
						viewPager.setCurrentItem(3, false);
					}
				}
				break;
		}


	}


	/**
	 * 描述：viewPager的适配器
	 */
	class ContentAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The count follows pageList, so all four pages are paged.
			return pageList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity works because instantiateItem returns the page's root view itself as the
			// key.
			return view == object;
		}

		// 初始化item
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page's existing rootView object is added, not a new inflation, so the same view
			// comes back each time the item is recreated.
			BasePage page = pageList.get(position);
			// 将页面添加到容器
			container.addView(page.rootView);

			return page.rootView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object is the root view that instantiateItem returned as the key.
			container.removeView((View) object);
		}

	}


	/**
	 * 描述：viewpager的滑动事件监听
	 */
	// 页面的滑动状态
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	// 页面滑动后
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	// 页面选中之后 初始化该页面的数据
	@Override
	public void onPageSelected(int position) {
		// Runs on every selection, including a return to an earlier page, so each visit reloads
		// that page's data.
		pageList.get(position).initData();
	}

}
