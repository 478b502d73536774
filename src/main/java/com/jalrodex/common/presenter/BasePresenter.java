/*
 * Base presenter for any BaseMvpView: it owns one NetworkRequest, hands it the attached Activity,
 * and releases it on detach. Subclasses build request parameters through argsAddWp, which adds the
 * stored wp value. They drive the view's progress indicator through the show and hide helpers.
 * Every view access through getView goes through a dynamic proxy that inspects onError calls
 * before forwarding them to the real view.
 */
package com.jalrodex.common.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.network.NetworkRequest;
import com.jalrodex.common.route.UriDispatcher;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public abstract class BasePresenter<V extends BaseMvpView> extends MvpNullObjectBasePresenter<V> {
    /**
     * Nothing in this class writes isEnd; it is protected so subclasses can set it, and isEnd()
     * exposes it.
     */
    protected boolean isEnd;
    protected String wp;
    /**
     * Created once in the constructor and reused for the presenter's lifetime; detachView clears
     * it but never replaces it.
     */
    protected final NetworkRequest networkRequest;
    /**
     * Set by the first showFirstProgress call and never reset, so the first-load indicator appears
     * at most once per presenter instance.
     */
    private boolean firstLoadingShown;

    public BasePresenter() {
        networkRequest = new NetworkRequest();
    }

    @Override
    public void attachView(V view) {
        super.attachView(view);
        // Only an Activity view is handed to the request; a Fragment view leaves the request's
        // activity as it was.
        if (view instanceof Activity) {
            networkRequest.setActivity((Activity) view);
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        networkRequest.setActivity(null);
        networkRequest.clear();
    }

    /**
     * Mutates and returns the caller's map. For example, wp "p2" with null params gives a new map
     * {wp=p2}. An empty or null wp returns params unchanged, even when params is null.
     */
    protected Map<String, String> argsAddWp(Map<String, String> params) {
        if (!TextUtils.isEmpty(wp)) {
            if (params == null) {
                params = new HashMap<>();
            }

            params.put("wp", wp);
        }

        return params;
    }

    public NetworkRequest getNetworkRequest() {
        return networkRequest;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    protected void showFirstProgress() {
        if (!firstLoadingShown) {
            getView().showProgress();
        }
        firstLoadingShown = true;
    }

    protected void showProgress() {
        getView().showProgress();
    }

    protected void hideProgress() {
        getView().hideProgress();
    }

    // Wraps the view so that onError codes 1002/1003 redirect to login or region selection
    @Override
    @NonNull
    public V getView() {
        // Mosby's null-object base hands back a no-op view when none is attached, so superView is
        // not null here.
        final V superView = super.getView();
        Class<?>[] interfaces = superView.getClass().getInterfaces();
        Class<?> targetInterface = null;
        // If several directly implemented interfaces extend BaseMvpView, the last one in
        // getInterfaces order is used. Interfaces inherited only through a superclass are not
        // listed by getInterfaces.
        for (Class<?> item : interfaces) {
            if (BaseMvpView.class.isAssignableFrom(item)) {
                targetInterface = item;
            }
        }
        // A new proxy is built on every call and implements only targetInterface. A view with no
        // matching interface is returned unwrapped.
        return targetInterface != null ?
                (V) Proxy.newProxyInstance(targetInterface.getClassLoader(), new Class[]{targetInterface}, new InvocationHandler() {

                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if ("onError".equals(method.getName())) {
                            // Only the form with an Integer code and a String message is checked
                            // for redirect codes. Other onError calls go straight to hideProgress.
                            if (args.length == 2
                                    && args[0] instanceof Integer
                                    && args[1] instanceof String) {
                                int code = (int) args[0];
                                if (code == 1002) {
                                    // An Activity view is finished after dispatching so it does
                                    // not stay beneath the new screen; a Fragment only dispatches
                                    // with its context.
                                    if (superView instanceof Activity) {
                                        UriDispatcher.getInstance().dispatch((Context) superView, "jalrodex://login");
                                        ((Activity) superView).finish();
                                    } else if (superView instanceof Fragment) {
                                        UriDispatcher.getInstance().dispatch(((Fragment) superView).getContext(), "jalrodex://login");
                                    }
                                } else if (code == 1003) {
                                    if (superView instanceof Activity) {
                                        UriDispatcher.getInstance().dispatch((Context) superView, "jalrodex://region");
                                        ((Activity) superView).finish();
                                    } else if (superView instanceof Fragment) {
                                        UriDispatcher.getInstance().dispatch(((Fragment) superView).getContext(), "jalrodex://region");
                                    }
                                }
                            }
                            // Runs for every onError call, whether or not it redirected.
                            superView.hideProgress();
                        }

                        // Every method, onError included, finally reaches the real view with its
                        // original arguments.
                        return method.invoke(superView, args);
                    }
                }) : superView;
    }
}
