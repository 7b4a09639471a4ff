/*
 * Hosts the four main tabs in a ViewPager2 that stays in step with a bottom navigation bar,
 * applies the stored screen orientation and follows later changes from the settings view model,
 * checks the server for a newer app version, and asks before exiting on back. The confirmPopup
 * field is shared by the upgrade prompt and the exit prompt, so the confirm action dismisses
 * whichever popup was built last. On destroy it clears the pager's fragment cache, detaches the
 * adapter and releases the text-to-speech player started in onCreate.
 */
package com.telsaria.chengyudict.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationBarView;
import com.telsaria.chengyudict.MyApplication;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.MainBinding;
import com.telsaria.chengyudict.fragment.discover.DiscoverMainTabFragment;
import com.telsaria.chengyudict.fragment.home.HomeMainTabFragment;
import com.telsaria.chengyudict.fragment.profile.ProfileMainTabFragment;
import com.telsaria.chengyudict.fragment.study.StudyMainTabFragment;
import com.telsaria.chengyudict.fragment.ui.ConfirmPopup;
import com.telsaria.chengyudict.viewmodel.SettingsViewModel;
import com.telsaria.chengyudict.vo.AppVersionVO;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import app.ads.OpenCountTracker;
import tts.TtsPlayer;

import api.ApiClient;
import api.ApiService;

import app.dao.ProfileDao;

import app.util.AppVersion;
import app.util.FragmentUtils;
import app.util.Logger;
import app.util.PrefsUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {
    private MainBinding binding;
    private FragmentAdapter pagerAdapter;
    private ConfirmPopup confirmPopup;
    private SettingsViewModel settingsViewModel;

    /**
     * The check is skipped until the app has been opened at least three times; the request runs
     * asynchronously through Retrofit, and any failure is only logged.
     */
    private void checkAppVersion() {
        if (OpenCountTracker.getOpenCount(this) < 3) return; // 跳过检测

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.getAppVersion().enqueue(new Callback<AppVersionVO>() {
            @Override
            public void onResponse(@NonNull Call<AppVersionVO> call, @NonNull Response<AppVersionVO> response) {
                if (!response.isSuccessful()) {
                    Logger.error("Failed to get response: " + response.errorBody());
                    return;
                }

                AppVersionVO appVersion = response.body();
                // The prompt appears only when the server version code is strictly higher than the
                // installed one; an equal or lower code returns silently.
                if (appVersion.getVersionCode() <= AppVersion.getAppVersionCode(MainActivity.this)) return;

                // The server's upgrade text marks line breaks with the two characters backslash
                // and n. These are swapped for the platform line separator and then formatted into
                // the message together with the version name.
                confirmPopup = new ConfirmPopup(
                        new WeakReference<>(MainActivity.this),
                        String.format(MainActivity.this.getString(R.string.msg_upgrade_desc),
                        appVersion.getVersionName(),
                        appVersion.getUpgradeDesc().replace("\\n", System.getProperty("line.separator")))
                );

                confirmPopup.setConfirmListener(() -> confirmUpgrade());
                confirmPopup.showPopupWindow();
            }

            @Override
            public void onFailure(@NonNull Call<AppVersionVO> call, @NonNull Throwable t) {
                Logger.warn("onFailure: " + t.getMessage());
            }

            // Dismisses the popup held in the shared field and opens the store listing for this
            // package through a market URI.
            private void confirmUpgrade() {
                MainActivity.this.confirmPopup.dismiss();

                Intent intent = new Intent(Intent.ACTION_VIEW);
                String url = "market://details?id=" + MainActivity.this.getPackageName();
                intent.setData(Uri.parse(url));
                MainActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The helper reports true when a fragment consumed the back press; the exit confirmation
        // is shown only otherwise.
        if (!FragmentUtils.onBackPressedInActivity(this)) {
            confirmPopup = new ConfirmPopup(new WeakReference<>(MainActivity.this), getString(R.string.sure_to_exit));
            confirmPopup.setConfirmListener(() -> exitApp());
            confirmPopup.showPopupWindow();
        }
    }

    /**
     * finishAffinity finishes this activity and the ones below it in the task that share its
     * affinity, and the superclass back handling then runs as well.
     */
    private void exitApp() {
        Logger.warn("点击了退出-===========");
        confirmPopup.dismiss();
        finishAffinity();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsViewModel = new ViewModelProvider(this).get(SettingsViewModel.class);

        // Values 0 and 1 map to landscape and portrait, any other value lets the sensor decide,
        // and null values are ignored.
        settingsViewModel.getOrientation().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer orientation) {
                if (orientation == null) return;
                if (orientation == 0) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (orientation == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        });

        // The stored preference is applied straight away with the same mapping the observer uses;
        // when nothing is saved, the default 1 gives portrait.
        int orientation = (int) PrefsUtil.get(this, "SP_SCREEN_ORIENTATION", 1);
        if (orientation == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }


        Logger.warn("activity==========" + this.toString());

        binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Reads the page index that onSaveInstanceState wrote under currentPage, or 0 if the key
        // is absent.
        if (savedInstanceState != null) {
            int savedPage = savedInstanceState.getInt("currentPage", 0);
            binding.viewPager.setCurrentItem(savedPage, false);
        }

        initTabs();

        checkAppVersion();

        TtsPlayer.getInstance().init(MyApplication.getAppContext());
    }

    private void initTabs() {
        pagerAdapter = new FragmentAdapter(this.getSupportFragmentManager(), this.getLifecycle());
        binding.viewPager.setAdapter(pagerAdapter);

        // With four pages and a limit of three on each side, all four tab fragments stay created
        // whichever page is current.
        binding.viewPager.setOffscreenPageLimit(3);

        // 2. 同时让 BottomNavigationView 跟着ViewPager 滑动改变
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The page position is used as the menu index, so the menu items must be in the
                // same order as the pages in FragmentAdapter.
                binding.bottomNav.getMenu().getItem(position).setChecked(true);
            }
        });

        // 1. 让ViewPager 跟着 BottomNavigationView 点击改变
        binding.bottomNav.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                Logger.warn("onNavigationItemSelected===");
                if (menuItem.getItemId() == R.id.tab_menu_item_home) {
                    binding.viewPager.setCurrentItem(0);
                }
                if (menuItem.getItemId() == R.id.tab_menu_item_study) {
                    binding.viewPager.setCurrentItem(1);
                }
                if (menuItem.getItemId() == R.id.tab_menu_item_discover) {
                    binding.viewPager.setCurrentItem(2);
                }
                if (menuItem.getItemId() == R.id.tab_menu_item_profile) {
                    binding.viewPager.setCurrentItem(3);
                }
                return true;
            }
        });

        ProfileDao dao = new ProfileDao();
        // The starting tab comes from ProfileDao and is set only after the adapter and both
        // listeners are in place.
        binding.viewPager.setCurrentItem(dao.getMainViewpagerStartPage(this));
    }

    @Override
    protected void onDestroy() {
        Logger.warn("MainActivity onDestroy===========");
        if (pagerAdapter != null) {
            // Reads FragmentStateAdapter's private mFragments field by reflection and clears it;
            // if the library has no such field, the exception is printed and teardown goes on.
            try {
                // 通过反射清空 FragmentStateAdapter 的 Fragment 缓存
                Class<?> fragmentStateAdapterClass = FragmentStateAdapter.class;
                Field fragmentsField = fragmentStateAdapterClass.getDeclaredField("mFragments");
                fragmentsField.setAccessible(true);

                @SuppressWarnings("unchecked")
                LongSparseArray<Fragment> fragmentsCache =
                        (LongSparseArray<Fragment>) fragmentsField.get(pagerAdapter);

                if (fragmentsCache != null) {
                    fragmentsCache.clear(); // 彻底清空缓存
                }

            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
            pagerAdapter = null;
        }

        // The adapter is detached while binding is still set. Binding is cleared after
        // super.onDestroy, and the shared TTS player is released last.
        binding.viewPager.setAdapter(null);
        super.onDestroy();
        binding = null; // 释放布局绑定对象

        TtsPlayer.getInstance().release();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存当前页面位置
        outState.putInt("currentPage", binding.viewPager.getCurrentItem());
    }

    /**
     * Builds the four tab fragments on demand for the pager. Positions outside 0 to 3 throw
     * IllegalArgumentException, so getItemCount must stay at 4 to match the cases.
     */
    private static class FragmentAdapter extends FragmentStateAdapter {
        public FragmentAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return switch (position) {
                case 0 -> HomeMainTabFragment.newInstance();
                case 1 -> StudyMainTabFragment.newInstance();
                case 2 -> DiscoverMainTabFragment.newInstance();
                case 3 -> ProfileMainTabFragment.newInstance();
                default -> throw new IllegalArgumentException("Invalid position: " + position);
            };
        }

        @Override
        public int getItemCount() {
            return 4;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Sets the inner RecyclerView's view cache to the item count, 4, so the views of all
            // pages can be kept instead of recycled.
            recyclerView.setItemViewCacheSize(getItemCount());
        }
    }
}
