/*
 * Shows the body of an idiom's detail screen. onViewCreated reads a serialized Idiom from the
 * arguments, records a history entry and loads today's sample-expansion count, then fills each
 * labeled section and the tag chips; a section whose field is empty is hidden. Similar and
 * opposite words become one clickable TextView per word, and tapping one opens another detail
 * fragment if IdiomDao has that idiom. The sample section starts collapsed to its first example.
 * Expanding is counted per day in preferences, and users who are not VIP get a popup once the
 * count passes two.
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

import com.google.android.flexbox.FlexboxLayout;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Idiom;
import com.telsaria.chengyudict.databinding.FragmentIdiomDetailBodyNewBinding;

import app.dao.HistoryDao;
import app.dao.IdiomDao;

import app.util.AdPolicy;
import app.util.Logger;
import app.util.PrefsUtil;
import app.util.SnackbarHelper;
import app.util.TextSizeUtils;
import app.util.VipChecker;

import java.text.SimpleDateFormat;
import java.util.Date;

// 成语详情
public class IdiomDetailBodyFragment extends BaseFragment {
    /**
     * Set in onCreateView and nulled in onDestroyView; every bind method and click handler assumes
     * it is non-null.
     */
    private FragmentIdiomDetailBodyNewBinding binding;
    /**
     * Read from the arguments in onViewCreated; the bind, collapse and expand methods all
     * dereference it, so they must run after that.
     */
    private Idiom idiom; // 成语
    /**
     * Picks the branch in onSampleToggle; reset in onDestroyView so a recreated view, which
     * bindIdiomDetails always shows collapsed, starts in the matching state.
     */
    private boolean sampleExpanded = false; // 示例是否展开
    /**
     * Mirrors the "MORE_SAMPLE_CLICK_COUNT_TODAY" preference; incremented on every expand attempt,
     * including attempts refused for non-VIP users.
     */
    private int moreClickCountToday = 0; // 今日展开示例次数
    private IdiomDao gatheredIdiomStore = new IdiomDao(); // 成语库，已收录的成语可跳转

    /**
     * One span instance is shared by every similar and opposite word; this works because onClick
     * reads the word from the TextView that was tapped, not from the span.
     */
    private ClickableSpan wordClickSpan; // 近义词、反义词的点击跳转

    /**
     * The idiom goes into the arguments under "idiom_object", the key onViewCreated reads back, so
     * it survives the framework recreating the fragment.
     */
    public static IdiomDetailBodyFragment newInstance(Idiom idiom) {
        IdiomDetailBodyFragment fragment = new IdiomDetailBodyFragment();
        Bundle args = new Bundle();
        args.putSerializable("idiom_object", idiom);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Compares today's "yyyy-MM-dd" string with the stored "last_date". On a mismatch the count is
     * reset to 0 in memory and in preferences, and today is stored. Otherwise the saved count is
     * restored, so expansions made earlier in the day still count toward the limit.
     */
    private void loadDailyClickCount() {
        // 检查日期是否变化
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The "" default never equals a formatted date, so the first run takes the reset branch
        // and initializes both keys.
        String lastDate = (String) PrefsUtil.get(getContext(), "last_date", "");
        if (!today.equals(lastDate)) {
            // 如果是新的一天，重置计数
            moreClickCountToday = 0;
            PrefsUtil.put(getContext(), "MORE_SAMPLE_CLICK_COUNT_TODAY", 0);
            PrefsUtil.put(getContext(), "last_date", today); // 更新日期
        } else {
            // 如果是同一天，读取之前的点击次数
            moreClickCountToday = (int) PrefsUtil.get(getContext(), "MORE_SAMPLE_CLICK_COUNT_TODAY", 0);
        }

    }

    /**
     * Each of the four tags is shown only when its field is non-empty, and tapping it shows a
     * snackbar that explains that category; an empty tag is set to GONE.
     */
    private void bindTagViews() {
        // 用法频率
        if (!TextUtils.isEmpty(idiom.getUsageFrequency())) {
            binding.tvUsageFrequency.setText(idiom.getUsageFrequency());
            binding.tvUsageFrequency.setVisibility(View.VISIBLE);
            binding.tvUsageFrequency.setOnClickListener(this::showUsageFrequencyHint);
        } else {
            binding.tvUsageFrequency.setVisibility(View.GONE);
        }

        // 情感色彩
        if (!TextUtils.isEmpty(idiom.getEmotionColor())) {
            binding.tvEmotionColor.setText(idiom.getEmotionColor());
            binding.tvEmotionColor.setVisibility(View.VISIBLE);
            binding.tvEmotionColor.setOnClickListener(this::showEmotionColorHint);
        } else {
            binding.tvEmotionColor.setVisibility(View.GONE);
        }

        // 结构类型
        if (!TextUtils.isEmpty(idiom.getStructure())) {
            binding.tvStructure.setText(idiom.getStructure());
            binding.tvStructure.setVisibility(View.VISIBLE);
            binding.tvStructure.setOnClickListener(this::showStructureHint);
        } else {
            binding.tvStructure.setVisibility(View.GONE);
        }

        // 来源年代
        if (!TextUtils.isEmpty(idiom.getOriginEra())) {
            binding.tvOriginEra.setText(idiom.getOriginEra());
            binding.tvOriginEra.setVisibility(View.VISIBLE);
            binding.tvOriginEra.setOnClickListener(this::showOriginEraHint);
        } else {
            binding.tvOriginEra.setVisibility(View.GONE);
        }
    }

    /**
     * For each optional section, the divider line, the label and the value are hidden together
     * when the field is empty. The meaning text has no else branch, so an empty meaning leaves
     * whatever text the layout gives tvExp.
     */
    private void bindIdiomDetails() {

        // 意思
        if (!TextUtils.isEmpty(idiom.getExp())) {
            binding.tvExp.setText(idiom.getExp());
        }
        // 出处，某些成语无出处
        if (!TextUtils.isEmpty(idiom.getFrom())) {
            binding.tvFrom.setText(idiom.getFrom());
        } else {
            binding.lineFrom.setVisibility(View.GONE);
            binding.tvFromLabel.setVisibility(View.GONE);
            binding.tvFrom.setVisibility(View.GONE);
        }
        // 用法，某些成语无用法
        if (!TextUtils.isEmpty(idiom.getGrammar())) {
            binding.tvGrammar.setText(idiom.getGrammar());
        } else {
            binding.lineGrammar.setVisibility(View.GONE);
            binding.tvGrammarLabel .setVisibility(View.GONE);
            binding.tvGrammar.setVisibility(View.GONE);
        }

        // 示例, 显示更多
        if (!TextUtils.isEmpty(idiom.getSample())) {
            // The idiom's own name is replaced by "～" and line breaks are dropped. The "(n)"
            // markers then become circled numbers, and markers 2 to 6 get a leading newline. For
            // example, "(1)甲(2)乙" becomes "①甲\n②乙". Markers beyond (6) are left as written.
            String sampleField = idiom.getSample()
                    .replace(idiom.getName(), "～")
                    .replace("\n", "");
            sampleField = sampleField.replace("(1)", "①")
                    .replace("(2)", "\n②").replace("(3)", "\n③")
                    .replace("(4)", "\n④")
                    .replace("(5)", "\n⑤").replace("(6)", "\n⑥");

             // 仅当有超过一个示例时出现显示全部链接
            if (sampleField.contains("②")) {
                // Keeps only the text before "②". In the example above the result is "①甲\n",
                // including the newline added before ②. The show-more listener is attached only in
                // this branch, so a single-example sample never gets a toggle.
                sampleField = sampleField.split("②")[0];
                binding.tvSample.setText(sampleField);
                binding.tvShowMore.setVisibility(View.VISIBLE);
                binding.tvShowMore.setOnClickListener(this::onMoreSampleClick);
            } else {
                binding.tvSample.setText(sampleField);
            }
        } else {
            binding.lineSample.setVisibility(View.GONE);
            binding.tvSampleLabel.setVisibility(View.GONE);
            binding.tvSample.setVisibility(View.GONE);

        }

        // Note, sentence, English and misspelling follow the same rule: show the text, or hide the
        // divider, label and value when the field is empty.
        if (!TextUtils.isEmpty(idiom.getNoteContent())) {
            binding.tvNote.setText(idiom.getNoteContent());
        } else {
            binding.lineNote.setVisibility(View.GONE);
            binding.tvNoteLabel.setVisibility(View.GONE);
            binding.tvNote.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(idiom.getSentenceContent())) {
            binding.tvSentence.setText(idiom.getSentenceContent());
        } else {
            binding.lineSentence.setVisibility(View.GONE);
            binding.tvSentenceLabel.setVisibility(View.GONE);
            binding.tvSentence.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(idiom.getEnglish())) {
            binding.tvEnglish.setText(idiom.getEnglish());
        } else {
            binding.lineEnglish.setVisibility(View.GONE);
            binding.tvEnglishLabel.setVisibility(View.GONE);
            binding.tvEnglish.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(idiom.getMisspell())) {
            binding.tvMisspell.setText(idiom.getMisspell());
        } else {
            binding.lineMisspell.setVisibility(View.GONE);
            binding.tvMisspellLabel.setVisibility(View.GONE);
            binding.tvMisspell.setVisibility(View.GONE);
        }

        Logger.warn("2222222222222222222");

        // 近义词，一个有多个可跳转的字符串
        if (!TextUtils.isEmpty(idiom.getSimilar())) {
            // Clears earlier word views so that binding again does not duplicate the words.
            binding.similarContainer.removeAllViews();

            String word = idiom.getSimilar();
            // A value with no "、" yields a one-element array, so a single word still gets one
            // view.
            String[] words = word.split("、");

            for (int i = 0; i < words.length; ++i) {
                // The span covers the whole word, so any tap on the view reaches wordClickSpan.
                SpannableString ss1 = new SpannableString(words[i]);
                // 给特定文字添加点击事件
                ss1.setSpan(this.wordClickSpan, 0,
                        ss1.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 将span渲染为富文本
                SpannableStringBuilder spanBuilder1 = new SpannableStringBuilder();
                spanBuilder1.append(ss1);

                TextView textView = new TextView(activity);
                // 设置文本框属性，参数属于FlexboxLayout的margin
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT
                );
                // The top margin is 4dp converted through AdPolicy.dpToPx, but the right margin of
                // 10 is passed as raw pixels, because setMargins takes pixel values.
                layoutParams.setMargins(0, AdPolicy.dpToPx(context, 4.0F), 10, 0);
                textView.setLayoutParams(layoutParams);
                textView.setTextAppearance(R.style.style_detail_content);
                // 让字符串背景不变
                textView.setHighlightColor(Color.TRANSPARENT);
                // 设置可点击（span标签）
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(spanBuilder1);

                // 根据用户选择的字号设置TextView的字号
                int userTextSize = (int) PrefsUtil.get(requireContext(), "sp_font_size", 2);
                float textSize = TextSizeUtils.getTextSize(requireContext(), userTextSize);
                TextSizeUtils.setTextSize(textView, textSize);

                // 添加文本框到父容器
                binding.similarContainer.addView(textView);
            }

        } else {
            binding.lineSimilar.setVisibility(View.GONE);
            binding.tvSimilarLabel.setVisibility(View.GONE);
            binding.similarContainer.setVisibility(View.GONE);
        }

        // 反义词，一个有多个可跳转的字符串
        if (!TextUtils.isEmpty(idiom.getOpposite())) {
            // Built the same way as the similar words, in oppositeContainer.
            binding.oppositeContainer.removeAllViews();

            String word1 = idiom.getOpposite();
            String[] words1 = word1.split("、");

            for (int i = 0; i < words1.length; ++i) {
                SpannableString ss1 = new SpannableString(words1[i]);
                // 给特定文字添加点击事件
                ss1.setSpan(this.wordClickSpan, 0,
                        ss1.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 将span渲染为富文本
                SpannableStringBuilder spanBuilder1 = new SpannableStringBuilder();
                spanBuilder1.append(ss1);

                TextView textView = new TextView(activity);
                // 设置文本框属性，参数属于FlexboxLayout的margin
                // 左间距为0，上为4dp，右10，下0
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT
                );
                layoutParams.setMargins(0, AdPolicy.dpToPx(context, 4.0F), 10, 0);
                textView.setLayoutParams(layoutParams);
                textView.setTextAppearance(R.style.style_detail_content);
                // 让字符串背景不变
                textView.setHighlightColor(Color.TRANSPARENT);
                // 设置可点击（span标签）
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(spanBuilder1);

                // 根据用户选择的字号设置TextView的字号
                int userTextSize = (int) PrefsUtil.get(requireContext(), "sp_font_size", 2);
                float textSize = TextSizeUtils.getTextSize(requireContext(), userTextSize);
                TextSizeUtils.setTextSize(textView, textSize);

                // 添加文本框到父容器
                binding.oppositeContainer.addView(textView);
            }

        } else {
            binding.lineOpposite.setVisibility(View.GONE);
            binding.tvOppositeLabel.setVisibility(View.GONE);
            binding.oppositeContainer.setVisibility(View.GONE);
        }


    }

    /**
     * The four hint handlers take a View so they can be passed as click-listener method
     * references.
     */
    private void showUsageFrequencyHint(View v) {
        SnackbarHelper.show(binding.getRoot(), getString(R.string.msg_usage_frequency));
    }

    private void showEmotionColorHint(View v) {
        SnackbarHelper.show(binding.getRoot(), getString(R.string.msg_emotion_color));
    }

    private void showStructureHint(View v) {
        SnackbarHelper.show(binding.getRoot(), getString(R.string.msg_structure));
    }

    private void showOriginEraHint(View v) {
        SnackbarHelper.show(binding.getRoot(), getString(R.string.msg_origin_era));
    }

    private void onMoreSampleClick(View view) {
        onSampleToggle();
    }

    /**
     * Collapsing is always allowed. An expand attempt first increments and saves the count, then
     * checks the limit. For example, the third tap of the day gives 3 > 2, so a non-VIP user sees
     * the VIP popup and the sample stays collapsed, while a VIP user expands at any count.
     */
    private void onSampleToggle() {
        if (sampleExpanded) {
            collapseSample();
        } else {
            moreClickCountToday += 1;
            PrefsUtil.put(getContext(), "MORE_SAMPLE_CLICK_COUNT_TODAY", moreClickCountToday);

            // 普通用户每天只能展开两次
            if (moreClickCountToday > 2) {
                if (!VipChecker.isVip(requireContext())) {
                    showVipPopup(getString(R.string.msg_dialog_more_content_vip_prompt));
                    return;
                }
            }
            expandSample();
        }
    }

    /**
     * Rebuilds the first example only. Here "(2)" becomes "②" with no newline before it, so
     * splitting on "②" leaves just the text of the first example.
     */
    private void collapseSample() {
        String sampleField = idiom.getSample()
                .replace(idiom.getName(), "～")
                .replace("\n", "")
                .replace("(1)", "①").replace("(2)", "②");
        sampleField = sampleField.split("②")[0];
        binding.tvSample.setText(sampleField);
        // The toggle goes back to its "show more" state: the label 显示更多, a down arrow and the
        // collapsed flag.
        binding.tvShowMore.setText("显示更多");
        Drawable drawableEnd = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_down);
        binding.tvShowMore.setCompoundDrawablesWithIntrinsicBounds(null, null,  drawableEnd, null);
        sampleExpanded = false;
    }

    /**
     * Shows every example with the same substitutions as the initial binding, each from ② onward
     * on its own line, and switches the toggle to 收起 with an up arrow.
     */
    private void expandSample() {
        String sampleField = idiom.getSample()
                .replace(idiom.getName(), "～")
                .replace("\n", "")
                .replace("(1)", "①")
                .replace("(2)", "\n②")
                .replace("(3)", "\n③")
                .replace("(4)", "\n④")
                .replace("(5)", "\n⑤")
                .replace("(6)", "\n⑥");
        binding.tvSample.setText(sampleField);
        binding.tvShowMore.setText("收起");
        Drawable drawableEnd = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_up);
        binding.tvShowMore.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableEnd, null);
        sampleExpanded = true;
    }

    /**
     * Reads textColorLink from the AppTheme style resource, not from the current context theme,
     * and returns opaque blue 0xFF0000FF if the attribute is absent. The TypedArray is recycled
     * before returning. This runs on every draw of a word span.
     */
    private int getLinkColor() {
        // 创建一个TypedArray来获取颜色资源
        // 获取AppTheme下textColorLink对应的color值
        int[] attrs = new int[] {android.R.attr.textColorLink};
        TypedArray typedArray =context.obtainStyledAttributes(R.style.AppTheme, attrs);

        // 获取textColorLink的颜色值
        int textColor = typedArray.getColor(0,  0xFF0000FF);

        // 释放TypedArray
        typedArray.recycle();

        return textColor;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. The
     * idiom arrives through newInstance arguments instead.
     */
    public IdiomDetailBodyFragment() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the fragment's own inflater and does not attach to container; the fragment
        // manager attaches the returned root.
        binding = FragmentIdiomDetailBodyNewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its views, for example on the back stack, so the binding is
        // dropped here and rebuilt by the next onCreateView.
        binding = null;
        sampleExpanded = false;
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Works only for instances built through newInstance; otherwise there are no arguments to
        // read.
        idiom = (Idiom) getArguments().getSerializable("idiom_object");

        HistoryDao dao = new HistoryDao();
        // A history entry is added every time this view is created.
        dao.addHistory(idiom.getId(), context);

        // 初始化时读取点击次数
        loadDailyClickCount();

        // The span must exist before bindIdiomDetails, because the word loops attach it to every
        // similar and opposite word.
        this.wordClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Each word view holds exactly one word, so the TextView's full text is the word
                // to look up.
                TextView tv = (TextView) widget;
                String word = (tv.getText()) + "";
                boolean flag = gatheredIdiomStore.hasIdiom(
                        context,
                        word
                );
                if (flag) {
                    // The detail fragment is added on top of container_root and put on the back
                    // stack, so Back returns to this screen.
                    IdiomDetailFragment detailFragment = IdiomDetailFragment.newInstance(word);
                    // 添加详情Fragment并加入返回栈
                    activity.getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(android.R.anim.slide_in_left,
                                    android.R.anim.slide_out_right).add(R.id.container_root, detailFragment).addToBackStack(null).commit();
                } else {
                    // Shown when IdiomDao reports the word is not in the idiom store, so there is
                    // nothing to open.
                    SnackbarHelper.show(binding.tvSentence, getString(R.string.idiom_not_gathered));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Colors the word with the theme's link color at draw time, without an underline
                // or shadow.
                ds.setColor(getLinkColor());
                ds.setUnderlineText(false);
                ds.clearShadowLayer();// 清除文字阴影
            }
        };


        // Must run after idiom and wordClickSpan are set above.
        bindIdiomDetails();
        bindTagViews();

        // 字号大小
        int userTextSize = (int) PrefsUtil.get(requireContext(), "sp_font_size", 2);
        float textSize = TextSizeUtils.getTextSize(requireContext(), userTextSize);
        TextSizeUtils.setTextSize(binding.tvExp, textSize);
        TextSizeUtils.setTextSize(binding.tvFrom, textSize);
        TextSizeUtils.setTextSize(binding.tvGrammar, textSize);
        TextSizeUtils.setTextSize(binding.tvSample, textSize);
        TextSizeUtils.setTextSize(binding.tvSimilar, textSize);
        TextSizeUtils.setTextSize(binding.tvOpposite, textSize);
        TextSizeUtils.setTextSize(binding.tvEnglish, textSize);
        TextSizeUtils.setTextSize(binding.tvMisspell, textSize);
        TextSizeUtils.setTextSize(binding.tvNote, textSize);
        TextSizeUtils.setTextSize(binding.tvSentence, textSize);
        Logger.warn("33333333333333333");
    }

}
