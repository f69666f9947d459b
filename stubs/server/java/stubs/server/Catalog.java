// Catalog area of the backend stand-in: cities, channels, hot words, banners, adverts, doctors, therapists,
// projects, diseases, evaluations, follows and collections, and the home page's prescription check.
package stubs.server;

import static stubs.server.Backend.after;
import static stubs.server.Backend.fail;
import static stubs.server.Backend.num;
import static stubs.server.Backend.ok;
import static stubs.server.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

final class Catalog {
    static void register(Backend b) {
        b.route("assist/district", r -> ok(b.list("districts")));
        b.route("assist/channel", r -> ok(b.list("channels")));
        b.route("assist/hotword", r -> ok(b.list("hotwords")));
        b.route("users/banner/", r -> ok(b.list("banners")));
        b.route("users/advert/", r -> {
            JsonObject data = new JsonObject();
            for (String place : new String[]{"hot", "bar"}) {
                JsonObject pick = null;
                for (JsonObject a : b.all("adverts")) {
                    if (!str(a, "advert_place").equals(place)) continue;
                    if (str(a, "district_id").equals(r.get("city"))) {
                        pick = a;
                        break;
                    }
                    if (pick == null && str(a, "district_id").isEmpty()) pick = a;
                }
                if (pick != null) data.add(place, pick);
            }
            return ok(data);
        });
        b.route("users/disease/", r -> ok(b.list("diseases")));

        b.route("users/doctor/recomme", r -> ok(doctors(b, d -> str(d, "doctor_recomme").equals("1"))));
        b.route("users/doctor/", r -> ok(after(doctors(b, d -> true), "doctor_id", r.get("last"))));
        b.route("users/disease/doctor", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : b.all("adepts")) {
                JsonObject d = b.find("doctors", "doctor_id", str(a, "doctor_id"));
                if (d == null || !str(a, "disease_id").equals(r.get("info"))) continue;
                JsonObject v = doctor(b, d, "");
                v.addProperty("adept_id", str(a, "adept_id"));
                out.add(v);
            }
            return ok(after(out, "adept_id", r.get("last")));
        });
        b.route("users/doctor/detail", r -> {
            JsonObject d = b.find("doctors", "doctor_id", r.get("info"));
            return d == null ? fail("1", "医师不存在") : ok(doctor(b, d, r.get("user")));
        });
        b.route("users/doctor/residue", r -> {
            JsonObject d = b.find("doctors", "doctor_id", r.get("info"));
            if (d == null) return fail("1", "医师不存在");
            if (day(r.get("date")).isEmpty()) return fail("1", "日期有误");
            JsonObject data = new JsonObject();
            data.addProperty("residue_degree", residue(b, d, r.get("date")));
            return ok(data);
        });
        b.route("users/doctor/visited", r -> {
            if (b.find("doctors", "doctor_id", r.get("info")) == null) return fail("1", "医师不存在");
            JsonArray out = new JsonArray();
            for (String t : visits(b, r.get("info"), r.get("date"))) out.add(t);
            return ok(out);
        });
        // The passphrase a visit's patient tells at the doctor's desk: a 4-digit code of the doctor and the day.
        b.route("users/doctor/keyword", r -> {
            if (b.find("doctors", "doctor_id", r.get("info")) == null) return fail("1", "医师不存在");
            String day = day(r.get("date"));
            if (day.isEmpty()) return fail("1", "日期有误");
            JsonObject data = new JsonObject();
            data.addProperty("keyword", String.format("%04d", Math.floorMod((r.get("info") + "@" + day).hashCode(), 10000)));
            return ok(data);
        });

        b.route("users/project/search", r -> {
            String word = r.get("name").trim();
            if (word.isEmpty()) return fail("1", "请输入搜索关键词");
            JsonArray doctors = doctors(b, d -> (str(d, "doctor_name") + str(d, "title_name") + diseases(b, str(d, "doctor_id"))).contains(word));
            JsonObject data = new JsonObject();
            data.add("doctor", Backend.page(doctors, r.getInt("from", 0), Backend.PAGE));
            data.add("project", Backend.page(projects(b, r, p -> str(p, "project_name").contains(word)), r.getInt("from", 0), Backend.PAGE));
            return ok(data);
        });
        b.route("users/project/", r -> ok(after(projects(b, r, p -> str(p, "channel_id").equals(r.get("cate"))), "project_id", r.get("last"))));
        b.route("users/project/detail", r -> {
            JsonObject p = b.find("projects", "service_id", r.get("info"));
            return p == null ? fail("1", "项目不存在") : ok(project(b, p, r.get("user")));
        });

        b.route("users/therapist/", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : b.all("therapists")) {
                if (r.get("show").equals("1") || r.get("show").equals("2")) {
                    if (!str(t, "therapist_gender").equals(r.get("show"))) continue;
                }
                list.add(therapist(b, t, ""));
            }
            String key = r.get("sort").equals("1") ? "amount_orders" : r.get("sort").equals("2") ? "therapist_star" : null;
            if (key != null) list.sort(Comparator.comparingDouble((JsonObject t) -> num(t, key)).reversed());
            JsonArray out = Backend.page(list, (r.getInt("page", 1) - 1) * Backend.PAGE, Backend.PAGE);
            return out.size() == 0 ? fail("1", "暂无数据") : ok(out);
        });
        b.route("users/therapist/detail", r -> {
            JsonObject t = b.find("therapists", "therapist_id", r.get("info"));
            if (t == null) return fail("1", "理疗师不存在");
            JsonObject v = therapist(b, t, r.get("user"));
            JsonArray services = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("therapist_service")) {
                JsonObject p = b.find("projects", "service_id", e.getAsString());
                if (p != null) services.add(project(b, p, ""));
            }
            v.add("therapist_service", services);
            return ok(v);
        });

        b.route("users/discuss/doctor", r -> {
            String field = r.get("type").equals("1") ? "therapist_id" : "doctor_id";
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : Backend.newestFirst(b.where("discusses", field, r.get("info")), "discuss_id")) {
                JsonObject v = d.deepCopy();
                JsonObject m = b.find("members", "id", str(d, "member_id"));
                if (m != null) {
                    v.addProperty("member_mobile", str(m, "member_mobile"));
                    v.addProperty("member_portrait", str(m, "member_portrait"));
                }
                list.add(v);
            }
            return ok(after(list, "discuss_id", r.get("last")));
        });

        b.route("users/follow/create", r -> {
            String field = r.get("type").equals("1") ? "therapist_id" : "doctor_id";
            JsonObject m = b.member(r);
            if (m == null) return fail("1", "请先登录");
            if (b.find(field.equals("doctor_id") ? "doctors" : "therapists", field, r.get("info")) == null) {
                return fail("1", field.equals("doctor_id") ? "医师不存在" : "理疗师不存在");
            }
            if (b.owned("follows", field, r.get("info"), str(m, "id")) != null) return fail("1", "已关注");
            JsonObject f = new JsonObject();
            f.addProperty("follow_id", b.nextId("follows", "follow_id"));
            f.addProperty("member_id", str(m, "id"));
            f.addProperty(field, r.get("info"));
            f.addProperty("datetime_created", String.valueOf(Backend.now()));
            b.list("follows").add(f);
            return ok(f);
        });
        b.route("users/follow/cancel", r -> {
            JsonObject m = b.member(r);
            if (m == null) return fail("1", "请先登录");
            JsonObject f = b.owned("follows", r.get("type").equals("1") ? "therapist_id" : "doctor_id", r.get("info"), str(m, "id"));
            if (f == null) return fail("1", "尚未关注");
            b.list("follows").remove(f);
            return ok(null);
        });
        b.route("users/collect/create", r -> {
            JsonObject m = b.member(r);
            if (m == null) return fail("1", "请先登录");
            JsonObject p = b.find("projects", "service_id", r.get("info"));
            if (p == null) return fail("1", "项目不存在");
            if (b.owned("collects", "service_id", r.get("info"), str(m, "id")) != null) return fail("1", "已收藏");
            JsonObject c = new JsonObject();
            c.addProperty("collect_id", b.nextId("collects", "collect_id"));
            c.addProperty("member_id", str(m, "id"));
            c.addProperty("project_id", str(p, "project_id"));
            c.addProperty("service_id", str(p, "service_id"));
            c.addProperty("datetime_created", String.valueOf(Backend.now()));
            b.list("collects").add(c);
            return ok(c);
        });
        b.route("users/collect/cancel", r -> {
            JsonObject m = b.member(r);
            if (m == null) return fail("1", "请先登录");
            JsonObject c = b.owned("collects", "service_id", r.get("info"), str(m, "id"));
            if (c == null) return fail("1", "尚未收藏");
            b.list("collects").remove(c);
            return ok(null);
        });

        // The member's latest prescription purchase not yet paid or given up: 0 under review, 1 passed (to pay),
        // 2 refused; none: null.
        b.route("users/recipel/verify", r -> {
            JsonObject m = b.member(r);
            if (m == null) return fail("1", "请先登录");
            JsonObject last = null;
            for (JsonObject p : b.where("recipels", "member_id", str(m, "id"))) {
                if (!str(p, "payment_state").equals("1") && !str(p, "orders_state").equals("5")) last = p;
            }
            return ok(last);
        });
    }

    // ---- views computed from the state

    static JsonObject doctor(Backend b, JsonObject d, String user) {
        String id = str(d, "doctor_id");
        JsonObject v = d.deepCopy();
        v.add("doctor_disease", diseases(b, id));
        v.addProperty("amount_follow", String.valueOf(b.where("follows", "doctor_id", id).size()));
        v.addProperty("follow_state", b.owned("follows", "doctor_id", id, user) != null ? "1" : "0");
        v.addProperty("residue_degree", residue(b, d, String.valueOf(Backend.now())));
        return v;
    }

    static JsonArray doctors(Backend b, Predicate<JsonObject> which) {
        JsonArray out = new JsonArray();
        for (JsonObject d : b.all("doctors")) if (which.test(d)) out.add(doctor(b, d, ""));
        return out;
    }

    static JsonArray diseases(Backend b, String doctorId) {
        JsonArray out = new JsonArray();
        for (JsonObject a : b.where("adepts", "doctor_id", doctorId)) {
            JsonObject s = b.find("diseases", "disease_id", str(a, "disease_id"));
            if (s != null) out.add(str(s, "disease_name"));
        }
        return out;
    }

    /** Places left on the day of the timestamp: the doctor's daily places less the visits booked that day. */
    static String residue(Backend b, JsonObject d, String date) {
        int places = (int) num(d, "doctor_degree");
        return String.valueOf(Math.max(0, places - visits(b, str(d, "doctor_id"), date).size()));
    }

    /** Times (timestamps) of the doctor's visits booked on the day of the timestamp that still hold their time. */
    static List<String> visits(Backend b, String doctorId, String date) {
        List<String> out = new ArrayList<>();
        String day = day(date);
        for (JsonObject o : b.where("orders", "doctor_id", doctorId)) {
            String at = str(o, "member_leisure");
            if (!day.isEmpty() && day(at).equals(day) && str(o, "orders_type").equals(Orders.VISIT) && Orders.holds(o)) out.add(at);
        }
        return out;
    }

    static JsonArray projects(Backend b, Backend.Req r, Predicate<JsonObject> which) {
        JsonArray out = new JsonArray();
        for (JsonObject p : b.all("projects")) {
            String city = str(p, "district_id");
            if (which.test(p) && (city.isEmpty() || r.get("city").isEmpty() || city.equals(r.get("city")))) out.add(project(b, p, ""));
        }
        return out;
    }

    static JsonObject project(Backend b, JsonObject p, String user) {
        String id = str(p, "service_id");
        JsonObject v = p.deepCopy();
        v.addProperty("amount_follow", String.valueOf(b.where("collects", "service_id", id).size()));
        v.addProperty("collect_state", b.owned("collects", "service_id", id, user) != null ? "1" : "0");
        JsonArray packages = new JsonArray();
        if (p.has("project_package")) {
            for (JsonElement e : p.getAsJsonArray("project_package")) {
                JsonObject k = e.getAsJsonObject().deepCopy();
                JsonObject q = b.find("projects", "service_id", str(k, "service_id"));
                if (q == null) continue;
                for (String f : new String[]{"project_name", "project_thumb", "project_minute"}) k.addProperty(f, str(q, f));
                packages.add(k);
            }
        }
        v.add("project_package", packages);
        return v;
    }

    static JsonObject therapist(Backend b, JsonObject t, String user) {
        String id = str(t, "therapist_id");
        JsonObject v = t.deepCopy();
        v.addProperty("amount_follow", String.valueOf(b.where("follows", "therapist_id", id).size()));
        v.addProperty("follow_state", b.owned("follows", "therapist_id", id, user) != null ? "1" : "0");
        return v;
    }

    // ---- helpers

    /** The day (yyyy-MM-dd, local time as the app formats it) of a timestamp in seconds, or "". */
    static String day(String seconds) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
