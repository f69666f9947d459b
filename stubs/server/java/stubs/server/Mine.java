// Backend stand-in, the member's own things: addresses, coupons, balance and recharge, course cards,
// collections and follows, medical records.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

final class Mine {

    static void register(Backend b) {
        b.route("users/address/", req -> addresses(b, req));
        b.route("users/address/create", req -> saveAddress(b, req, true));
        b.route("users/address/update", req -> saveAddress(b, req, false));
        b.route("users/address/delete", req -> remove(b, req, "addresses", "address_id", "地址不存在"));
        b.route("users/address/status", req -> defaultAddress(b, req));
        b.route("users/personal/coupon", req -> coupons(b, req));
        b.route("users/change/coupon", req -> exchangeCoupon(b, req));
        b.route("users/recharge/", req -> Backend.ok(Backend.after(b.list("recharges"), "recharge_id", req.get("last"))));
        b.route("users/change/recharge", req -> recharge(b, req));
        b.route("users/course/", req -> Backend.ok(b.list("courses")));
        b.route("users/personal/course", req -> courseCards(b, req));
        b.route("users/change/course", req -> exchangeCourse(b, req));
        b.route("users/course/service", req -> serviceCards(b, req));
        b.route("users/collect/", req -> collects(b, req));
        b.route("users/follow/", req -> follows(b, req, "therapists", "therapist_id"));
        b.route("users/follow/doctor", req -> follows(b, req, "doctors", "doctor_id"));
        b.route("users/medical/", req -> medicals(b, req));
        b.route("users/medical/create", req -> saveMedical(b, req, true));
        b.route("users/medical/update", req -> saveMedical(b, req, false));
        b.route("users/medical/delete", req -> remove(b, req, "medicals", "medical_id", "病历不存在"));
    }

    /** The member's records of the list, newest (largest id) first. */
    static List<JsonObject> mine(Backend b, String list, String memberId, String idField) {
        return Backend.newestFirst(b.where(list, "member_id", memberId), idField);
    }

    static JsonObject noMember() {
        return Backend.fail("1", "请先登录");
    }

    static Object remove(Backend b, Backend.Req req, String list, String idField, String missing) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        JsonObject o = b.owned(list, idField, req.get("info"), Backend.str(m, "id"));
        if (o == null) return Backend.fail("1", missing);
        b.list(list).remove(o);
        return Backend.ok(null);
    }

    // ---- addresses: the default one (address_type "1") first

    static Object addresses(Backend b, Backend.Req req) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        List<JsonObject> all = b.where("addresses", "member_id", Backend.str(m, "id"));
        JsonArray out = new JsonArray();
        for (JsonObject a : all) if (Backend.str(a, "address_type").equals("1")) out.add(a);
        for (JsonObject a : all) if (!Backend.str(a, "address_type").equals("1")) out.add(a);
        return Backend.ok(out);
    }

    static Object saveAddress(Backend b, Backend.Req req, boolean create) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        String memberId = Backend.str(m, "id");
        JsonObject a;
        if (create) {
            a = new JsonObject();
            a.addProperty("address_id", b.nextId("addresses", "address_id"));
            a.addProperty("member_id", memberId);
            b.list("addresses").add(a);
        } else if ((a = b.owned("addresses", "address_id", req.get("info"), memberId)) == null) {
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
        JsonObject a = b.owned("addresses", "address_id", req.get("info"), Backend.str(m, "id"));
        if (a == null) return Backend.fail("1", "地址不存在");
        makeDefault(b, a);
        return Backend.ok(null);
    }

    static void makeDefault(Backend b, JsonObject a) {
        for (JsonObject o : b.where("addresses", "member_id", Backend.str(a, "member_id"))) o.addProperty("address_type", o == a ? "1" : "0");
    }

    // ---- coupons: type 0 usable, 1 used, 2 expired unused; coupon_type 0 general, 2 therapy only

    static Object coupons(Backend b, Backend.Req req) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        JsonArray out = new JsonArray();
        for (JsonObject c : mine(b, "coupons", Backend.str(m, "id"), "coupon_id")) {
            boolean used = Backend.str(c, "coupon_state").equals("1");
            boolean expired = Backend.toLong(Backend.str(c, "datetime_finish")) < Backend.now();
            if (req.get("type").equals(used ? "1" : expired ? "2" : "0")) out.add(c);
        }
        return Backend.ok(Backend.after(out, "coupon_id", req.get("last")));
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
        String id = b.nextId("coupons", "coupon_id");
        coupon.addProperty("coupon_id", id);
        coupon.addProperty("receive_id", id);
        coupon.addProperty("member_id", Backend.str(m, "id"));
        for (String f : new String[]{"coupon_name", "coupon_money", "coupon_slogan", "coupon_type"}) coupon.add(f, code.get(f));
        coupon.addProperty("coupon_state", "0");
        coupon.addProperty("datetime_start", String.valueOf(Backend.now()));
        coupon.addProperty("datetime_finish", String.valueOf(Backend.now() + 86400L * code.get("coupon_days").getAsLong()));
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
        m.addProperty("member_finance", Backend.money(Backend.num(m, "member_finance") + Backend.num(code, "money")));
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
        for (JsonObject c : b.where("course_cards", "member_id", Backend.str(m, "id"))) out.add(card(b, c));
        return Backend.ok(Backend.after(out, "course_id", req.get("last")));
    }

    static Object exchangeCourse(Backend b, Backend.Req req) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        JsonObject code = b.find("course_codes", "code", req.get("code").trim());
        if (refused(code) != null) return Backend.fail("1", refused(code));
        JsonObject course = b.find("courses", "course_id", Backend.str(code, "course_id"));
        if (course == null) return Backend.fail("1", "疗程不存在");
        newCard(b, m, course);
        code.addProperty("used_by", Backend.str(m, "id"));
        return Backend.ok(null);
    }

    /** A new card of the course for the member (exchanged or bought), with all its uses. */
    static void newCard(Backend b, JsonObject m, JsonObject course) {
        JsonObject card = new JsonObject();
        card.addProperty("receive_id", b.nextId("course_cards", "receive_id"));
        card.addProperty("member_id", Backend.str(m, "id"));
        card.addProperty("course_id", Backend.str(course, "course_id"));
        card.addProperty("amount_usable", Backend.str(course, "course_amount"));
        card.addProperty("datetime_start", String.valueOf(Backend.now()));
        card.addProperty("datetime_finish", String.valueOf(Backend.now() + 86400L * Backend.toLong(Backend.str(course, "course_days"))));
        b.list("course_cards").add(card);
    }

    /** Whether the card has uses left, is not expired and its course covers the service. */
    static boolean covers(Backend b, JsonObject card, String service) {
        JsonObject course = b.find("courses", "course_id", Backend.str(card, "course_id"));
        return course != null && course.getAsJsonArray("service_ids").contains(new JsonPrimitive(service))
                && Backend.num(card, "amount_usable") >= 1 && Backend.toLong(Backend.str(card, "datetime_finish")) > Backend.now();
    }

    /** The member's cards with uses left, not expired, whose course covers the service "info". */
    static Object serviceCards(Backend b, Backend.Req req) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        JsonArray out = new JsonArray();
        for (JsonObject card : b.where("course_cards", "member_id", Backend.str(m, "id"))) {
            if (covers(b, card, req.get("info"))) out.add(card(b, card));
        }
        return Backend.ok(out);
    }

    // ---- collections (Catalog's collects, of projects by service_id) and follows (of therapists or doctors)

    static Object collects(Backend b, Backend.Req req) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        JsonArray out = new JsonArray();
        for (JsonObject c : mine(b, "collects", Backend.str(m, "id"), "collect_id")) {
            JsonObject p = b.find("projects", "service_id", Backend.str(c, "service_id"));
            if (p == null) continue;
            JsonObject row = Catalog.project(b, p, Backend.str(m, "id"));
            row.addProperty("collect_id", Backend.str(c, "collect_id"));
            row.addProperty("datetime_created", Backend.str(c, "datetime_created"));
            out.add(row);
        }
        return Backend.ok(Backend.after(out, "collect_id", req.get("last")));
    }

    static Object follows(Backend b, Backend.Req req, String list, String idField) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        JsonArray out = new JsonArray();
        for (JsonObject f : mine(b, "follows", Backend.str(m, "id"), "follow_id")) {
            JsonObject t = b.find(list, idField, Backend.str(f, idField));
            if (t == null) continue;
            JsonObject row = list.equals("doctors") ? Catalog.doctor(b, t, Backend.str(m, "id")) : Catalog.therapist(b, t, Backend.str(m, "id"));
            row.addProperty("follow_id", Backend.str(f, "follow_id"));
            out.add(row);
        }
        return Backend.ok(Backend.after(out, "follow_id", req.get("last")));
    }

    // ---- medical records

    static Object medicals(Backend b, Backend.Req req) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        return Backend.ok(mine(b, "medicals", Backend.str(m, "id"), "medical_id"));
    }

    static Object saveMedical(Backend b, Backend.Req req, boolean create) {
        JsonObject m = b.member(req);
        if (m == null) return noMember();
        JsonObject r;
        if (create) {
            r = new JsonObject();
            r.addProperty("medical_id", b.nextId("medicals", "medical_id"));
            r.addProperty("member_id", Backend.str(m, "id"));
            b.list("medicals").add(r);
        } else if ((r = b.owned("medicals", "medical_id", req.get("info"), Backend.str(m, "id"))) == null) {
            return Backend.fail("1", "病历不存在");
        }
        String[][] fields = {{"date", "visiting_date"}, {"image", "medical_image"}, {"doctor", "attending_doctor"},
                {"result", "diagnosis_result"}, {"hospital", "visiting_hospital"}, {"describe", "disease_describe"}};
        for (String[] f : fields) {
            if (req.form.containsKey(f[0]) || create) r.addProperty(f[1], req.get(f[0]));
        }
        return Backend.ok(null);
    }
}
