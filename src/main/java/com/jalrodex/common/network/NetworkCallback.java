package com.jalrodex.common.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求回调, data 按匿名子类的泛型参数解析
 */
public abstract class NetworkCallback<T> {

    protected abstract void onSuccess(T response);

    protected abstract void onFail(int code, String message);

    Type getType() {
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }
}
