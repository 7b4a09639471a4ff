/*
 * Shows a two-column grid of idiom groups loaded from DistinguishDao in pages of 20, with
 * pull-to-refresh and more loading as the user nears the end. Fetches run on one background
 * thread; their results are added to items only on the UI thread. The loading flag keeps the
 * scroll listener from queuing another page while one is in flight. Tapping a cell opens a pager
 * at that position, and cells past the second are gated by a VIP check and marked with a badge.
 */
package com.telsaria.chengyudict.fragment.study;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.DistinguishItem;
import com.telsaria.chengyudict.databinding.FragmentStudyDistinguishGridBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dao.DistinguishDao;

public class StudyDistinguishGridFragment extends BaseFragment {

  private FragmentStudyDistinguishGridBinding binding;
  private ArrayList<DistinguishItem> items;
  private DistinguishAdapter adapter;
  /**
   * Index of the next page to fetch. The offset is page * pageSize, so page 0 reads rows 0–19 and
   * page 1 reads rows 20–39.
   */
  private int page = 0;
  private int pageSize = 20;
  /**
   * Set before each submit and cleared on every outcome, including a detached fragment or an empty
   * page.
   */
  private boolean loading = false;
  private DistinguishDao itemLoader = new DistinguishDao();
  /**
   * A single thread, so a first-page fetch and a next-page fetch never run at the same time.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  public StudyDistinguishGridFragment() {
  }

  private void refresh() {
    page = 0;
    loadFirstPage();
  }

  private void loadFirstPage() {
    loading = true;

    executor.submit(() -> fetchFirstPage());
  }

  private void loadNextPage() {
    loading = true;
    executor.submit(() -> fetchNextPage());
  }

  public static StudyDistinguishGridFragment newInstance() {
    return new StudyDistinguishGridFragment();
  }

  private void onFirstPageLoaded() {
    adapter.notifyDataSetChanged();
    binding.swipeRefreshLayout.setRefreshing(false);
    loading = false;
  }

  private void onFirstPageEmpty() {
    binding.swipeRefreshLayout.setRefreshing(false);
    loading = false;
  }

  /**
   * Runs on the executor thread, so items and views are touched only inside runOnUiThread.
   */
  private void fetchFirstPage() {
    page = 0;
    List<DistinguishItem> pagedItems = itemLoader.getDistinguishItems(getContext(), page * pageSize, pageSize);
    if (pagedItems != null && !pagedItems.isEmpty()) {
      // Advanced here, before the UI update, so a next-page fetch queued behind this one already
      // reads from offset 20.
      page++;
      // requireActivity throws once the fragment is detached, so that case only clears the flag.
      if (isAdded()) {
        requireActivity().runOnUiThread(() -> {
          // Clearing first makes a refresh replace the grid instead of appending to it.
          items.clear();
          items.addAll(pagedItems);
          onFirstPageLoaded();
        });
      } else {
        loading = false;
      }
    } else if (isAdded()) {
      // A null or empty first page leaves the current cells in place and only stops the spinner.
      requireActivity().runOnUiThread(this::onFirstPageEmpty);
    } else {
      loading = false;
    }
  }

  private void onNextPageLoaded() {
    adapter.notifyDataSetChanged();
    loading = false;
  }

  private void fetchNextPage() {
    List<DistinguishItem> pagedItems = itemLoader.getDistinguishItems(getContext(), page * pageSize, pageSize);
    // An empty page leaves page unchanged. Later scrolls retry the same offset once loading is
    // cleared.
    if (pagedItems == null || pagedItems.isEmpty()) {
      loading = false;
      return;
    }
    page++;
    if (isAdded()) {
      requireActivity().runOnUiThread(() -> {
        items.addAll(pagedItems);
        onNextPageLoaded();
      });
    } else {
      loading = false;
    }
  }

  private void onItemClicked(int position) {
    // Positions 0 and 1 open directly; any later cell opens only when checkVipAccess returns true.
    // This matches the badge that bind shows for position > 1.
    if (position > 1 && !checkVipAccess(getString(R.string.msg_dialog_more_content_vip_prompt))) {
      return;
    }
    StudyDistinguishViewPagerFragment fragment = StudyDistinguishViewPagerFragment.newInstance(position);
    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager()
        .beginTransaction()
        .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    fragmentTransaction.add(R.id.container_root, fragment);
    fragmentTransaction.addToBackStack(null);
    fragmentTransaction.commit();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    binding = FragmentStudyDistinguishGridBinding.inflate(getLayoutInflater());
    return binding.getRoot();
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    if (!executor.isShutdown() && !executor.isShutdown()) {
      // shutdown lets a running fetch finish but accepts no new tasks.
      executor.shutdown();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    binding.layoutToolbar.toolbar.setTitle(getString(R.string.title_distinguish));
    binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        activity.onBackPressed();
      }
    });
    // Two cells per row. context comes from BaseFragment.
    binding.layoutRecyclerview.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
    items = new ArrayList<>();
    adapter = new DistinguishAdapter(items);
    adapter.setOnItemClickListener(pos -> onItemClicked(pos));
    binding.layoutRecyclerview.recyclerView.setAdapter(adapter);
    binding.swipeRefreshLayout.setOnRefreshListener(() -> refresh());
    // The first load starts before the scroll listener is attached.
    loadFirstPage();
    // Add scroll listener to load more items as the user scrolls down
    binding.layoutRecyclerview.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Example: with 20 items loaded, last visible position 14 gives 20 <= 20 and starts a
        // load, while position 13 gives 20 <= 19 and does not.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // Load more items once we are near the end of the list
        if (!loading && totalItemCount <= (lastVisibleItem + 6)) {
          loadNextPage();
        }
      }
    });
  }

  public static class DistinguishAdapter extends
      RecyclerView.Adapter<DistinguishAdapter.GridItemViewHolder> {

    public interface OnItemClickListener {

      void onItemClick(int position);
    }

    private List<DistinguishItem> items;
    private OnItemClickListener itemClickListener;

    static class GridItemViewHolder extends RecyclerView.ViewHolder {

      ConstraintLayout container;

      GridItemViewHolder(View itemView) {
        super(itemView);
        this.container = itemView.findViewById(R.id.root_item_grid);
      }

      void bind(DistinguishItem item, int position) {
        // Holders are recycled, so each bind rebuilds the cell's views from scratch.
        container.removeAllViews();

        // One TextView per idiom, split on the "、" separator.
        String[] words = item.getIdioms().split("、");
        TextView textView;
        // Ids are item id * 10000 plus the word index. For example, item 3 gives 30000, 30001 and
        // so on, keeping ids distinct across cells.
        int currentId = item.getId() * 10000;
        TextView lastTextView = null;
        for (String word : words) {
          textView = new TextView(itemView.getContext());
          textView.setText(word);
          textView.setGravity(Gravity.CENTER);
          // Reads the theme's primary text color, falling back to black, and recycles the
          // TypedArray once the color is read.
          TypedArray a = itemView.getContext().obtainStyledAttributes(R.style.AppTheme,
              new int[]{android.R.attr.textColorPrimary});
          textView.setTextColor(a.getColor(0, Color.BLACK));
          a.recycle();
          textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
          textView.setId(currentId++);
          textView.setVisibility(View.VISIBLE);
          container.addView(textView);
          //设置位置
          ConstraintSet set = new ConstraintSet();
          set.clone(container);
          // 0 is ConstraintSet.PARENT_ID, so the first word is pinned to the parent top (below the
          // 44 px VIP badge where it shows) and each later word sits below the previous one.
          set.connect(textView.getId(), ConstraintSet.TOP,
              lastTextView != null ? lastTextView.getId() : 0,
              lastTextView != null ? ConstraintSet.BOTTOM : ConstraintSet.TOP,
              lastTextView == null && position > 1 ? 44 : 0);
          set.connect(textView.getId(), ConstraintSet.START, 0, ConstraintSet.START);
          set.connect(textView.getId(), ConstraintSet.END, 0, ConstraintSet.END);
          set.applyTo(container);

          lastTextView = textView;
        }

        ImageView imageview = new ImageView(itemView.getContext());
        imageview.setId(View.generateViewId());
        // The badge is 80 by 44 pixels; its height matches the 44 offset given to the first word
        // above.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(80, 44);
        params.endToEnd = ConstraintSet.PARENT_ID;
        params.topToTop = ConstraintSet.PARENT_ID;
        imageview.setLayoutParams(params);
        imageview.setAdjustViewBounds(true);
        // The badge appears only for positions past 1, the same rule the fragment uses for its VIP
        // check.
        imageview.setVisibility(position > 1 ? View.VISIBLE: View.GONE);
        imageview.setImageResource(R.mipmap.icon_vip);
        imageview.setLayoutParams(params);
        container.addView(imageview);
        ConstraintSet set = new ConstraintSet();
        set.clone(container);
        set.connect(imageview.getId(), ConstraintSet.TOP, container.getId(), ConstraintSet.TOP);
        set.connect(imageview.getId(), ConstraintSet.END, container.getId(), ConstraintSet.END);
        set.applyTo(container);
      }
    }

    public DistinguishAdapter(List<DistinguishItem> items) {
      this.items = items;
    }

    @NonNull
    @Override
    public GridItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
        int viewType) {
      View v = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_grid_container, parent, false);
      GridItemViewHolder vh = new GridItemViewHolder(v);
      return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull GridItemViewHolder holder, int position) {
      // The position is copied at bind time for the click listener, which reports it to the
      // fragment's listener.
      final int pos = position;
      holder.bind(items.get(position), position);
      holder.itemView.setOnClickListener(view -> onItemClicked(pos, view));
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    private void onItemClicked(int pos, View view) {
      if (itemClickListener != null) {
        itemClickListener.onItemClick(pos);
      }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
      this.itemClickListener = listener;
    }
  }
}
