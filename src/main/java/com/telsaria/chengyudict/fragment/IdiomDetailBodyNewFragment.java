/*
 * Shows the body of one idiom's detail page: it reads an Idiom from the fragment arguments,
 * records it in history, and fills the view binding with the idiom's text fields, hiding each
 * section whose value is empty. Similar and opposite idioms become individual clickable words that
 * open or switch the detail dialog through one shared ClickableSpan. Usage samples start collapsed
 * to the first entry; expanding them is counted per day in preferences, and after two expansions
 * in a day non-VIP users get a VIP prompt instead. The current font-size preference is applied to
 * every text view after binding.
 */
package com.telsaria.chengyudict.fragment;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.flexbox.FlexboxLayout;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Idiom;
import com.telsaria.chengyudict.databinding.FragmentIdiomDetailBodyNewBinding;
import com.telsaria.chengyudict.fragment.ui.IdiomDetailDialogNewFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.dao.HistoryDao;

import app.util.AdPolicy;
import app.util.Logger;
import app.util.PrefsUtil;
import app.util.SnackbarHelper;
import app.util.TextSizeUtils;
import app.util.VipChecker;

/**
 * Holds the binding only between onCreateView and onDestroyView, so every helper that touches
 * binding must run while the view exists.
 */
public class IdiomDetailBodyNewFragment extends BaseFragment {

    private FragmentIdiomDetailBodyNewBinding binding;
    private Idiom idiom;
    /**
     * Tracks whether tvSample currently shows all samples; onMoreSampleClick uses it to decide
     * between collapsing and expanding.
     */
    private boolean isSampleExpanded = false;
    /**
     * Mirrors the MORE_SAMPLE_CLICK_COUNT_TODAY preference; loaded in loadTodayClickCount and
     * written back on each expand attempt.
     */
    private int moreSampleClickCount = 0;
    /**
     * One span instance is attached to every similar and opposite word; it works because onClick
     * reads the word from the clicked view, not from the span.
     */
    private ClickableSpan nameSpan;


    /**
     * The idiom is checked only after the fragment is constructed, but the exception still stops
     * the caller before an argument-less fragment is returned; the key idiom_object must match the
     * one read in onViewCreated.
     */
    public static IdiomDetailBodyNewFragment newInstance(Idiom idiom) {
        IdiomDetailBodyNewFragment fragment = new IdiomDetailBodyNewFragment();

        if(idiom==null){
            throw new IllegalArgumentException("Idiom object cannot be null");
        }

        Bundle args = new Bundle();
        args.putSerializable("idiom_object", idiom);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without the container, so the root gets no parent layout params at this point;
        // the fragment manager attaches it afterwards.
        binding = FragmentIdiomDetailBodyNewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed views; resetting the flag keeps it in step
        // with the next view, which bindDetailFields fills in collapsed form.
        binding = null;
        isSampleExpanded = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 获取传入的 Idiom 对象
        Bundle args = getArguments();
        // Reads back the Serializable stored by newInstance under the same key.
        idiom = (Idiom) args.getSerializable("idiom_object");

        if (idiom == null) {
            Logger.error("Idiom object is null, closing fragment");
            // With no idiom there is nothing to bind, so the screen is left and the rest of setup
            // is skipped.
            requireActivity().onBackPressed();
            return;
        }

        HistoryDao historyDao = new HistoryDao();
        // A history entry is added each time a view is created for this fragment, including
        // recreations of the same fragment.
        historyDao.addHistory(idiom.getId(),context);

        // Must run before any sample toggle so the counter starts from today's stored value.
        loadTodayClickCount();

        //init variables
        this.nameSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The span's only view is the single-word TextView built in bindDetailFields, so
                // the whole text is the idiom name; for example tapping a view showing 画龙点睛 passes
                // exactly that name.
                TextView tv = (TextView) view;
                String name = "" + tv.getText();

                // Inside the detail dialog the name is swapped in place; anywhere else a new
                // dialog is shown as a child of this fragment.
                Fragment parent = getParentFragment();
                if(parent instanceof IdiomDetailDialogNewFragment){
                    ((IdiomDetailDialogNewFragment) parent).setIdiomName(name);
                }else{
                    IdiomDetailDialogNewFragment.newInstance(name).show(getChildFragmentManager(),null);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Link color comes from the theme, and no underline or shadow is drawn, so the
                // words look like plain colored text.
                ds.setColor(getLinkColor());
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        //set data
        bindDetailFields();

        //bindOptionalFields
        bindOptionalFields();

        //apply font size
        applyFontSize();

        Logger.warn("33333333333333333");
    }

    /**
     * Day boundaries use the device's default time zone and the yyyy-MM-dd string; any mismatch
     * with the stored date, including the first run where it defaults to the empty string, resets
     * the count to zero.
     */
    private void loadTodayClickCount() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String lastDate = (String)PrefsUtil.get(getContext(),"last_date","");
        if (!today.equals(lastDate)) {
            // 说明是新的一天，清零
            moreSampleClickCount = 0;
            // The count and date are stored together so a later load on the same day reads this
            // zero instead of yesterday's total.
            PrefsUtil.put(getContext(),"MORE_SAMPLE_CLICK_COUNT_TODAY",0);
            PrefsUtil.put(getContext(),"last_date",today);
        } else {
            // PrefsUtil returns an Object, so the stored value is cast back to int.
            moreSampleClickCount = (int)PrefsUtil.get(getContext(),"MORE_SAMPLE_CLICK_COUNT_TODAY",0);
        }
    }

    /**
     * Each of the four short attributes is shown only when non-empty and, when tapped, shows its
     * explanatory message in a snackbar; empty ones are set to GONE.
     */
    private void bindOptionalFields(){
        // 绑定可选字段（有值才显示）
        if (!TextUtils.isEmpty(idiom.getUsageFrequency())) {
            binding.tvUsageFrequency.setText(idiom.getUsageFrequency());
            binding.tvUsageFrequency.setVisibility(View.VISIBLE);
            binding.tvUsageFrequency.setOnClickListener(v -> {
                // 显示说明
                onUsageFrequencyClick(v);
            });
        } else {
            binding.tvUsageFrequency.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(idiom.getEmotionColor())) {
            binding.tvEmotionColor.setText(idiom.getEmotionColor());
            binding.tvEmotionColor.setVisibility(View.VISIBLE);
            binding.tvEmotionColor.setOnClickListener(v -> {
                // 显示说明
                onEmotionColorClick(v);
            });
        } else {
            binding.tvEmotionColor.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(idiom.getStructure())) {
            binding.tvStructure.setText(idiom.getStructure());
            binding.tvStructure.setVisibility(View.VISIBLE);
            binding.tvStructure.setOnClickListener(v -> {
                // 显示说明
                onStructureClick(v);
            });
        } else {
            binding.tvStructure.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(idiom.getOriginEra())) {
            binding.tvOriginEra.setText(idiom.getOriginEra());
            binding.tvOriginEra.setVisibility(View.VISIBLE);
            binding.tvOriginEra.setOnClickListener(v -> {
                // 显示说明
                onOriginEraClick(v);
            });
        } else {
            binding.tvOriginEra.setVisibility(View.GONE);
        }
    }

    /**
     * Each section's divider line, label and value are hidden together when its field is empty, so
     * no blank heading remains; tvExp alone is never hidden and keeps its layout text when the
     * explanation is empty.
     */
    private void bindDetailFields() {
        // 绑定字段（有值才显示）
        if (!TextUtils.isEmpty(idiom.getExp())) {
            binding.tvExp.setText(idiom.getExp());
        }

        if (!TextUtils.isEmpty(idiom.getFrom())) {
            binding.tvFrom.setText(idiom.getFrom());
        } else {
            // 完全跳过来源
            binding.lineFrom.setVisibility(View.GONE);
            binding.tvFromLabel.setVisibility(View.GONE);
            binding.tvFrom.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(idiom.getGrammar())) {
            binding.tvGrammar.setText(idiom.getGrammar());
        } else {
            // 完全跳过用法
            binding.lineGrammar.setVisibility(View.GONE);
            binding.tvGrammarLabel.setVisibility(View.GONE);
            binding.tvGrammar.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(idiom.getSample())) {
            // The idiom's own name is replaced by ～, existing line breaks are removed and markers
            // (1) to (6) become circled numbers, with a line break before ② onward; for example
            // (1)不要画蛇添足。(2)他画蛇添足了。 with name 画蛇添足 becomes ①不要～。 then a new line ②他～了。
            String allSample = idiom.getSample()
                    .replace(idiom.getName(),"～")
                    .replace("\n","")
                    .replace("(1)","①")
                    .replace("(2)","\n②")
                    .replace("(3)","\n③")
                    .replace("(4)","\n④")
                    .replace("(5)","\n⑤")
                    .replace("(6)","\n⑥");
            // A ② means there is more than one sample, so only the text before it is shown and the
            // toggle appears; a single sample is shown whole with no toggle.
            if(allSample.contains("②")){
                // 拆分字符串
                String[] parts = allSample.split("②");
                String sampleValue = parts[0];

                binding.tvSample.setText(sampleValue);
                binding.tvShowMore.setVisibility(View.VISIBLE);
                binding.tvShowMore.setOnClickListener(v -> {
                    onSampleToggleClick(v);
                });
            }else {
                binding.tvSample.setText(allSample);
            }
        } else {
            // 完全跳过例句
            binding.lineSample.setVisibility(View.GONE);
            binding.tvSampleLabel.setVisibility(View.GONE);
            binding.tvSample.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(idiom.getNoteContent())) {
            binding.tvNote.setText(idiom.getNoteContent());
        } else {
            // 完全跳过备注
            binding.lineNote.setVisibility(View.GONE);
            binding.tvNoteLabel.setVisibility(View.GONE);
            binding.tvNote.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(idiom.getSentenceContent())) {
            binding.tvSentence.setText(idiom.getSentenceContent());
        } else {
            // 完全跳过句子
            binding.lineSentence.setVisibility(View.GONE);
            binding.tvSentenceLabel.setVisibility(View.GONE);
            binding.tvSentence.setVisibility(View.GONE);
        }


        // 英文翻译
        if (!TextUtils.isEmpty(idiom.getEnglish())) {
            binding.tvEnglish.setText(idiom.getEnglish());
        } else {
            // 完全跳过英文翻译区域
            binding.lineEnglish.setVisibility(View.GONE);
            binding.tvEnglishLabel.setVisibility(View.GONE);
            binding.tvEnglish.setVisibility(View.GONE);
        }

        // 错别字
        if (!TextUtils.isEmpty(idiom.getMisspell())) {
            binding.tvMisspell.setText(idiom.getMisspell());
        } else {
            // 完全跳过错别字区域
            binding.lineMisspell.setVisibility(View.GONE);
            binding.tvMisspellLabel.setVisibility(View.GONE);
            binding.tvMisspell.setVisibility(View.GONE);
        }

        Logger.warn("2222222222222222222");
        // 相似词
        if (!TextUtils.isEmpty(idiom.getSimilar())) {
            // 相似词区域
            binding.similarContainer.removeAllViews();
            // Words are separated by the Chinese enumeration comma; each one becomes its own
            // TextView so a tap identifies exactly one word.
            String[] similarWords = idiom.getSimilar().split("、");
            for(int i=0; i<similarWords.length; i++){
                SpannableString spannableString = new SpannableString(similarWords[i]);
                spannableString.setSpan(nameSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
                spannableBuilder.append(spannableString);

                TextView similarTextView = new TextView(this.activity);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Top margin is 4dp converted to pixels, while the right gap of 10 is given in raw
                // pixels.
                layoutParams.setMargins(0,  AdPolicy.dpToPx(this.context,4.0F), 10, 0);
                similarTextView.setLayoutParams(layoutParams);
                similarTextView.setTextAppearance(R.style.style_detail_content);
                // A transparent highlight avoids the colored background LinkMovementMethod would
                // otherwise draw on the tapped span.
                similarTextView.setHighlightColor(0);
                // Without a movement method the ClickableSpan would not receive taps.
                similarTextView.setMovementMethod(LinkMovementMethod.getInstance());
                similarTextView.setText(spannableBuilder);
                // The font preference defaults to 2 and is read per word because these views are
                // created here, after applyFontSize has no way to reach them.
                int fontSize = (int)PrefsUtil.get(requireContext(),"sp_font_size",2);
                TextSizeUtils.setTextSize(similarTextView,TextSizeUtils.getTextSize(requireContext(),fontSize));

                binding.similarContainer.addView(similarTextView);
            }
        } else {
            // 完全跳过相似词区域
            binding.lineSimilar.setVisibility(View.GONE);
            binding.tvSimilarLabel.setVisibility(View.GONE);
            binding.similarContainer.setVisibility(View.GONE);
        }

        // 相反词
        if (!TextUtils.isEmpty(idiom.getOpposite())) {
            // Built the same way as the similar words, sharing nameSpan, margins, style and font
            // size.
            binding.oppositeContainer.removeAllViews();
            String[] oppositeWords = idiom.getOpposite().split("、");
            for(int i=0; i< oppositeWords.length; i++){
                SpannableString spannableString = new SpannableString(oppositeWords[i]);
                spannableString.setSpan(nameSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
                spannableBuilder.append(spannableString);

                TextView oppositeTextView = new TextView(this.activity);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, AdPolicy.dpToPx(this.context,4.0F), 10, 0);
                oppositeTextView.setLayoutParams(layoutParams);
                oppositeTextView.setTextAppearance(R.style.style_detail_content);
                oppositeTextView.setHighlightColor(0);
                oppositeTextView.setMovementMethod(LinkMovementMethod.getInstance());
                oppositeTextView.setText(spannableBuilder);
                int fontSize = (int)PrefsUtil.get(requireContext(),"sp_font_size",2);
                TextSizeUtils.setTextSize(oppositeTextView,TextSizeUtils.getTextSize(requireContext(),fontSize));

                binding.oppositeContainer.addView(oppositeTextView);

            }
        } else {
            // 完全跳过相反词区域
            binding.lineOpposite.setVisibility(View.GONE);
            binding.tvOppositeLabel.setVisibility(View.GONE);
            binding.oppositeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes only the views defined in the layout; dynamically created similar and opposite words
     * get their size inside bindDetailFields.
     */
    private void applyFontSize(){

        // 设置文字大小
        int fontSize = (int)PrefsUtil.get(requireContext(),"sp_font_size",2);
        float textSize = TextSizeUtils.getTextSize(requireContext(),fontSize);
        TextSizeUtils.setTextSize(binding.tvExp,textSize);
        TextSizeUtils.setTextSize(binding.tvFrom,textSize);
        TextSizeUtils.setTextSize(binding.tvGrammar,textSize);
        TextSizeUtils.setTextSize(binding.tvSample,textSize);
        TextSizeUtils.setTextSize(binding.tvSimilar,textSize);
        TextSizeUtils.setTextSize(binding.tvOpposite,textSize);
        TextSizeUtils.setTextSize(binding.tvEnglish,textSize);
        TextSizeUtils.setTextSize(binding.tvMisspell,textSize);
        TextSizeUtils.setTextSize(binding.tvNote,textSize);
        TextSizeUtils.setTextSize(binding.tvSentence,textSize);

    }

    /**
     * Only (1) and (2) are rewritten here, which is enough to cut at ② and keep the first sample;
     * unlike the initial bind, ② gets no preceding line break, so the kept text does not end with
     * one.
     */
    private void collapseSample() {
        // 只显示第一条例句
        String allSample = idiom.getSample()
                .replace(idiom.getName(), "～")
                .replace("\n", "")
                .replace("(1)", "①")
                .replace("(2)", "②");

        // 拆分字符串
        String[] parts = allSample.split("②");
        String sampleValue = parts[0];

        binding.tvSample.setText(sampleValue);

        // 更新提示文案和图标
        binding.tvShowMore.setText("显示更多");
        // The down arrow signals that tapping will expand again.
        Drawable arrowDown = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_down);
        binding.tvShowMore.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDown, null);

        isSampleExpanded = false;
    }


    /**
     * Applies the same replacements as the initial bind so the expanded text matches what
     * bindDetailFields would show in full.
     */
    private void expandSample() {
        // 展示全部
        String allSample = idiom.getSample()
                .replace(idiom.getName(),"～")
                .replace("\n","")
                .replace("(1)","①")
                .replace("(2)","\n②")
                .replace("(3)","\n③")
                .replace("(4)","\n④")
                .replace("(5)","\n⑤")
                .replace("(6)","\n⑥");
        binding.tvSample.setText(allSample);

        // 更新提示文案和图标
        binding.tvShowMore.setText("收起");
        Drawable arrowUp = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_up);
        binding.tvShowMore.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUp, null);

        isSampleExpanded = true;
    }

    /**
     * Reads textColorLink from AppTheme rather than the current context theme, falling back to
     * blue when the attribute is absent; the TypedArray must be recycled after use.
     */
    private int getLinkColor() {
        int[] attrs = new int[]{android.R.attr.textColorLink};
        TypedArray a = context.obtainStyledAttributes(R.style.AppTheme, attrs);
        int color = a.getColor(0, Color.BLUE); // 默认值为蓝色
        a.recycle();
        return color;
    }

    /**
     * Collapsing is always free; each expand attempt first increments and stores the count, so
     * with a fresh day the first and second expansions open and the third and later ones show the
     * VIP prompt for non-VIP users, each blocked attempt still raising the count.
     */
    private void onMoreSampleClick() {
        if(isSampleExpanded){
            collapseSample();
        }else{
            moreSampleClickCount++;
            PrefsUtil.put(getContext(),  "MORE_SAMPLE_CLICK_COUNT_TODAY", moreSampleClickCount);

            if(moreSampleClickCount>2 && !VipChecker.isVip(requireContext())) {
                showVipPopup(getString(R.string.msg_dialog_more_content_vip_prompt));
            }else{
                expandSample();
            }
        }
    }

    /**
     * Each of these four handlers shows the explanation for one attribute as a snackbar on the
     * root view; the clicked view argument is not used.
     */
    private void onUsageFrequencyClick(View v) {
        SnackbarHelper.show(binding.getRoot(),getString(R.string.msg_usage_frequency));
    }

    private void onEmotionColorClick(View v) {
        SnackbarHelper.show(binding.getRoot(),getString(R.string.msg_emotion_color));
    }

    private void onStructureClick(View v){
        SnackbarHelper.show(binding.getRoot(),getString(R.string.msg_structure));
    }

    private void onOriginEraClick(View v){
        SnackbarHelper.show(binding.getRoot(),getString(R.string.msg_origin_era));
    }

    /**
     * The sample toggle's click listener forwards here, so all toggle logic stays in
     * onMoreSampleClick.
     */
    private void onSampleToggleClick(View v){
        onMoreSampleClick();
    }

}
