/*
 * Shows one idiom as a page inside IdiomDetailViewPagerFragment. When the view is created, the
 * idiom is looked up by name on a single-thread executor, and the result is handed back to the UI
 * thread. There it fills a header RecyclerView, one cell per name character with its pinyin, and
 * swaps in an IdiomDetailBodyNewFragment child. An activity-scoped SharedIdiomModel carries the
 * selected page's idiom. This fragment publishes to it when its page is selected, and observes it
 * to rebuild the body when the note or sentence text changes.
 */
package com.telsaria.chengyudict.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Idiom;
import com.telsaria.chengyudict.databinding.FragmentIdiomDetailNewBinding;
import com.telsaria.chengyudict.viewmodel.SharedIdiomModel;

import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import tts.TtsPlayer;

import app.dao.IdiomDao;

import app.util.AdPolicy;
import app.util.Logger;

public class IdiomDetailNewFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_POSITION = "ARG_POSITION";
    private static final String ARG_IDIOM_NAME = "ARG_IDIOM_NAME";

    private Idiom mIdiom;
    private SharedIdiomModel mViewModel;
    private IdiomDao mIdiomDao = new IdiomDao();
    // 单线程执行器，用于在后台加载idiom
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private FragmentIdiomDetailNewBinding binding;
    private int mPosition;
    private String mIdiomName;
    private IdiomDetailBodyNewFragment mIdiomDetailBodyFragment;
    /**
     * The load submitted in onViewCreated, kept so it can be cancelled when the view is recreated
     * or the fragment is destroyed.
     */
    private Future<?> currentTask;
    /**
     * Note and sentence text captured when the idiom was loaded; onPage compares the shared idiom
     * against these to decide whether the body must be rebuilt.
     */
    private String sentenceContentSaved;
    private String noteContentSaved;



    /**
     * Each page fragment observes the same LiveData, so this returns early on null data and acts
     * only for the page whose position matches. For example, if page 3 sees selected position 3
     * and the note went from null to "x", Objects.equals fails and the body is rebuilt.
     */
    private void onPage(SharedIdiomModel.PageData pageData) {
        Logger.warn("pageData===========" + pageData);
        Logger.warn("mPosition===========" + mPosition);
        Logger.warn("mIdiom===========" + mIdiom);
        if (pageData == null || pageData.getIdiom() == null) {
            return;
        }
        if (pageData.getSelectedPosition() == mPosition) {
            // 此时选中的位置是当前的位置时，更新mIdiom为最新的
            mIdiom = pageData.getIdiom();
            String noteContent = mIdiom.getNoteContent();

            if(!Objects.equals(noteContent, noteContentSaved) || !Objects.equals(mIdiom.getSentenceContent(),sentenceContentSaved)){
                Logger.warn("更新note和sentence===========" + mIdiom);
                // note和sentence已经更新，需要刷新body
                showBody();
            }
        }

    }

    /**
     * Runs on the UI thread after the async load, by which time the view may already be destroyed;
     * the binding check covers that. The idiom is published before the header and body are built.
     */
    private void showIdiom() {
        Logger.warn("IdiomDetailNewFragment mIdiom===========" + mIdiom);

        if (binding == null) {
            return;
        }
        saveCurrentIdiom();

        IdiomHeaderAdapter idiomHeaderAdapter = new IdiomHeaderAdapter(mIdiom);
        binding.recIdiomDetailHeader.setAdapter(idiomHeaderAdapter);
        showBody();
    }

    /**
     * 在子线程加载idiom
     */
    private void loadIdiom() {
        // Runs on the executor thread and uses the context field from BaseFragment. If no idiom
        // matches the name, the page keeps an empty header and body.
        mIdiom = mIdiomDao.getIdiomByName(context, mIdiomName);
        if (mIdiom == null) {
            Logger.warn("mIdiomDao.getIdiomByName mIdiomName===========" + mIdiomName);
            return;
        }
        sentenceContentSaved = mIdiom.getSentenceContent();
        noteContentSaved = mIdiom.getNoteContent();
        // showIdiom touches the binding and the child fragment manager, so it has to run on the UI
        // thread, not the executor thread. The activity kept at attach still takes it after a
        // detach, and showIdiom skips a view that is gone.
        activity.runOnUiThread(() -> {
            // show idiom. 创建UI等都需切换UI线程
            showIdiom();
        });
    }

    /**
     * Arguments go through a Bundle, so they are restored with the fragment instead of being lost
     * on recreation.
     */
    public static IdiomDetailNewFragment newInstance(int position, String idiomName) {
        IdiomDetailNewFragment fragment = new IdiomDetailNewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_IDIOM_NAME, idiomName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * replace keeps a single body child in the container, built each time from the current mIdiom.
     * Stopping TTS prevents speech started from the old body from playing on.
     */
    private void showBody() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        mIdiomDetailBodyFragment = IdiomDetailBodyNewFragment.newInstance(mIdiom);
        transaction.replace(R.id.idiom_detail_body_container, mIdiomDetailBodyFragment);
        transaction.commit();
        // 停止播放
        TtsPlayer.getInstance().stop();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在 fragment 创建时
        mIdiomName = getArguments().getString(ARG_IDIOM_NAME);
        mPosition = getArguments().getInt(ARG_POSITION);
        // Scoped to the activity, so the pager and every page share one model instance.
        mViewModel = new ViewModelProvider(requireActivity()).get(SharedIdiomModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        System.out.println("IdiomDetailFragment.onCreateView");
        // Inflated without a parent; the returned root is attached by the fragment framework.
        binding = FragmentIdiomDetailNewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 关闭线程池
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }

        // 取消未完成的加载任务
        if (currentTask != null && !currentTask.isDone()) {
            currentTask.cancel(true);
        }
    }

    @Override
    public void onDestroyView() {
        // 移除根视图Handler上的回调和消息
        if (binding.getRoot().getHandler() != null) {
            binding.getRoot().getHandler().removeCallbacksAndMessages(null);
        }

        super.onDestroyView();
        // Cleared so that a late showIdiom from the executor returns early.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Republishes when the page resumes. If the load has not finished, mIdiom is null and
        // nothing is published.
        saveCurrentIdiom();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        System.out.println("IdiomDetailFragment.onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        Logger.warn(this.toString());
        // Tied to the view lifecycle, so the observer is removed in onDestroyView and registered
        // again when the view is recreated.
        mViewModel.getPageData().observe(getViewLifecycleOwner(), this::onPage);

        // 取消之前的异步任务
        if (currentTask != null && !currentTask.isDone()) {
            currentTask.cancel(true);
        }
        // 使用线程池异步加载数据
        currentTask = executor.submit(this::loadIdiom);

    }


    /**
     * Publishes only when the parent pager's selected position is this page and the idiom has
     * loaded.
     */
    public void saveCurrentIdiom() {
        // 仅保存本页的idiom，不是本页就不保存
        Fragment parentFragment = getParentFragment();
        if (!(parentFragment instanceof IdiomDetailViewPagerFragment)) {
            return;
        }
        IdiomDetailViewPagerFragment viewPagerFragment = (IdiomDetailViewPagerFragment) parentFragment;
        if (viewPagerFragment.getSelectedPosition() != mPosition || mIdiom == null) {
            return;
        }
        Logger.warn("saveCurrentIdiom===========");
        // Uses reference comparison: a different Idiom instance is published even when its content
        // is equal. Publishing fires onPage on every page.
        if (mViewModel.getPageData() == null || mViewModel.getPageData().getValue() == null || mViewModel.getPageData().getValue().getIdiom() != mIdiom) {
            // PageData is an inner class, so it has to be created through the model instance.
            SharedIdiomModel.PageData newData = mViewModel.new PageData();
            newData.setSelectedPosition(mPosition);
            newData.setIdiom(mIdiom);
            Logger.warn("saveCurrentIdiom=========mPosition==" + mPosition);
            Logger.warn("saveCurrentIdiom=========mIdiom==" + mIdiom);
            mViewModel.setPageData(newData);
        }

    }

    /**
     * Shows one cell per character of the idiom name, pairing each character with the pinyin part
     * at the same index.
     */
    public static class IdiomHeaderAdapter extends RecyclerView.Adapter<IdiomHeaderAdapter.IdiomHeaderViewHolder> {

        private char[] nameChars;
        private String[] spellParts;

        public IdiomHeaderAdapter(Idiom idiom) {
            nameChars = idiom.getName().toCharArray();
            String spell = idiom.getSpell();
            // Comma and 、 become separate tokens. For example, "yī, xīn" becomes "yī ，  xīn" and
            // splits into ["yī", "，", "xīn"].
            spell = spell.replaceAll(",|，", " ， ");
            spell = spell.replaceAll("、", " 、 ");
            spellParts = spell.trim().split("\\s+");
            Logger.warn("idiomNameChars: " + nameChars.length + ":" + Arrays.toString(nameChars));
            Logger.warn("idiomSpellChars: " + spellParts.length + ":" + Arrays.toString(spellParts));
        }

        @Override
        public void onBindViewHolder(@NonNull IdiomHeaderViewHolder holder, int position) {
            holder.bind(this, position);
        }


        @NonNull
        @Override
        public IdiomHeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_idiom_character, parent, false);
            return new IdiomHeaderViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // The count comes from the name, so spell parts beyond the name length are never
            // shown.
            return nameChars.length;
        }

        // ————————————————————— 适配器的viewholder ——————————————————————
        public static class IdiomHeaderViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            TextView spellView;

            public IdiomHeaderViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_name_character);
                spellView = itemView.findViewById(R.id.tv_spell_character);
            }

            public void bind(IdiomHeaderAdapter adapter, int position) {

                // Names longer than six characters get 40dp cells with 30sp text. All cells read
                // the same nameChars, so every recycled holder gets the same style.
                if (adapter.nameChars != null && adapter.nameChars.length > 6) {
                    // 字数太多了，需要修改默认样式
                    nameView.getLayoutParams().height = AdPolicy.dpToPx(itemView.getContext(), 40.0F);
                    nameView.getLayoutParams().width = AdPolicy.dpToPx(itemView.getContext(), 40.0F);
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                }
                // Concatenating with "" turns the char into a String for setText.
                nameView.setText("" + adapter.nameChars[position]);
                // Indexed by the name position; a character with no matching entry shows no pinyin.
                spellView.setText(position < adapter.spellParts.length ? adapter.spellParts[position] : "");
            }
        }
    }
}
