/*
 * Lists a batch of random idioms, with a floating menu that fetches a new batch or opens the count
 * setting, and opens a paged detail view when an entry is tapped. Fetches run on a single-thread
 * executor that is created in onCreate and shut down in onDestroy. Results are copied into idioms
 * and the parallel idiomNames on the UI thread, where the adapter reads them. idioms is saved in
 * the instance state; on restore the names are rebuilt from it, so a recreated screen shows the
 * same batch instead of fetching a new one.
 */
package com.telsaria.chengyudict.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.adapter.RandomIdiomsRecAdapter;
import com.telsaria.chengyudict.bean.Idiom;
import com.telsaria.chengyudict.databinding.FragmentRandomVisitBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.fragment.IdiomDetailViewPagerFragment;
import com.telsaria.chengyudict.fragment.ui.RandomCountSettingPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dao.IdiomDao;
import app.dao.ProfileDao;

public class RandomVisitFragment extends BaseFragment {

    private FragmentRandomVisitBinding binding;
    private ExecutorService executor;
    private Animation rotateOpenAnim;
    private Animation rotateCloseAnim;
    private Animation fromBottomAnim;
    private Animation toBottomAnim;
    private RandomIdiomsRecAdapter idiomsAdapter;
    /**
     * The same list object for the fragment's lifetime: it is cleared and refilled, never
     * reassigned, so the reference handed to the adapter in onViewCreated is the one that gets
     * updated.
     */
    private ArrayList<Idiom> idioms = new ArrayList<>();
    /**
     * Names passed to the detail pager, kept index-aligned with idioms.
     */
    private List<String> idiomNames = new ArrayList<>();
    private IdiomDao repository = new IdiomDao();
    private ProfileDao randomCounter = new ProfileDao();
    /**
     * Whether the refresh and settings buttons are showing; each tap on fabAdd flips it.
     */
    private boolean menuExpanded = false;

    public static RandomVisitFragment newInstance() {
        return new RandomVisitFragment();
    }

    /**
     * Expanding slides the two buttons in and plays the opening rotation on the main button;
     * collapsing plays the reverse set. The Animation objects are loaded in onViewCreated before
     * any click can reach here.
     */
    private void animateButtons(boolean expand) {
        if (expand) {
            binding.fabRefresh.startAnimation(fromBottomAnim);
            binding.fabSettings.startAnimation(fromBottomAnim);
            binding.fabAdd.startAnimation(rotateOpenAnim);
        } else {
            binding.fabRefresh.startAnimation(toBottomAnim);
            binding.fabSettings.startAnimation(toBottomAnim);
            binding.fabAdd.startAnimation(rotateCloseAnim);
        }
    }

    private void setButtonsVisible(boolean visible) {
        // INVISIBLE rather than GONE, so the hidden buttons keep their layout space.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        binding.fabRefresh.setVisibility(visibility);
        binding.fabSettings.setVisibility(visibility);
        // The words beside the two buttons come and go with them.
        binding.getRoot().findViewById(R.id.tv_refresh_label).setVisibility(visibility);
        binding.getRoot().findViewById(R.id.tv_settings_label).setVisibility(visibility);
    }

    private void loadRandomIdioms() {
        // Each call queues one fetch. The single thread runs queued fetches one after another, so
        // repeated refresh taps each replace the list in turn.
        executor.submit(this::fetchRandomIdioms);
    }

    private void refreshList() {
        idiomsAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the executor thread: it loads new idioms and names, then posts to the UI thread the
     * refill of idioms and idiomNames and the adapter refresh. idiomNames mirrors idioms by index,
     * so a tapped position maps to the same name.
     */
    private void fetchRandomIdioms() {
        // The count is read at the start of each fetch, so every batch uses whatever randomCounter
        // reports at that moment.
        int count = randomCounter.getRandomVisitCount(activity);
        List<Idiom> fetched = repository.getRandomIdioms(activity, count);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < fetched.size(); i++) {
            names.add(fetched.get(i).getName());
        }
        // The lists are mutated only on the UI thread, where the adapter reads them, so a bind
        // never sees a half-replaced list.
        activity.runOnUiThread(() -> {
            idioms.clear();
            idioms.addAll(fetched);
            idiomNames.clear();
            idiomNames.addAll(names);
            refreshList();
        });
    }

    private void onBackClick(View view) {
        activity.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentRandomVisitBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // stop the background executor from accepting new tasks
        if (executor != null && !executor.isShutdown()) {
            // shutdown does not interrupt work, so a fetch already queued or running still
            // completes.
            executor.shutdown();
        }

        binding = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onViewCreated.
        outState.putSerializable("ARG_LIST_IDIOMS", idioms);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.layoutToolbar.toolbar.setTitle(getString(R.string.title_random));
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(this::onBackClick);

        // The adapter gets the idioms list before any fetch has filled it, so it starts empty.
        idiomsAdapter = new RandomIdiomsRecAdapter(idioms);

        idiomsAdapter.setListener(new RandomIdiomsRecAdapter.OnIdiomClickListener() {

            @Override
            public void onIdiomLongClick(int position) {
                // ignore long click
            }

            @Override
            public void onClick(int position) {
                // Passes the tapped position and the names so the pager opens at that idiom; this
                // depends on idiomNames staying aligned with idioms.
                IdiomDetailViewPagerFragment fragment = IdiomDetailViewPagerFragment.newInstance(
                        position, idiomNames);
                // Uses the activity's fragment manager to add the pager over container_root with a
                // back stack entry, so back returns to this list.
                FragmentTransaction transaction = activity
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .setReorderingAllowed(true)
                        .setCustomAnimations(
                                android.R.anim.slide_in_left,  // enter
                                android.R.anim.slide_out_right // exit
                        );
                transaction.add(R.id.container_root, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        binding.layoutRecyclerview.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.layoutRecyclerview.recyclerView.setAdapter(idiomsAdapter);

        // A non-empty saved list is shown again with its names rebuilt and no fetch; otherwise a
        // new batch is fetched.
        if (savedInstanceState != null) {
            idioms.clear();
            idioms.addAll((ArrayList<Idiom>) savedInstanceState.getSerializable("ARG_LIST_IDIOMS"));
            if (idioms != null && idioms.size() > 0) {
                idiomNames.clear();
                for (int i = 0; i < idioms.size(); i++) {
                    idiomNames.add(idioms.get(i).getName());
                }
                idiomsAdapter.notifyDataSetChanged();
            } else {
                loadRandomIdioms();
            }
        } else {
            loadRandomIdioms();
        }

        rotateOpenAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate_open_anim);
        rotateCloseAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate_close_anim);
        fromBottomAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.from_bottom_anim);
        toBottomAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.to_bottom_anim);

        binding.fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the state, then both the visibility and the animation follow the
                // new value.
                menuExpanded = !menuExpanded;

                setButtonsVisible(menuExpanded);
                animateButtons(menuExpanded);
            }
        });

        binding.fabRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRandomIdioms();

                // Spins the button to 360 degrees over 1000 ms. The end action resets it to 0
                // because rotation is absolute: left at 360, the next animate to 360 would not
                // move.
                ViewCompat.animate(binding.fabRefresh)
                        .rotation(360f)
                        .setDuration(1000)
                        .withEndAction(() -> resetRotation())
                        .start();
            }

            private void resetRotation() {
                binding.fabRefresh.setRotation(0f);
            }
        });

        binding.fabSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap.
                RandomCountSettingPopup popup = new RandomCountSettingPopup(activity);
                popup.showPopupWindow();
            }
        });
    }
}
