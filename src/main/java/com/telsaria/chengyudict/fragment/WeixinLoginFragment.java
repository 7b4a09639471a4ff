/*
 * Shows the WeChat login screen and reacts to the login outcome. onViewCreated subscribes to the
 * shared WeixinLiveData success and error streams with the view lifecycle, then wires the toolbar,
 * the two agreement links and the login button. The login button checks for a network connection
 * and the agreement checkbox before showing the spinner and starting the WeChat auth request. The
 * result arrives later through the LiveData: success hides the spinner and leaves the screen, and
 * an error shows a snackbar.
 */
package com.telsaria.chengyudict.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsaria.chengyudict.MyApplication;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.activity.PrivacyNewActivity;
import com.telsaria.chengyudict.databinding.FragmentWeixinLoginBinding;
import com.telsaria.chengyudict.viewmodel.WeixinLiveData;
import com.telsaria.chengyudict.wxapi.WXEntryActivity;

import app.util.AdPolicy;
import app.util.Logger;
import app.util.SnackbarHelper;

/**
 * 微信登录
 */
public class WeixinLoginFragment extends BaseFragment {
    private FragmentWeixinLoginBinding binding;

    public static WeixinLoginFragment newInstance() {
        WeixinLoginFragment fragment = new WeixinLoginFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWeixinLoginBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed.
        // LiveData also hands a newly attached observer its latest value, so an outcome set before
        // this view existed is delivered too.
        WeixinLiveData.getInstance().getLoginSuccessLiveData().observe(getViewLifecycleOwner(), this::onLoginSuccess);
        WeixinLiveData.getInstance().getLoginErrorMsgLiveData().observe(getViewLifecycleOwner(), this::onLoginError);

        binding.layoutToolbar.toolbar.setTitle(R.string.text_user_login);
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(this::goBack);

        binding.tvContractDetail.setOnClickListener(this::showContractDetail);
        binding.tvPrivacyPolicy.setOnClickListener(this::showPrivacyDetail);
        binding.tvLoginWeixin.setOnClickListener(this::startWeixinLogin);
    }

    private void onLoginSuccess(Boolean aBoolean) {
        Logger.warn("WexinLoginFragment observe isSuccess=============" + aBoolean);
        // A null or false value is ignored; only true closes the screen.
        if (aBoolean != null && aBoolean) {
            Logger.warn("observe微信登录成功=============");
            binding.pbCircleLoading.hide();
            requireActivity().onBackPressed();
        }
    }

    private void onLoginError(String errorMsg) {
        // A null message is ignored and changes nothing on screen.
        if (errorMsg != null) {
            Logger.warn("微信登录失败111=============");
            SnackbarHelper.show(binding.getRoot(), errorMsg);
            binding.pbCircleLoading.hide();
        }
    }

    private void goBack(View view) {
        activity.onBackPressed(); //关闭当前的fragment
    }

    private void showContractDetail(View v) {
        Intent intent = new Intent();
        // The webName extra tells PrivacyNewActivity which document to show; this method and
        // showPrivacyDetail differ only in its value.
        intent.putExtra("webName", "contract_detail");
        intent.setClass(context, PrivacyNewActivity.class);
        startActivity(intent);
    }

    private void showPrivacyDetail(View v) {
        Intent intent = new Intent();
        intent.putExtra("webName", "privacy_detail");
        intent.setClass(context, PrivacyNewActivity.class);
        startActivity(intent);
    }

    private void startWeixinLogin(View v) {
        // The checks run in order, network first, then the agreement checkbox; each failure shows
        // a snackbar and returns before any request is sent.
        boolean networkAvailable = AdPolicy.isNetworkAvailable(MyApplication.getAppContext());
        if (!networkAvailable) {
            SnackbarHelper.show(binding.getRoot(), getString(R.string.msg_network_error));
            return;
        }

        boolean checked = binding.cbLoginAgreement.isChecked();
        if (!checked) {
            SnackbarHelper.show(binding.getRoot(), getString(R.string.msg_login_agreement_prompt));
            return;
        }

        // The spinner stays up until onLoginSuccess or onLoginError hides it.
        binding.pbCircleLoading.show();

        WXEntryActivity.sendAuthRequest(context);
    }

}
