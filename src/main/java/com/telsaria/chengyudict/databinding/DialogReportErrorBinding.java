/*
 * Holds typed references to twenty-two views of a dialog layout under a ConstraintLayout root:
 * fourteen chips, a ChipGroup, a TextInputEditText, an EditText, an ImageView and four text views.
 * bind resolves them one by one by id under the given root. It gives up at the first absent view
 * with a NullPointerException naming it, and otherwise passes all twenty-two, with the cast root,
 * to the private constructor. The instance is then read through its public final fields and
 * getRoot, and none of its fields change after construction.
 */
package com.telsaria.chengyudict.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.telsaria.chengyudict.R;

/**
 * The constructor is private, so instances come only from bind.
 */
public final class DialogReportErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names reorder the id words: emotionColorChip comes from chip_emotion_color,
   * groupChipGroup from chip_group, and feedbackKaptchaInput from et_feedback_kaptcha. Search by
   * id when tracing a view back to the layout.
   */
  @NonNull
  public final Chip emotionColorChip;

  @NonNull
  public final Chip englishChip;

  @NonNull
  public final Chip expChip;

  @NonNull
  public final Chip fromChip;

  @NonNull
  public final Chip grammarChip;

  /**
   * Found by its own id, like every chip. The chips are not read from it, so a chip is located
   * whether or not it sits inside this group.
   */
  @NonNull
  public final ChipGroup groupChipGroup;

  @NonNull
  public final Chip misspellChip;

  @NonNull
  public final Chip oppositeChip;

  @NonNull
  public final Chip originEraChip;

  @NonNull
  public final Chip pinyinChip;

  @NonNull
  public final Chip sampleChip;

  @NonNull
  public final Chip similarChip;

  @NonNull
  public final Chip storyChip;

  @NonNull
  public final Chip structureChip;

  @NonNull
  public final Chip usageFrequencyChip;

  /**
   * Typed as TextInputEditText, while reportContentInput is a plain EditText. The lookup is
   * generic, so if the view at that id has another class, bind fails with ClassCastException at
   * the assignment rather than with the missing-view exception.
   */
  @NonNull
  public final TextInputEditText feedbackKaptchaInput;

  @NonNull
  public final EditText reportContentInput;

  @NonNull
  public final ImageView feedbackKaptchaImage;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView feedbackKaptchaText;

  @NonNull
  public final TextView titleText;

  /**
   * Assigns the twenty-two views and the root without checking them. Their non-null state comes
   * from bind.
   */
  private DialogReportErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chip emotionColorChip, @NonNull Chip englishChip, @NonNull Chip expChip,
      @NonNull Chip fromChip, @NonNull Chip grammarChip, @NonNull ChipGroup groupChipGroup,
      @NonNull Chip misspellChip, @NonNull Chip oppositeChip, @NonNull Chip originEraChip,
      @NonNull Chip pinyinChip, @NonNull Chip sampleChip, @NonNull Chip similarChip,
      @NonNull Chip storyChip, @NonNull Chip structureChip, @NonNull Chip usageFrequencyChip,
      @NonNull TextInputEditText feedbackKaptchaInput, @NonNull EditText reportContentInput,
      @NonNull ImageView feedbackKaptchaImage, @NonNull TextView cancelText,
      @NonNull TextView confirmText, @NonNull TextView feedbackKaptchaText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.emotionColorChip = emotionColorChip;
    this.englishChip = englishChip;
    this.expChip = expChip;
    this.fromChip = fromChip;
    this.grammarChip = grammarChip;
    this.groupChipGroup = groupChipGroup;
    this.misspellChip = misspellChip;
    this.oppositeChip = oppositeChip;
    this.originEraChip = originEraChip;
    this.pinyinChip = pinyinChip;
    this.sampleChip = sampleChip;
    this.similarChip = similarChip;
    this.storyChip = storyChip;
    this.structureChip = structureChip;
    this.usageFrequencyChip = usageFrequencyChip;
    this.feedbackKaptchaInput = feedbackKaptchaInput;
    this.reportContentInput = reportContentInput;
    this.feedbackKaptchaImage = feedbackKaptchaImage;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.feedbackKaptchaText = feedbackKaptchaText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in alphabetical order of id name, from chip_emotion_color to
   * tv_title_report_error. Example: if the layout has neither chip_story nor iv_feedback_kaptcha,
   * the thirteenth lookup breaks out and the message names chip_story. iv_feedback_kaptcha is
   * never searched.
   */
  @NonNull
  public static DialogReportErrorBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookup and is reported by its resource name.
    int id;
    // id sits outside this block so its last value survives the break. Each break comes right
    // after an assignment, which also satisfies definite assignment for the read below.
    missingId: {
      id = R.id.chip_emotion_color;
      Chip emotionColorChip = ViewBindings.findChildViewById(rootView, id);
      if (emotionColorChip == null) {
        break missingId;
      }

      id = R.id.chip_english;
      Chip englishChip = ViewBindings.findChildViewById(rootView, id);
      if (englishChip == null) {
        break missingId;
      }

      id = R.id.chip_exp;
      Chip expChip = ViewBindings.findChildViewById(rootView, id);
      if (expChip == null) {
        break missingId;
      }

      id = R.id.chip_from;
      Chip fromChip = ViewBindings.findChildViewById(rootView, id);
      if (fromChip == null) {
        break missingId;
      }

      id = R.id.chip_grammar;
      Chip grammarChip = ViewBindings.findChildViewById(rootView, id);
      if (grammarChip == null) {
        break missingId;
      }

      id = R.id.chip_group;
      ChipGroup groupChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupChipGroup == null) {
        break missingId;
      }

      id = R.id.chip_misspell;
      Chip misspellChip = ViewBindings.findChildViewById(rootView, id);
      if (misspellChip == null) {
        break missingId;
      }

      id = R.id.chip_opposite;
      Chip oppositeChip = ViewBindings.findChildViewById(rootView, id);
      if (oppositeChip == null) {
        break missingId;
      }

      id = R.id.chip_origin_era;
      Chip originEraChip = ViewBindings.findChildViewById(rootView, id);
      if (originEraChip == null) {
        break missingId;
      }

      id = R.id.chip_pinyin;
      Chip pinyinChip = ViewBindings.findChildViewById(rootView, id);
      if (pinyinChip == null) {
        break missingId;
      }

      id = R.id.chip_sample;
      Chip sampleChip = ViewBindings.findChildViewById(rootView, id);
      if (sampleChip == null) {
        break missingId;
      }

      id = R.id.chip_similar;
      Chip similarChip = ViewBindings.findChildViewById(rootView, id);
      if (similarChip == null) {
        break missingId;
      }

      id = R.id.chip_story;
      Chip storyChip = ViewBindings.findChildViewById(rootView, id);
      if (storyChip == null) {
        break missingId;
      }

      id = R.id.chip_structure;
      Chip structureChip = ViewBindings.findChildViewById(rootView, id);
      if (structureChip == null) {
        break missingId;
      }

      id = R.id.chip_usage_frequency;
      Chip usageFrequencyChip = ViewBindings.findChildViewById(rootView, id);
      if (usageFrequencyChip == null) {
        break missingId;
      }

      id = R.id.et_feedback_kaptcha;
      TextInputEditText feedbackKaptchaInput = ViewBindings.findChildViewById(rootView, id);
      if (feedbackKaptchaInput == null) {
        break missingId;
      }

      // A plain EditText, unlike the TextInputEditText above. The view at each id must be an
      // instance of its declared type for the assignment to succeed.
      id = R.id.et_report_error_content;
      EditText reportContentInput = ViewBindings.findChildViewById(rootView, id);
      if (reportContentInput == null) {
        break missingId;
      }

      id = R.id.iv_feedback_kaptcha;
      ImageView feedbackKaptchaImage = ViewBindings.findChildViewById(rootView, id);
      if (feedbackKaptchaImage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_feedback_kaptcha;
      TextView feedbackKaptchaText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackKaptchaText == null) {
        break missingId;
      }

      id = R.id.tv_title_report_error;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast is the last check: a root that is not a ConstraintLayout passes all twenty-two
      // lookups and then throws ClassCastException here.
      return new DialogReportErrorBinding((ConstraintLayout) rootView, emotionColorChip, englishChip,
          expChip, fromChip, grammarChip, groupChipGroup, misspellChip, oppositeChip,
          originEraChip, pinyinChip, sampleChip, similarChip, storyChip, structureChip,
          usageFrequencyChip, feedbackKaptchaInput, reportContentInput, feedbackKaptchaImage,
          cancelText, confirmText, feedbackKaptchaText, titleText);
    }
    // getResourceName maps the failing id to its package:type/entry name. The local shares the
    // label's name, which is legal because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses the same fixed prefix as the other bind methods, so a missing view is reported in one
    // message format across these dialogs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
