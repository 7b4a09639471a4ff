/*
 * Bottom popup, 65% of the screen height, where the user ticks chips for the idiom fields to
 * export. Tapping export gathers the key of each checked chip in a fixed order, hands the list to
 * the ExportListener and dismisses. The listener and binding are dropped in onDestroy.
 */
package com.telsaria.chengyudict.fragment.ui;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.DialogExportIdiomsBinding;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.util.Logger;

public class ExportFolderIdiomsPopup extends BasePopupWindow {
    private Context context;
    private DialogExportIdiomsBinding binding;
    private ExportListener listener;

    public ExportFolderIdiomsPopup(Context context) {
        super(context);
        this.context = context;
        Logger.warn("ExportFolderIdiomsPopup============");
        setContentView(createPopupById(R.layout.dialog_export_idioms));
        setOutSideTouchable(false);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        // The context must be an AppCompatActivity, because its window manager supplies the screen
        // size.
        Display display = ((AppCompatActivity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenHeight = size.y;
        // For example, a screen height of 2400 px gives a popup 1560 px tall.
        setHeight((int) (screenHeight * 0.65));
    }

    public interface ExportListener {
        void onExport(List<String> selFields);
    }

    public void setExportListener(ExportListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        listener = null;
        binding = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        binding = DialogExportIdiomsBinding.bind(view);
        binding.tvExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keys are added in chip order no matter the order they were ticked: ticking
                // english and then exp gives ["exp", "english"]. With nothing ticked, an empty
                // list is still passed on.
                List<String> selFields = new ArrayList<>();
                if (binding.chipExp.isChecked()) {
                    selFields.add("exp");
                }
                if (binding.chipGrammar.isChecked()) {
                    selFields.add("grammar");
                }
                if (binding.chipFrom.isChecked()) {
                    selFields.add("from");
                }
                if (binding.chipSample.isChecked()) {
                    selFields.add("sample");
                }
                if (binding.chipSimilar.isChecked()) {
                    selFields.add("similar");
                }
                if (binding.chipOpposite.isChecked()) {
                    selFields.add("opposite");
                }
                if (binding.chipEnglish.isChecked()) {
                    selFields.add("english");
                }
                if (binding.chipNoteContent.isChecked()) {
                    selFields.add("note_content");
                }
                if (binding.chipSentenceContent.isChecked()) {
                    selFields.add("sentence_content");
                }

                // The popup dismisses even when no listener is set.
                if (listener != null) {
                    listener.onExport(selFields);
                }
                dismiss();
            }
        });
    }
}
