/*
 * Shows the idioms saved in one favourites folder and lets the user open an idiom's detail page,
 * remove it from the folder, or export the list to an .xls file. The folder map comes in through
 * the arguments bundle, and its "name" and "folder_id" entries drive every query. The idioms list
 * is one shared instance: the adapter reads it, and removal and reload change it in place. Export
 * runs in this order: a VIP check, then the field popup, then requestStoragePermission, which
 * stores the fields. PermissionCallback then launches the document picker, and onExportResult
 * passes the chosen URI to exportExcel.
 */
package com.telsaria.chengyudict.fragment.home;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.FragmentFavorFolderIdiomsBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.fragment.IdiomDetailFragment;
import com.telsaria.chengyudict.fragment.ui.ExportFolderIdiomsPopup;

import app.dao.FavoriteDao;
import app.dao.IdiomDao;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

import permission.PermissionRationaleInterceptor;

public class FavorFolderIdiomsFragment extends BaseFragment {

    private FragmentFavorFolderIdiomsBinding binding;
    /**
     * Read from the arguments in onCreate, and used without a null check from onViewCreated
     * onward, so the fragment must be built through newInstance.
     */
    private Map<String, Object> favorFolderMap;

    /**
     * The adapter holds this same instance, so reloadIdioms clears and refills it in place instead
     * of assigning a new list.
     */
    private List<Map<String, Object>> idioms;

    /**
     * Optional; it receives the clicked position and row map after each removal or reload.
     */
    private OnDataChangedListener dataChangeListener;

    /**
     * Writes one sheet with a header at row 0 and one row per idiom. Columns 0 and 1 are always
     * name and spell; each selected field then takes the next column in the fixed order of the
     * checks below, whatever order the list is in. For example, fields ["english", "exp"] put 释义
     * in column 2 and 英文对照 in column 3. The data loop repeats the same checks in the same order,
     * so a new field must be added to both blocks at the same position or the columns will shift.
     */
    private void exportExcel(Uri uri, List<String> fields) {
        try {
            // 创建工作簿对象，用于创建Excel文件
            Workbook workbook = new HSSFWorkbook();
            // 创建工作表对象，用于存储数据
            Sheet sheet = workbook.createSheet("成语数据");
            // 创建表头行，表头信息为：成语，拼音及所选字段
            Row headerRow = sheet.createRow(0);
            headerRow.createCell(0).setCellValue("成语");
            headerRow.createCell(1).setCellValue("拼音");
            // Starts at 1 and is pre-incremented, so the first optional column is 2.
            int headerIndex = 1;
            if (fields.contains("exp")) {
                headerRow.createCell(++headerIndex).setCellValue("释义");
            }
            if (fields.contains("grammar")) {
                headerRow.createCell(++headerIndex).setCellValue("语法");
            }
            if (fields.contains("from")) {
                headerRow.createCell(++headerIndex).setCellValue("出处");
            }
            if (fields.contains("sample")) {
                headerRow.createCell(++headerIndex).setCellValue("示例");
            }
            if (fields.contains("similar")) {
                headerRow.createCell(++headerIndex).setCellValue("近义词");
            }
            if (fields.contains("opposite")) {
                headerRow.createCell(++headerIndex).setCellValue("反义词");
            }
            if (fields.contains("english")) {
                headerRow.createCell(++headerIndex).setCellValue("英文对照");
            }
            if (fields.contains("note_content")) {
                headerRow.createCell(++headerIndex).setCellValue(getString(R.string.title_my_note));
            }
            if (fields.contains("sentence_content")) {
                headerRow.createCell(++headerIndex).setCellValue(getString(R.string.title_my_sentence));
            }
            // Data starts below the header row.
            int rowIndex = 1; // 行索引
            for (Map<String, Object> idiom : idioms) { // 遍历idioms列表，将每个成语的数据写入表格
                Row row = sheet.createRow(rowIndex++); // 创建行对象，表示每行数据
                // Each value is cast to String, so every map entry used here must be a String or
                // null.
                row.createCell(0).setCellValue((String) idiom.get("name")); // 将成语写入第一列
                row.createCell(1).setCellValue((String) idiom.get("spell")); // 将拼音写入第二列

                // Reset for each row so that every row's optional cells start again at column 2
                // and line up with the header.
                headerIndex = 1;
                if (fields.contains("exp")) {
                    row.createCell(++headerIndex).setCellValue((String) idiom.get("exp"));
                }
                if (fields.contains("grammar")) {
                    row.createCell(++headerIndex).setCellValue((String) idiom.get("grammar"));
                }
                if (fields.contains("from")) {
                    row.createCell(++headerIndex).setCellValue((String) idiom.get("from"));
                }
                if (fields.contains("sample")) {
                    row.createCell(++headerIndex).setCellValue((String) idiom.get("sample"));
                }
                if (fields.contains("similar")) {
                    row.createCell(++headerIndex).setCellValue((String) idiom.get("similar"));
                }
                if (fields.contains("opposite")) {
                    row.createCell(++headerIndex).setCellValue((String) idiom.get("opposite"));
                }
                if (fields.contains("english")) {
                    row.createCell(++headerIndex).setCellValue((String) idiom.get("english"));
                }
                if (fields.contains("note_content")) {
                    row.createCell(++headerIndex).setCellValue((String) idiom.get("note_content"));
                }
                if (fields.contains("sentence_content")) {
                    row.createCell(++headerIndex).setCellValue((String) idiom.get("sentence_content"));
                }
            }
            // 将工作簿写入指定的URI路径
            try (OutputStream outputStream = requireContext().getContentResolver().openOutputStream(uri)) {
                // The stream and workbook are closed whether or not writing succeeds; an
                // IOException shows the failure toast.
                workbook.write(outputStream);
            } finally {
                workbook.close();
            }

            // Reached only when writing and closing finished without an IOException.
            Toast.makeText(getContext(), "导出成功", Toast.LENGTH_SHORT).show(); // 提示导出成功信息
        } catch (IOException e) {
            e.printStackTrace(); // 打印异常信息
            Toast.makeText(getContext(), "导出失败", Toast.LENGTH_SHORT).show(); // 提示导出失败信息
        }
    }

    /**
     * Package-visible because PermissionCallback launches it. It is registered in onCreate because
     * AndroidX requires registration before the fragment starts.
     */
    ActivityResultLauncher<Intent> createDocumentLauncher;

    /**
     * Holds the selected fields across the picker round trip, because the result callback only
     * receives the ActivityResult.
     */
    private List<String> exportFields;
    /**
     * Does nothing unless the picker returned RESULT_OK with a URI, so cancelling the picker
     * silently ends the export.
     */
    private void onExportResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            Uri uri = data.getData();
            if (uri != null) {
                exportExcel(uri, exportFields); // 导出成语数据到Excel文件中
            }
        }
    }
    /**
     * Stores the fields first so that onExportResult can read them later. It then requests
     * MANAGE_EXTERNAL_STORAGE with a rationale interceptor, and PermissionCallback continues the
     * flow.
     */
    private void requestStoragePermission(final List<String> exportFields) {
        this.exportFields = exportFields;
        XXPermissions.with(this)
                // 申请单个权限
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .interceptor(new PermissionRationaleInterceptor(getString(R.string.msg_storage_permission_desc)))
                .request(new PermissionCallback(this));
    }

    /**
     * Returns true for every item, so each click counts as handled. Non-VIP users stop after the
     * prompt from checkVipAccess. The popup is kept in a field so that onDestroyView can detach
     * and dismiss it.
     */
    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_export_excel) {
            boolean isVip = checkVipAccess("" + getString(R.string.msg_dialog_export_vip_prompt));
            if (!isVip) {
                return true;
            }

            exportPopup = new ExportFolderIdiomsPopup(requireContext());
            exportPopup.setExportListener(exportFields1 -> {
                requestStoragePermission(exportFields1);
            });
            exportPopup.showPopupWindow();
        }
        return true;
    }

    /**
     * Takes a HashMap because the bundle stores it as a Serializable.
     */
    public static FavorFolderIdiomsFragment newInstance(final HashMap<String, Object> item) {
        final FavorFolderIdiomsFragment fragment = new FavorFolderIdiomsFragment();
        final Bundle args = new Bundle();
        args.putSerializable("favor_folder_map", item);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnDataChangedListener {
        void onDataChanged(int position, final Map<String, Object> map);
    }

    public void setDataChangeListener(OnDataChangedListener listener) {
        this.dataChangeListener = listener;
    }

    /**
     * The unchecked cast assumes the value stored under "favor_folder_map" is the map put there by
     * newInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            favorFolderMap = (Map<String, Object>) getArguments().getSerializable("favor_folder_map");
        }

        // The launcher result always goes to onExportResult.
        createDocumentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (this::onExportResult));
    }
    /**
     * The binding stays valid until onDestroyView sets it to null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentFavorFolderIdiomsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Runs the folder query again by name and replaces the list contents in place, so the adapter,
     * which shares the list, shows the new rows after the full notify. The original position and
     * map are then passed on to the listener.
     */
    private void reloadIdioms(final FavorFolderIdiomsAdapter adapter, final int position, final Map<String, Object> map) {
        idioms.clear();
        IdiomDao idiomDao = new IdiomDao();
        idioms.addAll(idiomDao.getFavoriteIdiomsByFolder(requireContext(), "" + favorFolderMap.get("name")));
        adapter.notifyDataSetChanged();
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged(position, map);
        }
    }

    /**
     * The detail fragment is added over container_root, not swapped in, and is put on the back
     * stack, so this fragment stays underneath. A favourite change made in the detail page
     * triggers reloadIdioms with the row that was tapped.
     */
    private void openIdiomDetail(final FavorFolderIdiomsAdapter adapter, final int position, final Map<String, Object> map) {
        IdiomDetailFragment idiomDetailFragment = IdiomDetailFragment.newInstance("" + map.get("name"));
        idiomDetailFragment.setFavChangeListener(() -> {
            reloadIdioms(adapter, position, map);
        });

        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        fragmentTransaction.add(R.id.container_root, idiomDetailFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Removes by adapter position after calling setFavorite with 0 for this folder's id. It then
     * toggles the empty view and rebinds every row. The full rebind matters because the click
     * lambdas capture their position at bind time. For example, after removing row 1 of 3, the old
     * row 2 must rebind so that its click reports position 1.
     */
    private void removeFavor(final long folderId, final FavorFolderIdiomsAdapter adapter, final int position, final Map<String, Object> map) {
        // The "id" entry must be present and parse as an int; a missing entry becomes "null" and
        // throws NumberFormatException.
        int favoriteId = Integer.parseInt("" + map.get("id"));
        FavoriteDao favoriteDao = new FavoriteDao();
        favoriteDao.setFavorite(requireContext(), favoriteId, 0, new Long[]{folderId});
        idioms.remove(position);
        if (idioms.isEmpty()) {
            binding.error404Layout.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.error404Layout.getRoot().setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged(position, map);
        }
    }
    private ExportFolderIdiomsPopup exportPopup;
    /**
     * Detaches the export listener and dismisses the popup before the view is torn down, so a
     * later popup click cannot reach a destroyed view. The binding is cleared after super.
     */
    @Override
    public void onDestroyView() {
        if (exportPopup != null) {
            exportPopup.setExportListener(null);
            if (exportPopup.isShowing()) {
                exportPopup.dismiss();
            }
            exportPopup = null;
        }
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Concatenating with "" turns a missing name into the text "null" instead of throwing.
        binding.toolbarLayout.toolbar.setTitle("" + favorFolderMap.get("name"));
        binding.toolbarLayout.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        binding.toolbarLayout.toolbar.inflateMenu(R.menu.options_menu_export_excel); // 加载菜单资源文件
        // 获取菜单项的图标的颜色
        final int[] attrs = new int[]{
                android.R.attr.textColorPrimaryInverse,
        };
        // Reads textColorPrimaryInverse from AppTheme and falls back to black if the theme does
        // not set it.
        TypedArray ta = context.obtainStyledAttributes(R.style.AppTheme, attrs);
        int white = ta.getColor(0, Color.BLACK);
        ta.recycle();

        // 设置菜单项的图标的颜色
        MenuItem menuItem = binding.toolbarLayout.toolbar.getMenu().findItem(R.id.menu_item_export_excel);
        Drawable icon = menuItem.getIcon();
        // A drawable from resources can share its state with other users; mutate keeps the colour
        // filter on this menu icon only.
        icon.mutate();
        icon.setColorFilter(white, PorterDuff.Mode.SRC_IN);
        menuItem.setIcon(icon);

        binding.toolbarLayout.toolbar.setOnMenuItemClickListener((this::onMenuItemClick));

        binding.recyclerviewLayout.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        String folderName = "" + favorFolderMap.get("name");
        // "folder_id" must parse as a long; it is captured once here for every removal in this
        // view.
        long folderId = Long.parseLong("" + favorFolderMap.get("folder_id"));
        IdiomDao idiomDao = new IdiomDao();
        // This assignment creates the shared list that the adapter receives below.
        idioms = idiomDao.getFavoriteIdiomsByFolder(requireContext(), folderName);
        if (idioms.isEmpty()) {
            binding.error404Layout.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.error404Layout.getRoot().setVisibility(View.GONE);
        }
        FavorFolderIdiomsAdapter adapter = new FavorFolderIdiomsAdapter(idioms);
        // Both lambdas capture this adapter so that the handlers can notify it after changing the
        // list.
        adapter.setItemClickListener((position, map) -> {
            openIdiomDetail(adapter, position, map);
        });
        adapter.setFavorClickListener((position, map) -> {
            removeFavor(folderId, adapter, position, map);
        });

        binding.recyclerviewLayout.recyclerView.setAdapter(adapter);
    }

    /**
     * Keeps the caller's list without copying it, so any change to the list must be followed by a
     * notify call.
     */
    public static class FavorFolderIdiomsAdapter extends RecyclerView.Adapter<FavorFolderIdiomsAdapter.FavorFolderIdiomsViewHolder> {
        private List<Map<String, Object>> idioms;
        private OnItemClickListener itemClickListener;
        private OnFavorClickListener favorClickListener;

        public FavorFolderIdiomsAdapter(List<Map<String, Object>> idioms) {
            this.idioms = idioms;
        }

        private void onItemClick(int position, final Map<String, Object> map, View view) {
            if (this.itemClickListener != null) {
                this.itemClickListener.onItemClick(position, map);
            }
        }

        private void onFavorClick(int position, final Map<String, Object> map, View view) {
            if (this.favorClickListener != null) {
                this.favorClickListener.onFavorClick(position, map);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull FavorFolderIdiomsViewHolder holder, int position) {
            // Position and map are captured in the click lambdas at bind time and stay valid only
            // until the next change to the list.
            final Map<String, Object> map = idioms.get(position);
            holder.nameView.setText((String) map.get("name"));
            holder.spellView.setText((String) map.get("spell"));
            holder.expView.setText((String) map.get("exp"));
            holder.itemView.setOnClickListener(view -> onItemClick(position, map, view));
            holder.favorView.setOnClickListener(view -> onFavorClick(position, map, view));
        }

        @NonNull
        @Override
        public FavorFolderIdiomsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_idiom_favorite, parent, false);
            return new FavorFolderIdiomsViewHolder(itemView);
        }

        public void setFavorClickListener(OnFavorClickListener listener) {
            this.favorClickListener = listener;
        }

        @Override
        public int getItemCount() {
            return idioms.size();
        }

        public interface OnItemClickListener {
            void onItemClick(int position, final Map<String, Object> map);
        }

        public interface OnFavorClickListener {
            void onFavorClick(int position, final Map<String, Object> map);
        }

        public void setItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        /**
         * Looks up each child view once per inflated row, so that binding only sets text and
         * listeners.
         */
        public static class FavorFolderIdiomsViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            TextView spellView;
            TextView expView;
            ImageView favorView;

            public FavorFolderIdiomsViewHolder(@NonNull View itemView) {
                super(itemView);

                nameView = itemView.findViewById(R.id.tv_name);
                spellView = itemView.findViewById(R.id.tv_spell);
                expView = itemView.findViewById(R.id.tv_exp);
                favorView = itemView.findViewById(R.id.iv_favor);

            }
        }
    }
}
