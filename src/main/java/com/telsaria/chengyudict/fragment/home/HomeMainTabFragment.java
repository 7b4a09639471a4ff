/*
 * Runs the home tab, which shows a daily list of random common idioms one at a time. Each idiom
 * appears with its characters and pinyin in a horizontal header, plus its meaning and source. The
 * tab also has a next button, text-to-speech playback and menu cards that open other screens on
 * top of this one. The list is cached in preferences as JSON together with the date; on a new day
 * it is regenerated, and otherwise it is read back. currentIndex selects currentIdiom from idioms,
 * and showCurrentIdiom pushes that idiom into the header adapter and the text views. Font size
 * comes from a preference and is reapplied whenever the activity-shared SettingsViewModel reports
 * a change.
 */
package com.telsaria.chengyudict.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Idiom;
import com.telsaria.chengyudict.databinding.FragmentMainTabHomeBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.fragment.IdiomDetailFragment;
import com.telsaria.chengyudict.fragment.IndexNewFragment;
import com.telsaria.chengyudict.viewmodel.SettingsViewModel;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tts.TtsPlayer;

import app.dao.IdiomDao;

import app.util.AdPolicy;
import app.util.PrefsUtil;
import app.util.TextSizeUtils;

public class HomeMainTabFragment extends BaseFragment {

    /**
     * Position of currentIdiom within idioms; starts at 0 and wraps round in showNextIdiom.
     */
    private int currentIndex = 0;
    private List<Idiom> idioms;
    private Idiom currentIdiom;
    private SettingsViewModel settingsViewModel;
    private FragmentMainTabHomeBinding binding;
    private final IdiomDao repository = new IdiomDao();
    private IdiomHeaderAdapter headerAdapter;

    public static HomeMainTabFragment newInstance() {
        return new HomeMainTabFragment();
    }

    /**
     * 跳转到目录界面
     */
    private void openIndex(View v) {
        showFragment(IndexNewFragment.newInstance());
    }

    /**
     * 跳转到分类界面
     */
    private void openClassify(View v) {
        showFragment(HomeClassifyViewPagerFragment.newInstance());
    }

    /**
     * 跳转到精选界面
     */
    private void openClassic(View v) {
        showFragment(ClassicFragment.newInstance());
    }

    /**
     * 跳转到随机界面
     */
    private void openRandomVisit(View v) {
        showFragment(RandomVisitFragment.newInstance());
    }

    /**
     * 跳转到收藏界面
     */
    private void openFavorites(View v) {
        showFragment(new FavorManageFragment());
    }

    /**
     * 跳转到访问记录界面
     */
    private void openHistory(View v) {
        showFragment(VisitHistoryFragment.newInstance());
    }

    /**
     * 跳转到当前成语详情界面
     */
    private void openIdiomDetail(View v) {
        // Opens the detail screen by the name of the idiom now on display; initData sets
        // currentIdiom in onViewCreated, before any click can be dispatched.
        showFragment(IdiomDetailFragment.newInstance(currentIdiom.getName()));
    }

    /**
     * 显示下一个成语
     */
    private void showNextIdiom(View v) {
        // Stops any reading of the previous idiom first. With 5 idioms, index 4 becomes (4 + 1) %
        // 5 = 0, so stepping cycles through the list. An empty list leaves the index and the
        // display unchanged.
        TtsPlayer.getInstance().stop();
        if (idioms.isEmpty()) return;
        currentIndex = (currentIndex + 1) % idioms.size();
        currentIdiom = idioms.get(currentIndex);
        showCurrentIdiom();
    }

    private void onSpeakClick(View view) {
        speakIdiom();
    }

    private void loadCachedIdioms() {
        String json = (String) PrefsUtil.get(context, "cached_idioms", "");
        Type type = new TypeToken<List<Idiom>>() {
        }.getType();
        // If the stored JSON gives null or an empty list, a fresh random list is taken from the
        // DAO instead; the cache itself is not rewritten here.
        idioms = new Gson().fromJson(json, type);
        if (idioms == null || idioms.isEmpty()) {
            // 缓存为空时重新随机生成
            idioms = repository.getRandomCommonIdioms(context);
        }
    }

    /**
     * Replaces the list and stores both the list and today's date, so later calls on the same day
     * take the loadCachedIdioms branch and show the same set.
     */
    private void refreshIdioms(String today) {
        idioms = repository.getRandomCommonIdioms(context);
        PrefsUtil.put(context, "cached_idioms", new Gson().toJson(idioms));
        PrefsUtil.put(context, "cached_date", today);
    }

    private void initData() {
        // 每日更新随机
        String today = getTodayDate();
        String lastDate = (String) PrefsUtil.get(context, "cached_date", "");

        // Dates are compared as formatted strings, so the list changes once per local calendar day
        // and stays fixed between days.
        if (!today.equals(lastDate)) {
            refreshIdioms(today);
        } else {
            loadCachedIdioms();
        }

        // setupHeaderAdapter has to run before showCurrentIdiom, which pushes the idiom into
        // headerAdapter.
        currentIdiom = idioms.get(currentIndex);
        setupHeaderAdapter();
        showCurrentIdiom();
        applyFontSize();
    }

    private void bindClickListeners() {
        // Every menu card opens its screen through showFragment, so playback stops and the new
        // screen is stacked over this one.
        binding.menuCardviewsLayout.indexCard.setOnClickListener(this::openIndex);
        binding.menuCardviewsLayout.classifyCard.setOnClickListener(this::openClassify);
        binding.menuCardviewsLayout.classicCard.setOnClickListener(this::openClassic);
        binding.menuCardviewsLayout.randomCard.setOnClickListener(this::openRandomVisit);
        binding.favorHistoryLayout.favorCard.setOnClickListener(this::openFavorites);
        binding.favorHistoryLayout.historyCard.setOnClickListener(this::openHistory);
        binding.dailyIdiomContainer.setOnClickListener(this::openIdiomDetail);

        binding.exchangeText.setOnClickListener(this::showNextIdiom);
        binding.playTtsText.setOnClickListener(this::onSpeakClick);
    }

    private void showCurrentIdiom() {
        headerAdapter.updateIdiom(currentIdiom);
        binding.expText.setText(currentIdiom.getExp());
        // The source line is set when the idiom has a source and cleared otherwise.
        if (!TextUtils.isEmpty(currentIdiom.getFrom())) {
            binding.fromText.setText(currentIdiom.getFrom());
            // The 0.1 em letter spacing is applied only on the branch that has a source.
            binding.fromText.getPaint().setLetterSpacing(0.1f);
        } else {
            binding.fromText.setText("");
        }
    }

    private void applyFontSize() {
        // The stored size index defaults to 2 when unset; the meaning and source texts both get
        // the size TextSizeUtils returns for that index.
        int sizeIndex = (Integer) PrefsUtil.get(context, "sp_font_size", 2);
        float textSize = TextSizeUtils.getTextSize(context, sizeIndex);
        TextSizeUtils.setTextSize(binding.expText, textSize);
        TextSizeUtils.setTextSize(binding.fromText, textSize);
    }

    private String getTodayDate() {
        // Uses the default locale and time zone, so the day changes at local midnight.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    private void speakIdiom() {
        // Works as a toggle: a tap while speaking stops playback, and otherwise starts reading.
        if (TtsPlayer.getInstance().isSpeaking()) {
            TtsPlayer.getInstance().stop();
        } else {
            StringBuilder sb = new StringBuilder();
            // Segments are joined with "@" and then split into the pieces passed to the player.
            // With a source, "name@label@meaning@label@source@" gives five pieces; without one it
            // gives three. The final separator adds no empty piece, because split drops trailing
            // empty strings.
            sb.append(currentIdiom.getName()).append("@").append(getString(R.string.label_idiom_exp)).append("@")
                    .append(currentIdiom.getExp()).append("@");
            if (!TextUtils.isEmpty(currentIdiom.getFrom())) {
                sb.append(getString(R.string.label_idiom_from)).append("@").append(currentIdiom.getFrom()).append("@");
            }
            String[] texts = sb.toString().split("@");
            TtsPlayer.getInstance().speak(texts);
        }
    }

    // Header 成语字面特殊样式适配器
    public static class IdiomHeaderAdapter extends RecyclerView.Adapter<IdiomHeaderAdapter.IdiomHeaderViewHolder> {

        /**
         * One item per character of the name. spellParts[i] is the pinyin shown under
         * characters[i]; a character with no matching entry shows no pinyin.
         */
        private char[] characters;
        private String[] spellParts;

        public IdiomHeaderAdapter(Idiom idiom) {
            characters = idiom.getName().toCharArray();
            // Both comma forms become a full-width comma padded with spaces, and 、 is padded
            // likewise. After trimming and splitting on whitespace, each punctuation mark becomes
            // its own part and stays aligned with the matching punctuation character in the name.
            // For example, spell "a b，c d" gives a, b, ，, c, d.
            spellParts = idiom.getSpell().replaceAll(",|，", " ， ").replaceAll("、", " 、 ").trim().split("\\s+");
        }

        @NonNull
        @Override
        public IdiomHeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_idiom_character, parent, false);
            return new IdiomHeaderViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull IdiomHeaderViewHolder holder, int position) {
            holder.bind(this, position);
        }

        @Override
        public int getItemCount() {
            // One item per character of the name, so any pinyin parts beyond the name's length are
            // never shown.
            return characters.length;
        }

        public void updateIdiom(Idiom idiom) {
            characters = idiom.getName().toCharArray();
            // Same parsing as the constructor. notifyDataSetChanged rebinds every item because the
            // new name may have a different length.
            spellParts = idiom.getSpell().replaceAll(",|，", " ， ").replaceAll("、", " 、 ").trim().split("\\s+");
            notifyDataSetChanged();
        }

        public static class IdiomHeaderViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            TextView spellView;
            /**
             * Captured from the inflated layout before bind ever changes them, so bind can restore
             * the original sizes on a recycled holder.
             */
            private final int defaultWidth;
            private final int defaultHeight;
            private final float defaultTextSize;

            public IdiomHeaderViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_name_character);
                spellView = itemView.findViewById(R.id.tv_spell_character);
                defaultWidth = nameView.getLayoutParams().width;
                defaultHeight = nameView.getLayoutParams().height;
                defaultTextSize = nameView.getTextSize();
            }

            public void bind(IdiomHeaderAdapter adapter, int position) {
                // Names longer than six characters get smaller fixed cells: the size
                // AdPolicy.dp2px gives for 40 on both sides, with 30 sp text. Shorter names get
                // the defaults back, which matters because a recycled holder keeps whatever params
                // it was last given. An eight-character name shrinks its cells, and a following
                // four-character name restores them.
                if (adapter.characters != null && adapter.characters.length > 6) {
                    nameView.getLayoutParams().height = AdPolicy.dp2px(itemView.getContext(), 40f);
                    nameView.getLayoutParams().width = AdPolicy.dp2px(itemView.getContext(), 40f);
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                } else {
                    nameView.getLayoutParams().height = defaultHeight;
                    nameView.getLayoutParams().width = defaultWidth;
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
                }
                nameView.setText(adapter.characters[position] + "");
                // A position past the end of spellParts shows empty pinyin instead of failing.
                spellView.setText(position < adapter.spellParts.length ? adapter.spellParts[position] : "");
            }
        }
    }

    private void setupHeaderAdapter() {
        // Horizontal and not reversed, so the characters run left to right.
        binding.headerRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        headerAdapter = new IdiomHeaderAdapter(currentIdiom);
        binding.headerRecycler.setAdapter(headerAdapter);
    }

    private void showFragment(Fragment fragment) {
        // The new fragment is added rather than replacing this one, so this tab keeps its view and
        // state underneath. addToBackStack lets back remove the new screen.
        TtsPlayer.getInstance().stop();
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(
                        android.R.anim.slide_in_left,  // enter
                        android.R.anim.slide_out_right // exit
                )
                .add(R.id.container_root, fragment)
                .addToBackStack(null)
                .commit();
    }

    private void observeSettings() {
        settingsViewModel = new ViewModelProvider(requireActivity()).get(SettingsViewModel.class);
        // Observed with the view's lifecycle owner, so the observer is dropped when the view is
        // destroyed and registered again on the next onViewCreated.
        settingsViewModel.getIsFontSizeConfigChanged().observe(getViewLifecycleOwner(),
                this::onFontSizeChanged);
    }

    private void onFontSizeChanged(Boolean changed) {
        // Only a true value reapplies the size; false is ignored.
        if (changed) {
            applyFontSize();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMainTabHomeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Speech is stopped before the view goes away.
        TtsPlayer.getInstance().stop();
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen or backgrounding the app stops any reading in progress.
        TtsPlayer.getInstance().stop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        observeSettings();

        // Binding listeners before initData is fine because the handlers read idioms and
        // currentIdiom only when clicked.
        bindClickListeners();

        initData();
    }
}
