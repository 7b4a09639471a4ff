/*
 * Shows the About screen: a toolbar, the installed version name and three text links. Each link
 * opens AboutDetailFragment with a page name in its arguments. onCreateView inflates the layout,
 * sets up the toolbar, reads the version from PackageManager and registers this fragment as the
 * links' click listener. onClick maps the tapped view's id to a page name and pushes the detail
 * fragment onto the back stack above this screen.
 */
package com.telsaria.chengyudict.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.activity.MainActivity;

public class AboutFragment extends BaseFragment implements View.OnClickListener {

    private View rootView = null;
    private Toolbar toolbar;

    private void bindToolbar() {
        toolbar = rootView.findViewById(R.id.toolbar);
    }

    /**
     * Delegates to MainActivity's back handling, so this fragment must be hosted by that activity.
     */
    private void onNavigationBack(View view) {
        ((MainActivity) activity).onBackPressed();
    }

    private void setupToolbar() {
        toolbar.setTitle(getString(R.string.nav_about_str));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // Uses a method reference as the navigation listener, which forwards the clicked view to
        // onNavigationBack.
        toolbar.setNavigationOnClickListener(this::onNavigationBack);
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, so the last matching id wins. An id that matches none
        // leaves the name empty, which the detail screen treats as the product page.
        String webName = "";
        if (v.getId() == R.id.tv_prod_detail) {
            webName = "prod_detail";
        }
        if (v.getId() == R.id.tv_privacy_detail) {
            webName = "privacy_detail";
        }
        if (v.getId() == R.id.tv_contract_detail) {
            webName = "contract_detail";
        }

        Bundle bundle = new Bundle();
        bundle.putString("webName", webName);

        AboutDetailFragment aboutDetailFragment = AboutDetailFragment.newInstance(bundle);
        // Chains slide-in and slide-out animations onto the transaction before the fragment is
        // added, so they apply to this add and to its pop.
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // Uses add rather than replace, so the About view stays underneath and is shown again once
        // the detail screen is popped.
        fragmentTransaction.add(R.id.viewPager2_main, aboutDetailFragment);
        // Putting the transaction on the back stack lets back navigation remove the detail
        // fragment and return here.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        // If a previously inflated view is still held, it is detached from its old parent and
        // returned as-is, skipping inflation and setup.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_about, container, false);

        bindToolbar();
        setupToolbar();

        TextView tvVersion = rootView.findViewById(R.id.tv_version_name);
        String versionName = "";
        // A failed lookup is only logged, and versionName stays empty, so the version label shows
        // blank text instead of crashing.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvVersion.setText(versionName);

        TextView tvProdDetail = rootView.findViewById(R.id.tv_prod_detail);
        TextView tvPrivacyDetail = rootView.findViewById(R.id.tv_privacy_detail);
        TextView tvContractDetail = rootView.findViewById(R.id.tv_contract_detail);
        // This fragment handles all three links; onClick tells them apart by view id.
        tvProdDetail.setOnClickListener(this);
        tvPrivacyDetail.setOnClickListener(this);
        tvContractDetail.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing rootView here means the reuse branch in onCreateView only applies while the
        // view has not been destroyed.
        toolbar = null;
        rootView = null;
    }
}
