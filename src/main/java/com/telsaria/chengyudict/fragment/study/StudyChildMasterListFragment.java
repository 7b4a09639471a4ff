/*
 * Lists the items of one book whose master status equals the one given at creation, with a count,
 * an empty-state layout, toggles for spell and explanation text, and a popup that sorts or
 * shuffles the rows. onViewCreated loads the book's items through BookItemDao, filters them and
 * hands that same list object to the nested adapter. Marking a row mastered writes status 1, drops
 * the row and calls back. The fragment then reloads the book and publishes it through the
 * activity-scoped SharedBookModel, and each observing fragment reloads and refilters its own list.
 */
package com.telsaria.chengyudict.fragment.study;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Book;
import com.telsaria.chengyudict.bean.BookItem;
import com.telsaria.chengyudict.databinding.FragmentStudyChildMasterListBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.fragment.IdiomDetailFragment;
import com.telsaria.chengyudict.viewmodel.SharedBookModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import app.dao.BookItemDao;

import app.listener.StudyListActionHandler;

import app.util.PinyinComparator;
import app.util.Logger;

public class StudyChildMasterListFragment extends BaseFragment {

  private Book book;
  /**
   * Status this page lists. Only items whose getMasterStatus equals it are shown, and a value of 1
   * also hides the adapter's mark-mastered button.
   */
  private int masterStatus;
  private FragmentStudyChildMasterListBinding binding;
  /**
   * Becomes true on the first non-null value from the shared model; after that, every value
   * triggers a reload.
   */
  private boolean firstBookSeen;
  /**
   * Every item of the book as last read from storage, before filtering.
   */
  private List<BookItem> allItems;
  /**
   * The shown subset. It is the very list the adapter reads, so sorting, clearing or refilling it
   * in place changes what the adapter displays.
   */
  private List<BookItem> filteredItems;
  private StudyChildMasterListAdapter adapter;
  private BookItemDao bookProgressStore;
  private SharedBookModel sharedBookModel;

  public StudyChildMasterListFragment() {
    // Required empty public constructor
  }

  private void onExpVisibilityChanged(CompoundButton compoundButton, boolean checked) {
    adapter.setExpVisible(checked);
  }

  /**
   * The keys "book" and "masterStatus" are read back in onCreate. Creating the fragment any other
   * way leaves book null, and onViewCreated then fails on book.getId().
   */
  public static StudyChildMasterListFragment newInstance(Book book, int masterStatus) {
    StudyChildMasterListFragment fragment = new StudyChildMasterListFragment();
    Bundle args = new Bundle();
    args.putSerializable("book", book);
    args.putInt("masterStatus", masterStatus);
    fragment.setArguments(args);
    return fragment;
  }

  private boolean matchesMasterStatus(BookItem item) {
    return item.getMasterStatus() == masterStatus;
  }

  /**
   * LiveData replays its current value when observing starts. That list was already built in
   * onViewCreated, so the first non-null value is skipped. Later values reload this book's items
   * from storage and rebuild the list from them.
   */
  private void onCurStudyBookChanged(Book curStudyBook) {

    if (curStudyBook != null && !firstBookSeen) {
      firstBookSeen = true;
      return;
    }
    // Reads from storage by this fragment's own book id, not from the published Book, so each page
    // sees the status just written.
    allItems = bookProgressStore.getBookItems(getContext(), book.getId());
    // Refilled in place instead of replaced, because the adapter holds a reference to this list
    // object. A new list would leave the adapter showing the old one.
    filteredItems.clear();
    filteredItems.addAll(allItems
        .stream()
        .filter(item -> matchesMasterStatus(item))
        .collect(Collectors.toList()));
    adapter.notifyDataSetChanged();

    // Same empty-state and count logic as in onViewCreated, applied to the refilled list.
    binding.layoutError404.getRoot().setVisibility(filteredItems.isEmpty() ? View.VISIBLE : View.GONE);
    binding.tvCount.setText(String.format(getString(R.string.title_tv_count),
        filteredItems.size()));
  }

  private boolean isAtMasterStatus(BookItem item) {
    return item.getMasterStatus() == masterStatus;
  }

  private void openIdiomDetail(String itemName) {
    IdiomDetailFragment fragment = IdiomDetailFragment.newInstance(itemName);
    FragmentTransaction fragmentTransaction = requireActivity()
        .getSupportFragmentManager()
        .beginTransaction()
        .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    // Adds the detail page on top of the current screen in container_root. The back stack entry
    // lets Back remove it again.
    fragmentTransaction.add(R.id.container_root, fragment);
    fragmentTransaction.addToBackStack(null);
    fragmentTransaction.commit();
  }

  private void reloadBookItems(int bookId, int itemId) {
    // Uses the book's own id, not the callback's arguments, to reread all items for that book.
    List<BookItem> items = bookProgressStore.getBookItems(getContext(), book.getId());
    allItems = items;
    // Publishing the Book reaches onCurStudyBookChanged in every observer, including this
    // fragment.
    book.setBookItems(items);
    // Publish the updated book
    sharedBookModel.setCurStudyBook(book);
  }

  private void onSpellVisibilityChanged(CompoundButton compoundButton, boolean checked) {
    adapter.setSpellVisible(checked);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, book and masterStatus keep their defaults of null and 0.
    if (getArguments() != null) {
      book = (Book) getArguments().getSerializable("book");
      masterStatus = getArguments().getInt("masterStatus");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    binding = FragmentStudyChildMasterListBinding.inflate(getLayoutInflater());
    return binding.getRoot();
  }


  @Override
  public void onDestroyView() {
    // Detaches the list adapter while the binding still exists. The binding is nulled only after
    // super has run.
    binding.recvStudyChildMasterList.setAdapter(null);
    super.onDestroyView();
    binding = null;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Scoped to the activity, so sibling pages of the same screen share one model and see each
    // other's updates.
    sharedBookModel = new ViewModelProvider(requireActivity()).get(SharedBookModel.class);
    // Registered before the fields below are set. LiveData delivers only once the view lifecycle
    // has started, which happens after this method returns, so bookProgressStore, filteredItems
    // and adapter exist by then.
    sharedBookModel.getCurStudyBook()
        .observe(getViewLifecycleOwner(), book -> onCurStudyBookChanged(book));
    bookProgressStore = new BookItemDao();
    allItems = bookProgressStore.getBookItems(getContext(), book.getId());
    Logger.warn("mMasterStatus====" + masterStatus);
    Logger.warn("mBookItems====" + allItems);
    // collect builds a fresh list once. From here on, filteredItems is only changed in place,
    // because the adapter shares it.
    filteredItems = allItems
        .stream()
        .filter(item -> isAtMasterStatus(item))
        .collect(Collectors.toList());

    binding.recvStudyChildMasterList.setLayoutManager(new LinearLayoutManager(getContext()));
    // Add dividers
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(),
        DividerItemDecoration.VERTICAL);
    dividerItemDecoration.setDrawable(requireContext().getDrawable(R.drawable.divider));
    binding.recvStudyChildMasterList.addItemDecoration(dividerItemDecoration);
    adapter = new StudyChildMasterListAdapter(filteredItems, masterStatus);
    adapter.setOnItemNameClickListener((name) -> openIdiomDetail(name));
    // Fires after the adapter has already written status 1 and removed the row.
    adapter.setOnMasteredListener((bookId, itemId) -> reloadBookItems(bookId, itemId));
    adapter.setOnItemActionListener(new StudyListActionHandler(this));
    binding.recvStudyChildMasterList.setAdapter(adapter);
    binding.layoutError404.getRoot().setVisibility(filteredItems.isEmpty() ? View.VISIBLE : View.GONE);
    binding.tvCount.setText(String.format(getString(R.string.title_tv_count),
        filteredItems.size()));

    binding.cbSpell.setOnCheckedChangeListener((button, checked) -> onSpellVisibilityChanged(button, checked));
    binding.cbExp.setOnCheckedChangeListener((button, checked) -> onExpVisibilityChanged(button, checked));
    binding.ivSort.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PopupMenu popup = new PopupMenu(requireContext(), binding.ivSort, Gravity.END);
        popup.getMenuInflater().inflate(R.menu.popup_menu_sort_master_items, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
          @Override
          public boolean onMenuItemClick(MenuItem item) {
            // Both pinyin orders sort the shared list in place by each item's spell. Descending
            // just swaps the arguments given to PinyinComparator.
            if (item.getItemId() == R.id.action_py_asc) {
              Collections.sort(filteredItems,
                  new Comparator<BookItem>() {
                    @Override
                    public int compare(BookItem o1, BookItem o2) {
                      return new PinyinComparator().compare(o1.getSpell(), o2.getSpell());
                    }
                  });
            }
            if (item.getItemId() == R.id.action_py_desc) {
              Collections.sort(filteredItems,
                  new Comparator<BookItem>() {
                    @Override
                    public int compare(BookItem o1, BookItem o2) {
                      return new PinyinComparator().compare(o2.getSpell(), o1.getSpell());
                    }
                  });
            }
            if (item.getItemId() == R.id.action_sort_random) {
              // Shuffle also works in place. A menu id matching none of the three leaves the order
              // unchanged but still refreshes and consumes the click.
              Collections.shuffle(filteredItems);
            }
            adapter.notifyDataSetChanged();
            return true;
          }
        });

        popup.show();
      };
    });
  }

  /**
   * Renders one row per item from a list it shares with the fragment. The spell and explanation
   * visibility flags apply to all rows.
   */
  public static class StudyChildMasterListAdapter extends
      RecyclerView.Adapter<StudyChildMasterListAdapter.MasterViewHolder> {

    private List<BookItem> items;
    private boolean spellVisible;
    private boolean expVisible;
    private OnItemActionListener actionListener;
    private OnItemNameClickListener nameClickListener;
    private OnMasteredListener masteredListener;
    private int masterStatus;

    public static class MasterViewHolder extends RecyclerView.ViewHolder {

      TextView nameText;
      TextView spellText;
      TextView expText;
      TextView masteredText;

      MasterViewHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.tv_name);
        spellText = itemView.findViewById(R.id.tv_spell);
        expText = itemView.findViewById(R.id.tv_exp);
        masteredText = itemView.findViewById(R.id.tv_mastered);
      }
    }

    public StudyChildMasterListAdapter(List<BookItem> items, int masterStatus) {
      this.items = items;
      this.masterStatus = masterStatus;
    }

    /**
     * The position was captured when the row was bound.
     */
    private void onMasterClicked(BookItem item, int position, View view) {
      // Stores status 1 with the current time for this book and item.
      new BookItemDao().updateItemStatus(view.getContext(), item.getBookId(),
          item.getItemId(), 1, System.currentTimeMillis());
      // Removing from items also removes the row from the fragment's filteredItems, since both are
      // one list. setItems with that same list only forces a full redraw.
      items.remove(position);
      setItems(items);
      OnMasteredListener listener = masteredListener;
      if (listener != null) {
        listener.onMastered(item.getBookId(), item.getItemId());
      }
    }

    private void onItemClicked(BookItem item, View view) {
      if (nameClickListener != null) {
        nameClickListener.onItemNameClick(item.getItemName());
      }
    }

    @Override
    public void onBindViewHolder(@NonNull MasterViewHolder holder, int position) {
      BookItem item = items.get(position);
      holder.nameText.setText(item.getItemName());
      holder.spellText.setText(item.getSpell());
      if (spellVisible) {
        holder.spellText.setVisibility(View.VISIBLE);
      } else {
        holder.spellText.setVisibility(View.GONE);
      }

      holder.expText.setText(item.getExp());
      if (expVisible) {
        holder.expText.setVisibility(View.VISIBLE);
      } else {
        holder.expText.setVisibility(View.GONE);
      }

      // On the page for status 1 the mark-mastered button is hidden, since those items are already
      // at the status it writes.
      if (masterStatus == 1) {
        holder.masteredText.setVisibility(View.GONE);
      } else {
        holder.masteredText.setVisibility(View.VISIBLE);
      }

      // Click listeners are set again on every bind because holders are recycled across rows.
      holder.masteredText.setOnClickListener(view -> onMasterClicked(item, position, view));
      holder.itemView.setOnClickListener(view -> onItemClicked(item, view));
    }

    @NonNull
    @Override
    public MasterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_study_master_item, parent, false);
      MasterViewHolder vh = new MasterViewHolder(v);
      return vh;
    }

    public void setItems(List<BookItem> items) {
      this.items = items;
      this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
      // A null list counts as zero rows.
      return items == null ? 0 : items.size();
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
      this.actionListener = listener;
    }

    public void setOnItemNameClickListener(OnItemNameClickListener listener) {
      this.nameClickListener = listener;
    }

    public void setOnMasteredListener(OnMasteredListener listener) {
      this.masteredListener = listener;
    }

    /**
     * Both toggles force a full rebind so every visible row applies the new visibility.
     */
    public void setExpVisible(boolean checked) {
      this.expVisible = checked;
      notifyDataSetChanged();
    }

    public void setSpellVisible(boolean checked) {
      this.spellVisible = checked;
      notifyDataSetChanged();
    }

    public interface OnItemNameClickListener {
      void onItemNameClick(String itemName);
    }

    public interface OnItemActionListener {

    }

    public interface OnMasteredListener {
      void onMastered(int bookId, int itemId);
    }
  }
}
