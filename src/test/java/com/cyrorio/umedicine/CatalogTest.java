/*
 * Robolectric tests of browsing. They cover the home screen and city choice, web pages, the
 * prescription check and keyword search. They also cover doctor and therapist lists with paging,
 * filtering and following, booking slots, therapy projects and collecting, disease lists,
 * evaluations and the paid-visit passphrase. Tests seed or change server records through
 * server.list, server.find and rec, and some replace a route to count, alter, block or fail its
 * answers. They then drive screens and wait for the asynchronous results. The helpers at the end
 * locate shown views, pick filter options, read view state through Robolectric shadows and fake a
 * finger pull on a SwipeToLoadLayout.
 */
package com.cyrorio.umedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import com.cyrorio.umedicine.activities.HealthyListAcitivy;
import com.cyrorio.umedicine.activities.HomeWebview;
import com.cyrorio.umedicine.activities.KeywordSearchAct;
import com.cyrorio.umedicine.activities.MedicineDetailsAct;
import com.cyrorio.umedicine.activities.PaySuccessAct;
import com.cyrorio.umedicine.activities.ProjectDetailsAct;
import com.cyrorio.umedicine.activities.SelectCityAct;
import com.cyrorio.umedicine.entity.ClassMedicineBean;
import com.cyrorio.umedicine.entity.TimeChildBean;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.viewpager.FragmentProject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import cn.bingoogolapple.bgabanner.BGABanner;
import stubs.server.Backend;

public class CatalogTest extends ScreenTestBase {

    @Test
    public void homeAsksForACityThenShowsItsBannersAdvertsAndDoctorsAndRefreshesOnPull() {
        // Built with a controller so the test can pause and resume the home screen after the city
        // is chosen.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        // With no city stored, the home screen opens with a dialog; confirming it starts the city
        // list.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        SelectCityAct cities = (SelectCityAct) next(main);
        ListView list = cities.findViewById(R.id.lv_city);
        waitFor("cities", () -> list.getAdapter() != null);
        assertTrue(textOf(list), textOf(list).contains("上海市"));
        // Position 1 is expected to be the city the home screen then shows; choosing it closes the
        // list at once.
        list.performItemClick(null, 1, 0);
        assertTrue(cities.isFinishing());

        // The home screen is expected to reload on resume, picking up the city just chosen, which
        // the waits below rely on.
        c.pause().resume();
        BGABanner banner = main.findViewById(R.id.bgaBanner);
        RecyclerView doctors = main.findViewById(R.id.recylview_home);
        TextView advert = main.findViewById(R.id.tv_advert_name);
        waitFor("home data", () -> banner.getItemCount() == 2 && doctors.getAdapter() != null && advert.getText().toString().equals("上海新馆开业"));
        assertEquals("上海市", ((TextView) main.findViewById(R.id.tv_address)).getText().toString());
        assertEquals(3, doctors.getAdapter().getItemCount());

        // Records in server.list are live, so a banner added here is returned by the next request.
        server.list("banners").add(rec("banner_id", "3", "banner_image", "upload/b3.jpg", "banner_query", "http://admin.clinic.example/new.html"));
        // A downward pull on the banner's SwipeToLoadLayout triggers the refresh that brings in
        // the third banner.
        pull(swipeOf(banner), 1);
        waitFor("refreshed banners", () -> banner.getItemCount() == 3);
        banner.setCurrentItem(2);
        // After moving to item 2, child 0 of the banner's pager is clicked, and the page opened
        // must carry the new banner's link.
        banner.getViewPager().getChildAt(0).performClick();
        assertEquals("http://admin.clinic.example/new.html", urlOf(next(main)));
    }

    @Test
    public void webPagesOpenTheAddressTheyAreGiven() {
        // A stored city id skips the city prompt, so the screen loads that city's adverts straight
        // away.
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "cityId", "110100");
        MainActivity main = start(MainActivity.class);
        TextView advert = main.findViewById(R.id.tv_advert_name);
        waitFor("adverts", () -> advert.getText().toString().equals("春季养生推拿"));
        // Each entry point must open the web screen with exactly the address it was given.
        assertEquals("http://admin.clinic.example/zszywx/advert-1.html", urlOf(open(main, R.id.iv_home_pic1)));
        assertEquals("http://admin.clinic.example/zszywx/advert-2.html", urlOf(open(main, R.id.iv_home_pic4)));
        assertEquals("https://admin.example/zszywx/activity.html", urlOf(open(main, R.id.ally_p2)));
        // Started without extras, the web screen loads its own default address.
        assertEquals("http://baidu.com", urlOf(start(HomeWebview.class)));
    }

    @Test
    public void prescriptionCheckOpensTheStepTheMembersLatestPrescriptionIsAt() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_home_gouyao);
        // Signed out, the check first sends the user to the login screen.
        assertTrue(startedBy(main).endsWith("LoginAct"));
        signedIn("1");
        server.find("recipels", "orders_id", "7002").addProperty("orders_state", "5"); // given up; the member's others are paid
        click(main, R.id.tv_home_gouyao);
        // With no pending prescription, the check opens the online purchase screen.
        assertTrue(startedBy(main).endsWith("OnLineGYAct"));

        // Another member's approved prescription must be ignored; only member 1's newest one
        // counts.
        server.list("recipels").add(rec("member_id", "2", "recipel_verify", "1", "orders_id", "8"));
        JsonObject mine = rec("member_id", "1", "recipel_verify", "0", "orders_id", "9");
        server.list("recipels").add(mine);
        click(main, R.id.tv_home_gouyao);
        // An unreviewed prescription opens the waiting screen.
        assertTrue(startedBy(main).endsWith("ToExamineActivity"));
        // The record is changed in place, so the next click sees the new state without adding it
        // again.
        mine.addProperty("recipel_verify", "1");
        click(main, R.id.tv_home_gouyao);
        // The approved case waits on a further answer before the pay screen starts, and that
        // screen must carry order 9.
        waitFor("pay", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertTrue(pay.getComponent().getClassName().endsWith("OnLineGyPayAct"));
        assertEquals("9", pay.getStringExtra("order_id"));
        mine.addProperty("recipel_verify", "2");
        mine.addProperty("recipel_reject", "处方不清晰");
        click(main, R.id.tv_home_gouyao);
        // A rejected prescription shows a dialog giving the rejection reason after a fixed prefix.
        waitFor("refusal", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_result) != null);
        assertEquals("失败原因：处方不清晰", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void searchShowsHotWordsFindsDoctorsAndProjectsAndKeepsTheHistory() {
        signedIn("1");
        MainActivity main = start(MainActivity.class);
        KeywordSearchAct search = (KeywordSearchAct) open(main, R.id.ally_search_root);
        TagFlowLayout hot = search.findViewById(R.id.tagfl_hot);
        // Four hot words are expected; tapping the second runs a search that finds three projects.
        waitFor("hot words", () -> hot.getChildCount() == 4);
        hot.getChildAt(1).performClick();
        ListView projects = search.findViewById(R.id.mlv_project);
        waitFor("projects", () -> projects.getAdapter() != null);
        assertEquals(3, projects.getAdapter().getCount());

        TextView word = search.findViewById(R.id.et_seach);
        word.setText("");
        // An empty word is refused with a toast and no search.
        enter(word);
        assertEquals("请输入搜索关键词", lastToast());
        int[] searches = {0};
        // route returns the handler it replaces; the wrapper calls it, so the answers stay the
        // same while searches are counted.
        Backend.Handler searching = server.route("users/project/search", null);
        server.route("users/project/search", r -> {
            searches[0]++;
            return searching.handle(r);
        });
        word.setText("失眠");
        enter(word);
        ListView doctors = search.findViewById(R.id.lv_physician);
        waitFor("doctors", () -> doctors.getAdapter() != null);
        assertEquals(2, doctors.getAdapter().getCount());
        // Enter sends a key down and a key up, yet exactly one search must be made.
        assertEquals(1, searches[0]);
        assertTrue(textOf(doctors), textOf(doctors).contains("孙思远"));
        doctors.performItemClick(null, 0, 0);
        assertEquals("1", next(search).getIntent().getStringExtra("id"));
        hot.getChildAt(3).performClick(); // a project has the word, no doctor
        waitFor("its project", () -> projects.getAdapter().getCount() == 1);
        // With no doctor found, the doctor section is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ally_ysroot).getVisibility());

        KeywordSearchAct again = start(KeywordSearchAct.class);
        TagFlowLayout history = again.findViewById(R.id.tagfl_cache);
        // A fresh search screen lists the three searched words, newest first; the refused empty
        // search is not kept.
        assertEquals("推拿\n失眠\n艾灸\n", textOf(history));
        click(again, R.id.tv_delete_record);
        // Deleting the record clears the stored history.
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
        // The places-left text ends in a digit only once the doctor's data has arrived.
        waitFor("doctor", () -> left.getText().toString().matches(".*\\d"));
        assertEquals("孙思远 主任医师", ((TextView) doctor.findViewById(R.id.tv_name_tag)).getText().toString());
        assertEquals("今日预约剩余：10", left.getText().toString());

        View follow = doctor.findViewById(R.id.iv_toright);
        click(doctor, R.id.iv_toright);
        // Follow state is read from the resource the button's background was made from.
        waitFor("followed", () -> shown(follow) == R.mipmap.btn_shoucang_white);
        assertEquals("1", server.find("follows", "doctor_id", "1").get("member_id").getAsString());
        click(doctor, R.id.iv_toright);
        waitFor("unfollowed", () -> shown(follow) == R.mipmap.btn_like);
        // Unfollowing deletes the server record rather than marking it.
        assertEquals(null, server.find("follows", "doctor_id", "1"));
    }

    @Test
    public void doctorsPageOnByTheLastOneShown() {
        // Copies of doctor 2 with ids 7 to 14 make 14 doctors in all, so the first page holds 10
        // and the second the last 4.
        addCopies("doctors", server.find("doctors", "doctor_id", "2"), "doctor_id", 7, 14);
        AllMedicineActivity all = start(AllMedicineActivity.class);
        ListView list = all.findViewById(R.id.swipe_target);
        waitFor("first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // onLoadMore is called directly instead of pulling the list up.
        all.onLoadMore();
        waitFor("second page", () -> list.getAdapter().getCount() == 14);
        // The last row of the second page must be the copy with id 14.
        assertEquals("14", ((ClassMedicineBean.Medicine) list.getAdapter().getItem(13)).doctor_id);
        all.onLoadMore();
        waitFor("end", () -> "没有更多数据".equals(lastToast()));
    }

    @Test
    public void placesLeftAndTimesTakenComeFromTheVisitsBooked() throws Exception {
        // Midnight today in the default time zone, in seconds, found by formatting today's date
        // and parsing it back.
        long today = new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date())).getTime() / 1000;
        String tomorrowTen = String.valueOf(today + 86400 + 10 * 3600);
        // Of today's bookings for doctor 1, only this one counts: the next is in state 5 and the
        // one after was never paid and is past the time to pay, so 9 places are left.
        server.list("orders").add(rec("orders_type", "2", "doctor_id", "1", "member_leisure", String.valueOf(today + 9 * 3600)));
        server.list("orders").add(rec("orders_type", "2", "doctor_id", "1", "member_leisure", String.valueOf(today + 11 * 3600), "orders_state", "5"));
        server.list("orders").add(rec("orders_type", "2", "doctor_id", "1", "member_leisure", String.valueOf(today + 12 * 3600),
                "payment_state", "0", "datetime_created", "1700000000")); // never paid, past the time to pay
        // A booking for another doctor does not reduce doctor 1's places.
        server.list("orders").add(rec("orders_type", "2", "doctor_id", "2", "member_leisure", String.valueOf(today + 9 * 3600)));
        // Tomorrow's 10:00 booking must affect that slot on the next day only.
        server.list("orders").add(rec("orders_type", "2", "doctor_id", "1", "member_leisure", tomorrowTen));
        MedicineDetailsAct doctor = start(MedicineDetailsAct.class, new Intent().putExtra("id", "1"));
        TextView left = doctor.findViewById(R.id.tv_yy_number);
        waitFor("places left", () -> left.getText().toString().matches(".*\\d"));
        assertEquals("今日预约剩余：9", left.getText().toString());

        click(doctor, R.id.tv_query_time);
        Dialog times = ShadowDialog.getLatestDialog();
        RecyclerView days = times.findViewById(R.id.recylview_time);
        GridView slots = times.findViewById(R.id.gv_time);
        // Seven days are offered, and today's slots load with them.
        waitFor("days", () -> days.getAdapter() != null && days.getAdapter().getItemCount() == 7 && slots.getAdapter() != null);
        // The adapter object is kept so a different adapter signals that another day's slots have
        // arrived.
        Object todays = slots.getAdapter();
        day(days, 1).findViewById(R.id.ally_week_root).performClick();
        waitFor("tomorrow's times", () -> slots.getAdapter() != todays);
        // On tomorrow, the third slot is the booked 10:00 one and reports unchecked, while the
        // fourth reports checked.
        assertEquals("10:00", ((TimeChildBean) slots.getAdapter().getItem(2)).getTime());
        assertEquals(false, ((TimeChildBean) slots.getAdapter().getItem(2)).isChecked());
        assertEquals(true, ((TimeChildBean) slots.getAdapter().getItem(3)).isChecked());

        day(days, 2).findViewById(R.id.ally_week_root).performClick();
        // Two days ahead nothing is booked, so the third slot reports checked, and the chosen day
        // shows its marker.
        waitFor("the day after's times", () -> ((TimeChildBean) slots.getAdapter().getItem(2)).isChecked());
        assertEquals(View.VISIBLE, day(days, 2).findViewById(R.id.iv_anim).getVisibility());
    }

    @Test
    public void therapyProjectsOfTheCityAndChannelOpenAProjectThatCanBeCollected() {
        // Seven extra channels make the tab strip long; the last of them must still be listed.
        for (int i = 4; i <= 10; i++) server.list("channels").add(rec("channel_id", String.valueOf(i), "channel_name", "频道" + i));
        signedIn("1");
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "cityId", "110100");
        FragmentActivity healthy = (FragmentActivity) open(start(MainActivity.class), R.id.tv_home_liliao);
        GridView[] grid = new GridView[1];
        // The grid is looked up on every poll because the channel page holding it may not have
        // been added yet.
        waitFor("projects", () -> (grid[0] = shownProjects(healthy)) != null && grid[0].getAdapter() != null);
        assertEquals(2, grid[0].getAdapter().getCount());
        assertTrue(textOf(healthy.findViewById(R.id.moretab_user_indicator)).contains("频道10"));
        grid[0].performItemClick(null, 0, 0);
        Activity project = next(healthy);
        TextView likes = project.findViewById(R.id.tv_like);
        waitFor("project", () -> likes.length() > 0);
        assertEquals("全身推拿", ((TextView) project.findViewById(R.id.tv_project_name)).getText().toString());
        // The price is shown with two decimals after the currency sign.
        assertEquals("￥128.00", ((TextView) project.findViewById(R.id.tv_project_price)).getText().toString());
        assertEquals(1, ((ListView) project.findViewById(R.id.lv_jgj)).getAdapter().getCount());
        // The detail text is loaded with loadDataWithBaseURL, so it is read from that call rather
        // than from a URL.
        assertTrue(shadowOf((WebView) project.findViewById(R.id.cwb_twxq)).getLastLoadDataWithBaseURL().data.contains("全身经络推拿"));
        assertEquals("0人喜欢", likes.getText().toString());

        click(project, R.id.iv_shouchang);
        // Collecting raises the like count by one, and cancelling lowers it back.
        waitFor("collected", () -> likes.getText().toString().equals("1人喜欢"));
        assertEquals("1", server.find("collects", "service_id", "101").get("member_id").getAsString());
        click(project, R.id.iv_shouchang);
        waitFor("collection cancelled", () -> likes.getText().toString().equals("0人喜欢"));
        assertEquals(null, server.find("collects", "service_id", "101"));

        // The wrapper strips collect_state from the detail answer, so the screen cannot tell
        // whether the project is collected.
        Backend.Handler detail = server.route("users/project/detail", null);
        server.route("users/project/detail", r -> {
            JsonObject answer = (JsonObject) detail.handle(r);
            answer.getAsJsonObject("data").remove("collect_state");
            return answer;
        });
        Activity stateless = start(ProjectDetailsAct.class, new Intent().putExtra("ggId", "101"));
        waitFor("project without a collect state", () -> ((TextView) stateless.findViewById(R.id.tv_like)).length() > 0);
        click(stateless, R.id.iv_shouchang);
        // Tapping collect then only shows a toast asking the user to re-enter the page.
        assertEquals("获取详情失败，请退出页面重新进入刷新", lastToast());
    }

    @Test
    public void therapistsFilteredAndSortedOpenWithTheirServicesFollowAndEvaluations() {
        signedIn("1");
        HealthyListAcitivy healthy = (HealthyListAcitivy) open(start(MainActivity.class), R.id.tv_home_liliao);
        ListView list = healthy.findViewById(R.id.ally_sx).findViewById(R.id.swipe_target);
        // The therapists tab loads on tap; four therapists are expected.
        click(healthy, R.id.btn_lls);
        waitFor("therapists", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // Filtering for men leaves two, in the default order.
        choose(healthy, R.id.ally_sex, R.id.ally_popc_boy);
        waitFor("men", () -> list.getAdapter().getCount() == 2);
        assertTrue(textOf(list).indexOf("张强") < textOf(list).indexOf("刘毅"));
        // Sorting by rating reverses those two.
        choose(healthy, R.id.ally_condition, R.id.ally_popc_hp);
        waitFor("best rated first", () -> textOf(list).indexOf("刘毅") < textOf(list).indexOf("张强"));
        // With only two rows, loading more finds nothing.
        healthy.onLoadMore();
        waitFor("no second page", () -> "没有更多数据".equals(lastToast()));

        // Row 0 is now the best rated therapist, whose page lists two services.
        list.performItemClick(null, 0, 0);
        Activity therapist = next(healthy);
        GridView services = therapist.findViewById(R.id.mgv_project);
        waitFor("therapist", () -> services.getAdapter() != null);
        assertEquals("刘毅", ((TextView) therapist.findViewById(R.id.tv_item_healthy_name)).getText().toString());
        assertEquals(2, services.getAdapter().getCount());
        View follow = therapist.findViewById(R.id.iv_collect);
        click(therapist, R.id.iv_collect);
        waitFor("followed", () -> shown(follow) == R.mipmap.bnt_yiguanzhu_large);
        assertEquals("1", server.find("follows", "therapist_id", "4").get("member_id").getAsString());
        click(therapist, R.id.iv_collect);
        waitFor("unfollowed", () -> shown(follow) == R.mipmap.bnt_jiaguanzhu_large);
        assertEquals(null, server.find("follows", "therapist_id", "4"));

        Activity evaluations = open(therapist, R.id.tv_evaluate);
        RecyclerView items = evaluations.findViewById(R.id.swipe_target);
        waitFor("evaluations", () -> items.getAdapter().getItemCount() == 1);
    }

    @Test
    public void leavingTheTherapyScreenBeforeItsProjectsComeIsQuiet() throws Exception {
        // The route holds back its answer until the screen is destroyed; asked confirms the
        // request is in flight before the screen goes away.
        CountDownLatch leftFirst = new CountDownLatch(1);
        CountDownLatch asked = new CountDownLatch(1);
        server.route("users/project/", r -> {
            asked.countDown();
            leftFirst.await();
            return Backend.ok(new JsonArray());
        });
        ActivityController<HealthyListAcitivy> healthy = Robolectric.buildActivity(HealthyListAcitivy.class).setup();
        waitFor("the projects asked for", () -> asked.getCount() == 0);
        healthy.pause().stop().destroy();
        leftFirst.countDown();
        // Waits a second so the late answer reaches the destroyed screen; the test passes if
        // handling it throws nothing.
        long answered = System.currentTimeMillis() + 1000;
        waitFor("the answer", () -> System.currentTimeMillis() > answered);
    }

    @Test
    public void therapistsPageOnKeepingTheRowsShownWhenAPageFailsAndTheTabStartsAgainAtTheFirstPage() {
        // Eight copies with ids 5 to 12 join the four therapists, so the first page holds 10 and
        // the second 2.
        addCopies("therapists", server.find("therapists", "therapist_id", "1"), "therapist_id", 5, 12);
        HealthyListAcitivy healthy = start(HealthyListAcitivy.class);
        ListView list = healthy.findViewById(R.id.ally_sx).findViewById(R.id.swipe_target);
        click(healthy, R.id.btn_lls);
        waitFor("first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // Removing the handler makes the next page request fail; the ten rows already shown must
        // stay.
        Backend.Handler therapists = server.route("users/therapist/", null);
        healthy.onLoadMore();
        waitFor("the failure", () -> "网络出现状况".equals(lastToast()));
        assertEquals(10, list.getAdapter().getCount());
        server.route("users/therapist/", therapists);
        // The list is scrolled to row 5 first, so the test can check that appending a page keeps
        // the position.
        list.setSelection(5);
        healthy.onLoadMore();
        waitFor("second page", () -> list.getAdapter().getCount() == 12);
        assertEquals(5, list.getFirstVisiblePosition());
        // Switching to the project tab and back must start again from the first page.
        click(healthy, R.id.btn_project);
        click(healthy, R.id.btn_lls);
        waitFor("first page again", () -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void diseasesListTheDoctorsWhoTreatThem() {
        signedIn("1");
        Activity consult = open(start(MainActivity.class), R.id.tv_home_wenzhen);
        GridView classes = consult.findViewById(R.id.gv_class);
        waitFor("diseases", () -> classes.getAdapter() != null);
        Activity all = open(consult, R.id.tv_all_class);
        GridView grid = all.findViewById(R.id.gv_pop_class);
        waitFor("all diseases", () -> grid.getAdapter() != null);
        // Six diseases in all; the first one's page names it in the tag and lists two doctors.
        assertEquals(6, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Activity disease = next(all);
        ListView doctors = disease.findViewById(R.id.lv_class);
        waitFor("its doctors", () -> doctors.getAdapter() != null);
        assertEquals("失眠", ((TextView) disease.findViewById(R.id.tv_disease_tag)).getText().toString());
        assertEquals(2, doctors.getAdapter().getCount());
        assertTrue(textOf(doctors), textOf(doctors).contains("王明远"));

        doctors.performItemClick(null, 1, 0);
        Activity doctor = next(disease);
        waitFor("doctor", () -> ((TextView) doctor.findViewById(R.id.tv_name_tag)).length() > 0);
        Activity more = open(doctor, R.id.tv_tag6);
        assertEquals(2, ((GridView) more.findViewById(R.id.mgv_tag)).getAdapter().getCount());
    }

    @Test
    public void evaluationsShowNewestFirstAndPageOn() {
        // Eleven evaluations for doctor 1 share one creation time; with equal times, the highest
        // id is expected first.
        for (int i = 7; i <= 17; i++) {
            server.list("discusses").add(rec("discuss_id", String.valueOf(i), "member_id", "1", "doctor_id", "1", "option_name", "图文问诊",
                    "discuss_describe", "第" + i + "条", "project_star", "4", "service_star", "4", "express_star", "4", "datetime_created", "1700700000"));
        }
        signedIn("1");
        MedicineDetailsAct doctor = start(MedicineDetailsAct.class, new Intent().putExtra("id", "1"));
        TextView count = doctor.findViewById(R.id.tv_evaluate_num);
        waitFor("evaluations", () -> count.getText().toString().contains("（"));
        // The header is expected to show 10 even though paging later reaches 13 rows.
        assertEquals("- 评论（10） -", count.getText().toString());
        assertEquals("第17条", ((TextView) doctor.findViewById(R.id.tv_evaluate_content)).getText().toString());
        AllEvaluateAct all = (AllEvaluateAct) open(doctor, R.id.tv_qbevaluate);
        RecyclerView items = all.findViewById(R.id.swipe_target);
        assertEquals(10, items.getAdapter().getItemCount());
        all.onLoadMore();
        // The second page adds three rows, so doctor 1 already had two evaluations before these
        // eleven.
        waitFor("next page", () -> items.getAdapter().getItemCount() == 13);
        all.onLoadMore();
        waitFor("end", () -> "没有更多数据".equals(lastToast()));

        MedicineDetailsAct other = start(MedicineDetailsAct.class, new Intent().putExtra("id", "2"));
        waitFor("one evaluation", () -> ((TextView) other.findViewById(R.id.tv_evaluate_num)).getText().toString().contains("（"));
        click(other, R.id.tv_qbevaluate);
        // With only one evaluation, the all-evaluations link shows a toast instead of opening the
        // list.
        assertEquals("没有更多评价", lastToast());
    }

    @Test
    public void anUnknownDoctorAndASecondFollowAreRefused() {
        signedIn("1");
        start(MedicineDetailsAct.class, new Intent().putExtra("id", "99"));
        waitFor("refused", () -> "医师不存在".equals(lastToast()));
        MedicineDetailsAct doctor = start(MedicineDetailsAct.class, new Intent().putExtra("id", "1"));
        waitFor("doctor", () -> ((TextView) doctor.findViewById(R.id.tv_yy_number)).getText().toString().matches(".*\\d"));
        // A follow already on record turns the next tap into a refusal that adds nothing; the
        // count of four includes this record.
        server.list("follows").add(rec("follow_id", "9", "member_id", "1", "doctor_id", "1"));
        click(doctor, R.id.iv_toright);
        waitFor("second follow refused", () -> "已关注".equals(lastToast()));
        assertEquals(4, server.list("follows").size());
    }

    @Test
    public void aPaidVisitShowsTheDoctorsPassphraseOfTheDay() {
        LocalDateTime visit = LocalDate.of(2024, 3, 5).atTime(9, 0);
        String[] codes = new String[3];
        // Two visits on the same day eight hours apart, and one on the next day.
        LocalDateTime[] times = {visit, visit.plusHours(8), visit.plusDays(1)};
        for (int i = 0; i < 3; i++) {
            // The visit time travels as epoch seconds in the default zone.
            Intent paid = new Intent().putExtra("pay_type", "dddd").putExtra("pay_tag", "1").putExtra("order_id", "5")
                    .putExtra("doctor_id", "1").putExtra("date", String.valueOf(times[i].atZone(ZoneId.systemDefault()).toEpochSecond()));
            TextView code = start(PaySuccessAct.class, paid).findViewById(R.id.tv_code);
            waitFor("passphrase", () -> code.length() > 0);
            codes[i] = code.getText().toString();
        }
        // The passphrase is four digits, the same for both visits on one day and different on the
        // next day.
        assertTrue(codes[0], codes[0].matches("\\d{4}"));
        assertEquals(codes[0], codes[1]);
        assertTrue(!codes[0].equals(codes[2]));
    }

    // ---- helpers

    /** The project grid of the channel page now shown on the therapy screen, or null (also while no page is added). */
    static GridView shownProjects(FragmentActivity a) {
        List<Fragment> pages = a.getSupportFragmentManager().getFragments();
        // getFragments can return null in the support library, so an empty list takes its place.
        for (Fragment f : pages == null ? Collections.<Fragment>emptyList() : pages) {
            // The user-visible hint marks the page the pager is showing.
            if (f instanceof FragmentProject && f.getUserVisibleHint()) return (GridView) ((FragmentProject) f).findViewById(R.id.swipe_target);
        }
        return null;
    }

    /** Opens the filter that the view shows and picks one of its options. */
    static void choose(Activity a, int filter, int option) {
        click(a, filter);
        // The filter opens as a popup, so the option is looked up in the latest popup window's
        // content.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(option).performClick();
    }

    static JsonObject rec(String... fields) {
        JsonObject o = new JsonObject();
        // Arguments are key, value pairs; an odd count throws on the missing value.
        for (int i = 0; i < fields.length; i += 2) o.addProperty(fields[i], fields[i + 1]);
        return o;
    }

    /** The resource the view's background was made from. */
    static int shown(View v) {
        // Robolectric's drawable shadow records the resource id the drawable was loaded from.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    static Activity open(Activity from, int id) {
        click(from, id);
        return next(from);
    }

    /** The class name of the screen the activity starts next, once the answer it waits for has come. */
    static String startedBy(Activity a) {
        waitFor("a screen started", () -> shadowOf(a).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, unlike the peek used while waiting.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static String urlOf(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.mWebview)).getLastLoadedUrl();
    }

    static void enter(View v) {
        // Focus is set first so the activity's key handling treats this view as the target.
        shadowOf((Activity) v.getContext()).setCurrentFocus(v);
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Climbs the parents until it reaches a SwipeToLoadLayout, so the view must sit inside one.
     */
    static SwipeToLoadLayout swipeOf(View v) {
        while (!(v instanceof SwipeToLoadLayout)) v = (View) v.getParent();
        return (SwipeToLoadLayout) v;
    }

    /** Pulls the layout with the finger, down (1) as a user does to refresh or up (-1) to load more. */
    static void pull(SwipeToLoadLayout s, int way) {
        long t = SystemClock.uptimeMillis();
        // The start y is a quarter of the height for a downward pull and three quarters for an
        // upward one; each of the three moves adds 100 dp in that direction, e.g. 200 px at
        // density 2, 600 px in all.
        float x = s.getWidth() / 2f, y = s.getHeight() * (2 - way) / 4f, step = way * s.getResources().getDisplayMetrics().density * 100;
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 3; i++) s.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y + 3 * step, 0));
    }
}
