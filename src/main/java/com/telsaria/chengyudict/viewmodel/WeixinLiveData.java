/*
 * Holds app-wide login, user and payment results in one process-wide instance, so the code
 * handling an authentication or payment callback can publish results that screens observe. The set
 * methods update several holders together to keep them consistent: a success clears the error
 * message, and an error or logout clears the user.
 */
package com.telsaria.chengyudict.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telsaria.chengyudict.bean.WxUser;

/**
 * 认证回调livedata
 */
public class WeixinLiveData {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final WeixinLiveData INSTANCE = new WeixinLiveData();
    private final MutableLiveData<Boolean> loginSuccessLiveData;
    private final MutableLiveData<String> loginErrorMsgLiveData;
    private final MutableLiveData<WxUser> wxUserLiveData;
    private final MutableLiveData<Boolean> weixinPaySuccessLiveData;

    private WeixinLiveData() {
        loginSuccessLiveData = new MutableLiveData<>();
        loginErrorMsgLiveData = new MutableLiveData<>();
        wxUserLiveData = new MutableLiveData<>();
        weixinPaySuccessLiveData = new MutableLiveData<>();
    }

    public static WeixinLiveData getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<String> getLoginErrorMsgLiveData() {
        return loginErrorMsgLiveData;
    }

    public MutableLiveData<Boolean> getLoginSuccessLiveData() {
        return loginSuccessLiveData;
    }

    public MutableLiveData<Boolean> getWeixinPaySuccessLiveData() {
        return weixinPaySuccessLiveData;
    }

    public MutableLiveData<WxUser> getWxUserLiveData() {
        return wxUserLiveData;
    }

    /**
     * Every setter here uses setValue, so it must run on the main thread; observers see the
     * holders change in the order they are set.
     */
    public void setLoginErrorMsg(String errorMsg) {
        loginSuccessLiveData.setValue(false);
        loginErrorMsgLiveData.setValue(errorMsg);
        wxUserLiveData.setValue(null);
    }

    public void setLoginSuccess(WxUser wxUser) {
        loginSuccessLiveData.setValue(true);
        wxUserLiveData.setValue(wxUser);
        loginErrorMsgLiveData.setValue(null);
    }

    public void setLogoutSuccess() {
        loginSuccessLiveData.setValue(false);
        wxUserLiveData.setValue(null);
        loginErrorMsgLiveData.setValue(null);
    }

    public void setWeixinPaySuccess(boolean success) {
        weixinPaySuccessLiveData.setValue(success);
    }
}
