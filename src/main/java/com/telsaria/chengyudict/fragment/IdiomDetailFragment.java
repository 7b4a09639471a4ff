/*
 * Shows the full entry for one idiom, whose name arrives in the fragment arguments. onViewCreated
 * starts a single-thread executor that loads the idiom, the default folder and its favourite
 * status, then posts back to the UI thread to tint the favourite icon, fill a header of characters
 * with their pinyin and swap in a child body fragment. Toolbar handlers change the favourite row,
 * open annotation, error-report, folder and login popups, and the speak button joins the idiom's
 * fields into '@'-separated segments for the shared TtsPlayer. The idiom and defaultFolder fields
 * are written by the background load and read by these handlers. onDestroyView tears down the
 * popups, cancels the load and nulls binding, which the posted callback checks.
 */
package com.telsaria.chengyudict.fragment;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Folder;
import com.telsaria.chengyudict.bean.Idiom;
import com.telsaria.chengyudict.bean.WxUser;
import com.telsaria.chengyudict.databinding.FragmentIdiomDetailBinding;
import com.telsaria.chengyudict.fragment.ui.AnnotationPopup;
import com.telsaria.chengyudict.fragment.ui.FavAddedPopup;
import com.telsaria.chengyudict.fragment.ui.ReportErrorPopup;
import com.telsaria.chengyudict.fragment.ui.SelectFavorFolderPopup;
import com.telsaria.chengyudict.fragment.ui.WeChatPromptPopup;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.dao.CipherDbOpener;
import app.dao.FavoriteDao;
import app.dao.FolderDao;
import app.dao.IdiomDao;
import app.dao.NoteDao;
import app.dao.SentenceDao;

import app.util.AdPolicy;
import app.util.Logger;
import app.util.PrefsUtil;
import app.util.VipChecker;

import tts.TtsPlayer;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Uses the context and activity fields it inherits from BaseFragment rather than declaring its
 * own.
 */
public class IdiomDetailFragment extends BaseFragment {
    /**
     * Bundle key shared by newInstance, which writes the name, and onViewCreated, which reads it
     * back.
     */
    private static final String ARG_IDIOM_NAME = "ARG_IDIOM_NAME";

    /**
     * Set in onCreateView and nulled in onDestroyView; a null value tells late callbacks that the
     * view is gone.
     */
    private FragmentIdiomDetailBinding binding;
    /**
     * Stays null until the load finishes and onFavStatusLoaded attaches it, so saveAnnotation
     * checks it before touching its view.
     */
    private IdiomDetailBodyFragment bodyFragment;

    /**
     * Written on the executor thread by loadIdiom and read on the UI thread by the menu and speak
     * handlers.
     */
    private Idiom idiom;
    /**
     * Folder a new favourite goes into; its name also fills the "added" tip.
     */
    private Folder defaultFolder;

    private FavoriteDao favoriteDao;
    private FolderDao folderDao;
    private IdiomDao idiomDao;

    /**
     * Each popup is kept in a field so that onDestroyView can dismiss it and call its onDestroy.
     */
    private AnnotationPopup annotationPopup;
    private FavAddedPopup favAddedPopup;
    private ReportErrorPopup reportErrorPopup;
    private SelectFavorFolderPopup favFolderPopup;
    private WeChatPromptPopup wechatPromptPopup;

    /**
     * A fresh single-thread executor is made in each onViewCreated and shut down in the matching
     * onDestroyView.
     */
    private ExecutorService executor;
    /**
     * Handle to the running load, kept so onDestroyView can cancel it.
     */
    private Future<?> loadFuture;
    /**
     * Resolved once in onViewCreated and applied to sentence and note text written by
     * saveAnnotation.
     */
    private int idiomTextColor;

    /**
     * Called after each favourite toggle, in both directions and after the database write, so an
     * outside list can refresh.
     */
    public interface FavoriteChangeListener {
        void onFavoriteChanged();
    }

    private FavoriteChangeListener favChangeListener;

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setFavChangeListener(FavoriteChangeListener listener) {
        this.favChangeListener = listener;
    }

    /**
     * Passes the name through the arguments Bundle so it is restored when the system re-creates
     * the fragment.
     */
    public static IdiomDetailFragment newInstance(String idiomName) {
        IdiomDetailFragment fragment = new IdiomDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IDIOM_NAME, idiomName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        System.out.println("IdiomDetailFragment.onCreateView");
        // Inflated without the container; onViewCreated depends on binding being set here.
        binding = FragmentIdiomDetailBinding.inflate(getLayoutInflater());

        return binding.getRoot();
    }

    /**
     * Reads android:textColorSecondary from R.style.AppTheme, not from the running theme, and
     * falls back to black when the style does not define it; recycle returns the TypedArray to the
     * framework.
     */
    private int getSecondaryTextColor() {
        // 样式层面的主题感知：动态获取二级文本色属性
        int[] attrs = {android.R.attr.textColorSecondary};
        TypedArray typedArray = context.obtainStyledAttributes(R.style.AppTheme, attrs);
        int color = typedArray.getColor(0, Color.BLACK);
        typedArray.recycle();
        return color;
    }

    /**
     * Runs on the UI thread once loadIdiom finishes; favStatus 1 means favourited, any other value
     * means not.
     */
    private void onFavStatusLoaded(int favStatus) {
        if (binding == null) {
            return;
        }
        // 显示fav状态
        MenuItem favorite = binding.layoutToolbar.toolbar.getMenu().findItem(R.id.menu_item_favorite);
        setFavoriteIcon(favorite, favStatus);
        // The click handler treats the checked flag as the current state, so it must match
        // favStatus here.
        favorite.setChecked(favStatus == 1);

        // 显示成语信息
        IdiomHeaderAdapter adapter = new IdiomHeaderAdapter(idiom);
        binding.rvIdiomHeader.setAdapter(adapter);

        // 显示成语内容
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        bodyFragment = IdiomDetailBodyFragment.newInstance(idiom);
        transaction.replace(R.id.idiom_detail_body_container, bodyFragment);
        // The load can finish after the activity has saved its state, when a plain commit would
        // throw IllegalStateException.
        transaction.commitAllowingStateLoss();

        // Stops any speech still playing when the new entry is shown.
        TtsPlayer.getInstance().stop();
    }

    /**
     * Runs on the executor thread. It fills idiom and defaultFolder, then hands the favorite
     * status to the UI thread. The favorite handler ignores taps until both are set; the other
     * menu handlers and the speak button assume this load has finished.
     */
    private void loadIdiom(String idiomName) {
        // 数据库操作
        SQLiteDatabase db = CipherDbOpener.openDatabase(context);
        // The database handle is opened only for the folder lookup; the idiom and favourite
        // queries take the context instead.
        idiom = idiomDao.getIdiomByName(context, idiomName);
        defaultFolder = folderDao.loadDefaultFolder(db);
        db.close();

        // Runs after idiom is assigned, because the lookup needs its id.
        int favStatus = favoriteDao.isFavorite(context, idiom.getId());
        Logger.warn("favStatus=======================" + favStatus);
        // Posts to the main thread; the runnable may run after the view is destroyed, which is why
        // onFavStatusLoaded checks binding.
        activity.runOnUiThread(() -> {
            // UI操作必须在主线程
            onFavStatusLoaded(favStatus);
        });
    }

    private void loadIdiomAsync(String idiomName) {
        // The Future is kept so onDestroyView can interrupt a load still in progress.
        loadFuture = executor.submit(() -> {
            // 数据库操作
            loadIdiom(idiomName);
        });
    }

    /** Closes the favourite tip, if one is up, and lets it go. */
    private void releaseFavAddedPopup() {
        if (favAddedPopup != null) {
            if (favAddedPopup.isShowing()) {
                favAddedPopup.dismiss();
            }
            favAddedPopup.onDestroy();
            favAddedPopup = null;
        }
    }

    /**
     * Detaches the popup listeners before dismissing, so no callback reaches this fragment after
     * teardown.
     */
    @Override
    public void onDestroyView() {
        if (annotationPopup != null) {
            annotationPopup.setOnNoteChangeListener(null);
            if (annotationPopup.isShowing()) {
                annotationPopup.dismiss();
            }
            annotationPopup.onDestroy();
            annotationPopup = null;
        }
        releaseFavAddedPopup();
        if (reportErrorPopup != null) {
            if (reportErrorPopup.isShowing()) {
                reportErrorPopup.dismiss();
            }
            reportErrorPopup.onDestroy();
            reportErrorPopup = null;
        }
        if (favFolderPopup != null) {
            favFolderPopup.setListener(null);
            if (favFolderPopup.isShowing()) {
                favFolderPopup.dismiss();
            }
            favFolderPopup.onDestroy();
            favFolderPopup = null;
        }
        if (wechatPromptPopup != null) {
            if (wechatPromptPopup.isShowing()) {
                wechatPromptPopup.dismiss();
            }
            wechatPromptPopup.onDestroy();
            wechatPromptPopup = null;
        }
        // 取消所有延迟任务
        if (binding.getRoot().getHandler() != null) {
            binding.getRoot().getHandler().removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
        binding = null;
        TtsPlayer.getInstance().stop();
        // cancel(true) interrupts a load that is still running; an update it has already posted
        // finds binding null and returns.
        if (loadFuture != null && !loadFuture.isDone()) {
            loadFuture.cancel(true);
        }
        // Accepts no new tasks afterwards; onViewCreated builds a new executor if the view is
        // created again.
        executor.shutdown();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        System.out.println("IdiomDetailFragment.onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        Logger.warn(this.toString());

        // The DAOs must exist before loadIdiomAsync, because loadIdiom uses all three on the
        // executor thread.
        idiomDao = new IdiomDao();
        favoriteDao = new FavoriteDao();
        folderDao = new FolderDao();

        // 获取参数
        String idiomName = getArguments().getString(ARG_IDIOM_NAME);
        // Created before the load is submitted, since loadIdiomAsync submits to it directly.
        executor = Executors.newSingleThreadExecutor();
        // 加载成语数据放到子线程
        loadIdiomAsync(idiomName);
        Logger.warn("1111111111111111111111111111");
        binding.layoutToolbar.toolbar.setTitle("");
        // Set navigation icon click listener
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(v -> goBack(v));
        // The menu is inflated before onFavStatusLoaded looks up the favourite item; that callback
        // is posted to this same UI thread, so it cannot run until this method returns.
        binding.layoutToolbar.toolbar.inflateMenu(R.menu.menu_idiom_detail_top_functions);
        idiomTextColor = getSecondaryTextColor();
        // Handlers other than favourite read idiom without checking it, so they expect the load to
        // be complete.
        binding.layoutToolbar.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.menu_item_favorite) {
                    // Taps before the load has filled both fields are consumed and do nothing.
                    if (idiom == null || defaultFolder == null) {
                        return true;
                    }
                    // 获取当前状态 (0=未收藏, 1=已收藏)
                    boolean isCurrentlyChecked = item.isChecked();
                    Logger.warn("isCurrentlyChecked:" + isCurrentlyChecked);
                    // 切换状态
                    item.setChecked(!isCurrentlyChecked);
                    setFavoriteIcon(item, isCurrentlyChecked ? 0 : 1);

                    if (isCurrentlyChecked) {
                        // 收藏->未收藏
                        favoriteDao.setFavorite(context, idiom.getId(), 0, null);
                    }
                    Logger.warn("mIdiomMap.get(id)====" + idiom.getId());
                    Logger.warn("mDefaultFolder.getFolderId()====" + defaultFolder.getFolderId());
                    if (!isCurrentlyChecked) {
                        // 未收藏->收藏
                        favoriteDao.setFavorite(context, idiom.getId(), 1, new Long[]{defaultFolder.getFolderId()});
                    }

                    // 通知列表刷新
                    if (favChangeListener != null) {
                        favChangeListener.onFavoriteChanged();
                    }

                    // Only an add goes on to show the tip and the login prompt; a removal stops
                    // here.
                    if (isCurrentlyChecked) {
                        return true;
                    }
                    // 显示弹窗
                    String tips = String.format(getString(R.string.msg_fav_added), defaultFolder.getName());
                    // Releases any earlier tip first, so repeated taps do not stack popups.
                    releaseFavAddedPopup();
                    favAddedPopup = new FavAddedPopup(context);
                    TextView tipView = favAddedPopup.findViewById(R.id.tv_tooltip_fav_added);
                    tipView.setText(tips);
                    // 重要：先设置点击监听器
                    favAddedPopup.findViewById(R.id.tv_change_fav_folder)
                            .setOnClickListener(v -> showFavFolderPopup(v));
                    // The anchor is found by the menu item's id in the activity's view tree.
                    favAddedPopup.showPopupWindow(activity.findViewById(R.id.menu_item_favorite));
                    // 2秒后自动隐藏
                    binding.getRoot().postDelayed(() -> dismissFavAddedPopup(), 2000L);

                    String savedUser = (String) PrefsUtil.get(context, "spWxUser", "");
                    // The stored JSON for the WeChat user is parsed here; a null result is treated
                    // as not logged in.
                    WxUser user = new Gson().fromJson(savedUser, WxUser.class);
                    if (user == null) {
                        // 未登录，弹窗提示
                        wechatPromptPopup = new WeChatPromptPopup(context);
                        // Outside taps neither pass through nor dismiss, so the user must pick
                        // cancel or confirm.
                        wechatPromptPopup.setOutSideTouchable(false);
                        wechatPromptPopup.setOutSideDismiss(false);
                        tipView = wechatPromptPopup.findViewById(R.id.tv_dialog_msg);
                        tipView.setText("是否登录以便上传收藏记录至云端？");
                        wechatPromptPopup.setPopupGravity(Gravity.CENTER);
                        wechatPromptPopup = new WeChatPromptPopup(context);
                        wechatPromptPopup.setOutSideTouchable(false);
                        wechatPromptPopup.setOutSideDismiss(false);
                        tipView = wechatPromptPopup.findViewById(R.id.tv_dialog_msg);
                        tipView.setText("是否登录以便上传收藏记录至云端？");
                        wechatPromptPopup.setPopupGravity(Gravity.CENTER);
                        TextView cancel = wechatPromptPopup.findViewById(R.id.tv_dialog_cancel);
                        cancel.setOnClickListener(v -> onWeChatCancel(v));
                        TextView confirm = wechatPromptPopup.findViewById(R.id.tv_dialog_confirm);
                        confirm.setOnClickListener(v -> onWeChatConfirm(v));
                        wechatPromptPopup.showPopupWindow();
                    }
                    return true;
                }
                if (item.getItemId() == R.id.menu_item_annotate) {
                    PopupMenu popupMenu = new PopupMenu(activity, activity.findViewById(R.id.menu_item_annotate));
                    MenuInflater inflater = popupMenu.getMenuInflater();
                    inflater.inflate(R.menu.popup_menu_annotation, popupMenu.getMenu());
                    popupMenu.show();
                    // Whichever choice is picked goes to showAnnotationPopup along with the menu
                    // so it can be closed.
                    popupMenu.setOnMenuItemClickListener(item1 -> showAnnotationPopup(popupMenu, item1));
                    return true;
                }

                if (item.getItemId() == R.id.menu_item_report_error) {
                    // Takes the idiom id, so it expects the load to have finished.
                    reportErrorPopup = new ReportErrorPopup(context, idiom.getId());
                    reportErrorPopup.showPopupWindow();
                    return true;
                }

                // Returning false leaves unrecognised items to other menu handling.
                return false;
            }

            // Loads, as a list of maps, the folder rows that concern this idiom and hands them
            // with its id and name to the folder chooser.
            private void showFavFolderPopup(View v) {
                List<Map<String, Object>> list = favoriteDao.listFoldersForItem(context, idiom.getId());
                Logger.warn("list:"+list);
                favFolderPopup = new SelectFavorFolderPopup(context, idiom.getId(), idiom.getName(), list);
                favFolderPopup.showPopupWindow();
            }

            // Only hides the tip; the object is released later by releaseFavAddedPopup.
            private void dismissFavAddedPopup() {
                if (favAddedPopup != null) {
                    favAddedPopup.dismiss();
                }
            }

            private void onWeChatCancel(View v) {
                wechatPromptPopup.dismiss();
            }

            // Adds the login fragment on top of container_root rather than replacing, and puts it
            // on the back stack so Back returns to this screen.
            private void onWeChatConfirm(View v) {
                wechatPromptPopup.dismiss();
                // 跳转WeChat登录Fragment
                WeixinLoginFragment fragment = WeixinLoginFragment.newInstance();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                // 过渡动画
                FragmentTransaction transaction = fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right // 退出时向右消失
                );
                transaction.add(R.id.container_root, fragment);
                transaction.addToBackStack(null); // 支持返回键
                transaction.commit();
            }

            // The title string picks sentence or note; empty content hides that block's divider,
            // label and text, otherwise they show it in idiomTextColor, and in both cases the
            // value is saved to the database.
            private void saveAnnotation(String action_title, String content){
                if (action_title.equals((getString(R.string.title_make_sentence)))){
                    if (bodyFragment != null){
                        if (TextUtils.isEmpty(content)) {
                            bodyFragment.getView().findViewById(R.id.line_sentence).setVisibility(View.GONE);
                            bodyFragment.getView().findViewById(R.id.tv_sentence_label).setVisibility(View.GONE);
                            bodyFragment.getView().findViewById(R.id.tv_sentence).setVisibility(View.GONE);
                        } else {
                            bodyFragment.getView().findViewById(R.id.line_sentence).setVisibility(View.VISIBLE);
                            bodyFragment.getView().findViewById(R.id.tv_sentence_label).setVisibility(View.VISIBLE);
                            bodyFragment.getView().findViewById(R.id.tv_sentence).setVisibility(View.VISIBLE);
                            ((TextView)bodyFragment.getView().findViewById(R.id.tv_sentence)).setText(content);
                            ((TextView)bodyFragment.getView().findViewById(R.id.tv_sentence)).setTextColor(idiomTextColor);
                        }
                    }
                    // write to db
                    SentenceDao sentenceDao = new SentenceDao();
                    // Empty content is saved as well, so the stored sentence follows what the user
                    // left.
                    sentenceDao.saveSentence(context, idiom.getId(), content);

                    // not need reload
                    idiom.setSentenceContent(content);
                }
                if (action_title.equals((getString(R.string.title_make_note)))){
                    if (bodyFragment != null){
                        if (TextUtils.isEmpty(content)) {
                            bodyFragment.getView().findViewById(R.id.line_note).setVisibility(View.GONE);
                            bodyFragment.getView().findViewById(R.id.tv_note_label).setVisibility(View.GONE);
                            bodyFragment.getView().findViewById(R.id.tv_note).setVisibility(View.GONE);
                        } else {
                            bodyFragment.getView().findViewById(R.id.line_note).setVisibility(View.VISIBLE);
                            bodyFragment.getView().findViewById(R.id.tv_note_label).setVisibility(View.VISIBLE);
                            bodyFragment.getView().findViewById(R.id.tv_note).setVisibility(View.VISIBLE);
                            ((TextView)bodyFragment.getView().findViewById(R.id.tv_note)).setText(content);
                            ((TextView)bodyFragment.getView().findViewById(R.id.tv_note)).setTextColor(idiomTextColor);
                        }
                    }
                    // write to db
                    NoteDao noteDao = new NoteDao();
                    noteDao.saveNote(context, idiom.getId(), content);

                    // not need reload
                    idiom.setNoteContent(content);
                }
            }

            // Any item other than make_sentence is treated as a note.
            private boolean showAnnotationPopup(PopupMenu popupMenu, MenuItem item) {
                String action_title;
                if (item.getItemId() == R.id.action_make_sentence) {
                    action_title = getString(R.string.title_make_sentence);
                } else {
                    action_title = getString(R.string.title_make_note);
                }
                // action_title is assigned in two branches, so it is not effectively final; the
                // lambda needs this final copy.
                final String action_title2 = action_title;
                annotationPopup = new AnnotationPopup(context, idiom, action_title);
                annotationPopup.setOnNoteChangeListener(content -> saveAnnotation(action_title2, content));
                annotationPopup.showPopupWindow();

                // 关闭菜单
                popupMenu.dismiss();
                return true;
            }
        });
        binding.btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while speaking stops playback; otherwise non-VIP users get a prompt and
                // nothing is read.
                if (TtsPlayer.getInstance().isSpeaking()) {
                    TtsPlayer.getInstance().stop();
                } else {
                    // TTS 功能仅对会员开放
                    if (!VipChecker.isVip(context)) {
                        showVipPopup(getString(R.string.msg_dialog_tts_vip_prompt));
                        return;
                    }
                    // Segments are joined with '@', label and value each as their own segment;
                    // with only an explanation E for name N, the text is "N@" + label + "@E@",
                    // which splits into N, label, E.
                    String ttsText = idiom.getName() + "@";
                    if (!TextUtils.isEmpty(idiom.getUsageFrequency())) {
                        ttsText += getString(R.string.label_idiom_usage_frequency) + "@" + idiom.getUsageFrequency() + "@";
                    }
                    if (!TextUtils.isEmpty(idiom.getEmotionColor())) {
                        ttsText += getString(R.string.label_idiom_emotion_color) + "@" + idiom.getEmotionColor() + "@";
                    }
                    if (!TextUtils.isEmpty(idiom.getStructure())) {
                        ttsText += getString(R.string.label_idiom_structure) + "@" + idiom.getStructure() + "@";
                    }
                    if (!TextUtils.isEmpty(idiom.getOriginEra())) {
                        ttsText += getString(R.string.label_idiom_origin_era) + "@" + idiom.getOriginEra() + "@";
                    }
                    // The explanation is always added, with no emptiness check unlike the other
                    // fields.
                    ttsText += getString(R.string.label_idiom_exp) + "@" + idiom.getExp() + "@";
                    if (!TextUtils.isEmpty(idiom.getFrom())) {
                        ttsText += getString(R.string.label_idiom_from) + "@" + idiom.getFrom() + "@";
                    }
                    if (!TextUtils.isEmpty(idiom.getGrammar())) {
                        ttsText += getString(R.string.label_idiom_grammar) + "@" + idiom.getGrammar() + "@";
                    }
                    if (!TextUtils.isEmpty(idiom.getSample())) {
                        ttsText += getString(R.string.label_idiom_sample) + "@" + idiom.getSample() + "@";
                    }
                    if (!TextUtils.isEmpty(idiom.getSimilar())) {
                        ttsText += getString(R.string.label_idiom_similar) + "@" + idiom.getSimilar() + "@";
                    }
                    if (!TextUtils.isEmpty(idiom.getOpposite())) {
                        ttsText += getString(R.string.label_idiom_opposite) + "@" + idiom.getOpposite() + "@";
                    }
                    if (!TextUtils.isEmpty(idiom.getEnglish())) {
                        ttsText += getString(R.string.label_idiom_english) + "@" + idiom.getEnglish() + "@";
                    }
                    if (!TextUtils.isEmpty(idiom.getSentenceContent())) {
                        ttsText += getString(R.string.title_my_sentence) + "@" + idiom.getSentenceContent() + "@";
                    }
                    if (!TextUtils.isEmpty(idiom.getNoteContent())) {
                        // The last segment has no trailing '@'; split drops trailing empty strings
                        // either way.
                        ttsText += getString(R.string.title_my_note) + "@" + idiom.getNoteContent();
                    }
                    // 将“~”占位符替换为成语名
                    ttsText = ttsText.replaceAll("~|～", idiom.getName());
                    Logger.warn(ttsText);
                    // The first segment replaces the player's text and each later one is appended,
                    // with play called after each.
                    String[] splits = ttsText.split("@");
                    for (int i = 0; i < splits.length; i++) {
                        if (i == 0) {
                            TtsPlayer.getInstance().setText(splits[i]);
                        } else {
                            TtsPlayer.getInstance().appendText(splits[i]);
                        }
                        TtsPlayer.getInstance().play();
                    }
                }
            }
        });
    }

    /**
     * Tints the icon dandelion when favStatus is 1 and white otherwise; SRC_IN keeps the icon's
     * shape and replaces its colour.
     */
    private void setFavoriteIcon(MenuItem menuItem, int favStatus) {
        final Drawable drawable = menuItem.getIcon();
        drawable.setColorFilter(ContextCompat.getColor(requireContext(), favStatus == 1 ? R.color.dandelion : R.color.white), PorterDuff.Mode.SRC_IN);
        menuItem.setIcon(drawable);
    }

    /**
     * Hands the toolbar's back arrow to the activity's own back handling.
     */
    private void goBack(View v) {
        activity.onBackPressed();
    }

    /**
     * One header cell per character of the idiom name, with the matching pinyin syllable under it.
     * Cell i shows nameChars[i] and spellParts[i]; a character with no matching part shows no
     * pinyin.
     */
    public static class IdiomHeaderAdapter extends RecyclerView.Adapter<IdiomHeaderAdapter.IdiomHeaderViewHolder> {
        private char[] nameChars;
        private String[] spellParts;

        /**
         * Pads half- and full-width commas and the enumeration comma with spaces so each becomes
         * its own part; spell "a b，c d" becomes parts [a, b, ，, c, d], lining up with a
         * five-character name "AB，CD".
         */
        public IdiomHeaderAdapter(Idiom idiom) {
            nameChars = idiom.getName().toCharArray();
            String spellStr = idiom.getSpell().replaceAll(",|，", " ， ");
            spellStr = spellStr.replaceAll("、", " 、 ");
            spellParts = spellStr.trim().split("\\s+");
            Logger.warn(idiom.getName());
            Logger.warn(idiom.getSpell());
            Logger.warn("idiomNameChars: " + nameChars.length + ":" + Arrays.toString(nameChars));
            Logger.warn("idiomSpellChars: " + spellParts.length + ":" + Arrays.toString(spellParts));
        }

        @NonNull
        @Override
        public IdiomHeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_idiom_character, parent, false);
            return new IdiomHeaderViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull IdiomHeaderViewHolder holder, int position) {
            holder.bind(this, position);
        }

        @Override
        public int getItemCount() {
            // The count follows the name's characters, so surplus pinyin parts are never shown.
            return nameChars.length;
        }

        public static class IdiomHeaderViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            TextView spellView;

            public IdiomHeaderViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_name_character);
                spellView = itemView.findViewById(R.id.tv_spell_character);
            }

            public void bind(IdiomHeaderAdapter adapter, int pos) {
                // for idioms length > 6, change text size to 30sp and box size to 40x40
                if (adapter.nameChars != null && adapter.nameChars.length > 6) {
                    // Converts 40 dp to pixels with the AdPolicy helper before setting the box
                    // size.
                    nameView.getLayoutParams().height = AdPolicy.dpToPx(itemView.getContext(), 40.0F);
                    nameView.getLayoutParams().width = AdPolicy.dpToPx(itemView.getContext(), 40.0F);
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                }
                nameView.setText("" + adapter.nameChars[pos]);
                // Positions past the end of spellParts show an empty pinyin line rather than
                // throwing.
                spellView.setText(pos < adapter.spellParts.length ? adapter.spellParts[pos] : "");
            }
        }
    }
}
