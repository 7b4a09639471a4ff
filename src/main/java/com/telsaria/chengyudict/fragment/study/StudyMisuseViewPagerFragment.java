/*
 * Pages through the misuse entries of one category and subcategory, starting at the index that was
 * tapped in the list. It shows an "n/total" counter and sends non-VIP users back to the second
 * page. Entries load on a single-thread executor started in onCreate, and the result is posted to
 * the UI thread, where refreshPager applies it once the adapter and view exist. If the data
 * arrives before the view, the adapter built in onViewCreated reads misuseItems directly.
 * onDestroyView unregisters the page callback and stops speech, and onDestroy shuts the executor
 * down and clears the adapter state.
 */
package com.telsaria.chengyudict.fragment.study;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.MisuseItem;
import com.telsaria.chengyudict.databinding.FragmentCommonViewPagerBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tts.TtsPlayer;

import app.dao.MisuseDao;

import app.util.Logger;
import app.util.VipChecker;

public class StudyMisuseViewPagerFragment extends BaseFragment {
    private FragmentCommonViewPagerBinding binding;

    private MisuseDao repository = new MisuseDao();
    /**
     * Created in onCreate and shut down in onDestroy; it runs only the single load task.
     */
    private ExecutorService executor;

    private ArrayList<MisuseItem> misuseItems;
    private String category;
    private String subCategory;
    /**
     * Starts as the tapped index, then follows the current page, including the VIP snap-back to
     * page 1.
     */
    private int selectedPosition;
    private FragmentStateAdapter pagerAdapter;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    /**
     * Does nothing until the adapter exists or once the view is gone. It jumps to the saved page without animation so the
     * counter matches at once.
     */
    private void refreshPager() {
        if (pagerAdapter != null && binding != null) {
            pagerAdapter.notifyDataSetChanged(); // 通知 ViewPager2 数据变化
            binding.viewPager.setCurrentItem(selectedPosition, false);
            updateCounter(selectedPosition);
        }
    }

    /**
     * Runs on the executor thread and copies the DAO result into a new list. misuseItems is
     * assigned on the UI thread, so the adapter only reads it there.
     */
    private void loadItems() {
        ArrayList<MisuseItem> loaded = new ArrayList<>(repository.getMisuseItems(requireContext(), category, subCategory));
        requireActivity().runOnUiThread(() -> {
            misuseItems = loaded;
            refreshPager();
        });
    }

    private void onBackClicked(View v) {
        activity.onBackPressed();
    }

    private void onPlayClicked(View v) {
        if (!VipChecker.isVip(context)) {
            showVipPopup(getString(R.string.msg_dialog_tts_vip_prompt));
            return;
        }
        // The button toggles playback: a tap while speaking stops it, and any other tap reads the
        // current page.
        if (TtsPlayer.getInstance().isSpeaking()) {
            TtsPlayer.getInstance().stop();
        } else {
            int currentItem = binding.viewPager.getCurrentItem();
            if (misuseItems == null || currentItem >= misuseItems.size()) {
                return;
            }
            MisuseItem item = misuseItems.get(currentItem);
            // The idioms and content are joined with "@", both tilde forms are replaced, and the
            // text is split again. For idioms "A" and content "~很好", this gives "A@A很好" and then
            // the parts "A" and "A很好". The first part is set and the rest are appended, with play
            // called after each one. An "@" inside the content produces extra parts.
            String content = (item.getIdioms() + "@" + item.getContent()).replaceAll("~|～", item.getIdioms());
            String[] contents = content.split("@");
            for (int i = 0; i < contents.length; i++) {
                if (i == 0) {
                    TtsPlayer.getInstance().setText(contents[i]);
                } else {
                    TtsPlayer.getInstance().appendText(contents[i]);
                }
                TtsPlayer.getInstance().play();
            }
        }
    }

    public static StudyMisuseViewPagerFragment newInstance(String category, String subCategory, int selectedPosition) {
        Logger.debug("StudyMisuseViewPagerFragment newInstance selectedPosition:" + selectedPosition);
        StudyMisuseViewPagerFragment fragment = new StudyMisuseViewPagerFragment();
        Bundle args = new Bundle();
        args.putString("ARG_SELECTED_CATEGORY", category);
        args.putString("ARG_SELECTED_SUB_CATEGORY", subCategory);
        args.putInt("ARG_SELECTED_POSITION", selectedPosition);
        fragment.setArguments(args);
        return fragment;
    }

    private void updateCounter(int pos) {
        // Shows a one-based position: page 0 of 5 items reads "1/5". misuseItems must be non-null
        // when this is called.
        binding.tvPageIndicator.setText(String.format("%d/%d", pos + 1, misuseItems.size()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments were set by newInstance.
        category = getArguments().getString("ARG_SELECTED_CATEGORY");
        subCategory = getArguments().getString("ARG_SELECTED_SUB_CATEGORY");
        selectedPosition = getArguments().getInt("ARG_SELECTED_POSITION");

        executor = Executors.newSingleThreadExecutor();
        // Loading starts before the view exists, so the result may arrive before or after
        // onViewCreated.
        executor.submit(() -> loadItems());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCommonViewPagerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        if (executor != null && !executor.isShutdown()) {
            // shutdownNow interrupts a load that is still running. After that, its post back to
            // the UI thread may not happen.
            executor.shutdownNow();
            executor = null;
        }

        misuseItems = null;
        pageChangeCallback = null;
        pagerAdapter = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            // The callback is unregistered while the binding is still available, because it uses
            // binding.
            binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            binding = null;
        }
        // Speech is stopped when the view goes away, so it does not continue after leaving the
        // pager.
        TtsPlayer.getInstance().stop();

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.layoutToolbar.toolbar.setTitle(category);
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(v -> onBackClicked(v));
        // Uses the child fragment manager and this fragment's lifecycle, so page fragments belong
        // to this fragment. Pages are built on demand from misuseItems.
        pagerAdapter = new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return StudyMisuseItemDetailFragment.newInstance(misuseItems.get(position));
            }

            @Override
            public int getItemCount() {
                return misuseItems != null ? misuseItems.size() : 0;
            }
        };
        binding.viewPager.setAdapter(pagerAdapter);

        // 监听翻页同步计数器
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // 停止朗读
                TtsPlayer.getInstance().stop();

                updateCounter(position);
                selectedPosition = position;
                // 检查vip
                if (position >= 2) {
                    if (!VipChecker.isVip(requireContext())) {
                        binding.viewPager.setCurrentItem(1, false);
                        updateCounter(1);
                        selectedPosition = 1;
                        showMoreContentVipPrompt();
                    }
                }
            }
        };
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);

        binding.fabTts.setOnClickListener(v -> onPlayClicked(v));
    }
}
