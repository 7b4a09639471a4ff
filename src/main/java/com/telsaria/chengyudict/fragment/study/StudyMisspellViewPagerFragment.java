/*
 * Pages through every misspelled idiom in a ViewPager2, opening at the position that was tapped in
 * the grid. In onCreate the whole list is loaded on a single-thread executor, then installed on
 * the UI thread and the pager jumps to the selected position. Child pages publish their idiom
 * through SharedIdiomModel, and the observer stores it as currentIdiom, which the read-aloud
 * button speaks. Non-VIP users who swipe past position 1 are sent back to it and shown a prompt.
 * Destroying the view clears the shared page data.
 */
package com.telsaria.chengyudict.fragment.study;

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
import com.telsaria.chengyudict.viewmodel.SharedIdiomModel.PageData;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tts.TtsPlayer;

import app.dao.IdiomDao;

import app.util.Logger;
import app.util.VipChecker;

public class StudyMisspellViewPagerFragment extends BaseFragment {

    private static final String ARG_SELECTED_POSITION = "ARG_SELECTED_POSITION";

    /**
     * Null until loadIdioms finishes; until then getItemCount reports zero pages.
     */
    private ArrayList<Idiom> idioms;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Set only by the page-data observer, so it is null until a child page publishes its idiom.
     */
    private Idiom currentIdiom;

    /**
     * Child pages read this through getSelectedPosition to decide whether to publish their idiom.
     */
    private int selectedPosition;

    private SharedIdiomModel viewModel;
    private ExecutorService executor;

    private IdiomDao repository = new IdiomDao();

    private FragmentStateAdapter adapter;

    private FragmentCommonViewPagerBinding binding;

    public static StudyMisspellViewPagerFragment newInstance(int selectedPosition) {

        Logger.debug("StudyMisspellViewPagerFragment newInstance selectedPosition:" + selectedPosition);

        StudyMisspellViewPagerFragment fragment = new StudyMisspellViewPagerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SELECTED_POSITION, selectedPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        selectedPosition = getArguments().getInt(ARG_SELECTED_POSITION);

        viewModel = new ViewModelProvider(requireActivity()).get(SharedIdiomModel.class);
        // The load starts before the view exists; showSelectedPage does nothing while the adapter
        // or binding is still null.
        executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            loadIdioms();
        });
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
            // Shutdown stops the executor from accepting new work but lets a queued load finish.
            executor.shutdown();
        }
    }

    @Override
    public void onDestroyView() {
        // The callback is unregistered while binding is still set, because binding is cleared
        // below.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);

        super.onDestroyView();

        binding = null;
        // Clearing the shared data keeps a later pager from starting with this pager's idiom.
        viewModel.setPageData(null);
        TtsPlayer.getInstance().stop();
    }

    private void updateCounter(int position) {
        // The counter is one-based: position 0 of 30 idioms shows "1/30".
        binding.tvPageIndicator.setText(String.format("%d/%d", position + 1, idioms.size()));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.layoutToolbar.toolbar.setTitle(getString(R.string.title_misspell));
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        viewModel.getPageData().observe(getViewLifecycleOwner(), this::onPageDataChanged);

        adapter = new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            public boolean isLocked(int position) {
                // True for positions 0 and 1 for everyone, and for every position for VIP users;
                // for example, a non-VIP user at position 5 gets false and is shown idioms.get(1).
                return position < 2 || (VipChecker.isVip(requireContext()) && position >= 2);
            }

            // pages beyond the free ones show the second idiom unless the user is VIP
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return isLocked(position) ? StudyMisspellItemDetailFragment.newInstance(position,
                        idioms.get(position)) : StudyMisspellItemDetailFragment.newInstance(position,
                        idioms.get(1));
            }

            @Override
            public int getItemCount() {
                return idioms != null ? idioms.size() : 0;
            }
        };

        binding.viewPager.setAdapter(adapter);

        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                TtsPlayer.getInstance().stop();

                updateCounter(position);

                selectedPosition = position;

                // After snapping back, the counter and selectedPosition are both set to 1 to match
                // the page now shown.
                if (position >= 2 && !VipChecker.isVip(requireContext())) {
                    // non-VIP users are sent back to the last free page
                    binding.viewPager.setCurrentItem(1, false);
                    updateCounter(1);
                    selectedPosition = 1;
                    showMoreContentVipPrompt();
                }
            }
        };
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);

        binding.fabTts.setOnClickListener(v -> {
            // Read-aloud is available only to VIP users; others get a prompt.
            if (!VipChecker.isVip(context)) {
                showVipPopup(getString(R.string.msg_dialog_tts_vip_prompt));
                return;
            }

            // The button toggles: a press during playback stops it.
            if (TtsPlayer.getInstance().isSpeaking()) {
                TtsPlayer.getInstance().stop();
            } else {
                if (currentIdiom == null) {
                    return;
                }
                // Name and misspell are joined with "@", every "~" or full-width "～" is replaced
                // by the idiom name, and the text is split on "@". The first segment sets the
                // text, later segments are appended, and play is called after each one.
                String ttsText = currentIdiom.getName() + "@" + currentIdiom.getMisspell();
                ttsText = ttsText.replaceAll("~|～", currentIdiom.getName());
                Logger.warn(ttsText);
                String[] arrs = ttsText.split("@");
                for (int i = 0; i < arrs.length; i ++) {
                    if (i == 0) {
                        TtsPlayer.getInstance().setText(arrs[i]);
                    } else {
                        TtsPlayer.getInstance().appendText(arrs[i]);
                    }
                    TtsPlayer.getInstance().play();
                }
            }
        });
    }

    private void showSelectedPage() {
        Logger.warn("mAdapter=========" + adapter);
        if (adapter != null && binding != null) {
            // The list has just been replaced, so the whole data set is announced as changed
            // before the pager moves to the saved position.
            adapter.notifyDataSetChanged();
            binding.viewPager.setCurrentItem(selectedPosition, false);
            updateCounter(selectedPosition);
            Logger.warn("mIdiomMisspells=========" + idioms);
            Logger.warn("mSelectedPosition=========" + selectedPosition);
        }
    }

    private void loadIdioms() {
        // An offset of 0 with an Integer.MAX_VALUE limit asks for all rows. The result is copied
        // into a new list before being handed to the UI thread.
        ArrayList<Idiom> loaded = new ArrayList<>(repository.getMisspelledIdioms(requireContext(), 0, Integer.MAX_VALUE));
        requireActivity().runOnUiThread(() -> {
            idioms = loaded;
            showSelectedPage();
        });
    }

    private void onPageDataChanged(PageData pageData) {
        // Null page data, as set in onDestroyView, and a null idiom are ignored, so currentIdiom
        // keeps its last value.
        if (pageData != null) {
            if (pageData.getIdiom() != null) {
                currentIdiom = pageData.getIdiom();
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
