/*
 * Hosts a swipeable pager of idiom detail pages, one child page per name in the list given to
 * newInstance, opening at the given position. A toolbar with favourite, annotation and
 * error-report actions and a speech button all act on the idiom held in the idiom field. That
 * field is loaded once for the start position and then replaced whenever the activity-scoped
 * SharedIdiomModel publishes PageData with an idiom. Edits made here are published through the
 * same model, and the observer re-tints the favourite icon. The page callback keeps
 * selectedPosition and the "n/total" label in step with swipes and stops speech. onDestroyView
 * tears down every popup and clears the shared page data.
 */
package com.telsaria.chengyudict.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.Folder;
import com.telsaria.chengyudict.bean.Idiom;
import com.telsaria.chengyudict.bean.WxUser;
import com.telsaria.chengyudict.databinding.FragmentCommonViewPagerBinding;
import com.telsaria.chengyudict.fragment.ui.AnnotationPopupNew;
import com.telsaria.chengyudict.fragment.ui.FavAddedPopup;
import com.telsaria.chengyudict.fragment.ui.ReportErrorPopup;
import com.telsaria.chengyudict.fragment.ui.SelectFavorFolderPopup;
import com.telsaria.chengyudict.fragment.ui.WeChatPromptPopup;
import com.telsaria.chengyudict.viewmodel.SharedIdiomModel;

import app.dao.FavoriteDao;
import app.dao.FolderDao;
import app.dao.IdiomDao;
import app.util.Logger;
import app.util.PrefsUtil;
import app.util.VipChecker;

import java.util.ArrayList;
import java.util.List;

import tts.TtsPlayer;

public class IdiomDetailViewPagerFragment extends BaseFragment {

    /**
     * Set in onCreateView and nulled at the very end of onDestroyView, so view access is valid
     * only between the two.
     */
    private FragmentCommonViewPagerBinding binding;
    private FragmentStateAdapter pagerAdapter;

    /**
     * Used only to load the idiom for the start position by name.
     */
    private IdiomDao noteDao = new IdiomDao();
    private FolderDao folderDao = new FolderDao();
    private FavoriteDao favoriteDao = new FavoriteDao();

    private AnnotationPopupNew annotationPopup;
    private FavAddedPopup favAddedPopup;
    private ReportErrorPopup reportErrorPopup;
    private SelectFavorFolderPopup favorFolderPopup;
    private WeChatPromptPopup weChatPromptPopup;
    /**
     * The idiom the toolbar actions and speech work on. It is not reloaded on swipe, only replaced
     * by PageData updates and by annotation saves.
     */
    private Idiom idiom;

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String argIdiomNameList = "ARG_IDIOM_NAME_LIST";
    private static final String argSelectedPosition = "ARG_SELECTED_POSITION";

    /**
     * Starts from the argument and is overwritten on each page selection. It is stamped into every
     * PageData published from here.
     */
    private int selectedPosition;
    /**
     * The default folder: the target of new favourites and the name shown in the favourite tip.
     */
    private Folder folder;
    private List<String> idiomNames = new ArrayList<>();

    /**
     * Kept in a field so onDestroyView can unregister the same instance that was registered.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    private SharedIdiomModel sharedModel;

    /**
     * The cast requires the caller to pass an ArrayList. Any other List type throws
     * ClassCastException here.
     */
    public static IdiomDetailViewPagerFragment newInstance(int selectedPosition, List<String> idiomNames) {
        IdiomDetailViewPagerFragment fragment = new IdiomDetailViewPagerFragment();
        Bundle args = new Bundle();
        args.putInt(argSelectedPosition, selectedPosition);
        args.putStringArrayList(argIdiomNameList, (ArrayList<String>) idiomNames);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance. Otherwise getArguments() is null and
        // this line throws.
        idiomNames = getArguments().getStringArrayList(argIdiomNameList);
        selectedPosition = getArguments().getInt(argSelectedPosition);
        // Scoped to the activity, so every fragment in the same activity that asks for
        // SharedIdiomModel gets this same instance.
        sharedModel = new ViewModelProvider(requireActivity()).get(SharedIdiomModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCommonViewPagerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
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

    @Override
    public void onDestroyView() {
        pagerAdapter = null;
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        if (annotationPopup != null) {
            // Clearing the listener drops the popup's lambda, which captures this fragment, before
            // the popup is released.
            annotationPopup.setAnnotationListener(null);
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
        if (favorFolderPopup != null) {
            favorFolderPopup.setListener(null);
            if (favorFolderPopup.isShowing()) {
                favorFolderPopup.dismiss();
            }
            favorFolderPopup.onDestroy();
            favorFolderPopup = null;
        }
        if (weChatPromptPopup != null) {
            if (weChatPromptPopup.isShowing()) {
                weChatPromptPopup.dismiss();
            }
            weChatPromptPopup.onDestroy();
            weChatPromptPopup = null;
        }

        // Clears the activity-scoped value so a later observer does not start from this pager's
        // last idiom.
        sharedModel.setPageData(null);
        // Stops any speech still running from this pager, since the player is a shared singleton.
        TtsPlayer.getInstance().stop();
        super.onDestroyView();
        // Nulled after super so nothing in the base teardown sees a missing binding.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        folder = folderDao.getDefaultFolder(context);

        // Requires selectedPosition to be a valid index into idiomNames, or get throws.
        idiom = noteDao.getIdiomByName(context, idiomNames.get(selectedPosition));

        // Tied to the view lifecycle, so observation ends with the view. Any value already held is
        // delivered at once.
        sharedModel.getPageData().observe(getViewLifecycleOwner(), this::onPageDataChanged);

        binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        binding.layoutToolbar.toolbar.inflateMenu(R.menu.menu_idiom_detail_top_functions);
        binding.layoutToolbar.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Toggles on the item's checked state. Unchecked: it is checked, tinted yellow,
                // saved with status 1 in the default folder, and idiom.favStatus becomes 1.
                // Checked: it is unchecked, tinted white, saved with status 0 and no folders, and
                // favStatus becomes 0.
                if (item.getItemId() == R.id.menu_item_favorite) {
                    boolean isCurrentlyChecked = item.isChecked();
                    Logger.warn("isCurrentlyChecked:" + isCurrentlyChecked);

                    item.setChecked(!isCurrentlyChecked);
                    tintFavoriteIcon(item, !isCurrentlyChecked);

                    if (isCurrentlyChecked) {
                        favoriteDao.setFavorite(context, idiom.getId(), 0, null);
                    } else {
                        favoriteDao.setFavorite(context, idiom.getId(), 1, new Long[]{folder.getFolderId()});
                    }
                    idiom.setFavStatus(isCurrentlyChecked ? 0 : 1);

                    // PageData is an inner class of the model, so it is created through the model
                    // instance. Publishing it also re-runs onPageDataChanged here.
                    SharedIdiomModel.PageData data = sharedModel.new PageData();
                    data.setSelectedPosition(selectedPosition);
                    data.setIdiom(idiom);
                    sharedModel.setPageData(data);

                    // Removing a favourite ends here, with no tip and no login prompt.
                    if (isCurrentlyChecked) {
                        return true;
                    }

                    String msg = String.format(getString(R.string.msg_fav_added), folder.getName());
                    // Drops any earlier tip before a new one is built, for example after two quick
                    // add taps.
                    releaseFavAddedPopup();
                    favAddedPopup = new FavAddedPopup(context);
                    TextView tvTip = favAddedPopup.findViewById(R.id.tv_tooltip_fav_added);
                    tvTip.setText(msg);
                    favAddedPopup.findViewById(R.id.tv_change_fav_folder).setOnClickListener(v -> showFavFolderPopup(v));
                    favAddedPopup.showPopupWindow(activity.findViewById(R.id.menu_item_favorite));
                    // The tip hides itself 2000 ms later. It is only dismissed here; the object is
                    // released at the next add or in teardown.
                    binding.getRoot().postDelayed(() -> dismissFavAddedPopup(), 2000L);

                    // login
                    String userData = (String) PrefsUtil.get(context, "spWxUser", "");
                    // When no stored user parses into a WxUser, fromJson yields null and the login
                    // prompt below is shown after the tip.
                    Gson gson = new Gson();
                    WxUser wxUser = gson.fromJson(userData, WxUser.class);
                    if (wxUser == null) {
                        weChatPromptPopup = new WeChatPromptPopup(context);
                        // Outside touches are disabled, so only the cancel and confirm buttons
                        // close this prompt.
                        weChatPromptPopup.setOutSideTouchable(false);
                        weChatPromptPopup.setOutSideDismiss(false);
                        TextView tvDialogMsg = weChatPromptPopup.findViewById(R.id.tv_dialog_msg);
                        tvDialogMsg.setText("是否登录以便上传收藏记录至云端？");
                        weChatPromptPopup.setPopupGravity(Gravity.CENTER);
                        TextView tvDialogCancel = weChatPromptPopup.findViewById(R.id.tv_dialog_cancel);
                        tvDialogCancel.setOnClickListener(v -> dismissWeChatPopup(v));
                        TextView tvDialogConfirm = weChatPromptPopup.findViewById(R.id.tv_dialog_confirm);
                        tvDialogConfirm.setOnClickListener(v -> openWeixinLogin(v));
                        weChatPromptPopup.showPopupWindow();
                    }

                    return true;
                } else if (item.getItemId() == R.id.menu_item_annotate) {
                    // The popup is anchored to the toolbar item's view, looked up by id in the
                    // activity.
                    PopupMenu popupMenu = new PopupMenu(activity, activity.findViewById(R.id.menu_item_annotate));
                    popupMenu.getMenuInflater().inflate(R.menu.popup_menu_annotation, popupMenu.getMenu());
                    popupMenu.show();
                    // The listener is attached after show(), which still works because a choice
                    // can only come from a later tap.
                    popupMenu.setOnMenuItemClickListener(item1 -> onAnnotationTypeChosen(popupMenu, item1));
                    return true;
                } else if (item.getItemId() == R.id.menu_item_report_error) {
                    // Each tap builds a new popup for the current idiom's id.
                    reportErrorPopup = new ReportErrorPopup(context, idiom.getId());
                    reportErrorPopup.showPopupWindow();
                    return true;
                } else {
                    return false;
                }
            }

            // Lists the folders the current idiom is already in and shows them in a folder picker.
            private void showFavFolderPopup(View v) {
                List folders = favoriteDao.listFoldersForItem(context, idiom.getId());
                Logger.warn("list:" + folders);
                favorFolderPopup = new SelectFavorFolderPopup(context, idiom.getId(), idiom.getName(), folders);
                favorFolderPopup.showPopupWindow();
            }

            private void dismissFavAddedPopup() {
                if (favAddedPopup != null) {
                    favAddedPopup.dismiss();
                }
            }

            private void dismissWeChatPopup(View view) {
                weChatPromptPopup.dismiss();
            }

            // The login page is added over container_root and put on the back stack, so Back
            // removes it and returns to this pager.
            private void openWeixinLogin(View view) {
                weChatPromptPopup.dismiss();
                WeixinLoginFragment fragment = WeixinLoginFragment.newInstance();
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(
                                android.R.anim.slide_in_left,
                                android.R.anim.slide_out_right);
                transaction.add(R.id.container_root, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }

            // Only the make-sentence action gets the sentence title. Any other choice gets the
            // note title.
            private boolean onAnnotationTypeChosen(PopupMenu popupMenu, MenuItem item) {
                String title = getString(item.getItemId() == R.id.action_make_sentence ? R.string.title_make_sentence : R.string.title_make_note);
                annotationPopup = new AnnotationPopupNew(context, idiom, title);
                annotationPopup.setAnnotationListener(idiom -> onAnnotationSaved(idiom));
                annotationPopup.showPopupWindow();
                popupMenu.dismiss();
                return true;
            }

            // Takes the edited idiom from the popup and publishes it with the current position, so
            // the favourite icon and other observers see the change.
            private void onAnnotationSaved(Idiom idiomChanged) {
                Logger.warn("OnAnnotationSave idiom========" + idiomChanged);
                Logger.warn("OnAnnotationSave mIdiom========" + idiom);

                idiom = idiomChanged;
                SharedIdiomModel.PageData data = sharedModel.new PageData();
                data.setSelectedPosition(selectedPosition);
                data.setIdiom(idiom);
                sharedModel.setPageData(data);
            }
        });

        // Uses the child fragment manager and this fragment's lifecycle, so the pages belong to
        // this fragment. Each page is built on demand from its position and name.
        pagerAdapter = new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return IdiomDetailNewFragment.newInstance(position, idiomNames.get(position));
            }

            @Override
            public int getItemCount() {
                return idiomNames.size();
            }
        };
        binding.viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive.
        binding.viewPager.setOffscreenPageLimit(2);
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                Logger.warn("ViewPager2 this===" + IdiomDetailViewPagerFragment.this);
                Logger.warn("onPageSelected position:" + position);
                TtsPlayer.getInstance().stop();
                updatePositionLabel(position);
                selectedPosition = position;
            }
        };
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // Jumps without animation. The label is also set directly below so it shows the start
        // position right away.
        binding.viewPager.setCurrentItem(selectedPosition, false);
        updatePositionLabel(selectedPosition);

        binding.fabTts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speech is for VIP users only. Others get the prompt popup and nothing is spoken.
                if (!VipChecker.isVip(context)) {
                    showVipPopup(getString(R.string.msg_dialog_tts_vip_prompt));
                    return;
                }

                // A tap while speaking stops the speech instead of restarting it.
                if (TtsPlayer.getInstance().isSpeaking()) {
                    TtsPlayer.getInstance().stop();
                } else {
                    // Sections are separated by '@' and queued for speech one by one
                    String text = idiom.getName() + "@";
                    if (!TextUtils.isEmpty(idiom.getUsageFrequency())) {
                        text = text + getString(R.string.label_idiom_usage_frequency) + "@" + idiom.getUsageFrequency() + "@";
                    }
                    if (!TextUtils.isEmpty(idiom.getEmotionColor())) {
                        text = text + getString(R.string.label_idiom_emotion_color) + "@" + idiom.getEmotionColor() + "@";
                    }
                    if (!TextUtils.isEmpty(idiom.getStructure())) {
                        text = text + getString(R.string.label_idiom_structure) + "@" + idiom.getStructure() + "@";
                    }
                    if (!TextUtils.isEmpty(idiom.getOriginEra())) {
                        text = text + getString(R.string.label_idiom_origin_era) + "@" + idiom.getOriginEra() + "@";
                    }
                    text = text + getString(R.string.label_idiom_exp) + "@" + idiom.getExp() + "@";
                    if (!TextUtils.isEmpty(idiom.getFrom())) {
                        text = text + getString(R.string.label_idiom_from) + "@" + idiom.getFrom() + "@";
                    }
                    if (!TextUtils.isEmpty(idiom.getGrammar())) {
                        text = text + getString(R.string.label_idiom_grammar) + "@" + idiom.getGrammar() + "@";
                    }
                    if (!TextUtils.isEmpty(idiom.getSample())) {
                        text = text + getString(R.string.label_idiom_sample) + "@" + idiom.getSample() + "@";
                    }
                    if (!TextUtils.isEmpty(idiom.getSimilar())) {
                        text = text + getString(R.string.label_idiom_similar) + "@" + idiom.getSimilar() + "@";
                    }
                    if (!TextUtils.isEmpty(idiom.getOpposite())) {
                        text = text + getString(R.string.label_idiom_opposite) + "@" + idiom.getOpposite() + "@";
                    }
                    if (!TextUtils.isEmpty(idiom.getEnglish())) {
                        text = text + getString(R.string.label_idiom_english) + "@" + idiom.getEnglish() + "@";
                    }
                    if (!TextUtils.isEmpty(idiom.getSentenceContent())) {
                        text = text + getString(R.string.title_my_sentence) + "@" + idiom.getSentenceContent() + "@";
                    }
                    if (!TextUtils.isEmpty(idiom.getNoteContent())) {
                        // This last section has no trailing separator.
                        text = text + getString(R.string.title_my_note) + "@" + idiom.getNoteContent();
                    }
                    // Both the ASCII and the full-width tilde in the text are replaced by the
                    // idiom name before splitting.
                    text = text.replaceAll("~|～", idiom.getName());
                    Logger.warn(text);
                    // split drops trailing empty strings, so the example above gives three parts:
                    // "A", the label, and "B".
                    String[] pages = text.split("@");
                    for (int i = 0; i < pages.length; i++) {
                        // The first part replaces whatever the player held, and each later part is
                        // appended to it.
                        if (i == 0) {
                            TtsPlayer.getInstance().setText(pages[i]);
                        } else {
                            TtsPlayer.getInstance().appendText(pages[i]);
                        }
                        TtsPlayer.getInstance().play();
                    }
                }
            }
        });
    }

    /**
     * SRC_IN recolours the whole icon: yellow when checked, white otherwise. The drawable returned
     * by getIcon is changed in place and then set back on the item.
     */
    private void tintFavoriteIcon(MenuItem item, boolean isChecked) {
        Drawable drawable = item.getIcon();
        drawable.setColorFilter(ContextCompat.getColor(requireContext(), isChecked ? R.color.dandelion : R.color.white), PorterDuff.Mode.SRC_IN);
        item.setIcon(drawable);
    }

    private void updatePositionLabel(int position) {
        int count = idiomNames.size();
        // The label is one-based. Position 0 of 5 names shows "1/5".
        binding.tvPageIndicator.setText(String.format("%d/%d", position + 1, count));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Ignores null PageData or PageData without an idiom. It adopts the new idiom and matches the
     * favourite icon's tint and checked state to its favStatus. The position in the data is not
     * used here.
     */
    private void onPageDataChanged(SharedIdiomModel.PageData pageData) {
        if (pageData != null && pageData.getIdiom() != null) {
            idiom = pageData.getIdiom();
            MenuItem menuItem = binding.layoutToolbar.toolbar.getMenu().findItem(R.id.menu_item_favorite);
            tintFavoriteIcon(menuItem, idiom.getFavStatus() == 1);
            menuItem.setChecked(idiom.getFavStatus() == 1);
        }
    }
}
