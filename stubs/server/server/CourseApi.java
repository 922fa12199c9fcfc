// Server stand-in: the endpoints of this area (see StandInServer): the knowledge courses (list, detail with
// chapters and lessons, purchase and collect state), course comments and likes (the comment logic here
// serves ProjectApi's project comments too), study records, share data and gift links. Tables in
// data/courses.json: courses, chapters, lessons, course_orders, collections, course_comments,
// comment_favors, study_records.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static server.StandInServer.mine;
import static server.StandInServer.row;
import static server.StandInServer.rows;
import static server.StandInServer.str;
import static server.StandInServer.toggle;
import static server.StandInServer.url;

final class CourseApi {
    static final int PAGE = 5;

    static void register(StandInServer s) {
        // The lessons' audio files for playing and downloading lessons: a short generated sound each.
        for (JsonObject l : rows(s, "lessons")) {
            String src = str(l, "file_src");
            if (src.startsWith("/files/")) s.putFile(src.substring("/files/".length()), wav(2));
        }
        s.route("/api/column/list", call -> {
            String typeId = call.param("type_id", null);
            String column = call.param("type_column", null);
            JsonArray rows = new JsonArray();
            for (JsonObject c : rows(s, "courses")) {
                if (typeId != null && !typeId.equals(str(c, "type_id"))) continue;
                if (column != null && !Arrays.asList(str(c, "type_column").split(",")).contains(column)) continue;
                rows.add(listRow(s, c));
            }
            return StandInServer.page(rows, call.intParam("page", 1), PAGE);
        });
        s.route("/api/column/detail", call -> detail(s, call, course(s, call.required("id", "课程id不能为空"))));
        s.route("/api/collection/create", call -> {
            JsonObject user = call.requireUser();
            int type = call.intParam("type", 5);
            String id = call.required("id", "id不能为空");
            if (type == 5) course(s, id);
            return toggle(s, "collections", user, o -> str(o, "type").equals(String.valueOf(type)) && str(o, "link_id").equals(id), o -> {
                o.addProperty("type", type);
                o.addProperty("link_id", id);
            });
        });
        s.route("/api/courseComment/list", call -> comments(s, call, "course_comments", "column_id",
                str(course(s, call.required("column_id", "课程id不能为空")), "id"), "1"));
        s.route("/api/courseComment/replyList", call -> replies(s, call, "course_comments"));
        s.route("/api/courseComment/commit", call -> commit(s, call, call.requireUser(), "course_comments", "column_id",
                str(course(s, call.required("column_id", "课程id不能为空")), "id")));
        s.route("/api/comment/favor", call -> {
            JsonObject user = call.requireUser();
            String type = call.param("type", "1");
            String id = call.required("id", "评论id不能为空");
            if ("1".equals(type)) s.need("course_comments", id, 400, "评论不存在");
            return toggle(s, "comment_favors", user, f -> type.equals(str(f, "type")) && id.equals(str(f, "comment_id")), f -> {
                f.addProperty("type", Integer.parseInt(type));
                f.addProperty("comment_id", id);
            });
        });
        s.route("/api/column/commitStudy", call -> {
            JsonObject user = call.requireUser();
            JsonObject lesson = s.need("lessons", call.required("course_id", "课程id不能为空"), 400, "课程不存在");
            synchronized (s) {
                JsonObject rec = record(s, user, str(lesson, "id"));
                if (rec == null) {
                    rec = row(s);
                    rec.addProperty("user_id", str(user, "id"));
                    rec.addProperty("course_id", str(lesson, "id"));
                    s.table("study_records").add(rec);
                }
                rec.addProperty("column_id", str(lesson, "column_id"));
                rec.addProperty("play_time", call.param("play_time", "0"));
                rec.addProperty("progress", call.param("progress", "0"));
                rec.addProperty("update_at", System.currentTimeMillis());
            }
            return null;
        });
        s.route("/api/column/studyList", call -> {
            JsonObject user = call.requireUser();
            String type = call.param("type", null);
            if ("0".equals(type)) type = null; // the first tab of my study: every type
            List<JsonObject> recs = rows(s, "study_records", r -> mine(user, r));
            recs.sort((a, b) -> Long.compare(b.get("update_at").getAsLong(), a.get("update_at").getAsLong()));
            JsonArray rows = new JsonArray();
            for (JsonObject r : recs) {
                JsonObject lesson = s.find("lessons", str(r, "course_id"));
                JsonObject c = lesson == null ? null : s.find("courses", str(lesson, "column_id"));
                if (c == null || (type != null && !type.equals(str(c, "type_id")))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", str(r, "id"));
                o.addProperty("title", str(lesson, "title"));
                o.addProperty("column_id", str(c, "id"));
                o.addProperty("index_cover", url(s, str(c, "cover")));
                o.addProperty("course_id", str(lesson, "id"));
                o.addProperty("speaker_name", str(c, "speaker_name"));
                o.addProperty("progress", str(r, "progress"));
                o.addProperty("type_id", c.get("type_id").getAsInt());
                o.addProperty("file_src", url(s, str(lesson, "file_src")));
                o.addProperty("content", str(lesson, "content"));
                rows.add(o);
            }
            return StandInServer.page(rows, call.intParam("page", 1), 10);
        });
        s.route("/api/column/createImg", call -> {
            String id = call.required("id", "id不能为空");
            int type = call.intParam("type", 2);
            JsonObject o = new JsonObject();
            if (type == 3) {
                JsonObject p = ProjectApi.project(s, id);
                o.addProperty("title", str(p, "name"));
                o.addProperty("desc", str(p, "intro"));
                o.addProperty("url", url(s, str(p, "cover")));
            } else {
                JsonObject lesson = type == 1 ? s.need("lessons", id, 400, "课程不存在") : null;
                JsonObject c = course(s, lesson == null ? id : str(lesson, "column_id"));
                o.addProperty("title", lesson == null ? str(c, "title") : str(lesson, "title"));
                o.addProperty("desc", str(c, "description"));
                o.addProperty("url", url(s, str(c, "cover")));
            }
            o.addProperty("share_url", s.baseUrl() + "/share/" + type + "/" + id);
            return o;
        });
        s.route("/api/getUrl", call -> {
            JsonObject user = call.requireUser();
            String sn = call.required("order_sn", "订单号不能为空");
            for (JsonObject o : rows(s, "course_orders")) {
                if (sn.equals(str(o, "order_sn")) && mine(user, o)) {
                    JsonObject r = new JsonObject();
                    r.addProperty("url", s.baseUrl() + "/gift/" + sn);
                    return r;
                }
            }
            throw new StandInServer.ApiError(400, "订单不存在");
        });
    }

    /** The course with that id; an unknown id is refused. */
    static JsonObject course(StandInServer s, String id) {
        return s.need("courses", id, 400, "课程不存在");
    }

    /** True when the user has a paid order (status 1, not a gift) for link_id. */
    static boolean bought(StandInServer s, JsonObject user, String linkId) {
        return user != null && mine(s, "course_orders", user, o -> linkId.equals(str(o, "link_id"))
                && "1".equals(str(o, "status")) && !"1".equals(str(o, "is_give"))) != null;
    }

    private static JsonObject detail(StandInServer s, Call call, JsonObject c) {
        JsonObject user = call.user;
        String id = str(c, "id");
        JsonObject o = c.deepCopy();
        for (String k : new String[]{"cover", "bg", "buy_cover", "teacher_image", "must_read"}) o.addProperty(k, url(s, str(c, k)));
        boolean courseBought = bought(s, user, id);
        o.addProperty("is_buy", courseBought ? 1 : 0);
        boolean collected = user != null && mine(s, "collections", user, f -> "5".equals(str(f, "type")) && id.equals(str(f, "link_id"))) != null;
        o.addProperty("is_collection", collected ? 1 : 0);
        o.addProperty("comment_num", String.valueOf(rows(s, "course_comments", m -> id.equals(str(m, "column_id"))).size()));
        List<JsonObject> likes = rows(s, "project_favors", f -> "3".equals(str(f, "type")) && id.equals(str(f, "link_id")));
        o.addProperty("favor_num", String.valueOf(likes.size()));
        o.addProperty("is_zan", user != null && likes.stream().anyMatch(f -> mine(user, f)) ? 1 : 0);
        o.addProperty("share_url", s.baseUrl() + "/share/2/" + id);
        JsonArray chapters = new JsonArray();
        int count = 0;
        for (JsonObject ch : rows(s, "chapters")) {
            if (!id.equals(str(ch, "column_id"))) continue;
            JsonObject co = new JsonObject();
            co.addProperty("id", str(ch, "id"));
            co.addProperty("title", str(ch, "title"));
            co.addProperty("is_recommend", ch.get("is_recommend").getAsInt());
            JsonArray lessons = new JsonArray();
            for (JsonObject l : rows(s, "lessons")) {
                if (!str(ch, "id").equals(str(l, "chapter_id"))) continue;
                JsonObject lo = l.deepCopy();
                lo.addProperty("file_src", url(s, str(l, "file_src")));
                lo.addProperty("is_buy", courseBought || bought(s, user, str(l, "id")) ? 1 : 0);
                JsonObject rec = user == null ? null : record(s, user, str(l, "id"));
                lo.addProperty("progress", rec == null ? "0" : str(rec, "progress"));
                lo.addProperty("play_time", rec == null ? "0" : str(rec, "play_time"));
                lessons.add(lo);
                count++;
            }
            co.add("courseList", lessons);
            chapters.add(co);
        }
        o.addProperty("chapter_count", String.valueOf(count));
        o.add("chapterArr", chapters);
        return o;
    }

    /** A course as the list and search screens read it. */
    static JsonObject listRow(StandInServer s, JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "description", "study_num", "speaker_name", "alone_price", "all_stage", "share_price", "share_price_two", "create_at"}) {
            o.addProperty(k, str(c, k));
        }
        o.addProperty("type_id", c.get("type_id").getAsInt());
        o.addProperty("alone_type", c.get("alone_type").getAsInt());
        o.addProperty("cover", url(s, str(c, "cover")));
        return o;
    }

    /** A page of the top-level comments on thing (named by key in table), newest first, with their likes (comment_favors of type). */
    static JsonObject comments(StandInServer s, Call call, String table, String key, String thing, String type) {
        JsonObject user = call.user;
        JsonArray rows = new JsonArray();
        List<JsonObject> all = rows(s, table);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i);
            if (!thing.equals(str(c, key)) || !"0".equals(str(c, "parent"))) continue;
            JsonObject o = commentRow(s, c);
            List<JsonObject> likes = rows(s, "comment_favors", f -> type.equals(str(f, "type")) && str(c, "id").equals(str(f, "comment_id")));
            boolean liked = user != null && likes.stream().anyMatch(f -> mine(user, f));
            o.addProperty("hot", c.has("hot") ? c.get("hot").getAsInt() : 0);
            o.addProperty("is_zan", liked ? 1 : 0);
            o.addProperty("zanNum", String.valueOf(likes.size()));
            rows.add(o);
        }
        return StandInServer.page(rows, call.intParam("page", 1), 10);
    }

    /** The replies to the comment of table named by "id". */
    static JsonObject replies(StandInServer s, Call call, String table) {
        String id = call.required("id", "评论id不能为空");
        JsonArray list = new JsonArray();
        for (JsonObject c : rows(s, table, r -> id.equals(str(r, "parent")))) list.add(commentRow(s, c));
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** Adds the user's comment (a reply when "parent" names one) on thing, named by key in table. */
    static Object commit(StandInServer s, Call call, JsonObject user, String table, String key, String thing) {
        String comment = call.required("comment", "评论内容不能为空");
        String parent = call.param("parent", "0");
        if (!"0".equals(parent)) {
            JsonObject p = s.find(table, parent);
            if (p == null || !thing.equals(str(p, key))) throw new StandInServer.ApiError(400, "评论不存在");
        }
        JsonObject o = row(s);
        o.addProperty(key, thing);
        o.addProperty("member_id", str(user, "id"));
        o.addProperty("parent", parent);
        o.addProperty("comment", comment.trim());
        o.addProperty("hot", 0);
        o.addProperty("create_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        synchronized (s) {
            s.table(table).add(o);
        }
        return null;
    }

    private static JsonObject commentRow(StandInServer s, JsonObject c) {
        JsonObject o = new JsonObject();
        JsonObject u = s.find("users", str(c, "member_id"));
        o.addProperty("id", str(c, "id"));
        o.addProperty("member_id", str(c, "member_id"));
        o.addProperty("comment", str(c, "comment"));
        o.addProperty("create_at", str(c, "create_at"));
        o.addProperty("nickname", u == null ? "" : str(u, "nickname"));
        o.addProperty("avatar", u == null ? "" : url(s, str(u, "avatar")));
        return o;
    }

    private static JsonObject record(StandInServer s, JsonObject user, String lessonId) {
        return mine(s, "study_records", user, r -> lessonId.equals(str(r, "course_id")));
    }

    /** A mono 8 kHz 8-bit WAV of the given length: a plain 440 Hz tone. */
    static byte[] wav(int seconds) {
        int n = 8000 * seconds;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        return b.array();
    }
}
