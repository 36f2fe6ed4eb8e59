/*
 * Retrofit callback that sorts every outcome into onSuccessful or onFail. HTTP errors and empty
 * bodies give a message carrying the status code, fastjson JSONObject bodies whose status is not 1
 * give their msg, and network failures give a fixed text. onFail shows a toast unless overridden.
 */
package com.briravio.common.net;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 统一处理返回结果：status为1时调用onSuccessful，否则把msg交给onFail；网络错误也走onFail。
 */
public abstract class BaseCallBack<T> implements Callback<T> {

    public abstract void onSuccessful(Call<T> call, T object);

    protected void onFail(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            onFail("服务器异常(" + response.code() + ")");
        } else if (body instanceof JSONObject && ((JSONObject) body).getIntValue("status") != 1) {
            onFail(((JSONObject) body).getString("msg"));
        } else {
            onSuccessful(call, body);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail("网络连接失败，请稍后重试");
    }
}
