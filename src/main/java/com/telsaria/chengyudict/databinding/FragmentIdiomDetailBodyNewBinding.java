/*
 * Binds the fragment_idiom_detail_body_new layout, a NestedScrollView root holding many detail
 * rows, to typed final fields. inflate builds the tree and passes the root to bind, which finds
 * thirty-nine required children one by one and hands them, with the root, to the private
 * constructor. The fields are one ConstraintLayout body, one Group, ten plain View rows named
 * line*, two FlexboxLayout containers and twenty-five TextViews, most of these in value and label
 * pairs such as tvExp and tvExpLabel. A missing id aborts bind with a NullPointerException, so no
 * field of a built binding is null.
 */
package com.telsaria.chengyudict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.telsaria.chengyudict.R;

public final class FragmentIdiomDetailBodyNewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Found as a child under id cl_idiom_detail_body; it is a separate view from the
   * NestedScrollView root.
   */
  @NonNull
  public final ConstraintLayout clIdiomDetailBody;

  /**
   * A ConstraintLayout Group helper with id group_sentence. It draws nothing itself, but setting
   * its visibility changes the visibility of the views it references in the layout.
   */
  @NonNull
  public final Group groupSentence;

  /**
   * Each line* field is typed as plain View, so bind accepts any view class under those ids. Each
   * shares its suffix with a value and label TextView pair, as lineExp does with tvExp and
   * tvExpLabel.
   */
  @NonNull
  public final View lineEnglish;

  @NonNull
  public final View lineExp;

  @NonNull
  public final View lineFrom;

  @NonNull
  public final View lineGrammar;

  @NonNull
  public final View lineMisspell;

  @NonNull
  public final View lineNote;

  @NonNull
  public final View lineOpposite;

  @NonNull
  public final View lineSample;

  @NonNull
  public final View lineSentence;

  @NonNull
  public final View lineSimilar;

  /**
   * A FlexboxLayout from the flexbox library, which lays its children out in rows and wraps them
   * onto a new row when one fills.
   */
  @NonNull
  public final FlexboxLayout oppositeContainer;

  @NonNull
  public final FlexboxLayout similarContainer;

  /**
   * Along with tvOriginEra, tvShowMore, tvStructure and tvUsageFrequency, this TextView has no
   * matching label field, unlike the other TextViews here.
   */
  @NonNull
  public final TextView tvEmotionColor;

  @NonNull
  public final TextView tvEnglish;

  @NonNull
  public final TextView tvEnglishLabel;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvExpLabel;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvFromLabel;

  @NonNull
  public final TextView tvGrammar;

  @NonNull
  public final TextView tvGrammarLabel;

  @NonNull
  public final TextView tvMisspell;

  @NonNull
  public final TextView tvMisspellLabel;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvNoteLabel;

  @NonNull
  public final TextView tvOpposite;

  @NonNull
  public final TextView tvOppositeLabel;

  @NonNull
  public final TextView tvOriginEra;

  @NonNull
  public final TextView tvSample;

  @NonNull
  public final TextView tvSampleLabel;

  @NonNull
  public final TextView tvSentence;

  @NonNull
  public final TextView tvSentenceLabel;

  @NonNull
  public final TextView tvShowMore;

  @NonNull
  public final TextView tvSimilar;

  @NonNull
  public final TextView tvSimilarLabel;

  @NonNull
  public final TextView tvStructure;

  @NonNull
  public final TextView tvUsageFrequency;

  /**
   * Takes the root and then the thirty-nine children in the order bind passes them. Many
   * neighbouring parameters share a type (TextView or View), so swapping two arguments would still
   * compile but would silently bind a field to the wrong view.
   */
  private FragmentIdiomDetailBodyNewBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clIdiomDetailBody, @NonNull Group groupSentence,
      @NonNull View lineEnglish, @NonNull View lineExp, @NonNull View lineFrom,
      @NonNull View lineGrammar, @NonNull View lineMisspell, @NonNull View lineNote,
      @NonNull View lineOpposite, @NonNull View lineSample, @NonNull View lineSentence,
      @NonNull View lineSimilar, @NonNull FlexboxLayout oppositeContainer,
      @NonNull FlexboxLayout similarContainer, @NonNull TextView tvEmotionColor,
      @NonNull TextView tvEnglish, @NonNull TextView tvEnglishLabel, @NonNull TextView tvExp,
      @NonNull TextView tvExpLabel, @NonNull TextView tvFrom, @NonNull TextView tvFromLabel,
      @NonNull TextView tvGrammar, @NonNull TextView tvGrammarLabel, @NonNull TextView tvMisspell,
      @NonNull TextView tvMisspellLabel, @NonNull TextView tvNote, @NonNull TextView tvNoteLabel,
      @NonNull TextView tvOpposite, @NonNull TextView tvOppositeLabel,
      @NonNull TextView tvOriginEra, @NonNull TextView tvSample,
      @NonNull TextView tvSampleLabel, @NonNull TextView tvSentence,
      @NonNull TextView tvSentenceLabel, @NonNull TextView tvShowMore, @NonNull TextView tvSimilar,
      @NonNull TextView tvSimilarLabel, @NonNull TextView tvStructure,
      @NonNull TextView tvUsageFrequency) {
    this.rootView = rootView;
    this.clIdiomDetailBody = clIdiomDetailBody;
    this.groupSentence = groupSentence;
    this.lineEnglish = lineEnglish;
    this.lineExp = lineExp;
    this.lineFrom = lineFrom;
    this.lineGrammar = lineGrammar;
    this.lineMisspell = lineMisspell;
    this.lineNote = lineNote;
    this.lineOpposite = lineOpposite;
    this.lineSample = lineSample;
    this.lineSentence = lineSentence;
    this.lineSimilar = lineSimilar;
    this.oppositeContainer = oppositeContainer;
    this.similarContainer = similarContainer;
    this.tvEmotionColor = tvEmotionColor;
    this.tvEnglish = tvEnglish;
    this.tvEnglishLabel = tvEnglishLabel;
    this.tvExp = tvExp;
    this.tvExpLabel = tvExpLabel;
    this.tvFrom = tvFrom;
    this.tvFromLabel = tvFromLabel;
    this.tvGrammar = tvGrammar;
    this.tvGrammarLabel = tvGrammarLabel;
    this.tvMisspell = tvMisspell;
    this.tvMisspellLabel = tvMisspellLabel;
    this.tvNote = tvNote;
    this.tvNoteLabel = tvNoteLabel;
    this.tvOpposite = tvOpposite;
    this.tvOppositeLabel = tvOppositeLabel;
    this.tvOriginEra = tvOriginEra;
    this.tvSample = tvSample;
    this.tvSampleLabel = tvSampleLabel;
    this.tvSentence = tvSentence;
    this.tvSentenceLabel = tvSentenceLabel;
    this.tvShowMore = tvShowMore;
    this.tvSimilar = tvSimilar;
    this.tvSimilarLabel = tvSimilarLabel;
    this.tvStructure = tvStructure;
    this.tvUsageFrequency = tvUsageFrequency;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdiomDetailBodyNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdiomDetailBodyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the root is attached through addView when asked.
    // bind always runs on the root, whether or not it was attached.
    View root = inflater.inflate(R.layout.fragment_idiom_detail_body_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdiomDetailBodyNewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The labelled block lets each failed lookup jump to the shared error code below, with id
    // still holding the id that failed. A successful run returns from inside the block and never
    // reaches that code.
    missingId: {
      // The body ConstraintLayout is looked up like any other child, not cast from the root,
      // because the root of this layout is the NestedScrollView.
      id = R.id.cl_idiom_detail_body;
      ConstraintLayout clIdiomDetailBody = ViewBindings.findChildViewById(rootView, id);
      if (clIdiomDetailBody == null) {
        break missingId;
      }

      id = R.id.group_sentence;
      Group groupSentence = ViewBindings.findChildViewById(rootView, id);
      if (groupSentence == null) {
        break missingId;
      }

      // Lookups run in alphabetical id order. If several ids are missing, only the first one in
      // this order is reported, so later gaps show up only after that one is fixed.
      id = R.id.line_english;
      View lineEnglish = ViewBindings.findChildViewById(rootView, id);
      if (lineEnglish == null) {
        break missingId;
      }

      id = R.id.line_exp;
      View lineExp = ViewBindings.findChildViewById(rootView, id);
      if (lineExp == null) {
        break missingId;
      }

      id = R.id.line_from;
      View lineFrom = ViewBindings.findChildViewById(rootView, id);
      if (lineFrom == null) {
        break missingId;
      }

      id = R.id.line_grammar;
      View lineGrammar = ViewBindings.findChildViewById(rootView, id);
      if (lineGrammar == null) {
        break missingId;
      }

      id = R.id.line_misspell;
      View lineMisspell = ViewBindings.findChildViewById(rootView, id);
      if (lineMisspell == null) {
        break missingId;
      }

      id = R.id.line_note;
      View lineNote = ViewBindings.findChildViewById(rootView, id);
      if (lineNote == null) {
        break missingId;
      }

      id = R.id.line_opposite;
      View lineOpposite = ViewBindings.findChildViewById(rootView, id);
      if (lineOpposite == null) {
        break missingId;
      }

      id = R.id.line_sample;
      View lineSample = ViewBindings.findChildViewById(rootView, id);
      if (lineSample == null) {
        break missingId;
      }

      id = R.id.line_sentence;
      View lineSentence = ViewBindings.findChildViewById(rootView, id);
      if (lineSentence == null) {
        break missingId;
      }

      id = R.id.line_similar;
      View lineSimilar = ViewBindings.findChildViewById(rootView, id);
      if (lineSimilar == null) {
        break missingId;
      }

      // The two FlexboxLayout lookups come between the line_ rows and the tv_ views only because
      // of their id names.
      id = R.id.opposite_container;
      FlexboxLayout oppositeContainer = ViewBindings.findChildViewById(rootView, id);
      if (oppositeContainer == null) {
        break missingId;
      }

      id = R.id.similar_container;
      FlexboxLayout similarContainer = ViewBindings.findChildViewById(rootView, id);
      if (similarContainer == null) {
        break missingId;
      }

      // TextView lookups begin here and run to tv_usage_frequency. Each value id is followed by
      // its label id, for example tv_exp and then tv_exp_label.
      id = R.id.tv_emotion_color;
      TextView tvEmotionColor = ViewBindings.findChildViewById(rootView, id);
      if (tvEmotionColor == null) {
        break missingId;
      }

      id = R.id.tv_english;
      TextView tvEnglish = ViewBindings.findChildViewById(rootView, id);
      if (tvEnglish == null) {
        break missingId;
      }

      id = R.id.tv_english_label;
      TextView tvEnglishLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEnglishLabel == null) {
        break missingId;
      }

      id = R.id.tv_exp;
      TextView tvExp = ViewBindings.findChildViewById(rootView, id);
      if (tvExp == null) {
        break missingId;
      }

      id = R.id.tv_exp_label;
      TextView tvExpLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvExpLabel == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_from_label;
      TextView tvFromLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFromLabel == null) {
        break missingId;
      }

      id = R.id.tv_grammar;
      TextView tvGrammar = ViewBindings.findChildViewById(rootView, id);
      if (tvGrammar == null) {
        break missingId;
      }

      id = R.id.tv_grammar_label;
      TextView tvGrammarLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGrammarLabel == null) {
        break missingId;
      }

      id = R.id.tv_misspell;
      TextView tvMisspell = ViewBindings.findChildViewById(rootView, id);
      if (tvMisspell == null) {
        break missingId;
      }

      id = R.id.tv_misspell_label;
      TextView tvMisspellLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMisspellLabel == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_note_label;
      TextView tvNoteLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteLabel == null) {
        break missingId;
      }

      id = R.id.tv_opposite;
      TextView tvOpposite = ViewBindings.findChildViewById(rootView, id);
      if (tvOpposite == null) {
        break missingId;
      }

      id = R.id.tv_opposite_label;
      TextView tvOppositeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOppositeLabel == null) {
        break missingId;
      }

      // tv_origin_era has no label partner, so it falls between tv_opposite_label and tv_sample
      // purely by id order.
      id = R.id.tv_origin_era;
      TextView tvOriginEra = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginEra == null) {
        break missingId;
      }

      id = R.id.tv_sample;
      TextView tvSample = ViewBindings.findChildViewById(rootView, id);
      if (tvSample == null) {
        break missingId;
      }

      id = R.id.tv_sample_label;
      TextView tvSampleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSampleLabel == null) {
        break missingId;
      }

      id = R.id.tv_sentence;
      TextView tvSentence = ViewBindings.findChildViewById(rootView, id);
      if (tvSentence == null) {
        break missingId;
      }

      id = R.id.tv_sentence_label;
      TextView tvSentenceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSentenceLabel == null) {
        break missingId;
      }

      // tv_show_more is an unpaired TextView, checked like the rest; a layout without it fails
      // here even when every label and value view exists.
      id = R.id.tv_show_more;
      TextView tvShowMore = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMore == null) {
        break missingId;
      }

      id = R.id.tv_similar;
      TextView tvSimilar = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilar == null) {
        break missingId;
      }

      id = R.id.tv_similar_label;
      TextView tvSimilarLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarLabel == null) {
        break missingId;
      }

      id = R.id.tv_structure;
      TextView tvStructure = ViewBindings.findChildViewById(rootView, id);
      if (tvStructure == null) {
        break missingId;
      }

      // Last lookup. Once it succeeds, every one of the thirty-nine locals is non-null and the
      // constructor can run.
      id = R.id.tv_usage_frequency;
      TextView tvUsageFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageFrequency == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after all thirty-nine lookups succeed. A root of
      // another type with every child present therefore ends in ClassCastException instead of the
      // missing-id message.
      return new FragmentIdiomDetailBodyNewBinding((NestedScrollView) rootView, clIdiomDetailBody,
          groupSentence, lineEnglish, lineExp, lineFrom, lineGrammar, lineMisspell, lineNote,
          lineOpposite, lineSample, lineSentence, lineSimilar, oppositeContainer, similarContainer,
          tvEmotionColor, tvEnglish, tvEnglishLabel, tvExp, tvExpLabel, tvFrom, tvFromLabel,
          tvGrammar, tvGrammarLabel, tvMisspell, tvMisspellLabel, tvNote, tvNoteLabel, tvOpposite,
          tvOppositeLabel, tvOriginEra, tvSample, tvSampleLabel, tvSentence, tvSentenceLabel,
          tvShowMore, tvSimilar, tvSimilarLabel, tvStructure, tvUsageFrequency);
    }
    // getResourceName turns the failing int id into its full resource name, of the form
    // package:type/entry. If the tv_note lookup failed, for example, the message ends in
    // id/tv_note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
