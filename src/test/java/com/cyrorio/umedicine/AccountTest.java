/*
 * Robolectric tests of member accounts: sign-in by captcha and by password, password reset,
 * first-time profile completion with a birthday and avatar upload, nick editing, the push switch,
 * sign-out, and the forced sign-out when the IM link is kicked. Each test drives real screens
 * through inherited helpers against the server field and waits for asynchronous answers with
 * waitFor. It then checks the preferences read by pref and the records the server holds. Captchas
 * are read back from server.captchas, and each wrong code is built to differ from the one actually
 * sent.
 */
package com.cyrorio.umedicine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyrorio.umedicine.activities.AboutMeActivity;
import com.cyrorio.umedicine.activities.CodeLoginAct;
import com.cyrorio.umedicine.activities.LoginAct;
import com.cyrorio.umedicine.activities.SettingActivity;
import com.cyrorio.umedicine.activities.UserInfoAct;
import com.cyrorio.umedicine.activities.WsinfoActivity;
import com.cyrorio.umedicine.utils.CacheUtils;
import com.cyrorio.umedicine.utils.WaitDialog;
import com.google.gson.JsonObject;

import io.rong.imlib.RongIMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;

public class AccountTest extends ScreenTestBase {

    /**
     * The tests treat this mobile as member 1's: signing in with it stores member id 1.
     */
    private static final String MOBILE = "13800138000";

    @Test
    public void signsInWithACaptchaFromTheMineTab() {
        Activity code = open(loginFromMine(), R.id.tv_code_login);
        type(code, R.id.et_code, sendCaptcha(code, MOBILE));
        click(code, R.id.tv_codelogin);
        // An empty member id means signed out, so waiting for it to fill marks the sign-in as done
        // before the other stored values are checked.
        waitFor("sign-in", () -> !pref("member_id").isEmpty());
        assertEquals("1", pref("member_id"));
        assertTrue(pref("rc_token").endsWith(":user1"));
        assertEquals("张三", pref("member_nick"));
        assertTrue(next(code) instanceof MainActivity);
    }

    @Test
    public void resetsAForgottenPasswordAndSignsInWithIt() {
        Activity login = loginFromMine();
        // The login screen stays beneath the reset screen and is reused for the sign-in once the
        // reset screen finishes.
        Activity forget = open(login, R.id.tv_forget);
        type(forget, R.id.et_code, sendCaptcha(forget, MOBILE));
        type(forget, R.id.et_password, "654321");
        click(forget, R.id.tv_sure);
        waitFor("reset", forget::isFinishing);
        assertEquals("密码修改成功", lastToast());
        type(login, R.id.et_mobile, MOBILE);
        type(login, R.id.et_password, "654321");
        click(login, R.id.tv_login);
        waitFor("sign-in", () -> !pref("member_id").isEmpty());
        assertTrue(next(login) instanceof MainActivity);
    }

    @Test
    public void aNewMemberCompletesTheProfileAndIsSignedIn() throws Exception {
        Activity code = open(loginFromMine(), R.id.tv_code_login);
        // This mobile has no member yet, so a correct code opens the profile screen instead of
        // signing in, and no member id is stored.
        type(code, R.id.et_code, sendCaptcha(code, "13900139000"));
        click(code, R.id.tv_codelogin);
        // peek leaves the started intent in place, so next can still read it.
        waitFor("profile screen", () -> shadowOf(code).peekNextStartedActivity() != null);
        Activity ws = next(code);
        assertTrue(ws instanceof WsinfoActivity);
        assertEquals("", pref("member_id"));

        // Female is expected to be stored as gender 1 below.
        type(ws, R.id.et_nick, "李四");
        ((RadioGroup) ws.findViewById(R.id.rg_gender)).check(R.id.rb_female);
        click(ws, R.id.tv_birthday);
        // Confirming the date dialog unchanged fills tv_birthday, whose text must later equal what
        // the server saved.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Arbitrary bytes; the upload is verified by reading the served file back and comparing it
        // byte for byte.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, 3};
        pickImage(image);
        click(ws, R.id.iv_user_head);
        // The upload shows a WaitDialog, so its dismissal marks the upload as done before the
        // profile is submitted.
        waitFor("upload", () -> ShadowDialog.getLatestDialog() instanceof WaitDialog && !ShadowDialog.getLatestDialog().isShowing());
        click(ws, R.id.tv_sure);
        waitFor("sign-in", () -> !pref("member_id").isEmpty());

        JsonObject m = server.find("members", "member_mobile", "13900139000");
        assertEquals(m.get("id").getAsString(), pref("member_id"));
        assertEquals("李四", m.get("member_nick").getAsString());
        assertEquals("1", m.get("member_gender").getAsString());
        String birthday = ((TextView) ws.findViewById(R.id.tv_birthday)).getText().toString();
        assertTrue(birthday.matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals(birthday, m.get("member_birthday").getAsString());
        // The stored portrait value is a path relative to the server's root.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/" + m.get("member_portrait").getAsString()).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
        assertTrue(next(ws) instanceof MainActivity);
    }

    @Test
    public void editsTheNickFromTheMinePage() {
        signedIn("1");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_mine);
        TextView nick = main.findViewById(R.id.tv_nick);
        waitFor("profile", () -> "张三".contentEquals(nick.getText()));
        click(main, R.id.ally_edit_info);
        Activity info = next(main);
        assertTrue(info instanceof UserInfoAct);
        Activity edit = open(info, R.id.tv_name);
        assertEquals("张三", ((TextView) edit.findViewById(R.id.et_txtstring)).getText().toString());
        type(edit, R.id.et_txtstring, "张小三");
        click(edit, R.id.tv_right);
        // Robolectric does not pass results between these screens, so the edit screen's result
        // code and intent are delivered to the info screen by hand.
        shadowOf(info).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        click(info, R.id.tv_right);
        waitFor("saved", info::isFinishing);
        assertEquals("修改成功", lastToast());
        JsonObject m = server.find("members", "id", "1");
        assertEquals("张小三", m.get("member_nick").getAsString());
        // Saving the nick must leave the member's stored birthday as it was.
        assertEquals("1990-05-12", m.get("member_birthday").getAsString());
    }

    @Test
    public void aBirthdayPickedOnTheProfileScreenIsSavedAsADate() {
        signedIn("1");
        Activity info = start(UserInfoAct.class);
        waitFor("profile", () -> "张三".contentEquals(((TextView) info.findViewById(R.id.tv_name)).getText()));
        click(info, R.id.ally_birthday);
        // The test expects the picker to open on today, so confirming it unchanged saves the
        // current date in ISO form.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        click(info, R.id.tv_right);
        waitFor("saved", info::isFinishing);
        assertEquals(LocalDate.now().toString(), server.find("members", "id", "1").get("member_birthday").getAsString());
    }

    @Test
    public void pushSwitchFlipsAndSignsOutFromTheSettings() {
        signedIn("1");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_mine);
        Activity settings = open(main, R.id.arly_set);
        TextView push = settings.findViewById(R.id.tb_jpush_off_on);
        // The switch starts on; each tap flips its label and shows the matching toast.
        assertEquals("开", push.getText().toString());
        click(settings, R.id.tb_jpush_off_on);
        assertEquals("已关闭推送通知接收服务", lastToast());
        assertEquals("关", push.getText().toString());
        click(settings, R.id.tb_jpush_off_on);
        assertEquals("已开启推送通知接收服务", lastToast());
        click(settings, R.id.arly_logout);
        // No wait follows, so the confirmed sign-out must clear the member id and finish the
        // screen within the tap itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("", pref("member_id"));
        assertTrue(settings.isFinishing());
        assertTrue(next(settings) instanceof LoginAct);
    }

    @Test
    public void aKickByAnotherLoginPromptsOnTheScreenLeftInFront() throws Exception {
        signedIn("1");
        // The lifecycle calls replay a return from a finished screen: settings goes behind the
        // about screen, the about screen finishes and pauses, settings comes back to the front,
        // and only then is the about screen stopped and destroyed.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.pause().stop();
        ActivityController<AboutMeActivity> about = Robolectric.buildActivity(AboutMeActivity.class).setup();
        about.get().finish();
        about.pause();
        settings.restart().start().resume();
        about.stop().destroy();
        // The IM client's static connection-status listener is read by reflection and fired
        // directly with the kicked-by-another-client status.
        Field listener = RongIMClient.class.getDeclaredField("statusListener");
        listener.setAccessible(true);
        ((RongIMClient.ConnectionStatusListener) listener.get(null)).onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        // The prompt must appear on settings, the screen left in front, with the member already
        // signed out by the time it shows.
        waitFor("the sign-out prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", pref("member_id"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(next(settings.get()) instanceof MainActivity);
    }

    @Test
    public void captchaSignInRefusesABadMobileAndAWrongCode() {
        Activity code = start(CodeLoginAct.class);
        click(code, R.id.tv_getcode);
        // An empty mobile is refused at once without any request, so no wait is needed.
        assertEquals("手机号不能为空", lastToast());
        type(code, R.id.et_mobile, "1380013");
        click(code, R.id.tv_getcode);
        // A too-short mobile is refused asynchronously; the button keeps its label, so no
        // countdown started, and no captcha was recorded.
        waitFor("refusal", () -> "手机号不正确".equals(lastToast()));
        assertEquals("获取验证码", ((TextView) code.findViewById(R.id.tv_getcode)).getText().toString());
        assertTrue(server.captchas.isEmpty());

        String captcha = sendCaptcha(code, MOBILE);
        // Picks whichever of two codes differs from the real one, so the typed code is always
        // wrong.
        type(code, R.id.et_code, captcha.equals("111111") ? "222222" : "111111");
        click(code, R.id.tv_codelogin);
        waitFor("refusal", () -> "验证码错误".equals(lastToast()));
        assertEquals("", pref("member_id"));
        // The refused sign-in must not create a member.
        assertEquals(1, server.list("members").size());

        // With the birthday removed, member 1 counts as having an incomplete profile, so a correct
        // code now leads to the profile screen instead of signing in.
        server.find("members", "id", "1").remove("member_birthday");
        type(code, R.id.et_code, sendCaptcha(code, MOBILE));
        click(code, R.id.tv_codelogin);
        waitFor("profile screen", () -> shadowOf(code).peekNextStartedActivity() != null);
        assertTrue(next(code) instanceof WsinfoActivity);
        assertEquals("", pref("member_id"));
    }

    @Test
    public void passwordsAreCheckedAndResetOnlyWithTheRightCode() {
        Activity login = start(LoginAct.class);
        type(login, R.id.et_mobile, MOBILE);
        type(login, R.id.et_password, "12345");
        click(login, R.id.tv_login);
        waitFor("refusal", () -> "手机号或密码错误".equals(lastToast()));

        Activity forget = open(login, R.id.tv_forget);
        type(forget, R.id.et_mobile, "13900139000");
        click(forget, R.id.tv_getcode);
        // Asking for a reset code for an unregistered mobile is refused before any code is sent.
        waitFor("refusal", () -> "该手机号未注册".equals(lastToast()));
        String captcha = sendCaptcha(forget, MOBILE);
        type(forget, R.id.et_code, captcha.equals("111111") ? "222222" : "111111");
        type(forget, R.id.et_password, "654321");
        click(forget, R.id.tv_sure);
        waitFor("refusal", () -> "验证码错误".equals(lastToast()));
        // A wrong code must keep the reset screen open, the stored password unchanged and the
        // member signed out.
        assertFalse(forget.isFinishing());
        assertEquals("123456", server.find("members", "id", "1").get("password").getAsString());
        assertEquals("", pref("member_id"));
    }

    private Activity loginFromMine() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_mine);
        Activity login = next(main);
        assertTrue(login instanceof LoginAct);
        return login;
    }

    /**
     * Clicks the view, then returns what next yields for from.
     */
    private static Activity open(Activity from, int id) {
        click(from, id);
        return next(from);
    }

    /** Taps the screen's get-code button for the mobile and returns the code the server printed. */
    private String sendCaptcha(Activity a, String mobile) {
        type(a, R.id.et_mobile, mobile);
        click(a, R.id.tv_getcode);
        // Waits for both the recorded code and the success toast, so the screen has handled the
        // answer before the caller types the code.
        waitFor("captcha", () -> server.captchas.containsKey(mobile) && "验证码已发送".equals(lastToast()));
        return server.captchas.get(mobile);
    }

    private static String pref(String key) {
        // Missing keys read as empty text, which is how the tests detect the signed-out state.
        return CacheUtils.getString(RuntimeEnvironment.getApplication(), key, "");
    }

    private static void clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            // Walks the whole tree depth first and clicks every TextView whose text matches, not
            // only the first one.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
        }
    }

    /** Puts an image in the device's gallery (its newest image) and grants the permissions to pick it. */
    private static void pickImage(byte[] bytes) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "head.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The inserted row's DATA column gives the file path behind the new image, and the bytes
        // are written there.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File f = new File(c.getString(0));
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), bytes);
        }
        // Granting both permissions up front keeps the screen from stopping at a permission
        // request when it picks the image.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
