// Server stand-in: the endpoints of this area (see StandInServer): projects (lists by type and category,
// search, detail with likes, collect state, attachments and related projects), comments on projects (by
// CourseApi's comment logic), my projects (upload, update, delete), the project categories, the
// upload-share URL and the Qiniu form upload (multipart token, key, file -> {key, hash}; the file is then
// served at /files/<name>). Tables in data/projects.json: projects, project_categories, industry_type,
// demand_type, project_comments, project_favors. Collect state is read from the "collections" rows that
// /api/collection/create writes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import static server.StandInServer.mine;
import static server.StandInServer.row;
import static server.StandInServer.rows;
import static server.StandInServer.str;
import static server.StandInServer.toggle;
import static server.StandInServer.url;

final class ProjectApi {
    static final int PAGE = 10;
    static final String[] FIELDS = {"company_name", "company_address", "company_time", "trade_id", "year_income",
            "memebr_num", "capital_stage", "demand_id", "specific_needs", "company_profile", "core", "business", "intro",
            "product_one_image", "product_one_content", "product_two_image", "product_two_content",
            "product_three_image", "product_three_content", "product_four_content", "bp", "cover", "cover_video",
            "pm_name", "pm_phone", "pm_job"};
    static final String[][] REQUIRED = {{"company_name", "请填写企业名称"}, {"company_address", "请填写企业地址"},
            {"company_time", "请选择成立时间"}, {"trade_id", "请选择所属行业"}, {"demand_id", "请选择需求"},
            {"pm_name", "请填写联系人"}, {"pm_phone", "请填写联系电话"}};

    static void register(StandInServer s) {
        // The projects' attachments for download and preview: a one-page pdf each, at its /files/ path.
        for (JsonObject p : rows(s, "projects")) {
            if (!p.has("material")) continue;
            for (int i = 0; i < p.getAsJsonArray("material").size(); i++) {
                JsonObject m = p.getAsJsonArray("material").get(i).getAsJsonObject();
                s.putFile(str(m, "file").substring("/files/".length()), ("%PDF-1.4\n% " + str(m, "name") + "\n%%EOF\n")
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        s.route("/api/project/index", call -> {
            String type = call.param("type", null);
            String category = call.param("category_id", null);
            JsonArray rows = new JsonArray();
            for (JsonObject p : rows(s, "projects")) {
                if (p.get("status").getAsInt() != 1) continue;
                if (type != null && !type.equals(str(p, "type"))) continue;
                if (category != null && !"0".equals(category) && !category.equals(str(p, "trade_id"))) continue;
                rows.add(listRow(s, p));
            }
            JsonObject o = StandInServer.page(rows, call.intParam("page", 1), call.intParam("limit", PAGE));
            o.add("project", o.remove("list"));
            JsonArray cats = new JsonArray();
            for (JsonObject c : rows(s, "project_categories")) cats.add(c);
            o.add("category", cats);
            return o;
        });
        s.route("/api/search/project", call -> {
            String keyword = call.param("keyword", "").trim();
            JsonArray rows = new JsonArray();
            for (JsonObject p : rows(s, "projects")) {
                if (p.get("status").getAsInt() != 1) continue;
                if (!keyword.isEmpty() && !str(p, "name").contains(keyword) && !str(p, "intro").contains(keyword)) continue;
                rows.add(listRow(s, p));
            }
            return StandInServer.page(rows, call.intParam("page", 1), PAGE);
        });
        s.route("/api/project/member", call -> {
            JsonObject user = call.requireUser();
            JsonArray rows = new JsonArray();
            List<JsonObject> all = rows(s, "projects");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (str(user, "id").equals(str(all.get(i), "member_id"))) rows.add(listRow(s, all.get(i)));
            }
            return rows;
        });
        s.route("/api/project/projectDelete", call -> {
            JsonObject p = own(s, call);
            synchronized (s) {
                s.table("projects").remove(p);
            }
            return null;
        });
        s.route("/api/project/detail", call -> {
            JsonObject p = project(s, call.required("id", "项目id不能为空"));
            String id = str(p, "id");
            synchronized (s) {
                p.addProperty("pv", String.valueOf(Integer.parseInt(str(p, "pv").isEmpty() ? "0" : str(p, "pv")) + 1));
            }
            JsonObject user = call.user;
            List<JsonObject> likes = rows(s, "project_favors", f -> "2".equals(str(f, "type")) && id.equals(str(f, "link_id")));
            boolean liked = user != null && likes.stream().anyMatch(f -> mine(user, f));
            boolean collected = user != null && mine(s, "collections", user, c -> "2".equals(str(c, "type")) && id.equals(str(c, "link_id"))) != null;
            JsonObject o = new JsonObject();
            o.add("info", info(s, p));
            o.addProperty("zanNum", String.valueOf(likes.size()));
            o.addProperty("comment", String.valueOf(rows(s, "project_comments", c -> id.equals(str(c, "project_id"))).size()));
            o.addProperty("is_collection", collected ? 1 : 0);
            o.addProperty("is_zan", liked ? 1 : 0);
            return o;
        });
        s.route("/api/project/getCate", call -> {
            JsonObject o = new JsonObject();
            JsonArray industry = new JsonArray();
            for (JsonObject c : rows(s, "industry_type")) industry.add(c);
            JsonArray demand = new JsonArray();
            for (JsonObject c : rows(s, "demand_type")) demand.add(c);
            o.add("industry_type", industry);
            o.add("demand_type", demand);
            return o;
        });
        s.route("/api/project/projectUpload", call -> {
            JsonObject user = call.requireUser();
            for (String[] r : REQUIRED) call.required(r[0], r[1]);
            JsonObject p = row(s);
            p.addProperty("member_id", str(user, "id"));
            p.addProperty("type", 1);
            p.addProperty("status", 1);
            p.addProperty("pv", "0");
            fill(call, p);
            synchronized (s) {
                s.table("projects").add(p);
            }
            return null;
        });
        s.route("/api/project/projectUpdate", call -> {
            JsonObject p = own(s, call);
            for (String[] r : REQUIRED) call.required(r[0], r[1]);
            synchronized (s) {
                fill(call, p);
            }
            return null;
        });
        s.route("/api/member/favor", call -> {
            JsonObject user = call.requireUser();
            String type = call.param("type", "2");
            String id = call.required("link_id", "id不能为空");
            if ("2".equals(type)) project(s, id);
            else CourseApi.course(s, id);
            return toggle(s, "project_favors", user, f -> type.equals(str(f, "type")) && id.equals(str(f, "link_id")), f -> {
                f.addProperty("type", type);
                f.addProperty("link_id", id);
            });
        });
        s.route("/api/getUploadUrl", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("url", s.baseUrl() + "/upload/project" + (call.user == null ? "" : "?inviter=" + str(call.user, "id")));
            return o;
        });
        s.route("/api/project/commentList", call -> CourseApi.comments(s, call, "project_comments", "project_id",
                str(project(s, call.required("project_id", "项目id不能为空")), "id"), "2"));
        s.route("/api/project/replyList", call -> CourseApi.replies(s, call, "project_comments"));
        s.route("/api/project/commentCommit", call -> CourseApi.commit(s, call, call.requireUser(), "project_comments", "project_id",
                str(project(s, call.required("project_id", "项目id不能为空")), "id")));
        // Qiniu form upload (the upload host of QiNiuUtils points here): multipart token, key?, file.
        s.route("/", call -> {
            String token = call.param("token", null);
            byte[] file = call.files.get("file");
            // Any non-null token is accepted here, whereas Qiniu rejects an upload whose token
            // does not verify against the account's keys.
            if (token == null || file == null) throw new StandInServer.ApiError(400, "token或文件为空");
            String name = call.param("key", null);
            // Without a key the name is a fresh id plus a Java array hash, whereas Qiniu by
            // default names the stored file by its content hash.
            if (name == null) name = s.nextId() + "-" + Integer.toHexString(Arrays.hashCode(file));
            s.putFile(name, file);
            JsonObject o = new JsonObject();
            // The answered key gets a files/ prefix and hash is a Java array hash, whereas Qiniu
            // answers the key as stored and its own content hash (the etag).
            o.addProperty("key", "files/" + name);
            o.addProperty("hash", Integer.toHexString(Arrays.hashCode(file)));
            return StandInServer.Raw.json(o);
        });
    }

    static JsonObject project(StandInServer s, String id) {
        return s.need("projects", id, 400, "项目不存在");
    }

    /** The caller's own project named by "id". */
    private static JsonObject own(StandInServer s, Call call) {
        JsonObject user = call.requireUser();
        JsonObject p = project(s, call.required("id", "项目id不能为空"));
        if (!str(user, "id").equals(str(p, "member_id"))) throw new StandInServer.ApiError(403, "不是你的项目");
        return p;
    }

    private static void fill(Call call, JsonObject p) {
        for (String f : FIELDS) {
            String v = call.param(f, null);
            if (v != null) p.addProperty(f, v);
        }
        p.addProperty("name", call.param("company_name"));
    }

    static String names(StandInServer s, String table, String ids) {
        StringBuilder b = new StringBuilder();
        for (String id : ids.split(",")) {
            JsonObject c = s.find(table, id.trim());
            if (c != null) b.append(b.length() == 0 ? "" : " ").append(str(c, "name"));
        }
        return b.toString();
    }

    static JsonObject listRow(StandInServer s, JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "intro", "pv"}) o.addProperty(k, str(p, k));
        o.addProperty("cover", url(s, str(p, "cover")));
        o.addProperty("type", p.get("type").getAsInt());
        o.addProperty("status", p.get("status").getAsInt());
        o.addProperty("trade_name", names(s, "industry_type", str(p, "trade_id")));
        o.addProperty("demand_name", names(s, "demand_type", str(p, "demand_id")));
        return o;
    }

    private static JsonObject info(StandInServer s, JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : FIELDS) o.addProperty(k, str(p, k));
        for (String k : new String[]{"id", "name", "pv", "institution_intro"}) o.addProperty(k, str(p, k));
        for (String k : new String[]{"cover", "cover_video", "bp", "product_one_image", "product_two_image", "product_three_image"}) {
            if (!str(p, k).isEmpty()) o.addProperty(k, url(s, str(p, k)));
        }
        o.addProperty("company_profiles", str(p, "company_profile"));
        o.addProperty("trade_name", names(s, "industry_type", str(p, "trade_id")));
        o.addProperty("demand_name", names(s, "demand_type", str(p, "demand_id")));
        JsonArray material = new JsonArray();
        if (p.has("material")) {
            for (int i = 0; i < p.getAsJsonArray("material").size(); i++) {
                JsonObject m = p.getAsJsonArray("material").get(i).getAsJsonObject().deepCopy();
                m.addProperty("file", url(s, str(m, "file")));
                material.add(m);
            }
        }
        o.add("material", material);
        JsonArray recommend = new JsonArray();
        for (JsonObject r : rows(s, "projects")) {
            if (r == p || r.get("status").getAsInt() != 1 || !str(r, "trade_id").equals(str(p, "trade_id"))) continue;
            JsonObject x = listRow(s, r);
            x.addProperty("file", url(s, str(r, "cover")));
            x.addProperty("info", str(r, "intro"));
            x.addProperty("link_id", str(r, "id"));
            x.addProperty("link_type", 3);
            x.addProperty("type", 3);
            recommend.add(x);
        }
        o.add("recommend", recommend);
        o.add("evaluate", new JsonArray());
        return o;
    }
}
