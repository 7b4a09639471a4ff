/*
 * Shows one of three legal documents chosen by the webName extra. The HTML is downloaded on a
 * single background thread; when the download fails or comes back empty, a bundled asset is read
 * instead. In both cases, title and style blocks are stripped and the text is passed through
 * HtmlUtils.removeTextWhitespace. The result is then rendered as spanned HTML, with clickable
 * links, in a TextView on the UI thread. onDestroy cancels a running download, shuts down the
 * executor and clears binding, which the display methods check before touching views.
 */
package com.telsaria.chengyudict.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import com.telsaria.chengyudict.databinding.ActivityPrivacyNewBinding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import api.ApiClient;

import app.util.HtmlUtils;
import app.util.Logger;

public class PrivacyNewActivity extends AppCompatActivity {
    private ActivityPrivacyNewBinding binding;
    private ExecutorService executor;

    /**
     * Receives the download outcome on the worker thread, not on the UI thread.
     */
    interface ContentCallback<T> {
        void onResult(T result);
        void onError(Throwable t);
    }

    /**
     * Connect and read timeouts are 3 s each, and any status other than 200 throws. The \A
     * delimiter makes the Scanner return the whole body as one token, and an empty body returns an
     * empty string. The connection is disconnected whether the fetch succeeds or throws.
     */
    private String fetchHtml(String urlString) throws IOException {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);

            int responseCode = connection.getResponseCode();
            if (responseCode != 200) {
                throw new IOException("Failed to download HTML content, HTTP response code: " + responseCode);
            }

            InputStream inputStream = connection.getInputStream();
            Scanner scanner = new Scanner(inputStream, StandardCharsets.UTF_8.name());
            scanner.useDelimiter("\\A");

            String html = scanner.hasNext() ? scanner.next() : "";
            scanner.close();
            return html;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * This lookup and getRemoteUrl accept only three names; anything else, including null, gives
     * an empty string. With an empty remote URL, URL construction throws, so the asset path is
     * taken.
     */
    private String getLocalFileName(String webName) {
        if ("privacy_detail".equals(webName)) {
            return "privacy_detail.html";
        } else if ("contract_detail".equals(webName)) {
            return "contract_detail.html";
        } else if ("web_vip_service_contract".equals(webName)) {
            return "vip_service_contract.html";
        } else {
            return "";
        }
    }

    private String getRemoteUrl(String webName) {
        if ("privacy_detail".equals(webName)) {
            return ApiClient.getBaseUrl() + "privacy/bugly/chengyudict/privacy_detail.html";
        } else if ("contract_detail".equals(webName)) {
            return ApiClient.getBaseUrl() + "privacy/bugly/chengyudict/contract_detail.html";
        } else if ("web_vip_service_contract".equals(webName)) {
            return ApiClient.getBaseUrl() + "privacy/bugly/chengyudict/vip_service_contract.html";
        } else {
            return "";
        }
    }

    /**
     * Any exception, including one thrown by onResult itself, is passed to onError, so the asset
     * fallback can run after a failed result handler.
     */
    private void fetchAndDeliver(String urlString, ContentCallback<String> callback) {
        try {
            String html = fetchHtml(urlString);
            callback.onResult(html);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    private void loadAsync(String urlString, ContentCallback<String> callback) {
        // The Future is kept so that onDestroy can cancel a download that is still in flight.
        loadFuture = executor.submit(() -> fetchAndDeliver(urlString, callback));
    }

    /**
     * The whole file is buffered and then decoded as UTF-8; an empty string is returned if the
     * asset cannot be opened or read.
     */
    private String readAssetText(String filePath) {
        String text = "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try (InputStream inputStream = getAssets().open(filePath)) {
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }
            text = baos.toString(StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrivacyNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvPrivacyHtml.setMovementMethod(LinkMovementMethod.getInstance());

        executor = Executors.newFixedThreadPool(1);

        String webName = getIntent().getStringExtra("webName");
        String urlString = getRemoteUrl(webName);
        String localHtmlFileName = getLocalFileName(webName);
        // Both callbacks run on the worker thread, so the text is prepared there and only the
        // display step is posted to the UI thread.
        loadAsync(urlString, new ContentCallback<>() {
            @Override
            public void onResult(String htmlContent) {
                Logger.warn("htmlContent===" + htmlContent);
                if (TextUtils.isEmpty(htmlContent)) {
                    htmlContent = readAssetText(localHtmlFileName);
                }

                // The title pattern is case-sensitive and cannot span lines, while (?is) lets the
                // style pattern ignore case and match across line breaks.
                htmlContent = htmlContent.replaceAll("<title>.+?</title>", "")
                        .replaceAll("(?is)<style.*?>.*?</style>", "")
                        ;
                htmlContent = HtmlUtils.removeTextWhitespace(htmlContent);
                Logger.warn("finalHtmlContent===" + htmlContent);

                final String finalHtmlContent = htmlContent;
                runOnUiThread(()-> {
                    showHtml(finalHtmlContent);
                });
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();

                String htmlContent = readAssetText(localHtmlFileName);
                htmlContent = htmlContent.replaceAll("<title>.+?</title>", "")
                        .replaceAll("(?is)<style.*?>.*?</style>", "");
                htmlContent = HtmlUtils.removeTextWhitespace(htmlContent);

                final String finalHtmlContent = htmlContent;
                runOnUiThread(() -> {
                    showFallbackText(finalHtmlContent);
                });
            }

            private void showHtml(String htmlContent) {
                // The activity may be finishing or already destroyed by the time this posted call
                // runs; binding is null after onDestroy.
                if (isFinishing() || binding == null) {
                    return;
                }

                // Wrapping the content in big makes the legacy HTML parser render the whole text
                // one size larger.
                htmlContent = "<big>" + htmlContent + "</big>";
                binding.tvPrivacyHtml.setText(HtmlCompat.fromHtml(htmlContent, HtmlCompat.FROM_HTML_MODE_LEGACY));
            }

            private void showFallbackText(String htmlContent) {
                if (isFinishing() || binding == null) {
                    return;
                }

                htmlContent = "<big>" + htmlContent + "</big>";
                binding.tvPrivacyHtml.setText(HtmlCompat.fromHtml(htmlContent, HtmlCompat.FROM_HTML_MODE_LEGACY));
            }
        });

        binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Written on the UI thread by loadAsync and read in onDestroy.
     */
    private Future<?> loadFuture;
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (loadFuture != null && !loadFuture.isDone()) {
            // cancel(true) interrupts the worker, and shutdown then accepts no further tasks.
            loadFuture.cancel(true);
        }
        executor.shutdown();
        binding = null;
    }
}
