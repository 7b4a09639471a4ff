/*
 * Shows a swipeable pager of ThousandItemDetailFragment pages, with a page counter and a
 * read-aloud button. The titles and the starting index come from the arguments. Pages 0 and 1 are
 * open to everyone. From index 2 on, a non-VIP user is snapped back to page 1 and shown a popup
 * that leads to WeChat login or the VIP center. The item to read aloud arrives through the
 * activity-scoped SharedThousandModel. Its page data is observed while the view lives and cleared
 * in onDestroyView. Build this fragment with newInstance so that onCreate finds both arguments.
 */
package com.telsaria.chengyudict.fragment.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Thousand;
import com.telsaria.chengyudict.bean.WxUser;
import com.telsaria.chengyudict.databinding.FragmentCommonViewPagerBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.fragment.WeixinLoginFragment;
import com.telsaria.chengyudict.fragment.profile.ProfileVipCenterFragment;
import com.telsaria.chengyudict.fragment.ui.ConfirmPopup;
import com.telsaria.chengyudict.viewmodel.SharedThousandModel;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tts.TtsPlayer;

import app.util.Logger;
import app.util.PrefsUtil;
import app.util.VipChecker;

public class ThousandViewPagerFragment extends BaseFragment {

    private static final String ARG_SELECTED_POSITION = "ARG_SELECTED_POSITION";
    private static final String ARG_TITLE_LIST = "ARG_TITLE_LIST";

    private FragmentCommonViewPagerBinding binding;
    private FragmentStateAdapter pagerAdapter;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    private int selectedPosition; // 选中条目位置
    private List<String> titleList = new ArrayList<>(); // 标题列表

    private SharedThousandModel sharedModel;
    /**
     * Latest item delivered through sharedModel; it stays null until page data arrives, and while
     * it is null the TTS button does nothing.
     */
    private Thousand thousand;

    /**
     * Popup that offers the VIP route; it is kept in a field so onDestroyView can detach its
     * listener and dismiss it.
     */
    private ConfirmPopup confirmPopup2;

    public static ThousandViewPagerFragment newInstance(int position, List<String> titles) {
        ThousandViewPagerFragment fragment = new ThousandViewPagerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SELECTED_POSITION, position);
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        args.putStringArrayList(ARG_TITLE_LIST, (ArrayList<String>) titles);
        fragment.setArguments(args);
        return fragment;
    }

    public ThousandViewPagerFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment was built through newInstance.
        selectedPosition = getArguments().getInt(ARG_SELECTED_POSITION);
        titleList = getArguments().getStringArrayList(ARG_TITLE_LIST);

        // Scoped to the activity, so any fragment of the same activity that asks for
        // SharedThousandModel receives this same instance.
        sharedModel = new ViewModelProvider(requireActivity()).get(SharedThousandModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCommonViewPagerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (null != confirmPopup2) {
            // The listener is cleared before dismissing, so a late tap cannot start a fragment
            // transaction after the view is gone.
            confirmPopup2.setConfirmListener(null);
            if (confirmPopup2.isShowing()) confirmPopup2.dismiss();
            confirmPopup2 = null;
        }

        // Must run before binding is nulled, because the callback is reached through
        // binding.viewPager.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        super.onDestroyView();
        binding = null;
        // Resets the shared page data to null as the view goes away; applyPageData ignores null,
        // so a later observer starts without an item.
        sharedModel.setPageData(null);
        TtsPlayer.getInstance().stop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.layoutToolbar.toolbar.setTitle(R.string.title_thousand);
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        Logger.warn("mTitleList========" + titleList);
        // Observing with the view lifecycle owner stops updates once the view is destroyed, before
        // binding becomes null.
        sharedModel.getPageData().observe(getViewLifecycleOwner(), this::applyPageData);

        pagerAdapter = new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            public boolean isPageAvailable(int position) {
                // Indexes 0 and 1 are always free; every later index requires VipChecker to report
                // a VIP.
                if (position < 2) return true;
                return VipChecker.isVip(requireContext()) && position >= 2;
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // A locked page keeps its own position but is built with the title at index 1, so
                // its content never appears for a non-VIP user.
                return isPageAvailable(position)
                        ? ThousandItemDetailFragment.newInstance(position, titleList.get(position))
                        : ThousandItemDetailFragment.newInstance(position, titleList.get(1));
            }

            @Override
            public int getItemCount() {
                return titleList.size();
            }
        };

        binding.viewPager.setAdapter(pagerAdapter);

        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Any page change cuts off speech, so the previous item is not read over the new
                // one.
                TtsPlayer.getInstance().stop();
                updateCounter(position);
                selectedPosition = position;
                // Example: a non-VIP user swipes to index 2; the pager jumps back to 1 without
                // animation, the counter shows "2/N", and the popup opens.
                if (position >= 2 && !VipChecker.isVip(requireContext())) {
                    binding.viewPager.setCurrentItem(1, false);
                    updateCounter(1);
                    selectedPosition = 1;
                    // The login and VIP-end values are read when the popup is built, and the
                    // confirm action uses these values rather than re-reading them.
                    String spWxUser = (String) PrefsUtil.get(context, "spWxUser", "");
                    WxUser user = new Gson().fromJson(spWxUser, WxUser.class);
                    String spVipEndDate = (String) PrefsUtil.get(context, "SP_VIP_END_DATE", "");
                    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

                    confirmPopup2 = new ConfirmPopup(new WeakReference<>(activity), getString(R.string.msg_dialog_more_content_vip_prompt));
                    confirmPopup2.setConfirmListener(() -> {
                        showLoginOrVipPage(user, spVipEndDate, today);
                    });
                    confirmPopup2.showPopupWindow();
                }
            }

            private void showLoginOrVipPage(WxUser user, String spVipEndDate, String today) {
                // No stored WeChat user sends the user to login. Otherwise the VIP center opens
                // only when the end date is before today.
                boolean wxUserNull = null == user;
                if (wxUserNull) {
                    WeixinLoginFragment weixinLoginFragment = WeixinLoginFragment.newInstance();
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    transaction.add(R.id.container_root, weixinLoginFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    // Both strings use yyyy-MM-dd, so their lexical order matches date order.
                    if (spVipEndDate.compareTo(today) < 0) {
                        ProfileVipCenterFragment profileVipCenterFragment = ProfileVipCenterFragment.newInstance();
                        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        transaction.add(R.id.container_root, profileVipCenterFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }
            }
        };

        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // The callback is registered first, so a locked starting index is caught by the same gate.
        // The explicit updateCounter covers index 0, where there is no page change.
        binding.viewPager.setCurrentItem(selectedPosition, false);
        updateCounter(selectedPosition);

        binding.fabTts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button toggles: while speech is playing a tap stops it, otherwise it reads
                // the current item.
                if (TtsPlayer.getInstance().isSpeaking()) {
                    TtsPlayer.getInstance().stop();
                    return;
                } else {
                    if (null == thousand) return;
                    // "@" joins the title to the content, which has its angle brackets stripped.
                    // The split then feeds the first part with setText and each later part with
                    // appendText.
                    String content = thousand.getTitle() + "@";
                    content += thousand.getContent().replaceAll("<|>", "");
                    Logger.warn(content);
                    String[] split = content.split("@");

                    for (int i = 0; i < split.length; i++) {
                        if (i == 0) {
                            TtsPlayer.getInstance().setText(split[i]);
                        } else {
                            TtsPlayer.getInstance().appendText(split[i]);
                        }
                        TtsPlayer.getInstance().play();
                    }
                }
            }
        });
    }

    /**
     * Shows a one-based index over the total; for example, position 0 with 5 titles gives "1/5".
     */
    private void updateCounter(int position) {
        binding.tvPageIndicator.setText(String.format("%d/%d", position + 1, titleList.size()));
    }

    /**
     * Reflects the last page the callback accepted, which is 1 after a locked page is refused.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }


    private void applyPageData(@Nullable SharedThousandModel.PageData data) {
        // Null data or data without an item keeps the previous item.
        if (data == null || data.getThousand() == null) return;
        this.thousand = data.getThousand();
    }
}
