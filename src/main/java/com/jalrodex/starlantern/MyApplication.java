/*
 * Application class that sets up the Picasso image cache, the endpoint table and push messaging
 * when the process starts. onCreate runs these in order: the app id constant, the Picasso
 * singleton, user configuration (main process only), push registration, then push handlers.
 * Registration obtains a device token, either the stored registration id or one from a fresh
 * registration, and sends it to the server through a one-off NetworkRequest. Incoming push
 * messages become notifications and are also posted as NotificationEvent on EventBus. Tapping one
 * opens the main screen or dispatches the message's link, but only when a user is signed in.
 */
package com.jalrodex.starlantern;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.jalrodex.common.application.BaseApplication;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.NetworkRequest;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.AppIdConstant;
import com.jalrodex.common.util.ToolUtils;
import com.jalrodex.starlantern.main.MainActivity;
import com.jalrodex.starlantern.umeng.NotificationEvent;
import com.jalrodex.starlantern.umeng.UmengMsgCustomBean;
import com.jalrodex.starlantern.util.UserConfig;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends BaseApplication {
    private final String TAG = "MyApplication";
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes, the size of Picasso's LRU memory cache when enough
     * memory is free.
     */
    public static final int PICASSO_MAX_MEMROY_CACHE_SIZE = 20 * 1024 * 1024;

    @Override
    public void onCreate() {
        super.onCreate();
        AppIdConstant.WX_APP_ID = "YOUR_WX_APP_ID";
        initPicasso();
        // UserConfig is initialised only in the main process, while Picasso and push setup run in
        // every process that creates this application.
        if(inMainProcess()) {
            UserConfig.init();
        }
        initUmeng();
        initUmengNotification();
    }

    private void initPicasso() {
        Picasso.Builder builder = new Picasso.Builder(this);
        // The larger cache is used only when ToolUtils reports more than 100 MiB (104,857,600
        // bytes) available. Otherwise the builder keeps Picasso's default memory cache.
        if(ToolUtils.getAvailMemory(this) > 100 * 1024 * 1024) {
            builder.memoryCache(new LruCache(PICASSO_MAX_MEMROY_CACHE_SIZE));
        }
        // Picasso accepts a singleton only once and only before its first use, so this call must
        // stay early in onCreate.
        Picasso.setSingletonInstance(builder.build());
    }

    @Override
    protected HashMap<UrlName, String> getUrls() {
        HashMap<UrlName, String> urls = new HashMap<>();
        urls.put(UrlName.CITY_LIST, "https://app.service-host.example/region");
        urls.put(UrlName.UPLOAD_IMAGE, "https://app.service-host.example/upload/img");
        urls.put(UrlName.LOGIN, "https://app.service-host.example/login");
        urls.put(UrlName.SMS_GET_CODE, "https://app.service-host.example/sms/getcode");
        urls.put(UrlName.SMS_CHECK, "https://app.service-host.example/sms/check");
        urls.put(UrlName.FORGET_PASSWORD, "https://app.service-host.example/forgetpassword");
        urls.put(UrlName.REGISTER, "https://app.service-host.example/register");
        urls.put(UrlName.CHECK_UPDATE_APP, "https://app.service-host.example/version");

        return urls;
    }

    private void initUmeng() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDebugMode(false);
        // An empty registration id means no device token is stored yet, so registration runs
        // first; otherwise the stored token is uploaded straight away.
        String deviceToken = mPushAgent.getRegistrationId();
        Log.i(TAG, "device_token=" + deviceToken);
        if(TextUtils.isEmpty(deviceToken))
        {
            mPushAgent.register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    Log.i(TAG, "device_token1=" + deviceToken);
                    // Registration can report success with an empty token; that case shows the
                    // failure toast instead of uploading.
                    if(TextUtils.isEmpty(deviceToken)) {
                        Toast.makeText(MyApplication.this, "获取设备号失败" + deviceToken, Toast.LENGTH_SHORT).show();
                    } else {
                        upLoadDeviceToken(deviceToken);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    Toast.makeText(MyApplication.this, "获取设备号失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
        else
        {
            upLoadDeviceToken(deviceToken);
        }
    }

    /**
     * Builds a new NetworkRequest per call, with no Activity attached, and sends the token with
     * deviceType "1". Both callbacks are empty, so the outcome has no effect here.
     */
    public void upLoadDeviceToken(String deviceToken)
    {
        NetworkRequest networkRequest = new NetworkRequest();
        Map<String, String> params = new HashMap<>();
        params.put("deviceToken", deviceToken);
        params.put("deviceType", "1");
        networkRequest.get("https://app.service-host.example/user/setpushtoken", params, false, new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    public void initUmengNotification()
    {
        final PushAgent mPushAgent = PushAgent.getInstance(this);
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage msg) {

                // The custom payload is parsed and broadcast on EventBus before the notification
                // is built, so subscribers learn of each arriving message whether or not it is
                // tapped.
                UmengMsgCustomBean msgCustomBean = new Gson().fromJson(msg.custom, UmengMsgCustomBean.class);
                EventBus.getDefault().post(new NotificationEvent(msgCustomBean));

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                // Lollipop and newer get the dedicated small icon; older versions reuse the large
                // image as the small icon.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setSmallIcon(R.drawable.ic_notification_small);
                } else {
                    builder.setSmallIcon(R.drawable.ic_notification_large);
                }
                Bitmap largeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_large);
                builder.setLargeIcon(largeBitmap);
                builder.setContentTitle(msg.title);
                builder.setContentText(msg.text);

                builder.setTicker(msg.ticker);
                builder.setAutoCancel(true);
                // Auto-cancel removes the notification on tap; the defaults add sound and
                // vibration but not lights.
                builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

                // The expanded view shows the full text under the same title as the collapsed one.
                NotificationCompat.BigTextStyle bigStyle= new NotificationCompat.BigTextStyle();
                bigStyle.bigText(msg.text);
                bigStyle.setBigContentTitle(msg.title);
                builder.setStyle(bigStyle);
                return builder.build();
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Log.i(TAG, "UMessage="+msg.title+","+msg.text+","+msg.custom+","+msg.ticker);
                // On tap, messages without a custom payload are ignored.
                if(!TextUtils.isEmpty(msg.custom))
                {
                    // An empty sign value is treated as not signed in, and only a toast asking the
                    // user to log in is shown.
                    if(TextUtils.isEmpty(UserConfig.getSign()))
                    {
                        Toast.makeText(MyApplication.this, "请登录后查看", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        UmengMsgCustomBean msgCustomBean = new Gson().fromJson(msg.custom, UmengMsgCustomBean.class);
                        Uri uri = Uri.parse(msgCustomBean.getLink());
                        String host = uri.getHost();
                        // A link whose host is "home" brings MainActivity forward instead of going
                        // through the dispatcher.
                        if("home".equals(host))
                        {
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and closes
                            // screens above it. NEW_TASK is needed because the start comes from
                            // the application context, not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplicationContext().startActivity(intent);
                        }
                        else
                        {
                            // Any exception from dispatching the link is caught and its stack
                            // trace printed, so it does not escape the click handler.
                            try {
                                UriDispatcher.getInstance().dispatch(context, msgCustomBean.getLink());
                            } catch (Exception pE) {
                                pE.printStackTrace();
                            }
                        }
                    }
                }
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }
}
