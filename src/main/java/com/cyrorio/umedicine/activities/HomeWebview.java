/*
 * Opens a page in a web view with JavaScript enabled, using an address taken from the launching
 * intent. A WebChromeClient drives the progress bar from load progress. The address is chosen in
 * three cases: a given value is loaded as is, the value "k2" is mapped to a fixed page, and a
 * missing extra falls back to a default site.
 */
package com.cyrorio.umedicine.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;

public class HomeWebview extends BaseActivity{

    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.mWebview)
    WebView mWebview;
    @Bind(R.id.myProgressBar)
    ProgressBar bar;

    /**
     * Intent extra key under which a caller passes the page address.
     */
    public static final String URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_webview);
        ButterKnife.bind(this);
        tvTitle.setText("广告详情");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String url = getIntent().getStringExtra(URL);
        Log.e("url:",String.valueOf(url));
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value makes it visible again if hidden and
                // sets the progress, so a second page load shows the bar again.
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // The null check comes first, so a missing extra skips both the direct load and the "k2"
        // branch and reaches the default.
        if(url!=null&&!url.equals("k2")){
            mWebview.loadUrl(url);
        }else if("k2".equals(url)){
            mWebview.loadUrl("https://admin.example/zszywx/activity.html");
        }else{
            mWebview.loadUrl("http://baidu.com");
        }
    }
}
