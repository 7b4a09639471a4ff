/*
 * Shows one DistinguishItem as a page. The idiom list is split on 、 and each idiom becomes an
 * underlined, tappable span that opens an IdiomDetailFragment over the root container. The
 * distinguishing text is shown scrollable at the user's stored font size. The item arrives through
 * newInstance as a serializable argument and is read back in onCreate, so onViewCreated relies on
 * that order. The view binding is valid only between onCreateView and onDestroyView.
 */
package com.telsaria.chengyudict.fragment.study;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.DistinguishItem;
import com.telsaria.chengyudict.databinding.FragmentStudyDistinguishItemDetailBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.fragment.IdiomDetailFragment;

import tts.TtsPlayer;

import app.util.TextSizeUtils;
import app.util.PrefsUtil;

public class StudyDistinguishItemDetailFragment extends BaseFragment {
    private DistinguishItem item;
    private FragmentStudyDistinguishItemDetailBinding binding;


    public static StudyDistinguishItemDetailFragment newInstance(DistinguishItem item) {
        StudyDistinguishItemDetailFragment fragment = new StudyDistinguishItemDetailFragment();

        Bundle args = new Bundle();
        // The key must match the one read in onCreate. Keeping the item in the arguments Bundle
        // rather than only in a field lets it be restored when the system recreates the fragment.
        args.putSerializable("ARG_DISTINGUISH_ITEM", item);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Assumes the fragment was built through newInstance: with no arguments set, getArguments
        // returns null and this line throws.
        item = (DistinguishItem) args.getSerializable("ARG_DISTINGUISH_ITEM");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated without a parent; the fragment manager attaches the returned view
        // to the container.
        binding = FragmentStudyDistinguishItemDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment stops referencing destroyed views; any binding access after this
        // point throws.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 获取成语列表，用顿号分割
        String idiomsList = item.getIdioms();
        SpannableString spannableString = new SpannableString(idiomsList);

        // 分割成语
        String[] idioms = idiomsList.split("、");

        // 为每个成语添加点击事件
        int from = 0;
        for (int i = 0; i < idioms.length; i++) {
            // Trimming drops spaces around a separator, so the span covers only the idiom
            // characters and indexOf searches for exactly those.
            String idiom = idioms[i].trim();
            // indexOf searches from the end of the previous idiom, so each span covers its own
            // entry even when one idiom also appears inside an earlier one.
            int start = idiomsList.indexOf(idiom, from);
            int end = start + idiom.length();
            from = end;

            // 创建ClickableSpan
            ClickableSpan clickableSpan = new IdiomClickableSpan(idiom, v -> {
                // 点击时跳转到成语详情页
                openIdiomDetail(idiom, v);
            });

            // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span is not included
            // in it.
            spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 设置文本并启用链接点击
        binding.tvIdioms.setText(spannableString);
        // Without LinkMovementMethod the spans would still be drawn underlined, but taps would
        // never reach their onClick.
        binding.tvIdioms.setMovementMethod(LinkMovementMethod.getInstance());

        // 辨异内容
        String distinguishText = item.getDistinguish();
        // Every "异：" marker is moved onto a new line, including one at the very start, which then
        // begins with an empty line.
        distinguishText = distinguishText.replace("异：", "\n异：");
        binding.tvDistinguish.setText(distinguishText);
        binding.tvDistinguish.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The stored index defaults to 2 when never set, and the cast assumes it was stored as an
        // Integer. Only the distinguish text is resized; the idiom list keeps its layout size.
        int fontSizeIndex = (Integer) PrefsUtil.get(requireContext(), "sp_font_size", 2);
        float textSize = TextSizeUtils.getTextSize(requireContext(), fontSizeIndex);
        TextSizeUtils.setTextSize(binding.tvDistinguish, textSize);

    }

    // 点击成语后打开成语详情页
    private void openIdiomDetail(String idiom, View v) {
        IdiomDetailFragment fragment = IdiomDetailFragment.newInstance(idiom);
        // Uses the activity's fragment manager rather than the child manager, so the detail page
        // covers container_root instead of sitting inside the pager page. The add keeps this page
        // underneath, and the back stack entry lets Back remove the detail page.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
        transaction.add(R.id.container_root, fragment);
        transaction.addToBackStack(null);
        transaction.commit();

        // Stops any speech in progress so it does not keep reading this item over the detail page.
        TtsPlayer.getInstance().stop();
    }


    // 自定义ClickableSpan类
    private static class IdiomClickableSpan extends ClickableSpan {

        /**
         * Stored but unused by the span itself; onClick only forwards to the listener.
         */
        private final String idiom;
        private final View.OnClickListener clickListener;

        public IdiomClickableSpan(String idiom, View.OnClickListener clickListener) {
            this.idiom = idiom;
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(@NonNull View widget) {
            clickListener.onClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // 添加下划线样式
            ds.setUnderlineText(true);
        }
    }
}
