/*
 * Shows a bundled HTML page in a WebView, choosing the page from the "webName" argument. The page
 * is one of privacy, contract or product description, and the action bar title is set to match.
 * newInstance stores the arguments, which onCreateView reads after inflating the layout and
 * setting up the toolbar. The toolbar's back arrow hands control to MainActivity's back handling.
 * View references are dropped in onDestroyView.
 */
package com.telsaria.chengyudict.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.activity.MainActivity;

public class AboutDetailFragment extends BaseFragment {

    private View rootView = null;
    private Toolbar toolbar;
    private String webUrl;

    /**
     * Arguments must carry a "webName" string, because onCreateView reads it without a null check
     * on the bundle.
     */
    public static AboutDetailFragment newInstance(Bundle arguments) {
        AboutDetailFragment fragment = new AboutDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void bindToolbar() {
        // Must run after rootView is inflated, since it searches inside that view.
        toolbar = rootView.findViewById(R.id.toolbar);
    }

    private void setupToolbar() {
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // Casting activity to MainActivity ties this fragment to being hosted by that activity;
        // another host would throw ClassCastException on click.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) activity).onBackPressed();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        rootView = inflater.inflate(R.layout.fragment_about_detail, container, false);
        bindToolbar();
        setupToolbar();

        Bundle bundle = getArguments();
        String webName = bundle.getString("webName");
        Log.w("webName=======", webName);

        // Only the two exact names choose the privacy or contract page. Any other value, including
        // an empty string, falls through to the product description.
        if ("privacy_detail".equals(webName)) {
            webUrl = "file:///android_asset/privacy_detail.html";

            ((AppCompatActivity) activity).getSupportActionBar().setTitle(getString(R.string.privacy));
        } else if ("contract_detail".equals(webName)) {
            webUrl = "file:///android_asset/contract_detail.html";

            ((AppCompatActivity) activity).getSupportActionBar().setTitle(getString(R.string.contract));
        } else {
            webUrl = "file:///android_asset/prod_detail.html";

            ((AppCompatActivity) activity).getSupportActionBar().setTitle(getString(R.string.prod_desc));
        }

        final WebView webView = rootView.findViewById(R.id.webView);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Posts the URL load through the activity, which also works if this code is ever reached
        // off the main thread. On the main thread it runs immediately.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(webUrl);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases view references so the destroyed view hierarchy is not kept alive by this
        // fragment.
        toolbar = null;
        rootView = null;
    }

}
