// Stand-in for the backend's account endpoints: captchas (printed on the console in place of the SMS
// gateway), sign-in by captcha or password, password reset, IM token, the member's profile and image upload.
package stubs.server;

import com.google.gson.JsonObject;

import java.io.File;
import java.security.SecureRandom;
import java.util.UUID;

final class Account {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend b) {
        b.route("captcha/login", req -> sendCaptcha(b, req.get("mobile"), false));
        b.route("captcha/forget", req -> sendCaptcha(b, req.get("mobile"), true));
        b.route("login/captcha", req -> {
            String mobile = req.get("mobile");
            if (!takeCaptcha(b, mobile, req.get("captcha"))) return Backend.fail("1", "验证码错误");
            JsonObject m = b.find("members", "member_mobile", mobile);
            if (m == null) m = newMember(b, mobile);
            return signedIn(m);
        });
        b.route("login/password", req -> {
            JsonObject m = b.find("members", "member_mobile", req.get("mobile"));
            if (m == null || req.get("password").isEmpty() || !req.get("password").equals(Backend.str(m, "password"))) {
                return Backend.fail("1", "手机号或密码错误");
            }
            return signedIn(m);
        });
        b.route("login/forget", req -> {
            String mobile = req.get("mobile");
            JsonObject m = b.find("members", "member_mobile", mobile);
            if (m == null) return Backend.fail("1", "该手机号未注册");
            if (req.get("password").isEmpty()) return Backend.fail("1", "新密码不能为空");
            if (!takeCaptcha(b, mobile, req.get("captcha"))) return Backend.fail("1", "验证码错误");
            m.addProperty("password", req.get("password"));
            return Backend.ok(null);
        });
        b.route("login/get_token", req -> {
            String info = req.get("info");
            if (!info.startsWith("user") || b.find("members", "id", info.substring(4)) == null) {
                return Backend.fail("1", "用户不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", UUID.randomUUID().toString().replace("-", "") + ":" + info);
            return Backend.answer("200", "成功", data);
        });
        b.route("users/personal/detail", req -> {
            JsonObject m = b.member(req);
            if (m == null) return Backend.fail("1", "用户不存在");
            JsonObject data = m.deepCopy();
            data.remove("password");
            return Backend.ok(data);
        });
        b.route("users/personal/update", req -> {
            JsonObject m = b.member(req);
            if (m == null) return Backend.fail("1", "用户不存在");
            String[][] fields = {{"nick", "member_nick"}, {"gender", "member_gender"}, {"birthday", "member_birthday"},
                    {"portrait", "member_portrait"}, {"allergic", "allergic_history"}, {"medical", "medical_history"},
                    {"habits", "habits_customs"}};
            for (String[] f : fields) {
                if (req.form.containsKey(f[0])) m.addProperty(f[1], req.form.get(f[0]));
            }
            return Backend.ok(null);
        });
        b.route("upload/image", req -> {
            File f = req.files.get("file");
            if (f == null || f.length() == 0) return Backend.fail("1", "请选择图片");
            JsonObject data = new JsonObject();
            data.addProperty("file", "upload/" + f.getName());
            return Backend.ok(data);
        });
    }

    private static Object sendCaptcha(Backend b, String mobile, boolean memberOnly) {
        if (mobile.isEmpty()) return Backend.fail("1", "手机号不能为空");
        if (!mobile.matches("1\\d{10}")) return Backend.fail("1", "手机号不正确");
        if (memberOnly && b.find("members", "member_mobile", mobile) == null) return Backend.fail("1", "该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        b.captchas.put(mobile, code);
        System.out.println("captcha for " + mobile + ": " + code);
        return Backend.ok(null);
    }

    /** True when the captcha is the one last sent to the mobile; it is then used up. */
    private static boolean takeCaptcha(Backend b, String mobile, String captcha) {
        if (captcha.isEmpty() || !captcha.equals(b.captchas.get(mobile))) return false;
        b.captchas.remove(mobile);
        return true;
    }

    private static JsonObject newMember(Backend b, String mobile) {
        JsonObject m = new JsonObject();
        m.addProperty("id", b.nextId("members", "id"));
        m.addProperty("member_mobile", mobile);
        for (String f : new String[]{"password", "member_nick", "member_gender", "member_birthday", "member_portrait", "name",
                "habits_customs", "allergic_history", "medical_history"}) {
            m.addProperty(f, "");
        }
        m.addProperty("member_finance", "0.00");
        m.addProperty("member_score", "0");
        m.addProperty("consume_money", "0.00");
        m.addProperty("consume_amount", "0");
        m.addProperty("datetime_created", String.valueOf(Backend.now()));
        b.list("members").add(m);
        return m;
    }

    private static JsonObject signedIn(JsonObject m) {
        JsonObject data = new JsonObject();
        data.addProperty("member_id", Backend.str(m, "id"));
        return Backend.ok(data);
    }
}
