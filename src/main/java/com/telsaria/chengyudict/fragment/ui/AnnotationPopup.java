/*
 * Bottom popup for writing, pasting, copying, saving or deleting a note or a sentence about one
 * idiom. If the type string equals the title_make_note text, NoteDao is used; otherwise
 * SentenceDao is. onViewCreated loads the existing text and wires the buttons. Saving doesn't
 * write to storage itself but passes the trimmed text to the OnNoteChangeListener. Deleting clears
 * storage after a ConfirmPopup and reports an empty string to the same listener.
 */
package com.telsaria.chengyudict.fragment.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Idiom;
import com.telsaria.chengyudict.bean.Note;
import com.telsaria.chengyudict.bean.Sentence;
import com.telsaria.chengyudict.databinding.DialogAnnotationBinding;

import java.lang.ref.WeakReference;

import app.dao.NoteDao;
import app.dao.SentenceDao;

import razerdp.basepopup.BasePopupWindow;

import app.util.SnackbarHelper;

/**
 * 随笔、造句弹窗
 */
public class AnnotationPopup extends BasePopupWindow {
    private DialogAnnotationBinding binding;
    private Context context;
    private Idiom idiom;
    /**
     * Compared with the title_make_note string to choose note or sentence handling, and also shown
     * in the title.
     */
    private String type;
    private ConfirmPopup confirmPopup;
    private NoteDao noteDao;
    private SentenceDao sentenceDao;

    /**
     * Receives the saved text, or an empty string after a delete; the popup dismisses itself right
     * after calling it.
     */
    public interface OnNoteChangeListener {
        void onNoteChanged(String newNote);
    }

    OnNoteChangeListener listener;

    public void setOnNoteChangeListener(OnNoteChangeListener listener) {
        this.listener = listener;
    }


    public AnnotationPopup(Context context, Idiom idiom, String type) {
        super(context);
        // Assigned before the content view is set, since onViewCreated reads context, idiom and
        // type.
        this.context = context;
        this.idiom = idiom;
        this.type = type;

        // 初始化布局
        setContentView(createPopupById(R.layout.dialog_annotation));

        // 设置行为
        setKeyboardAdaptive(true);
        setOutSideTouchable(false);
        // Outside taps close the popup, and a dim mask is drawn behind it.
        setOutSideDismiss(true);
        setOverlayMask(true);

        // 底部显示
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        binding = DialogAnnotationBinding.bind(contentView);
        noteDao = new NoteDao();
        sentenceDao = new SentenceDao();

        binding.tvAnnotationTitle.setText(String.format(context.getString(R.string.title_annotation), type));
        // 设置删除操作
        binding.tvAnnotationDelete.setOnClickListener(view -> {
            showDeleteConfirm(contentView, view);
        });

        // Existing text fills the field and reveals the delete button; when there is none, len
        // stays 0 and the counter starts at 0.
        int id = idiom.getId();
        int len = 0;
        if (context.getString(R.string.title_make_note).equals(type)) {
            Note content = noteDao.getNote(context, id);
            if (content != null && !TextUtils.isEmpty(content.getNoteContent())) {
                binding.etAnnotation.setText(content.getNoteContent());
                len = content.getNoteContent().length();
                binding.tvAnnotationDelete.setVisibility(View.VISIBLE);
            }
        } else {
            Sentence sentence = sentenceDao.getSentence(context, id);
            if (sentence != null && !TextUtils.isEmpty(sentence.getSentenceContent())) {
                binding.etAnnotation.setText(sentence.getSentenceContent());
                len = sentence.getSentenceContent().length();
                binding.tvAnnotationDelete.setVisibility(View.VISIBLE);
            }
        }
        // Fills the counter string with the current length and 100, e.g. a saved 37-character note
        // gives 37 and 100.
        binding.tvCountTip.setText(String.format(context.getString(R.string.text_annotation_count), len, 100));

        binding.etAnnotation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed from the whole text on every change, so pasted or inserted text
                // updates the counter too.
                int len = s.length();
                binding.tvCountTip.setText(String.format(context.getString(R.string.text_annotation_count), len, 100));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        noteDao = new NoteDao();
        sentenceDao = new SentenceDao();

        binding.tvInsert.setOnClickListener(view -> insertIdiomName(view));
        // 粘贴操作
        binding.tvPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the first clip item's text is used; an empty clipboard, or a first item
                // with no text, does nothing.
                if (clipboard != null && clipboard.hasPrimaryClip()) {
                    ClipData clipData = clipboard.getPrimaryClip();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        CharSequence pasteText = clipData.getItemAt(0).getText();
                        if (pasteText != null) {
                            // Inserts at the cursor, then moves the cursor to the end of the whole
                            // text.
                            binding.etAnnotation.getText().insert(binding.etAnnotation.getSelectionStart(), pasteText);
                            binding.etAnnotation.setSelection(binding.etAnnotation.getText().length());
                        }
                    }
                }
            }
        });
        // 复制操作
        binding.tvCopy.setOnClickListener(view -> {
            copyAnnotation(view);
        });
        // 保存操作
        binding.tvSave.setOnClickListener(view -> {
            saveAnnotation(view);
        });
    }

    private void insertIdiomName(View view) {
        binding.etAnnotation.getText().insert(binding.etAnnotation.getSelectionStart(), idiom.getName());
        binding.etAnnotation.setSelection(binding.etAnnotation.getText().length());
    }

    private void showDeleteConfirm(View contentView, View view1) {
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        String title = context.getString(R.string.text_confirm_delete_annotation);
        String note = context.getString(R.string.title_make_note).equals(type) ? context.getString(R.string.title_my_note) : context.getString(R.string.title_my_sentence);
        title = String.format(title, note);
        confirmPopup = new ConfirmPopup(contextWeakReference, title);
        confirmPopup.setConfirmListener(this::deleteAnnotation);
        confirmPopup.showPopupWindow(contentView);
    }

    private void copyAnnotation(View view) {
        // Copies only trimmed text; a blank field copies nothing and shows no message.
        String content = binding.etAnnotation.getText().toString().trim();
        if (!content.isEmpty()) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clipData = ClipData.newPlainText("Annotation", content);
                clipboard.setPrimaryClip(clipData);
                SnackbarHelper.show(view, "已复制到剪贴板");
            }
        }
    }

    /**
     * Blank input is refused with a message. Otherwise the text goes to the listener, which stores
     * it, and the popup closes.
     */
    private void saveAnnotation(View view) {
        String content = binding.etAnnotation.getText().toString().trim();
        if (content.isEmpty()) {
            SnackbarHelper.show(view, "输入不能为空！");
        } else {
            SnackbarHelper.show(view, "已提交保存！");
            if (listener != null) {
                listener.onNoteChanged(content);
            }
            dismiss();
        }
    }

    /**
     * Runs after the user confirms. It clears the stored note or sentence by idiom id, then
     * reports an empty string so the caller can update its view.
     */
    private void deleteAnnotation() {
        int id = idiom.getId();
        if (context.getString(R.string.title_make_note).equals(type)) {
            noteDao.clearContent(context, id);
        } else {
            sentenceDao.clearSentence(context, id);
        }
        if (listener != null) {
            listener.onNoteChanged("");
        }
        dismiss();
    }

    @Override
    public void onDestroy() {
        // The confirm listener is cleared first, so a pending confirm can't call deleteAnnotation
        // while the popup is torn down.
        if (confirmPopup != null) {
            confirmPopup.setConfirmListener(null);
            if (confirmPopup.isShowing()) {
                confirmPopup.dismiss();
            }
            confirmPopup.onDestroy();
            confirmPopup = null;
        }
        super.onDestroy();

    }
}
