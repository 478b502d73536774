package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 替身 (stand-in): 微博 SDK (openapi) 的 User, 只有应用读取的字段.
 */
public class User {
    public String screen_name;
    public String profile_image_url;

    /** 不是 JSON 时返回 null */
    public static User parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            User user = new User();
            user.screen_name = object.optString("screen_name", "");
            user.profile_image_url = object.optString("profile_image_url", "");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
