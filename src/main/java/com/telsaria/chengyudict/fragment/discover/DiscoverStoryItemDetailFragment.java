/*
 * Shows one idiom story page inside the story pager: it looks the idiom up by name on a worker
 * thread, then binds its name, spelling and scrollable story text on the UI thread. When this page
 * is the parent pager's selected position and the idiom is loaded, it publishes the idiom and
 * position into a SharedIdiomModel scoped to the activity, so all pages and the parent share one
 * instance. That publish is attempted both after the load and on resume, since either may come
 * first.
 */
package com.telsaria.chengyudict.fragment.discover;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Idiom;
import com.telsaria.chengyudict.databinding.FragmentDiscoverStoryItemDetailBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.fragment.IdiomDetailFragment;
import com.telsaria.chengyudict.viewmodel.SharedIdiomModel;

import tts.TtsPlayer;

import app.dao.IdiomDao;

import app.util.Logger;
import app.util.PrefsUtil;
import app.util.TextSizeUtils;

/**
 * 展示故事成语详情的fragment
 */
public class DiscoverStoryItemDetailFragment extends BaseFragment {

    /**
     * Null until the worker lookup finishes; saveCurrentIdiom publishes nothing while it is null.
     */
    private Idiom idiom;
    private String idiomName;
    /**
     * This page's index in the pager, compared with the parent's selected position.
     */
    private int position;

    private FragmentDiscoverStoryItemDetailBinding binding;
    private SharedIdiomModel sharedModel;

    private IdiomDao repository = new IdiomDao();

    private void loadIdiom() {
        // Assigned on the worker thread; the UI task below reads it afterwards.
        idiom = repository.getIdiomByName(context, idiomName);
        Activity host = getActivity();
        // A null activity means the fragment is no longer attached, so nothing is posted.
        if (host == null) {
            return;
        }
        host.runOnUiThread(() -> {
            // The view may have been destroyed while the lookup ran; binding is null then and
            // nothing is shown.
            if (binding == null) {
                return;
            }
            Logger.warn("IdiomDetailNewFragment mIdiom===========" + idiom);
            saveCurrentIdiom();
            bindIdiom();
        });
    }

    public DiscoverStoryItemDetailFragment() {
        // Required empty public constructor
    }

    public static DiscoverStoryItemDetailFragment newInstance(int position, String idiomName) {
        DiscoverStoryItemDetailFragment fragment = new DiscoverStoryItemDetailFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_POSITION", position);
        args.putString("ARG_IDIOM_NAME", idiomName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 当前页被选中时，将当前成语保存到共享的ViewModel
     */
    private void saveCurrentIdiom() {
        Fragment pgFragment = getParentFragment();
        if (!(pgFragment instanceof DiscoverStoryViewPagerFragment)) {
            return;
        }
        // Only the selected page publishes; other pages, and a page whose idiom is not loaded yet,
        // return here.
        if (((DiscoverStoryViewPagerFragment) pgFragment).getSelectedPosition() != this.position || idiom == null) {
            return;
        }
        Logger.warn("saveCurrentIdiom===========");
        // Publishes only when nothing is stored or the stored idiom is a different object; the
        // check is by reference, so resuming with the same instance does not publish again.
        if (sharedModel.getPageData() == null || sharedModel.getPageData().getValue() == null ||
                sharedModel.getPageData().getValue().getIdiom() != idiom) {
            SharedIdiomModel.PageData pageData = sharedModel.new PageData();
            pageData.setSelectedPosition(this.position);
            pageData.setIdiom(idiom);
            Logger.warn("saveCurrentIdiom=========mPosition==" + this.position);
            Logger.warn("saveCurrentIdiom=========mIdiom==" + idiom);
            sharedModel.setPageData(pageData);
        }
    }

    private void bindIdiom() {
        binding.tvName.setText(idiom.getName());
        binding.tvSpell.setText(idiom.getSpell());
        binding.tvStory.setText(idiom.getStory());
        binding.tvStory.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Text size follows the sp_font_size preference, level 2 when unset, and is applied only
        // to the story text.
        int scalarLevel = (Integer) PrefsUtil.get(requireContext(), "sp_font_size", 2);
        float txtSize = TextSizeUtils.getTextSize(requireContext(), scalarLevel);
        TextSizeUtils.setTextSize(binding.tvStory, txtSize);

        binding.tvIdiomDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //展示详情
                IdiomDetailFragment fragment = IdiomDetailFragment.newInstance(idiom.getName());
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction =
                        fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.slide_in_left,
                                android.R.anim.slide_out_right);
                transaction.add(R.id.container_root, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
                // Speech playback is stopped when leaving for the detail screen.
                TtsPlayer.getInstance().stop();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required here; newInstance always sets both keys.
        idiomName = getArguments().getString("ARG_IDIOM_NAME");
        position = getArguments().getInt("ARG_POSITION");
        // Scoped to the activity, so every story page and the parent get the same model.
        sharedModel = new ViewModelProvider(requireActivity()).get(SharedIdiomModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDiscoverStoryItemDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a page that becomes selected after its idiom is loaded; if the lookup has not
        // finished, idiom is still null and loadIdiom publishes later.
        saveCurrentIdiom();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.warn("onViewCreated mIdiomName========" + idiomName);
        // The lookup runs off the UI thread; its result comes back through runOnUiThread in
        // loadIdiom.
        new Thread(this::loadIdiom).start();
    }
}
