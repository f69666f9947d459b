// Stand-in for the backend's message endpoints: the messages tab (consultations, official notices, chats),
// the patient's condition description, conditioning plans, prescriptions and medicine orders, pharmacies
// and pill forms, and delivery tracking.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

final class Messages {

    static void register(Backend b) {
        b.route("users/message/front", req -> {
            List<JsonObject> all = Backend.newestFirst(b.all("notices"), "message_id");
            if (all.isEmpty()) return Backend.fail("1", "暂无官方消息");
            JsonObject data = new JsonObject();
            data.addProperty("message_name", Backend.str(all.get(0), "message_name"));
            return Backend.ok(data);
        });
        b.route("users/message/system", req -> Backend.ok(Backend.after(Backend.newestFirst(b.all("notices"), "message_id"), "message_id", req.get("last"))));
        b.route("users/message/symptom", req -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : Backend.newestFirst(b.all("orders"), "orders_id")) {
                if (!isConsult(o, req.get("user")) || Backend.str(o, "orders_state").equals("0")) continue;
                JsonObject s = b.find("symptoms", "orders_id", Backend.str(o, "orders_id"));
                JsonObject item = withDoctor(b, new JsonObject(), Backend.str(o, "doctor_id"));
                item.addProperty("symptom_id", Backend.str(o, "orders_id")); // the consultation's id: the app's paging cursor
                item.addProperty("symptom_describe", s == null ? "" : Backend.str(s, "symptom_describe"));
                item.addProperty("orders_id", Backend.str(o, "orders_id"));
                item.addProperty("orders_state", Backend.str(o, "orders_state"));
                item.addProperty("detail_state", s == null ? "0" : "1");
                item.addProperty("datetime_created", Backend.str(s == null ? o : s, "datetime_created"));
                items.add(item);
            }
            return Backend.ok(Backend.after(items, "symptom_id", req.get("last")));
        });
        b.route("users/symptom/create", req -> {
            if (b.member(req) == null) return Backend.fail("1", "请先登录");
            if (req.get("describe").trim().isEmpty()) return Backend.fail("1", "请填写问诊内容");
            JsonObject o = b.find("orders", "orders_id", req.get("info"));
            if (o == null || !isConsult(o, req.get("user"))) return Backend.fail("1", "订单不存在");
            if (Backend.str(o, "orders_state").equals("0")) return Backend.fail("1", "订单未支付");
            JsonObject s = b.find("symptoms", "orders_id", req.get("info"));
            if (s == null) {
                s = new JsonObject();
                s.addProperty("symptom_id", b.nextId("symptoms", "symptom_id"));
                s.addProperty("orders_id", req.get("info"));
                s.addProperty("member_id", req.get("user"));
                s.addProperty("doctor_id", Backend.str(o, "doctor_id"));
                b.list("symptoms").add(s);
            }
            s.addProperty("symptom_describe", req.get("describe"));
            s.addProperty("symptom_duration", req.get("duration"));
            s.addProperty("datetime_created", String.valueOf(Backend.now()));
            o.addProperty("symptom_state", "1");
            return Backend.ok(null);
        });
        b.route("users/symptom/detail", req -> {
            JsonObject s = b.find("symptoms", "orders_id", req.get("info"));
            if (s == null || !Backend.str(s, "member_id").equals(req.get("user"))) return Backend.fail("1", "暂无问诊信息");
            return Backend.ok(s);
        });
        b.route("chats", req -> {
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject s : Backend.newestFirst(b.all("symptoms"), "symptom_id")) {
                String doctor = Backend.str(s, "doctor_id");
                if (!Backend.str(s, "member_id").equals(req.get("member")) || seen.contains(doctor)) continue;
                seen.add(doctor);
                JsonObject chat = withDoctor(b, new JsonObject(), doctor);
                chat.addProperty("chat_id", Backend.str(s, "symptom_id"));
                out.add(chat);
            }
            return Backend.ok(out);
        });
        b.route("chats/detail", req -> {
            for (JsonObject s : Backend.newestFirst(b.all("symptoms"), "symptom_id")) {
                if (!Backend.str(s, "member_id").equals(req.get("member")) || !Backend.str(s, "doctor_id").equals(req.get("doctor"))) continue;
                JsonObject o = b.find("orders", "orders_id", Backend.str(s, "orders_id"));
                String state = o == null ? "" : Backend.str(o, "orders_state");
                JsonObject chat = new JsonObject();
                chat.addProperty("chat_id", Backend.str(s, "symptom_id"));
                chat.addProperty("chat_state", state.equals("4") || state.equals("5") ? "1" : "0");
                return Backend.ok(chat);
            }
            return Backend.fail("1", "暂无与该医师的会话");
        });

        b.route("users/solution/", req -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject s : Backend.newestFirst(b.all("solutions"), "solution_id")) {
                if (Backend.str(s, "member_id").equals(req.get("user"))) items.add(withDoctor(b, s.deepCopy(), Backend.str(s, "doctor_id")));
            }
            return Backend.ok(Backend.after(items, "solution_id", req.get("last")));
        });
        b.route("users/solution/detail", req -> {
            JsonObject s = b.owned("solutions", "solution_id", req.get("info"), req.get("user"));
            if (s == null) return Backend.fail("1", "方案不存在");
            JsonObject data = named(b, withDoctor(b, s.deepCopy(), Backend.str(s, "doctor_id")));
            data.add("recipel_herbal", options(b, s.getAsJsonArray("herbal")));
            return Backend.ok(data);
        });
        b.route("users/trade/solution", req -> {
            JsonObject s = b.owned("solutions", "solution_id", req.get("info"), req.get("user"));
            if (s == null) return Backend.fail("2", "方案不存在");
            if (Backend.str(s, "buy_state").equals("1")) return Backend.fail("2", "该方案已购买");
            JsonObject r = new JsonObject();
            r.addProperty("orders_id", b.nextId("recipels", "orders_id"));
            r.addProperty("member_id", req.get("user"));
            r.addProperty("recipel_verify", "1");
            r.addProperty("solution_id", Backend.str(s, "solution_id"));
            r.add("herbal", s.get("herbal"));
            withDoctor(b, r, Backend.str(s, "doctor_id"));
            String error = place(b, r, req);
            if (error != null) return Backend.fail("2", error);
            b.list("recipels").add(r);
            s.addProperty("buy_state", "1");
            return Backend.ok(Backend.str(r, "orders_id"));
        });

        b.route("doct/solution/pill", req -> Backend.ok(b.list("pills")));
        b.route("doct/solution/relation", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("pharmacies")) {
                JsonObject p = e.getAsJsonObject();
                if (!offers(p, req.get("info"))) continue;
                JsonObject item = p.deepCopy();
                item.remove("pills");
                item.addProperty("pill_id", req.get("info"));
                item.addProperty("relation_id", Backend.str(p, "pharmacy_id") + "-" + req.get("info"));
                out.add(item);
            }
            return Backend.ok(out);
        });

        b.route("users/recipel/create", req -> {
            if (b.member(req) == null) return Backend.fail("1", "请先登录");
            JsonArray herbal;
            try {
                herbal = JsonParser.parseString(req.get("herbal")).getAsJsonArray();
            } catch (RuntimeException e) {
                herbal = new JsonArray();
            }
            if (herbal.size() == 0) return Backend.fail("1", "请添加处方药材");
            for (JsonElement e : herbal) {
                String name = Backend.str(e.getAsJsonObject(), "name");
                if (b.find("herbals", "herbal_name", name) == null) return Backend.fail("1", "暂无此药材：" + name);
            }
            JsonObject pharmacy = b.find("pharmacies", "pharmacy_id", req.get("pharmacy"));
            if (pharmacy == null || !offers(pharmacy, req.get("pill"))) return Backend.fail("1", "请选择药房药态");
            JsonObject r = new JsonObject();
            r.addProperty("orders_id", b.nextId("recipels", "orders_id"));
            r.addProperty("member_id", req.get("user"));
            r.addProperty("recipel_verify", "0"); // a pharmacist reviews it: "1" passed, "2" refused with recipel_reject
            r.addProperty("recipel_gyjs", "1");
            r.addProperty("pharmacy_id", req.get("pharmacy"));
            r.addProperty("pill_id", req.get("pill"));
            r.addProperty("express_money", Backend.str(pharmacy, "express_money"));
            r.addProperty("orders_state", "0");
            r.addProperty("payment_state", "0");
            r.addProperty("express_state", "0");
            r.addProperty("datetime_created", String.valueOf(Backend.now()));
            r.add("herbal", herbal);
            b.list("recipels").add(r);
            return Backend.ok(Backend.str(r, "orders_id"));
        });
        b.route("users/recipel/detail", req -> {
            JsonObject r = b.owned("recipels", "orders_id", req.get("info"), req.get("user"));
            if (r == null) return Backend.fail("1", "订单不存在");
            JsonObject data = named(b, r.deepCopy());
            data.add("orders_options", options(b, r.getAsJsonArray("herbal")));
            return Backend.ok(data);
        });
        b.route("users/recipel/update", req -> {
            JsonObject r = b.owned("recipels", "orders_id", req.get("info"), req.get("user"));
            if (r == null) return Backend.fail("2", "订单不存在");
            if (Backend.str(r, "payment_state").equals("1")) return Backend.answer("1", "订单已支付", Backend.str(r, "orders_id"));
            if (!Backend.str(r, "recipel_verify").equals("1")) return Backend.fail("2", "处方尚未通过审核");
            if (Backend.str(r, "orders_state").equals("5")) return Backend.fail("2", "订单已取消");
            String error = place(b, r, req);
            return error == null ? Backend.ok(Backend.str(r, "orders_id")) : Backend.fail("2", error);
        });
        b.route("users/recipel/", req -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject r : Backend.newestFirst(b.all("recipels"), "orders_id")) {
                if (Backend.str(r, "member_id").equals(req.get("user")) && !Backend.str(r, "orders_no").isEmpty()) items.add(r);
            }
            return Backend.ok(Backend.after(items, "orders_id", req.get("last")));
        });
        // Medicine orders share the order endpoints with the other orders: those answer here, the rest go on.
        share(b, "users/orders/status", req -> {
            JsonObject r = b.owned("recipels", "orders_id", req.get("info"), req.get("user"));
            if (r == null) return null;
            String state = req.get("state");
            if (state.equals("5")) {
                if (!Backend.str(r, "express_state").equals("0") || Backend.str(r, "orders_state").matches("[45]")) {
                    return Backend.fail("1", "订单已发货，无法取消");
                }
                Orders.refund(b, r);
            } else if (state.equals("4")) {
                if (!Backend.str(r, "express_state").equals("1")) return Backend.fail("1", "订单尚未发货");
                r.addProperty("express_state", "2");
            } else {
                return Backend.fail("1", "不支持的操作");
            }
            r.addProperty("orders_state", state);
            return Backend.ok(null);
        });
        share(b, "users/orders/delete", req -> {
            JsonObject r = b.owned("recipels", "orders_id", req.get("info"), req.get("user"));
            if (r == null) return null;
            if (!Backend.str(r, "orders_state").matches("[45]")) return Backend.fail("1", "订单未完成，无法删除");
            b.list("recipels").remove(r);
            return Backend.ok(null);
        });
        b.route("express/trace", req -> {
            JsonObject r = req.get("info").isEmpty() ? null : b.find("recipels", "express_code", req.get("info"));
            if (r == null || !r.has("express_trace")) return Backend.fail("1", "暂无物流信息");
            return Backend.ok(r.get("express_trace"));
        });
    }

    private static void share(Backend b, String key, Backend.Handler mine) {
        Backend.Handler[] before = new Backend.Handler[1];
        before[0] = b.route(key, req -> {
            Object answer = mine.handle(req);
            if (answer != null) return answer;
            return before[0] != null ? before[0].handle(req) : Backend.fail("1", "订单不存在");
        });
    }

    /** Checks and places a medicine order (gyjs doses, delivery address, pharmacy and pill form); null when done. */
    private static String place(Backend b, JsonObject r, Backend.Req req) {
        int doses = req.getInt("gyjs", 0);
        if (doses < 1 || doses > 10) return "剂数须在1至10之间";
        if (req.get("address").isEmpty() || req.get("mobile").isEmpty()) return "请选择收货地址";
        JsonObject pharmacy = b.find("pharmacies", "pharmacy_id", req.get("pharmacy"));
        if (pharmacy == null || !offers(pharmacy, req.get("pill"))) return "请选择药房药态";
        double perDose = 0;
        for (JsonElement e : options(b, r.getAsJsonArray("herbal"))) {
            JsonObject o = e.getAsJsonObject();
            perDose += Double.parseDouble(Backend.str(o, "option_price")) * Integer.parseInt(Backend.str(o, "option_amount"));
        }
        String fee = r.has("solution_id") ? "0.00" : Backend.str(pharmacy, "express_money"); // a doctor's plan is delivered free
        String money = Backend.money(perDose * doses + Double.parseDouble(fee));
        String[][] fields = {{"recipel_gyjs", "gyjs"}, {"member_name", "member"}, {"member_mobile", "mobile"},
                {"member_address", "address"}, {"recipel_bcsm", "describe"}, {"pharmacy_id", "pharmacy"}, {"pill_id", "pill"}};
        for (String[] f : fields) r.addProperty(f[0], req.get(f[1]));
        r.addProperty("express_money", fee);
        r.addProperty("orders_money", money);
        r.addProperty("money_amount", money);
        r.addProperty("orders_state", "0");
        r.addProperty("payment_state", "0");
        r.addProperty("express_state", "0");
        if (Backend.str(r, "orders_no").isEmpty()) r.addProperty("orders_no", "YP" + Backend.now() + Backend.str(r, "orders_id"));
        if (!r.has("datetime_created")) r.addProperty("datetime_created", String.valueOf(Backend.now()));
        return null;
    }

    /** The herbs of a prescription ([{name, weight}]) as priced order lines. */
    private static JsonArray options(Backend b, JsonArray herbal) {
        JsonArray out = new JsonArray();
        for (JsonElement e : herbal) {
            JsonObject h = e.getAsJsonObject();
            JsonObject price = b.find("herbals", "herbal_name", Backend.str(h, "name"));
            JsonObject o = new JsonObject();
            o.addProperty("option_id", price == null ? "" : Backend.str(price, "herbal_id"));
            o.addProperty("option_name", Backend.str(h, "name"));
            o.addProperty("option_amount", Backend.str(h, "weight"));
            o.addProperty("option_price", price == null ? "0" : Backend.str(price, "herbal_price"));
            out.add(o);
        }
        return out;
    }

    /** Adds the names of the record's pharmacy and pill form. */
    private static JsonObject named(Backend b, JsonObject r) {
        JsonObject pharmacy = b.find("pharmacies", "pharmacy_id", Backend.str(r, "pharmacy_id"));
        JsonObject pill = b.find("pills", "type_id", Backend.str(r, "pill_id"));
        String pharmacyName = pharmacy == null ? "" : Backend.str(pharmacy, "pharmacy_name");
        String pillName = pill == null ? "" : Backend.str(pill, "type_name");
        r.addProperty("pharmacy_name", pharmacyName);
        r.addProperty("pharmacy", pharmacyName);
        r.addProperty("pill_name", pillName);
        r.addProperty("pill", pillName);
        return r;
    }

    private static JsonObject withDoctor(Backend b, JsonObject into, String doctorId) {
        JsonObject d = b.find("doctors", "doctor_id", doctorId);
        into.addProperty("doctor_id", doctorId);
        for (String f : new String[]{"doctor_name", "doctor_image", "title_name"}) into.addProperty(f, d == null ? "" : Backend.str(d, f));
        return into;
    }

    private static boolean offers(JsonObject pharmacy, String pill) {
        for (JsonElement e : pharmacy.getAsJsonArray("pills")) if (e.getAsString().equals(pill)) return true;
        return false;
    }

    /** A consultation order (the orders list's type "1", as the orders tab names it) of the member. */
    private static boolean isConsult(JsonObject o, String member) {
        return Backend.str(o, "orders_type").equals("1") && Backend.str(o, "member_id").equals(member) && !member.isEmpty();
    }
}
