/*
 * Study home tab. It shows the current study book's name, VIP badge, progress, daily plan, and the
 * counts of idioms left for today and to review. Taps on the plan, special-column and tips entries
 * open other study fragments. On view creation it loads the current book from BookDao, publishes
 * it to the activity-scoped SharedBookModel and renders it directly; later books arriving through
 * the model re-render the progress. All counts are derived from each BookItem's master status and
 * modified time.
 */
package com.telsaria.chengyudict.fragment.study;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Book;
import com.telsaria.chengyudict.bean.BookItem;
import com.telsaria.chengyudict.databinding.FragmentMainTabStudyBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.viewmodel.SharedBookModel;

import app.dao.BookDao;

import app.util.DateUtils;
import app.util.Logger;

public class StudyMainTabFragment extends BaseFragment implements View.OnClickListener {
    private FragmentMainTabStudyBinding binding;
    private Book book;
    private SharedBookModel sharedBookModel;
    /**
     * The first non-null book the observer receives is skipped, because onViewCreated already
     * rendered that book. Later values go to showBookProgress, which ignores null.
     */
    private boolean firstBookObserved;

    private int dailyStudyCount;
    private int todayModifiedCount;

    private int studiedCount;
    private int totalCount;

    public static StudyMainTabFragment newInstance() {
        StudyMainTabFragment fragment = new StudyMainTabFragment();
        return fragment;
    }

    private void onBookChanged(Book book) {
        // 保护首次绑定的bookprogress
        if (book != null && !firstBookObserved) {
            firstBookObserved = true;
            return;
        }
        showBookProgress(book);
    }

    private void setCountText(TextView textView, int count) {
        String countStr = String.valueOf(count);
        // Example: for count 15 the formatted text is searched for "15", and those digits are
        // drawn three times larger in bold italic.
        String fullText = String.format(getString(R.string.text_idioms_count), count);

        SpannableString spannableString = new SpannableString(fullText);

        int start = fullText.indexOf(countStr);
        int end = start + countStr.length();

        spannableString.setSpan(new RelativeSizeSpan(3.0f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
    }


    private static boolean isLearned(BookItem b) {
        // Any status other than -1 counts as learned, so status 0 is counted here and also by
        // isUnstudied.
        return b.getMasterStatus() != -1;
    }

    private static boolean isModifiedToday(BookItem b) {
        // The window is half-open, [start of today, start of today + 24 h), so an item changed
        // exactly at the next midnight belongs to tomorrow.
        return b.getMasterStatus() != -1 && (
                b.getModifiedTime() >= DateUtils.getTodayStartMillis()
                        && b.getModifiedTime() < DateUtils.getTodayStartMillis() + 24 * 60 * 60 * 1000L);
    }

    private static boolean isUnstudied(BookItem b) {
        return b.getMasterStatus() == 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMainTabStudyBinding.inflate(getLayoutInflater());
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
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.warn("StudyTabFragment onViewCreated===========");

        binding.todayPlan.tvUpdatePlan.setOnClickListener(this);
        binding.todayPlan.tvStartRecite.setOnClickListener(this);
        binding.todayPlan.tvToStudyCount.setOnClickListener(this);
        binding.todayPlan.tvToReviewCount.setOnClickListener(this);
        binding.specialColumn.llDistinguish.setOnClickListener(this);
        binding.specialColumn.llMisspell.setOnClickListener(this);
        binding.tips.llStudyTips1.setOnClickListener(this);
        binding.tips.llStudyTips2.setOnClickListener(this);

        // Scoped to the activity, so other fragments that change the study book reach this tab
        // through the same model.
        sharedBookModel = new ViewModelProvider(requireActivity()).get(SharedBookModel.class);

        // Using the view lifecycle owner removes the observer when the view is destroyed, before
        // the binding is cleared.
        sharedBookModel.getCurStudyBook().observe(getViewLifecycleOwner(), this::onBookChanged);

        BookDao bookDao = new BookDao();
        // The DAO is queried twice: once to publish the book and once to render it immediately.
        sharedBookModel.setCurStudyBook(bookDao.getCurrentStudyBook(activity));

        showBookProgress(bookDao.getCurrentStudyBook(activity));
    }

    public void showBookProgress(Book b) {
        if (b == null) {
            return;
        }
        book = b;
        Logger.warn("showBookStudyPlanAndProgress:book======" + book);
        studiedCount = (int) book.getBookItems().stream().filter(StudyMainTabFragment::isLearned).count();
        totalCount = book.getBookItems().size();
        dailyStudyCount = book.getDailyStudyCount();
        todayModifiedCount = (int) book.getBookItems().stream().filter(StudyMainTabFragment::isModifiedToday).count();
        // Items changed today are added back, so today's work still counts toward the remaining
        // days. Example: total 100, studied 40, changed today 10, daily 20 gives ceil(70 / 20) =
        // ceil(3.5) = 4 days.
        int remainDays = (int) Math.ceil((double) (totalCount - studiedCount + todayModifiedCount) / (double) dailyStudyCount);

        // Counts items with status 0, which feed the review entry.
        int toReviewCount = (int) book.getBookItems().stream().filter(StudyMainTabFragment::isUnstudied).count();

        if (book != null) {
            binding.todayPlan.tvBookName.setText(book.getName());
            binding.todayPlan.tvBookShortName.setText(book.getShortName());

            // The VIP badge is shown only when vipOwned is exactly 1.
            if (book.getVipOwned() == 1) {
                binding.todayPlan.ivVip.setVisibility(View.VISIBLE);
            } else {
                binding.todayPlan.ivVip.setVisibility(View.GONE);
            }
        }

        binding.todayPlan.tvStudyProgress.setText(String.format(activity.getString(R.string.text_study_progress_ratio), studiedCount, totalCount));
        // Integer percent, truncated: 1 of 3 gives 33. Requires totalCount above zero.
        binding.todayPlan.progressBar.setProgress(studiedCount * 100 / totalCount);

        binding.todayPlan.tvRemainPlan.setText(String.format(activity.getString(R.string.text_study_daily_and_remain), dailyStudyCount, remainDays));

        Logger.warn("toReviewCount===" + toReviewCount);
        // Today's remaining count is floored at zero. Example: daily 20 with 25 changed today
        // shows 0.
        setCountText(binding.todayPlan.tvToStudyCount, dailyStudyCount - todayModifiedCount > 0 ? dailyStudyCount - todayModifiedCount : 0);
        setCountText(binding.todayPlan.tvToReviewCount, toReviewCount);
    }

    @Override
    public void onClick(View v) {

        BaseFragment fragment = null;
        // Each branch tests a distinct id, so at most one sets the fragment.
        if (v.getId() == R.id.tv_update_plan) {
            fragment = StudyChangePlanViewPagerFragment.newInstance();
            Logger.warn("onclick 333===========");
        }

        if (v.getId() == R.id.tv_start_recite || v.getId() == R.id.tv_to_study_count || v.getId() == R.id.tv_to_review_count) {
            Bundle args = new Bundle();
            // Passes the book from the most recent showBookProgress call.
            args.putSerializable("CUR_BOOK", book);
            if (v.getId() == R.id.tv_to_review_count) {
                // The count is read back from the label by removing "词" and parsing, which relies
                // on the label holding only the number and that character. A count of zero opens
                // nothing.
                int toReviewCount = Integer.parseInt(binding.todayPlan.tvToReviewCount.getText().toString().replace("词", ""));
                if (toReviewCount == 0) return;
                args.putBoolean("REVIEW_MODE", true);
            }
            fragment = StudyReciteFragment.newInstance(args);
            Logger.warn("onclick 444===========");
        }

        if (v.getId() == R.id.ll_distinguish) {
            Logger.warn("onclick 555===========");
            fragment = StudyDistinguishGridFragment.newInstance();
        }

        if (v.getId() == R.id.ll_misspell) {
            Logger.warn("onclick 666===========");
            fragment = StudyMisuseFragment.newInstance();
        }


        if (v.getId() == R.id.ll_study_tips1) {
            fragment = StudyTipsFragment.newInstance("tips1");
            Logger.warn("onclick 111===========");
        }

        if (v.getId() == R.id.ll_study_tips2) {
            fragment = StudyTipsFragment.newInstance("tips2");
            Logger.warn("onclick 222===========");
        }
        // The new page is added over container_root on the activity's back stack, so Back returns
        // to this tab.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.add(R.id.container_root, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
