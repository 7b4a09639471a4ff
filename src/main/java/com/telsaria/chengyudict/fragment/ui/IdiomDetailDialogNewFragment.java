/*
 * Shows one idiom in a dialog. The name comes from the arguments or from setIdiomName and is
 * looked up on a single background thread. loadIdiomAsync submits fetchIdiom, which fills the
 * shared idiom and folder fields and then posts renderContent to the UI thread. renderContent
 * either shows the not-found layout or binds the pinyin, the name, a child body fragment and the
 * favorite button. The button gets its click listener only after a non-null idiom is rendered, so
 * toggleFavorite always runs with loaded fields. onDestroy cancels any pending load and shuts the
 * executor down.
 */
package com.telsaria.chengyudict.fragment.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Folder;
import com.telsaria.chengyudict.bean.Idiom;
import com.telsaria.chengyudict.fragment.IdiomDetailBodyNewFragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.dao.FavoriteDao;
import app.dao.FolderDao;
import app.dao.IdiomDao;

import app.util.Logger;

import app.util.SnackbarHelper;

/**
 * 成语详情对话框
 */
public class IdiomDetailDialogNewFragment extends BaseDialogFragment {

    /**
     * Written by fetchIdiom on the worker thread and read on the UI thread; renderContent treats
     * null as not found.
     */
    private Idiom idiom;
    private String idiomName;

    // 界面控件
    private ImageView closeButton;
    /**
     * Looked up in renderContent, not in bindView, so it stays null until the first load has been
     * rendered.
     */
    private MovableFloatingActionButton favorButton;

    // 依赖项和异步操作
    private IdiomDao idiomRepo = new IdiomDao();
    private FavoriteDao favoriteStore = new FavoriteDao();
    private FolderDao folderStore = new FolderDao();
    /**
     * Default folder fetched together with the idiom. Its id is the target folder when favoriting,
     * and its name fills the added-to-favorites message.
     */
    private Folder folder;
    /**
     * One thread, so loads run one at a time in submission order and never overlap.
     */
    private ExecutorService executor =  Executors.newSingleThreadExecutor();
    /**
     * Handle of the most recent load, kept so a newer request or onDestroy can cancel it.
     */
    private Future<?> loadFuture;

    private void loadIdiomAsync(View rootView, String idiomName) {
        // Cancelling with interruption drops an earlier load that has not started yet. A load that
        // is already running goes on unless the query reacts to the interrupt, since fetchIdiom
        // does not check for one.
        if (loadFuture != null && !loadFuture.isDone()) {
            loadFuture.cancel(true);
        }
        loadFuture = executor.submit(() -> fetchIdiom(rootView, idiomName));
    }

    private void onIdiomLoaded(View rootView) {
        renderContent(rootView);
    }


    /**
     * 执行与主线程无关的数据查询
     */
    private void fetchIdiom(View rootView, String idiomName) {
        try {
            // Results are written to fields rather than returned, so the UI callback reads
            // whatever the last finished load stored.
            idiom = idiomRepo.getIdiomByName(rootView.getContext(), idiomName);
            folder = folderStore.getDefaultFolder(rootView.getContext());

            Logger.warn("initComponents mIdiomName:" + idiomName);
            Logger.warn("initComponents mIdiom===========" + idiom);

            // 切换回主线程更新UI
            if (isAdded()) {
                // The isAdded check above keeps requireActivity from throwing when the dialog was
                // detached during the query; in that case the result is dropped.
                requireActivity().runOnUiThread(() -> onIdiomLoaded(rootView));
            }
        } catch (Exception e) {
            // A failure is only logged. renderContent is not posted, so the dialog keeps what it
            // showed before.
            e.printStackTrace();
            // 查询过程异常
            Logger.error("获取成语数据时出错: " + e.getMessage());
        }
    }

    /**
     * 切换收藏状态
     */
    private void toggleFavorite(View rootView, View view) {

        // 当前收藏状态：1为已收藏，0为未收藏
        int favStatus = (idiom.getFavStatus() == 1) ? 1 : 0;
        // Any stored status other than 1 counts as not favorited; for example, a status of 2 gives
        // favStatus 0 and newFavStatus 1. The button is tinted before the store call so its color
        // changes at once.
        int newFavStatus = (favStatus == 1) ? 0 : 1;
        // 先立即更新按钮样式
        tintFavorButton(favorButton, newFavStatus);

        // 根据状态执行收藏或取消收藏操作
        if (favStatus == 1) {
            // 当前已收藏，执行取消收藏
            favoriteStore.setFavorite(rootView.getContext(), idiom.getId(), 0, null);
        } else {
            // 当前未收藏，执行收藏
            favoriteStore.setFavorite(rootView.getContext(), idiom.getId(), 1, new Long[]{folder.getFolderId()});
        }

        // 更新收藏状态
        idiom.setFavStatus(newFavStatus);

        // 给用户提示
        if (favStatus == 0){
            // The message template takes the default folder's name, which is the folder the idiom
            // was just added to.
            SnackbarHelper.show(rootView, String.format(getString(R.string.msg_fav_added), folder.getName()));
        }else {
            SnackbarHelper.show(rootView, getString(R.string.add_to_fav_cancel));
        }
    }

    /**
     * 创建新实例时传递参数
     */
    public static IdiomDetailDialogNewFragment newInstance(String idiomName) {
        // Only IDIOM_NAME is read back in this class, by onCreate; the layout id and dialog type
        // keys are not read here.
        IdiomDetailDialogNewFragment fragment = new IdiomDetailDialogNewFragment();
        Bundle args = new Bundle();
        args.putString("IDIOM_NAME", idiomName);
        args.putInt("LAYOUT_RES_ID", R.layout.dialog_idiom_detail); // 布局资源ID
        args.putString("DIALOG_TYPE", "dialog_center_confirm");
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 着色收藏按钮
     */
    private void tintFavorButton(MovableFloatingActionButton fab, int favStatus) {
        // SRC_IN keeps the icon's shape (its alpha) and replaces its colors with the tint:
        // dandelion for status 1, white for anything else.
        Drawable icon = fab.getDrawable();
        icon.setColorFilter(
                ContextCompat.getColor(
                        requireContext(),
                        favStatus == 1 ? R.color.dandelion : R.color.white),
                PorterDuff.Mode.SRC_IN
        );
        fab.setImageDrawable(icon);
    }


    /**
     * 渲染内容到UI
     */
    private void renderContent(View rootView) {
        if (rootView == null) {
            return;
        }

        // 初始化其他UI组件
        favorButton = rootView.findViewById(R.id.fab_favor);
        TextView spellView = rootView.findViewById(R.id.tv_spell);
        TextView nameView = rootView.findViewById(R.id.tv_name);
        View errorLayout404 = rootView.findViewById(R.id.layout_error_404);
        // Visibility is reset first so that a reload after a not-found result brings the normal
        // layout back.
        errorLayout404.setVisibility(View.GONE); // 默认隐藏错误布局
        spellView.setVisibility(View.VISIBLE);

        if (idiom == null) {
            errorLayout404.setVisibility(View.VISIBLE); // 显示错误布局
            spellView.setVisibility(View.GONE); // 隐藏成语拼音
            nameView.setText(getString(R.string.idiom_not_gathered));
            // Hiding the button keeps toggleFavorite unreachable while the idiom is null.
            favorButton.setVisibility(View.GONE);
            return;
        }

        // 绑定成语内容
        spellView.setText(idiom.getSpell());
        nameView.setText(idiom.getName());
        // 加载成语详情内容
        FragmentTransaction ft2 = getChildFragmentManager().beginTransaction();
        IdiomDetailBodyNewFragment bodyFragment = IdiomDetailBodyNewFragment.newInstance(idiom);
        Logger.warn("mIdiom:" + idiom);
        ft2.replace(R.id.fl_dialog_body_container, bodyFragment);
        // This runs from a posted callback that may arrive after the host state is saved. At that
        // point commit() would throw, while commitAllowingStateLoss still applies the change.
        // replace swaps out the body left by any earlier load.
        ft2.commitAllowingStateLoss();

        favorButton.setVisibility(View.VISIBLE);
        // 初始化收藏按钮状态
        tintFavorButton(favorButton, idiom.getFavStatus());
        // 设置收藏按钮点击事件
        favorButton.setOnClickListener(v -> toggleFavorite(rootView, v));
    }


    @Override
    protected void bindView(View rootView) {
        // The load starts before the close button is wired; renderContent later looks up its own
        // views from the same root.
        loadIdiomAsync(rootView, idiomName);

        // 初始化关闭按钮
        closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
    }


    /**
     * Stores the name and reloads at once if the view exists. Before the view exists, bindView
     * picks up the stored name instead.
     */
    public void setIdiomName(String name) {
        this.idiomName = name;
        View rootView = getView();
        if (rootView != null) {
            loadIdiomAsync(rootView, name);
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, idiomName keeps any value set through setIdiomName, or stays null.
        if (getArguments() != null) {
            idiomName = getArguments().getString("IDIOM_NAME");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending load is cancelled before shutdown so a queued lookup never starts. After
        // shutdown the executor rejects any further submit.
        if (loadFuture != null && !loadFuture.isDone()) {
            loadFuture.cancel(true);
        }
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
    }
}
