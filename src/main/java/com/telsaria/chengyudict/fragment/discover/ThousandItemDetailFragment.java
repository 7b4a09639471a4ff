/*
 * Shows one entry found by title: it is read on a new thread, then back on the UI thread each
 * "<...>" span in its content becomes a tappable idiom link with the brackets removed. After
 * layout the text is cut into fixed-length lines and the links are found again in the cut text.
 * The saved font size is applied last. A tapped idiom opens IdiomDetailFragment when IdiomDao has
 * it, and shows a snackbar otherwise. The entry goes to the activity-scoped SharedThousandModel
 * only while the parent ThousandViewPagerFragment reports this page's position as selected,
 * checked on resume and again after loading.
 */
package com.telsaria.chengyudict.fragment.discover;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Thousand;
import com.telsaria.chengyudict.databinding.FragmentThousandItemDetailBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.fragment.IdiomDetailFragment;
import com.telsaria.chengyudict.viewmodel.SharedThousandModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.dao.IdiomDao;
import app.dao.ThousandDao;
import tts.TtsPlayer;
import app.util.Logger;
import app.util.PrefsUtil;
import app.util.SnackbarHelper;
import app.util.TextSizeUtils;

public class ThousandItemDetailFragment extends BaseFragment {
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_POSITION = "ARG_POSITION";
    private SharedThousandModel sharedModel;
    /**
     * Page index within the parent pager, matched against its selected position before sharing.
     */
    private int position;
    /**
     * Lookup key handed to ThousandDao.
     */
    private String title;
    private Thousand thousand;
    private ThousandDao repository = new ThousandDao();
    private IdiomDao store = new IdiomDao();

    public static ThousandItemDetailFragment newInstance(int position, String title) {
        ThousandItemDetailFragment fragment = new ThousandItemDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentThousandItemDetailBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString(ARG_TITLE);
        position = getArguments().getInt(ARG_POSITION);

        // Scoped to the activity, so the pager and every page share one model.
        sharedModel = new ViewModelProvider(requireActivity()).get(SharedThousandModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentThousandItemDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // thousand may still be null here on the first resume; showThousand tries again once the
        // load is done.
        saveCurrentThousand();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.warn("onViewCreated mTitle========" + title);

        // The DAO read runs off the main thread.
        new Thread(this::loadThousand).start();
    }

    private void loadThousand() {
        // Uses the context kept by the base class, then moves the display step to the UI thread.
        thousand = repository.getThousandByTitle(context, title);
        // TODO 待处理，为空的情况
        activity.runOnUiThread(this::showThousand);
    }

    private void saveCurrentThousand() {
        Fragment parent = getParentFragment();
        if (parent instanceof ThousandViewPagerFragment
                && ((ThousandViewPagerFragment) parent).getSelectedPosition() == position
                && thousand != null) {
            Logger.warn("saveCurrentIdiom===========");
            // Only writes when the model has no data or holds a different object (compared by
            // reference), so resuming the same page does not post it again.
            if (sharedModel.getPageData() == null || sharedModel.getPageData().getValue() == null ||
                    sharedModel.getPageData().getValue().getThousand() != thousand) {
                // PageData is an inner class, so it is created through the model instance.
                SharedThousandModel.PageData pageData = sharedModel.new PageData();
                pageData.setSelectedPosition(position);
                pageData.setThousand(thousand);

                Logger.warn("mTitle=========" + title);
                Logger.warn("saveCurrentThousand=========" + position);
                Logger.warn("saveCurrentThousand=========mThousand==" + thousand);
                sharedModel.setPageData(pageData);
            }
        }
    }

    private void showThousand() {
        Logger.warn("IdiomDetailNewFragment mThousand===========" + thousand);
        saveCurrentThousand();
        String c0 = thousand.getContent();
        // All whitespace, newlines included, is removed, so the line breaks come only from
        // formatContent.
        String content = c0.replaceAll("\\s+", "");

        List<String> idioms = new ArrayList<>();

        // Captures the text between "<" and ">", e.g. "ab<cd>e" gives the builder "abcde" with a
        // link on "cd" and idioms ["cd"].
        Pattern pattern = Pattern.compile("<([^>]+)>");
        Matcher matcher = pattern.matcher(content);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int lastAppendedPosition = 0;
        while (matcher.find()) {
            // Copies the plain text between the previous match end and this match start.
            spannableStringBuilder.append(content, lastAppendedPosition, matcher.start());
            String chengyu = matcher.group(1);
            idioms.add(chengyu);
            int startIndex = spannableStringBuilder.length();
            spannableStringBuilder.append(chengyu);
            int endIndex = spannableStringBuilder.length();
            ClickableSpan span = createIdiomSpan(chengyu);
            spannableStringBuilder.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            lastAppendedPosition = matcher.end();
        }
        // Appends whatever follows the last match, or the whole content if there was none.
        spannableStringBuilder.append(content, lastAppendedPosition, content.length());
        Logger.warn("spannableStringBuilder===========" + spannableStringBuilder);

        // The view may be gone by the time the load returns; the text is only set on a live view.
        if (binding == null) {
            return;
        }
        binding.title.setText(thousand.getTitle());

        // Posted so it runs after pending layout, when the content view normally has its width;
        // only the plain text and idiom list carry over, and the spans are rebuilt there.
        binding.content.post(() -> applyContent(spannableStringBuilder, idioms));
    }

    private ClickableSpan createIdiomSpan(String idiom) {
        return new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // The link color comes from the theme on each draw, with no underline or shadow.
                ds.setColor(getLinkColor());
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
            @Override
            public void onClick(@NonNull View widget) {
                Logger.warn("IdiomDetailNewFragment onClick===========" + idiom);
                // Opens the detail over container_root with a back-stack entry and stops any
                // speech; unknown idioms only get a snackbar.
                if (store.hasIdiom(context, idiom)) {
                    IdiomDetailFragment fragment = IdiomDetailFragment.newInstance(idiom);
                    FragmentManager fm = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction()
                            .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    transaction.add(R.id.container_root, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    TtsPlayer.getInstance().stop();
                } else {
                    // 显示 Snackbar 提示文本
                    SnackbarHelper.show(binding.getRoot(), getString(R.string.idiom_not_gathered));
                }
            }
        };
    }

    private int getLinkColor() {
        int color = Color.BLUE; // 默认颜色
        // 获取主题上的颜色值
        int[] textColorLinkAttr = new int[]{android.R.attr.textColorLink};
        // Reads textColorLink from AppTheme, keeping blue if the theme has none, and recycles the
        // array.
        TypedArray typedArray = context.obtainStyledAttributes(R.style.AppTheme, textColorLinkAttr);
        color = typedArray.getColor(0, color);
        typedArray.recycle();
        return color;
    }

    private String formatContent(String spannableStringBuilder, int width) {
        // Guesses a character's width as 1.2 times the text size in pixels, e.g. width 1080 and
        // size 48 give 57.6, so 18 characters fit.
        double charWidth = binding.content.getTextSize() * 1.2;
        Logger.warn("width==== " + width);
        Logger.warn("charWidth==== " + charWidth);
        int charsPerLine = (int) (width / charWidth);

        int maxCharsPerLine;
        // Only two line lengths exist: 10 when 20 or fewer characters fit (a width of 0 gives 0,
        // so 10), and 20 otherwise.
        if (charsPerLine <= 20) {
            maxCharsPerLine = 10;
        } else {
            maxCharsPerLine = 20;
        }
        Logger.warn("maxCharsPerLine==== " + maxCharsPerLine);

        StringBuilder formattedContent = new StringBuilder();
        int length = spannableStringBuilder.length();
        int start = 0;
        // Cuts the text every maxCharsPerLine characters and adds a newline after each piece, e.g.
        // 25 characters at 10 give pieces of 10, 10 and 5.
        while (start < length) {
            int end = Math.min(start + maxCharsPerLine, length);
            formattedContent.append(spannableStringBuilder, start, end);
            formattedContent.append("\n");
            start += maxCharsPerLine;
        }
        return formattedContent.toString();
    }

    private void applyContent(SpannableStringBuilder spannableStringBuilder, List<String> idioms) {
            if (binding == null) {
                return;
            }
            // 0 if the view has not been laid out, which gives 10 characters per line.
            int width = binding.content.getWidth();
            String formattedContent = formatContent(spannableStringBuilder.toString(), width);
            Logger.warn("formattedContent===========" + formattedContent);

            SpannableString spannableString = new SpannableString(formattedContent);
            for (String idiom : idioms) {
                // Every occurrence in the cut text is linked, including ones that were not in
                // brackets; the search restarts one character after each hit.
                int start = formattedContent.indexOf(idiom);
                while (start != -1) {
                    int end = start + idiom.length();
                    ClickableSpan span = createIdiomSpan(idiom);
                    spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = formattedContent.indexOf(idiom, start + 1);
                }
            }

            binding.content.setText(spannableString);
            // Clicks on ClickableSpans only reach them with LinkMovementMethod set.
            binding.content.setMovementMethod(LinkMovementMethod.getInstance());

            // Reads the saved font size level under "sp_font_size", defaulting to 2, and
            // TextSizeUtils turns it into a size.
            int ff = (Integer) PrefsUtil.get(requireContext(), "sp_font_size", 2);
            float size = TextSizeUtils.getTextSize(requireContext(), ff);
            TextSizeUtils.setTextSize(binding.content, size);
    }

}
