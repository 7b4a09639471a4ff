/*
 * Lists every book with its study progress and marks the current study book. A tap opens that
 * book's master-status pager on top of this screen. A long press asks for confirmation and then
 * makes the pressed book the current study book. The switch is written through BookDao and
 * published on the activity-scoped SharedBookModel, and this fragment's own observer then reloads
 * the list and moves the current-book marker. VIP books go through checkVipAccess first, and
 * either action stops when that returns false.
 */
package com.telsaria.chengyudict.fragment.study;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Book;
import com.telsaria.chengyudict.bean.BookItem;
import com.telsaria.chengyudict.databinding.FragmentStudyChangePlanBookListBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.fragment.ui.ConfirmPopup;
import com.telsaria.chengyudict.viewmodel.SharedBookModel;

import java.lang.ref.WeakReference;
import java.util.List;

import app.dao.BookDao;

import app.util.DateUtils;
import app.util.Logger;

public class StudyChangePlanBookListFragment extends BaseFragment {


    private FragmentStudyChangePlanBookListBinding binding;

    // RecyclerView 变量
    private List<Book> books;
    /**
     * Holds the same list object as books, so books must be changed in place (clear/addAll) and
     * never reassigned, or the adapter would keep showing the old data.
     */
    private BookListAdapter adapter;

    private BookDao bookRepository;

    /**
     * Id of the book marked as current; long presses on that book are ignored.
     */
    private int curStudyBookId;

    /**
     * Kept in a field so onDestroyView can dismiss the popup and drop its listener.
     */
    private ConfirmPopup changeBookPopup;

    private SharedBookModel sharedBookModel;
    private boolean skipInitialBook;

    public StudyChangePlanBookListFragment() {

    }

    /**
     * The first non-null delivery is skipped because onViewCreated already loaded the list, and
     * null values are ignored. Otherwise the marker moves to the new book, and the whole list is
     * reloaded from BookDao and rebound.
     */
    private void onCurStudyBookChanged(Book newBook) {
        if (newBook != null && !skipInitialBook) {
            skipInitialBook = true;
            return;
        }
        if (newBook == null) {
            return;
        }
        curStudyBookId = newBook.getId();
        adapter.setCurrentBookId(newBook.getId());
        books.clear();
        books.addAll(bookRepository.getAllBooks(requireContext()));
        adapter.notifyDataSetChanged();
    }

    /**
     * Writes the choice first, then reads the current book back from BookDao instead of publishing
     * the argument, so the shared model carries what was stored.
     */
    private void switchStudyBook(Book book) {
        bookRepository.setCurrentStudyBook(context, book.getId());
        Book curStudyBook = bookRepository.getCurrentStudyBook(activity);
        sharedBookModel.setCurStudyBook(curStudyBook);
    }

    /**
     * Nothing happens for the book already marked current, or when VIP access is refused. The
     * confirm listener captures this position's book, so the switch applies to the pressed book
     * even if the list is reloaded before confirmation.
     */
    private void showSwitchConfirm(int position) {
        Logger.warn("aaaa===" + position);
        Book book = books.get(position);
        if (book.getId() == this.curStudyBookId) {
            return;
        }
        if (book.getVipOwned() == 1) {
            if (!checkVipAccess(getString(R.string.msg_dialog_book_vip_prompt))) {
                return;
            }
        }
        changeBookPopup = new ConfirmPopup(new WeakReference<>(activity), String.format(context.getString(R.string.text_dialog_msg_change_book), book.getName()));
        changeBookPopup.setConfirmListener(() -> {
            switchStudyBook(book);
        });
        changeBookPopup.showPopupWindow();
    }

    /**
     * Adds the pager over R.id.container_root with the activity's fragment manager instead of
     * replacing, so this list stays underneath; the back-stack entry lets back remove the pager.
     */
    private void openBookStatus(int position) {
        Book book = books.get(position);

        if (book.getVipOwned() == 1) {
            if (!checkVipAccess(getString(R.string.msg_dialog_book_vip_prompt))) {
                return;
            }
        }

        StudyBookMasterStatusViewPagerFragment viewPagerFragment = StudyBookMasterStatusViewPagerFragment.newInstance(book);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.add(R.id.container_root, viewPagerFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public static StudyChangePlanBookListFragment newInstance() {
        return new StudyChangePlanBookListFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStudyChangePlanBookListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Detaches the adapter and tears down any popup before the binding is dropped. Clearing the
     * confirm listener releases the lambda that refers to this fragment and the chosen book.
     */
    @Override
    public void onDestroyView() {
        binding.recBookList.setAdapter(null);

        if (changeBookPopup != null) {
            if (changeBookPopup.isShowing()) {
                changeBookPopup.dismiss();
            }
            changeBookPopup.setConfirmListener(null);
            changeBookPopup.onDestroy();
            changeBookPopup = null;
        }
        super.onDestroyView();

        binding = null;
    }

    /**
     * The current id is read before the adapter is built, so the first bind already shows the
     * marker. The click listeners are set after the adapter is attached, which works because the
     * adapter reads them only when an item is clicked.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 数据源
        bookRepository = new BookDao();
        curStudyBookId = bookRepository.getCurrentStudyBook(activity).getId();
        books = bookRepository.getAllBooks(activity);

        // 初始化 RecyclerView
        binding.recBookList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BookListAdapter(activity, books);
        adapter.setCurrentBookId(curStudyBookId);
        binding.recBookList.setAdapter(adapter);


        sharedBookModel = new ViewModelProvider(requireActivity()).get(SharedBookModel.class);
        sharedBookModel.getCurStudyBook().observe(getViewLifecycleOwner(), this::onCurStudyBookChanged);

        adapter.setOnItemLongClickListener(this::showSwitchConfirm);
        adapter.setOnItemClickListener(this::openBookStatus);
    }

    // 数据适配器
    private static class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.ViewHolder> {
        private Context context;
        private List<Book> books;
        /**
         * The default of 1 holds only until setCurrentBookId is called; onViewCreated sets it
         * before the adapter is attached.
         */
        private int currentBookId = 1;

        private OnItemClickListener clickListener;
        private OnItemLongClickListener longClickListener;

        public BookListAdapter(Context context, List<Book> books) {
            this.context = context;
            this.books = books;
        }

        private static boolean isStudied(BookItem bookItem) {
            return bookItem.getMasterStatus() != -1;
        }

        private static boolean isModifiedToday(BookItem bookItem) {
            return bookItem.getMasterStatus() != -1 && bookItem.getModifiedTime() >= DateUtils.getTodayStartMillis() && bookItem.getModifiedTime() < DateUtils.getTodayStartMillis() + 1000 * 60 * 60 * 24;
        }

        private void onItemClick(int position, View v) {
            if (clickListener != null) {
                clickListener.onClick(position);
            }
        }


        /**
         * Returns true so the long press is consumed and the click listener does not also fire.
         */
        private boolean onItemLongClick(int position, View view) {
            if (longClickListener != null) {
                longClickListener.onLongClick(position);
            }
            return true;
        }

        @Override
        public int getItemCount() {
            return books.size();
        }

        /**
         * Progress is recomputed from the book's items on every bind, so rebinding is enough to
         * show new counts.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Book book = books.get(position);
            Logger.warn("onBindViewHolder====" + book.getName());

            if (book.getVipOwned() == 1) {
                holder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                holder.vipIcon.setVisibility(View.GONE);
            }
            holder.shortNameView.setText(book.getShortName());
            holder.nameView.setText(book.getName());
            if (currentBookId == book.getId()) {
                holder.curStudyFlagView.setVisibility(View.VISIBLE);
            } else {
                holder.curStudyFlagView.setVisibility(View.GONE);
            }

            int masterCount = (int) book.getBookItems().stream().filter(BookListAdapter::isStudied).count();
            int totalCount = book.getBookItems().size();
            int modifiedCount = (int) book.getBookItems().stream().filter(BookListAdapter::isModifiedToday).count();

            int dailyStudyCount = book.getDailyStudyCount();
            // Same remaining-days rule as the master-status pager header: ceil((total - studied +
            // studied today) / daily count).
            int remainDays = (int) Math.ceil((totalCount * 1.0 - masterCount + modifiedCount) / dailyStudyCount);
            holder.remainPlanView.setText(String.format(context.getString(R.string.text_study_daily_and_remain), book.getDailyStudyCount(), remainDays));
            // Uses double division. An empty book gives 0 * 100.0 / 0 = NaN, which the int cast
            // turns into 0; 37 of 120 gives 30.83, which is cast to 30.
            holder.progressBar.setProgress((int) (masterCount * 100.0 / totalCount));
            holder.progressTextView.setText(String.format(context.getString(R.string.text_study_progress_ratio), masterCount, totalCount));

            // The listeners capture the bound position, so any change to books needs a notify call
            // that rebinds, as onCurStudyBookChanged does.
            holder.itemView.setOnClickListener(v -> this.onItemClick(position, v));
            holder.itemView.setOnLongClickListener(v -> this.onItemLongClick(position, v));
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached, since
            // RecyclerView attaches the view itself. Child views are looked up once here and
            // cached in the holder for every later bind.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book, parent, false);

            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.vipIcon = view.findViewById(R.id.iv_vip);
            viewHolder.shortNameView = view.findViewById(R.id.tv_book_short_name);
            viewHolder.nameView = view.findViewById(R.id.tv_book_name);
            viewHolder.curStudyFlagView = view.findViewById(R.id.tv_cur_study_flag);
            viewHolder.remainPlanView = view.findViewById(R.id.tv_remain_plan);
            viewHolder.progressBar = view.findViewById(R.id.contentLoadingProgressBar);
            viewHolder.progressTextView = view.findViewById(R.id.tv_study_progress);
            return viewHolder;
        }

        public void setCurrentBookId(int currentBookId) {
            this.currentBookId = currentBookId;
        }

        public void setOnItemClickListener(OnItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
            this.longClickListener = longClickListener;
        }

        /**
         * Both callbacks receive the adapter position, which the fragment resolves against its
         * books list.
         */
        public interface OnItemLongClickListener {
            void onLongClick(int position);
        }

        public interface OnItemClickListener {
            void onClick(int position);
        }


        public static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView vipIcon;
            TextView shortNameView;
            TextView nameView;
            TextView curStudyFlagView;
            TextView remainPlanView;

            ContentLoadingProgressBar progressBar;
            TextView progressTextView;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }


}
