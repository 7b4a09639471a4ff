/*
 * Shows the Discover menu as a vertical list of six fixed entries and opens the matching page when
 * one is tapped. Each entry is a DiscoverTab holding a localized title and a VIP flag that only
 * picks its icon. The adapter forwards taps to openTab, which maps the title back to a fragment
 * and stacks it on the root container. Entries and routing use the same string resources, so a
 * title added to the list also needs a branch in openTab.
 */
package com.telsaria.chengyudict.fragment.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.FragmentMainTabDiscoverBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.fragment.ui.ConfirmPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.Logger;

public class DiscoverMainTabFragment extends BaseFragment {
    private FragmentMainTabDiscoverBinding binding;
    private DiscoverAdapter tabAdapter;
    private ConfirmPopup popup;

    /**
     * Binds each DiscoverTab to a row showing its title and icon, and reports taps through
     * OnTabClickListener. The listener is read at click time, so it may be set after the adapter
     * is attached.
     */
    public static class DiscoverAdapter extends RecyclerView.Adapter<DiscoverAdapter.DiscoverTabViewHolder> {
        private List<DiscoverTab> tabs;
        private OnTabClickListener listener;

        public interface OnTabClickListener {
            void onTabClick(DiscoverTab item);
        }

        public void setOnItemClickListener(OnTabClickListener listener) {
            this.listener = listener;
        }

        public DiscoverAdapter(List<DiscoverTab> tabs) {
            this.tabs = tabs;
        }

        static class DiscoverTabViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            ImageView iconView;

            public DiscoverTabViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_discover_item_name);
                iconView = itemView.findViewById(R.id.iv_discover_item_icon);
            }
        }

        @NonNull
        @Override
        public DiscoverTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover, parent, false);
            return new DiscoverTabViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DiscoverTabViewHolder holder, int position) {
            DiscoverTab tab = tabs.get(position);
            holder.nameView.setText(tab.getTitle());
            // Flag 1 shows the VIP icon; any other value, including 0, shows the chain icon.
            holder.iconView.setImageResource(tab.getVipFlag() == 1 ? R.mipmap.icon_vip : R.mipmap.icon_chain);
            holder.itemView.setOnClickListener(v -> onItemClick(tab, v));
        }

        private void onItemClick(DiscoverTab item, View view) {
            if (listener != null) {
                listener.onTabClick(item);
            }
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }
    }

    private static class DiscoverTab {
        private int vipFlag; // 0:免费，1:VIP
        private String title;

        public DiscoverTab(String title, int vipFlag) {
            this.title = title;
            this.vipFlag = vipFlag;
        }

        public String getTitle() {
            return this.title;
        }

        public int getVipFlag() {
            return this.vipFlag;
        }
    }

    public DiscoverMainTabFragment() {
    }

    public static DiscoverMainTabFragment newInstance() {
        return new DiscoverMainTabFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMainTabDiscoverBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        Logger.warn("DiscoverTabFragment onDestroyView========");
        // Detaching the adapter lets the RecyclerView release its view holders, and with them the
        // click lambdas that reach this fragment through the listener.
        binding.discoverItemsRecycler.setAdapter(null);

        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
            popup.setConfirmListener(null);
            popup = null;
        }

        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All six entries are free (flag 0), so every row shows the chain icon.
        List<DiscoverTab> tabs = Arrays.asList(
                new DiscoverTab(getString(R.string.title_thousand), 0),
                new DiscoverTab(getString(R.string.title_xhy), 0),
                new DiscoverTab(getString(R.string.title_riddle), 0),
                new DiscoverTab(getString(R.string.title_story_idiom), 0),
                new DiscoverTab(getString(R.string.title_my_sentence), 0),
                new DiscoverTab(getString(R.string.title_my_note), 0)
        );
        // Copied into an ArrayList because Arrays.asList is fixed-size; the copy can grow or
        // shrink.
        List<DiscoverTab> mutableTabs = new ArrayList<>(tabs);
        tabAdapter = new DiscoverAdapter(mutableTabs);
        binding.discoverItemsRecycler.setLayoutManager(new LinearLayoutManager(activity));
        binding.discoverItemsRecycler.setAdapter(tabAdapter);
        // Setting the listener after setAdapter works because each click reads it at the moment of
        // the tap.
        tabAdapter.setOnItemClickListener(this::openTab);
    }

    /**
     * Matches by title text against the same resources used to build the entries. The puzzle and
     * annotation pages each reuse one fragment class, told apart by the title passed to
     * newInstance.
     */
    private void openTab(DiscoverTab item) {
        BaseFragment fragment = null;
        if (item.getTitle().equals(getString(R.string.title_thousand))) {
            fragment = ThousandGridFragment.newInstance();
        } else if (item.getTitle().equals(getString(R.string.title_xhy))) {
            fragment = DiscoverPuzzleFragment.newInstance(getString(R.string.title_xhy));
        } else if (item.getTitle().equals(getString(R.string.title_riddle))) {
            fragment = DiscoverPuzzleFragment.newInstance(getString(R.string.title_riddle));
        } else if (item.getTitle().equals(getString(R.string.title_story_idiom))) {
            fragment = DiscoverStoryGridFragment.newInstance();
        } else if (item.getTitle().equals(getString(R.string.title_my_sentence))) {
            fragment = DiscoverAnnotationFragment.newInstance(getString(R.string.title_my_sentence));
        } else if (item.getTitle().equals(getString(R.string.title_my_note))) {
            fragment = DiscoverAnnotationFragment.newInstance(getString(R.string.title_my_note));
        }

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // The page is added over the current content with a back-stack entry, so Back returns to
        // this list with its state intact.
        transaction.add(R.id.container_root, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
