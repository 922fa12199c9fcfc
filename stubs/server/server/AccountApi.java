// Server stand-in: the endpoints of this area (see StandInServer): the verification code (there is no SMS
// here: the code is printed on the server's console and kept per phone), phone login, registration, the
// profile, delivery addresses and the upload token.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInServer s) {
        s.route("/api/sms/send", call -> {
            String phone = phone(call);
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (s) {
                JsonObject row = s.find("sms_codes", phone);
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("id", phone);
                    s.table("sms_codes").add(row);
                }
                row.addProperty("code", code);
            }
            System.out.println("[SMS stand-in] " + phone + " 验证码: " + code);
            return null;
        });
        s.route("/api/login/phone", call -> {
            String phone = call.required("username", "请输入手机号");
            String code = call.required("code", "请输入验证码");
            JsonObject user = userByPhone(s, phone);
            if (user == null) throw new StandInServer.ApiError(400, "该手机号未注册");
            useCode(s, phone, code);
            return login(s, user);
        });
        s.route("/api/account/register", call -> {
            String phone = phone(call);
            String code = call.required("code", "请输入验证码");
            String nickname = call.required("nickname", "请输入昵称").trim();
            synchronized (s) {
                if (userByPhone(s, phone) != null) throw new StandInServer.ApiError(400, "该手机号已注册");
                useCode(s, phone, code);
                JsonObject user = new JsonObject();
                user.addProperty("id", String.valueOf(s.nextId()));
                user.addProperty("phone", phone);
                user.addProperty("nickname", nickname);
                user.addProperty("avatar", "");
                user.addProperty("is_vip", 0);
                user.addProperty("vip_end", 0);
                user.addProperty("distribution_level", 0);
                user.addProperty("balance", 0);
                user.addProperty("total_income", 0);
                user.addProperty("taken", 0);
                user.addProperty("invitation", Long.toString(Math.abs(RANDOM.nextLong()) % 2176782336L, 36).toUpperCase());
                user.addProperty("percent", "0");
                user.addProperty("device", call.param("device", ""));
                user.addProperty("client_id", call.param("client_id", ""));
                s.table("users").add(user);
                return login(s, user);
            }
        });
        s.route("/api/account/update", call -> {
            JsonObject user = call.requireUser();
            String nickname = call.required("nickname", "请输入昵称").trim();
            synchronized (s) {
                user.addProperty("nickname", nickname);
            }
            return profile(user);
        });
        s.route("/api/account/logout", call -> {
            call.requireUser();
            s.logout(call.token);
            return null;
        });
        s.route("/api/upload/token", call -> {
            call.requireUser();
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "hzs");
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject data = new JsonObject();
            data.addProperty("token", "standin:" + b64(hmac(encoded)) + ":" + encoded);
            return data;
        });
        s.route("/api/address/list", call -> {
            JsonObject user = call.requireUser();
            JsonArray list = new JsonArray();
            synchronized (s) {
                for (JsonElement e : s.table("addresses")) {
                    JsonObject a = e.getAsJsonObject();
                    if (!a.get("user_id").getAsString().equals(user.get("id").getAsString())) continue;
                    if (a.get("type").getAsInt() == 1) {
                        JsonArray first = new JsonArray();
                        first.add(a);
                        first.addAll(list);
                        list = first;
                    } else {
                        list.add(a);
                    }
                }
            }
            return list;
        });
        s.route("/api/address/create", call -> {
            JsonObject user = call.requireUser();
            JsonObject row = new JsonObject();
            synchronized (s) {
                row.addProperty("id", String.valueOf(s.nextId()));
                row.addProperty("user_id", user.get("id").getAsString());
                fill(s, call, user, row);
                s.table("addresses").add(row);
            }
            return row;
        });
        s.route("/api/address/update", call -> {
            JsonObject user = call.requireUser();
            String id = call.required("id", "地址不存在");
            synchronized (s) {
                JsonObject row = s.owned("addresses", id, user, "地址不存在");
                fill(s, call, user, row);
                return row;
            }
        });
    }

    /** The code last sent to phone (as the SMS would show it), or null. */
    public static String issuedCode(StandInServer s, String phone) {
        JsonObject row = s.find("sms_codes", phone);
        return row == null ? null : row.get("code").getAsString();
    }

    private static String phone(Call call) {
        String phone = call.required("phone", "请输入手机号").trim();
        if (!phone.matches("1\\d{10}")) throw new StandInServer.ApiError(400, "手机号格式不正确");
        return phone;
    }

    /** Checks the code sent to phone; a code serves once. */
    private static void useCode(StandInServer s, String phone, String code) {
        synchronized (s) {
            JsonObject row = s.find("sms_codes", phone);
            if (row == null || !row.has("code") || !row.get("code").getAsString().equals(code.trim())) {
                throw new StandInServer.ApiError(400, "验证码错误");
            }
            row.remove("code");
        }
    }

    private static JsonObject userByPhone(StandInServer s, String phone) {
        synchronized (s) {
            for (JsonElement e : s.table("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.has("phone") && u.get("phone").getAsString().equals(phone.trim())) return u;
            }
        }
        return null;
    }

    private static JsonObject login(StandInServer s, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("token", s.login(user));
        data.addProperty("is_bind", 1);
        return data;
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "phone", "nickname", "avatar"}) o.add(k, user.get(k));
        return o;
    }

    private static void fill(StandInServer s, Call call, JsonObject user, JsonObject row) {
        row.addProperty("name", call.required("name", "请填写收货人姓名"));
        String phone = call.required("phone", "请填写收货人手机号码").trim();
        if (!phone.matches("1\\d{10}")) throw new StandInServer.ApiError(400, "手机号格式不正确");
        row.addProperty("phone", phone);
        row.addProperty("address", call.required("address", "请选择地址"));
        row.addProperty("info", call.required("info", "请填写详细地址"));
        row.addProperty("postcode", call.param("postcode", ""));
        int type = call.intParam("type", 0) == 1 ? 1 : 0;
        if (type == 1) {
            for (JsonElement e : s.table("addresses")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("user_id").getAsString().equals(user.get("id").getAsString())) a.addProperty("type", 0);
            }
        }
        row.addProperty("type", type);
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    private static byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec("standin-secret".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
