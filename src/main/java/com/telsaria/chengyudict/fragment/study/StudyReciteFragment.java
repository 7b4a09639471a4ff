/*
 * Runs a recitation session over the book passed in the arguments. It either learns items whose
 * master status is -1 or, in review mode, revisits items with status 0. onViewCreated builds the
 * item list once and calls updateUI. updateUI either shows a finished panel with a popup, or shows
 * the item at mCurStudyIndex with its spelling and a child detail fragment. The mastered and
 * unfamiliar buttons write a new status through BookItemDao, reload the book, advance the index
 * and publish the book to the activity-scoped SharedBookModel, whose observer calls updateUI
 * again.
 */
package com.telsaria.chengyudict.fragment.study;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Book;
import com.telsaria.chengyudict.bean.BookItem;
import com.telsaria.chengyudict.bean.Idiom;
import com.telsaria.chengyudict.databinding.FragmentStudyReciteBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.fragment.IdiomDetailBodyNewFragment;
import com.telsaria.chengyudict.fragment.ui.ConfirmPopup;
import com.telsaria.chengyudict.fragment.ui.RepeatConfirmPopup;
import com.telsaria.chengyudict.viewmodel.SharedBookModel;

import app.dao.BookDao;
import app.dao.BookItemDao;
import app.dao.IdiomDao;
import app.util.DateUtils;
import app.util.Logger;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.stream.Collectors;

import tts.TtsPlayer;

/**
 * 背诵学习模块
 */
public class StudyReciteFragment extends BaseFragment {

    /**
     * Status value written for a mastered answer; an unfamiliar answer writes 0 instead, which
     * places the item in the set that review mode picks up.
     */
    private static final int AUDIO_MASTERED = 1;
    private Book mBook;
    /**
     * Read from the REVIEW_MODE argument; chooses between the learning flow and the review flow
     * throughout updateUI.
     */
    private boolean mReviewMode = false;

    private MediaPlayer mediaPlayer;
    private SharedBookModel mSharedModel;
    /**
     * Items allowed per day, seeded from the book and raised by extendDailyPlan.
     */
    private int mDailyStudyCount;
    /**
     * Number of items with a status other than -1 whose modified time falls in today's window;
     * recounted on every learning-mode updateUI.
     */
    private int mHasStudyCount;
    /**
     * Position in mBookItemList; moved forward by each answer and reset only by resetBook.
     */
    private int mCurStudyIndex = 0;
    /**
     * Size of the review list, fixed when the view is created.
     */
    private int mReviewItemCount;
    /**
     * Built in onViewCreated and again in resetBook only; answers don't rebuild it, so
     * mCurStudyIndex walks the list as it was when it was built.
     */
    private List<BookItem> mBookItemList;
    private BookItem currentStudyBookItem;
    /**
     * Set by the first non-null book the observer sees, so that emission doesn't redraw what
     * onViewCreated already drew.
     */
    private boolean mLoad = false;
    private RepeatConfirmPopup mRepeatConfirmDialog;
    private FragmentStudyReciteBinding binding;

    public StudyReciteFragment() {
        // Required empty public constructor
    }

    public static StudyReciteFragment newInstance(Bundle argument) {
        StudyReciteFragment fragment = new StudyReciteFragment();
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // onViewCreated reads mBook without a null check, so the CUR_BOOK argument has to be
            // present.
            mBook = (Book) getArguments().getSerializable("CUR_BOOK");
            mReviewMode = getArguments().getBoolean("REVIEW_MODE");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStudyReciteBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private ConfirmPopup mConfirmPopupPlan;

    @Override
    public void onDestroyView() {
        // Listeners are cleared and popups destroyed before binding is nulled, so a late confirm
        // can't reach extendDailyPlan or resetBook, which both use binding.
        if (mConfirmPopupPlan != null) {
            if (mConfirmPopupPlan.isShowing()) {
                mConfirmPopupPlan.dismiss();
            }
            mConfirmPopupPlan.setConfirmListener(null);
            mConfirmPopupPlan.onDestroy();
            mConfirmPopupPlan = null;
        }
        if (mRepeatConfirmDialog != null) {
            if (mRepeatConfirmDialog.isShowing())
                mRepeatConfirmDialog.dismiss();
            mRepeatConfirmDialog.setConfirmListener(null);
            mRepeatConfirmDialog.onDestroy();
            mRepeatConfirmDialog = null;
        }
        super.onDestroyView();
        binding = null;
        // Stops any speech started by onSpeakClick and frees the sound player, so neither outlives
        // the view.
        TtsPlayer.getInstance().stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.toolbar.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.toolbar.toolbar.setTitle(mBook.getName());

        // Scoped to the activity, so any other observer of the same model sees each book this
        // fragment publishes.
        mSharedModel = new ViewModelProvider(requireActivity()).get(SharedBookModel.class);
        mSharedModel.getCurStudyBook().observe(getViewLifecycleOwner(), this::onCurBookChanged);

        Logger.warn("mCurStudyBook=====" + mBook);
        mDailyStudyCount = mBook.getDailyStudyCount();
        mHasStudyCount = (int) mBook.getBookItems().stream().filter(StudyReciteFragment::isStudiedToday).count();
        if (mReviewMode) {
            // Review mode takes items with status 0, such as those answered as unfamiliar, and
            // fixes their count for the end check in updateUI.
            mBookItemList = mBook.getBookItems().stream().filter(StudyReciteFragment::isLearning).collect(Collectors.toList());
            mReviewItemCount = mBookItemList.size();
        } else {
            mBookItemList = mBook.getBookItems().stream().filter(StudyReciteFragment::isNew).collect(Collectors.toList());
            Logger.warn("mBookItemList========" + mBookItemList);
        }

        updateUI();

        binding.play.setOnClickListener(this::onSpeakClick);

        binding.showDetail.setOnClickListener(this::hideDetail);
        // Gives playSound a player to release on its first call.
        mediaPlayer = new MediaPlayer();

        binding.mastered.setOnClickListener(this::onMasteredClick);
        binding.unfamiliar.setOnClickListener(this::onUnfamiliarClick);
    }

    /**
     * Observer for the shared book. A null book, or any emission after the first, runs updateUI;
     * the first non-null one only sets mLoad. Once mLoad is set, the book published by an answer
     * click redraws the next item.
     */
    private void onCurBookChanged(Book book) {
        Logger.warn("mCurStudyBook=======" + book);
        if (book == null || mLoad) {
            updateUI();
        } else {
            mLoad = true;
        }
    }

    /**
     * Status -1 marks an item not yet studied; isUnlearned and isUnmastered apply the same test.
     */
    private static boolean isNew(BookItem item) {
        return item.getMasterStatus() == -1;
    }

    private static boolean isLearning(BookItem item) {
        return item.getMasterStatus() == 0;
    }

    private static boolean isUnlearned(BookItem item) {
        return item.getMasterStatus() == -1;
    }

    private static boolean isUnmastered(BookItem item) {
        return item.getMasterStatus() == -1;
    }

    /**
     * True for an item with a status other than -1 whose modified time lies between the
     * getTodayStartMillis value and 86,400,000 ms (24 hours) later. isStudiedToday applies the
     * same test.
     */
    private static boolean wasStudiedRecently(BookItem item) {
        return item.getMasterStatus() != -1 && item.getModifiedTime() >= DateUtils.getTodayStartMillis() && item.getModifiedTime() < DateUtils.getTodayStartMillis() + 86400000L;
    }

    private static boolean isStudiedToday(BookItem item) {
        return item.getMasterStatus() != -1 && item.getModifiedTime() >= DateUtils.getTodayStartMillis() && item.getModifiedTime() < DateUtils.getTodayStartMillis() + 86400000L;
    }

    /**
     * Confirm handler for the plan-finished popup. It adds today's studied count to the limit: 10
     * studied with a plan of 10 gives a new limit of 20. It then hides the panel and redraws.
     */
    private void extendDailyPlan() {
        mDailyStudyCount += mHasStudyCount;
        binding.planFinished.getRoot().setVisibility(View.GONE);
        updateUI();
    }

    /**
     * In learning mode, checks whole-book completion first, then today's plan, and only then shows
     * an item. Review mode only checks whether the index has passed the end of the review list.
     * Both paths end by loading the idiom by name and swapping the detail fragment.
     */
    private void updateUI() {
        if (!mReviewMode) {
            Logger.warn("updateUI==========" + mBook.getBookItems());
            // No status -1 items left means the whole book is done; the repeat popup offers
            // resetBook.
            List<BookItem> bookItems = mBook.getBookItems().stream().filter(StudyReciteFragment::isUnmastered).collect(Collectors.toList());
            if (bookItems == null || bookItems.size() == 0) {
                binding.planFinished.getRoot().setVisibility(View.VISIBLE);
                binding.planFinished.ivFinished.setImageResource(R.drawable.ic_success);
                binding.planFinished.tvFinished.setText(getString(R.string.text_cur_book_finished));
                mRepeatConfirmDialog = new RepeatConfirmPopup(activity, getString(R.string.msg_study_book_reset_confirm), getString(R.string.msg_study_book_agree_input));
                mRepeatConfirmDialog.setConfirmListener(this::resetBook);
                mRepeatConfirmDialog.showPopupWindow();
                return;
            } else {
                // Recounted from the current book, so answers made since the last draw count
                // toward today's plan.
                mHasStudyCount = (int) mBook.getBookItems().stream().filter(StudyReciteFragment::wasStudiedRecently).count();
                if (mHasStudyCount >= mDailyStudyCount) {
                    binding.planFinished.getRoot().setVisibility(View.VISIBLE);
                    binding.planFinished.ivFinished.setImageResource(R.mipmap.ic_finished);
                    binding.planFinished.tvFinished.setText(getString(R.string.text_today_plan_finished));
                    mConfirmPopupPlan = new ConfirmPopup(new WeakReference<>(activity), "今日计划已完成，是否要加量学习？（注：增加一份每日计划数量）");
                    mConfirmPopupPlan.setConfirmListener(this::extendDailyPlan);
                    mConfirmPopupPlan.showPopupWindow();
                    return;
                }
            }
            // Shows the next item's number, e.g. 3 studied today with a plan of 10 gives 4/10.
            binding.toolbar.toolbar.setSubtitle((mHasStudyCount + 1) + "/" + mDailyStudyCount);
            currentStudyBookItem = mBookItemList.get(mCurStudyIndex);
            Logger.warn("bookItem=" + currentStudyBookItem);
        } else {
            if (mCurStudyIndex >= mReviewItemCount) {
                binding.planFinished.getRoot().setVisibility(View.VISIBLE);
                binding.planFinished.ivFinished.setImageResource(R.mipmap.ic_finished);
                binding.planFinished.tvFinished.setText(getString(R.string.text_cur_book_reviewed));
                return;
            }
            // Caps the shown number at the total, e.g. index 0 of 5 gives 1/5.
            binding.toolbar.toolbar.setSubtitle((mCurStudyIndex + 1 < mReviewItemCount ? mCurStudyIndex + 1 : mReviewItemCount)
                    + "/" + mReviewItemCount);
            currentStudyBookItem = mBookItemList.get(mCurStudyIndex);
            Logger.warn("bookItem=" + currentStudyBookItem);
        }

        binding.name.setText(currentStudyBookItem.getItemName());
        IdiomDao dao = new IdiomDao();
        // Looked up by item name; its spelling is read without a null check, so each item name
        // needs a matching idiom.
        Idiom i = dao.getIdiomByName(context, currentStudyBookItem.getItemName());
        binding.spell.setText(i.getSpell());
        // Shows the showDetail view again for each new item; tapping it hides it through
        // hideDetail.
        binding.showDetail.setVisibility(View.VISIBLE);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        IdiomDetailBodyNewFragment fragment = IdiomDetailBodyNewFragment.newInstance(i);
        // Uses replace, so the container holds only the current idiom's detail.
        fragmentTransaction.replace(R.id.fl_recite_body_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Confirm handler of the repeat popup. It resets the book's item statuses, reloads the book
     * and rebuilds the status -1 list from index 0. It then publishes the book so the observer
     * redraws.
     */
    private void resetBook() {
        BookItemDao dao = new BookItemDao();
        dao.resetItemStatus(context, mBook.getId());
        mBook = new BookDao().getCurrentStudyBook(context);
        mBookItemList = mBook.getBookItems().stream().filter(StudyReciteFragment::isUnlearned).collect(Collectors.toList());
        mCurStudyIndex = 0;
        binding.planFinished.getRoot().setVisibility(View.GONE);
        mSharedModel.setCurStudyBook(mBook);
    }

    /**
     * Releases the previous player before creating one for the chosen clip; the completion
     * listener releases it again once playback ends.
     */
    private void playSound(boolean mastered) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getContext(), mastered ? R.raw.mastered : R.raw.unfamiliar);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(this::onPlaybackComplete);
    }

    /**
     * Releases the field rather than the passed player, and nulls it so that playSound and
     * onDestroyView skip it.
     */
    private void onPlaybackComplete(MediaPlayer player) {
        this.mediaPlayer.release();
        this.mediaPlayer = null;
    }

    /**
     * Writes status 1 with the current time and reloads the book so the counts see the change. It
     * then advances the index and publishes the book; the observer's updateUI draws the next item
     * or a finished panel.
     */
    private void onMasteredClick(View v) {
        playSound(true);
        long time = System.currentTimeMillis();
        BookItemDao dao = new BookItemDao();
        dao.updateItemStatus(context, mBook.getId(), currentStudyBookItem.getItemId(), AUDIO_MASTERED, time);
        mBook = new BookDao().getCurrentStudyBook(context);
        Logger.warn("tvMastered click mCurStudyBook===========" + mBook);
        mCurStudyIndex++;
        mSharedModel.setCurStudyBook(mBook);
    }

    /**
     * Same steps as onMasteredClick but writes status 0, which later places the item in the review
     * list.
     */
    private void onUnfamiliarClick(View v) {
        playSound(false);
        long time = System.currentTimeMillis();
        BookItemDao dao = new BookItemDao();
        dao.updateItemStatus(context, mBook.getId(), currentStudyBookItem.getItemId(), 0, time);
        mBook = new BookDao().getCurrentStudyBook(context);
        mCurStudyIndex++;
        mSharedModel.setCurStudyBook(mBook);
    }

    private void onSpeakClick(View v) {
        TtsPlayer.getInstance().speak(currentStudyBookItem.getItemName());
    }

    private void hideDetail(View v) {
        binding.showDetail.setVisibility(View.GONE);
    }


    private void onBackClick(View unused) {
        activity.onBackPressed();
    }
}
