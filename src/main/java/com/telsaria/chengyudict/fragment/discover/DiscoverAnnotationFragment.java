/*
 * Lists the user's saved sentences or notes with their idioms, choosing which by the title passed
 * to newInstance, and exports those rows to an .xls spreadsheet. Export is a chain: the toolbar
 * item checks VIP access and opens a field-choice popup, the chosen fields wait in exportFields,
 * and a storage permission request follows. ExportPermissionCallback then launches a document
 * picker through exportLauncher, and onExportResult writes the workbook to the picked URI. The
 * list loaded in onViewCreated feeds both the adapter and writeExcel, so the file holds the same
 * rows as the screen, and tapping a row opens that idiom's detail page.
 */
package com.telsaria.chengyudict.fragment.discover;

import app.dao.IdiomDao;
import permission.PermissionRationaleInterceptor;
import app.util.DateUtils;
import app.util.Logger;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.XXPermissions;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.FragmentDiscoverAnnotationBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.fragment.IdiomDetailFragment;
import com.telsaria.chengyudict.fragment.ui.ExportFolderIdiomsPopup;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public class DiscoverAnnotationFragment extends BaseFragment {
    private FragmentDiscoverAnnotationBinding binding;
    /**
     * Holds the localized title string, which is compared against title_my_sentence and
     * title_my_note to decide what to load and show; it doubles as the toolbar title.
     */
    private String annotationType;
    /**
     * Rows from IdiomDao, one map per annotation; stays null if annotationType matches neither
     * title.
     */
    private List<Map<String, Object>> mClassicIdioms;
    private ExportFolderIdiomsPopup exportPopup;
    /**
     * Package-visible so ExportPermissionCallback can launch the file picker after the permission
     * is granted.
     */
    ActivityResultLauncher<Intent> exportLauncher;

    /**
     * Export keys chosen in the popup, kept here because writeExcel only runs later, when the
     * picker result comes back in onExportResult.
     */
    private List<String> exportFields;

    /**
     * Binds one row per annotation map: the idiom name, the later of its created and modified
     * times, and the sentence or note text depending on the type it was built with.
     */
    public static class DiscoverAnnotationAdapter extends RecyclerView.Adapter<DiscoverAnnotationAdapter.DiscoverAnnotationViewHolder> {
        private List<Map<String, Object>> classicIdioms;
        private OnItemClickListener listener;
        private String annotationType;

        public interface OnItemClickListener {
            void onItemClick(String content);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public DiscoverAnnotationAdapter(List<Map<String, Object>> classicIdioms, String annotationType) {
            this.classicIdioms = classicIdioms;
            this.annotationType = annotationType;
        }

        public static class DiscoverAnnotationViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            TextView timeView;
            TextView contentView;

            DiscoverAnnotationViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_name);
                timeView = itemView.findViewById(R.id.tv_update_time);
                contentView = itemView.findViewById(R.id.tv_annotation);
            }
        }


        @NonNull
        @Override
        public DiscoverAnnotationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_annotation, parent, false);
            return new DiscoverAnnotationViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DiscoverAnnotationViewHolder holder, int position) {
            Map<String, Object> idiom = classicIdioms.get(position);
            String idiomName = (String) idiom.get("name");
            holder.nameView.setText(idiomName);

            // Times are parsed from their string form, so both a stored Long and a numeric String
            // are accepted.
            long createTime = Long.valueOf("" + idiom.get("created_time"));
            long updateTime = Long.valueOf("" + idiom.get("modified_time"));
            // Shows whichever timestamp is larger: created 1000 and modified 5000 shows the
            // relative time for 5000; on a tie the modified time is used.
            String showTime = createTime > updateTime ? DateUtils.formatRelativeTime(createTime) : DateUtils.formatRelativeTime(updateTime);
            holder.timeView.setText(showTime);

            // Any type other than the sentence title shows note_content; String.valueOf turns a
            // missing value into the text "null".
            if (annotationType.equals(holder.itemView.getContext().getString(R.string.title_my_sentence))) {
                holder.contentView.setText(String.valueOf(idiom.get("sentence_content")));
            } else {
                holder.contentView.setText(String.valueOf(idiom.get("note_content")));
            }

            // The click passes only the idiom name on, which openIdiomDetail uses to build the
            // detail page.
            holder.itemView.setOnClickListener(v -> {
                Logger.warn("ClassicIdiomsAdapter: onBindViewHolder: " + idiomName);
                if (listener != null) {
                    listener.onItemClick(idiomName);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so a type that loaded nothing simply shows no rows.
            return classicIdioms == null ? 0 : classicIdioms.size();
        }
    }

    /**
     * The type goes into the arguments bundle rather than a field, so it is restored when the
     * system recreates the fragment.
     */
    public static DiscoverAnnotationFragment newInstance(String annotationType) {
        DiscoverAnnotationFragment fragment = new DiscoverAnnotationFragment();
        Bundle args = new Bundle();
        args.putString("annotation_type", annotationType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            annotationType = getArguments().getString("annotation_type");
        }

        // Registered in onCreate because activity-result launchers must be registered before the
        // fragment is started; this callback is the last step of the export chain.
        exportLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onExportResult);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDiscoverAnnotationBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Detaches and dismisses the export popup before the view goes away, so a later popup
        // click cannot call startExport on a fragment without a view.
        if (exportPopup != null) {
            exportPopup.setExportListener(null);
            if (exportPopup.isShowing()) {
                exportPopup.dismiss();
            }
            exportPopup.onDestroy();
            exportPopup = null;
        }
        super.onDestroyView();
        // Cleared so the binding and the views it holds are not kept past the view's lifetime.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.layoutToolbar.toolbar.setTitle(annotationType);
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        binding.layoutToolbar.toolbar.inflateMenu(R.menu.options_menu_export_excel);
        // 导出图标默认是黑色，这里获取下AppTheme定义的主题色
        TypedArray a = context.obtainStyledAttributes(R.style.AppTheme, new int[]{android.R.attr.textColorPrimaryInverse});
        int colorTextPrimary = a.getColor(0, Color.BLACK); // 设置默认值
        a.recycle();
        MenuItem exportItem = binding.layoutToolbar.toolbar.getMenu().findItem(R.id.menu_item_export_excel);
        Drawable exportIcon = exportItem.getIcon();
        // 变更颜色
        exportIcon.mutate();
        // The earlier mutate gives this icon its own state, so the SRC_IN tint does not change
        // other drawables loaded from the same resource.
        exportIcon.setColorFilter(colorTextPrimary, PorterDuff.Mode.SRC_IN);
        // 设置回去
        exportItem.setIcon(exportIcon);
        binding.layoutToolbar.toolbar.setOnMenuItemClickListener(this::onMenuItemClick);

        IdiomDao dao = new IdiomDao();
        // Both branches compare against localized strings, so the type passed to newInstance must
        // come from these same string resources.
        if (annotationType.equals(getString(R.string.title_my_sentence))) {
            mClassicIdioms = dao.getSentencesWithIdioms(context);
        } else if (annotationType.equals(getString(R.string.title_my_note))) {
            mClassicIdioms = dao.getNotesWithIdioms(context);
        }

        Logger.warn("mClassicIdioms:"+ mClassicIdioms);

        binding.layoutRecyclerview.recyclerView.setLayoutManager(new LinearLayoutManager(context));

        DiscoverAnnotationAdapter adapter = new DiscoverAnnotationAdapter(mClassicIdioms, annotationType);
        adapter.setOnItemClickListener(this::openIdiomDetail);
        binding.layoutRecyclerview.recyclerView.setAdapter(adapter);

        // The empty-state layout covers both a null list and a list with no rows.
        if (mClassicIdioms == null || mClassicIdioms.size() == 0) {
            binding.layoutError404.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.layoutError404.getRoot().setVisibility(View.GONE);
        }
    }

    private void onNavigationClick(View v) {
        activity.onBackPressed();
    }

    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_export_excel) {
            // When checkVipAccess returns false, the click is still reported as handled, but no
            // popup opens.
            if (!checkVipAccess(getString(R.string.msg_dialog_export_vip_prompt))) {
                return true;
            }

            // A new popup is made on each click and kept in exportPopup so onDestroyView can tear
            // it down.
            exportPopup = new ExportFolderIdiomsPopup(requireContext());
            exportPopup.setExportListener(this::startExport);
            exportPopup.showPopupWindow();
        }
        return true;
    }

    /**
     * Only RESULT_OK with a non-null URI leads to writing; a cancelled picker does nothing.
     */
    private void onExportResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            Uri uri = data.getData();

            if (uri != null) {
                writeExcel(uri, exportFields);
            }
        }
    }

    /**
     * Stores the fields first because the permission request and the picker both finish
     * asynchronously; the callback object holds this fragment so it can reach exportLauncher.
     */
    private void startExport(List<String> itemList) {
        exportFields = itemList;
        XXPermissions.with(activity)
                // 申请单个权限
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                // 设置权限请求拦截器（局部设置）
                .interceptor(new PermissionRationaleInterceptor(getString(R.string.msg_storage_permission_desc)))
                .request(new ExportPermissionCallback(this));
    }

    private void openIdiomDetail(String idiomName) {
        IdiomDetailFragment fragment = IdiomDetailFragment.newInstance(idiomName);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The page is added rather than replaced, on container_root with a back-stack entry, so
        // Back removes the detail page and reveals this list again.
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.add(R.id.container_root, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }


    /**
     * Builds an .xls workbook matching the picker's MIME type: column 0 holds the idiom name,
     * column 1 the spell value, and then comes one column for each selected key in a fixed order.
     */
    private void writeExcel(Uri uri, List<String> itemList) {
        try {
            Workbook workbook = new HSSFWorkbook();
            Sheet sheet = workbook.createSheet("成语数据");

            Row headerRow = sheet.createRow(0);
            headerRow.createCell(0).setCellValue("成语");

            headerRow.createCell(1).setCellValue("拼音");

            Row dataRow;
            // cellIndex starts at 1 and is pre-incremented, so the first optional column lands at
            // index 2; with keys exp and english, exp goes to column 2 and english to column 3,
            // whatever their order in itemList.
            int cellIndex = 1;
            if (itemList.contains("exp")) {
                headerRow.createCell(++cellIndex).setCellValue("释义");
            }
            if (itemList.contains("grammar")) {
                headerRow.createCell(++cellIndex).setCellValue("语法");
            }
            if (itemList.contains("from")) {
                headerRow.createCell(++cellIndex).setCellValue("出处");
            }
            if (itemList.contains("sample")) {
                headerRow.createCell(++cellIndex).setCellValue("示例");
            }
            if (itemList.contains("similar")) {
                headerRow.createCell(++cellIndex).setCellValue("近义词");
            }
            if (itemList.contains("opposite")) {
                headerRow.createCell(++cellIndex).setCellValue("反义词");
            }
            if (itemList.contains("english")) {
                headerRow.createCell(++cellIndex).setCellValue("英文对照");
            }

            if (itemList.contains("note_content")) {
                headerRow.createCell(++cellIndex).setCellValue(getString(R.string.title_my_note));
            }

            if (itemList.contains("sentence_content")) {
                headerRow.createCell(++cellIndex).setCellValue(getString(R.string.title_my_sentence));
            }

            int rowIndex = 1;
            // Each data row repeats the header checks in the same order, which keeps values under
            // the right headings; changing one sequence without the other shifts the columns.
            for (Map<String, Object> r : mClassicIdioms) {
                dataRow = sheet.createRow(rowIndex++);
                dataRow.createCell(0).setCellValue((String) r.get("name"));

                dataRow.createCell(1).setCellValue((String) r.get("spell"));

                // Reset on each row so every row starts its optional cells again at column 2.
                cellIndex = 1;
                if (itemList.contains("exp")) {
                    dataRow.createCell(++cellIndex).setCellValue((String) r.get("exp"));
                }
                if (itemList.contains("grammar")) {
                    dataRow.createCell(++cellIndex).setCellValue((String) r.get("grammar"));
                }
                if (itemList.contains("from")) {
                    dataRow.createCell(++cellIndex).setCellValue((String) r.get("from"));
                }
                if (itemList.contains("sample")) {
                    dataRow.createCell(++cellIndex).setCellValue((String) r.get("sample"));
                }
                if (itemList.contains("similar")) {
                    dataRow.createCell(++cellIndex).setCellValue((String) r.get("similar"));
                }
                if (itemList.contains("opposite")) {
                    dataRow.createCell(++cellIndex).setCellValue((String) r.get("opposite"));
                }
                if (itemList.contains("english")) {
                    dataRow.createCell(++cellIndex).setCellValue((String) r.get("english"));
                }
                if (itemList.contains("note_content")) {
                    dataRow.createCell(++cellIndex).setCellValue((String) r.get("note_content"));
                }
                if (itemList.contains("sentence_content")) {
                    dataRow.createCell(++cellIndex).setCellValue((String) r.get("sentence_content"));
                }
            }

            // try-with-resources closes the stream before the finally block closes the workbook;
            // an IOException from opening, writing or closing reaches the outer catch and shows
            // the failure toast.
            try (OutputStream outputStream = requireContext().getContentResolver().openOutputStream(uri)) {
                workbook.write(outputStream);
            } finally {
                workbook.close();
            }

            Toast.makeText(getContext(), "导出成功", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "导出失败", Toast.LENGTH_SHORT).show();
        }
    }
}
