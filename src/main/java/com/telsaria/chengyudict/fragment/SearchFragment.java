/*
 * Lets the user type an idiom query, waits for typing to pause, runs the database search off the
 * main thread and shows the matches in a list. Query text is normalized in the SearchView
 * listeners and handed to one reusable SearchRunnable, which is posted with a delay on a
 * main-thread Handler. When it fires, it submits runSearch to a single-thread executor and cancels
 * any search still pending. runSearch posts its outcome back through the same Handler to
 * showResults, showNoResult or an error view. Each of these returns early once onDestroyView has
 * cleared the binding, and tapping a result goes through SearchResultListener.
 */
package com.telsaria.chengyudict.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Idiom;
import com.telsaria.chengyudict.databinding.FragmentSearchBinding;

import app.dao.IdiomDao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.sqlcipher.database.SQLiteException;

public class SearchFragment extends BaseFragment {

    /**
     * Package-private so SearchResultListener can reach the search view; it is null between
     * onDestroyView and the next onCreateView, which is why the posted result methods check it
     * first.
     */
    FragmentSearchBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSearchBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown order matters: the executor stops taking new work, the current search is
        // cancelled, and any queued SearchRunnable or posted result is dropped before the binding
        // is nulled.
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        handler.removeCallbacksAndMessages(null);
        binding = null;
    }

    /**
     * Bound to the main looper, so both the delayed SearchRunnable and the result callbacks posted
     * from the worker thread run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created anew in each onViewCreated and shut down in onDestroyView; its single thread means
     * searches never run in parallel.
     */
    private ExecutorService executor;
    private Future<?> searchTask;
    /**
     * One instance is reused for every query, so removeCallbacks on it cancels whichever search is
     * still waiting to fire.
     */
    private final SearchRunnable searchRunnable = new SearchRunnable();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must exist before any query can fire, because submitSearch submits to it.
        executor = Executors.newSingleThreadExecutor();
        setupToolbar();
        setupSearchView();
        setupRecyclerView();
    }

    private class SearchRunnable implements Runnable {
        public String query;
        private long lastRunTime = 0;

        @Override
        public void run() {
            // A run within 500 ms of the previous one returns without searching; for example, runs
            // at t=0 and t=300 ms search once, while a run at t=600 ms searches again.
            if (System.currentTimeMillis() - lastRunTime < 500) return;
            lastRunTime = System.currentTimeMillis();

            submitSearch(query);
            // Hides the spinner as soon as the search is handed to the executor, not when the
            // results arrive.
            binding.pbSearch.setVisibility(View.GONE);
        }
    }


    private void setupSearchView() {
        binding.searchView.setQueryHint(getString(R.string.text_common_query_hint));
        binding.searchView.onActionViewExpanded();
        binding.searchView.setIconified(false);
        binding.searchView.setOnQueryTextFocusChangeListener(this::showKeyboard);

        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String queryText) {
                // Removes all whitespace, turns ASCII commas full-width and full-width question
                // marks ASCII; for example 画 蛇,添？ becomes 画蛇，添?.
                String query = queryText.replaceAll("\\s", "").replaceAll(",", "，").replaceAll("？", "?");
                // A query made only of characters such as ?? or %# is consumed without searching.
                if (query.matches("[\\?？%#]+")) return true;

                binding.tvNoSearchResult.setVisibility(View.GONE);
                if (!query.equals("")) {
                    handler.removeCallbacks(searchRunnable);
                    searchRunnable.query = query;
                    // Submitting waits only 500 ms, half the typing delay, and replaces any search
                    // queued by onQueryTextChange.
                    handler.postDelayed(searchRunnable, 500);
                }
                if (binding.searchView != null) {
                    binding.searchView.clearFocus(); //收起键盘
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                String query = newText.replaceAll("\\s", "").replaceAll(",", "，").replaceAll("？", "?"); //去除空格并统一标点

                if (query.matches("[\\?%#]+")) return true;

                binding.tvNoSearchResult.setVisibility(View.GONE);
                // Each keystroke restarts the 1000 ms timer, so typing 画, 画蛇, 画蛇添 within a second
                // queues only the last query.
                if (!query.equals("")) {
                    binding.pbSearch.setVisibility(View.VISIBLE);
                    binding.llSearchTips.setVisibility(View.GONE);

                    handler.removeCallbacks(searchRunnable);
                    searchRunnable.query = query;
                    handler.postDelayed(searchRunnable, 1000); // 延迟执行搜索
                } else {
                    binding.pbSearch.setVisibility(View.GONE);
                    binding.llSearchTips.setVisibility(View.VISIBLE);
                    binding.layoutRecyclerview.recyclerView.setVisibility(View.GONE);
                    handler.removeCallbacks(searchRunnable);
                }
                return true;
            }
        });
    }

    private void setupToolbar() {
        binding.toolbar.setTitle(getString(R.string.nav_search_str));
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        binding.toolbar.setNavigationOnClickListener(this::goBack);
    }

    private void goBack(View v) {
        if (binding.searchView != null) {
            binding.searchView.clearFocus(); //收起键盘
        }
        requireActivity().onBackPressed();
    }

    /**
     * Called on every focus change of the query field; only gaining focus requests the soft
     * keyboard.
     */
    private void showKeyboard(View view, boolean hasFocus) {
        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view.findFocus(), InputMethodManager.SHOW_IMPLICIT); // 软键盘显示
            }
        }
    }


    private void submitSearch(String query) {
        // Skips the search when the fragment is not attached, since runSearch needs its context.
        if (isAdded() && requireActivity() != null) {
            // A cancelled task that has not started never runs, and one already running is
            // interrupted.
            if (searchTask != null && !searchTask.isDone()) {
                searchTask.cancel(true);
            }
            searchTask = executor.submit(() -> {
                runSearch(query);
            });
        }
    }

    /**
     * Runs on the executor thread and posts every outcome to the main thread. A null or empty list
     * shows the no-result message, an SQLCipher SQLiteException goes to showError so its message
     * can be inspected, and a java.sql.SQLException gets the generic message.
     */
    private void runSearch(String query) {
        try {
            IdiomDao idiomDao = new IdiomDao();
            List<Idiom> idioms = idiomDao.searchIdioms(requireContext(), query);
            if (idioms == null || idioms.isEmpty()) {
                handler.post(this::showNoResult);
            } else {
                handler.post(() -> showResults(idioms));
            }
        } catch (SQLiteException e) {
            handler.post(() -> showError(e));
            e.printStackTrace();
        } catch (SQLException e) {
            handler.post(this::showSqlError);
            e.printStackTrace();
        }
    }

    private SearchRecyclerAdapter adapter;

    /**
     * The divider check keeps repeated setup on the same RecyclerView from stacking dividers; the
     * adapter is attached later, once per result set, in showResults.
     */
    private void setupRecyclerView() {
        binding.layoutRecyclerview.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.layoutRecyclerview.recyclerView.setItemViewCacheSize(20);
        if (binding.layoutRecyclerview.recyclerView.getItemDecorationCount() == 0) {
            binding.layoutRecyclerview.recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        }
    }

    private void showNoResult() {
        if (binding == null) return;
        binding.layoutRecyclerview.recyclerView.setVisibility(View.GONE);
        binding.tvNoSearchResult.setVisibility(View.VISIBLE);
        binding.tvNoSearchResult.setText(R.string.no_search_result);
    }

    /**
     * Builds a fresh adapter and listener for every result set, so click positions always index
     * into the list currently shown.
     */
    private void showResults(@NonNull List<Idiom> idioms) {
        if (binding == null) return;
        adapter = new SearchRecyclerAdapter(idioms);
        adapter.setListener(new SearchResultListener(this, idioms));
        binding.layoutRecyclerview.recyclerView.setAdapter(adapter);
        binding.layoutRecyclerview.recyclerView.setVisibility(View.VISIBLE);
        binding.tvNoSearchResult.setVisibility(View.GONE);
    }

    private void showError(@NonNull SQLiteException exception) {
        if (binding == null) return;
        binding.tvNoSearchResult.setVisibility(View.VISIBLE);
        // Picks the message by looking for syntax error in the lowercased exception text, which
        // separates malformed query syntax from other database failures.
        if (exception.getMessage().toLowerCase().contains("syntax error")) {
            binding.tvNoSearchResult.setText(R.string.search_syntax_error);
        } else {
            binding.tvNoSearchResult.setText(R.string.search_sqlException);
        }
    }

    private void showSqlError() {
        if (binding == null) return;
        binding.tvNoSearchResult.setVisibility(View.VISIBLE);
        binding.tvNoSearchResult.setText(R.string.search_sqlException);
    }

    // 搜索结果列表的适配器
    public static class SearchRecyclerAdapter extends RecyclerView.Adapter<SearchRecyclerAdapter.RecVH> {

        /**
         * Optional; clicks and long clicks are ignored while it is null.
         */
        private OnItemClickListener listener;
        /**
         * Holds the caller's list as given; getItemCount and onBindViewHolder read it directly.
         */
        private final List<Idiom> idioms;

        public SearchRecyclerAdapter(List<Idiom> idioms) {
            this.idioms = idioms;
        }

        private void handleClick(int idx, View v) {
            if (listener != null) {
                listener.onClick(idx);
            }
        }

        private boolean handleLongClick(int idx, View v) {
            if (listener != null) {
                listener.onItemLongClick(idx);
            }
            // Returning false leaves the long click unconsumed.
            return false;
        }

        @Override
        public void onBindViewHolder(@NonNull RecVH holder, int position) {
            Idiom idiom = idioms.get(position);
            holder.nameView.setText(idiom.getName());
            holder.expView.setText(idiom.getExp());
            // The listeners capture the position passed to this bind.
            holder.itemView.setOnClickListener(v -> handleClick(position, v));
            holder.itemView.setOnLongClickListener(v -> handleLongClick(position, v));
        }

        @NonNull
        @Override
        public RecVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_resultlist_item, parent, false);
            return new RecVH(view);
        }

        public void setListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return idioms.size();
        }

        // 每个单项的ViewHolder
        public static class RecVH extends RecyclerView.ViewHolder {

            /**
             * Looked up once when the holder is created and reused on every bind.
             */
            TextView nameView;
            TextView expView;

            public RecVH(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_idiom_name);
                expView = itemView.findViewById(R.id.tv_idiom_exp);
            }
        }

        /**
         * Receives the adapter position of the touched row; SearchResultListener implements it.
         */
        public interface OnItemClickListener {
            void onClick(int position);

            void onItemLongClick(int position);
        }
    }
}
