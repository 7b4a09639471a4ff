/*
 * Base for the app's fragments: it caches the host context and activity on attach and provides
 * prompts that gate features on login and VIP status. The checks read a JSON user and a VIP end
 * date from preferences. A user that does not parse means not logged in. An end date earlier than
 * today, compared as a "yyyy-MM-dd" string, means the VIP has expired. Each prompt shows a
 * ConfirmPopup. Confirming it opens either the WeChat login screen or the VIP centre in
 * container_root. The popup is held in one field and is cleaned up in onDestroyView. Back presses
 * are passed on to child fragments.
 */
package com.telsaria.chengyudict.fragment;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.WxUser;
import com.telsaria.chengyudict.fragment.profile.ProfileVipCenterFragment;
import com.telsaria.chengyudict.fragment.ui.ConfirmPopup;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.ui.BackPressHandler;

import app.util.FragmentUtils;
import app.util.PrefsUtil;

public class BaseFragment extends Fragment implements BackPressHandler {
	/**
	 * Both are set in onAttach, so the helpers below work only after the fragment is attached.
	 * activity stays null if the attaching context is not a FragmentActivity.
	 */
	public Context context;
	public FragmentActivity activity;

	/**
	 * Holds the most recently shown popup only. Each helper call replaces it without dismissing
	 * the earlier one.
	 */
	private ConfirmPopup confirmPopup;

	/**
	 * Returns true when a user is stored and the VIP end date is not before today. Otherwise it
	 * shows a popup with the given text and returns false, so callers should stop the gated action
	 * when false comes back.
	 */
	public boolean checkVipAccess(String content) {
		String wxUserString = (String) PrefsUtil.get(context, "spWxUser", "");
		final WxUser wxUser = (new Gson()).fromJson(wxUserString, WxUser.class);
		final String vipEndDate = (String) PrefsUtil.get(context, "SP_VIP_END_DATE", "");
		// Formats today in the default time zone as zero-padded "yyyy-MM-dd". This makes string
		// order match calendar order for end dates stored in the same format.
		final String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// compareTo below zero means the end date sorts before today. An end date equal to today
		// still passes.
		if (wxUser == null || vipEndDate.compareTo(currentDate) < 0) {
			confirmPopup = new ConfirmPopup(new WeakReference<>(activity), content);
			// The lambda captures the values read above, so the route chosen on confirm reflects
			// the state at the moment the popup was created.
			confirmPopup.setConfirmListener(() -> {
				// A missing user takes priority, so login is offered before any VIP check.
				if (wxUser == null) {
					WeixinLoginFragment vipCenterFragment = WeixinLoginFragment.newInstance();
					FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
					fragmentTransaction.add(R.id.container_root, vipCenterFragment);
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.commit();
					return;
				}
				// This is only reached with a user present. Because the outer condition held, this
				// branch is then the expired-VIP case.
				if (vipEndDate.compareTo(currentDate) < 0) {
					ProfileVipCenterFragment vipCenterFragment = ProfileVipCenterFragment.newInstance();
					FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
					fragmentTransaction.add(R.id.container_root, vipCenterFragment);
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.commit();
				}
			});
			confirmPopup.showPopupWindow();
			return false;
		}
		return true;
	}

	/**
	 * Unlike checkVipAccess, this shows the popup unconditionally. If the user is logged in and
	 * the VIP is current, confirming does nothing.
	 */
	protected void showVipPopup(String text) {
		String wxUserString = (String) PrefsUtil.get(context, "spWxUser", "");
		final WxUser wxUser = (new Gson()).fromJson(wxUserString, WxUser.class);
		final String vipEndDate = (String) PrefsUtil.get(context, "SP_VIP_END_DATE", "");
		final String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

		confirmPopup = new ConfirmPopup(new WeakReference<>(activity), text);
		confirmPopup.setConfirmListener(() -> {
			if (wxUser == null) {
				WeixinLoginFragment vipCenterFragment = WeixinLoginFragment.newInstance();
				FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				fragmentTransaction.add(R.id.container_root, vipCenterFragment);
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
				return;
			}

			if (vipEndDate.compareTo(currentDate) < 0) {
				ProfileVipCenterFragment vipCenterFragment = ProfileVipCenterFragment.newInstance();
				FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				fragmentTransaction.add(R.id.container_root, vipCenterFragment);
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
			}
		});
		// Places the popup centred over this fragment's view, which must already exist because
		// getView is used as the anchor.
		confirmPopup.getPopupWindow().showAtLocation(getView(), Gravity.CENTER, 0, 0);
		confirmPopup.showPopupWindow();
	}

	/**
	 * Works like showVipPopup, but always uses the fixed "more content" prompt string from
	 * resources instead of caller text.
	 */
	protected void showMoreContentVipPrompt() {
		String wxUserString = (String) PrefsUtil.get(context, "spWxUser", "");
		final WxUser wxUser = (new Gson()).fromJson(wxUserString, WxUser.class);
		final String vipEndDate = (String) PrefsUtil.get(context, "SP_VIP_END_DATE", "");
		final String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

		confirmPopup = new ConfirmPopup(new WeakReference<>(activity), getString(R.string.msg_dialog_more_content_vip_prompt));
		confirmPopup.setConfirmListener(() -> {
			if (wxUser == null) {
				WeixinLoginFragment vipCenterFragment = WeixinLoginFragment.newInstance();
				FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				fragmentTransaction.add(R.id.container_root, vipCenterFragment);
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
				return;
			}

			if (vipEndDate.compareTo(currentDate) < 0) {
				ProfileVipCenterFragment vipCenterFragment = ProfileVipCenterFragment.newInstance();
				FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				fragmentTransaction.add(R.id.container_root, vipCenterFragment);
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
			}
		});
		confirmPopup.showPopupWindow();
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		this.context = context;
		// The context is always stored, but the activity reference is kept only for
		// FragmentActivity hosts. The popup helpers rely on it for fragment transactions.
		if (context instanceof FragmentActivity) {
			this.activity = (FragmentActivity) context;
		}
	}

	@Override
	public boolean onBackPressed() {
		// Returns whether a child fragment consumed the back press, leaving the host to act only
		// when this returns false.
		return FragmentUtils.onBackPressedInChildFragments(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Dismisses the popup and clears its listener before destroying it. This keeps a confirm
		// from firing transactions after the view is gone, and it all runs before super tears the
		// view down.
		if (confirmPopup != null) {
			if (confirmPopup.isShowing()) confirmPopup.dismiss();
			confirmPopup.setConfirmListener(null);
			confirmPopup.onDestroy();
			confirmPopup = null;
		}

		super.onDestroyView();
	}
}
