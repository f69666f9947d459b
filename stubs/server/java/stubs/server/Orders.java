// Stand-in for the backend's booking, order and payment endpoints: therapists' free times, orders for
// therapy, consultations and visits, coupons usable on them, paying from the balance (WeChat Pay and Alipay
// only answer a prepay: the order stays unpaid), order lists, status changes, refunds and evaluations.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubs.server.Backend.answer;
import static stubs.server.Backend.fail;
import static stubs.server.Backend.money;
import static stubs.server.Backend.now;
import static stubs.server.Backend.num;
import static stubs.server.Backend.ok;
import static stubs.server.Backend.str;
import static stubs.server.Backend.toLong;

final class Orders {
    /** Seconds an order may wait for payment. */
    static final long PAY_SECONDS = 1800;
    /** orders_type: therapy, consultation, visit; orders_state each takes when paid. */
    static final String THERAPY = "0", CONSULT = "1", VISIT = "2";
    private static final String[] PAID_STATE = {"1", "3", "2"};

    static void register(Backend b) {
        b.route("users/therapist/calendar", req -> calendar(b, req));
        b.route("users/therapist/bespeak", req -> bespeak(b, req));
        b.route("users/coupon/service", req -> b.member(req) == null ? fail("2", "用户不存在")
                : ok(coupons(b, b.member(req), req.get("type"))));
        b.route("users/trade/service", req -> service(b, req));
        b.route("users/trade/consult", req -> consult(b, req));
        b.route("users/trade/visiting", req -> visiting(b, req));
        b.route("payment/balance", req -> balance(b, req));
        b.route("payment/wechat", req -> prepay(b, req, true));
        b.route("payment/alipay", req -> prepay(b, req, false));
        b.route("users/orders/", req -> list(b, req));
        b.route("users/orders/countdown", req -> {
            JsonObject o = order(b, req);
            if (o == null) return fail("2", "订单不存在");
            JsonObject d = new JsonObject();
            d.addProperty("second", String.valueOf(Long.parseLong(str(o, "datetime_created")) + PAY_SECONDS - now()));
            return ok(d);
        });
        b.route("users/orders/project", req -> {
            JsonObject o = order(b, req);
            return o == null ? fail("2", "订单不存在") : ok(o);
        });
        b.route("users/orders/check", req -> check(b, req));
        b.route("users/orders/status", req -> status(b, req));
        b.route("users/orders/delete", req -> delete(b, order(b, req)));
        b.route("users/discuss/create", req -> discuss(b, req));
    }

    static boolean in(String v, String... values) {
        return Arrays.asList(values).contains(v);
    }

    /** The posted order ("info") if it belongs to the posted member, or to anyone when none is posted. */
    static JsonObject order(Backend b, Backend.Req req) {
        String user = req.get("user");
        return user.isEmpty() ? b.find("orders", "orders_id", req.get("info")) : b.owned("orders", "orders_id", req.get("info"), user);
    }

    /** The posted order, or else the member's placed medicine order (Messages' recipels) of that id. */
    static JsonObject payable(Backend b, Backend.Req req) {
        JsonObject o = order(b, req), r = b.owned("recipels", "orders_id", req.get("info"), req.get("user"));
        return o != null || r == null || str(r, "orders_no").isEmpty() ? o : r;
    }

    /** A medicine order (a recipel): it has no orders_type and no time limit to pay. */
    static boolean medicine(JsonObject o) {
        return !o.has("orders_type");
    }

    static boolean expired(JsonObject o) {
        return !medicine(o) && "0".equals(str(o, "payment_state")) && toLong(str(o, "datetime_created")) + PAY_SECONDS < now();
    }

    /** Whether the order holds its time: not cancelled, and paid or still within the time to pay. */
    static boolean holds(JsonObject o) {
        return !"5".equals(str(o, "orders_state")) && !expired(o);
    }

    static List<JsonObject> live(Backend b, String field, String id, long from, long to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.where("orders", field, id)) {
            long at = toLong(str(o, "member_leisure"));
            if (at >= from && at < to && holds(o)) out.add(o);
        }
        return out;
    }

    /** The therapist's rest times ("HH:mm") on a week day (1 = Monday ... 7 = Sunday). */
    static JsonArray recess(JsonObject therapist, String week) {
        JsonObject all = therapist.has("period_recess") ? therapist.getAsJsonObject("period_recess") : new JsonObject();
        return all.has(week) ? all.getAsJsonArray(week) : new JsonArray();
    }

    static Object calendar(Backend b, Backend.Req req) {
        JsonObject t = b.find("therapists", "therapist_id", req.get("info"));
        long day = toLong(req.get("date"));
        if (t == null || day < 0) return fail("2", "技师不存在");
        JsonArray booked = new JsonArray();
        for (JsonObject o : live(b, "therapist_id", req.get("info"), day, day + 86400)) booked.add(str(o, "member_leisure"));
        JsonObject d = new JsonObject();
        d.add("bespeak_time", booked);
        d.add("period_recess", recess(t, req.get("week")));
        return ok(d);
    }

    /** Whether the therapist's therapist_service holds the service id. */
    static boolean serves(JsonObject therapist, String service) {
        return therapist.has("therapist_service") && therapist.getAsJsonArray("therapist_service").contains(new JsonPrimitive(service));
    }

    /** Therapists neither booked nor resting at the posted time; serving the posted service and project when given; PAGE after "last". */
    static Object bespeak(Backend b, Backend.Req req) {
        long at = toLong(req.get("date"));
        if (at < 0) return fail("2", "请先选择预约时间");
        JsonObject project = b.find("projects", "project_id", req.get("project"));
        ZonedDateTime z = Instant.ofEpochSecond(at).atZone(ZoneId.systemDefault());
        String hhmm = String.format("%02d:%02d", z.getHour(), z.getMinute());
        JsonArray out = new JsonArray();
        for (JsonElement e : b.list("therapists")) {
            JsonObject t = e.getAsJsonObject();
            String id = str(t, "therapist_id");
            if ((req.get("service").isEmpty() || serves(t, req.get("service")))
                    && (project == null || serves(t, str(project, "service_id")))
                    && live(b, "therapist_id", id, at, at + 1).isEmpty()
                    && !recess(t, String.valueOf(z.getDayOfWeek().getValue())).contains(new JsonPrimitive(hhmm))) out.add(t);
        }
        return ok(Backend.after(out, "therapist_id", req.get("last")));
    }

    /** The member's unused coupons (Mine's) still valid now; therapy-only ones (coupon_type 2) for type "2" only. */
    static JsonArray coupons(Backend b, JsonObject m, String type) {
        JsonArray out = new JsonArray();
        for (JsonObject c : b.where("coupons", "member_id", str(m, "id"))) {
            if ("0".equals(str(c, "coupon_state")) && toLong(str(c, "datetime_start")) <= now() && now() < toLong(str(c, "datetime_finish"))
                    && (!str(c, "coupon_type").equals("2") || type.equals("2"))) out.add(c);
        }
        return out;
    }

    /** A new unpaid order of the member, in the orders list. */
    static JsonObject newOrder(Backend b, JsonObject m, String type) {
        JsonObject o = new JsonObject();
        String id = b.nextId("orders", "orders_id");
        o.addProperty("orders_id", id);
        o.addProperty("orders_no", String.format("%d%06d", now(), Long.parseLong(id)));
        o.addProperty("orders_type", type);
        o.addProperty("member_id", str(m, "id"));
        for (String f : new String[]{"orders_state", "payment_state", "refund_state", "discuss_state", "check_state", "orders_answer",
                "symptom_state", "orders_course"}) o.addProperty(f, "0");
        o.addProperty("money_coupon", "0.00");
        o.addProperty("money_balance", "0.00");
        for (String f : new String[]{"payment_time", "datetime_cancel", "datetime_finish", "receive_course", "receive_coupon"}) o.addProperty(f, "");
        o.addProperty("datetime_created", String.valueOf(now()));
        b.list("orders").add(o);
        return o;
    }

    static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String f : fields) to.addProperty(f, str(from, f));
    }

    /** Takes the posted coupon off the order's money; null when the coupon can't be used. */
    static Double coupon(Backend b, JsonObject m, JsonObject o, String receive, String type, double due) {
        if (receive.isEmpty()) return due;
        for (JsonElement e : coupons(b, m, type)) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "receive_id").equals(receive)) {
                double off = Math.min(due, num(c, "coupon_money"));
                c.addProperty("coupon_state", "1");
                o.addProperty("receive_coupon", receive);
                o.addProperty("money_coupon", money(off));
                return due - off;
            }
        }
        return null;
    }

    /** Records what is due; an order with nothing to pay is paid at once and answers "1". */
    static Object placed(JsonObject o, double due) {
        o.addProperty("orders_money", money(due));
        if (due > 0.001) return ok(str(o, "orders_id"));
        paid(o);
        return answer("1", "支付成功", str(o, "orders_id"));
    }

    static void paid(JsonObject o) {
        o.addProperty("payment_state", "1");
        o.addProperty("payment_time", String.valueOf(now()));
        o.addProperty("orders_state", medicine(o) ? "1" : PAID_STATE[Integer.parseInt(str(o, "orders_type"))]);
    }

    /** Gives back what the paid order took from the member's balance. */
    static void refund(Backend b, JsonObject o) {
        if (!"1".equals(str(o, "payment_state"))) return;
        JsonObject m = b.find("members", "id", str(o, "member_id"));
        m.addProperty("member_finance", money(num(m, "member_finance") + num(o, "money_balance")));
        o.addProperty("refund_state", "1");
    }

    static JsonObject option(JsonObject p, String id, String name, String image, String price, String amount, String type) {
        JsonObject op = new JsonObject();
        op.addProperty("option_id", str(p, id));
        op.addProperty("option_name", str(p, name));
        op.addProperty("option_image", str(p, image));
        op.addProperty("option_price", str(p, price));
        op.addProperty("option_attach", str(p, "project_minute"));
        op.addProperty("option_amount", amount);
        op.addProperty("option_type", type);
        return op;
    }

    static Object service(Backend b, Backend.Req req) {
        JsonObject m = b.member(req);
        JsonObject p = b.find("projects", "service_id", req.get("info"));
        JsonObject t = b.find("therapists", "therapist_id", req.get("doctor"));
        long at = toLong(req.get("leisure"));
        int amount = req.getInt("amount", 1);
        if (m == null) return fail("2", "用户不存在");
        if (p == null || amount < 1) return fail("2", "项目不存在");
        if (t == null) return fail("2", "请选择技师");
        if (!serves(t, str(p, "service_id"))) return fail("2", "该技师不提供此项目");
        if (at <= now()) return fail("2", "请选择服务时间");
        if (req.get("name").isEmpty() || req.get("mobile").isEmpty()) return fail("2", "请填写预约人姓名");
        if (req.get("address").isEmpty()) return fail("2", "请填写服务地址");
        if (!live(b, "therapist_id", str(t, "therapist_id"), at, at + 1).isEmpty()) return fail("2", "该技师此时间已被预约");
        JsonArray options = new JsonArray();
        options.add(option(p, "service_id", "project_name", "project_image", "price_sales", String.valueOf(amount), "0"));
        JsonArray chosen = req.get("package").trim().isEmpty() ? new JsonArray() : JsonParser.parseString(req.get("package")).getAsJsonArray();
        JsonArray packs = Catalog.project(b, p, "").getAsJsonArray("project_package");
        double extra = 0;
        for (JsonElement id : chosen) {
            JsonObject pack = null;
            for (JsonElement e : packs) if (str(e.getAsJsonObject(), "service_id").equals(id.getAsString())) pack = e.getAsJsonObject();
            if (pack == null) return fail("2", "套餐不存在");
            options.add(option(pack, "service_id", "project_name", "project_thumb", "package_price", "1", "1"));
            extra += num(pack, "package_price");
        }
        JsonObject card = b.owned("course_cards", "receive_id", req.get("course"), str(m, "id"));
        if (!req.get("course").isEmpty() && (card == null || !Mine.covers(b, card, str(p, "service_id")))) return fail("2", "疗程卡不可用");
        JsonObject o = newOrder(b, m, THERAPY);
        double due = num(p, "price_sales") * (card == null ? amount : amount - 1);
        Double left = coupon(b, m, o, req.get("coupon"), "2", due);
        if (left == null) {
            b.list("orders").remove(o);
            return fail("2", "优惠券不可用");
        }
        if (card != null) {
            card.addProperty("amount_usable", String.valueOf((int) num(card, "amount_usable") - 1));
            o.addProperty("orders_course", "1");
            o.addProperty("receive_course", str(card, "receive_id"));
        }
        copy(t, o, "therapist_id", "therapist_name", "therapist_image", "therapist_type", "title_name");
        o.add("orders_options", options);
        copy(options.get(0).getAsJsonObject(), o, "option_name", "option_image", "option_price", "option_amount");
        o.addProperty("member_leisure", String.valueOf(at));
        o.addProperty("member_name", req.get("name"));
        o.addProperty("member_mobile", req.get("mobile"));
        o.addProperty("member_address", req.get("address"));
        o.addProperty("orders_remark", req.get("remark"));
        return placed(o, left + extra);
    }

    static JsonObject doctorOrder(Backend b, JsonObject m, JsonObject d, String type, String name, String price) {
        JsonObject o = newOrder(b, m, type);
        copy(d, o, "doctor_id", "doctor_name", "doctor_image", "title_name", "hospital_address");
        o.addProperty("option_name", name);
        o.addProperty("option_price", str(d, price));
        o.addProperty("option_amount", "1");
        return o;
    }

    static Object consult(Backend b, Backend.Req req) {
        JsonObject m = b.member(req);
        JsonObject d = b.find("doctors", "doctor_id", req.get("doctor"));
        if (m == null || d == null) return fail("2", m == null ? "用户不存在" : "医生不存在");
        for (JsonElement e : b.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "member_id").equals(str(m, "id")) && str(o, "orders_type").equals(CONSULT) && str(o, "doctor_id").equals(str(d, "doctor_id"))
                    && "1".equals(str(o, "payment_state")) && in(str(o, "orders_state"), "1", "2", "3")) return answer("1", "您已购买该医生的咨询", str(o, "orders_id"));
        }
        JsonObject o = doctorOrder(b, m, d, CONSULT, "图文咨询", "money_consult");
        Double left = coupon(b, m, o, req.get("coupon"), "0", num(d, "money_consult"));
        if (left == null) {
            b.list("orders").remove(o);
            return fail("2", "优惠券不可用");
        }
        return placed(o, left);
    }

    static Object visiting(Backend b, Backend.Req req) {
        JsonObject m = b.member(req);
        JsonObject d = b.find("doctors", "doctor_id", req.get("doctor"));
        long at = toLong(req.get("leisure"));
        if (m == null || d == null) return fail("2", m == null ? "用户不存在" : "医生不存在");
        if (at <= now()) return fail("2", "请选择预约时间");
        if (req.get("name").isEmpty() || req.get("mobile").isEmpty()) return fail("2", "请填写用户信息");
        if (!live(b, "doctor_id", str(d, "doctor_id"), at, at + 1).isEmpty()) return fail("2", "该时间已被预约");
        JsonObject o = doctorOrder(b, m, d, VISIT, "预约到店", "money_regist");
        o.addProperty("member_leisure", String.valueOf(at));
        o.addProperty("member_name", req.get("name"));
        o.addProperty("member_mobile", req.get("mobile"));
        return placed(o, num(d, "money_regist"));
    }

    /** The answer refusing to pay the order, or null when it may be paid. */
    static JsonObject refused(Backend b, Backend.Req req, JsonObject o) {
        if (b.member(req) == null) return fail("2", "用户不存在");
        if (o == null) return fail("2", "订单不存在");
        if ("1".equals(str(o, "payment_state"))) return answer("1", "订单已支付", null);
        if ("5".equals(str(o, "orders_state"))) return fail("2", "订单已取消");
        return expired(o) ? fail("2", "订单已超时") : null;
    }

    static Object balance(Backend b, Backend.Req req) {
        JsonObject m = b.member(req);
        if (req.get("from").equals("course")) {
            JsonObject c = b.find("courses", "course_id", req.get("info"));
            if (m == null || c == null) return fail("2", "疗程卡不存在");
            if (num(m, "member_finance") < num(c, "course_money")) return fail("3", "余额不足");
            m.addProperty("member_finance", money(num(m, "member_finance") - num(c, "course_money")));
            Mine.newCard(b, m, c);
            return ok(null);
        }
        if (!req.get("from").equals("orders")) return fail("2", "请使用微信或支付宝支付");
        JsonObject o = payable(b, req);
        if (refused(b, req, o) != null) return refused(b, req, o);
        double due = num(o, "orders_money");
        if (num(m, "member_finance") < due) return fail("3", "余额不足");
        m.addProperty("member_finance", money(num(m, "member_finance") - due));
        o.addProperty("money_balance", money(num(o, "money_balance") + due));
        if (!medicine(o)) o.addProperty("orders_money", "0.00"); // a medicine order's orders_money stays its total
        paid(o);
        return ok(null);
    }

    /** WeChat Pay and Alipay are billing services: the answer is a prepay their SDKs can't complete here. */
    static Object prepay(Backend b, Backend.Req req, boolean wechat) {
        JsonObject o = payable(b, req);
        if (req.get("from").equals("orders") && refused(b, req, o) != null) return refused(b, req, o);
        if (b.member(req) == null) return fail("2", "用户不存在");
        String due = req.get("from").equals("orders") ? str(o, "orders_money") : "";
        String trade = req.get("from") + "-" + req.get("info");
        // The Alipay app SDK expects an order string that carries the app id, method and business
        // content and is signed with the merchant's private key. This stub answers only an
        // unsigned query of the trade number, amount and subject.
        if (!wechat) return ok("out_trade_no=" + trade + "&total_amount=" + due + "&subject=umedicine");
        JsonObject d = new JsonObject();
        d.addProperty("appid", "YOUR_WECHAT_APP_ID");
        d.addProperty("partnerid", "umedicine");
        // WeChat Pay issues the prepay id from its own order API. This stub builds it locally from
        // the trade string, so no such id exists on WeChat Pay's side.
        d.addProperty("prepayid", "wx" + trade);
        d.addProperty("package", "Sign=WXPay");
        d.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        d.addProperty("timestamp", String.valueOf(now()));
        // WeChat Pay signs these parameters with the merchant key (MD5, HMAC-SHA256 or RSA). This
        // stub puts only the Java hash code of the trade string and amount here, so the WeChat
        // SDK's payment cannot be verified.
        d.addProperty("sign", Integer.toHexString((trade + due).hashCode()));
        return ok(d);
    }

    /** The member's orders of the posted type, newest first, PAGE after the order whose id is "last". */
    static Object list(Backend b, Backend.Req req) {
        JsonObject m = b.member(req);
        if (m == null) return fail("2", "用户不存在");
        List<JsonObject> mine = b.where("orders", "member_id", str(m, "id"));
        mine.removeIf(o -> !str(o, "orders_type").equals(req.get("type")));
        return ok(Backend.after(Backend.newestFirst(mine, "orders_id"), "orders_id", req.get("last")));
    }

    static Object check(Backend b, Backend.Req req) {
        JsonObject o = order(b, req);
        if (o == null || !str(o, "orders_type").equals(VISIT)) return fail("2", "订单不存在");
        if (!"1".equals(str(o, "payment_state")) || "5".equals(str(o, "orders_state"))) return fail("2", "订单未支付");
        if ("1".equals(str(o, "check_state"))) return fail("2", "该订单已验票");
        o.addProperty("check_state", "1");
        o.addProperty("orders_state", "3");
        return ok(null);
    }

    /** Cancels (5, refunding what was paid), finishes (4) or deletes (9) the member's order. */
    static Object status(Backend b, Backend.Req req) {
        JsonObject o = order(b, req);
        if (o == null) return fail("2", "订单不存在");
        String state = str(o, "orders_state"), type = str(o, "orders_type");
        switch (req.get("state")) {
            case "9":
                return delete(b, o);
            case "4":
                if (!"1".equals(str(o, "payment_state")) || !in(state, "1", "2", "3")) return fail("2", "订单不能完成");
                o.addProperty("orders_state", "4");
                o.addProperty("datetime_finish", String.valueOf(now()));
                return ok(null);
            case "5":
                boolean open = state.equals("0") || state.equals("1") || state.equals("2") && !type.equals(VISIT)
                        || state.equals("2") && "0".equals(str(o, "check_state")) && toLong(str(o, "member_leisure")) > now()
                        || state.equals("3") && type.equals(CONSULT) && "0".equals(str(o, "orders_answer")) && "0".equals(str(o, "symptom_state"));
                if (!open) return fail("2", "该订单不可取消");
                refund(b, o);
                JsonObject c = b.find("coupons", "receive_id", str(o, "receive_coupon"));
                if (c != null) c.addProperty("coupon_state", "0");
                JsonObject card = b.find("course_cards", "receive_id", str(o, "receive_course"));
                if (card != null) card.addProperty("amount_usable", String.valueOf((int) num(card, "amount_usable") + 1));
                o.addProperty("orders_state", "5");
                o.addProperty("datetime_cancel", String.valueOf(now()));
                return ok(null);
            default:
                return fail("2", "状态错误");
        }
    }

    static Object delete(Backend b, JsonObject o) {
        if (o == null) return fail("2", "订单不存在");
        if (!in(str(o, "orders_state"), "4", "5")) return fail("2", "订单未完成，不能删除");
        b.list("orders").remove(o);
        return ok(null);
    }

    /** An evaluation of the member's finished order, listed with the doctor's (or the service's) evaluations. */
    static Object discuss(Backend b, Backend.Req req) {
        JsonObject m = b.find("members", "id", req.get("member"));
        JsonObject o = b.find("orders", "orders_id", req.get("orders"));
        if (m == null || o == null || !str(o, "member_id").equals(str(m, "id"))) return fail("2", "订单不存在");
        if (!"4".equals(str(o, "orders_state"))) return fail("2", "订单未完成，不能评价");
        if ("1".equals(str(o, "discuss_state"))) return fail("2", "订单已评价");
        if (req.get("describe").trim().isEmpty()) return fail("2", "请输入评价内容");
        JsonObject d = new JsonObject();
        d.addProperty("discuss_id", b.nextId("discusses", "discuss_id"));
        copy(o, d, "member_id", str(o, "orders_type").equals(THERAPY) ? "therapist_id" : "doctor_id", "option_name");
        d.addProperty("discuss_describe", req.get("describe"));
        d.addProperty("service_star", req.get("service"));
        d.addProperty("project_star", req.get("project"));
        d.addProperty("express_star", req.get("express"));
        d.addProperty("datetime_created", String.valueOf(now()));
        b.list("discusses").add(d);
        o.addProperty("discuss_state", "1");
        return ok(null);
    }
}
