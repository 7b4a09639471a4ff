/*
 * Loads a bundled HTML asset named by the webName extra into a TextView and makes its links
 * clickable; the back icon closes the screen.
 */
package com.telsaria.chengyudict.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.telsaria.chengyudict.R;

import text.AssetTextReader;
import app.util.Logger;

public class PrivacyTvActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_tv);
        // Stretches the window to match its parent in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        Logger.warn("aaaaaaaaaaaa");

        Intent intent = getIntent();
        String folder = "";
        String webName = intent.getStringExtra("webName");
        try {
            TextView tv = findViewById(R.id.tv_privacy_html);
            // The asset name is the folder with slashes removed, empty here, followed by webName
            // and .html, so a missing extra becomes null.html. Any failure is printed and leaves
            // the text view unchanged.
            tv.setText(new AssetTextReader().read(getAssets().open(folder.replace("/", "") + webName + ".html")));
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
