// Backend stand-in, the member's own things: addresses, coupons, balance and recharge, course cards,
// collections and follows, medical records.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.util.Locale;

final class Mine {
    static final int PAGE = 10;

    static void register(Backend b) {
        b.route("users/address/", req -> addresses(b, req));
        b.route("users/address/create", req -> saveAddress(b, req, true));
        b.route("users/address/update", req -> saveAddress(b, req, false));
        b.route("users/address/delete", req -> remove(b, req, "addresses", "address_id", "地址不存在"));
        b.route("users/address/status", req -> defaultAddress(b, req));
        b.route("users/personal/coupon", req -> coupons(b, req));
        b.route("users/change/coupon", req -> exchangeCoupon(b, req));
        b.route("users/recharge/", req -> Backend.ok(after(b.list("recharges"), "recharge_id", req.get("last"))));
        b.route("users/change/recharge", req -> recharge(b, req));
        b.route("users/course/", req -> Backend.ok(b.list("courses")));
        b.route("users/personal/course", req -> courseCards(b, req));
        b.route("users/change/course", req -> exchangeCourse(b, req));
        b.route("users/course/service", req -> serviceCards(b, req));
        b.route("users/collect/", req -> collects(b, req));
        b.route("users/follow/", req -> follows(b, req, "1", "therapists", "therapist_id"));
        b.route("users/follow/doctor", req -> follows(b, req, "0", "doctors", "doctor_id"));
        b.route("users/collect/cancel", req -> cancel(b, req, "collects", null, "未收藏"));
        b.route("users/follow/cancel", req -> cancel(b, req, "follows", req.get("type"), "未关注"));
        b.route("users/medical/", req -> medicals(b, req));
        b.route("users/medical/create", req -> saveMedical(b, req, true));
        b.route("users/medical/update", req -> saveMedical(b, req, false));
        b.route("users/medical/delete", req -> remove(b, req, "medicals", "medical_id", "病历不存在"));
        registerOthers(b);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The member's records of the list, in list order. */
    static JsonArray mine(Backend b, String list, String memberId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.list(list)) {
            if (Backend.str(e.getAsJsonObject(), "member_id").equals(memberId)) out.add(e);
        }
        return out;
    }

    /** One page of the items: those after the last one whose field is "last" (the first page when empty). */
    static JsonArray after(JsonArray items, String field, String last) {
        int from = 0;
        if (!last.isEmpty()) {
            from = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (Backend.str(items.get(i).getAsJsonObject(), field).equals(last)) from = i + 1;
            }
        }
        return Backend.page(items, from, PAGE);
    }

    static JsonArray newestFirst(JsonArray items) {
        JsonArray out = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--) out.add(items.get(i));
        return out;
    }

    /** One more than the largest number in the field over the list. */
    static String nextId(Backend b, String list, String field) {
        long max = 0;
        for (JsonElement e : b.list(list)) max = Math.max(max, Long.parseLong(Backend.str(e.getAsJsonObject(), field)));
        return String.valueOf(max + 1);
    }

    static JsonObject noMember() {
        return Backend.fail("1", "请先登录");
    }

    static JsonObject own(Backend b, String list, String idField, String id, String memberId) {
        JsonObject o = b.find(list, idField, id);
        return o != null && Backend.str(o, "member_id").equals(memberId) ? o : null;
    }

    static Object remove(Backend b, Backend.Req req, String list, String idField, String missing) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        JsonObject o = own(b, list, idField, req.get("info"), Backend.str(m, "id"));
        if (o == null) return Backend.fail("1", missing);
        b.list(list).remove(o);
        return Backend.ok(null);
    }

    // ---- addresses: the default one (address_type "1") first

    static Object addresses(Backend b, Backend.Req req) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        JsonArray all = mine(b, "addresses", Backend.str(m, "id")), out = new JsonArray();
        for (JsonElement e : all) if (Backend.str(e.getAsJsonObject(), "address_type").equals("1")) out.add(e);
        for (JsonElement e : all) if (!Backend.str(e.getAsJsonObject(), "address_type").equals("1")) out.add(e);
        return Backend.ok(out);
    }

    static Object saveAddress(Backend b, Backend.Req req, boolean create) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        String memberId = Backend.str(m, "id");
        JsonObject a;
        if (create) {
            a = new JsonObject();
            a.addProperty("address_id", nextId(b, "addresses", "address_id"));
            a.addProperty("member_id", memberId);
            b.list("addresses").add(a);
        } else if ((a = own(b, "addresses", "address_id", req.get("info"), memberId)) == null) {
            return Backend.fail("1", "地址不存在");
        }
        String[][] fields = {{"name", "member_name"}, {"mobile", "member_mobile"}, {"district", "address_district"},
                {"street", "address_street"}, {"content", "address_content"}, {"latitude", "address_latitude"},
                {"longitude", "address_longitude"}, {"type", "address_type"}};
        for (String[] f : fields) {
            if (req.form.containsKey(f[0])) a.addProperty(f[1], req.get(f[0]));
            else if (create) a.add(f[1], JsonNull.INSTANCE);
        }
        if (Backend.str(a, "address_type").equals("1")) makeDefault(b, a);
        return Backend.ok(null);
    }

    static Object defaultAddress(Backend b, Backend.Req req) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        JsonObject a = own(b, "addresses", "address_id", req.get("info"), Backend.str(m, "id"));
        if (a == null) return Backend.fail("1", "地址不存在");
        makeDefault(b, a);
        return Backend.ok(null);
    }

    static void makeDefault(Backend b, JsonObject a) {
        for (JsonElement e : mine(b, "addresses", Backend.str(a, "member_id"))) {
            e.getAsJsonObject().addProperty("address_type", e == a ? "1" : "0");
        }
    }

    // ---- coupons: type 0 usable, 1 used, 2 expired unused

    static Object coupons(Backend b, Backend.Req req) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        JsonArray out = new JsonArray();
        for (JsonElement e : newestFirst(mine(b, "coupons", Backend.str(m, "id")))) {
            JsonObject c = e.getAsJsonObject();
            boolean used = Backend.str(c, "coupon_state").equals("1");
            boolean expired = Long.parseLong(Backend.str(c, "datetime_finish")) < now();
            if (req.get("type").equals(used ? "1" : expired ? "2" : "0")) out.add(c);
        }
        return Backend.ok(after(out, "coupon_id", req.get("last")));
    }

    /** Why the exchange code (a record of the list, or null) is refused, or null when it may be used. */
    static String refused(JsonObject code) {
        return code == null ? "兑换码无效" : Backend.str(code, "used_by").isEmpty() ? null : "兑换码已被使用";
    }

    static Object exchangeCoupon(Backend b, Backend.Req req) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        JsonObject code = b.find("coupon_codes", "code", req.get("code").trim()), coupon = new JsonObject();
        if (refused(code) != null) return Backend.fail("1", refused(code));
        String id = nextId(b, "coupons", "coupon_id");
        coupon.addProperty("coupon_id", id);
        coupon.addProperty("receive_id", id);
        coupon.addProperty("member_id", Backend.str(m, "id"));
        for (String f : new String[]{"coupon_name", "coupon_money", "coupon_slogan"}) coupon.add(f, code.get(f));
        coupon.addProperty("coupon_state", "0");
        coupon.addProperty("datetime_start", String.valueOf(now()));
        coupon.addProperty("datetime_finish", String.valueOf(now() + 86400L * code.get("coupon_days").getAsLong()));
        b.list("coupons").add(coupon);
        code.addProperty("used_by", Backend.str(m, "id"));
        return Backend.ok(null);
    }

    // ---- balance

    static Object recharge(Backend b, Backend.Req req) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        JsonObject code = b.find("recharge_codes", "code", req.get("code").trim());
        if (refused(code) != null) return Backend.fail("1", refused(code));
        double balance = Double.parseDouble(Backend.str(m, "member_finance")) + code.get("money").getAsDouble();
        m.addProperty("member_finance", String.format(Locale.US, "%.2f", balance));
        code.addProperty("used_by", Backend.str(m, "id"));
        return Backend.ok(null);
    }

    // ---- course cards: {receive_id, member_id, course_id, amount_usable, datetime_start, datetime_finish}

    static JsonObject card(Backend b, JsonObject card) {
        JsonObject out = card.deepCopy();
        JsonObject course = b.find("courses", "course_id", Backend.str(card, "course_id"));
        out.addProperty("course_name", course == null ? "" : Backend.str(course, "course_name"));
        return out;
    }

    static Object courseCards(Backend b, Backend.Req req) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        JsonArray out = new JsonArray();
        for (JsonElement e : mine(b, "course_cards", Backend.str(m, "id"))) out.add(card(b, e.getAsJsonObject()));
        return Backend.ok(after(out, "course_id", req.get("last")));
    }

    static Object exchangeCourse(Backend b, Backend.Req req) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        JsonObject code = b.find("course_codes", "code", req.get("code").trim());
        if (refused(code) != null) return Backend.fail("1", refused(code));
        JsonObject course = b.find("courses", "course_id", Backend.str(code, "course_id"));
        if (course == null) return Backend.fail("1", "疗程不存在");
        JsonObject card = new JsonObject();
        card.addProperty("receive_id", nextId(b, "course_cards", "receive_id"));
        card.addProperty("member_id", Backend.str(m, "id"));
        card.addProperty("course_id", Backend.str(course, "course_id"));
        card.addProperty("amount_usable", Backend.str(course, "course_amount"));
        card.addProperty("datetime_start", String.valueOf(now()));
        card.addProperty("datetime_finish", String.valueOf(now() + 86400L * course.get("course_days").getAsLong()));
        b.list("course_cards").add(card);
        code.addProperty("used_by", Backend.str(m, "id"));
        return Backend.ok(null);
    }

    /** The member's cards with uses left, not expired, whose course covers the service "info". */
    static Object serviceCards(Backend b, Backend.Req req) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        JsonArray out = new JsonArray();
        for (JsonElement e : mine(b, "course_cards", Backend.str(m, "id"))) {
            JsonObject card = e.getAsJsonObject();
            JsonObject course = b.find("courses", "course_id", Backend.str(card, "course_id"));
            if (course != null && course.getAsJsonArray("service_ids").contains(new JsonPrimitive(req.get("info")))
                    && card.get("amount_usable").getAsInt() > 0 && card.get("datetime_finish").getAsLong() > now()) {
                out.add(card(b, card));
            }
        }
        return Backend.ok(out);
    }

    // ---- collections (projects, by service_id) and follows (type "0" doctors, "1" therapists)

    static int count(Backend b, String list, String type, String target) {
        int n = 0;
        for (JsonElement e : b.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (Backend.str(o, "target_id").equals(target) && (type == null || Backend.str(o, "type").equals(type))) n++;
        }
        return n;
    }

    static Object collects(Backend b, Backend.Req req) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        JsonArray out = new JsonArray();
        for (JsonElement e : newestFirst(mine(b, "collects", Backend.str(m, "id")))) {
            JsonObject c = e.getAsJsonObject(), p = b.find("projects", "service_id", Backend.str(c, "target_id"));
            if (p == null) continue;
            JsonObject row = p.deepCopy();
            row.addProperty("collect_id", Backend.str(c, "id"));
            row.addProperty("amount_follow", String.valueOf(count(b, "collects", null, Backend.str(c, "target_id"))));
            out.add(row);
        }
        return Backend.ok(after(out, "collect_id", req.get("last")));
    }

    static Object follows(Backend b, Backend.Req req, String type, String list, String idField) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        JsonArray out = new JsonArray();
        for (JsonElement e : newestFirst(mine(b, "follows", Backend.str(m, "id")))) {
            JsonObject f = e.getAsJsonObject(), t = b.find(list, idField, Backend.str(f, "target_id"));
            if (t == null || !Backend.str(f, "type").equals(type)) continue;
            JsonObject row = t.deepCopy();
            row.addProperty("follow_id", Backend.str(f, "id"));
            row.addProperty("amount_follow", String.valueOf(count(b, "follows", type, Backend.str(f, "target_id"))));
            out.add(row);
        }
        return Backend.ok(after(out, "follow_id", req.get("last")));
    }

    static Object cancel(Backend b, Backend.Req req, String list, String type, String missing) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        for (JsonElement e : mine(b, list, Backend.str(m, "id"))) {
            JsonObject o = e.getAsJsonObject();
            if (Backend.str(o, "target_id").equals(req.get("info")) && (type == null || Backend.str(o, "type").equals(type))) {
                b.list(list).remove(o);
                return Backend.ok(null);
            }
        }
        return Backend.fail("1", missing);
    }

    // ---- medical records

    static Object medicals(Backend b, Backend.Req req) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        return Backend.ok(newestFirst(mine(b, "medicals", Backend.str(m, "id"))));
    }

    static Object saveMedical(Backend b, Backend.Req req, boolean create) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        JsonObject r;
        if (create) {
            r = new JsonObject();
            r.addProperty("medical_id", nextId(b, "medicals", "medical_id"));
            r.addProperty("member_id", Backend.str(m, "id"));
            b.list("medicals").add(r);
        } else if ((r = own(b, "medicals", "medical_id", req.get("info"), Backend.str(m, "id"))) == null) {
            return Backend.fail("1", "病历不存在");
        }
        String[][] fields = {{"date", "visiting_date"}, {"image", "medical_image"}, {"doctor", "attending_doctor"},
                {"result", "diagnosis_result"}, {"hospital", "visiting_hospital"}, {"describe", "disease_describe"}};
        for (String[] f : fields) {
            if (req.form.containsKey(f[0]) || create) r.addProperty(f[1], req.get(f[0]));
        }
        return Backend.ok(null);
    }

    // ---- minimal stand-ins for other areas' endpoints that these jobs pass through (personal&z=detail and
    // upload/image: Account; project&z=detail: Catalog); the lead keeps one of each when merging.

    static void registerOthers(Backend b) {
        b.route("users/personal/detail", req -> {
            JsonObject m = b.member(req);
            if (m == null) return Backend.fail("1", "用户不存在");
            JsonObject out = m.deepCopy();
            out.remove("password");
            return Backend.ok(out);
        });
        b.route("upload/image", req -> {
            File f = req.files.get("file");
            if (f == null) return Backend.fail("1", "请选择图片");
            JsonObject out = new JsonObject();
            out.addProperty("file", "upload/" + f.getName());
            return Backend.ok(out);
        });
        b.route("users/project/detail", req -> {
            JsonObject p = b.find("projects", "service_id", req.get("info"));
            if (p == null) return Backend.fail("1", "项目不存在");
            JsonObject out = p.deepCopy();
            boolean collected = false;
            for (JsonElement e : mine(b, "collects", req.get("user"))) {
                collected |= Backend.str(e.getAsJsonObject(), "target_id").equals(req.get("info"));
            }
            out.addProperty("collect_state", collected ? "1" : "0");
            out.addProperty("amount_follow", String.valueOf(count(b, "collects", null, req.get("info"))));
            return Backend.ok(out);
        });
    }
}
