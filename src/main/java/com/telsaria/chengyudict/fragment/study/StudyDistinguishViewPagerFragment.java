/*
 * Hosts a ViewPager2 with one StudyDistinguishItemDetailFragment per distinguish item, opened at a
 * given position. onCreate starts a single-thread executor that loads every item from
 * DistinguishDao. The result is published on the main thread, where refreshItems rebinds the
 * adapter and restores selectedPosition, which the page callback keeps current. Non-VIP users can
 * reach only the first two pages: the adapter substitutes the second item for later positions, and
 * the callback snaps back to index 1 with a prompt. A floating button reads the current page aloud
 * for VIP users.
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
import com.telsaria.chengyudict.bean.DistinguishItem;
import com.telsaria.chengyudict.databinding.FragmentCommonViewPagerBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tts.TtsPlayer;

import app.dao.DistinguishDao;

import app.util.Logger;
import app.util.VipChecker;

public class StudyDistinguishViewPagerFragment extends BaseFragment {
    /**
     * Starts from the argument, follows every page selection, and is forced to 1 when a locked
     * page is chosen; refreshItems jumps back to it after loading.
     */
    private int selectedPosition; // 存储当前位置的索引
    private FragmentStateAdapter adapter;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    private FragmentCommonViewPagerBinding binding;
    private DistinguishDao itemLoader = new DistinguishDao();
    /**
     * Null until the background load publishes it on the main thread; the adapter reports zero
     * pages until then.
     */
    private ArrayList<DistinguishItem> items;
    /**
     * Created in onCreate and shut down in onDestroy; a single thread means the one load task runs
     * alone.
     */
    private ExecutorService executor;

    private void refreshItems() {
        // The load can finish before onViewCreated has set the adapter, or after the view is gone.
        // Then nothing is refreshed here, and getItemCount reads items when an adapter is attached.
        if (adapter != null && binding != null) {
            adapter.notifyDataSetChanged();

            // Must come after notifyDataSetChanged: before that the pager has no pages to move to.
            // Passing false makes it jump without a scroll animation.
            binding.viewPager.setCurrentItem(selectedPosition, false);
            updatePageIndicator(selectedPosition);
        }
    }

    private void loadItems() {
        // Runs on the executor thread. The bounds 0 and Integer.MAX_VALUE keep the query from
        // being cut short. requireContext and requireActivity throw if the fragment is already
        // detached when the task runs.
        ArrayList<DistinguishItem> loaded = new ArrayList<>(itemLoader.getDistinguishItems(requireContext(), 0, Integer.MAX_VALUE));
        // The items are handed over and the UI refreshed on the main thread, in one step, because
        // views may only be touched there: a layout that saw the items first would select page 0
        // and the tapped page would be lost.
        requireActivity().runOnUiThread(() -> {
            items = loaded;
            refreshItems();
        });
    }

    public static StudyDistinguishViewPagerFragment newInstance(int selectedPosition) {
        Logger.debug("StudyDistinguishViewPagerFragment newInstance selectedPosition:" + selectedPosition);
        StudyDistinguishViewPagerFragment fragment = new StudyDistinguishViewPagerFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_SELECTED_POSITION", selectedPosition);
        fragment.setArguments(args);
        return fragment;
    }

    private void updatePageIndicator(int position) {
        // Shows a one-based page number. Example: position 0 of 12 items shows "1/12". Needs items
        // to be loaded; both callers run only after that.
        binding.tvPageIndicator.setText(String.format("%d/%d", position + 1, items.size()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getInt returns 0 when the key is absent, so the first page is the fallback.
        selectedPosition = args.getInt("ARG_SELECTED_POSITION");

        executor = Executors.newSingleThreadExecutor();
        // 在后台线程读取DB
        executor.submit(this::loadItems);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCommonViewPagerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executor != null && !executor.isShutdown()) {
            // shutdown lets a load already running finish. Its later UI step is harmless because
            // refreshItems checks for a null binding.
            executor.shutdown();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the binding is cleared, since the callback reads binding.viewPager.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        super.onDestroyView();
        binding = null;
        // Leaving the pager also stops any speech started from it.
        TtsPlayer.getInstance().stop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.layoutToolbar.toolbar.setTitle(getString(R.string.title_distinguish));
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // ViewPager2 设置适配器
        adapter = new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            @Override
            public int getItemCount() {
                // Zero until items arrive; refreshItems then calls notifyDataSetChanged so the
                // pages are created.
                return items != null ? items.size() : 0;
            }


            // Queries VipChecker on every call, so a user who becomes VIP gets real pages for
            // fragments created afterwards.
            public boolean isAccessible(int position) {
                // 免费用户只能查看前两项
                return position < 2 || (VipChecker.isVip(requireContext()) && position >= 2);
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // 无权限的页面显示第二项的内容
                return isAccessible(position)
                        ? StudyDistinguishItemDetailFragment.newInstance(items.get(position))
                        : StudyDistinguishItemDetailFragment.newInstance(items.get(1));
            }
        };
        binding.viewPager.setAdapter(adapter);

        // 页面切换监听，更新页码指示器，并在需要时进一步检查权限
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Speech for the previous page is stopped on every switch.
                TtsPlayer.getInstance().stop();
                updatePageIndicator(position);
                selectedPosition = position;
                // 检查是否超出了免费用户的查看限制
                if (position >= 2 && !VipChecker.isVip(requireContext())) {
                    // 阻止滑动到受限页面
                    binding.viewPager.setCurrentItem(1, false);
                    // Moving to page 1 fires this callback again with position 1, which fails the
                    // check, so there is no loop. The explicit updates keep the indicator and
                    // stored position at 1 either way.
                    updatePageIndicator(1);
                    selectedPosition = 1;
                    showMoreContentVipPrompt();
                }
            }
        };
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // TTS按钮事件
        binding.fabTts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // context is inherited from BaseFragment, like activity.
                if (!VipChecker.isVip(context)) { // 开通vip后才能使用tts
                    showVipPopup(getString(R.string.msg_dialog_tts_vip_prompt));
                    return;
                }
                // The button toggles: a tap while speaking only stops playback.
                if (TtsPlayer.getInstance().isSpeaking()) {
                    TtsPlayer.getInstance().stop();
                    return;
                }
                // Before the load finishes there is nothing to read.
                if (items == null) {
                    return;
                }
                int currentPosition = binding.viewPager.getCurrentItem();

                DistinguishItem item = items.get(currentPosition);
                // The idioms and the text are joined with "@" and split again. Example: "A、B" and
                // "x" give ["A、B", "x"]. Any "@" inside either text yields extra parts, and each
                // part is appended in turn.
                String content = item.getIdioms() + "@" + item.getDistinguish();
                Logger.warn(content);
                String[] textArr = content.split("@");
                for (int i = 0; i < textArr.length; i++) {
                    if (i == 0) {
                        TtsPlayer.getInstance().setText(textArr[i]);
                    } else {
                        TtsPlayer.getInstance().appendText(textArr[i]);
                    }
                    // play is called after every set or append, not once after the loop.
                    TtsPlayer.getInstance().play();
                }
            }
        });
    }
}
