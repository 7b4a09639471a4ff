/*
 * Shows idiom stories as swipeable pages, with the list of story names read from IdiomDao on a
 * single-thread executor and handed back to the UI thread, which replaces the list, refreshes the
 * adapter and jumps to the starting page. Pages 0 and 1 are open to everyone. For a later page
 * without VIP, the adapter builds page 1's story and the page callback snaps back to page 1 with a
 * prompt. The activity-scoped SharedIdiomModel carries the current idiom, which the speech button
 * reads aloud. When the view goes, the shared data is cleared and speech is stopped.
 */
package com.telsaria.chengyudict.fragment.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Idiom;
import com.telsaria.chengyudict.databinding.FragmentCommonViewPagerBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.viewmodel.SharedIdiomModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dao.IdiomDao;
import tts.TtsPlayer;
import app.util.Logger;
import app.util.VipChecker;

public class DiscoverStoryViewPagerFragment extends BaseFragment {
    private static final String ARG_SELECTED_POSITION = "ARG_SELECTED_POSITION";
    private SharedIdiomModel sharedModel;
    /**
     * Starts as the page passed to newInstance, follows every page selection (after any VIP
     * snap-back), and is where refreshPages lands once the names arrive.
     */
    private int selectedPosition;
    /**
     * Starts empty, so the adapter reports zero pages until loadIdiomNames swaps in the loaded
     * list on the UI thread.
     */
    private List<String> idiomNames = new ArrayList<>();
    private IdiomDao idiomStore =  new IdiomDao();
    private FragmentStateAdapter adapter;
    private ExecutorService executor;
    /**
     * Holds the last non-null idiom seen on the shared model; a null update leaves the previous
     * one in place.
     */
    private Idiom currentIdiom;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    public DiscoverStoryViewPagerFragment() {
        // Required empty public constructor
    }

    public static DiscoverStoryViewPagerFragment newInstance(int position) {
        DiscoverStoryViewPagerFragment fragment = new DiscoverStoryViewPagerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SELECTED_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentCommonViewPagerBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedPosition = getArguments().getInt(ARG_SELECTED_POSITION);

        // Scoped to the activity, so this fragment and the child pages get the same model
        // instance.
        sharedModel = new ViewModelProvider(requireActivity()).get(SharedIdiomModel.class);

        executor = Executors.newSingleThreadExecutor();
        // The load starts before the view exists; refreshPages skips the adapter work if the view
        // is not ready yet.
        executor.submit(this::loadIdiomNames);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCommonViewPagerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets an already queued load run to its end but takes no new tasks.
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered while binding is still set, since the callback itself reads binding.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);

        super.onDestroyView();
        binding = null;
        // Clears the idiom held by the activity-scoped model so the next screen using it does not
        // get this one's story.
        sharedModel.setPageData(null);
        TtsPlayer.getInstance().stop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.layoutToolbar.toolbar.setTitle(getString(R.string.title_story_idiom));
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());

        // The async load may not have finished yet, so this often logs an empty list.
        Logger.warn("mIdiomNameList========" + idiomNames);

        sharedModel.getPageData().observe(getViewLifecycleOwner(), pageData -> {
            updateCurrentIdiom(pageData);
        });

        adapter = new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            public boolean isAvailable(int position) {
                return position < 2 || (VipChecker.isVip(requireContext()) && position >= 2);
            }

            @Override
            @NonNull
            public Fragment createFragment(int position) {
                // Locked positions reuse the name at index 1, so page 5 without VIP shows the same
                // story as page 2; this needs at least two names once any page past 1 is built.
                return isAvailable(position)
                        ? DiscoverStoryItemDetailFragment.newInstance(position, idiomNames.get(position))
                        : DiscoverStoryItemDetailFragment.newInstance(position, idiomNames.get(1));
            }

            @Override
            public int getItemCount() {
                return idiomNames != null ? idiomNames.size() : 0;
            }
        };
        binding.viewPager.setAdapter(adapter);

        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                TtsPlayer.getInstance().stop();
                updatePageIndicator(position);
                selectedPosition = position;
                // Swiping from page 2 to page 3 without VIP shows "3/N" for a moment, then jumps
                // back without animation to show "2/N" and the VIP prompt.
                if (position >= 2 && !VipChecker.isVip(requireContext())) {
                    binding.viewPager.setCurrentItem(1, false);
                    updatePageIndicator(1);
                    selectedPosition = 1;
                    showMoreContentVipPrompt();
                }
            }
        };
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);

        binding.fabTts.setOnClickListener(v -> {
            // Speech is VIP-only; non-VIP users get a popup and nothing is played.
            if (!VipChecker.isVip(context)) {
                showVipPopup(getString(R.string.msg_dialog_tts_vip_prompt));
                return;
            }

            // A second tap while speaking stops playback instead of starting it again.
            if (TtsPlayer.getInstance().isSpeaking()) {
                TtsPlayer.getInstance().stop();
            } else if (currentIdiom != null) {
                // Builds "name@story", replaces every "~" or full-width "～" with the name, then
                // splits on "@", so name "A" and story "x~y@z" give the phrases "A", "xAy", "z".
                String text = currentIdiom.getName() + "@";
                text += currentIdiom.getStory();
                text = text.replaceAll("~|～", currentIdiom.getName());
                Logger.warn(text);
                String[] phases = text.split("@");
                for (int i = 0; i < phases.length; i++) {
                    if (i == 0) {
                        // The first phrase goes through setText and the rest are queued; play
                        // is called after each one.
                        TtsPlayer.getInstance().setText(phases[i]);
                    } else {
                        TtsPlayer.getInstance().appendText(phases[i]);
                    }
                    TtsPlayer.getInstance().play();
                }
            }
        });
    }

    /**
     * Returns the page last settled on, after any VIP snap-back.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    private void updatePageIndicator(int position) {
        // Position 2 of 10 names shows "3/10".
        binding.tvPageIndicator.setText(String.format("%d/%d", position + 1, idiomNames.size()));
    }

    private void refreshPages() {
        // adapter is null until onViewCreated and binding is null after onDestroyView, so a load
        // that finishes outside the view's life only replaces the list.
        if (adapter != null && binding != null) {
            adapter.notifyDataSetChanged();
            binding.viewPager.setCurrentItem(selectedPosition, false);
            updatePageIndicator(selectedPosition);
        }
    }

    private void loadIdiomNames() {
        // Asks the DAO for names from offset 0 with the largest int as the count, and copies the
        // result into a fresh list on the worker thread.
        List<String> loaded = new ArrayList<>(idiomStore.getStoryNames(requireContext(), 0, Integer.MAX_VALUE));
        requireActivity().runOnUiThread(() -> {
            // Swapped on the UI thread so the adapter and indicator only ever read the list there.
            idiomNames = loaded;
            refreshPages();
        });
    }

    private void updateCurrentIdiom(SharedIdiomModel.PageData pageData) {
        // Null page data, as set in onDestroyView, is ignored.
        if (pageData != null && pageData.getIdiom() != null) {
            currentIdiom = pageData.getIdiom();
        }
    }
}
