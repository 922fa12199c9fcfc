// Server stand-in: the news APIs of the news reader, each under its own path prefix:
// /zhihu (知乎日报), /netease (headlines and NBA), /tianapi (WeChat articles), /douban (movies),
// /gank (gank.io). They answer raw JSON in each API's own shape, from the tables of data/news.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static server.StandInServer.rows;

final class NewsApi {
    static void register(StandInServer s) {
        s.prefix("/zhihu/api/4/", call -> StandInServer.Raw.json(zhihu(s, call.path.substring("/zhihu/api/4/".length()).split("/"))));
        s.prefix("/netease/nc/article/", call -> StandInServer.Raw.json(netease(s, call.path.substring("/netease/nc/article/".length()).split("/"))));
        s.route("/tianapi/wxnew/", call -> {
            int num = call.intParam("num", 10);
            JsonObject page = StandInServer.page(s.table("wechat_news"), call.intParam("page", 1), num);
            JsonObject o = new JsonObject();
            JsonArray list = page.getAsJsonArray("list");
            o.addProperty("code", list.size() == 0 ? 250 : 200);
            o.addProperty("msg", list.size() == 0 ? "数据返回为空" : "success");
            if (list.size() > 0) o.add("newslist", list);
            return StandInServer.Raw.json(o);
        });
        s.prefix("/douban/v2/movie/", call -> {
            String[] p = call.path.substring("/douban/v2/movie/".length()).split("/");
            if (p[0].equals("in_theaters")) {
                // This list ignores any start and count the request carries and always answers the
                // first 100 showing movies from offset 0, while the Douban API pages in_theaters
                // by start and count, as the top250 branch below does.
                return StandInServer.Raw.json(movies(rows(s, "douban_movies", m -> m.get("in_theaters").getAsBoolean()), 0, 100));
            } else if (p[0].equals("top250")) {
                List<JsonObject> top = rows(s, "douban_movies", m -> m.get("top").getAsInt() > 0);
                top.sort((a, b) -> a.get("top").getAsInt() - b.get("top").getAsInt());
                return StandInServer.Raw.json(movies(top, call.intParam("start", 0), call.intParam("count", 20)));
            } else if (p[0].equals("subject") && p.length > 1) {
                return StandInServer.Raw.json(movie(found(s.find("douban_movies", p[1]), "movie " + p[1])));
            }
            throw new IllegalArgumentException("no such path " + call.path);
        });
        s.prefix("/gank/api/data/", call -> {
            String[] p = call.path.substring("/gank/api/data/".length()).split("/");
            JsonArray rows = new JsonArray();
            for (JsonObject g : rows(s, "gank", g -> g.get("type").getAsString().equals(p[0]))) {
                JsonObject o = g.deepCopy();
                o.add("_id", o.remove("id"));
                o.remove("type");
                rows.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("error", false);
            o.add("results", StandInServer.page(rows, Integer.parseInt(p[2]), Integer.parseInt(p[1])).get("list"));
            return StandInServer.Raw.json(o);
        });
    }

    /** news/latest, news/before/{date}, news/{id}, story-extra/{id}, story/{id}/{long|short}-comments, themes, theme/{id}. */
    private static JsonObject zhihu(StandInServer s, String[] p) {
        JsonObject o = new JsonObject();
        if (p[0].equals("news") && (p[1].equals("latest") || p[1].equals("before"))) {
            // The newest day, or the newest day before the one given.
            String date = null;
            for (JsonObject story : rows(s, "zhihu_stories", st -> !st.has("theme"))) {
                String d = story.get("date").getAsString();
                if ((p[1].equals("latest") || d.compareTo(p[2]) < 0) && (date == null || d.compareTo(date) > 0)) date = d;
            }
            final String day = date;
            o.addProperty("date", day == null ? p[p.length - 1] : day);
            o.add("stories", stories(rows(s, "zhihu_stories", st -> !st.has("theme") && st.get("date").getAsString().equals(day))));
        } else if (p[0].equals("news")) {
            JsonObject story = found(s.find("zhihu_stories", p[1]), "story " + p[1]);
            o.addProperty("id", story.get("id").getAsLong());
            for (String k : new String[]{"title", "body", "image", "share_url"}) o.add(k, story.get(k));
        } else if (p[0].equals("story-extra")) {
            JsonObject story = found(s.find("zhihu_stories", p[1]), "story " + p[1]);
            int longs = comments(s, p[1], "long").size(), shorts = comments(s, p[1], "short").size();
            o.addProperty("long_comments", longs);
            o.addProperty("short_comments", shorts);
            o.addProperty("comments", longs + shorts);
            o.add("popularity", story.get("popularity"));
        } else if (p[0].equals("story") && p.length > 2) {
            found(s.find("zhihu_stories", p[1]), "story " + p[1]);
            JsonArray list = new JsonArray();
            for (JsonObject c : comments(s, p[1], p[2].replace("-comments", ""))) {
                JsonObject comment = c.deepCopy();
                comment.addProperty("id", c.get("id").getAsLong());
                comment.remove("story");
                comment.remove("kind");
                list.add(comment);
            }
            o.add("comments", list);
        } else if (p[0].equals("themes")) {
            JsonArray list = new JsonArray();
            for (JsonObject t : rows(s, "zhihu_themes", t -> true)) {
                JsonObject theme = t.deepCopy();
                theme.addProperty("id", t.get("id").getAsLong());
                list.add(theme);
            }
            o.add("others", list);
        } else if (p[0].equals("theme")) {
            JsonObject theme = found(s.find("zhihu_themes", p[1]), "theme " + p[1]);
            o.add("name", theme.get("name"));
            o.add("description", theme.get("description"));
            o.add("background", theme.get("thumbnail"));
            o.add("stories", stories(rows(s, "zhihu_stories", st -> st.has("theme") && st.get("theme").getAsString().equals(p[1]))));
        } else {
            throw new IllegalArgumentException("no such path " + String.join("/", p));
        }
        return o;
    }

    /** headline/{channel}/{offset}-20.html and list/{channel}/{offset}-20.html; {docid}/full.html ({} when unknown). */
    private static JsonObject netease(StandInServer s, String[] p) {
        JsonObject o = new JsonObject();
        if (p.length == 3) {
            int offset = Integer.parseInt(p[2].substring(0, p[2].indexOf('-')));
            JsonArray list = new JsonArray();
            List<JsonObject> rows = rows(s, "netease_news", n -> n.get("channel").getAsString().equals(p[1]));
            for (int i = offset; i < Math.min(rows.size(), offset + 20); i++) {
                JsonObject item = rows.get(i).deepCopy();
                item.add("docid", item.remove("id"));
                item.remove("channel");
                item.remove("body");
                list.add(item);
            }
            o.add(p[1], list);
        } else {
            JsonObject news = s.find("netease_news", p[0]);
            if (news != null) {
                JsonObject detail = new JsonObject();
                detail.add("docid", news.get("id"));
                for (String k : new String[]{"title", "body", "source", "ptime"}) detail.add(k, news.get(k));
                o.add(p[0], detail);
            }
        }
        return o;
    }

    private static JsonObject movies(List<JsonObject> rows, int start, int count) {
        JsonArray subjects = new JsonArray();
        for (int i = start; i < Math.min(rows.size(), start + count); i++) subjects.add(movie(rows.get(i)));
        JsonObject o = new JsonObject();
        o.addProperty("count", subjects.size());
        o.addProperty("start", start);
        o.addProperty("total", rows.size());
        o.add("subjects", subjects);
        return o;
    }

    private static JsonObject movie(JsonObject row) {
        JsonObject m = row.deepCopy();
        m.remove("top");
        m.remove("in_theaters");
        return m;
    }

    private static JsonArray stories(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject st : rows) {
            JsonObject story = new JsonObject();
            story.addProperty("id", st.get("id").getAsLong());
            story.add("title", st.get("title"));
            JsonArray images = new JsonArray();
            images.add(st.get("image"));
            story.add("images", images);
            list.add(story);
        }
        return list;
    }

    private static List<JsonObject> comments(StandInServer s, String story, String kind) {
        return rows(s, "zhihu_comments", c -> c.get("story").getAsString().equals(story) && c.get("kind").getAsString().equals(kind));
    }

    /** An unknown id fails the request (HTTP 500), as these APIs give no envelope to carry an error. */
    private static JsonObject found(JsonObject row, String what) {
        if (row == null) throw new IllegalArgumentException("no such " + what);
        return row;
    }
}
