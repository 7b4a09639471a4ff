/*
 * Edits and stores one idiom's personal annotation in a bottom popup. When annotationType equals
 * the title_make_note string, the text is the note; any other value makes it the example sentence,
 * and that choice picks both the store and the Idiom field. The constructor sets up the window,
 * and onViewCreated binds the layout, creates both stores and wires every button. Save and delete
 * write through the chosen store, copy the text onto the Idiom, hand that same object to the
 * listener and dismiss. Delete first asks through a ConfirmPopup kept in a field, so onDestroy can
 * detach its listener and tear it down.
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
import com.telsaria.chengyudict.databinding.DialogAnnotationBinding;

import java.lang.ref.WeakReference;

import app.dao.NoteDao;
import app.dao.SentenceDao;

import app.util.Logger;
import app.util.SnackbarHelper;

import razerdp.basepopup.BasePopupWindow;

public class AnnotationPopupNew extends BasePopupWindow {

    /**
     * Both stores are created in onViewCreated, so they stay null until the view is bound.
     */
    private NoteDao noteStore;
    private SentenceDao sentenceStore;
    private Context context;
    private Idiom idiom;
    private DialogAnnotationBinding binding;
    /**
     * Compared against the title_make_note string in every branch; anything else is treated as the
     * sentence type.
     */
    private String annotationType;
    private ConfirmPopup confirmPopup;
    AnnotationListener listener;

    public AnnotationPopupNew(Context context, Idiom idiom, String annotationType) {
        super(context);
        this.context = context;
        this.idiom = idiom;
        this.annotationType = annotationType;
        setContentView(createPopupById(R.layout.dialog_annotation));
        // Keyboard-adaptive so the popup stays above the soft keyboard while the user types in the
        // bottom-anchored editor.
        setKeyboardAdaptive(true);
        setOutSideTouchable(false);
        setOutSideDismiss(true);
        setOverlayMask(true);
        setPopupGravity(Gravity.BOTTOM);
    }

    //添加监听接口
    public interface AnnotationListener {
        /**
         * Receives the same Idiom instance this popup was given, already updated; after a delete
         * the field holds an empty string.
         */
        void onSaved(Idiom idiom);
    }

    public void setAnnotationListener(AnnotationListener listener) {
        this.listener = listener;
    }

    /**
     * Writes an empty string instead of removing the entry, and onViewCreated treats an empty
     * string like no annotation, so the delete label stays hidden the next time.
     */
    private void clearAnnotation(int id) {
        if (context.getString(R.string.title_make_note).equals(annotationType)) {
            noteStore.saveNote(context, id, "");
            idiom.setNoteContent("");
        } else {
            sentenceStore.saveSentence(context, id, "");
            idiom.setSentenceContent("");
        }
        if (listener != null) {
            listener.onSaved(idiom);
        }
        dismiss();
    }

    /**
     * The message is text_confirm_delete_annotation formatted with the note or sentence title, and
     * the confirm popup is anchored to this popup's root view.
     */
    private void showDeleteConfirm(int id, View view, View button) {
        // ConfirmPopup's constructor takes a WeakReference and calls get() on it right away, so
        // the context here must still be an AppCompatActivity.
        WeakReference<Context> activityRef = new WeakReference<>(context);
        String confirmMsg = context.getString(R.string.text_confirm_delete_annotation);
        if (context.getString(R.string.title_make_note).equals(annotationType)) {
            confirmMsg = String.format(confirmMsg, context.getString(R.string.title_my_note));
        } else {
            confirmMsg = String.format(confirmMsg, context.getString(R.string.title_my_sentence));
        }
        confirmPopup = new ConfirmPopup(activityRef, confirmMsg);
        confirmPopup.setConfirmListener(() -> {
            clearAnnotation(id);
        });
        confirmPopup.showPopupWindow(view);
    }

    /**
     * Inserts the idiom name at the selection start, then moves the cursor to the end of the whole
     * text, not just past the inserted name.
     */
    private void insertIdiomName(View view) {
        binding.etAnnotation.getText().insert(binding.etAnnotation.getSelectionStart(), idiom.getName());
        binding.etAnnotation.setSelection(binding.etAnnotation.getText().length());
    }

    private void copyAnnotation(View view) {
        // Copies the trimmed text, so input that is all spaces counts as empty and nothing reaches
        // the clipboard.
        String content = binding.etAnnotation.getText().toString().trim();
        if (content.isEmpty()) {
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("Annotation", content);
            clipboard.setPrimaryClip(clip);
            SnackbarHelper.show(view, "已复制到剪贴板");
        }
    }

    /**
     * The text is trimmed before checking and saving: "  abc " is stored as "abc", while "   " is
     * rejected and the popup stays open.
     */
    private void submitAnnotation(int id, View button) {
        String annotationStr = binding.etAnnotation.getText().toString().trim();
        if (annotationStr.isEmpty()) {
            SnackbarHelper.show(button, "输入不能为空！");
        } else {
            // The snackbar is shown before the store write and dismiss, on the Save button that
            // was tapped.
            SnackbarHelper.show(button, "已提交保存！");

            if (context.getString(R.string.title_make_note).equals(annotationType)) {
                noteStore.saveNote(context, id, annotationStr);
                idiom.setNoteContent(annotationStr);
            } else {
                sentenceStore.saveSentence(context, id, annotationStr);
                idiom.setSentenceContent(annotationStr);
            }
            if (listener != null) {
                listener.onSaved(idiom);
            }
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The confirm listener is cleared first so its lambda, which calls clearAnnotation on this
        // popup, can no longer run once teardown starts.
        if (confirmPopup != null) {
            confirmPopup.setConfirmListener(null);
            if (confirmPopup.isShowing()) {
                confirmPopup.dismiss();
            }
            confirmPopup.onDestroy();
            confirmPopup = null;
        }
        listener = null;
        binding = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        Logger.warn("AnnotationPopup onViewCreated===========" + idiom);
        binding = DialogAnnotationBinding.bind(view);
        noteStore = new NoteDao();
        sentenceStore = new SentenceDao();
        // The id is read once and captured by both the delete and save handlers.
        final int id = idiom.getId();

        binding.tvAnnotationTitle.setText(String.format(context.getString(R.string.title_annotation), annotationType));
        binding.tvAnnotationDelete.setOnClickListener(v -> showDeleteConfirm(id, view, v));

        // initNum seeds the counter with the stored text's length, so a 12-character note opens
        // showing 12 against 100; the 100 is only formatted into the tip text.
        int initNum = 0;
        if (context.getString(R.string.title_make_note).equals(annotationType)) {
            if (!TextUtils.isEmpty(idiom.getNoteContent())) {
                binding.etAnnotation.setText(idiom.getNoteContent());
                initNum = idiom.getNoteContent().length();
                binding.tvAnnotationDelete.setVisibility(View.VISIBLE);
            }
        } else {
            if (!TextUtils.isEmpty(idiom.getSentenceContent())) {
                binding.etAnnotation.setText(idiom.getSentenceContent());
                initNum = idiom.getSentenceContent().length();
                binding.tvAnnotationDelete.setVisibility(View.VISIBLE);
            }
        }
        binding.tvCountTip.setText(String.format(context.getString(R.string.text_annotation_count), initNum, 100));
        binding.etAnnotation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts raw characters, including spaces that submitAnnotation will trim away.
                int countNum = s.length();
                binding.tvCountTip.setText(String.format(context.getString(R.string.text_annotation_count), countNum, 100));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.tvInsert.setOnClickListener(this::insertIdiomName);
        // Pastes the first clip item at the cursor; an item with no text gives null and is
        // ignored.
        binding.tvPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null && clipboard.hasPrimaryClip()) {
                    ClipData clip = clipboard.getPrimaryClip();
                    if (clip != null && clip.getItemCount() > 0) {
                        CharSequence pasteText = clip.getItemAt(0).getText();
                        if (pasteText != null) {
                            binding.etAnnotation.getText().insert(binding.etAnnotation.getSelectionStart(), pasteText);
                            // 将光标移动到文本末尾
                            binding.etAnnotation.setSelection(binding.etAnnotation.getText().length());
                        }
                    }
                }
            }
        });
        binding.tvCopy.setOnClickListener(this::copyAnnotation);
        binding.tvSave.setOnClickListener(v -> submitAnnotation(id, v));
    }
}
