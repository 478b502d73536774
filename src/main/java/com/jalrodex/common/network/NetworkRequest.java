package com.jalrodex.common.network;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrodex.common.application.BaseApplication;
import com.jalrodex.common.util.GsonUtils;
import com.jalrodex.common.util.XMToast;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网络请求: 后台线程发送, 回调在主线程. 应答为 {"code":0,"message":"","data":{...}},
 * code 0 时 data 交给 onSuccess, 其余 code 交给 onFail; 网络或解析失败为 onFail(-1, 原因).
 * flag 为 true 时失败信息以 toast 提示.
 */
public class NetworkRequest {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** 尚未回调的请求数 */
    private static final AtomicInteger PENDING = new AtomicInteger();

    private final Set<NetworkCallback> callbacks = new HashSet<>();
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void clear() {
        synchronized (callbacks) {
            callbacks.clear();
        }
    }

    public <T> void get(String url, Map<String, String> params, boolean flag, NetworkCallback<T> callback) {
        request("GET", url, params, null, flag, callback);
    }

    public <T> void get(UrlName urlName, Map<String, String> params, boolean flag, NetworkCallback<T> callback) {
        get(BaseApplication.getUrl(urlName), params, flag, callback);
    }

    public <T> void post(String url, Map<String, String> params, boolean flag, NetworkCallback<T> callback) {
        request("POST", url, params, null, flag, callback);
    }

    public <T> void postImage(String url, Map<String, String> params, File file, boolean flag, NetworkCallback<T> callback) {
        request("POST", url, params, file, flag, callback);
    }

    public <T> void postImage(UrlName urlName, Map<String, String> params, File file, boolean flag, NetworkCallback<T> callback) {
        postImage(BaseApplication.getUrl(urlName), params, file, flag, callback);
    }

    private <T> void request(final String method, final String url, final Map<String, String> params, final File file,
                             final boolean flag, final NetworkCallback<T> callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
        PENDING.incrementAndGet();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String message;
                Object data = null;
                try {
                    if (TextUtils.isEmpty(url)) {
                        throw new IllegalArgumentException("url is empty");
                    }
                    JsonObject answer = JsonParser.parseString(HttpConnection.getInstance().execute(method, url, params, file)).getAsJsonObject();
                    code = answer.get("code").getAsInt();
                    message = answer.has("message") && !answer.get("message").isJsonNull() ? answer.get("message").getAsString() : "";
                    JsonElement element = answer.get("data");
                    if (code == 0 && element != null && !element.isJsonNull()) {
                        data = GsonUtils.getInstance().getGson().fromJson(element, callback.getType());
                    }
                } catch (Exception e) {
                    code = -1;
                    message = String.valueOf(e.getMessage());
                }
                deliver(callback, code, message, data, flag);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(final NetworkCallback<T> callback, final int code, final String message, final Object data, final boolean flag) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean live;
                    synchronized (callbacks) {
                        live = callbacks.remove(callback);
                    }
                    if (!live || (activity != null && activity.isDestroyed())) {
                        return;
                    }
                    if (code == 0) {
                        callback.onSuccess((T) data);
                    } else {
                        if (flag && !TextUtils.isEmpty(message)) {
                            XMToast.makeText(message, Toast.LENGTH_SHORT).show();
                        }
                        callback.onFail(code, message);
                    }
                } finally {
                    PENDING.decrementAndGet();
                }
            }
        });
    }
}
