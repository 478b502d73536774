/*
 * Part of the stand-in for the app's back end (see StubServer): accounts, regions and
 * companies, the home screen's modules, settings, uploads, and WeChat's sign-in API.
 */
package com.jalrodex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class AccountRoutes {
    private static final String[] THIRD_IDS = {"", "qqId", "wechatId", "weiboId"};
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        // the SMS gateway's stand-in: the code is printed and kept
        s.route("/user/code", r -> {
            String phone = r.need("phone", "请输入手机号");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.data.add("smsCode_" + phone, new com.google.gson.JsonPrimitive(code));
            System.out.println("[SMS] " + phone + " 验证码 " + code);
            return null;
        });
        s.route("/user/login", r -> signIn(s, byPhone(s, checkCode(s, r))));
        s.route("/user/quick", r -> {
            JsonObject user = s.find("users", thirdKey(r.param("type")), r.need("openId", "账号不存在"));
            if (user == null) {
                throw new StubServer.Fail(1004, "账号未绑定手机");
            }
            return signIn(s, user);
        });
        s.route("/user/bind", r -> {
            JsonObject user = byPhone(s, checkCode(s, r));
            user.addProperty(thirdKey(r.param("type")), r.need("openId", "账号不存在"));
            if (user.get("name").getAsString().isEmpty()) {
                user.addProperty("name", r.param("name"));
                user.addProperty("avatar", r.param("avatar"));
            }
            return signIn(s, user);
        });
        s.route("/user/setpushtoken", r -> {
            JsonObject user = r.user();
            user.addProperty("deviceToken", r.need("deviceToken", "设备号为空"));
            user.addProperty("deviceType", r.param("deviceType"));
            return null;
        });
        s.route("/region", r -> {
            r.user();
            JsonArray regions = s.list("regions").deepCopy();
            regions.get(0).getAsJsonObject().addProperty("isDefault", true);
            JsonObject data = new JsonObject();
            data.add("regions", regions);
            return data;
        });
        s.route("/company/active", r -> {
            r.user();
            JsonArray list = new JsonArray();
            for (JsonElement element : s.list("companies")) {
                JsonObject company = element.getAsJsonObject();
                for (JsonElement city : company.getAsJsonArray("cities")) {
                    if (city.getAsString().equals(r.param("adcode"))) {
                        JsonObject row = new JsonObject();
                        row.add("companyId", company.get("companyId"));
                        row.add("companyName", company.get("companyName"));
                        list.add(row);
                    }
                }
            }
            return StubServer.listOf(list);
        });
        s.route("/company/select", r -> {
            JsonObject user = r.user();
            JsonObject company = s.get("companies", "companyId", r.need("companyId", "请选择公司"));
            String companyId = company.get("companyId").getAsString();
            JsonObject member = member(s, user.get("userId").getAsString(), companyId);
            Map<String, String> data = new HashMap<>();
            if (member == null) {
                data.put("link", "jalrodex://roleCreate?companyId=" + companyId + "&companyName=" + URLEncoder.encode(company.get("companyName").getAsString(), StandardCharsets.UTF_8));
            } else {
                user.addProperty("companyId", companyId);
                user.add("role", member.get("role"));
                data.put("link", "jalrodex://home");
            }
            return data;
        });
        s.route("/member/create", r -> {
            JsonObject user = r.user();
            String companyId = s.get("companies", "companyId", r.need("companyId", "请选择公司")).get("companyId").getAsString();
            String name = r.need("name", "请输入姓名");
            String birthday = Instant.ofEpochSecond(Long.parseLong(r.need("birthday", "请选择出生日期"))).atZone(ZoneId.systemDefault()).toLocalDate().toString();
            if (member(s, user.get("userId").getAsString(), companyId) != null) {
                throw new StubServer.Fail(1005, "已是该公司成员");
            }
            JsonObject member = new JsonObject();
            member.add("userId", user.get("userId"));
            member.addProperty("companyId", companyId);
            member.addProperty("role", "worker");
            s.list("members").add(member);
            user.addProperty("companyId", companyId);
            user.addProperty("role", "worker");
            user.addProperty("name", name);
            user.addProperty("avatar", r.param("avatar"));
            user.addProperty("birthday", birthday);
            user.addProperty("gender", r.param("gender"));
            return null;
        });
        s.route("/upload/img", r -> {
            r.user();
            if (r.file == null) {
                throw new StubServer.Fail(1001, "没有图片");
            }
            try {
                File file = File.createTempFile("upload", ".jpg");
                Files.write(file.toPath(), r.file);
                Map<String, String> data = new HashMap<>();
                data.put("url", file.toURI().toString());
                return data;
            } catch (IOException e) {
                throw new StubServer.Fail(500, e.getMessage());
            }
        });
        s.route("/index", r -> {
            JsonObject user = r.member();
            JsonObject info = new JsonObject();
            for (String key : new String[]{"avatar", "gender", "name"}) {
                info.add(key, user.get(key));
            }
            info.add("companyName", s.get("companies", "companyId", user.get("companyId").getAsString()).get("companyName"));
            JsonArray modules = new JsonArray();
            for (JsonElement element : s.list("modules")) {
                JsonObject module = element.getAsJsonObject().deepCopy();
                if (module.get("role").getAsString().equals(user.get("role").getAsString())) {
                    StubServer.Badge badge = s.badges.get(module.get("link").getAsString());
                    module.addProperty("badge", badge == null ? 0 : badge.count(user));
                    modules.add(module);
                }
            }
            JsonObject data = new JsonObject();
            data.add("user", info);
            data.add("modules", modules);
            return data;
        });
        s.route("/setting/info", r -> {
            JsonObject user = r.member();
            JsonObject info = new JsonObject();
            info.add("avatar", user.get("avatar"));
            info.add("name", user.get("name"));
            info.add("gender", user.get("gender"));
            String birthday = user.get("birthday").getAsString();
            info.addProperty("age", birthday.isEmpty() ? "" : Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears() + "岁");
            JsonObject data = s.data.getAsJsonObject("settings").deepCopy();
            data.add("userInfo", info);
            data.add("company", s.get("companies", "companyId", user.get("companyId").getAsString()).get("companyName"));
            for (int i = 1; i < THIRD_IDS.length; i++) {
                data.add(THIRD_IDS[i], user.get(THIRD_IDS[i]));
            }
            return data;
        });
        s.route("/setting", r -> {
            JsonObject user = r.user();
            for (int i = 1; i < THIRD_IDS.length; i++) {
                String value = r.param(THIRD_IDS[i]);
                if (!value.isEmpty()) {
                    user.addProperty(THIRD_IDS[i], "-1".equals(value) ? "" : value);
                    return null;
                }
            }
            throw new StubServer.Fail(1001, "没有要绑定的账号");
        });
        s.route("/version", r -> s.data.get("version"));
        // WeChat's sign-in API, for the WeChat stand-in: the code names its account
        s.route("/sns/oauth2/access_token", r -> {
            Map<String, String> data = new HashMap<>();
            // WeChat turns a single-use code into an openid using the appid and secret; here those
            // parameters are not read, and a code such as abc always yields openid wx_abc, so
            // reusing a code signs in the same account again.
            data.put("openid", "wx_" + r.need("code", "code 为空"));
            // WeChat's answer also carries expires_in, refresh_token and scope; this one has only
            // openid and access_token, and /sns/userinfo never checks the token afterwards.
            data.put("access_token", UUID.randomUUID().toString());
            return data;
        });
        s.route("/sns/userinfo", r -> {
            Map<String, String> data = new HashMap<>();
            data.put("openid", r.need("openid", "openid 为空"));
            // Every openid gets this same nickname and an empty headimgurl, whereas WeChat's
            // userinfo returns the account's own profile.
            data.put("nickname", "微信用户");
            data.put("headimgurl", "");
            return data;
        });
    }

    private static String checkCode(StubServer s, StubServer.Request r) throws StubServer.Fail {
        String phone = r.need("phone", "请输入手机号");
        JsonElement code = s.data.get("smsCode_" + phone);
        if (code == null || !code.getAsString().equals(r.param("code"))) {
            throw new StubServer.Fail(1001, "验证码错误");
        }
        s.data.remove("smsCode_" + phone);
        return phone;
    }

    private static JsonObject byPhone(StubServer s, String phone) {
        JsonObject user = s.find("users", "phone", phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", "u" + s.newId());
            user.addProperty("phone", phone);
            for (String key : new String[]{"name", "avatar", "gender", "birthday", "companyId", "role", "sign", "qqId", "wechatId", "weiboId"}) {
                user.addProperty(key, "");
            }
            s.list("users").add(user);
        }
        return user;
    }

    private static String thirdKey(String type) throws StubServer.Fail {
        int index = "123".indexOf(type) + 1;
        if (type.length() != 1 || index == 0) {
            throw new StubServer.Fail(1001, "登录方式不对");
        }
        return THIRD_IDS[index];
    }

    private static JsonObject member(StubServer s, String userId, String companyId) {
        for (JsonElement element : s.list("members")) {
            JsonObject member = element.getAsJsonObject();
            if (member.get("userId").getAsString().equals(userId) && member.get("companyId").getAsString().equals(companyId)) {
                return member;
            }
        }
        return null;
    }

    /** Gives the user a new sign; the link goes home, or to region selection while no company is chosen. */
    static Map<String, Object> signIn(StubServer s, JsonObject user) {
        user.addProperty("sign", UUID.randomUUID().toString());
        Map<String, String> info = new HashMap<>();
        info.put("userId", user.get("userId").getAsString());
        info.put("sign", user.get("sign").getAsString());
        Map<String, Object> data = new HashMap<>();
        data.put("user", info);
        data.put("link", user.get("companyId").getAsString().isEmpty() ? "jalrodex://region" : "jalrodex://home");
        return data;
    }
}
