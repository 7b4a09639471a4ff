/*
 * Shows one of two fixed text pages with a scrolling body, chosen by the string passed to
 * newInstance; the toolbar's back arrow returns through the activity.
 */
package com.telsaria.chengyudict.fragment.study;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.FragmentStudyTipsBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;

public class StudyTipsFragment extends BaseFragment {

    /**
     * Starts empty, so the equals check in onViewCreated has a value when no arguments were set.
     */
    private String tipsType = "";

    private FragmentStudyTipsBinding binding;

    public StudyTipsFragment() {
        // Required empty public constructor
    }

    public static StudyTipsFragment newInstance(String tipsType) {
        StudyTipsFragment fragment = new StudyTipsFragment();
        Bundle args = new Bundle();
        // Stored under param1, the key onCreate reads back.
        args.putString("param1", tipsType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tipsType = getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStudyTipsBinding.inflate(getLayoutInflater());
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

        binding.toolbar.toolbar.setTitle(tipsType);
        // Lets the TextView scroll its own long text instead of cutting it off.
        binding.tipsContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // tips1 selects the origin text; any other value, including an empty one, selects the
        // value text. Both branches replace the title set just above.
        if (tipsType.equals("tips1")) {
            binding.toolbar.toolbar.setTitle(R.string.title_idiom_origin);
            binding.tipsContent.setText(R.string.tv_idiom_origin_content);
        } else {
            binding.toolbar.toolbar.setTitle(R.string.title_idiom_value);
            binding.tipsContent.setText(R.string.tv_idiom_value_content);
        }
        binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
    }
}
