/*
 * Robolectric screen tests for the member area reached from the Mine tab: addresses, coupons,
 * balance, course cards, collections and medical records. Each test signs in member "1", starts or
 * opens screens, and clicks and types into them. It then polls with waitFor until the asynchronous
 * answer shows up. Checks cover both the screen and the records kept by the stub Backend behind
 * `server`. The private helpers move between screens (open, next, back), read rows from
 * AdapterView or RecyclerView lists under the shared id swipe_target, and click inside whichever
 * dialog was shown last. The Gallery provider gives the photo-picking flow a real file to upload.
 */
package com.cyrorio.umedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amap.api.services.core.AMapException;
import com.cyrorio.umedicine.activities.AddressEditAct;
import com.cyrorio.umedicine.activities.CollectActivity;
import com.cyrorio.umedicine.activities.CouponActivity;
import com.cyrorio.umedicine.activities.MedicalRecManagerAct;
import com.cyrorio.umedicine.adapter.SelectLckAct;
import com.cyrorio.umedicine.utils.WaitDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubs.server.Backend;

public class MineTest extends ScreenTestBase {

    /** The Mine page of the started program, signed in as the seeded member. */
    private static Activity mine() {
        // Signing in has to come before start so MainActivity comes up as member "1"; the tests
        // later read that same member back as members id "1".
        signedIn("1");
        MainActivity main = start(MainActivity.class);
        // The Mine page is a tab of MainActivity, so the activity returned is MainActivity itself,
        // and open() from it picks up the screens the tab's rows start.
        click(main, R.id.rb_mine);
        return main;
    }

    /**
     * Clicks the view and returns the activity that click started, as reported by next.
     */
    private static Activity open(Activity from, int id) {
        click(from, id);
        return next(from);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void back(Activity child, Activity parent) {
        // Robolectric does not pass results between activities by itself, so the parent's result
        // handling only runs when a test calls this after the child has finished.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * A list with no adapter yet counts as zero rows, so waitFor conditions can poll before the
     * first answer has arrived.
     */
    private static int rows(Activity a) {
        AdapterView<?> list = a.findViewById(R.id.swipe_target);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static View row(Activity a, int position) {
        AdapterView<?> list = a.findViewById(R.id.swipe_target);
        // Builds the row fresh from the adapter, with no recycled view, so its text and child
        // buttons reflect the current data and clicks on them run the adapter's own listeners.
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    /** Clicks the view with the id (or, with id 0, the button showing the text) in the dialog shown last. */
    private static void inDialog(int id, String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        // An id of 0 switches to a search by button text, for dialogs whose buttons have no id to
        // look up.
        View v = id != 0 ? root.findViewById(id) : find(root, text);
        v.performClick();
        // Idling the main looper runs the work the click posted, such as dismissing the dialog,
        // before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the view tree depth first and returns the first Button whose text matches exactly,
     * or null; views that are not Buttons never match, even with the same text.
     */
    private static View find(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Reads one field of the Backend record in the named list whose idField equals id; for
     * example, ("addresses", "address_id", "3", "member_name") gives the new address's recipient.
     */
    private String field(String list, String idField, String id, String field) {
        return Backend.str(server.find(list, idField, id), field);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Exchanges a code through the screen's exchange button and its code dialog. */
    private static void exchange(Activity a, String code) {
        // The exchange button opens the code dialog first, so getLatestDialog on the next line
        // finds that dialog and its et_code field.
        click(a, R.id.iv_right);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_code)).setText(code);
        inDialog(R.id.tv_sure, null);
    }

    /** The started screen once the answer to the request it sends at start (under its wait dialog) is in. */
    private static <T extends Activity> T answered(Class<T> type, Intent intent) {
        T a = start(type, intent);
        // Taken right after start, so this is the wait dialog shown while the start-up request
        // runs; once it hides, the answer has been handled.
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor("answer", () -> !wait.isShowing());
        return a;
    }

    private static int items(Activity a) {
        RecyclerView rv = a.findViewById(R.id.swipe_target);
        // Unlike rows(), this reads the adapter directly, so it is only called once the
        // RecyclerView has an adapter.
        return rv.getAdapter().getItemCount();
    }

    /** The row of the RecyclerView at the position, laid out on the screen. */
    private static View item(Activity a, int position) {
        View root = a.getWindow().getDecorView();
        // RecyclerView creates row views only during layout, so the whole window is measured and
        // laid out at a fixed 1080×1920 before the layout manager is asked for the row; positions
        // not laid out give null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return ((RecyclerView) a.findViewById(R.id.swipe_target)).getLayoutManager().findViewByPosition(position);
    }

    private static void tap(Activity a, int position) {
        View row = item(a, position);
        RecyclerView rv = a.findViewById(R.id.swipe_target);
        // Both events share down time t and land 5 pixels inside the row's top-left corner, so the
        // pair reads as one tap at that row.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The events go through the RecyclerView's own touch dispatch rather than performClick
            // on the row, so whatever handles touches on the list sees the tap.
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, action, row.getLeft() + 5, row.getTop() + 5, 0));
        }
    }

    /** The device's gallery (MediaStore) holding one picture, the one RxGalleryFinal hands on. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets it before
         * registering the provider.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void addressesListAddEditMakeDefaultAndDelete() {
        // The address manager is reached through the settings screen, and the seeded member starts
        // with two addresses.
        Activity list = open(open(mine(), R.id.arly_set), R.id.arly_address_manager);
        waitFor("addresses", () -> rows(list) == 2);
        assertTrue(textOf(row(list, 0)).contains("建国路"));

        Activity add = open(list, R.id.tv_add);
        // A new address starts with the default toggle switched on.
        assertTrue(((ToggleButton) add.findViewById(R.id.tb_jpush_off_on)).isChecked());
        type(add, R.id.et_name, "王五");
        type(add, R.id.et_mobile, "13700137000");
        type(add, R.id.et_street, "中关村大街");
        type(add, R.id.et_addr_details, "27号中关村大厦");
        click(add, R.id.tv_area);
        // Confirming the area picker without scrolling takes its preselected value, which the next
        // line checks.
        inDialog(0, "确定");
        assertEquals("北京市 北京市 朝阳区", text(add, R.id.tv_area));
        click(add, R.id.tv_right);
        waitFor("address added", add::isFinishing);
        assertEquals("添加完成", lastToast());
        // The list reloads only after the add screen's result is handed back, and then shows three
        // rows; the new record gets address_id "3".
        back(add, list);
        waitFor("list with the new address", () -> rows(list) == 3);
        assertEquals("北京市 北京市 朝阳区", field("addresses", "address_id", "3", "address_district"));

        // The newly added address is listed first.
        assertTrue(textOf(row(list, 0)).contains("王五"));
        row(list, 0).findViewById(R.id.tv_edit).performClick();
        Activity edit = next(list);
        assertEquals("王五", text(edit, R.id.et_name));
        type(edit, R.id.et_name, "王六");
        click(edit, R.id.tv_right);
        waitFor("address edited", edit::isFinishing);
        assertEquals("王六", field("addresses", "address_id", "3", "member_name"));

        // Making the third row default moves it to the top, and address 1, the previous default,
        // drops to address_type "0".
        row(list, 2).findViewById(R.id.iv_default).performClick();
        waitFor("new default first", () -> textOf(row(list, 0)).contains("漕溪北路"));
        assertEquals("0", field("addresses", "address_id", "1", "address_type"));

        // After the reorder, row 1 holds address 1; deleting needs the confirm dialog's tv_sure,
        // and then the record is gone from the Backend.
        row(list, 1).findViewById(R.id.tv_delete).performClick();
        inDialog(R.id.tv_sure, null);
        waitFor("address deleted", () -> rows(list) == 2);
        assertEquals(null, server.find("addresses", "address_id", "1"));
    }

    @Test
    public void addressScreenRefusesEmptyFieldsAndUnlocatedAddressButSavesWhenGeocoderIsUnreachable() {
        signedIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressEditAct.class).putExtra("tag", "add");
        AddressEditAct add = start(AddressEditAct.class, intent);
        // Each step types one value and saves, and expects the toast for the next missing field;
        // step 0 types nothing, and the last "27号" is too short and gets the length message.
        String[][] steps = {{"", "请填写收件人"}, {"王五", "请填写手机号"}, {"13700137000", "请选择地区"},
                {"北京市 北京市 海淀区", "请填写街道名称"}, {"中关村大街", "请填写详细地址"}, {"27号", "请输入不少于5个汉子地址"}};
        int[] ids = {0, R.id.et_name, R.id.et_mobile, R.id.tv_area, R.id.et_street, R.id.et_addr_details};
        for (int i = 0; i < steps.length; i++) {
            if (ids[i] != 0) type(add, ids[i], steps[i][0]);
            click(add, R.id.tv_right);
            assertEquals(steps[i][1], lastToast());
        }
        type(add, R.id.et_addr_details, "27号中关村大厦");
        // Reporting an unknown-host failure from the geocoder still lets the save go through,
        // raising the stored addresses from two to three.
        add.onGeocodeSearched(null, AMapException.CODE_AMAP_CLIENT_UNKNOWHOST_EXCEPTION);
        click(add, R.id.tv_right);
        waitFor("saved without a location", add::isFinishing);
        assertEquals(3, server.list("addresses").size());

        AddressEditAct again = start(AddressEditAct.class, intent);
        // The second screen gets every field filled, with index 5 using the full detail text, so
        // only the geocode result can stop the save.
        for (int i = 1; i < ids.length; i++) type(again, ids[i], i == 5 ? "27号中关村大厦" : steps[i][0]);
        // A success code with a null result refuses the save with a "cannot locate" dialog, and
        // the count stays at three.
        again.onGeocodeSearched(null, AMapException.CODE_AMAP_SUCCESS);
        click(again, R.id.tv_right);
        assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("无法定位到该地址"));
        assertEquals(3, server.list("addresses").size());
    }

    @Test
    public void couponsListedAndOneGotByExchangingACode() {
        Activity coupons = open(mine(), R.id.ally_coupon);
        waitFor("usable coupons", () -> rows(coupons) == 2);
        assertTrue(textOf(row(coupons, 0)).contains("通用优惠券") && textOf(row(coupons, 1)).contains("理疗满减券"));
        // The exchanged coupon appears first, and the code record's used_by becomes member "1".
        exchange(coupons, "YH2024");
        waitFor("exchanged coupon listed", () -> rows(coupons) == 3);
        assertTrue(textOf(row(coupons, 0)).contains("推拿体验券"));
        assertEquals("1", field("coupon_codes", "code", "YH2024", "used_by"));
    }

    @Test
    public void couponTabsSplitUsedFromExpiredWrongOrUsedCodesAreRefusedAndListsPage() {
        // The added copies of coupon 1 give more usable coupons than one page holds: 10 rows on
        // the first page and 13 after onLoadMore.
        addCopies("coupons", server.find("coupons", "coupon_id", "1"), "coupon_id", 10, 20);
        signedIn("1");
        CouponActivity coupons = start(CouponActivity.class);
        waitFor("first page", () -> rows(coupons) == 10);
        coupons.onLoadMore();
        waitFor("second page", () -> rows(coupons) == 13);
        exchange(coupons, "NOSUCH");
        waitFor("wrong code refused", () -> "兑换码无效".equals(lastToast()));
        exchange(coupons, "YH2023");
        waitFor("used code refused", () -> "兑换码已被使用".equals(lastToast()));
        // Neither the unknown nor the used code creates a coupon, so the stored total stays at 15.
        assertEquals(15, server.list("coupons").size());
        click(coupons, R.id.tv_used);
        waitFor("used coupons", () -> rows(coupons) == 1 && textOf(row(coupons, 0)).contains("问诊优惠券"));
        click(coupons, R.id.tv_overdue);
        waitFor("expired coupons", () -> rows(coupons) == 1 && textOf(row(coupons, 0)).contains("新人券"));
    }

    @Test
    public void balanceRaisedByARechargeCodeOnlyOnce() {
        Activity account = open(mine(), R.id.ally_account);
        // Starts at 500.00; code CZ100 adds 100.00 to make 600.00, and reusing it is refused with
        // the balance unchanged.
        waitFor("balance and recharge packages", () -> text(account, R.id.tv_balance).equals("500.00") && rows(account) == 2);
        exchange(account, "CZ100");
        waitFor("balance raised", () -> text(account, R.id.tv_balance).equals("600.00"));
        assertEquals("兑换成功!请查收余额。", lastToast());
        exchange(account, "CZ100");
        waitFor("code used twice refused", () -> "兑换码已被使用".equals(lastToast()));
        assertEquals("600.00", field("members", "id", "1", "member_finance"));
    }

    @Test
    public void courseCardsBoughtFromTheBalanceOrGotByExchangingACode() {
        Activity main = mine();
        Activity onSale = open(main, R.id.ally_p3);
        waitFor("courses on sale", () -> rows(onSale) == 2);
        assertTrue(textOf(row(onSale, 1)).contains("艾灸疗程卡"));
        // The balance is set in the Backend before paying; 1000.00 minus 420.00 left means the
        // card cost 580.00, taken from the balance.
        server.find("members", "id", "1").addProperty("member_finance", "1000.00");
        row(onSale, 1).findViewById(R.id.tv_buy).performClick();
        Activity pay = next(onSale);
        waitFor("the balance", () -> text(pay, R.id.tv_balance).contains("1000.00"));
        click(pay, R.id.ally_yue);
        waitFor("bought", pay::isFinishing);
        assertEquals("420.00", field("members", "id", "1", "member_finance"));

        // Reopened from MainActivity, which still shows the Mine tab, so the card list now
        // includes the card just bought.
        Activity cards = open(main, R.id.ally_lck);
        waitFor("course cards", () -> items(cards) == 2);
        assertTrue(textOf(item(cards, 0)).contains("剩余体验次数8次"));
        assertTrue(textOf(item(cards, 1)).contains("艾灸疗程卡"));
        exchange(cards, "LC2024");
        waitFor("exchanged card listed", () -> items(cards) == 3);
        assertTrue(textOf(item(cards, 2)).contains("艾灸疗程卡"));
        assertTrue(textOf(item(cards, 2)).contains("剩余体验次数6次"));
    }

    @Test
    public void cardsForAServiceAreTheUsableOnesWhoseCourseCoversIt() {
        signedIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLckAct.class);
        // Each start copies the base intent so a ggId extra does not carry over; 102 matches one
        // usable card, 103 none, and 102 also finds none once card 1 has zero uses left.
        assertEquals(1, items(answered(SelectLckAct.class, new Intent(intent).putExtra("ggId", "102"))));
        assertEquals(0, items(answered(SelectLckAct.class, new Intent(intent).putExtra("ggId", "103"))));
        server.find("course_cards", "receive_id", "1").addProperty("amount_usable", "0");
        assertEquals(0, items(answered(SelectLckAct.class, new Intent(intent).putExtra("ggId", "102"))));
    }

    @Test
    public void collectionsAndFollowsListedAndACollectionCancelled() {
        Activity main = mine();
        click(main, R.id.arly_gz);
        // Built through an ActivityController so the test can later pause and resume this screen.
        ActivityController<CollectActivity> controller =
                Robolectric.buildActivity(CollectActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        CollectActivity collect = controller.get();
        waitFor("collected projects", () -> rows(collect) == 2);
        assertTrue(textOf(row(collect, 1)).contains("肩颈推拿"));
        // Therapists are requested and then doctors before the therapist answer lands, and the
        // doctors tab must not show the late therapist rows.
        collect.findViewById(R.id.tv_zx).performClick();
        click(collect, R.id.tv_dd);
        waitFor("followed doctors, not the therapists left before they came", () -> rows(collect) == 2 && textOf(row(collect, 1)).contains("李青禾"));
        click(collect, R.id.tv_zx);
        waitFor("followed therapists", () -> rows(collect) == 1 && textOf(row(collect, 0)).contains("张强"));
        click(collect, R.id.tv_dd);
        waitFor("followed doctors", () -> rows(collect) == 2 && textOf(row(collect, 1)).contains("李青禾"));
        click(collect, R.id.tv_ll);
        waitFor("collected projects again", () -> rows(collect) == 2 && textOf(row(collect, 1)).contains("肩颈推拿"));

        AdapterView<?> grid = collect.findViewById(R.id.swipe_target);
        // Opens the second collected project; its "1人喜欢" count drops to 0 when the collection is
        // cancelled.
        grid.performItemClick(row(collect, 1), 1, 1);
        Activity project = next(collect);
        waitFor("project details", () -> text(project, R.id.tv_like).equals("1人喜欢"));
        click(project, R.id.iv_shouchang);
        waitFor("collection cancelled", () -> text(project, R.id.tv_like).equals("0人喜欢"));
        // Pausing and resuming the collect screen makes it reload, and the cancelled project is
        // gone.
        controller.pause().resume();
        waitFor("list without it", () -> rows(collect) == 1);
        assertTrue(textOf(row(collect, 0)).contains("艾灸"));
    }

    @Test
    public void medicalRecordsAddedWithAPhotoPreviewedEditedAndDeleted() throws Exception {
        File photo = File.createTempFile("record", ".png");
        // The file holds only the leading PNG signature bytes, enough for a picture file to exist
        // for the upload.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Gallery.path = photo.getPath();
        // Registered under the "media" authority that MediaStore queries use, so the picker reads
        // Gallery's single path.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Granting camera and storage up front keeps the photo flow from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity records = open(mine(), R.id.arly_dzbl);
        waitFor("records", () -> items(records) == 1);
        Activity add = open(records, R.id.ally_add);
        click(add, R.id.tv_time);
        inDialog(0, "确定");
        type(add, R.id.et_hospital, "北京协和医院");
        type(add, R.id.et_doctor, "周医生");
        type(add, R.id.et_result, "慢性胃炎");
        type(add, R.id.et_desc, "胃痛一月");
        click(add, R.id.iv_add_photo);
        // The upload is done once the latest dialog is a WaitDialog that has been hidden again.
        waitFor("photo uploaded", () -> ShadowDialog.getLatestDialog() instanceof WaitDialog && !ShadowDialog.getLatestDialog().isShowing());
        click(add, R.id.btn_save);
        waitFor("record added", add::isFinishing);
        back(add, records);
        waitFor("list with the new record", () -> items(records) == 2);
        JsonObject added = server.find("medicals", "medical_id", "2");
        // The stored image path of the new record (id "2") begins with "upload/".
        assertTrue(Backend.str(added, "medical_image").startsWith("upload/"));
        assertTrue(textOf(item(records, 0)).contains("胃痛一月"));

        // With the member's gender removed, the preview still shows the name and both records.
        server.find("members", "id", "1").remove("member_gender");
        Activity preview = open(records, R.id.iv_right);
        waitFor("member on the preview", () -> text(preview, R.id.tv_name).equals("张三"));
        assertEquals(2, ((AdapterView<?>) preview.findViewById(R.id.mlv_group)).getAdapter().getCount());

        // Position 1 is the older record 1, since the new record is listed first; editing it keeps
        // its visiting date of "2024-03-05".
        tap(records, 1);
        Activity edit = next(records);
        type(edit, R.id.et_result, "腰椎间盘突出");
        click(edit, R.id.btn_save);
        waitFor("record edited", edit::isFinishing);
        assertEquals("腰椎间盘突出", field("medicals", "medical_id", "1", "diagnosis_result"));
        assertEquals("2024-03-05", field("medicals", "medical_id", "1", "visiting_date"));

        // A long press on the first row asks for confirmation and then deletes record 2.
        item(records, 0).performLongClick();
        inDialog(R.id.tv_sure, null);
        waitFor("record deleted", () -> items(records) == 1);
        assertEquals(null, server.find("medicals", "medical_id", "2"));

        // Removing the last record straight from the Backend and handing a result back makes the
        // list reload empty, and the preview then refuses with a toast.
        server.list("medicals").remove(server.find("medicals", "medical_id", "1"));
        back(edit, records);
        waitFor("list emptied", () -> items(records) == 0);
        click(records, R.id.iv_right);
        assertEquals("暂无病历", lastToast());
    }

    @Test
    public void medicalRecordWithAnEmptyFieldIsNotSaved() {
        signedIn("1");
        MedicalRecManagerAct add = start(MedicalRecManagerAct.class,
                new Intent(RuntimeEnvironment.getApplication(), MedicalRecManagerAct.class).putExtra("tag", "add"));
        // Checks run in field order: time first, then doctor once the hospital is filled. Time is
        // set straight on the text view, and no record is added beyond the one seeded.
        click(add, R.id.btn_save);
        assertEquals("请选择时间", lastToast());
        ((TextView) add.findViewById(R.id.tv_time)).setText("2024年05月01日");
        type(add, R.id.et_hospital, "北京协和医院");
        click(add, R.id.btn_save);
        assertEquals("请填写医生名称", lastToast());
        assertEquals(1, server.list("medicals").size());
    }
}
