/*
 * Shows the user's favorite folders in a list, with an empty-state view when there are none, and
 * lets the user open, create, edit or delete a folder. The fragment loads one mutable list of
 * folder maps from FavoriteDao and hands that same list to its adapter, so the fragment's refresh
 * and the view holders' edit and delete paths all change it in place and then notify the adapter.
 * An adapter observer keeps the empty-state view in step after each full data change. Opening a
 * folder pushes a child fragment whose change callback reloads this list. Creating and editing go
 * through a popup that reports whether the user is VIP, and only VIP results are saved.
 */
package com.telsaria.chengyudict.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.FragmentFavorFolderBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.fragment.ui.ConfirmPopup;
import com.telsaria.chengyudict.fragment.ui.FavorFolderActionPopup;

import app.dao.FavoriteDao;
import app.dao.FolderDao;

import app.util.Logger;
import app.util.SnackbarHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavorFolderFragment extends BaseFragment {

    private FragmentFavorFolderBinding binding;
    private FavorFolderAdapter adapter;
    /**
     * The same list object is held by the adapter, so it is refilled in place rather than
     * replaced; replacing it would leave the adapter showing the old list.
     */
    private List<Map<String, Object>> folders;
    private FavoriteDao dao;
    private FolderDao editor;
    /**
     * Kept so onDestroyView can detach and dismiss the create popup together with the view.
     */
    private FavorFolderActionPopup actionPopup;

    public static FavorFolderFragment newInstance() {
        return new FavorFolderFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFavorFolderBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The listener is cleared first so a late create callback cannot reach binding after it is
        // set to null below.
        if (actionPopup != null) {
            actionPopup.setActionListener(null);

            if (actionPopup.isShowing()) {
                actionPopup.dismiss();
            }

            actionPopup.onDestroy();
            actionPopup = null;
        }

        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initDataSources must run before loadAdapter, which reads folders through dao.
        super.onViewCreated(view, savedInstanceState);

        // 初始化数据源
        initDataSources();

        // 设置 RecyclerView
        setupRecyclerView();

        // 加载数据
        loadAdapter();

        setupClickListeners();
    }

    private void initDataSources() {
        dao = new FavoriteDao();
        editor = new FolderDao();
    }

    private void setupRecyclerView() {
        binding.recyclerviewLayout.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(requireContext().getDrawable(R.drawable.divider));
        binding.recyclerviewLayout.recyclerView.addItemDecoration(dividerItemDecoration);
    }

    private void loadAdapter() {
        // refreshFolders later clears and refills this list, so it must be mutable.
        folders = dao.listFolders(requireContext());

        if (folders.isEmpty()) {
            binding.error404Layout.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.error404Layout.getRoot().setVisibility(View.GONE);
        }

        adapter = new FavorFolderAdapter(folders);
        // Only onChanged is handled, and every change path here calls notifyDataSetChanged, so
        // deletes and reloads made from a view holder also update the empty-state view; the null
        // check covers a notification that arrives after the view is gone.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (binding != null) {
                    binding.error404Layout.getRoot().setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
        setAdapterListener();
        binding.recyclerviewLayout.recyclerView.setAdapter(adapter);
    }

    /**
     * Package-private so FolderChangeListener can call it when a child fragment reports a change.
     */
    final void refreshFolders() {
        folders.clear();
        folders.addAll(dao.listFolders(requireContext()));
        adapter.notifyDataSetChanged();

        if (folders.isEmpty()) {
            binding.error404Layout.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.error404Layout.getRoot().setVisibility(View.GONE);
        }
    }

    private void setAdapterListener() {
        adapter.setOnItemClickListener(this::openFolderIdioms);
    }

    private void setupClickListeners() {
        binding.fabCreateFolder.setOnClickListener(this::showCreatePopup);
    }


    /**
     * The child is added on top rather than replacing this fragment, so this list keeps its state
     * and returns on back; the listener lets the child trigger refreshFolders.
     */
    private void openFolderIdioms(int position, HashMap folder) {
        FavorFolderIdiomsFragment fragment = FavorFolderIdiomsFragment.newInstance(folder);
        fragment.setDataChangeListener(new FolderChangeListener(this));

        requireActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.container_root, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Each press builds a new popup in mode 1 with an empty map and stores it in actionPopup,
     * replacing any earlier one.
     */
    private void showCreatePopup(View view) {
        // 1: create a new folder
        actionPopup = new FavorFolderActionPopup(requireContext(), 1, new HashMap<>());
        actionPopup.setActionListener((isVip, data) -> {
            // A user who is not VIP gets the VIP prompt and no folder; the popup has closed itself.
            if (!isVip) {
                actionPopup.dismiss();
                return;
            }

            // The second argument is the is_default flag, passed as true on edit when the original
            // folder is default; a new folder passes false.
            editor.saveFolder(requireContext(), false, data);
            refreshFolders();

            SnackbarHelper.show(binding.getRoot(), "收藏夹创建成功！");
        });

        actionPopup.showPopupWindow();
    }


    /**
     * Holds the caller's list by reference, so changes made by the fragment or the holders show
     * after a notify.
     */
    public static class FavorFolderAdapter extends RecyclerView.Adapter<FavorFolderAdapter.FavorFolderViewHolder> {
        private final List<Map<String, Object>> folders;
        private OnItemClickListener itemClickListener;

        public FavorFolderAdapter(List<Map<String, Object>> folders) {
            this.folders = folders;
        }

        @Override
        @NonNull
        public FavorFolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favor_folder, parent, false);
            return new FavorFolderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FavorFolderViewHolder holder, int position) {
            holder.bind(this, folders, position);
            // Set on every bind because holders are recycled and the listener must carry the
            // position being bound.
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        }

        private void onItemClick(int position, View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, (HashMap) folders.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        public interface OnItemClickListener {
            void onItemClick(int position, HashMap<String, Object> map);
        }

        /**
         * Builds its overflow menu once, then rebinds the menu's actions to each folder it
         * displays.
         */
        public static class FavorFolderViewHolder extends RecyclerView.ViewHolder {
            private final TextView folderId;
            private final TextView folderName;
            private final TextView folderDesc;
            private final TextView itemCount;
            private final TextView isDefault;
            private final ImageView moreButton;
            private final PopupMenu moreMenu;

            public FavorFolderViewHolder(@NonNull View itemView) {
                super(itemView);

                folderId = itemView.findViewById(R.id.tv_folder_id);
                folderName = itemView.findViewById(R.id.tv_folder_name);
                folderDesc = itemView.findViewById(R.id.tv_folder_desc);
                itemCount = itemView.findViewById(R.id.tv_folder_item_count);
                isDefault = itemView.findViewById(R.id.tv_folder_is_default);
                moreButton = itemView.findViewById(R.id.iv_more);
                // Anchored to the more button and reused across binds; only its click listener
                // changes per folder.
                moreMenu = new PopupMenu(itemView.getContext(), moreButton);
                moreMenu.getMenuInflater().inflate(R.menu.popup_menu_favor_folder, moreMenu.getMenu());
            }

            public void bind(FavorFolderAdapter parent, List<Map<String, Object>> folders, int position) {
                Map<String, Object> folder = folders.get(position);

                folderId.setText(String.valueOf(folder.get("folder_id")));
                folderName.setText((String) folder.get("name"));
                folderDesc.setText((String) folder.get("desc"));
                // Prefixing "" turns an Integer, Long or String count into text before parsing, so
                // a count of 5 becomes "5" and then 5 in the formatted label; a missing count
                // gives "null" and parseInt throws NumberFormatException.
                itemCount.setText(String.format(itemCount.getContext().getString(R.string.text_favor_folder_item_count), Integer.parseInt("" + folder.get("count"))));
                // An is_default of 1 shows the default badge; 0 or any other integer hides it.
                boolean isDefaultFolder = Integer.parseInt("" + folder.get("is_default")) == 1;
                isDefault.setVisibility(isDefaultFolder ? View.VISIBLE : View.GONE);

                // The predefined folder is recognised by its displayed name matching a string
                // resource, and its menu is hidden, so it cannot be edited or deleted from this
                // list.
                boolean isPredefinedFolder = folderName.getText().equals(moreButton.getContext().getString(R.string.text_predefined_folder));
                moreButton.setVisibility(isPredefinedFolder ? View.GONE : View.VISIBLE);
                // The button's word comes and goes with it.
                itemView.findViewById(R.id.tv_more_label).setVisibility(moreButton.getVisibility());
                moreButton.setOnClickListener(v -> showItemMenu(parent, folders, position, isDefaultFolder, folder, v));
            }

            private void showItemMenu(FavorFolderAdapter parent, List folders, int position, boolean isDefaultFolder, Map folder, View v) {
                // The listener is replaced on each show so it acts on the folder from the latest
                // bind, not an earlier one.
                moreMenu.setOnMenuItemClickListener(item -> onMenuItemClick(parent, folders, position, isDefaultFolder, folder, item));
                moreMenu.show();
            }

            private boolean onMenuItemClick(FavorFolderAdapter parent, List folders, int position, boolean isDefaultFolder, Map folder, MenuItem item) {
                if (item.getItemId() == R.id.action_delete_folder) {
                    showDeleteConfirm(parent, folders, position, isDefaultFolder, folder);
                } else if (item.getItemId() == R.id.action_edit_folder) {
                    showEditPopup(parent, folders, position, folder);
                }
                // Returning true consumes the click for every item, including ones matched by
                // neither branch.
                return true;
            }

            private void showEditPopup(FavorFolderAdapter parent, List folders, int position, Map folder) {
                Logger.warn("修改收藏夹");
                // 2: edit an existing folder
                FavorFolderActionPopup actionPopup = new FavorFolderActionPopup(itemView.getContext(), 2, folder);
                actionPopup.setActionListener((isVip, newFolder) -> onEditSaved(folder, parent, folders, isVip, newFolder));
                actionPopup.showPopupWindow();
            }

            private void showDeleteConfirm(FavorFolderAdapter parent, List folders, int position, boolean isDefaultFolder, Map folder) {
                Logger.warn("删除收藏夹");

                deletePopup = new ConfirmPopup(new WeakReference<>(itemView.getContext()), "确定要删除此收藏夹？");
                deletePopup.setConfirmListener(() -> deleteFolder(isDefaultFolder, folder, folders, position, parent));
                deletePopup.showPopupWindow();
            }

            /**
             * Kept as a field so deleteFolder can dismiss the dialog after the delete completes.
             */
            private ConfirmPopup deletePopup;

            private void deleteFolder(boolean isDefaultFolder, Map folder, List folders, int position, FavorFolderAdapter parent) {
                // folder_id is parsed as a long through its text form, and the default flag goes
                // with it to the DAO.
                new FavoriteDao().deleteFolder(itemView.getContext(), isDefaultFolder, Long.parseLong("" + folder.get("folder_id")));
                // This is the fragment's list, so the removal is visible there, and the notify
                // below fires the fragment's observer to update the empty-state view.
                folders.remove(position);
                parent.notifyDataSetChanged();
                deletePopup.dismiss();
            }

            private void onEditSaved(Map folder, FavorFolderAdapter parent, List folders, boolean isVip, Map newFolder) {
                // A non-VIP result saves nothing.
                if (!isVip) return;

                Logger.warn("收藏夹修改成功");
                // The default flag comes from the folder as it was before editing, not from
                // newFolder.
                new FolderDao().saveFolder(itemView.getContext(), Integer.parseInt("" + folder.get("is_default")) == 1, newFolder);
                reloadFolders(parent, folders);
            }

            /**
             * Refills the shared list in place from FavoriteDao, as refreshFolders does, so the
             * fragment's view of the data stays the same object.
             */
            private void reloadFolders(FavorFolderAdapter parent, List folders) {
                folders.clear();
                folders.addAll(new FavoriteDao().listFolders(itemView.getContext()));
                parent.notifyDataSetChanged();
            }
        }
    }
}
