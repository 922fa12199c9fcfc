// Server stand-in: the endpoints of this area (see StandInServer): the distribution side of the
// personal centre (income orders, fans, withdrawal records, the invite poster). The amounts and the
// withdrawals are the ones the lives API keeps (users' balance/taken, table "withdrawals").
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import static server.StandInServer.filter;
import static server.StandInServer.mine;
import static server.StandInServer.money;
import static server.StandInServer.str;

final class IncomeApi {
    private static final int SIZE = 10;

    static void register(StandInServer s) {
        // Income orders: tabs 1 待打款, 2 已付款, 3 已完成 are the rows' status 0, 2, 1; none = all.
        s.route("/api/mine/income", c -> {
            JsonObject user = c.requireUser();
            int tab = c.intParam("status", 0);
            int status = tab == 1 ? 0 : tab == 2 ? 2 : tab == 3 ? 1 : -1;
            JsonObject o = new JsonObject();
            o.add("list", filter(s, "income_orders", r -> mine(user, r) && (status < 0 || r.get("status").getAsInt() == status)));
            return o;
        });
        // Fans: type 1 partners, 2 plain users; paged.
        s.route("/api/mine/subordinate", c -> {
            JsonObject user = c.requireUser();
            int type = c.intParam("type", 0);
            return StandInServer.page(filter(s, "subordinates", r -> mine(user, r) && (type == 0 || r.get("type").getAsInt() == type)),
                    c.intParam("page", 1), SIZE);
        });
        // Withdrawal records: tabs 1 待审核, 2 待打款, 3 已打款, 4 无效 are the rows' status 0, 3, 1, 2.
        s.route("/api/mine/withdraw", c -> {
            JsonObject user = c.requireUser();
            int tab = c.intParam("status", 0);
            int status = tab == 1 ? 0 : tab == 2 ? 3 : tab == 3 ? 1 : tab == 4 ? 2 : -1;
            JsonArray rows = filter(s, "withdrawals", r -> mine(user, r) && (status < 0 || r.get("status").getAsInt() == status));
            for (JsonElement e : rows) {
                JsonObject r = e.getAsJsonObject();
                double cash = Double.parseDouble(str(r, "cash"));
                double charge = r.has("case_charge") ? r.get("case_charge").getAsDouble() : 0;
                r.addProperty("price", money(cash));
                r.addProperty("case_charge", money(charge));
                r.addProperty("sure_price", money(cash - charge));
            }
            return StandInServer.page(rows, c.intParam("page", 1), SIZE);
        });
        // The invite poster, made for the user (nickname and invitation code) and kept as a file.
        s.route("/api/shareMember", c -> {
            JsonObject user = c.requireUser();
            JsonObject o = new JsonObject();
            o.addProperty("url", s.putFile("invite_" + str(user, "invitation") + ".png", poster(user)));
            return o;
        });
    }

    /** The figures of /api/mine/distribute beyond the user's row: withdrawals by state and fans. */
    static void figures(StandInServer s, JsonObject user, JsonObject o) {
        double wait = 0, done = 0, cancel = 0;
        for (JsonElement e : filter(s, "withdrawals", r -> mine(user, r))) {
            JsonObject r = e.getAsJsonObject();
            double cash = Double.parseDouble(str(r, "cash"));
            int status = r.get("status").getAsInt();
            if (status == 1) done += cash;
            else if (status == 2) cancel += cash;
            else wait += cash;
        }
        o.addProperty("wait_money", money(wait));
        o.addProperty("apply_money", money(done));
        o.addProperty("cancel_money", money(cancel));
        o.addProperty("fans_num", String.valueOf(filter(s, "subordinates", r -> mine(user, r)).size()));
    }

    private static byte[] poster(JsonObject user) throws IOException {
        BufferedImage img = new BufferedImage(300, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF37505));
        g.fillRect(0, 0, 300, 480);
        g.setColor(Color.WHITE);
        g.fillRect(30, 300, 240, 120);
        try {
            g.setColor(Color.BLACK);
            g.drawString("ID " + str(user, "id"), 50, 340);
            g.drawString("CODE " + str(user, "invitation"), 50, 380);
        } catch (Throwable noFonts) {
            // A machine without fonts draws the poster without its text.
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
