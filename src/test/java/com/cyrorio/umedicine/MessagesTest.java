/*
 * Drives the app's consultation, plan, prescription and medicine-order screens against the Backend
 * in the inherited server field, whose named JSON lists the tests edit directly to set up data and
 * to check what the app wrote. Each test starts a screen, types into and clicks its views, then
 * uses waitFor to poll a condition until the screen or the server shows the result. The helpers at
 * the end seed consultation orders and symptoms, open the chat an activity launched, fill the herb
 * and pharmacy forms, answer the address picker and capture the intent sent to the payment screen.
 * The IM client is one shared instance, so every test first empties its conversations and signs
 * member 1 in.
 */
package com.cyrorio.umedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyrorio.umedicine.activities.ConditionDetailsAct;
import com.cyrorio.umedicine.activities.ConditionListAct;
import com.cyrorio.umedicine.activities.ConversationActivity;
import com.cyrorio.umedicine.activities.DiseaseInfoAct;
import com.cyrorio.umedicine.activities.MedicineDetailsAct;
import com.cyrorio.umedicine.activities.OfficialMessageAct;
import com.cyrorio.umedicine.activities.OnLineGYAct;
import com.cyrorio.umedicine.activities.OnLineGyPayAct;
import com.cyrorio.umedicine.activities.OrderTrackingAct;
import com.cyrorio.umedicine.activities.PatientInfoAct;
import com.cyrorio.umedicine.activities.PurchaseDetailsAct;
import com.cyrorio.umedicine.activities.PurchaseOrderAct;
import com.cyrorio.umedicine.activities.SelectPayAct;
import com.cyrorio.umedicine.activities.ToExamineActivity;
import com.cyrorio.umedicine.entity.CustomizeMessageYs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import stubs.server.Backend;

public class MessagesTest extends ScreenTestBase {
    /**
     * Member id that consult signs in as; its orders, symptoms and copied plans all carry this id.
     */
    private static final String PATIENT = "21";

    /**
     * Runs before every test: the IM client's conversation list outlives a single test, so counts
     * such as one conversation or one message would include leftovers without this.
     */
    @Before
    public void noConversations() {
        for (Conversation c : RongIMClient.getInstance().getConversationList()) {
            RongIMClient.getInstance().removeConversation(c.getConversationType(), c.getTargetId());
        }
        // Default member for tests that never call consult; consult switches the session to
        // PATIENT.
        signedIn("1");
    }

    @Test
    public void messagesTabListsConsultationsAndOfficialMessages() {
        consult("501", "3");
        describe("501", "头痛三天");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_fragment_content_newscenter);
        // The consultation list and the official-message header share the parent of ally_offmsg,
        // so the list is looked up inside that page and not across the whole activity.
        View page = (View) main.findViewById(R.id.ally_offmsg).getParent();
        ListView list = page.findViewById(R.id.swipe_target);
        waitFor("consultations", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        String row = textOf(list.getAdapter().getView(0, null, list));
        // Order 501 in state 3 with a description shows as a row naming doctor 1, the described
        // symptom and the in-progress label.
        assertTrue(row, row.contains(doctorName()) && row.contains("头痛三天") && row.contains("进行中"));
        assertEquals("春季调理方案上线", textOf(page.findViewById(R.id.tv_system_title)).trim());
        server.route("users/message/symptom", null); // the next page fails
        // A -1 pull here asks for the next page; route(..., null) makes that request fail.
        CatalogTest.pull(CatalogTest.swipeOf(list), -1);
        waitFor("the failure", () -> "网络出现状况，请检查网络".equals(lastToast()));
        // The failed page leaves the row already loaded in place.
        assertEquals(1, list.getAdapter().getCount());

        click(main, R.id.ally_offmsg);
        Activity official = next(main);
        ListView notices = official.findViewById(R.id.swipe_target);
        waitFor("official messages", () -> notices.getAdapter() != null);
        assertEquals(10, notices.getAdapter().getCount());
        assertTrue(textOf(notices.getAdapter().getView(0, null, notices)).contains("春季调理方案上线"));

        click(main, R.id.tv_tag3);
        // tv_tag3 switches the same list to official messages, whose first page holds 10 rows.
        waitFor("official messages on the tab", () -> list.getAdapter().getCount() == 10);
        // Half-height steps, capped at 30, reach the list's end so the pull below asks for page
        // two and not a refresh.
        for (int i = 0; i < 30 && list.canScrollVertically(1); i++) list.scrollListBy(list.getHeight() / 2); // to its end
        server.route("users/message/system", null); // the next page fails
        // The failure toast has the same text as the one above, so without reset lastToast would
        // already match and the wait would pass at once.
        ShadowToast.reset();
        CatalogTest.pull(CatalogTest.swipeOf(list), -1);
        waitFor("the failure", () -> "网络出现状况，请检查网络".equals(lastToast()));
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void describingAConditionOpensTheChatWhichSendsTheOrderAndReadsItBack() {
        consult("502", "2");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_fragment_content_newscenter);
        ListView list = ((View) main.findViewById(R.id.ally_offmsg).getParent()).findViewById(R.id.swipe_target);
        waitFor("consultations", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // State 2 means no description yet, so the row opens the description screen rather than
        // the chat (compare state 3 in the plan test).
        list.performItemClick(null, 0, 0);
        Activity disease = next(main);
        assertTrue(disease instanceof DiseaseInfoAct);
        type(disease, R.id.et_content, "咳嗽，夜间加重");
        type(disease, R.id.et_time, "一周");
        click(disease, R.id.tv_right);
        // The chat is only checked after the server holds the symptom, since the description
        // screen opens it after saving.
        waitFor("the symptom saved", () -> server.find("symptoms", "orders_id", "502") != null);
        FragmentActivity chat = chat(disease);
        assertEquals(doctorName(), textOf(chat.findViewById(R.id.tv_title)).trim());
        ListView messages = messages(chat);
        waitFor("the order message", () -> messages.getAdapter().getCount() == 1);
        // The first chat message is the order message, whose shown text is the order id.
        assertEquals("502", textOf(messages.getAdapter().getView(0, null, messages)).trim());

        messages.performItemClick(null, 0, 0);
        Activity patient = next(chat);
        assertTrue(patient instanceof PatientInfoAct);
        waitFor("the description", () -> textOf(patient.findViewById(R.id.tv_result)).contains("咳嗽，夜间加重"));
        assertTrue(textOf(patient.findViewById(R.id.tv_time)).contains("一周"));
    }

    @Test
    public void describingAConditionIsRefusedWithoutTextOrForAnotherMembersOrder() {
        consult("503", "2");
        // The order now belongs to member 1 while 21 is signed in, so the server refuses the
        // description.
        server.find("orders", "orders_id", "503").addProperty("member_id", "1");
        Activity disease = start(DiseaseInfoAct.class, new Intent().putExtra("name", "x").putExtra("doc_id", "doctor1")
                .putExtra("order_id", "503").putExtra("type", "order"));
        // The empty content and empty time checks give their toasts at once, without a wait, and
        // in this order: content before time.
        click(disease, R.id.tv_right);
        assertEquals("请填写问诊内容", lastToast());
        type(disease, R.id.et_content, "失眠");
        click(disease, R.id.tv_right);
        assertEquals("请填写持续时间", lastToast());
        type(disease, R.id.et_time, "一月");
        click(disease, R.id.tv_right);
        waitFor("the refusal", () -> "订单不存在".equals(lastToast()));
        // Neither the local checks nor the refused request saved any symptom.
        assertTrue(server.list("symptoms").isEmpty());
    }

    @Test
    public void theDoctorsPlanOpensFromTheChatAndTheEndOfTheConsultationClosesIt() {
        consult("504", "3");
        describe("504", "胃胀");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_fragment_content_newscenter);
        ListView list = ((View) main.findViewById(R.id.ally_offmsg).getParent()).findViewById(R.id.swipe_target);
        waitFor("consultations", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        FragmentActivity chat = chat(main);
        View input = chat.findViewById(R.id.rc_extension);
        assertEquals(View.VISIBLE, input.getVisibility());

        // deepCopy keeps solution 1 unchanged while the copy becomes plan 2 for the signed-in
        // member.
        JsonObject written = server.find("solutions", "solution_id", "1").deepCopy(); // the doctor writes a plan...
        written.addProperty("solution_id", "2");
        written.addProperty("member_id", PATIENT);
        server.list("solutions").add(written);
        // The custom message's content field carries the plan id, 2, which the chat row then shows
        // and the plan screen loads.
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "doctor1", // ...and sends it
                new CustomizeMessageYs("{\"content\":\"2\"}".getBytes(StandardCharsets.UTF_8)));
        ListView messages = messages(chat);
        waitFor("the plan message", () -> messages.getAdapter().getCount() == 1);
        assertEquals("2", textOf(messages.getAdapter().getView(0, null, messages)).trim());
        messages.performItemClick(null, 0, 0);
        Activity plan = next(chat);
        assertTrue(plan instanceof ConditionDetailsAct);
        waitFor("the plan", () -> textOf(plan.findViewById(R.id.tv_result)).contains("脾胃虚弱"));

        TextMessage end = TextMessage.obtain("感谢您的咨询，本次会话已结束!");
        end.setExtra("504");
        // The server marks the order ended before the end message arrives, whose extra names the
        // order.
        server.find("orders", "orders_id", "504").addProperty("orders_state", "4");
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "doctor1", end);
        // Once the consultation ends the chat hides its input area (INVISIBLE), so the patient can
        // no longer write.
        waitFor("the input closed", () -> input.getVisibility() == View.INVISIBLE);

        click(main, R.id.tv_tag2);
        // The conversation list fragment's view is itself the ListView.
        ListView conversations = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.conversationlist).getView();
        waitFor("the conversation", () -> conversations.getAdapter().getCount() == 1);
        conversations.performItemClick(null, 0, 0);
        // Reopening the ended conversation under a Turkish default locale checks the input still
        // stays hidden there; finally restores the locale so later tests are unaffected.
        Locale own = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR")); // upper-cases "private" with a dotted İ
        try {
            FragmentActivity again = chat(main);
            assertEquals(View.INVISIBLE, again.findViewById(R.id.rc_extension).getVisibility());
        } finally {
            Locale.setDefault(own);
        }
    }

    @Test
    public void buyingAPlanMakesAMedicineOrderOnce() {
        Activity plans = start(ConditionListAct.class);
        RecyclerView list = plans.findViewById(R.id.swipe_target);
        waitFor("plans", () -> list.getAdapter().getItemCount() == 1);
        // RecyclerView has no performItemClick, so the row is hit with a touch at its centre.
        tap(list, 0);
        Activity plan = next(plans);
        waitFor("the plan", () -> textOf(plan.findViewById(R.id.tv_result)).contains("脾胃虚弱"));
        assertTrue(textOf(plan.findViewById(R.id.mgv_peifang)).contains("黄芪"));
        click(plan, R.id.tv_tobuy);
        Activity pay = next(plan);
        address(pay);
        click(pay, R.id.tv_dfk);
        Intent select = paying(pay);
        String orderId = select.getStringExtra("order_id");
        // The new medicine order is found by the id the payment intent carries and must point at
        // plan 1.
        JsonObject order = server.find("recipels", "orders_id", orderId);
        assertEquals("1", Backend.str(order, "solution_id"));
        assertEquals("11.40", select.getStringExtra("price"));
        assertEquals("11.40", Backend.str(order, "orders_money")); // (10g x 0.20 + 6g x 0.30) x 3 doses, delivered free

        // Buying the same plan again from the same plan screen is refused by the server.
        click(plan, R.id.tv_tobuy);
        Activity again = next(plan);
        address(again);
        click(again, R.id.tv_dfk);
        waitFor("the refusal", () -> "该方案已购买".equals(lastToast()));
        // Three medicine orders exist at start; the first purchase added one, making 4, and the
        // refused one added none.
        assertEquals(4, server.list("recipels").size());

        // Without the plan's dose count the buy screen shows a count of 1.
        server.find("solutions", "solution_id", "1").remove("solution_gyjs");
        // Reopened with the plan screen's own intent so it loads the same plan with the field now
        // removed.
        Activity uncounted = start(ConditionDetailsAct.class, plan.getIntent());
        waitFor("the plan", () -> textOf(uncounted.findViewById(R.id.tv_result)).contains("脾胃虚弱"));
        click(uncounted, R.id.tv_tobuy);
        assertEquals("1", textOf(next(uncounted).findViewById(R.id.tv_num)).trim());
        // With the whole solutions list gone, a refresh of the plan list gives the no-data toast
        // and leaves no rows.
        server.state.remove("solutions");
        ((ConditionListAct) plans).onRefresh();
        waitFor("no plans", () -> "暂无数据".equals(lastToast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aPrescriptionIsReviewedThenBought() {
        Activity gy = start(OnLineGYAct.class);
        herb(gy, "黄芪", "10");
        herb(gy, "当归", "6");
        pharmacy(gy, R.id.ally_medical_status);
        click(gy, R.id.tv_submit);
        // Submitting finishes the form and starts the review screen; the new prescription gets id
        // 7004 with recipel_verify 0, meaning not yet reviewed.
        waitFor("the review screen", () -> gy.isFinishing());
        assertEquals(ToExamineActivity.class.getName(), shadowOf(gy).getNextStartedActivity().getComponent().getClassName());
        JsonObject recipel = server.find("recipels", "orders_id", "7004");
        assertEquals("0", Backend.str(recipel, "recipel_verify"));

        recipel.addProperty("recipel_verify", "1"); // the pharmacist passes it; the home page then opens the payment
        recipel.remove("recipel_gyjs"); // no dose count given yet: one dose
        Activity pay = start(OnLineGyPayAct.class, new Intent().putExtra("order_id", "7004").putExtra("tag", "1"));
        waitFor("the prescription", () -> textOf(pay.findViewById(R.id.mgv_peifang)).contains("当归"));
        pharmacy(pay, R.id.ally_medical_status);
        address(pay);
        click(pay, R.id.tv_add);
        click(pay, R.id.tv_dfk);
        Intent select = paying(pay);
        assertEquals("7004", select.getStringExtra("order_id"));
        assertEquals("18.00", select.getStringExtra("price"));
        assertEquals("18.00", Backend.str(recipel, "orders_money"));
        // The server gives the order a number once it is sent for payment.
        assertFalse(Backend.str(recipel, "orders_no").isEmpty());

        // paying only captures the intent, so the payment screen is built from it here to pay from
        // the balance.
        SelectPayAct balance = Robolectric.buildActivity(SelectPayAct.class, select).setup().get();
        waitFor("the balance", () -> textOf(balance.findViewById(R.id.tv_balance)).contains("元"));
        click(balance, R.id.ally_yue);
        waitFor("paid from the balance", balance::isFinishing);
        // A paid order has payment_state 1, and member 1's balance is lowered by the server.
        assertEquals("1", Backend.str(recipel, "payment_state"));
        assertEquals("482.00", Backend.str(server.find("members", "id", "1"), "member_finance"));
    }

    @Test
    public void aPrescriptionNeedsHerbsAPharmacyKnownHerbsAndAReviewAndCanBeGivenUp() {
        Activity gy = start(OnLineGYAct.class);
        // The form checks in this order: herbs first, then a pharmacy, then the server checks each
        // herb name.
        click(gy, R.id.tv_submit);
        assertEquals("请添加处方药材", lastToast());
        herb(gy, "人参", "5");
        click(gy, R.id.tv_submit);
        assertEquals("请选择药房药态", lastToast());
        pharmacy(gy, R.id.ally_medical_status);
        click(gy, R.id.tv_submit);
        waitFor("the refusal", () -> "暂无此药材：人参".equals(lastToast()));
        // The unknown herb creates no order: the count stays at the three seeded ones.
        assertEquals(3, server.list("recipels").size());

        Activity giveUp = start(OnLineGyPayAct.class, new Intent().putExtra("order_id", "7002").putExtra("tag", "1"));
        // tv_right gives the order up after the confirm dialog, which sets orders_state to 5.
        click(giveUp, R.id.tv_right);
        confirm();
        waitFor("given up", () -> giveUp.isFinishing());
        assertEquals("5", Backend.str(server.find("recipels", "orders_id", "7002"), "orders_state"));

        // An order back to unreviewed makes the payment screen close itself and open the review
        // screen.
        server.find("recipels", "orders_id", "7002").addProperty("recipel_verify", "0");
        Activity pay = start(OnLineGyPayAct.class, new Intent().putExtra("order_id", "7002").putExtra("tag", "1"));
        waitFor("the review screen", () -> pay.isFinishing());
        assertEquals(ToExamineActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void medicineOrdersAreTrackedReceivedCancelledAndDeleted() {
        PurchaseOrderAct orders = start(PurchaseOrderAct.class);
        ListView list = orders.findViewById(R.id.swipe_target);
        // Seeded orders show as positions 0 to 2: 7003, 7002 and the shipped 7001.
        waitFor("orders", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Built straight from the adapter with no recycled view; its buttons act on the order of
        // that row.
        View shipped = list.getAdapter().getView(2, null, list);
        assertTrue(textOf(shipped).contains("已发货"));
        shipped.findViewById(R.id.tv_order_gz).performClick();
        Activity track = next(orders);
        ListView traces = track.findViewById(R.id.lv_track);
        waitFor("the trace", () -> traces.getAdapter() != null && traces.getAdapter().getCount() == 2);
        assertTrue(textOf(traces.getAdapter().getView(0, null, traces)).contains("北京朝阳营业部"));

        shipped.findViewById(R.id.tv_sure).performClick();
        confirm();
        // Confirming receipt moves 7001 to state 4.
        waitFor("received", () -> Backend.str(server.find("recipels", "orders_id", "7001"), "orders_state").equals("4"));
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_cancle).performClick();
        confirm();
        waitFor("cancelled", () -> textOf(list.getAdapter().getView(1, null, list)).contains("已取消"));
        assertEquals("5", Backend.str(server.find("recipels", "orders_id", "7002"), "orders_state"));
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete).performClick();
        confirm();
        // After deleting 7003 at position 0 the list holds 7002 and 7001, so position 1 below
        // opens 7001.
        waitFor("deleted", () -> list.getAdapter().getCount() == 2);
        assertEquals(null, server.find("recipels", "orders_id", "7003"));

        list.performItemClick(null, 1, 1);
        Activity details = next(orders);
        waitFor("the order", () -> textOf(details.findViewById(R.id.tv_ordernum)).contains("YP17000000017001"));
        assertTrue(textOf(details.findViewById(R.id.tv_ycf)).contains("15.00"));
        // The address block is the parent of arly_top_root; its text must hold the picked address
        // and not the empty-address prompt.
        String address = textOf((View) details.findViewById(R.id.arly_top_root).getParent());
        assertTrue(address, address.contains("张三") && address.contains("13800138000") && address.contains("北京市朝阳区建国路1号"));
        assertFalse(address.contains("添加收货地址"));
    }

    @Test
    public void aMedicineOrderWithoutADoseCountOrHerbsStillShows() {
        JsonObject order = server.find("recipels", "orders_id", "7002");
        // Without a dose count the cost is for one dose; with an empty herb list it falls to 0.00.
        order.remove("recipel_gyjs");
        PurchaseDetailsAct details = start(PurchaseDetailsAct.class, new Intent().putExtra("order_id", "7002").putExtra("tag", "order")
                .putExtra("money_amount", "11.00"));
        View cost = details.findViewById(R.id.tv_ycf);
        waitFor("one dose", () -> textOf(cost).contains("2.50"));
        order.add("herbal", new JsonArray());
        details.onRefresh();
        waitFor("no herbs", () -> textOf(cost).contains("0.00"));
    }

    @Test
    public void orderRulesRefuseWhatTheStateDoesNotAllow() {
        PurchaseOrderAct orders = start(PurchaseOrderAct.class);
        ListView list = orders.findViewById(R.id.swipe_target);
        waitFor("orders", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // The dialogs are called directly with an order id and list position, so refusals come
        // from the server rules for each order state.
        orders.showDialog("7002", 1); // deleting an unpaid order
        confirm();
        waitFor("the refusal", () -> "订单未完成，无法删除".equals(lastToast()));
        orders.cancleOrderDialog("7001", 2); // cancelling a shipped one
        confirm();
        waitFor("the refusal", () -> "订单已发货，无法取消".equals(lastToast()));
        orders.showShDialog("7002", 1); // receiving an order not shipped
        confirm();
        waitFor("the refusal", () -> "订单尚未发货".equals(lastToast()));
        // None of the three refused actions removed or added an order.
        assertEquals(3, server.list("recipels").size());

        // A tracking number the server does not know gives the empty view and the no-trace toast.
        Activity track = start(OrderTrackingAct.class, new Intent().putExtra("orderNum", "SF404"));
        waitFor("no trace", () -> track.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无物流信息", lastToast());
    }

    @Test
    public void officialMessagesPageOnePageAtATime() {
        OfficialMessageAct official = start(OfficialMessageAct.class);
        ListView notices = official.findViewById(R.id.swipe_target);
        waitFor("page one", () -> notices.getAdapter() != null && notices.getAdapter().getCount() == 10);
        official.onLoadMore();
        waitFor("page two", () -> notices.getAdapter().getCount() == 11);
        assertTrue(textOf(notices.getAdapter().getView(10, null, notices)).contains("平台上线公告"));
        official.onLoadMore();
        waitFor("the end", () -> "没有更多数据".equals(lastToast()));
        assertEquals(11, notices.getAdapter().getCount());
    }

    @Test
    public void sharingADoctorRunsButSharesNothing() {
        Activity doctor = start(MedicineDetailsAct.class, new Intent().putExtra("id", "1"));
        click(doctor, R.id.iv_right);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // Both share targets give the same not-installed toast and leave the popup showing.
        share.getContentView().findViewById(R.id.share_weixin).performClick();
        assertEquals("未安装微信", lastToast());
        share.getContentView().findViewById(R.id.share_qzone).performClick();
        assertEquals("未安装微信", lastToast());
        assertTrue(share.isShowing());
    }

    // ---- helpers

    /** A paid consultation order of member 21 (signed in) with doctor 1, as the orders area keeps it. */
    private void consult(String orderId, String state) {
        // The member record is added only once, so several consult calls in one test don't
        // duplicate it.
        if (server.find("members", "id", PATIENT) == null) {
            JsonObject m = new JsonObject();
            m.addProperty("id", PATIENT);
            server.list("members").add(m);
        }
        signedIn(PATIENT);
        JsonObject o = new JsonObject();
        o.addProperty("orders_id", orderId);
        o.addProperty("member_id", PATIENT);
        o.addProperty("doctor_id", "1");
        o.addProperty("orders_type", "1");
        o.addProperty("orders_state", state);
        o.addProperty("datetime_created", "1700000000");
        // Added straight to the server's orders list, so it appears only when a screen next loads.
        server.list("orders").add(o);
    }

    /**
     * Seeds the description for an order; the symptom id reuses the order id, and the row's text
     * is what the consultation list shows.
     */
    private void describe(String orderId, String text) {
        JsonObject s = new JsonObject();
        s.addProperty("symptom_id", orderId);
        s.addProperty("orders_id", orderId);
        s.addProperty("member_id", PATIENT);
        s.addProperty("doctor_id", "1");
        s.addProperty("symptom_describe", text);
        s.addProperty("datetime_created", "1700000000");
        server.list("symptoms").add(s);
    }

    /**
     * Read from the server data so assertions follow whatever doctor 1 is named there.
     */
    private String doctorName() {
        return Backend.str(server.find("doctors", "doctor_id", "1"), "doctor_name");
    }

    /** Opens the conversation the activity started through the IM kit, resolved by the manifest. */
    private static FragmentActivity chat(Activity from) {
        // The activity starts the chat by intent; resolving it through the package manager checks
        // that the manifest maps it to ConversationActivity before building that activity with the
        // same intent.
        waitFor("a conversation", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(ConversationActivity.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    private static ListView messages(FragmentActivity chat) {
        // The conversation fragment's view is the message ListView.
        return (ListView) chat.getSupportFragmentManager().findFragmentById(R.id.conversation).getView();
    }

    private static void herb(Activity a, String name, String weight) {
        type(a, R.id.et_ycname, name);
        type(a, R.id.et_ycweight, weight);
        // Name and weight must both be typed before tv_add puts the herb in the prescription.
        click(a, R.id.tv_add);
    }

    /** Opens the pharmacy dialog and takes the first pharmacy of the first pill form. */
    private static void pharmacy(Activity a, int opener) {
        click(a, opener);
        // Taken as the latest dialog right after the click; the pharmacy list inside it fills in
        // later, hence the wait.
        Dialog d = ShadowDialog.getLatestDialog();
        ListView pharmacies = d.findViewById(R.id.mlv_two);
        waitFor("pharmacies", () -> pharmacies.getAdapter() != null && pharmacies.getAdapter().getCount() > 0);
        pharmacies.performItemClick(null, 0, 0);
        d.findViewById(R.id.tv_sure).performClick();
    }

    /** Plays the address list the screen opens: the member picks an address. */
    private static void address(Activity pay) {
        // The picker activity is never started; its result is delivered to the screen as result
        // code 2000 with an addrJson extra.
        click(pay, R.id.ally_addr);
        Intent picker = shadowOf(pay).getNextStartedActivity();
        // The screen joins district, street and content, giving 北京市朝阳区建国路1号 as checked in the
        // order details.
        String json = "{\"member_name\":\"张三\",\"member_mobile\":\"13800138000\",\"address_district\":\"北京市朝阳区\","
                + "\"address_street\":\"建国路\",\"address_content\":\"1号\"}";
        shadowOf(pay).receiveResult(picker, 2000, new Intent().putExtra("addrJson", json));
    }

    private static Intent paying(Activity pay) {
        // The buy screen finishes itself once the order is made and starts the payment screen,
        // whose intent holds order_id and price.
        waitFor("the payment screen", () -> pay.isFinishing());
        Intent select = shadowOf(pay).getNextStartedActivity();
        assertEquals(SelectPayAct.class.getName(), select.getComponent().getClassName());
        return select;
    }

    private static void confirm() {
        // Clicks tv_sure of the most recent dialog, so it must follow the click that opened the
        // confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
    }

    private static void tap(RecyclerView list, int position) {
        // findViewByPosition only finds a row that is laid out, so the list must already show
        // position 0.
        View row = list.getLayoutManager().findViewByPosition(position);
        // getX and getY are relative to the list, the row's parent, which is the frame the list's
        // touch events use.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same time and place make a tap, not a scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }
}
