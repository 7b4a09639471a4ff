/*
 * Shows one book's study breakdown: a header with progress and the remaining plan, and a three-tab
 * pager whose pages list the book's items by master status. The book arrives as a serialized
 * argument in newInstance and is read back in onCreate. It then drives both the header
 * (refreshProgress) and every page the adapter creates. After the view is built, the fragment
 * observes the activity-scoped current-study-book value and recomputes the header on later
 * deliveries, skipping the first non-null one because onViewCreated has already refreshed once.
 */
package com.telsaria.chengyudict.fragment.study;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Book;
import com.telsaria.chengyudict.bean.BookItem;
import com.telsaria.chengyudict.databinding.FragmentStudyBookMasterStatusViewPagerBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.viewmodel.SharedBookModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.util.DateUtils;

public class StudyBookMasterStatusViewPagerFragment extends BaseFragment {
    private FragmentStudyBookMasterStatusViewPagerBinding binding;
    private Book book;
    private SharedBookModel sharedBookModel;
    private BookPagerAdapter adapter;
    /**
     * Set by the first non-null current-book delivery, so that delivery, which only repeats the
     * refresh done in onViewCreated, is ignored; later deliveries refresh.
     */
    private boolean skipInitialBook;


    /**
     * Must run after the binding exists. The mediator makes one tab per adapter item and labels it
     * from titles, so titles must hold at least getItemCount() entries (three).
     */
    private void setupViewPager() {
        adapter = new BookPagerAdapter(getChildFragmentManager(), getLifecycle(), book);
        binding.viewPagerMasterStatus.setAdapter(adapter);

        // Title order matches createFragment: position 0 lists status -1, position 1 lists status
        // 0, and position 2 lists status 1.
        final String[] titles = new String[]{getString(R.string.title_not_studied), getString(R.string.title_need_review), getString(R.string.title_already_mastered)};
        TabLayoutMediator mediator = new TabLayoutMediator(
                binding.tabLayoutMasterStatus, binding.viewPagerMasterStatus,
                (tab, position) -> setTabTitle(titles, tab, position)
        );
        mediator.attach();
    }

    private static void setTabTitle(String[] titles, TabLayout.Tab tab, int position) {
        tab.setText(titles[position]);
    }


    private void onBackClicked(View v) {
        activity.onBackPressed();
    }

    /**
     * The delivered book itself is not read; the refresh recomputes from this fragment's own book.
     * A null value never sets the skip flag and goes straight to a refresh.
     */
    private void onCurStudyBookChanged(Book newBook) {
        if (newBook != null && !skipInitialBook) {
            skipInitialBook = true;
            return;
        }
        refreshProgress();
    }

    /**
     * Any status other than -1 counts as studied, so this count covers both need-review and
     * mastered items.
     */
    private static boolean isStudied(BookItem bookItem) {
        return bookItem.getMasterStatus() != -1;
    }

    /**
     * True for a studied item whose modified time falls in the half-open window [today's start,
     * today's start + 86,400,000 ms).
     */
    private static boolean isModifiedToday(BookItem bookItem) {
        return bookItem.getMasterStatus() != -1 && bookItem.getModifiedTime() >= DateUtils.getTodayStartMillis() && bookItem.getModifiedTime() < DateUtils.getTodayStartMillis() + 1000 * 60 * 60 * 24;
    }

    /**
     * The book travels as a Serializable argument under the key "book", which onCreate reads back,
     * so the FragmentManager can rebuild the fragment with the same book.
     */
    public static StudyBookMasterStatusViewPagerFragment newInstance(Book book) {
        StudyBookMasterStatusViewPagerFragment fragment = new StudyBookMasterStatusViewPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable("book", book);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Remaining days are ceil((total - studied + studied today) / daily count), so items studied
     * today still count toward what is left. Example: 100 items, 40 studied, 5 of those today and
     * 10 per day give (100 - 40 + 5) / 10 = 6.5, shown as 7.
     */
    private void refreshProgress() {
        int masterCount = (int) book.getBookItems().stream().filter(StudyBookMasterStatusViewPagerFragment::isStudied).count();
        int totalCount = book.getBookItems().size();
        int modifiedCount = (int) book.getBookItems().stream().filter(StudyBookMasterStatusViewPagerFragment::isModifiedToday).count();
        int dailyStudyCount = book.getDailyStudyCount();
        int remainDays = (int) Math.ceil((totalCount * 1.0 - masterCount + modifiedCount) / dailyStudyCount);
        binding.layoutBookInfo.tvBookShortName.setText(book.getShortName());
        binding.layoutBookInfo.tvBookName.setText(book.getName());
        if (book.getVipOwned() == 1) {
            binding.layoutBookInfo.ivVip.setVisibility(View.VISIBLE);
        } else {
            binding.layoutBookInfo.ivVip.setVisibility(View.GONE);
        }
        binding.layoutBookInfo.tvRemainPlan.setText(String.format(activity.getString(R.string.text_study_daily_and_remain), dailyStudyCount, remainDays));
        binding.layoutBookInfo.tvStudyProgress.setText(String.format(activity.getString(R.string.text_study_progress_ratio), masterCount, totalCount));
        // Integer percentage, with an empty book shown as 0; for example, 37 of 120 gives 3700 /
        // 120 = 30.
        binding.layoutBookInfo.contentLoadingProgressBar.setProgress(totalCount == 0 ? 0 : masterCount * 100 / totalCount);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            book = (Book) arguments.getSerializable("book");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentStudyBookMasterStatusViewPagerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Detaches the adapter from the pager before the superclass teardown; the binding is cleared
     * last because that detach still reads it.
     */
    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.getFragments().clear();
            adapter = null;
        }

        binding.viewPagerMasterStatus.setAdapter(null);
        super.onDestroy();
        binding = null;
    }

    /**
     * Order matters: the toolbar and pager need the binding from onCreateView, and the observer is
     * registered before the direct refresh whose duplicate first delivery it skips.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.layoutToolbar.toolbar.setTitle(book.getName());
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(this::onBackClicked);

        setupViewPager();

        sharedBookModel = new ViewModelProvider(requireActivity()).get(SharedBookModel.class);
        sharedBookModel.getCurStudyBook().observe(getViewLifecycleOwner(), this::onCurStudyBookChanged);

        refreshProgress();
    }

    private static class BookPagerAdapter extends FragmentStateAdapter {
        private Book book;

        public BookPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, Book book) {
            super(fragmentManager, lifecycle);
            this.book = book;
        }

        // Reads the adapter's private fragment cache via reflection
        public List<Fragment> getFragments() {
            // Copies the cached fragments into a new list; if the field lookup or access fails,
            // the stack trace is printed and an empty list is returned.
            List<Fragment> fragments = new ArrayList<>();
            Field fField = null;
            try {
                fField = FragmentStateAdapter.class.getDeclaredField("mFragments");
                fField.setAccessible(true);
                LongSparseArray<Fragment> mFragments = (LongSparseArray<Fragment>) fField.get(this);
                for (int i = 0; i < mFragments.size(); i++) {
                    fragments.add(mFragments.valueAt(i));
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
            return fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0: {
                    return StudyChildMasterListFragment.newInstance(book, -1);
                }
                case 1: {
                    return StudyChildMasterListFragment.newInstance(book, 0);
                }
                // Position 2, and any other position, maps to status 1.
                default:
                    return StudyChildMasterListFragment.newInstance(book, 1);
            }
        }

        @Override
        public int getItemCount() {
            return 3;
        }

    }
}
