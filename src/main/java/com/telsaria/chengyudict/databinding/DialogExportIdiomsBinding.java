/*
 * Holds typed references to one dialog layout's views under a ConstraintLayout root: nine chips, a
 * ChipGroup and three text views. The static bind method looks up each view by id below a given
 * root in a fixed order. It gives up at the first view it cannot find, and only when all thirteen
 * are found does it pass them, with the cast root, to the private constructor. Callers then read
 * the public final fields directly and use getRoot for the root.
 */
package com.telsaria.chengyudict.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.telsaria.chengyudict.R;

/**
 * The constructor is private, so bind is the only way to create an instance, and every field is
 * set once.
 */
public final class DialogExportIdiomsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip chipEnglish;

  @NonNull
  public final Chip chipExp;

  @NonNull
  public final Chip chipFrom;

  @NonNull
  public final Chip chipGrammar;

  /**
   * The group is looked up by its own id from the root, like the chips, and is not used to find
   * them. A chip is therefore located whether or not it sits inside this group.
   */
  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip chipNoteContent;

  @NonNull
  public final Chip chipOpposite;

  @NonNull
  public final Chip chipSample;

  @NonNull
  public final Chip chipSentenceContent;

  @NonNull
  public final Chip chipSimilar;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvExportSample;

  @NonNull
  public final TextView tvTitleExportExcel;

  /**
   * Only stores its arguments and runs no checks, so the non-null guarantee comes entirely from
   * bind.
   */
  private DialogExportIdiomsBinding(@NonNull ConstraintLayout rootView, @NonNull Chip chipEnglish,
      @NonNull Chip chipExp, @NonNull Chip chipFrom, @NonNull Chip chipGrammar,
      @NonNull ChipGroup chipGroup, @NonNull Chip chipNoteContent, @NonNull Chip chipOpposite,
      @NonNull Chip chipSample, @NonNull Chip chipSentenceContent, @NonNull Chip chipSimilar,
      @NonNull TextView tvExport, @NonNull TextView tvExportSample,
      @NonNull TextView tvTitleExportExcel) {
    this.rootView = rootView;
    this.chipEnglish = chipEnglish;
    this.chipExp = chipExp;
    this.chipFrom = chipFrom;
    this.chipGrammar = chipGrammar;
    this.chipGroup = chipGroup;
    this.chipNoteContent = chipNoteContent;
    this.chipOpposite = chipOpposite;
    this.chipSample = chipSample;
    this.chipSentenceContent = chipSentenceContent;
    this.chipSimilar = chipSimilar;
    this.tvExport = tvExport;
    this.tvExportSample = tvExportSample;
    this.tvTitleExportExcel = tvTitleExportExcel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the declared order, from chip_english to tv_title_export_excel. Example: if
   * both chip_exp and tv_export are absent, the exception names chip_exp. It is checked second,
   * and the block is left before tv_export is ever tried.
   */
  @NonNull
  public static DialogExportIdiomsBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookup and is reported by its resource name.
    int id;
    // id is declared outside this labeled block so the value set just before a break is still
    // there afterwards. Every break follows an assignment, so id is definitely assigned when it is
    // read below.
    missingId: {
      id = R.id.chip_english;
      Chip chipEnglish = ViewBindings.findChildViewById(rootView, id);
      if (chipEnglish == null) {
        break missingId;
      }

      id = R.id.chip_exp;
      Chip chipExp = ViewBindings.findChildViewById(rootView, id);
      if (chipExp == null) {
        break missingId;
      }

      id = R.id.chip_from;
      Chip chipFrom = ViewBindings.findChildViewById(rootView, id);
      if (chipFrom == null) {
        break missingId;
      }

      id = R.id.chip_grammar;
      Chip chipGrammar = ViewBindings.findChildViewById(rootView, id);
      if (chipGrammar == null) {
        break missingId;
      }

      id = R.id.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chip_note_content;
      Chip chipNoteContent = ViewBindings.findChildViewById(rootView, id);
      if (chipNoteContent == null) {
        break missingId;
      }

      id = R.id.chip_opposite;
      Chip chipOpposite = ViewBindings.findChildViewById(rootView, id);
      if (chipOpposite == null) {
        break missingId;
      }

      id = R.id.chip_sample;
      Chip chipSample = ViewBindings.findChildViewById(rootView, id);
      if (chipSample == null) {
        break missingId;
      }

      id = R.id.chip_sentence_content;
      Chip chipSentenceContent = ViewBindings.findChildViewById(rootView, id);
      if (chipSentenceContent == null) {
        break missingId;
      }

      id = R.id.chip_similar;
      Chip chipSimilar = ViewBindings.findChildViewById(rootView, id);
      if (chipSimilar == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_export_sample;
      TextView tvExportSample = ViewBindings.findChildViewById(rootView, id);
      if (tvExportSample == null) {
        break missingId;
      }

      id = R.id.tv_title_export_excel;
      TextView tvTitleExportExcel = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleExportExcel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a ConstraintLayout.
      // That check is reached only after all thirteen lookups succeed.
      return new DialogExportIdiomsBinding((ConstraintLayout) rootView, chipEnglish, chipExp,
          chipFrom, chipGrammar, chipGroup, chipNoteContent, chipOpposite, chipSample,
          chipSentenceContent, chipSimilar, tvExport, tvExportSample, tvTitleExportExcel);
    }
    // Reached only through a break. getResourceName yields the package:type/entry form, so the
    // message ends with the absent view's id entry, such as id/chip_from. The local reuses the
    // label's name, which Java allows because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try block. concat appends the resource name to the fixed
    // prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
