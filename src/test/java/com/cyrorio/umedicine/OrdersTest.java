/*
 * Robolectric tests of the member-side order flows: booking and paying for a therapy, consulting
 * or visiting a doctor, refunds, order lists, pricing and evaluations. The tests drive screens
 * through the ScreenTestBase helpers (start, next, click, type, waitFor, lastToast). They post
 * forms straight to the local server over FinalHttp, either to set up orders or to check rules the
 * screens never reach. Assertions read the server's JSON records through server.find, and those
 * are the live records: a coupon cached in setup later shows the state that a payment gave it.
 * Each test starts from member 1 signed in with a balance of 500.00, so every money check is 500
 * minus what was charged.
 */
package com.cyrorio.umedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.server.Backend.str;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrorio.umedicine.activities.AllOrderActivity;
import com.cyrorio.umedicine.activities.DiseaseInfoAct;
import com.cyrorio.umedicine.activities.EvaluateAct;
import com.cyrorio.umedicine.activities.LLOrderActivity;
import com.cyrorio.umedicine.activities.LLOrderDetailsAct;
import com.cyrorio.umedicine.activities.MedicineDetailsAct;
import com.cyrorio.umedicine.activities.ProjectDetailsAct;
import com.cyrorio.umedicine.activities.SelectJsActivity;
import com.cyrorio.umedicine.activities.SelectPayAct;
import com.cyrorio.umedicine.activities.TimeActivity;
import com.cyrorio.umedicine.activities.TostoreOrderAct;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.tsz.afinal.FinalHttp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import stubs.server.Backend;

import stubs.server.Backend;

/**
 * Relies on ScreenTestBase for the server, signedIn, start/next, waitFor, addCopies, day, textOf
 * and lastToast.
 */
public class OrdersTest extends ScreenTestBase {

    /** Tomorrow at 10:00, in seconds: a time the booking screens offer whenever the test runs. */
    private static final long TOMORROW_10 = LocalDate.now().plusDays(1).atTime(10, 0).atZone(ZoneId.systemDefault()).toEpochSecond();

    /**
     * Reloaded before each test and kept as live server records, so later asserts on them see what
     * the server changed.
     */
    private JsonObject doctor, project, therapist, generalCoupon, therapyCoupon;

    /** Signs member 1 in with a balance of 500. */
    @Before
    public void memberWithBalance() {
        signedIn("1");
        // Overwrites the balance so each test can compute its expected balance from a fixed 500.
        server.find("members", "id", "1").addProperty("member_finance", "500.00");
        // Doctor 1 is the one the screens open by id "1" and the one whose prices the consultation
        // and visit tests charge.
        doctor = server.find("doctors", "doctor_id", "1");
        project = server.find("projects", "service_id", "101");
        therapist = server.find("therapists", "therapist_id", "1");
        // The receive_id 4 coupon is the one a consultation may use, as consultsADoctorWithACoupon
        // checks.
        generalCoupon = server.find("coupons", "receive_id", "4");
        // The receive_id 1 coupon applies to therapy orders and, per that same test, is not
        // offered for consultations.
        therapyCoupon = server.find("coupons", "receive_id", "1");
    }

    /** Posts the form straight to the backend stand-in ("json?x=..." or "payment/..."); its answer. */
    private JsonObject post(String path, String... form) throws Exception {
        Map<String, String> m = new LinkedHashMap<>();
        // Reads the varargs as name/value pairs in order; the LinkedHashMap keeps that order. An
        // odd count would read past the array.
        for (int i = 0; i < form.length; i += 2) m.put(form[i], form[i + 1]);
        HttpURLConnection c = FinalHttp.send("http://127.0.0.1:" + server.port() + "/api/" + path, m, Collections.emptyMap());
        // The body is decoded as UTF-8 so the Chinese messages compare equal. A body that is not a
        // JSON object makes getAsJsonObject throw.
        return JsonParser.parseString(new String(FinalHttp.readBody(c), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private String message(String path, String... form) throws Exception {
        // Used where a request is expected to be refused; the test compares the server's refusal
        // text.
        return str(post(path, form), "message");
    }

    /** A new unpaid therapy order of member 1, booked through the backend. */
    private String therapyOrder(long at) throws Exception {
        // The new order's id comes back in "data". "leisure" is the booked time in epoch seconds.
        // The "doctor" field picks the therapist, as the busy-therapist test shows by sending 1
        // and 2 here.
        return str(post("json?x=users&y=trade&z=service", "user", "1", "info", "101", "doctor", "1", "name", "张三", "mobile", "13800138000",
                "address", "东城区", "leisure", String.valueOf(at), "amount", "1"), "data");
    }

    private String paid(String id) throws Exception {
        // Code "0" means the balance payment went through. Asserting it here makes a refused
        // payment fail at the call, not at a later money check.
        assertEquals("0", str(post("payment/balance", "user", "1", "info", id, "from", "orders"), "code"));
        return id;
    }

    private JsonObject order(String id) {
        // Returns null once the order is gone, which the deletion test relies on.
        return server.find("orders", "orders_id", id);
    }

    private static double num(JsonObject o, String field) {
        return Double.parseDouble(str(o, field));
    }

    private static String money(double v) {
        // Locale.ROOT keeps a dot as the decimal separator, so 500 - 25.5 gives "474.50" in the
        // same form the server stores balances and prices.
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private String finance() {
        // Looked up on each call so it reflects the server's current balance.
        return str(server.find("members", "id", "1"), "member_finance");
    }

    /** The screen the given one starts, once the answer it waits for has come. */
    private static Activity started(Activity from) {
        // A screen starts the next one only after its server answer arrives.
        // peekNextStartedActivity only looks, so next(from) can still take that intent.
        waitFor("a screen started by " + from.getLocalClassName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Hands the result the child screen set back to the screen that started it. */
    private static void back(Activity child, Activity parent) {
        // The child finishes only after it has set its result, so asserting this first ensures the
        // result read below is the final one.
        assertTrue(child.isFinishing());
        // The child's own intent is passed back so the parent can match the result to the request
        // it started.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static String row(AdapterView<?> list, int position) {
        // Renders the row fresh, with no recycled view, and returns all text in it.
        return textOf(list.getAdapter().getView(position, null, list));
    }

    private static int position(AdapterView<?> list, String text) {
        // Returns the first row whose text contains the given text, or -1; the coupon test asserts
        // -1 to show a coupon is not offered.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (row(list, i).contains(text)) return i;
        return -1;
    }

    /** Taps the row of the list that shows the text, once the list has rows. */
    private static void pick(AdapterView<?> list, String text) {
        // Waits for a non-empty adapter, because the rows arrive with a server answer after the
        // screen opens.
        waitFor("a list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int i = position(list, text);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // Runs what the item click posted to the main looper, so the screen's reaction has
        // happened before pick returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the list's row, then the confirming dialog's button. */
    private static void confirm(AdapterView<?> list, int position, int button) {
        // Needs the row's button to open a confirming dialog; the latest dialog's tv_sure is then
        // tapped to go ahead.
        list.getAdapter().getView(position, null, list).findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String screen(Activity a) {
        // Collects the text of every view in the window; used where the checked text could sit in
        // any view.
        return textOf(a.getWindow().getDecorView());
    }

    private static void tomorrow(RecyclerView dates) {
        // Day cell 1 is the one after today's cell 0 in the dates strip.
        day(dates, 1).findViewById(R.id.ally_week_root).performClick();
    }

    /** Chooses tomorrow at 10:00 in the booking screens' time dialog, once today's times are shown, as soon as the wait for tomorrow's ends. */
    private static void tomorrowAt10() {
        Dialog d = ShadowDialog.getLatestDialog();
        AdapterView<?> grid = d.findViewById(R.id.gv_time);
        // An adapter on the grid means today's times have arrived; choosing a day before then
        // could mix the two answers.
        waitFor("today's times", () -> grid.getAdapter() != null);
        // Tapping tomorrow sends a new request for that day's places left.
        tomorrow(d.findViewById(R.id.recylview_time));
        // The progress bar is hidden once tomorrow's answer is in, so the grid now shows tomorrow.
        waitFor("tomorrow's places left", () -> d.findViewById(R.id.pb_time_wait).getVisibility() == View.GONE);
        // 10:00 matches TOMORROW_10, which the tests later compare with the order's stored time.
        pick(grid, "10:00");
        d.findViewById(R.id.btn_sure).performClick();
    }

    private static void bookingPerson(Activity screen, int row) {
        // The row opens the screen that takes the booking person's name and mobile.
        click(screen, row);
        Activity name = next(screen);
        type(name, R.id.et_name, "张三");
        type(name, R.id.et_mobile, "13800138000");
        // tv_right saves the person and finishes the screen with its result.
        click(name, R.id.tv_right);
        back(name, screen);
    }

    /** Waits for the balance and the time left to pay. */
    private static void payable(Activity pay) {
        // Both values come from server answers. The unit on the balance and a non-empty countdown
        // show that both have arrived.
        waitFor("the balance and the time to pay", () -> text(pay, R.id.tv_balance).contains("元") && !text(pay, R.id.countdown_timer_min).isEmpty());
    }

    private static Activity payFromBalance(Activity pay) {
        payable(pay);
        // ally_yue pays from the balance; the screen it starts after the payment is returned.
        click(pay, R.id.ally_yue);
        return started(pay);
    }

    @Test
    public void booksATherapyAndPaysItFromTheBalance() {
        // Opens project 101, the project the order and price checks use.
        ProjectDetailsAct details = start(ProjectDetailsAct.class, new Intent().putExtra("ggId", "101"));
        waitFor("the project", () -> !text(details, R.id.tv_project_name).isEmpty());
        click(details, R.id.tv_buy);
        Activity order = next(details);
        waitFor("the address", () -> !text(order, R.id.tv_addr).isEmpty());
        bookingPerson(order, R.id.ally_yyname);
        click(order, R.id.ally_date);
        tomorrowAt10();
        click(order, R.id.ally_lls);
        Activity therapists = next(order);
        AdapterView<?> offered = therapists.findViewById(R.id.swipe_target);
        // Exactly two therapists are offered for this project and time.
        waitFor("the therapists", () -> offered.getAdapter() != null && offered.getAdapter().getCount() == 2);
        assertTrue(row(offered, 0).contains("林静") && row(offered, 1).contains("刘毅"));
        // Adds ten copies (ids 20 to 29), giving twelve therapists: a first page of 10 and a
        // second of 2.
        addCopies("therapists", therapist, "therapist_id", 20, 29);
        // A second selection screen with the same intent fetches the longer list; the first screen
        // still holds its two rows and is used for the pick below.
        SelectJsActivity paged = start(SelectJsActivity.class, therapists.getIntent());
        AdapterView<?> pages = paged.findViewById(R.id.swipe_target);
        waitFor("the first page", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 10);
        paged.onLoadMore();
        waitFor("the next page", () -> pages.getAdapter().getCount() == 12);
        assertTrue(row(pages, 0).contains("林静") && row(pages, 11).contains(str(therapist, "therapist_name")));
        paged.onLoadMore();
        // A third page has nothing, which the screen reports with a toast instead of adding rows.
        waitFor("the end", () -> "没有更多数据".equals(lastToast()));
        pick(therapists.findViewById(R.id.swipe_target), str(therapist, "therapist_name"));
        back(therapists, order);
        click(order, R.id.ally_coupon);
        Activity coupons = next(order);
        pick(coupons.findViewById(R.id.lv_coupon), str(therapyCoupon, "coupon_name"));
        back(coupons, order);
        // The amount due is the project's sales price less the therapy coupon, e.g. 100.00 - 20.00
        // gives "80.00".
        String due = money(num(project, "price_sales") - num(therapyCoupon, "coupon_money"));
        assertEquals("待支付：" + due, text(order, R.id.tv_daizhifu));

        click(order, R.id.tv_order_commite);
        // Submitting starts the pay screen; paying from the balance starts the done screen.
        Activity done = payFromBalance(started(order));
        // The done screen moves on only after a delay, so the main looper clock is moved 1.5
        // seconds ahead to run it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Activity paid = next(done);
        waitFor("the order's details", () -> screen(paid).contains("已支付"));
        assertTrue(screen(paid).contains("待接单"));
        JsonObject o = order(paid.getIntent().getStringExtra("order_id"));
        // The stored time is tomorrow at 10:00 in epoch seconds, the slot picked in the time
        // dialog.
        assertEquals(String.valueOf(TOMORROW_10), str(o, "member_leisure"));
        assertEquals("1", str(o, "therapist_id"));
        // money_balance holds what was taken from the balance, i.e. the due amount after the
        // coupon.
        assertEquals(due, str(o, "money_balance"));
        assertEquals(money(500 - num(o, "money_balance")), finance());
        // Coupon state "1" marks the coupon used; therapyCoupon is the live record, so it shows
        // the server's change.
        assertEquals("1", str(therapyCoupon, "coupon_state"));
    }

    @Test
    public void aTherapyOrderWithACourseCardAndACouponShowsItsWholePrice() throws Exception {
        // Two units with course card 1 and coupon 1, booked with therapist 4.
        String id = str(post("json?x=users&y=trade&z=service", "user", "1", "info", "101", "doctor", "4", "name", "张三", "mobile", "13800138000",
                "address", "东城区", "leisure", String.valueOf(TOMORROW_10), "amount", "2", "course", "1", "coupon", "1"), "data");
        Activity details = start(LLOrderDetailsAct.class, new Intent().putExtra("order_id", id));
        waitFor("the order", () -> text(details, R.id.tv_ordernum).contains(str(order(id), "orders_no")));
        // The details screen shows the whole price before the card and coupon, 2 × the sales
        // price. The double is concatenated by Double.toString, so 2 × 99 shows as "￥198.0".
        assertEquals("￥" + 2 * num(project, "price_sales"), text(details, R.id.tv_order_price));
    }

    @Test
    public void showsATherapistsTakenTimesAndRefusesBusyOrUnservingTherapists() throws Exception {
        // Takes tomorrow at 10:00 with therapist 1.
        therapyOrder(TOMORROW_10);
        // 86400 + 3600 seconds later is the day after tomorrow at 11:00, so tomorrow's 11:00 stays
        // free.
        therapyOrder(TOMORROW_10 + 86400 + 3600);
        // The ISO weekday number, 1 for Monday to 7 for Sunday, is the key of the therapist's rest
        // periods.
        String week = String.valueOf(LocalDate.now().plusDays(1).getDayOfWeek().getValue());
        // Puts therapist 1 at rest at 15:00 on tomorrow's weekday.
        therapist.add("period_recess", JsonParser.parseString("{\"" + week + "\":[\"15:00\"]}"));

        TimeActivity times = start(TimeActivity.class, new Intent().putExtra("therapist_id", "1").putExtra("therapist_type", "0"));
        RecyclerView dates = times.findViewById(R.id.recylview_time);
        // Asks for the day after tomorrow first, so its answer (11:00 taken) can arrive after
        // tomorrow is chosen and must not be shown for tomorrow.
        day(dates, 2).findViewById(R.id.ally_week_root).performClick();
        Thread.sleep(300); // the day after tomorrow's answer (11:00 taken) comes, unread, before tomorrow is chosen
        tomorrow(dates);
        AdapterView<?> grid = times.findViewById(R.id.swipe_target);
        // 10:00 shows as full because of the first order.
        waitFor("the taken times", () -> row(grid, position(grid, "10:00")).contains("已约满"));
        // 15:00 shows as full because of the rest period.
        assertTrue(row(grid, position(grid, "15:00")).contains("已约满"));
        // 11:00 is free tomorrow; had the day-after-tomorrow answer been shown, it would read
        // full.
        assertFalse(row(grid, position(grid, "11:00")).contains("已约满"));

        // Booking therapist 1 again at an already taken time is refused.
        assertEquals("该技师此时间已被预约", message("json?x=users&y=trade&z=service", "user", "1", "info", "101", "doctor", "1",
                "name", "张三", "mobile", "13800138000", "address", "东城区", "leisure", String.valueOf(TOMORROW_10)));
        // The bespeak call lists the therapists free at the time; therapist 1 is busy and
        // therapist 2 is free.
        String free = post("json?x=users&y=therapist&z=bespeak", "date", String.valueOf(TOMORROW_10)).toString();
        assertFalse(free.contains("\"therapist_id\":\"1\""));
        assertTrue(free.contains("\"therapist_id\":\"2\""));
        // Therapist 2 is free but is refused because this therapist does not provide project 101.
        assertEquals("该技师不提供此项目", message("json?x=users&y=trade&z=service", "user", "1", "info", "101", "doctor", "2",
                "name", "张三", "mobile", "13800138000", "address", "东城区", "leisure", String.valueOf(TOMORROW_10)));
    }

    @Test
    public void consultsADoctorWithACoupon() {
        MedicineDetailsAct details = start(MedicineDetailsAct.class, new Intent().putExtra("id", "1"));
        waitFor("the doctor", () -> screen(details).contains(str(doctor, "doctor_name")));
        click(details, R.id.tv_tw_tobuy);
        Activity submit = next(details);
        click(submit, R.id.ally_coupon_root);
        Activity coupons = next(submit);
        pick(coupons.findViewById(R.id.lv_coupon), str(generalCoupon, "coupon_name"));
        // The therapy coupon is not offered for a consultation.
        assertEquals(-1, position(coupons.findViewById(R.id.lv_coupon), str(therapyCoupon, "coupon_name")));
        back(coupons, submit);
        // Consultation price less the general coupon, in the same two-decimal form as the screen.
        String due = money(num(doctor, "money_consult") - num(generalCoupon, "coupon_money"));
        assertEquals("实付款：￥" + due, text(submit, R.id.tv_price));

        click(submit, R.id.tv_commite);
        Activity symptoms = payFromBalance(started(submit));
        // After payment the consultation goes on to the symptoms screen, carrying the order id.
        assertTrue(symptoms instanceof DiseaseInfoAct);
        JsonObject o = order(symptoms.getIntent().getStringExtra("order_id"));
        // A paid consultation is stored with state "3".
        assertEquals("3", str(o, "orders_state"));
        assertEquals(due, str(o, "money_balance"));
        assertEquals(money(500 - num(o, "money_balance")), finance());
        assertEquals("1", str(generalCoupon, "coupon_state"));

        // Buying the consultation again while one is open reuses it: the pay screen gets the same
        // order id.
        click(details, R.id.tv_tw_tobuy);
        Activity again = next(details);
        click(again, R.id.tv_commite);
        assertEquals(str(o, "orders_id"), started(again).getIntent().getStringExtra("order_id"));
    }

    @Test
    public void booksAVisitPaysAndChecksItsTicket() {
        // route(path, null) hands back the handler in place; the next route wraps it with a 500 ms
        // delay before it answers.
        Backend.Handler visited = server.route("users/doctor/visited", null); // the free times come slowly
        server.route("users/doctor/visited", req -> {
            Thread.sleep(500);
            return visited.handle(req);
        });
        MedicineDetailsAct details = start(MedicineDetailsAct.class, new Intent().putExtra("id", "1"));
        waitFor("the doctor", () -> screen(details).contains(str(doctor, "doctor_name")));
        click(details, R.id.tv_dd_tobuy);
        Activity submit = next(details);
        // The visit takes its booking person from the ally_userinfo_root row.
        bookingPerson(submit, R.id.ally_userinfo_root);
        click(submit, R.id.ally_yysj_root);
        tomorrowAt10();
        click(submit, R.id.tv_commite);
        Activity done = payFromBalance(started(submit));
        // The done screen shows a four-digit ticket code once the server has answered.
        waitFor("the keyword", () -> text(done, R.id.tv_code).matches("\\d{4}"));
        click(done, R.id.tv_finish);
        // tv_finish checks the ticket, which sets check_state to "1".
        waitFor("the check", () -> "验票成功".equals(lastToast()));

        JsonObject o = order(done.getIntent().getStringExtra("order_id"));
        assertEquals(String.valueOf(TOMORROW_10), str(o, "member_leisure"));
        assertEquals("1", str(o, "check_state"));
        // A visit charges the doctor's registration fee, money_regist.
        assertEquals(money(500 - num(doctor, "money_regist")), finance());
    }

    @Test
    public void billingServicesLeaveTheOrderUnpaid() throws Exception {
        String id = therapyOrder(TOMORROW_10);
        // The "lldd" tag and the order's own price open the pay screen for this therapy order.
        SelectPayAct pay = start(SelectPayAct.class, new Intent().putExtra("order_id", id).putExtra("tag", "lldd")
                .putExtra("from", "orders").putExtra("price", str(order(id), "orders_money")).putExtra("doctor_id", "1"));
        payable(pay);
        click(pay, R.id.ally_wx);
        // WeChat Pay cannot open in the test, so the screen says so and the order stays unpaid.
        waitFor("WeChat Pay", () -> "无法打开微信支付，订单未支付".equals(lastToast()));
        click(pay, R.id.ally_zfb);
        // The Alipay choice leads to a screen that reports the payment failed.
        assertTrue(screen(started(pay)).contains("支付失败"));
        // Neither service changed the order or the balance.
        assertEquals("0", str(order(id), "payment_state"));
        assertEquals("500.00", finance());
    }

    @Test
    public void theBalanceMustCoverAnOrderStillOpenToPay() throws Exception {
        String id = therapyOrder(TOMORROW_10);
        // A balance of 1.00 is below the order price, so the payment is refused.
        server.find("members", "id", "1").addProperty("member_finance", "1.00");
        assertEquals("余额不足", message("payment/balance", "user", "1", "info", id, "from", "orders"));
        assertEquals("0", str(order(id), "payment_state"));
        // The refused payment takes nothing from the balance.
        assertEquals("1.00", finance());

        server.find("members", "id", "1").addProperty("member_finance", "500.00");
        paid(id);
        // A second payment of an order that is already paid is refused.
        assertEquals("订单已支付", message("payment/balance", "user", "1", "info", id, "from", "orders"));
        // One unit was charged: 500 less one sales price.
        assertEquals(money(500 - num(project, "price_sales")), finance());

        String late = therapyOrder(TOMORROW_10 + 3600);
        // Backdates creation by 1801 seconds, one second past the 30 minutes (1800 seconds) an
        // order stays open to pay.
        order(late).addProperty("datetime_created", String.valueOf(System.currentTimeMillis() / 1000 - 1801));
        SelectPayAct pay = start(SelectPayAct.class, new Intent().putExtra("order_id", late).putExtra("tag", "lldd")
                .putExtra("from", "orders").putExtra("price", "1.00"));
        // The pay screen closes itself once it learns the time to pay has run out.
        waitFor("the time to pay", pay::isFinishing);
        assertEquals("支付时间已超时", lastToast());
        // The server refuses the payment on its own as well.
        assertEquals("订单已超时", message("payment/balance", "user", "1", "info", late, "from", "orders"));
    }

    /** Runs what sends a request for the orders list and returns once its answer is in, not yet handled: the
     *  backend holds the answer back until what the sending itself posted has run. */
    private void answerWaitingAfter(Runnable send) throws InterruptedException {
        // "in" is counted down when the request reaches the server; "out" holds the server thread
        // until it is released.
        CountDownLatch in = new CountDownLatch(1), out = new CountDownLatch(1);
        // Keeps the handler in place so the held request can still get its normal answer.
        Backend.Handler orders = server.route("users/orders/", null);
        server.route("users/orders/", r -> {
            in.countDown();
            out.await();
            return orders.handle(r);
        });
        // The runnable must send one orders request; otherwise in.await() never returns.
        send.run();
        // Waits until the request is in the server, so the work the send posted is queued.
        in.await();
        // Runs everything the send posted while the answer is still held, so nothing of it can run
        // after the answer.
        shadowOf(Looper.getMainLooper()).idle();
        // Puts the normal handler back first, so later orders requests are not held.
        server.route("users/orders/", orders);
        // Releases the held request so its answer can be sent.
        out.countDown();
        // Polls until the answer has posted work to the main looper, giving up after 15 seconds.
        // The work is left unrun, so the test's next step comes before the answer is handled.
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue("timed out waiting for an answer", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The orders tab's page in the main screen. */
    private static View orderPage(MainActivity main) {
        click(main, R.id.rb_fragment_content_govaffairs);
        // Climbs from the therapy tab view to the ViewPager's child that holds it, so the page's
        // list and tabs can be found.
        View v = main.findViewById(R.id.tv_ll);
        while (!(v.getParent() instanceof ViewPager)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void listsOrdersByTabPagedByTheLastIdAndCancelsWithARefund() throws Exception {
        String newest = null;
        // Eleven orders, 30 minutes apart; the last one made is the newest.
        for (int i = 0; i < 11; i++) newest = therapyOrder(TOMORROW_10 + 1800 * i);
        paid(newest);
        View page = orderPage(start(MainActivity.class));
        ListView list = page.findViewById(R.id.swipe_target);
        // The first page holds 10 rows; the newest order is row 0.
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // Cancelling the paid newest order asks for a confirmation, then refunds it.
        confirm(list, 0, R.id.tv_cancle);
        waitFor("the refund", () -> row(list, 0).contains("已取消"));
        // The refund returns the full price, bringing the balance back to 500.00.
        assertEquals("500.00", finance());
        assertEquals("1", str(order(newest), "refund_state"));
        // Holds a pull-to-refresh answer, then switches to consultations; the late answer must not
        // replace the consultation rows.
        answerWaitingAfter(() -> CatalogTest.pull(CatalogTest.swipeOf(list), 1));
        page.findViewById(R.id.tv_zx).performClick();
        waitFor("the consultations", () -> list.getAdapter().getCount() == 1 && row(list, 0).contains("图文咨询"));
        page.findViewById(R.id.tv_dd).performClick();
        // There are no visits, and the empty list is reported by a toast.
        waitFor("no visits", () -> "暂无数据".equals(lastToast()));

        LLOrderActivity therapies = start(LLOrderActivity.class);
        ListView rows = therapies.findViewById(R.id.swipe_target);
        // Ten rows on the first page of therapy orders.
        waitFor("the first page", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10);
        therapies.onLoadMore();
        // The second page adds the rest: the eleven new orders and order 1 give twelve rows, the
        // last of them finished.
        waitFor("the next page", () -> rows.getAdapter().getCount() == 12);
        assertTrue(row(rows, 11).contains("已完成"));
        // Only a finished order can be deleted, so the last row is used.
        confirm(rows, 11, R.id.tv_delete);
        waitFor("the deletion", () -> rows.getAdapter().getCount() == 11);
        // Row 11 was order 1; the server no longer has it.
        assertNull(order("1"));
        therapies.onLoadMore();
        // Nothing is left to load after the twelve rows.
        waitFor("the end", () -> "没有更多数据".equals(lastToast()));
    }

    @Test
    public void ordersScreenKeepsToTheTabShownWhenAnAnswerComesLate() throws Exception {
        // Ten copies of order 1 make enough rows for a full first page and a second page.
        addCopies("orders", order("1"), "orders_id", 101, 110);
        AllOrderActivity orders = start(AllOrderActivity.class);
        ListView list = orders.findViewById(R.id.swipe_target);
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // The second-page answer is held until after the consultation tab is chosen.
        answerWaitingAfter(orders::onLoadMore);
        orders.findViewById(R.id.tv_zx).performClick();
        // The late page must not be added to the consultation list.
        waitFor("the consultations", () -> list.getAdapter().getCount() == 1 && row(list, 0).contains("图文咨询"));
        orders.findViewById(R.id.tv_ll).performClick();
        // After switching back to the therapy tab, tapping row 0 is expected to start no screen.
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(orders).getNextStartedActivity());
    }

    @Test
    public void refundsAVisitBeforeItBeginsButNoServiceUnderWay() throws Exception {
        // The same visit form is reused, so the later requests book the same doctor at the same
        // time.
        String[] visit = {"user", "1", "doctor", "1", "name", "张三", "mobile", "13800138000", "leisure", String.valueOf(TOMORROW_10)};
        paid(str(post("json?x=users&y=trade&z=visiting", visit), "data"));
        TostoreOrderAct visits = start(TostoreOrderAct.class);
        ListView rows = visits.findViewById(R.id.swipe_target);
        waitFor("the visits", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // A paid visit that has not begun can be refunded from the list.
        confirm(rows, 0, R.id.tv_refund);
        waitFor("the refund", () -> row(rows, 0).contains("已取消"));
        // The refund returns the registration fee in full.
        assertEquals("500.00", finance());

        // The refunded visit frees its time, so a new one can book and pay for it.
        String checked = paid(str(post("json?x=users&y=trade&z=visiting", visit), "data"));
        // A further booking of that time is refused while the new visit holds it.
        assertEquals("该时间已被预约", message("json?x=users&y=trade&z=visiting", visit));
        // Checking the ticket succeeds once; a second check is refused.
        assertEquals("0", str(post("json?x=users&y=orders&z=check", "info", checked), "code"));
        assertEquals("该订单已验票", message("json?x=users&y=orders&z=check", "info", checked));
        // State "5" asks to cancel; a checked visit cannot be cancelled.
        assertEquals("该订单不可取消", message("json?x=users&y=orders&z=status", "user", "1", "info", checked, "state", "5"));
        // It is not finished either, so it cannot be deleted.
        assertEquals("订单未完成，不能删除", message("json?x=users&y=orders&z=delete", "user", "1", "info", checked));
        String consult = paid(str(post("json?x=users&y=trade&z=consult", "user", "1", "doctor", "1"), "data"));
        // Marks the consultation as answered, after which it cannot be cancelled.
        order(consult).addProperty("orders_answer", "1");
        assertEquals("该订单不可取消", message("json?x=users&y=orders&z=status", "user", "1", "info", consult, "state", "5"));
        // The balance is charged the kept visit's registration fee and the consultation fee; the
        // refunded visit is not counted.
        assertEquals(money(500 - num(doctor, "money_regist") - num(doctor, "money_consult")), finance());
    }

    @Test
    public void pricesATherapyWithPackagesCourseCardsAndCouponsUsedOnce() throws Exception {
        // The price of the project's first package, added to each order the form books.
        double pack = num(project.getAsJsonArray("project_package").get(0).getAsJsonObject(), "package_price");
        JsonObject card = server.find("course_cards", "receive_id", "1");
        // The course card can be used once.
        card.addProperty("amount_usable", "1");
        // Index 17 is the course card, 19 the coupon and 21 the time, as the changes below rely
        // on.
        String[] form = {"user", "1", "info", "101", "doctor", "4", "name", "张三", "mobile", "13800138000", "address", "东城区", "amount", "2",
                "package", "[103]", "course", "1", "coupon", "", "leisure", String.valueOf(TOMORROW_10)};
        String withCard = str(post("json?x=users&y=trade&z=service", form), "data");
        // Two units with the card: one sales price plus the package, e.g. 100 + 30 gives "130.00".
        assertEquals(money(num(project, "price_sales") + pack), str(order(withCard), "orders_money"));
        // Booking used the card up.
        assertEquals("0", str(card, "amount_usable"));
        // A new time avoids the busy-therapist refusal, so only the used card is refused.
        form[21] = String.valueOf(TOMORROW_10 + 3600);
        assertEquals("疗程卡不可用", message("json?x=users&y=trade&z=service", form));

        // No card, coupon 1 instead.
        form[17] = "";
        form[19] = "1";
        String withCoupon = str(post("json?x=users&y=trade&z=service", form), "data");
        // Two sales prices less the coupon plus the package, e.g. 200 - 20 + 30 gives "210.00".
        assertEquals(money(2 * num(project, "price_sales") - num(therapyCoupon, "coupon_money") + pack), str(order(withCoupon), "orders_money"));
        // A new time again, so only the coupon, already used, is refused.
        form[21] = String.valueOf(TOMORROW_10 + 7200);
        assertEquals("优惠券不可用", message("json?x=users&y=trade&z=service", form));
        // Cancelling the order hands the coupon back as unused, which lets the form book again.
        post("json?x=users&y=orders&z=status", "user", "1", "info", withCoupon, "state", "5");
        assertEquals("0", str(therapyCoupon, "coupon_state"));
        assertEquals("0", str(post("json?x=users&y=trade&z=service", form), "code"));
    }

    @Test
    public void evaluatesAFinishedConsultationSeenWithTheDoctor() throws Exception {
        View page = orderPage(start(MainActivity.class));
        page.findViewById(R.id.tv_zx).performClick();
        ListView list = page.findViewById(R.id.swipe_target);
        // Member 1 has one finished consultation, which can be evaluated.
        waitFor("the consultations", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1 && row(list, 0).contains("已完成"));
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_evalue).performClick();
        // The list belongs to the main screen, which starts the evaluation screen.
        Activity evaluate = next((Activity) list.getContext());
        assertTrue(evaluate instanceof EvaluateAct);
        type(evaluate, R.id.et_content, "很好");
        click(evaluate, R.id.tv_commite);
        // Fewer than ten characters are refused and the screen stays open.
        assertEquals("评价内容不能少于10个字", lastToast());
        assertFalse(evaluate.isFinishing());
        type(evaluate, R.id.et_content, "孙医生很耐心，调理后睡得好多了");
        click(evaluate, R.id.tv_commite);
        waitFor("the evaluation", evaluate::isFinishing);
        assertEquals("评价成功", lastToast());

        MedicineDetailsAct details = start(MedicineDetailsAct.class, new Intent().putExtra("id", "1"));
        // The doctor's screen then shows the new evaluation.
        waitFor("the doctor's evaluations", () -> text(details, R.id.tv_evaluate_content).contains("睡得好多了"));
        // A second evaluation of order 2 is refused.
        assertEquals("订单已评价", message("json?x=users&y=discuss&z=create", "member", "1", "orders", "2", "describe", "再评一次"));
        // An unpaid, unfinished therapy order cannot be evaluated.
        assertEquals("订单未完成，不能评价", message("json?x=users&y=discuss&z=create", "member", "1", "orders", therapyOrder(TOMORROW_10), "describe", "好"));
    }
}
