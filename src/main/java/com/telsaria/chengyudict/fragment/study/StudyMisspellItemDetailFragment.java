/*
 * Shows one idiom's name, spell and misspell text as a single page inside
 * StudyMisspellViewPagerFragment, with the idiom and its position passed in through the arguments.
 * When this page is the one selected in the parent pager, it publishes its idiom to the
 * activity-scoped SharedIdiomModel. The parent observes that model to know which idiom its
 * read-aloud button should speak. The misspell text uses the font size saved in preferences.
 * Text-to-speech playback stops when this view is destroyed or when the full idiom detail is
 * opened.
 */
package com.telsaria.chengyudict.fragment.study;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Idiom;
import com.telsaria.chengyudict.databinding.FragmentStudyMisspellItemDetailBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.fragment.IdiomDetailFragment;
import com.telsaria.chengyudict.viewmodel.SharedIdiomModel;
import com.telsaria.chengyudict.viewmodel.SharedIdiomModel.PageData;

import tts.TtsPlayer;

import app.util.Logger;
import app.util.PrefsUtil;
import app.util.TextSizeUtils;

public class StudyMisspellItemDetailFragment extends BaseFragment {

    private static final String ARG_POSITION = "ARG_POSITION";
    private static final String ARG_IDIOM_OBJECT = "ARG_IDIOM_OBJECT";
    /**
     * Preference key for a font-size index; TextSizeUtils turns the index into an actual size.
     */
    private static final String SP_FONT_SIZE = "sp_font_size";

    private Idiom idiom;
    private int position;

    private SharedIdiomModel viewModel;

    private FragmentStudyMisspellItemDetailBinding binding;

    /**
     * The idiom is stored as a Serializable in the argument bundle and read back in onCreate.
     */
    public static StudyMisspellItemDetailFragment newInstance(int position, Idiom param) {
        StudyMisspellItemDetailFragment fragment = new StudyMisspellItemDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putSerializable(ARG_IDIOM_OBJECT, param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * ViewPager2 also creates pages next to the visible one, so a page publishes only when the
     * parent's selected position equals its own. The identity check skips publishing again when
     * the model already holds this same Idiom object.
     */
    private void saveCurrentIdiom() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof StudyMisspellViewPagerFragment) {
            int selectedPosition = ((StudyMisspellViewPagerFragment) parentFragment).getSelectedPosition();
            if (selectedPosition == position && idiom != null) {
                Logger.warn("saveCurrentIdiom===========");
                if (viewModel.getPageData() == null || viewModel.getPageData().getValue() == null
                        || viewModel.getPageData().getValue().getIdiom() != idiom) {
                    // PageData is an inner class of SharedIdiomModel, so it has to be created from
                    // the model instance.
                    PageData newPageData = viewModel.new PageData();
                    newPageData.setSelectedPosition(position);
                    newPageData.setIdiom(idiom);
                    Logger.warn("saveCurrentIdiom=========mPosition==" + position);
                    Logger.warn("saveCurrentIdiom=========mIdiom==" + idiom);
                    viewModel.setPageData(newPageData);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idiom = (Idiom) getArguments().getSerializable(ARG_IDIOM_OBJECT);
        position = getArguments().getInt(ARG_POSITION);
        // Scoped to the activity, so the parent pager and every page share one model instance.
        viewModel = new ViewModelProvider(requireActivity()).get(SharedIdiomModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStudyMisspellItemDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        TtsPlayer.getInstance().stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // ViewPager2 resumes only the current page, so this runs again each time this page becomes
        // the selected one.
        saveCurrentIdiom();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Covers the page that is already selected when it is first created.
        saveCurrentIdiom();

        binding.name.setText(idiom.getName());
        binding.spell.setText(idiom.getSpell());

        binding.misspell.setText(idiom.getMisspell());
        // Lets long misspell text scroll inside its own TextView.
        binding.misspell.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Index 2 is used when no font size has been saved.
        int tmpPosition = (Integer) PrefsUtil.get(requireContext(), SP_FONT_SIZE, 2);
        float fontSize = TextSizeUtils.getTextSize(requireContext(), tmpPosition);
        TextSizeUtils.setTextSize(binding.misspell, fontSize);

        binding.idiomDetail.setOnClickListener(v -> {
            IdiomDetailFragment fragment = IdiomDetailFragment.newInstance(idiom.getName());
            FragmentTransaction transaction =
                    activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right);
            transaction.add(R.id.container_root, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
            // Stops speech so playback does not continue over the detail screen.
            TtsPlayer.getInstance().stop();
        });
    }
}
