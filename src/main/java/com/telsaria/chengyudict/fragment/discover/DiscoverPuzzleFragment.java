/*
 * Shows a paged list of puzzles of one type, each with its idiom answer hidden behind a reveal
 * control. Each request runs PuzzleDao on a new worker thread and hands the rows to the adapter on
 * the UI thread. The page counter and the loading flag are shared between the UI callbacks and
 * those workers. Pull-to-refresh restarts at page 0 and clears the list before adding, while
 * scrolling near the end requests the next page. The show-all-answers checkbox, and revealing
 * single rows from position 2 on, are gated by a VIP check.
 */
package com.telsaria.chengyudict.fragment.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Puzzle;
import com.telsaria.chengyudict.databinding.FragmentDiscoverPuzzleBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.fragment.IdiomDetailFragment;

import java.util.ArrayList;
import java.util.List;

import app.dao.PuzzleDao;

import app.util.PrefsUtil;
import app.util.TextSizeUtils;
import app.util.VipChecker;

public class DiscoverPuzzleFragment extends BaseFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the load callbacks posted from worker
     * threads check it for null before touching views.
     */
    private FragmentDiscoverPuzzleBinding binding;
    private PuzzleAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Read from the fragment arguments in onCreate; used both as the toolbar title and as the
     * query filter.
     */
    private String puzzleType;
    private PuzzleDao repository = new PuzzleDao();
    /**
     * When true every bound row shows its idiom; onBindViewHolder reads it, so a change only shows
     * once the adapter rebinds.
     */
    private boolean showAnswer = false;
    /**
     * Index of the next page to request; a worker increments it after each non-empty result and
     * onRefresh resets it to 0.
     */
    private int page = 0;
    private int pageSize = 20;
    /**
     * True from the moment a load starts until its UI callback runs; the scroll listener starts no
     * new load while it is set.
     */
    private boolean loading = false;

    /**
     * Non-VIP users get the prompt and the checkbox is flipped back, leaving showAnswer unchanged;
     * for VIP users the whole list is rebound so every row follows the new value.
     */
    private void onShowAnswerChanged(CheckBox checkBox, CompoundButton compoundButton, boolean isChecked) {
        if (VipChecker.isVip(context)) {
            showAnswer = isChecked;
            adapter.notifyDataSetChanged();
        } else {
            showMoreContentVipPrompt();
            checkBox.setChecked(!isChecked);
        }
    }

    /**
     * 下拉刷新
     */
    private void onRefresh() {
        // With the page at 0, fetchPuzzles clears the adapter before adding, so the refreshed
        // first page replaces the old rows instead of following them.
        page = 0;
        loadPuzzles(page);
    }

    private void loadPuzzles(int page) {
        // Set before the thread starts so a scroll event arriving meanwhile does not start a
        // second load.
        loading = true;
        // The page value is passed in now; the worker does not reread the field to choose what to
        // query.
        new Thread(() -> fetchPuzzles(page)).start();
    }

    private void loadNextPage() {
        // Requests the page the field points at; the field only advances once a worker gets a
        // non-empty result.
        loadPuzzles(page);
    }

    public DiscoverPuzzleFragment() {
        // Required empty public constructor
    }

    /**
     * The type travels in the arguments bundle, which onCreate reads back.
     */
    public static DiscoverPuzzleFragment newInstance(String puzzleType) {
        DiscoverPuzzleFragment fragment = new DiscoverPuzzleFragment();
        Bundle args = new Bundle();
        args.putString("ARG_PUZZLE_TYPE", puzzleType);
        fragment.setArguments(args);
        return fragment;
    }

    private void onPageLoaded() {
        if (binding != null) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
        loading = false;
    }

    /**
     * A null or empty page leaves page unchanged, so the next scroll near the end asks for the
     * same page again.
     */
    private void onPageEmpty() {
        if (binding != null) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
        loading = false;
    }

    /**
     * Runs on a worker thread. A null or empty result adds nothing and only ends the loading
     * state. It uses the context and activity kept at attach, which outlast a detach.
     */
    private void fetchPuzzles(int page) {
        List<Puzzle> puzzles = repository.queryPuzzles(context, puzzleType, page, pageSize);
        if (puzzles != null && !puzzles.isEmpty()) {
            // The adapter's list is changed on the UI thread.
            activity.runOnUiThread(() -> {
                // The parameter, not the field, decides; on a refresh it is 0, so the old rows are
                // dropped in the same UI-thread task that adds the new ones.
                if (page == 0) {
                    adapter.clearPuzzles();
                }
                adapter.addPuzzles(puzzles);
            });
            // Incremented on the worker thread so the next request asks for the following page;
            // after page 0 arrives it becomes 1.
            this.page++;
            // Posted after the list update, and posted tasks run in order, so loading is cleared
            // only after the rows are in the adapter.
            activity.runOnUiThread(this::onPageLoaded);
        } else {
            activity.runOnUiThread(this::onPageEmpty);
        }
    }

    /**
     * Inner rather than static so binding and click code can read showAnswer and reach the
     * fragment's context, activity and VIP prompt.
     */
    private class PuzzleAdapter extends RecyclerView.Adapter<PuzzleAdapter.PuzzleViewHolder> {

        private final List<Puzzle> puzzles = new ArrayList<>();

        /**
         * Called on the UI thread, as is clearPuzzles. pos is the first new index. With 20 rows
         * loaded and 20 more added, the range is 20 to 39.
         */
        public void addPuzzles(List<Puzzle> puzzles) {
            int pos = this.puzzles.size();
            this.puzzles.addAll(puzzles);

            notifyItemRangeInserted(pos, puzzles.size());
        }

        public void clearPuzzles() {
            puzzles.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return puzzles.size();
        }

        @Override
        public void onBindViewHolder(@NonNull PuzzleViewHolder holder, int position) {
            Puzzle puzzle = puzzles.get(position);
            // Prefixes the puzzle text with its id and a dot, so id 5 shows as "5." followed by
            // the content.
            holder.contentText.setText(puzzle.getId() + "." + puzzle.getContent());
            holder.idiomNameText.setText(puzzle.getIdiomName());

            // The font level comes from the sp_font_size preference, 2 when unset, and is read on
            // every bind, so a changed setting applies as rows rebind.
            int scalarLevel = (Integer) PrefsUtil.get(requireContext(), "sp_font_size", 2);
            float txtSize = TextSizeUtils.getTextSize(requireContext(), scalarLevel);
            TextSizeUtils.setTextSize(holder.contentText, txtSize);
            TextSizeUtils.setTextSize(holder.idiomNameText, txtSize);

            // The tiny VIP icon on the reveal text is keyed on the puzzle id, not the row
            // position: ids up to 2 show none, higher ids show it at the start.
            if (puzzle.getId() <= 2) {
                holder.showAnswerText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                holder.showAnswerText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_vip_tiny, 0, 0, 0);
            }
            // Every bind resets the row to the global showAnswer state, so a single-row reveal
            // from onAnswerClicked is undone when the row is rebound.
            if (showAnswer) {
                holder.idiomNameText.setVisibility(View.VISIBLE);
                holder.showAnswerText.setVisibility(View.GONE);
            } else {
                holder.idiomNameText.setVisibility(View.GONE);
                holder.showAnswerText.setVisibility(View.VISIBLE);
            }
            // Listeners are replaced on each bind, capturing this bind's position and puzzle,
            // because holders are recycled for other rows.
            holder.showAnswerText.setOnClickListener(view -> onAnswerClicked(position, holder, view));
            holder.idiomNameText.setOnClickListener(view -> onIdiomClicked(puzzle, view));
        }

        private void onAnswerClicked(int position, PuzzleViewHolder holder, View view) {
            // Rows at positions 0 and 1 reveal freely; later rows need VIP. Only this holder's
            // views change, not showAnswer.
            if (position < 2 || VipChecker.isVip(context)) {
                holder.idiomNameText.setVisibility(View.VISIBLE);
                holder.showAnswerText.setVisibility(View.GONE);
            } else {
                showMoreContentVipPrompt();
            }
        }

        private void onIdiomClicked(Puzzle puzzle, View view) {
            //展示详情
            IdiomDetailFragment fragment = IdiomDetailFragment.newInstance(puzzle.getIdiomName());
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction =
                    fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right);
            // Added over container_root rather than replacing, and put on the back stack, so back
            // removes the detail and leaves this list as it was.
            transaction.add(R.id.container_root, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }

        @NonNull
        @Override
        public PuzzleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle, parent, false);
            return new PuzzleViewHolder(view);
        }

        private class PuzzleViewHolder extends RecyclerView.ViewHolder {
            TextView contentText;
            TextView idiomNameText;
            TextView showAnswerText;

            public PuzzleViewHolder(@NonNull View itemView) {
                super(itemView);
                contentText = (TextView) itemView.findViewById(R.id.tv_content);
                idiomNameText = (TextView) itemView.findViewById(R.id.tv_idiom_name);
                showAnswerText = (TextView) itemView.findViewById(R.id.tv_show_answer);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            puzzleType = getArguments().getString("ARG_PUZZLE_TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDiscoverPuzzleBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void onNavigationClick(View view) {
        activity.onBackPressed();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.layoutToolbar.toolbar.setTitle(puzzleType);
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(view1 -> onNavigationClick(view1));
        recyclerView = binding.layoutRecyclerview.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PuzzleAdapter();
        recyclerView.setAdapter(adapter);
        // The first page is requested as soon as the adapter is attached; its rows arrive later on
        // the UI thread.
        loadPuzzles(0);

        CheckBox checkBox = binding.cbShowPuzzleIdioms;
        checkBox.setOnCheckedChangeListener(
                (compoundButton, isChecked) -> onShowAnswerChanged(checkBox, compoundButton, isChecked));

        //下拉刷新
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        //加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int totalItemCount = lm.getItemCount();
                int lastVisibleItem = lm.findLastVisibleItemPosition();
                // Loads when at most 6 rows lie past the last visible one: with 20 items and row
                // 14 visible last, 20 <= 20 loads, while row 13 gives 20 <= 19 and does not.
                if (!loading && totalItemCount <= (lastVisibleItem + 6)) {
                    //接近底部，开始加载更多数据
                    loadNextPage();
                }
            }
        });
    }
}
