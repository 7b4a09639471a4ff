/*
 * Shows a screen with a toolbar whose navigation goes back, and a button that copies the service
 * contact string from resources to the system clipboard. A successful copy is confirmed with a
 * snackbar anchored to the tapped view. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.telsaria.chengyudict.fragment.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.FragmentOnlineServiceBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;

import app.util.SnackbarHelper;

public class OnlineServiceFragment extends BaseFragment {

  private FragmentOnlineServiceBinding binding;

  private void onBackClick(View v) {
    activity.onBackPressed();
  }

  /**
   * Uses getActivity, not the inherited activity field, to get the clipboard service; the label
   * passed to ClipData only describes the clip, while the copied text is the string resource.
   */
  private void onCopyQqClick(View v) {
    ClipboardManager clipboard = (ClipboardManager) getActivity()
      .getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(
      ClipData.newPlainText(
        "officialQQ",
        getString(R.string.text_service_qq)
      )
    );
    SnackbarHelper.show(v, getString(R.string.msg_copy_qq_success));
  }

  public static OnlineServiceFragment newInstance() {
    return new OnlineServiceFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(
    LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState
  ) {
    // Inflates with the fragment's own inflater and no parent; the fragment attaches the returned
    // root itself.
    binding = FragmentOnlineServiceBinding.inflate(getLayoutInflater());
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
    binding.toolbar.toolbar.setTitle(R.string.text_online_service);
    binding.toolbar.toolbar
      .setNavigationOnClickListener(this::onBackClick);
    binding.copy.setOnClickListener(this::onCopyQqClick);
  }
}
