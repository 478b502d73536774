package com.jalrodex.starlantern;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.server.StubServer;
import com.squareup.picasso.Picasso;
import com.jalrodex.starlantern.util.UserConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the screen tests: the stand-in server on a free loopback port (its data reset before
 * each test), screens opened from their jalrodex:// routes as the app does, and waiting for
 * answers to land on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {
    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        online();
        server.reset();
    }

    /** Drops the Picasso that this test's Application set, as the end of its process would. */
    @After
    public void forgetPicasso() throws ReflectiveOperationException {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** The server out of reach, as on a network failure. */
    protected void offline() {
        System.setProperty("starlantern.server", "http://127.0.0.1:1");
    }

    protected void online() {
        System.setProperty("starlantern.server", "http://127.0.0.1:" + server.port());
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs the seed user with this phone in, as a finished login leaves the app. */
    protected JsonObject signIn(String phone) {
        JsonObject user = server.find("users", "phone", phone);
        user.addProperty("sign", "sign-" + phone);
        UserConfig.setUserInfo(user.get("userId").getAsString(), "sign-" + phone);
        return user;
    }

    /** Opens the screen of a route, as UriDispatcher does, and waits for its answers. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(String uri) {
        return (T) start(UriDispatcher.getInstance().getUriIntent(app(), Uri.parse(uri)));
    }

    /** Starts the screen that the app asked for last, or fails when there is none. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen was started");
        }
        return (T) start(intent);
    }

    private Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            await();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until every pending request has been answered. */
    protected void await() {
        try {
            Field field = Class.forName("com.jalrodex.common.network.NetworkRequest").getDeclaredField("PENDING");
            field.setAccessible(true);
            AtomicInteger pending = (AtomicInteger) field.get(null);
            long end = System.currentTimeMillis() + 10000;
            do {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            } while (pending.get() > 0 && System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        await();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list laid out so that its rows exist. */
    protected RecyclerView rows(Activity activity, int id) {
        RecyclerView list = ((PtrRecyclerView) activity.findViewById(id)).getRefreshContentView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** The row's view with this id. */
    protected View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Every text that the view shows, in order. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Pulls the list down, as a swipe does, and waits for the reload. */
    protected void pullDown(Activity activity, int id) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(id))).onRefresh();
        await();
    }

    /** Pulls the list up for its next page. */
    protected void pullUp(Activity activity, int id) throws ReflectiveOperationException {
        Field listener = PtrRecyclerView.class.getDeclaredField("refreshListener");
        listener.setAccessible(true);
        ((PtrRecyclerView.OnRefreshListener) listener.get(activity.findViewById(id))).onPullUp();
        await();
    }

    /** Pulls the list up or down with its indicator showing, as a swipe does; whether it still shows once answered. */
    protected boolean stillLoading(Activity activity, int id, boolean up) throws ReflectiveOperationException {
        PtrRecyclerView list = activity.findViewById(id);
        Field loadingMore = PtrRecyclerView.class.getDeclaredField("loadingMore");
        loadingMore.setAccessible(true);
        if (up) {
            loadingMore.setBoolean(list, true);
            pullUp(activity, id);
        } else {
            list.setRefreshing(true);
            pullDown(activity, id);
        }
        return loadingMore.getBoolean(list) || list.isRefreshing();
    }

    /** Answers the photo picker that the screen started last with a small local file, and waits for its upload. */
    protected void pickPhoto(Activity screen) throws IOException {
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_result", paths));
        await();
    }

    /** Taps the positive button of the confirm dialog shown last. */
    protected void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_positive).performClick();
        await();
    }
}
