/*
 * Shows the user's favorited idioms as a list that grows by ten rows each time the user scrolls to
 * the bottom, reading each page from IdiomDao at an offset equal to the rows already held. The
 * fragment and its adapter share one favorList object, so sorting, removing or reloading rows in
 * place followed by a notify call is enough to refresh the screen. A floating button sorts the
 * loaded rows by favtime or shuffles them. Each row's more-menu either unfavorites the idiom or
 * opens a folder chooser whose completion reloads the first ten rows. The chooser lives in a
 * static field so onDestroyView can dismiss and release it.
 */
package com.telsaria.chengyudict.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.FragmentFavorLogBinding;
import com.telsaria.chengyudict.fragment.IdiomDetailFragment;
import com.telsaria.chengyudict.fragment.ui.SelectFavorFolderPopup;

import app.dao.FavoriteDao;
import app.dao.IdiomDao;
import app.util.Logger;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FavorLogFragment extends Fragment {

    private FragmentFavorLogBinding binding;
    /**
     * Passed by reference to FavorLogAdapter, so every change here is what the list shows after a
     * notify call; it is never replaced, only cleared and refilled.
     */
    private final List<Map<String, Object>> favorList = new ArrayList<>();
    /**
     * Number of pages already loaded. The next query reads from the offset equal to the number of
     * rows currently held in favorList.
     */
    private int page = 0;
    /**
     * Blocks the scroll listener from starting another page load; the DAO returns its rows
     * directly, so the flag is true only during reloadFirstPage or loadNextPage.
     */
    private boolean loading = false;
    private IdiomDao favorRepository;
    private FavorLogAdapter adapter;

    /**
     * Parses favtime strings such as "yyyy-MM-dd HH:mm:ss" into Dates, so the comparators order
     * rows by real time rather than by string order.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Parses both favtime values and compares the Dates, so earlier favorites sort first; an
     * unparseable value aborts the whole sort with a RuntimeException.
     */
    private static int compareByFavTimeAsc(Map<String, Object> a, Map<String, Object> b) {
        try {
            return dateFormat.parse(a.get("favtime").toString()).compareTo(dateFormat.parse(b.get("favtime").toString()));
        } catch (ParseException e) {
            throw new RuntimeException("Failed to parse date", e);
        }
    }

    /**
     * Same parsing as the ascending comparator, but compares B to A so a row favorited later sorts
     * before an earlier one.
     */
    private static int compareByFavTimeDesc(Map<String, Object> a, Map<String, Object> b) {
        try {
            Date dateA = dateFormat.parse(a.get("favtime").toString());
            Date dateB = dateFormat.parse(b.get("favtime").toString());
            return dateB.compareTo(dateA);
        } catch (ParseException e) {
            throw new RuntimeException("Failed to parse date", e);
        }
    }

    private boolean onSortMenuItemClick(MenuItem item) {
        // Reorders only the rows already loaded; pages fetched later by loadNextPage are appended
        // after them in query order, not merged into the chosen order.
        if (item.getItemId() == R.id.action_sort_asc) {
            // 正序排序
            Collections.sort(favorList, FavorLogFragment::compareByFavTimeAsc);
        }
        if (item.getItemId() == R.id.action_sort_desc) {
            // 倒序排序
            Collections.sort(favorList, FavorLogFragment::compareByFavTimeDesc);
        }
        if (item.getItemId() == R.id.action_sort_random) {
            // 随机排序
            Collections.shuffle(favorList);
        }
        // One full refresh covers all three choices, because the list was reordered in place and
        // the adapter reads the same object.
        adapter.notifyDataSetChanged();
        return true;
    }

    private void showSortMenu(View v) {
        // The popup is anchored to the sort button itself, so the view passed in as v is not used.
        PopupMenu popupMenu = new PopupMenu(requireContext(), binding.fabSort);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.popup_menu_favtime_sort, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this::onSortMenuItemClick);
        popupMenu.show();
    }

    public static FavorLogFragment newInstance() {
        return new FavorLogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentFavorLogBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        //此处防止弹出窗口没有关闭发生窗口警告
        if (FavorLogAdapter.folderPopup != null) {
            // The listener is cleared first so a late callback cannot reload the list after the
            // view is gone; dismissing an open popup before the window goes away avoids the
            // leaked-window warning the Chinese comment refers to.
            FavorLogAdapter.folderPopup.setListener(null);
            if (FavorLogAdapter.folderPopup.isShowing()) {
                FavorLogAdapter.folderPopup.dismiss();
            }
            FavorLogAdapter.folderPopup.onDestroy();
            FavorLogAdapter.folderPopup = null;
        }
        // Detaching the adapter lets the RecyclerView drop its view holders before binding is
        // cleared below.
        binding.recyclerviewLayout.recyclerView.setAdapter(null);
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        favorRepository = new IdiomDao();
        // The activity is wrapped in a WeakReference so row click handlers can check whether it
        // still exists before opening the detail page.
        adapter = new FavorLogAdapter(new WeakReference<>(requireActivity()), favorList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        binding.recyclerviewLayout.recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(requireContext().getDrawable(R.drawable.divider));
        binding.recyclerviewLayout.recyclerView.addItemDecoration(dividerItemDecoration);
        binding.recyclerviewLayout.recyclerView.setAdapter(adapter);

        // The first page is loaded before the scroll listener is added, so the listener only ever
        // sees a list that already holds the first rows.
        reloadFirstPage();

        binding.recyclerviewLayout.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //检查是否到了列表底部
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Fires when the last visible row reaches the end of the data. Example: 5 children
                // visible, first visible position 15, 20 items in total, so 15 + 5 = 20 >= 20 and
                // the next page is requested.
                if (!loading && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                    // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when
                    // nothing is laid out, so an empty list never triggers a load.
                    if (firstVisibleItemPosition >= 0) {
                        loadNextPage();  //加载下一页数据
                    }
                }
            }
        });

        //排序功能
        binding.fabSort.setOnClickListener(this::showSortMenu);
    }

    //重新加载数据
    private void reloadFirstPage() {
        loading = true;
        page = 0;
        favorList.clear();
        // With page reset to 0 this reads offset 0, limit 10, i.e. the ten rows at the top of the
        // favorites query.
        List<Map<String, Object>> moreDataList = favorRepository.getFavoriteIdiomsPage(requireContext(), page * 10, 10);
        favorList.addAll(moreDataList);
        adapter.notifyDataSetChanged();//手动更新数据
        // The empty-state view and the sort button are mutually exclusive: an empty result shows
        // the placeholder and hides sorting, since there is nothing to sort.
        binding.error404Layout.getRoot().setVisibility(favorList.isEmpty() ? View.VISIBLE : View.GONE);
        binding.fabSort.setVisibility(!favorList.isEmpty() ? View.VISIBLE : View.GONE);

        // page becomes 1 here, but later loads take their offset from favorList.size() rather than
        // from page.
        page++;
        loading = false;
    }

    private void loadNextPage() {
        loading = true;
        // The offset is the number of rows already held, e.g. 10 after the first page, 20 after
        // the second, so removals or reloads in the adapter shift where the next page starts.
        List<Map<String, Object>> moreDataList = favorRepository.getFavoriteIdiomsPage(requireContext(), favorList.size(), 10);
        // An empty result leaves the list and page unchanged; loading is still cleared, so a
        // further scroll at the bottom queries again.
        if (!moreDataList.isEmpty()) {
            favorList.addAll(moreDataList);
            adapter.notifyDataSetChanged();
            page++;
        }
        loading = false;
    }

    /**
     * Binds the shared favorite rows to item views and handles row taps and the per-row more-menu;
     * items is the same list the fragment pages into.
     */
    public static class FavorLogAdapter extends RecyclerView.Adapter<FavorLogAdapter.FavorLogViewHolder> {

        private final WeakReference<FragmentActivity> activityRef;
        private List<Map<String, Object>> items;
        /**
         * Static so the fragment can reach and tear down whichever folder chooser a view holder
         * opened last; each new chooser overwrites the previous reference.
         */
        public static SelectFavorFolderPopup folderPopup;

        public FavorLogAdapter(WeakReference<FragmentActivity> activityRef, List<Map<String, Object>> items) {
            this.activityRef = activityRef;
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull FavorLogAdapter.FavorLogViewHolder holder, int position) {
            holder.bind(this, items, position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击列表项，打开该词语的详细信息
                    FragmentActivity activity = activityRef.get();
                    // The click is ignored if the activity has been collected or destroyed, since
                    // a fragment transaction cannot be committed on it.
                    if (activity != null && !activity.isDestroyed()) {
                        // The idiom name from the row at the bound position is passed to the
                        // detail page as a string.
                        IdiomDetailFragment fragment =
                                IdiomDetailFragment.newInstance("" + ((HashMap<String, Object>) items.get(position)).get("idiom_name"));
                        FragmentTransaction fragmentTransaction = activity
                                .getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        // The detail page is added over container_root rather than replacing it,
                        // so the favorites list stays underneath and the back stack entry returns
                        // to it.
                        fragmentTransaction.add(R.id.container_root, fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                }
            });
        }

        @Override
        @NonNull
        public FavorLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favor_log, parent, false);
            return new FavorLogViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class FavorLogViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            TextView spellView;
            TextView expView;
            TextView favTimeView;
            TextView folderNameView;
            ImageView moreButton;

            private PopupMenu moreMenu;

            /**
             * Handles both more-menu entries and always returns true to mark the click consumed;
             * the favorite id is read by converting the row's id value to a string and parsing it
             * as an int.
             */
            private static boolean onMoreMenuItemClick(View itemView, Map<String, Object> favoriteItem, List<Map<String, Object>> dataList, int position, FavorLogAdapter adapter, String idiomName, MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.action_cancel_favorite) {
                    Logger.warn("取消收藏");
                    FavoriteDao favoriteDao = new FavoriteDao();
                    // Passing 0 as the state clears the favorite in storage before the row is
                    // removed from the screen.
                    favoriteDao.setFavorite(itemView.getContext(), Integer.parseInt("" + favoriteItem.get("id")), 0, null);
                    // Removes from the list shared with the fragment, so the next page offset in
                    // loadNextPage drops by one too.
                    dataList.remove(position);
                    adapter.notifyDataSetChanged();
                }
                if (menuItem.getItemId() == R.id.action_reselect_folder) {
                    Logger.warn("重选收藏夹");
                    FavoriteDao favoriteDao = new FavoriteDao();
                    // The item's current folders are fetched first so the chooser can start from
                    // them.
                    List<Map<String, Object>> favorItemFolders = favoriteDao.listFoldersForItem(itemView.getContext(), Integer.parseInt("" + favoriteItem.get("id")));

                    folderPopup = new SelectFavorFolderPopup(itemView.getContext(),
                            Integer.parseInt("" + favoriteItem.get("id")), idiomName, favorItemFolders);
                    // When the chooser reports a change, the list is rebuilt from the first page
                    // so the new folder names show up.
                    folderPopup.setListener(() -> reloadFavorData(dataList, itemView, adapter));
                    folderPopup.showPopupWindow();
                }
                return true;
            }

            /**
             * Clears the shared list and refills it with the ten rows at offset 0; because
             * loadNextPage uses the list size as its offset, scrolling afterwards continues from
             * row 10.
             */
            private static void reloadFavorData(List<Map<String, Object>> dataList, View view, FavorLogAdapter adapter) {
                dataList.clear();
                IdiomDao idiomDao = new IdiomDao();
                List<Map<String, Object>> moreDataList = idiomDao.getFavoriteIdiomsPage(view.getContext(), 0, 10);

                dataList.addAll(moreDataList);
                Logger.warn("dataList====" + dataList);
                adapter.notifyDataSetChanged();//手动更新数据
            }

            public FavorLogViewHolder(@NonNull View itemView) {
                super(itemView);

                nameView = itemView.findViewById(R.id.tv_name);
                spellView = itemView.findViewById(R.id.tv_spell);
                expView = itemView.findViewById(R.id.tv_exp);
                favTimeView = itemView.findViewById(R.id.tv_fav_time);
                folderNameView = itemView.findViewById(R.id.tv_folder_name);
                moreButton = itemView.findViewById(R.id.iv_more);

            }

            // 定义PopupMenu显示方法
            private void showMoreMenu(Map<String, Object> favoriteItem, List<Map<String, Object>> dataList, int position, FavorLogAdapter adapter, String idiomName, View view) {
                // The popup is built and inflated only once per view holder, then reused on later
                // taps.
                if (moreMenu == null) {
                    moreMenu = new PopupMenu(view.getContext(), moreButton);
                    MenuInflater menuInflater = moreMenu.getMenuInflater();
                    menuInflater.inflate(R.menu.popup_menu_favor_log, moreMenu.getMenu());
                }
                // 每次显示时更新监听器，避免复用的ViewHolder仍指向旧的条目
                moreMenu.setOnMenuItemClickListener(menuItem -> onMoreMenuItemClick(view, favoriteItem, dataList, position, adapter, idiomName, menuItem));
                moreMenu.show();
            }

            public void bind(FavorLogAdapter adapter, List<Map<String, Object>> dataList, int position) {
                // Reads the row for this position from the shared list; text fields are cast
                // directly to String.
                Map<String, Object> favoriteItem = dataList.get(position);
                // 在此处设置点击事件监听器
                String idiomName = (String) favoriteItem.get("idiom_name");
                nameView.setText(idiomName);
                spellView.setText((String) favoriteItem.get("spell"));
                expView.setText((String) favoriteItem.get("exp"));
                favTimeView.setText((String) favoriteItem.get("favtime"));
                String folderName = (String) favoriteItem.get("folder_name");
                // A row with no folder shows an empty label instead of leaving the previous row's
                // text in a recycled view.
                folderNameView.setText(folderName == null ? "" : folderName);

                // The click captures this row's data and position at bind time, and showMoreMenu
                // passes them on to the menu handler.
                moreButton.setOnClickListener(view ->
                        showMoreMenu(favoriteItem, dataList, position, adapter, idiomName, view));
            }
        }
    }

}
