/*
 * Edits the current study book's plan: its daily item count and its study order. refreshPlan loads
 * the book from BookDao, stores its counts in fields, and fills the header, the radio group and
 * the count field; the text watcher and the save handler reuse those fields. Typing a count
 * previews the remaining days and the completion date, and changing the order or the count enables
 * saving. Save writes to BookDao only when something differs, then hands the edited book to the
 * shared model, whose later deliveries rerun refreshPlan here.
 */
package com.telsaria.chengyudict.fragment.study;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Book;
import com.telsaria.chengyudict.bean.BookItem;
import com.telsaria.chengyudict.databinding.FragmentStudyChangePlanBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.viewmodel.SharedBookModel;

import app.dao.BookDao;

import filter.RangeInputFilter;

import app.util.DateUtils;
import app.util.Logger;
import app.util.ThemeUtils;

public class StudyChangePlanFragment extends BaseFragment {
    private FragmentStudyChangePlanBinding binding;
    private SharedBookModel sharedBookModel;
    /**
     * Set by the first non-null delivery, which only repeats the refreshPlan done in
     * onViewCreated.
     */
    private boolean skipInitialBook;

    /**
     * Last radio id seen, so only a real change of selection enables saving.
     */
    private int lastCheckedId = -1;

    /**
     * Snapshot from the latest refreshPlan; the preview computes from these values and the save
     * handler compares against them.
     */
    private Book curStudyBook;
    private int masteredCount;
    private int totalCount;
    private int todayModifiedCount;
    private int remainDays;


    private int dailyStudyCount;
    private int studyOrder;

    /**
     * A new BookDao is created on each call and the book is reloaded, so the fields reflect stored
     * data. Remaining days follow ceil((total - mastered + modified today) / daily count); for
     * example, 80 items, 20 mastered, 4 of them today and 16 per day give 64 / 16 = 4.
     */
    private void refreshPlan() {
        BookDao bookRepository = new BookDao();
        curStudyBook = bookRepository.getCurrentStudyBook(activity);
        Logger.warn("curStudyBook:" + curStudyBook);
        masteredCount = (int) curStudyBook.getBookItems().stream().filter(StudyChangePlanFragment::isStudied).count();
        totalCount = curStudyBook.getBookItems().size();
        todayModifiedCount = (int) curStudyBook.getBookItems().stream().filter(StudyChangePlanFragment::isModifiedToday).count();
        dailyStudyCount = curStudyBook.getDailyStudyCount();
        remainDays = (int) Math.ceil((totalCount * 1.0 - masteredCount + todayModifiedCount) / dailyStudyCount);
        studyOrder = curStudyBook.getStudyOrder();

        binding.layoutPlan.tvBookShortName.setText(curStudyBook.getShortName());
        binding.layoutPlan.tvBookName.setText(curStudyBook.getName());

        if (curStudyBook.getVipOwned() == 1) {
            binding.layoutPlan.ivVip.setVisibility(View.VISIBLE);
        } else {
            binding.layoutPlan.ivVip.setVisibility(View.GONE);
        }

        binding.layoutPlan.tvRemainPlan.setText(String.format(activity.getString(R.string.text_study_daily_and_remain), dailyStudyCount, remainDays));

        binding.layoutPlan.tvStudyProgress.setText(String.format(activity.getString(R.string.text_study_progress_ratio), masteredCount, totalCount));
        binding.layoutPlan.contentLoadingProgressBar.setProgress(masteredCount * 100 / totalCount);

        // Order codes 0 to 3 map to default, ascending, descending and random; any other value
        // leaves the radio group as it was.
        switch (studyOrder) {
            case 0:
                binding.radioGroup.check(R.id.rb_default);
                break;
            case 1:
                binding.radioGroup.check(R.id.rb_asc);
                break;
            case 2:
                binding.radioGroup.check(R.id.rb_desc);
                break;
            case 3:
                binding.radioGroup.check(R.id.rb_random);
                break;
        }

        binding.etDailyPlanCount.getBackground().setColorFilter(ThemeUtils.resolveColor(activity, android.R.attr.textColorPrimary), PorterDuff.Mode.SRC_IN);
        // On calls after onViewCreated, these setText calls and the radio check above reach the
        // listeners and may enable saving. The setEnabled(false) at the end resets that, so it
        // must stay last.
        binding.etDailyPlanCount.setText("0");
        binding.etDailyPlanCount.setText(String.valueOf(dailyStudyCount));
        // Installed after the preset text is written, with bounds 1 and totalCount passed as
        // strings.
        binding.etDailyPlanCount.setFilters(new InputFilter[]{new RangeInputFilter("1", String.valueOf(totalCount))});

        binding.tvLabelCompletionDate.setText(String.format(activity.getString(R.string.text_completion_date), DateUtils.formatDateAfterDays(remainDays)));
        binding.tvSavePlan.setEnabled(false);
    }


    private static boolean isStudied(BookItem bookItem) {
        return bookItem.getMasterStatus() != -1;
    }

    private static boolean isModifiedToday(BookItem bookItem) {
        return bookItem.getMasterStatus() != -1 && bookItem.getModifiedTime() >= DateUtils.getTodayStartMillis() && bookItem.getModifiedTime() < DateUtils.getTodayStartMillis() + 1000 * 60 * 60 * 24;
    }

    /**
     * Null deliveries, and every delivery after the first non-null one, reload the plan from
     * storage.
     */
    private void onCurStudyBookChanged(Book newBook) {
        if (newBook != null && !skipInitialBook) {
            skipInitialBook = true;
            return;
        }
        refreshPlan();
    }


    public static StudyChangePlanFragment newInstance() {
        return new StudyChangePlanFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStudyChangePlanBinding.inflate(getLayoutInflater());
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
        Logger.warn("StudyChangePlanFragment==========");
        sharedBookModel = new ViewModelProvider(requireActivity()).get(SharedBookModel.class);
        sharedBookModel.getCurStudyBook().observe(getViewLifecycleOwner(), this::onCurStudyBookChanged);

        refreshPlan();


        // Read after refreshPlan's programmatic check, so that initial selection is not treated as
        // a user change.
        lastCheckedId = binding.radioGroup.getCheckedRadioButtonId();

        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Logger.warn("checkedId:" + checkedId + " lastCheckedRadioButtonId:" + lastCheckedId);
                // RadioGroup reports -1 when no button is checked. Saving is enabled only if the
                // count field also has text.
                if (lastCheckedId != checkedId && checkedId != -1) {
                    lastCheckedId = checkedId;
                    if (binding.etDailyPlanCount.getText().toString().length() > 0) {
                        binding.tvSavePlan.setEnabled(true);
                    }
                }
            }
        });
        binding.etDailyPlanCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables saving and skips parsing. Example preview: 100 items, 40
                // mastered, 5 of them today and a new count of 20 give ceil(65 / 20) = 4 days.
                if (s.toString().length() > 0) {
                    binding.tvSavePlan.setEnabled(true);
                    int newDailyStudyPlanCount = Integer.parseInt(s.toString());
                    int newRemainDays = (int) Math.ceil((totalCount * 1.0 - masteredCount + todayModifiedCount) / newDailyStudyPlanCount);
                    binding.layoutPlan.tvRemainPlan.setText(String.format(activity.getString(R.string.text_study_daily_and_remain), newDailyStudyPlanCount, newRemainDays));
                    binding.tvLabelCompletionDate.setText(String.format(activity.getString(R.string.text_completion_date), DateUtils.formatDateAfterDays(newRemainDays)));
                } else {
                    binding.tvSavePlan.setEnabled(false);
                }
            }
        });

        binding.tvSavePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int rb_order = binding.radioGroup.getCheckedRadioButtonId();
                // The default radio button, or no selection, maps to 0; the three checks below
                // override it for ascending, descending and random.
                int newDailyStudyPlanOrder = 0;
                if (binding.radioGroup.getCheckedRadioButtonId() == R.id.rb_asc) {
                    newDailyStudyPlanOrder = 1;
                }
                if (binding.radioGroup.getCheckedRadioButtonId() == R.id.rb_desc) {
                    newDailyStudyPlanOrder = 2;
                }
                if (binding.radioGroup.getCheckedRadioButtonId() == R.id.rb_random) {
                    newDailyStudyPlanOrder = 3;
                }
                int newDailyStudyPlanCount = Integer.parseInt(binding.etDailyPlanCount.getText().toString());
                // Storage is written only when the order or the count differs from what
                // refreshPlan loaded; the success message and the button reset happen either way.
                if (newDailyStudyPlanOrder != studyOrder || newDailyStudyPlanCount != dailyStudyCount) {
                    Logger.warn("newDailyStudyPlanOrder:" + newDailyStudyPlanOrder + " newDailyStudyPlanCount:" + newDailyStudyPlanCount);
                    BookDao bookRepository = new BookDao();
                    bookRepository.saveStudyPlan(activity, curStudyBook.getId(), newDailyStudyPlanCount, newDailyStudyPlanOrder);
                }

                Snackbar snackbar = Snackbar.make(binding.getRoot(), activity.getString(R.string.text_save_plan_success), Snackbar.LENGTH_LONG);
                TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                // getDimension returns pixels, hence the pixel unit.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16sp));
                snackbar.show();
                binding.tvSavePlan.setEnabled(false);

                // Updates the in-memory book, then hands it to the shared model whose current-book
                // value this and the other study fragments observe.
                curStudyBook.setStudyOrder(newDailyStudyPlanOrder);
                curStudyBook.setDailyStudyCount(newDailyStudyPlanCount);
                sharedBookModel.setCurStudyBook(curStudyBook);

            }
        });

    }
}
