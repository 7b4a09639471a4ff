/*
 * Shows a two-pane browser of common idiom misuses: categories on the left, and the chosen
 * category's entries on the right, grouped under headers that fold and unfold. Categories load on
 * a new background thread. Once they are posted back to the UI thread, the first category becomes
 * the selection and its groups load on another thread; a group result is applied only if its
 * category is still the selected one. The nested adapter draws the headers and entries, folds
 * groups by hiding their rows, and asks for VIP access before opening any entry except the first
 * two of the first group. A tapped entry opens a pager fragment at that entry.
 */
package com.telsaria.chengyudict.fragment.study;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.adapter.CategoryAdapter;
import com.telsaria.chengyudict.bean.MisuseItem;
import com.telsaria.chengyudict.databinding.FragmentStudyMisuseBinding;
import com.telsaria.chengyudict.databinding.RecMisuseHeaderBinding;
import com.telsaria.chengyudict.databinding.RecMisuseItemBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.section.GroupItemSectionEntity;
import com.telsaria.chengyudict.section.SectionedRecyclerViewAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.dao.MisuseDao;

import app.util.Logger;

public class StudyMisuseFragment extends BaseFragment {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private FragmentStudyMisuseBinding binding;
    private MisuseDao repository = new MisuseDao();
    private String selectedCategory;
    private CategoryAdapter categoryAdapter;
    /**
     * Given to CategoryAdapter by reference and updated in place with clear and addAll, so the
     * adapter sees new data; assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List<String> categories = new ArrayList<>();
    /**
     * The same list instance is handed to GroupItemSectionAdapter, so it must be updated in place
     * like categories.
     */
    private List<GroupItemSectionEntity<String, MisuseItem>> sections = new ArrayList<>();
    private GroupItemSectionAdapter sectionAdapter;

    /**
     * Each call starts a new raw thread, so quick category switches can run loads at the same
     * time; loadSections drops results for categories that are no longer selected.
     */
    private void loadSectionsAsync(String category) {
        new Thread(() -> loadSections(category)).start();
    }

    public static StudyMisuseFragment newInstance() {
        return new StudyMisuseFragment();
    }

    private void setupRecyclerViews() {
        binding.recvLeft.setLayoutManager(new LinearLayoutManager(requireContext()));
        categoryAdapter = new CategoryAdapter(categories);
        binding.recvLeft.setAdapter(categoryAdapter);
        // The listener runs on the UI thread and sets selectedCategory before the load starts, so
        // the later equality check compares against the latest choice.
        categoryAdapter.setOnCategorySelectedListener(category -> {
            selectedCategory = category;
            loadSectionsAsync(selectedCategory);
        });

        binding.recvRight.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter gets the activity and this fragment, but keeps them only through weak
        // references.
        sectionAdapter = new GroupItemSectionAdapter(sections, requireActivity(), this);
        binding.recvRight.setAdapter(sectionAdapter);
    }

    /**
     * Runs on the UI thread after loadCategories. It picks the first category as the default
     * selection and starts loading its groups.
     */
    private void onCategoriesLoaded(List<String> categories) {
        StudyMisuseFragment.this.categories.clear();
        StudyMisuseFragment.this.categories.addAll(categories);
        categoryAdapter.notifyDataSetChanged();

        selectedCategory = StudyMisuseFragment.this.categories.get(0);
        loadSectionsAsync(selectedCategory);
    }

    /**
     * Runs on a worker thread; does nothing if the fragment is no longer attached by then.
     */
    private void loadCategories() {
        // The host is read once, so the attachment check, the DAO call and the post back to the UI
        // thread all use the same activity.
        FragmentActivity host = getActivity();
        if (host == null) {
            return;
        }
        List<String> categories = repository.getMisuseCategories(host);
        Logger.warn("categories size========" + categories.size());
        // The adapters are notified from onCategoriesLoaded, so the result is posted to the main
        // thread and not applied here on the worker.
        host.runOnUiThread(() -> onCategoriesLoaded(categories));
    }

    private void onSectionsLoaded(List<GroupItemSectionEntity<String, MisuseItem>> sections) {
        StudyMisuseFragment.this.sections.clear();
        StudyMisuseFragment.this.sections.addAll(sections);
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on a worker thread started by loadSectionsAsync.
     */
    private void loadSections(String category) {
        FragmentActivity host = getActivity();
        if (host == null) {
            return;
        }
        List<GroupItemSectionEntity<String, MisuseItem>> newSections = repository.getMisuseGroupsByCategory(host, category);
        // Stale results are dropped. For example, if the user picks A and then B, and A's groups
        // arrive after B was chosen, selectedCategory is B and A's data is discarded.
        host.runOnUiThread(() -> {
            if (Objects.equals(category, selectedCategory)) {
                onSectionsLoaded(newSections);
            }
        });
    }

    /**
     * Hands back navigation to the host activity's back handling.
     */
    private void onNavigationClick(View view) {
        activity.onBackPressed();
    }

    private void loadCategoriesAsync() {
        new Thread(this::loadCategories).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the fragment manager
        // attaches the returned root.
        binding = FragmentStudyMisuseBinding.inflate(getLayoutInflater());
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
        // setupRecyclerViews has to run before loadCategoriesAsync, because onCategoriesLoaded and
        // onSectionsLoaded notify the adapters it creates.
        binding.toolbar.toolbar.setTitle(getString(R.string.title_misspell));
        // 初始化RecyclerView
        setupRecyclerViews();
        // 加载数据
        loadCategoriesAsync();
        binding.toolbar.toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
    }

    /**
     * Static, so it holds no implicit reference to the fragment. It reaches the activity and
     * fragment only through weak references, which may be cleared by the time a click arrives.
     */
    private static class GroupItemSectionAdapter extends SectionedRecyclerViewAdapter {
        private final WeakReference<FragmentActivity> activityRef;
        private final WeakReference<StudyMisuseFragment> fragmentRef;
        /**
         * The same list object as the fragment's sections field. Fold state is kept on each entity
         * in this list.
         */
        protected List<GroupItemSectionEntity<String, MisuseItem>> sections;

        public GroupItemSectionAdapter(List<GroupItemSectionEntity<String, MisuseItem>> sections,
                                       FragmentActivity activity,
                                       StudyMisuseFragment fragment) {
            this.sections = sections;
            this.activityRef = new WeakReference<>(activity);
            this.fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Gives the flat adapter position of a section's header: each earlier section adds its
         * item count plus one header. For item counts 3 and 2, section 2 starts at (3+1)+(2+1)=7.
         * Folded sections still count their items, because folding hides rows instead of removing
         * them.
         */
        private int sectionStartPosition(int section) {
            int position = 0;
            for (int i = 0; i < section; i++) {
                // +1是因为每个section有一个header
                position += getItemCountForSection(i) + 1;
            }
            return position;
        }

        @Override
        protected int getSectionCount() {
            // A null list counts as zero sections, so nothing is shown before data arrives.
            return this.sections == null ? 0 : this.sections.size();
        }

        @Override
        protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position) {
            GroupItemSectionEntity<String, MisuseItem> currentSection = sections.get(section);
            List<MisuseItem> items = currentSection.getChildList();
            MisuseItem item = items.get(position);

            final String category = item.getCategory();
            final String subCategory = item.getSubCategory();

            // Entries are split on the Chinese enumeration comma and at most three are shown. For
            // example, "A、B" fills the first two name views and hides the third.
            String[] idioms = item.getIdioms().split("、");
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.binding.tvFirstIdiomName.setVisibility(View.VISIBLE);
            itemViewHolder.binding.tvSecondIdiomName.setVisibility(idioms.length > 1 ? View.VISIBLE : View.GONE);
            itemViewHolder.binding.tvThirdIdiomName.setVisibility(idioms.length > 2 ? View.VISIBLE : View.GONE);
            itemViewHolder.binding.tvFirstIdiomName.setText(idioms[0]);
            if (idioms.length > 1) {
                itemViewHolder.binding.tvSecondIdiomName.setText(idioms[1]);
            }
            if (idioms.length > 2) {
                itemViewHolder.binding.tvThirdIdiomName.setText(idioms[2]);
            }
            // Pinyin visibility and indexing follow the idiom count, not the pinyin count, so the
            // pinyin field must split into at least as many parts as the idioms field.
            String[] pinyins = item.getPinyins().split("、");
            itemViewHolder.binding.tvFirstIdiomPinyin.setVisibility(View.VISIBLE);
            itemViewHolder.binding.tvSecondIdiomPinyin.setVisibility(idioms.length > 1 ? View.VISIBLE : View.GONE);
            itemViewHolder.binding.tvThirdIdiomPinyin.setVisibility(idioms.length > 2 ? View.VISIBLE : View.GONE);
            itemViewHolder.binding.tvFirstIdiomPinyin.setText(pinyins[0]);
            if (idioms.length > 1) {
                itemViewHolder.binding.tvSecondIdiomPinyin.setText(pinyins[1]);
            }
            if (idioms.length > 2) {
                itemViewHolder.binding.tvThirdIdiomPinyin.setText(pinyins[2]);
            }
            // 第一组的前两道题不需要vip
            if (section > 0 || position > 1) {
                itemViewHolder.binding.ivVip.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.binding.ivVip.setVisibility(View.GONE);
            }

            // A folded section keeps its rows but makes each one GONE with zero size, so positions
            // stay stable for sectionStartPosition. Both visibility and size are set in each
            // branch because recycled holders may arrive in either state.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (sections.get(section).isExpand()) {
                holder.itemView.setVisibility(View.VISIBLE);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                holder.itemView.setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
            }
            // 点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked at click time because the weak references may have been cleared, or
                    // the activity destroyed, since binding.
                    FragmentActivity activity = activityRef.get();
                    if (activity != null && !activity.isDestroyed()) {
                        StudyMisuseFragment fragment = fragmentRef.get();
                        if (fragment != null && !fragment.isDetached()) {
                            // 第一组的前两道题不需要vip
                            if (section > 0 || position > 1) {
                                // If the VIP check does not pass, the tap stops here and nothing
                                // opens.
                                if (!fragment.checkVipAccess(fragment.getString(R.string.msg_dialog_more_content_vip_prompt))) {
                                    return;
                                }
                            }
                            Logger.warn("section=====" + section + " position===========" + position + " category:" + category);
                            // The position within the section becomes the pager's starting page.
                            // The pager loads its own items by category and subcategory.
                            StudyMisuseViewPagerFragment viewPagerFragment = StudyMisuseViewPagerFragment.newInstance(category, subCategory, position);
                            FragmentTransaction transaction = activity.getSupportFragmentManager()
                                    .beginTransaction()
                                    .setCustomAnimations(
                                            android.R.anim.slide_in_left,
                                            android.R.anim.slide_out_right); // 退出从左往右
                            // The pager is added on top of this fragment rather than replacing it,
                            // and it goes on the back stack, so back returns to this list as it
                            // was left.
                            transaction.add(R.id.container_root, viewPagerFragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }
                    }
                }
            });
        }

        @Override
        protected int getItemCountForSection(int section) {
            // Guards against a section index beyond the list, a null entity and a null child list,
            // and returns 0 in each case.
            if (sections == null || section >= sections.size() || sections.get(section) == null) {
                return 0;
            }
            List<MisuseItem> items = sections.get(section).getChildList();
            return items == null ? 0 : items.size();
        }

        @Override
        protected boolean hasFooterInSection(int section) {
            // With no footers, a section is only its header plus its items, which is what the
            // sectionStartPosition arithmetic assumes.
            return false;
        }

        @Override
        protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // 将布局转换为View并传递给RecyclerView.ViewHolder
            RecMisuseItemBinding binding =
                    RecMisuseItemBinding.inflate(
                            LayoutInflater.from(parent.getContext()),
                            parent,
                            false
                    );
            return new ItemViewHolder(binding);
        }

        @Override
        protected HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
            // 将布局转换为View并传递给RecyclerView.ViewHolder
            RecMisuseHeaderBinding binding =
                    RecMisuseHeaderBinding.inflate(
                            LayoutInflater.from(parent.getContext()),
                            parent,
                            false
                    );
            return new HeaderViewHolder(binding);
        }

        @Override
        protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            // A blank group name is shown as the fallback label. The count is the number of
            // children, even while the section is folded.
            headerHolder.binding.tvHeaderTitle.setText(sections.get(section).getParent().isBlank() ? "未分组" : sections.get(section).getParent());
            headerHolder.binding.tvHeaderCount.setText("" + sections.get(section).getChildList().size());
            if (sections.get(section).isExpand()) {
                headerHolder.binding.ivSectionExpandIndicator.setImageResource(R.drawable.ic_arrow_section_expand);
            } else {
                headerHolder.binding.ivSectionExpandIndicator.setImageResource(R.drawable.ic_arrow_section_fold);
            }

            // 点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the fold state, then rebinds the header and all of its items as one
                    // range so that the arrow and row visibility both update. For a section
                    // starting at 7 with 2 items, positions 7 to 9 are refreshed.
                    boolean isExpand = sections.get(section).isExpand();
                    sections.get(section).setExpand(!isExpand);
                    // 更新整个section
                    int sectionStartPosition = sectionStartPosition(section);
                    notifyItemRangeChanged(sectionStartPosition, 1 + getItemCountForSection(section));
                }
            });
        }

        @Override
        protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        public static class HeaderViewHolder extends RecyclerView.ViewHolder {
            RecMisuseHeaderBinding binding;

            public HeaderViewHolder(RecMisuseHeaderBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            RecMisuseItemBinding binding;

            public ItemViewHolder(RecMisuseItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

        }
    }
}
