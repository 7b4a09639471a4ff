/*
 * Shows a paged list of visited idioms with an empty-state view, a clear-all button and per-item
 * delete. onViewCreated sets up the view model first, so its paged stream is observed; the adapter
 * and its listeners are made next. Each new PagingData is pushed into HistoryAdapter, whose
 * load-state callback toggles the empty view and the delete button once a refresh settles. Clicks
 * go from the adapter back to the fragment by position: a tap opens the idiom detail, and a long
 * press opens a one-entry delete menu. Both kinds of deletion go through the view model, and the
 * popup is torn down in onDestroyView.
 */
package com.telsaria.chengyudict.fragment.home;

import kotlin.Unit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.paging.PagingData;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.History;
import com.telsaria.chengyudict.databinding.FragmentVisitHistoryBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.fragment.IdiomDetailFragment;
import com.telsaria.chengyudict.fragment.ui.ConfirmPopup;
import com.telsaria.chengyudict.viewmodel.VisitHistoryViewModel;

import java.lang.ref.WeakReference;

public class VisitHistoryFragment extends BaseFragment {

  private FragmentVisitHistoryBinding binding;

  private VisitHistoryViewModel viewModel;
  private HistoryAdapter adapter;
  private ConfirmPopup confirmPopup;

  /**
   * Adds the detail screen over the root container instead of replacing it, so this list stays
   * underneath; the back-stack entry lets Back pop it off again.
   */
  private void openIdiomDetail(String name) {
    getParentFragmentManager()
      .beginTransaction()
      .setCustomAnimations(
        android.R.anim.slide_in_left,
        android.R.anim.slide_out_right
      )
      .add(R.id.container_root, IdiomDetailFragment.newInstance(name))
      .addToBackStack(null)
      .commit();
  }

  public static VisitHistoryFragment newInstance() {
    return new VisitHistoryFragment();
  }

  private void setupClearButton() {
    binding.fabDeleteHistory.setOnClickListener(this::onClearClick);
  }

  /**
   * Runs after setupViewModel, so the adapter may be assigned after the observer is registered;
   * onPagedDataChanged therefore depends on this method running within the same onViewCreated
   * call.
   */
  private void setupRecyclerView() {
    adapter = new HistoryAdapter();
    binding.recyclerview.recyclerView.setLayoutManager(
      new LinearLayoutManager(requireContext())
    );
    binding.recyclerview.recyclerView.setAdapter(adapter);
    adapter.addLoadStateListener(this::onLoadStateChanged);
    adapter.setOnItemClickListener(this::onHistoryClick);
    adapter.setOnItemLongClickListener(this::onHistoryLongClick);
  }

  private void setupToolbar() {
    binding.toolbar.toolbar.setTitle(getString(R.string.title_history));
    binding.toolbar.toolbar.setNavigationOnClickListener(this::onNavigationClick);
  }

  /**
   * The view model is scoped to this fragment, and its paged data is observed with the view
   * lifecycle owner, so updates stop when the view is destroyed.
   */
  private void setupViewModel() {
    viewModel =
      new ViewModelProvider(this).get(VisitHistoryViewModel.class);
    viewModel.initPaging(requireContext());
    viewModel.historyPagedList.observe(
      getViewLifecycleOwner(),
      this::onPagedDataChanged
    );
  }

  /**
   * The popup holds the activity through a WeakReference, so a dismissed popup does not keep the
   * activity alive.
   */
  private void showClearConfirmPopup() {
    confirmPopup =
      new ConfirmPopup(
        new WeakReference<>(activity),
        getString(R.string.msg_delete_history)
      );
    confirmPopup.setConfirmListener(this::deleteAllHistory);
    confirmPopup.showPopupWindow();
  }

  /**
   * The menu is anchored to the row's own view, found from the adapter position the long press
   * reported.
   */
  private void showItemMenu(int position, History item) {
    RecyclerView.ViewHolder holder = binding.recyclerview.recyclerView.findViewHolderForAdapterPosition(
      position
    );
    PopupMenu popupMenu = new PopupMenu(requireContext(), holder.itemView);
    popupMenu.getMenu().add(R.string.text_common_delete);
    popupMenu.setOnMenuItemClickListener(menuItem ->
      onMenuDeleteClick(item, menuItem)
    );
    popupMenu.show();
  }

  private void updateEmptyState(boolean isEmpty) {
    binding.error404.getRoot().setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    binding.fabDeleteHistory.setVisibility(
      isEmpty ? View.GONE : View.VISIBLE
    );
  }

  private void onClearClick(View v) {
    showClearConfirmPopup();
  }

  /**
   * Only a settled refresh is checked, because the item count is not final while loading or after
   * an error; for example, once loading ends with 0 rows, the empty view shows and the delete
   * button hides.
   */
  private Unit onLoadStateChanged(
    CombinedLoadStates loadStates
  ) {
    if (loadStates.getRefresh() instanceof LoadState.NotLoading) {
      updateEmptyState(adapter.getItemCount() == 0);
    }
    // The listener is a Kotlin function type, so a Unit result is expected; null is returned here.
    return null;
  }

  private void onHistoryClick(int position) {
    History item = adapter.getHistory(position);
    if (item != null) {
      openIdiomDetail(item.getName());
    }
  }

  /**
   * Always returns true, even when the item is a null placeholder, so the long press is consumed.
   */
  private boolean onHistoryLongClick(int position) {
    History item = adapter.getHistory(position);
    if (item != null) {
      showItemMenu(position, item);
    }
    return true;
  }

  private void onNavigationClick(View v) {
    requireActivity().onBackPressed();
  }

  private void onPagedDataChanged(PagingData<History> pagingData) {
    adapter.submitData(getLifecycle(), pagingData);
  }

  /**
   * Reached only from the confirm popup's listener; it uses the same view-model call as a single
   * delete, with 0 as the id argument.
   */
  private void deleteAllHistory() {
    viewModel.deleteHistory(requireContext(), 0);
  }

  private boolean onMenuDeleteClick(History item, MenuItem menuItem) {
    viewModel.deleteHistory(requireContext(), item.getItemId());
    return true;
  }

  @Override
  public View onCreateView(
    @NonNull LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState
  ) {
    binding = FragmentVisitHistoryBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  /**
   * The popup's listener is cleared and the popup destroyed before the binding is dropped, so a
   * late confirm cannot call deleteAllHistory and its requireContext on a fragment without a view.
   */
  @Override
  public void onDestroyView() {
    if (confirmPopup != null) {
      confirmPopup.setConfirmListener(null);
      if (confirmPopup.isShowing()) {
        confirmPopup.dismiss();
      }
      confirmPopup.onDestroy();
      confirmPopup = null;
    }
    super.onDestroyView();
    binding = null;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupViewModel();
    setupToolbar();
    setupRecyclerView();
    setupClearButton();
  }

  /**
   * Paged list adapter that turns row clicks into position callbacks and leaves it to the fragment
   * to look the item up.
   */
  static class HistoryAdapter extends PagingDataAdapter<History, HistoryViewHolder> {

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    /**
     * Rows count as the same entry when their item ids match; they are redrawn only when equals
     * reports a change.
     */
    private static final DiffUtil.ItemCallback<History> diffCallback = new DiffUtil.ItemCallback<History>() {
      @Override
      public boolean areItemsTheSame(@NonNull History oldItem, @NonNull History newItem) {
        return oldItem.getItemId() == newItem.getItemId();
      }

      @Override
      public boolean areContentsTheSame(@NonNull History oldItem, @NonNull History newItem) {
        return oldItem.equals(newItem);
      }
    };

    protected HistoryAdapter() {
      super(diffCallback);
    }

    /**
     * The position is read at click time, not at bind time, so it stays right after inserts or
     * removals; NO_POSITION, shown while a row is being removed, is ignored.
     */
    private void onItemClick(HistoryViewHolder holder, View v) {
      int position = holder.getAdapterPosition();
      if (position != RecyclerView.NO_POSITION && itemClickListener != null) {
        itemClickListener.onClick(position);
      }
    }

    private boolean onItemLongClick(HistoryViewHolder holder, View v) {
      int position = holder.getAdapterPosition();
      if (position != RecyclerView.NO_POSITION && itemLongClickListener != null) {
        return itemLongClickListener.onLongClick(position);
      }
      // Returning false leaves the long press unconsumed when there is no listener or no valid
      // position.
      return false;
    }

    @Nullable
    public History getHistory(int position) {
      return getItem(position);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
      History item = getItem(position);
      // Placeholders leave the recycled row's old text in place, because nothing is reset here.
      if (item != null) {
        holder.nameView.setText(item.getName());
        holder.visitTimeView.setText(item.getVisitTime());
      }
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view =
        LayoutInflater
          .from(parent.getContext())
          .inflate(R.layout.item_idiom_history, parent, false);
      HistoryViewHolder holder = new HistoryViewHolder(view);
      view.setOnClickListener(v -> onItemClick(holder, v));
      view.setOnLongClickListener(v -> onItemLongClick(holder, v));
      return holder;
    }

    void setOnItemClickListener(OnItemClickListener listener) {
      this.itemClickListener = listener;
    }

    void setOnItemLongClickListener(OnItemLongClickListener listener) {
      this.itemLongClickListener = listener;
    }

    interface OnItemLongClickListener {
      boolean onLongClick(int position);
    }

    interface OnItemClickListener {
      void onClick(int position);
    }
  }

  static class HistoryViewHolder extends RecyclerView.ViewHolder {

    TextView nameView;
    TextView visitTimeView;

    HistoryViewHolder(View itemView) {
      super(itemView);
      nameView = itemView.findViewById(R.id.tv_name);
      visitTimeView = itemView.findViewById(R.id.tv_visit_time);
    }
  }
}
