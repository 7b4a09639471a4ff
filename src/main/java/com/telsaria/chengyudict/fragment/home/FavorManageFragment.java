/*
 * Hosts the favorites screen: a toolbar with a back action and a radio group that switches a child
 * container between the favorites log list and the favorite folder view. Each child fragment is
 * looked up in the child fragment manager by a tag string equal to its name, so a tag found there
 * is reused and otherwise a new instance is created. On view creation the currently checked radio
 * button decides which child is shown first; later changes go through the radio group listener.
 */
package com.telsaria.chengyudict.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.FragmentFavorManageBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;

public class FavorManageFragment extends BaseFragment {

    private FragmentFavorManageBinding binding;

    private void onFavorTypeChecked(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.rb_favor_log) {
            // The tag string passed here must match the names checked in showFavorFragment, or no
            // fragment is created.
            showFavorFragment("FavorLogFragment");
        }

        if (checkedId == R.id.rb_favor_folder) {
            showFavorFragment("FavorFolderFragment");
        }
    }

    private void showFavorFragment(String title) {
        Fragment activeFragment;
        // The child manager keeps these fragments scoped to this fragment's view, so they are torn
        // down with it.
        FragmentManager fragmentManager = getChildFragmentManager(); //获取子Fragment的FragmentManager实例

        // 根据标题获取相应的Fragment
        activeFragment = fragmentManager.findFragmentByTag(title);

        if (activeFragment != null) {
            // 如果Fragment已经存在，则显示它
            fragmentManager.beginTransaction().replace(R.id.fl_favor_actions_container, activeFragment, title).commit();
        } else {
            // 如果Fragment不存在，则根据标题获取相应的Fragment实例
            if ("FavorLogFragment".equals(title)) {
                // Tag and class name are the same string, so the lookup above finds this instance
                // on the next switch.
                activeFragment = FavorLogFragment.newInstance();
            } else if ("FavorFolderFragment".equals(title)) {
                activeFragment = FavorFolderFragment.newInstance();
            }
            // 添加并显示新建的Fragment
            fragmentManager.beginTransaction().replace(R.id.fl_favor_actions_container, activeFragment, title).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFavorManageBinding.inflate(getLayoutInflater());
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
        binding.toolbarLayout.toolbar.setTitle(getString(R.string.text_common_favorite));
        binding.toolbarLayout.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activity is a field inherited from BaseFragment; the navigation icon behaves
                // like the system back button.
                activity.onBackPressed();
            }
        });

        //收藏逻辑组
        binding.radioGroup.setOnCheckedChangeListener(this::onFavorTypeChecked);
        // Shows the initial child explicitly, because the checked-change listener does not fire
        // for a button already checked when the listener is set.
        if (binding.radioGroup.getCheckedRadioButtonId() == R.id.rb_favor_log) {
            showFavorFragment("FavorLogFragment");
        } else {
            showFavorFragment("FavorFolderFragment");
        }
    }
}
