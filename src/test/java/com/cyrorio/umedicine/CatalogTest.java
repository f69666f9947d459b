package com.cyrorio.umedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyrorio.umedicine.activities.AllEvaluateAct;
import com.cyrorio.umedicine.activities.AllMedicineActivity;
import com.cyrorio.umedicine.activities.KeywordSearchAct;
import com.cyrorio.umedicine.activities.MedicineDetailsAct;
import com.cyrorio.umedicine.activities.SelectCityAct;
import com.cyrorio.umedicine.entity.TimeChildBean;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.viewpager.FragmentProject;
import com.google.gson.JsonObject;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.bingoogolapple.bgabanner.BGABanner;

public class CatalogTest extends ScreenTestBase {

    @Test
    public void homeAsksForACityThenShowsItsBannersAdvertsAndDoctorsAndRefreshesOnPull() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        SelectCityAct cities = (SelectCityAct) next(main);
        ListView list = cities.findViewById(R.id.lv_city);
        waitFor("cities", () -> list.getAdapter() != null);
        assertTrue(textOf(list), textOf(list).contains("上海市"));
        list.performItemClick(null, 1, 0);
        assertTrue(cities.isFinishing());

        c.pause().resume();
        BGABanner banner = main.findViewById(R.id.bgaBanner);
        RecyclerView doctors = main.findViewById(R.id.recylview_home);
        TextView advert = main.findViewById(R.id.tv_advert_name);
        waitFor("home data", () -> banner.getItemCount() == 2 && doctors.getAdapter() != null && advert.length() > 0);
        assertEquals("上海市", ((TextView) main.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("上海新馆开业", advert.getText().toString());
        assertEquals(3, doctors.getAdapter().getItemCount());

        JsonObject added = rec("banner_id", "3", "banner_image", "upload/b3.jpg", "banner_query", "http://admin.clinic.example/new.html");
        server.list("banners").add(added);
        pull(swipeOf(banner));
        waitFor("refreshed banners", () -> banner.getItemCount() == 3);
        banner.setCurrentItem(2);
        banner.getViewPager().getChildAt(0).performClick();
        assertEquals("http://admin.clinic.example/new.html", urlOf(next(main)));
    }

    @Test
    public void webPagesOpenTheAddressTheyAreGiven() {
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "cityId", "110100");
        MainActivity main = start(MainActivity.class);
        TextView advert = main.findViewById(R.id.tv_advert_name);
        waitFor("adverts", () -> advert.length() > 0);
        assertEquals("春季养生推拿", advert.getText().toString());
        assertEquals("http://admin.clinic.example/zszywx/advert-1.html", urlOf(open(main, R.id.iv_home_pic1)));
        assertEquals("http://admin.clinic.example/zszywx/advert-2.html", urlOf(open(main, R.id.iv_home_pic4)));
        assertEquals("http://admin.example/zszywx/activity.html", urlOf(open(main, R.id.ally_p2)));
    }

    @Test
    public void prescriptionCheckOpensTheStepTheMembersLatestPrescriptionIsAt() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_home_gouyao);
        assertTrue(startedBy(main).endsWith("LoginAct"));
        signedIn("1");
        click(main, R.id.tv_home_gouyao);
        assertTrue(startedBy(main).endsWith("OnLineGYAct"));

        server.list("recipels").add(rec("member_id", "2", "recipel_verify", "1", "orders_id", "8"));
        JsonObject mine = rec("member_id", "1", "recipel_verify", "0", "orders_id", "9");
        server.list("recipels").add(mine);
        click(main, R.id.tv_home_gouyao);
        assertTrue(startedBy(main).endsWith("ToExamineActivity"));
        mine.addProperty("recipel_verify", "1");
        click(main, R.id.tv_home_gouyao);
        waitFor("pay", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertTrue(pay.getComponent().getClassName().endsWith("OnLineGyPayAct"));
        assertEquals("9", pay.getStringExtra("order_id"));
        mine.addProperty("recipel_verify", "2");
        mine.addProperty("recipel_reject", "处方不清晰");
        click(main, R.id.tv_home_gouyao);
        waitFor("refusal", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_result) != null);
        assertEquals("失败原因：处方不清晰", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void searchShowsHotWordsFindsDoctorsAndProjectsAndKeepsTheHistory() {
        signedIn("1");
        MainActivity main = start(MainActivity.class);
        KeywordSearchAct search = (KeywordSearchAct) open(main, R.id.ally_search_root);
        TagFlowLayout hot = search.findViewById(R.id.tagfl_hot);
        waitFor("hot words", () -> hot.getChildCount() == 4);
        hot.getChildAt(1).performClick();
        ListView projects = search.findViewById(R.id.mlv_project);
        waitFor("projects", () -> projects.getAdapter() != null);
        assertEquals(3, projects.getAdapter().getCount());

        TextView word = search.findViewById(R.id.et_seach);
        word.setText("");
        enter(word);
        assertEquals("请输入搜索关键词", lastToast());
        word.setText("失眠");
        enter(word);
        ListView doctors = search.findViewById(R.id.lv_physician);
        waitFor("doctors", () -> doctors.getAdapter() != null);
        assertEquals(2, doctors.getAdapter().getCount());
        assertTrue(textOf(doctors), textOf(doctors).contains("孙思远"));
        doctors.performItemClick(null, 0, 0);
        assertEquals("1", next(search).getIntent().getStringExtra("id"));

        KeywordSearchAct again = start(KeywordSearchAct.class);
        TagFlowLayout history = again.findViewById(R.id.tagfl_cache);
        assertEquals("推拿\n失眠\n", textOf(history));
        click(again, R.id.tv_delete_record);
        assertEquals("", CacheUtils.getString(again, "cacheList", ""));
    }

    @Test
    public void doctorsListOpensADoctorWhoCanBeFollowedAndUnfollowed() {
        signedIn("1");
        MainActivity main = start(MainActivity.class);
        AllMedicineActivity all = (AllMedicineActivity) open(open(main, R.id.tv_home_wenzhen), R.id.tv_all_medicine);
        ListView list = all.findViewById(R.id.swipe_target);
        waitFor("doctors", () -> list.getAdapter() != null);
        assertEquals(6, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        MedicineDetailsAct doctor = (MedicineDetailsAct) next(all);
        TextView left = doctor.findViewById(R.id.tv_yy_number);
        waitFor("doctor", () -> left.length() > 0);
        assertEquals("孙思远 主任医师", ((TextView) doctor.findViewById(R.id.tv_name_tag)).getText().toString());
        assertEquals("今日预约剩余：10", left.getText().toString());

        click(doctor, R.id.iv_toright);
        waitFor("followed", () -> server.find("follows", "doctor_id", "1") != null);
        assertEquals("1", server.find("follows", "doctor_id", "1").get("member_id").getAsString());
        click(doctor, R.id.iv_toright);
        waitFor("unfollowed", () -> server.find("follows", "doctor_id", "1") == null);
    }

    @Test
    public void doctorsPageOnByTheLastOneShown() {
        for (int i = 7; i <= 14; i++) {
            JsonObject d = server.find("doctors", "doctor_id", "2").deepCopy();
            d.addProperty("doctor_id", String.valueOf(i));
            server.list("doctors").add(d);
        }
        AllMedicineActivity all = start(AllMedicineActivity.class);
        ListView list = all.findViewById(R.id.swipe_target);
        waitFor("first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        all.onLoadMore();
        waitFor("second page", () -> list.getAdapter().getCount() == 14);
        assertEquals("14", ((com.cyrorio.umedicine.entity.ClassMedicineBean.Medicine) list.getAdapter().getItem(13)).doctor_id);
        all.onLoadMore();
        waitFor("end", () -> "没有更多数据".equals(lastToast()));
    }

    @Test
    public void placesLeftAndTimesTakenComeFromTheVisitsBooked() throws Exception {
        long today = new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date())).getTime() / 1000;
        String tomorrowTen = String.valueOf(today + 86400 + 10 * 3600);
        server.list("orders").add(rec("doctor_id", "1", "member_leisure", String.valueOf(today + 9 * 3600)));
        server.list("orders").add(rec("doctor_id", "1", "member_leisure", String.valueOf(today + 11 * 3600), "datetime_cancel", "1"));
        server.list("orders").add(rec("doctor_id", "2", "member_leisure", String.valueOf(today + 9 * 3600)));
        server.list("orders").add(rec("doctor_id", "1", "member_leisure", tomorrowTen));
        MedicineDetailsAct doctor = start(MedicineDetailsAct.class, new Intent().putExtra("id", "1"));
        TextView left = doctor.findViewById(R.id.tv_yy_number);
        waitFor("places left", () -> left.length() > 0);
        assertEquals("今日预约剩余：9", left.getText().toString());

        click(doctor, R.id.tv_query_time);
        Dialog times = ShadowDialog.getLatestDialog();
        RecyclerView days = times.findViewById(R.id.recylview_time);
        GridView slots = times.findViewById(R.id.gv_time);
        waitFor("days", () -> days.getAdapter() != null && days.getAdapter().getItemCount() == 7 && slots.getAdapter() != null);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = days.getAdapter();
        RecyclerView.ViewHolder tomorrow = adapter.createViewHolder(days, 0);
        adapter.bindViewHolder(tomorrow, 1);
        Object todays = slots.getAdapter();
        tomorrow.itemView.findViewById(R.id.ally_week_root).performClick();
        waitFor("tomorrow's times", () -> slots.getAdapter() != todays);
        assertEquals("10:00", ((TimeChildBean) slots.getAdapter().getItem(2)).getTime());
        assertEquals(false, ((TimeChildBean) slots.getAdapter().getItem(2)).isChecked());
        assertEquals(true, ((TimeChildBean) slots.getAdapter().getItem(3)).isChecked());
    }

    // ---- helpers

    static JsonObject rec(String... fields) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) o.addProperty(fields[i], fields[i + 1]);
        return o;
    }

    static Activity open(Activity from, int id) {
        click(from, id);
        return next(from);
    }

    /** The class name of the screen the activity starts next, once the answer it waits for has come. */
    static String startedBy(Activity a) {
        waitFor("a screen started", () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static String urlOf(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.mWebview)).getLastLoadedUrl();
    }

    static void enter(View v) {
        shadowOf((Activity) v.getContext()).setCurrentFocus(v);
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    static SwipeToLoadLayout swipeOf(View v) {
        while (!(v instanceof SwipeToLoadLayout)) v = (View) v.getParent();
        return (SwipeToLoadLayout) v;
    }

    /** Pulls the layout down with the finger, as a user does to refresh. */
    static void pull(SwipeToLoadLayout s) {
        long t = SystemClock.uptimeMillis();
        float x = s.getWidth() / 2f, y = s.getHeight() / 4f, step = s.getResources().getDisplayMetrics().density * 100;
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 3; i++) s.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y + 3 * step, 0));
    }
}
