/*
 * Shows the idioms of one classic, named by the "classicName" argument, in a two-column grid.
 * Pages of 30 rows are fetched from ClassicDao on background threads and applied on the UI thread.
 * Pull-to-refresh restarts at page 0 and replaces the list, while scrolling near the end appends
 * the next page; the loading flag stops a second load from starting while one is running. Tapping
 * a cell opens IdiomDetailViewPagerFragment over the classic's full name list. The toolbar export
 * item is handled by ExportMenuClickListener and ExportPermissionCallback, which store the chosen
 * fields and launch a document picker; its result is written here as an .xls sheet of the loaded
 * rows.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.FragmentClassicGridBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.fragment.IdiomDetailViewPagerFragment;
import com.telsaria.chengyudict.fragment.ui.ExportFolderIdiomsPopup;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.dao.ClassicDao;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

import app.util.Logger;

public class ClassicGridFragment extends BaseFragment {
    private FragmentClassicGridBinding binding;
    private String classicName;
    /**
     * Index of the next page to fetch. It advances only after a non-empty result, so an empty page
     * leaves it unchanged and the next scroll retries the same offset.
     */
    private int page = 0;
    private int pageSize = 30;
    /**
     * Set on the UI thread before a loader thread starts, and cleared when the results are applied
     * or found empty. The scroll listener checks it so that loads do not overlap.
     */
    private boolean loading = false;
    private ClassicIdiomsAdapter adapter;
    /**
     * The adapter holds this same list by reference. Loaders only clear it and add to it on the UI
     * thread and then notify, so it must not be replaced after onViewCreated.
     */
    private List<Map<String, Object>> idioms;
    /**
     * Names of every idiom in the classic, not just the loaded pages. Filled by loadIdioms and
     * handed to the detail pager.
     */
    private List<String> idiomNames;

    private ClassicDao repository = new ClassicDao();

    //点击弹出导出菜单
    ExportFolderIdiomsPopup exportPopup;
    //获取选择导出哪些字段
    List<String> exportFields;
    //处理导出过程中选择存放位置的变量
    ActivityResultLauncher<Intent> exportLauncher;


    /**
     * The arguments bundle keeps the classic name across fragment recreation, and onCreate reads
     * it back under the same "classicName" key.
     */
    public static ClassicGridFragment newInstance(String classic) {
        ClassicGridFragment fragment = new ClassicGridFragment();
        Bundle args = new Bundle();
        args.putString("classicName", classic);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            classicName = getArguments().getString("classicName");
        }
        // Registered in onCreate because result launchers must be registered before the fragment
        // is started. The picker's result is routed to onExportLocationPicked.
        exportLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onExportLocationPicked);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentClassicGridBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Detaches and dismisses the export popup before the binding is cleared, so a choice made
        // in a lingering popup cannot start the permission and export flow for a view that no
        // longer exists.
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

        binding.layoutToolbar.toolbar.setTitle(classicName);
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        binding.layoutToolbar.toolbar.inflateMenu(R.menu.options_menu_export_excel);
        MenuItem menuItem = binding.layoutToolbar.toolbar.getMenu().findItem(R.id.menu_item_export_excel);
        //查找主题中的textColorPrimaryInverse属性颜色
        int[] attrs = new int[]{android.R.attr.textColorPrimaryInverse};
        int textColorPrimaryInverse;
        // Resolves the colour from the AppTheme style rather than the context's own theme, and
        // falls back to black if the attribute is missing. recycle releases the TypedArray.
        TypedArray ta = context.obtainStyledAttributes(R.style.AppTheme, attrs);
        textColorPrimaryInverse = ta.getColor(0, Color.BLACK);
        ta.recycle();

        Drawable drawable = menuItem.getIcon();
        // mutate gives this icon its own drawable state, so the colour filter does not spread to
        // other users of the same icon resource.
        drawable.mutate();
        drawable.setColorFilter(textColorPrimaryInverse, PorterDuff.Mode.SRC_IN);
        menuItem.setIcon(drawable);
        binding.layoutToolbar.toolbar.setOnMenuItemClickListener(new ExportMenuClickListener(this));

        Logger.warn("mClassicIdioms:" + idioms);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        binding.layoutRecyclerview.recyclerView.setLayoutManager(layoutManager);

        // Created here and given to the adapter once; later loads only change its contents.
        idioms = new ArrayList<>();
        adapter = new ClassicIdiomsAdapter(idioms);
        adapter.setItemClickListener(this::openIdiomDetail);
        binding.layoutRecyclerview.recyclerView.setAdapter(adapter);

        // A pull gesture goes through refresh, which zeroes the page before reloading.
        binding.swipeRefreshLayout.setOnRefreshListener(this::refresh);
        // 初始化加载
        startReload();

        // 添加滚动监听器
        binding.layoutRecyclerview.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // Example: with 30 items loaded and item 25 the last one visible, 30 <= 25 + 5
                // holds and the next page is requested.
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // 如果没有在加载且预加载到最后5条时，则触发加载更多
                if (!loading && (totalItemCount <= (lastVisibleItemPosition + 5))) {
                    startLoadMore();
                }
            }
        });
    }

    /**
     * Page is zeroed first so that loadIdioms reads from offset 0 and its result replaces the list
     * instead of extending it.
     */
    private void refresh() {
        page = 0; // 重置分页
        startReload();
    }

    /**
     * Runs loadIdioms on a plain thread with no cancellation, so a load started before the view is
     * destroyed still finishes and posts to the activity.
     */
    private void startReload() {
        loading = true;
        new Thread(this::loadIdioms).start();
    }

    private void startLoadMore() {
        loading = true;
        new Thread(this::loadMoreIdioms).start();
    }


    private void loadIdioms() {
        // Offset example: page 2 with pageSize 30 reads rows 60 to 89. Both loaders use the
        // context and activity kept at attach, which outlast a detach.
        List<Map<String, Object>> ids = repository.getClassicDetails(context, classicName, page * pageSize, pageSize);
        // On a non-empty page, page is advanced on this thread at once, while the list swap is
        // posted to the UI thread, where the adapter reads it. The full name list is fetched
        // afterwards whether or not any rows came back.
        if (ids != null && !ids.isEmpty()) {
            page++;
            activity.runOnUiThread(() -> {
                idioms.clear();
                idioms.addAll(ids);
                notifyAdapter();
                // 更新 UI 显示 ids 数据
                if (binding != null) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                loading = false;
            });
        } else {
            // 没有数据时停止刷新
            activity.runOnUiThread(this::stopRefreshing);
        }
        //获取当前经典名称下全部成语列表及成语名称数据
        idiomNames = repository.getIdiomsByClassic(context, this.classicName);
    }

    /**
     * Runs the same query as loadIdioms at the current page offset, but appends instead of
     * replacing.
     */
    private void loadMoreIdioms() {
        List<Map<String, Object>> ids = repository.getClassicDetails(context, classicName, page * pageSize, pageSize);
        if (ids != null && !ids.isEmpty()) {
            page++;
            activity.runOnUiThread(() -> {
                idioms.addAll(ids);
                notifyAppendedAndStop();
            });
        } else {
            // No more rows: loading is cleared directly from this thread with no UI update, so a
            // later scroll can try the same offset again.
            loading = false;
        }
    }

    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
        // 通知适配器数据已更新
    }

    /**
     * Ends a reload that found no rows. The binding check covers a view destroyed while the load
     * was running.
     */
    private void stopRefreshing() {
        if (binding != null) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
        // 停止刷新动画
        loading = false;
    }

    /**
     * Finishes a load-more: it redraws the grid and re-enables the scroll trigger.
     */
    private void notifyAppendedAndStop() {
        adapter.notifyDataSetChanged();
        loading = false;
    }

    /**
     * position is the index of the tapped grid cell and is passed unchanged, with idiomNames, to
     * the pager. The pager is added on top of container_root and put on the back stack, so Back
     * returns to this grid.
     */
    private void openIdiomDetail(int position) {
        IdiomDetailViewPagerFragment fragment = IdiomDetailViewPagerFragment.newInstance(position, idiomNames);
        FragmentTransaction trans = activity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        trans.add(R.id.container_root, fragment);
        trans.addToBackStack(null);
        trans.commit();
    }

    /**
     * Binds only the "name" entry of each row map into item_idiom's text view. items is the
     * fragment's own list, so changes appear after a notify call.
     */
    private static class ClassicIdiomsAdapter extends RecyclerView.Adapter<ClassicIdiomsAdapter.ClassicIdiomViewHolder> {
        private List<Map<String, Object>> items;

        public ClassicIdiomsAdapter(List<Map<String, Object>> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ClassicIdiomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_idiom, parent, false);
            return new ClassicIdiomViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ClassicIdiomViewHolder holder, int position) {
            Map<String, Object> item = items.get(position);
            String name = (String) item.get("name");

            holder.nameView.setText(name);
            // The click handler is rebound on each bind, so the captured position matches the row
            // now shown. It reads listener at click time, so a listener set after binding still
            // applies.
            holder.itemView.setOnClickListener(v -> {
                Logger.warn("ClassicIdiomsAdapter: onBindViewHolder: " + name);
                if (listener != null) {
                    listener.onClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return items == null ? 0 : items.size();
        }

        public static class ClassicIdiomViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;

            ClassicIdiomViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_idiom_name);
            }
        }

        public interface ItemClickListener {
            void onClick(int position);
        }

        private ItemClickListener listener;

        public void setItemClickListener(ItemClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Writes one header row and one row per loaded idiom into an HSSF workbook, the binary .xls
     * format that matches the picker's MIME type. Only pages fetched so far are included. Name and
     * pinyin are fixed at columns 0 and 1, and each selected field then takes the next column in a
     * fixed order.
     */
    private void exportToExcel(Uri uri, List<String> exportFields) {
        try {
            Workbook workbook = new HSSFWorkbook();
            Sheet sheet = workbook.createSheet("成语数据");//Names of Sheet

            Row headerRow = sheet.createRow(0);//表头数据
            headerRow.createCell(0).setCellValue("成语");//表头数据写入到指定单元格
            headerRow.createCell(1).setCellValue("拼音");
            // count holds the last used header column and starts at 1, so the first optional field
            // lands in column 2. Example: fields [exp, from] put 释义 at 2 and 出处 at 3.
            int count = 1;

            if (exportFields.contains("exp")) {
                count += 1;
                headerRow.createCell(count).setCellValue("释义");
            }
            if (exportFields.contains("grammar")) {
                count += 1;
                headerRow.createCell(count).setCellValue("语法");
            }
            if (exportFields.contains("from")) {
                count += 1;
                headerRow.createCell(count).setCellValue("出处");
            }
            if (exportFields.contains("sample")) {
                count += 1;
                headerRow.createCell(count).setCellValue("示例");
            }
            if (exportFields.contains("similar")) {
                count += 1;
                headerRow.createCell(count).setCellValue("近义词");
            }
            if (exportFields.contains("opposite")) {
                count += 1;
                headerRow.createCell(count).setCellValue("反义词");
            }
            if (exportFields.contains("english")) {
                count += 1;
                headerRow.createCell(count).setCellValue("英文对照");
            }
            if (exportFields.contains("note_content")) {
                count += 1;
                headerRow.createCell(count).setCellValue(getString(R.string.title_my_note));
            }
            if (exportFields.contains("sentence_content")) {
                count += 1;
                headerRow.createCell(count).setCellValue(getString(R.string.title_my_sentence));
            }

            // Data rows start at sheet row 1, below the header. Each row checks the fields in the
            // same order as the header, so every cell stays under its title.
            int i = 1;
            for (Map<String, Object> item : idioms) {
                Row row = sheet.createRow(i);
                // Reset for each row; the pre-increment mirrors the header's count += 1 step.
                count = 0;
                row.createCell(count).setCellValue((String) item.get("name"));
                row.createCell(++count).setCellValue((String) item.get("spell"));
                if (exportFields.contains("exp")) {
                    row.createCell(++count).setCellValue((String) item.get("exp"));
                }
                if (exportFields.contains("grammar")) {
                    row.createCell(++count).setCellValue((String) item.get("grammar"));
                }
                if (exportFields.contains("from")) {
                    row.createCell(++count).setCellValue((String) item.get("from"));
                }
                if (exportFields.contains("sample")) {
                    row.createCell(++count).setCellValue((String) item.get("sample"));
                }
                if (exportFields.contains("similar")) {
                    row.createCell(++count).setCellValue((String) item.get("similar"));
                }
                if (exportFields.contains("opposite")) {
                    row.createCell(++count).setCellValue((String) item.get("opposite"));
                }
                if (exportFields.contains("english")) {
                    row.createCell(++count).setCellValue((String) item.get("english"));
                }
                if (exportFields.contains("note_content")) {
                    row.createCell(++count).setCellValue((String) item.get("note_content"));
                }
                if (exportFields.contains("sentence_content")) {
                    row.createCell(++count).setCellValue((String) item.get("sentence_content"));
                }
                i++;
            }
            //生成指定名字的Excel文件
            try (OutputStream out = requireContext().getContentResolver().openOutputStream(uri)) {
                // The output stream is closed by try-with-resources, and the workbook is closed in
                // finally even if writing fails. The success toast shows only after both.
                workbook.write(out);
            } finally {
                workbook.close();
            }
            Toast.makeText(getContext(), "导出成功", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // Any IOException from opening, writing or closing ends here with a failure toast.
            e.printStackTrace();
            Toast.makeText(getContext(), "导出失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 定义一个方法用于返回选择文件存放地址获取的返回值及后续处理
     *
     * @param result 文件夹选择的对话框结果
     */
    private void onExportLocationPicked(ActivityResult result) {
        // A cancelled picker or a null URI ends the flow without writing anything. exportFields
        // was set before the picker opened.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Uri uri = result.getData().getData();
            if (uri != null) {
                // 使用这个URI来创建文件
                exportToExcel(uri, exportFields);
            }
        }
    }

}
