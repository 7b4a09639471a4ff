/*
 * Lets the user tick which favorite folders hold one idiom. The constructor splits the given
 * folder rows into the folders that held it (owned) and the current ticks (checked). The row
 * checkboxes edit checked, and the create button adds a new folder already ticked. Save writes the
 * difference through FavoriteDao, dismisses the popup and then calls the listener. The folder list
 * is the caller's own list, so rows added here show up there too.
 */
package com.telsaria.chengyudict.fragment.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.DialogSelectFavorFolderBinding;
import com.telsaria.chengyudict.databinding.ItemFavorFolderBelongBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import razerdp.basepopup.BasePopupWindow;

import app.dao.FavoriteDao;
import app.dao.FolderDao;

/**
 * Bottom popup choosing the favorite folders of one idiom. The folders come as listed by
 * FavoriteDao.listFoldersForItem (is_owner 1 marks the folders holding it); save stores the
 * checked ones as favorites and the unchecked former ones as removed, then calls the listener.
 */
public class SelectFavorFolderPopup extends BasePopupWindow {

    private final Context context;
    private final int itemId;
    private final String itemName;
    /**
     * Rows are read by key: folder_id, name, count and is_owner.
     */
    private final List<Map<String, Object>> folders;
    /**
     * Ids of the folders that held the idiom when the popup opened; they are never changed
     * afterwards.
     */
    private final Set<Long> owned = new HashSet<>();
    /**
     * Ids ticked now; this set starts as a copy of owned and is what save writes.
     */
    private final Set<Long> checked = new HashSet<>();
    private DialogSelectFavorFolderBinding binding;
    private FavorFolderActionPopup actionPopup;
    private Listener listener;

    public interface Listener {
        void onSaved();
    }

    public SelectFavorFolderPopup(Context context, int itemId, String itemName, List<Map<String, Object>> folders) {
        super(context);
        this.context = context;
        this.itemId = itemId;
        this.itemName = itemName;
        this.folders = folders;
        for (Map<String, Object> folder : folders) {
            // Comparing as text accepts is_owner as the number 1 or as the string "1".
            if ("1".equals(String.valueOf(folder.get("is_owner")))) {
                owned.add(folderId(folder));
            }
        }
        checked.addAll(owned);
        setContentView(createPopupById(R.layout.dialog_select_favor_folder));
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private static long folderId(Map<String, Object> folder) {
        // Goes through text, so a Long, an Integer or a string id all parse: 7 becomes "7" and
        // then 7L.
        return Long.parseLong(String.valueOf(folder.get("folder_id")));
    }

    /** A new folder is saved (VIP only, as FavorFolderActionPopup tells) and shown checked. */
    private void onCreateClick(View v) {
        actionPopup = new FavorFolderActionPopup(context, 1, new HashMap<>());
        actionPopup.setActionListener((isVip, data) -> {
            // A non-VIP result saves nothing and adds no row.
            if (!isVip) {
                return;
            }
            new FolderDao().saveFolder(context, false, data);
            // Appended last, so the inserted position is size - 1; data must carry a folder_id
            // after saveFolder for folderId to parse it.
            folders.add(data);
            checked.add(folderId(data));
            binding.recyclerView.getAdapter().notifyItemInserted(folders.size() - 1);
        });
        actionPopup.showPopupWindow();
    }

    private void onSaveClick(View v) {
        // removed is owned minus checked: owned {1, 2} with checked {2, 3} gives removed {1}, so
        // folders 2 and 3 are set to 1 and folder 1 to 0.
        List<Long> removed = new ArrayList<>(owned);
        removed.removeAll(checked);
        FavoriteDao favoriteDao = new FavoriteDao();
        // An empty folder list would update every row of the item, so each call needs folders.
        if (!checked.isEmpty()) {
            // Folders that were owned and stay ticked are written with 1 again.
            favoriteDao.setFavorite(context, itemId, 1, checked.toArray(new Long[0]));
        }
        if (!removed.isEmpty()) {
            favoriteDao.setFavorite(context, itemId, 0, removed.toArray(new Long[0]));
        }
        dismiss();
        if (listener != null) {
            listener.onSaved();
        }
    }

    @Override
    public void onDestroy() {
        // An action popup left over from a create tap is destroyed along with this one.
        if (actionPopup != null) {
            actionPopup.onDestroy();
            actionPopup = null;
        }
        listener = null;
        binding = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        // The binding exists only from here on, and the click handlers use it.
        binding = DialogSelectFavorFolderBinding.bind(contentView);
        binding.tvTitle.setText(itemName);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(new FolderAdapter());
        binding.tvCreate.setOnClickListener(this::onCreateClick);
        binding.tvSave.setOnClickListener(this::onSaveClick);
    }

    private class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ItemFavorFolderBelongBinding item;

            Holder(ItemFavorFolderBelongBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemFavorFolderBelongBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Map<String, Object> folder = folders.get(position);
            long id = folderId(folder);
            // Clearing the old listener first keeps setChecked on a recycled holder from adding or
            // removing the previous row's id in checked.
            holder.item.cbFolder.setOnCheckedChangeListener(null);
            holder.item.cbFolder.setText(String.valueOf(folder.get("name")));
            holder.item.cbFolder.setChecked(checked.contains(id));
            holder.item.cbFolder.setOnCheckedChangeListener((button, isChecked) -> {
                if (isChecked) {
                    checked.add(id);
                } else {
                    checked.remove(id);
                }
            });
            // The count is shown as text, whatever type the row holds.
            holder.item.tvFolderCount.setText(context.getString(R.string.text_favor_folder_item_count, String.valueOf(folder.get("count"))));
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }
    }
}
