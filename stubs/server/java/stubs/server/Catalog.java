// Catalog area of the backend stand-in: cities, channels, hot words, banners, adverts, doctors, therapists,
// projects, diseases, evaluations, follows and collections, and the home page's prescription check.
package stubs.server;

import static stubs.server.Backend.fail;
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
    static final int PAGE = 10;

    static void register(Backend b) {
        b.route("assist/district", r -> ok(b.list("districts")));
        b.route("assist/channel", r -> ok(b.list("channels")));
        b.route("assist/hotword", r -> ok(b.list("hotwords")));
        b.route("users/banner/", r -> ok(b.list("banners")));
        b.route("users/advert/", r -> {
            JsonObject data = new JsonObject();
            for (String place : new String[]{"hot", "bar"}) {
                JsonObject pick = null;
                for (JsonObject a : all(b, "adverts")) {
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
        b.route("users/doctor/", r -> ok(page(after(doctors(b, d -> true), "doctor_id", r.get("last")))));
        b.route("users/disease/doctor", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : all(b, "adepts")) {
                JsonObject d = b.find("doctors", "doctor_id", str(a, "doctor_id"));
                if (d == null || !str(a, "disease_id").equals(r.get("info"))) continue;
                JsonObject v = doctor(b, d, "");
                v.addProperty("adept_id", str(a, "adept_id"));
                out.add(v);
            }
            return ok(page(after(out, "adept_id", r.get("last"))));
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
        b.route("users/doctor/keyword", r -> {
            JsonObject d = b.find("doctors", "doctor_id", r.get("info"));
            if (d == null) return fail("1", "医师不存在");
            if (day(r.get("date")).isEmpty()) return fail("1", "日期有误");
            JsonObject data = new JsonObject();
            data.addProperty("keyword", str(d, "doctor_keyword"));
            return ok(data);
        });

        b.route("users/project/search", r -> {
            String word = r.get("name").trim();
            if (word.isEmpty()) return fail("1", "请输入搜索关键词");
            JsonArray doctors = doctors(b, d -> (str(d, "doctor_name") + str(d, "title_name") + diseases(b, str(d, "doctor_id"))).contains(word));
            JsonObject data = new JsonObject();
            data.add("doctor", Backend.page(doctors, r.getInt("from", 0), PAGE));
            data.add("project", Backend.page(projects(b, r, p -> str(p, "project_name").contains(word)), r.getInt("from", 0), PAGE));
            return ok(data);
        });
        b.route("users/project/", r -> ok(page(after(projects(b, r, p -> str(p, "channel_id").equals(r.get("cate"))), "project_id", r.get("last")))));
        b.route("users/project/detail", r -> {
            JsonObject p = b.find("projects", "service_id", r.get("info"));
            return p == null ? fail("1", "项目不存在") : ok(project(b, p, r.get("user")));
        });

        b.route("users/therapist/", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : all(b, "therapists")) {
                if (r.get("show").equals("1") || r.get("show").equals("2")) {
                    if (!str(t, "therapist_gender").equals(r.get("show"))) continue;
                }
                list.add(therapist(b, t, ""));
            }
            String key = r.get("sort").equals("1") ? "amount_orders" : r.get("sort").equals("2") ? "therapist_star" : null;
            if (key != null) list.sort(Comparator.comparingDouble((JsonObject t) -> num(str(t, key))).reversed());
            JsonArray out = Backend.page(array(list), (r.getInt("page", 1) - 1) * PAGE, PAGE);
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
            for (JsonObject d : all(b, "discusses")) {
                if (!str(d, field).equals(r.get("info"))) continue;
                JsonObject v = d.deepCopy();
                JsonObject m = b.find("members", "id", str(d, "member_id"));
                if (m != null) {
                    v.addProperty("member_mobile", str(m, "member_mobile"));
                    v.addProperty("member_portrait", str(m, "member_portrait"));
                }
                list.add(v);
            }
            list.sort(Comparator.comparingDouble((JsonObject d) -> num(str(d, "discuss_id"))).reversed());
            return ok(page(after(array(list), "discuss_id", r.get("last"))));
        });

        b.route("users/follow/create", r -> {
            String field = r.get("type").equals("1") ? "therapist_id" : "doctor_id";
            JsonObject m = b.member(r);
            if (m == null) return fail("1", "请先登录");
            if (b.find(field.equals("doctor_id") ? "doctors" : "therapists", field, r.get("info")) == null) {
                return fail("1", field.equals("doctor_id") ? "医师不存在" : "理疗师不存在");
            }
            if (mine(b, "follows", str(m, "id"), field, r.get("info")) != null) return fail("1", "已关注");
            JsonObject f = new JsonObject();
            f.addProperty("follow_id", nextId(b, "follows", "follow_id"));
            f.addProperty("member_id", str(m, "id"));
            f.addProperty(field, r.get("info"));
            f.addProperty("datetime_created", String.valueOf(System.currentTimeMillis() / 1000));
            b.list("follows").add(f);
            return ok(f);
        });
        b.route("users/follow/cancel", r -> {
            JsonObject m = b.member(r);
            if (m == null) return fail("1", "请先登录");
            JsonObject f = mine(b, "follows", str(m, "id"), r.get("type").equals("1") ? "therapist_id" : "doctor_id", r.get("info"));
            if (f == null) return fail("1", "尚未关注");
            b.list("follows").remove(f);
            return ok(null);
        });
        b.route("users/collect/create", r -> {
            JsonObject m = b.member(r);
            if (m == null) return fail("1", "请先登录");
            JsonObject p = b.find("projects", "service_id", r.get("info"));
            if (p == null) return fail("1", "项目不存在");
            if (mine(b, "collects", str(m, "id"), "service_id", r.get("info")) != null) return fail("1", "已收藏");
            JsonObject c = new JsonObject();
            c.addProperty("collect_id", nextId(b, "collects", "collect_id"));
            c.addProperty("member_id", str(m, "id"));
            c.addProperty("project_id", str(p, "project_id"));
            c.addProperty("service_id", str(p, "service_id"));
            c.addProperty("datetime_created", String.valueOf(System.currentTimeMillis() / 1000));
            b.list("collects").add(c);
            return ok(c);
        });
        b.route("users/collect/cancel", r -> {
            JsonObject m = b.member(r);
            if (m == null) return fail("1", "请先登录");
            JsonObject c = mine(b, "collects", str(m, "id"), "service_id", r.get("info"));
            if (c == null) return fail("1", "尚未收藏");
            b.list("collects").remove(c);
            return ok(null);
        });

        // The member's latest prescription purchase: 0 under review, 1 passed (to pay), 2 refused; none: null.
        b.route("users/recipel/verify", r -> {
            JsonObject m = b.member(r);
            if (m == null) return fail("1", "请先登录");
            JsonObject last = null;
            for (JsonObject p : all(b, "recipels")) if (str(p, "member_id").equals(str(m, "id"))) last = p;
            return ok(last);
        });
    }

    // ---- views computed from the state

    static JsonObject doctor(Backend b, JsonObject d, String user) {
        String id = str(d, "doctor_id");
        JsonObject v = d.deepCopy();
        v.remove("doctor_keyword");
        v.add("doctor_disease", diseases(b, id));
        v.addProperty("amount_follow", String.valueOf(where(b, "follows", "doctor_id", id).size()));
        v.addProperty("follow_state", mine(b, "follows", user, "doctor_id", id) != null ? "1" : "0");
        v.addProperty("residue_degree", residue(b, d, String.valueOf(System.currentTimeMillis() / 1000)));
        return v;
    }

    static JsonArray doctors(Backend b, Predicate<JsonObject> which) {
        JsonArray out = new JsonArray();
        for (JsonObject d : all(b, "doctors")) if (which.test(d)) out.add(doctor(b, d, ""));
        return out;
    }

    static JsonArray diseases(Backend b, String doctorId) {
        JsonArray out = new JsonArray();
        for (JsonObject a : where(b, "adepts", "doctor_id", doctorId)) {
            JsonObject s = b.find("diseases", "disease_id", str(a, "disease_id"));
            if (s != null) out.add(str(s, "disease_name"));
        }
        return out;
    }

    /** Places left on the day of the timestamp: the doctor's daily places less the visits booked that day. */
    static String residue(Backend b, JsonObject d, String date) {
        int places = (int) num(str(d, "doctor_degree"));
        return String.valueOf(Math.max(0, places - visits(b, str(d, "doctor_id"), date).size()));
    }

    /** Times (timestamps) of the doctor's visits booked on the day of the timestamp, from the orders not cancelled. */
    static List<String> visits(Backend b, String doctorId, String date) {
        List<String> out = new ArrayList<>();
        String day = day(date);
        for (JsonObject o : where(b, "orders", "doctor_id", doctorId)) {
            String at = str(o, "member_leisure");
            if (!day.isEmpty() && day(at).equals(day) && str(o, "datetime_cancel").isEmpty()) out.add(at);
        }
        return out;
    }

    static JsonArray projects(Backend b, Backend.Req r, Predicate<JsonObject> which) {
        JsonArray out = new JsonArray();
        for (JsonObject p : all(b, "projects")) {
            String city = str(p, "district_id");
            if (which.test(p) && (city.isEmpty() || r.get("city").isEmpty() || city.equals(r.get("city")))) out.add(project(b, p, ""));
        }
        return out;
    }

    static JsonObject project(Backend b, JsonObject p, String user) {
        String id = str(p, "service_id");
        JsonObject v = p.deepCopy();
        v.addProperty("amount_follow", String.valueOf(where(b, "collects", "service_id", id).size()));
        v.addProperty("collect_state", mine(b, "collects", user, "service_id", id) != null ? "1" : "0");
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
        v.addProperty("amount_follow", String.valueOf(where(b, "follows", "therapist_id", id).size()));
        v.addProperty("follow_state", mine(b, "follows", user, "therapist_id", id) != null ? "1" : "0");
        return v;
    }

    // ---- helpers

    static List<JsonObject> all(Backend b, String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.list(list)) out.add(e.getAsJsonObject());
        return out;
    }

    static List<JsonObject> where(Backend b, String list, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(b, list)) if (str(o, field).equals(value)) out.add(o);
        return out;
    }

    /** The member's record of the list (a follow, a collection) naming the given item, or null. */
    static JsonObject mine(Backend b, String list, String member, String field, String value) {
        for (JsonObject o : where(b, list, field, value)) if (!member.isEmpty() && str(o, "member_id").equals(member)) return o;
        return null;
    }

    /** The items after the one whose key is last (all of them when last is empty). */
    static JsonArray after(JsonArray items, String key, String last) {
        if (last.isEmpty()) return items;
        JsonArray out = new JsonArray();
        boolean seen = false;
        for (JsonElement e : items) {
            if (seen) out.add(e);
            seen |= str(e.getAsJsonObject(), key).equals(last);
        }
        return out;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    static JsonArray page(JsonArray items) {
        return Backend.page(items, 0, PAGE);
    }

    static String nextId(Backend b, String list, String field) {
        long max = 0;
        for (JsonObject o : all(b, list)) max = Math.max(max, (long) num(str(o, field)));
        return String.valueOf(max + 1);
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The day (yyyy-MM-dd, local time as the app formats it) of a timestamp in seconds, or "". */
    static String day(String seconds) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
