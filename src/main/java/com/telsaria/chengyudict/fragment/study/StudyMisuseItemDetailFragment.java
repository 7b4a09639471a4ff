/*
 * Shows a single misuse entry passed in through the fragment arguments. Its idiom names become
 * underlined clickable spans, and each one opens that idiom's detail page. The entry's content
 * text is shown with its tilde placeholder replaced by the full idiom string. newInstance parcels
 * the entry and onCreate reads it back, so onViewCreated can use it.
 */
package com.telsaria.chengyudict.fragment.study;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.MisuseItem;
import com.telsaria.chengyudict.databinding.FragmentStudyMisuseItemDetailBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.fragment.IdiomDetailFragment;

import tts.TtsPlayer;

public class StudyMisuseItemDetailFragment extends BaseFragment {
    public static StudyMisuseItemDetailFragment newInstance(MisuseItem item) {
        StudyMisuseItemDetailFragment f = new StudyMisuseItemDetailFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate.
        args.putParcelable("ARG_MISUSE_ITEM", item);
        f.setArguments(args);
        return f;
    }

    private MisuseItem misuseItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            misuseItem = getArguments().getParcelable("ARG_MISUSE_ITEM");
        }
    }

    private FragmentStudyMisuseItemDetailBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // 使用 ViewBinding inflate layout
        binding = FragmentStudyMisuseItemDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;   // 防止内存泄漏
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        // Relies on misuseItem having been set from the arguments in onCreate.
        String idioms = misuseItem.getIdioms();
        SpannableString ss = new SpannableString(idioms);

        String[] idiomsItems = idioms.split("、");
        int from = 0;
        for (int i = 0; i < idiomsItems.length; i++) {
            // Trimmed so spaces around the separator do not become part of the span; the search
            // itself runs on the untrimmed original text.
            String it = idiomsItems[i].trim();
            // Each span captures its own idiom name, so a tap opens that idiom and not the last
            // one in the loop.
            ClickListenerSpan span = new ClickListenerSpan(view1 -> openIdiomDetail(it, view1));
            // indexOf searches from the end of the previous idiom, so each span lands on its own
            // entry even when one idiom also appears inside an earlier one.
            int start = idioms.indexOf(it, from);
            int end = start + it.length();
            ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = end;
        }
        binding.idioms.setText(ss);
        // 必须开启点击事件
        binding.idioms.setMovementMethod(LinkMovementMethod.getInstance());

        // Only one placeholder form is replaced. The ASCII tilde is checked first, so if both
        // forms appear, only the ASCII ones change. With idioms "A、B", the content "~用错了" becomes
        // "A、B用错了".
        binding.content.setText(misuseItem.getContent());
        String content = misuseItem.getContent();
        if (content.contains("~")) {
            content = content.replace("~", misuseItem.getIdioms());
            binding.content.setText(content);
        } else if (content.contains("～")) {
            content = content.replace("～", misuseItem.getIdioms());
            binding.content.setText(content);
        }
    }

    /**
     * 自定义的ClickableSpan，可以捕获点击事件
     */
    private static class ClickListenerSpan extends ClickableSpan {
        private final View.OnClickListener listener;

        public ClickListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // 当点击文字时，调用外部传入的监听器
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Overrides the method without calling super, so only the underline is applied and not
            // the default link colour a ClickableSpan would set.
            ds.setUnderlineText(true);
        }
    }

    /**
     * Opens the detail page on top with back-stack support, and stops any speech from the pager so
     * it does not continue over the new page.
     */
    private void openIdiomDetail(String idiomName, View view) {
        IdiomDetailFragment f = IdiomDetailFragment.newInstance(idiomName);
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right); // 退出从左往右
        transaction.add(R.id.container_root, f);
        transaction.addToBackStack(null);
        transaction.commit();

        TtsPlayer.getInstance().stop();
    }
}
