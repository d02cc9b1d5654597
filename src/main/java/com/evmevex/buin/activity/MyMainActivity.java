package com.evmevex.buin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import celb.EventUtils;

import com.ffxiaomi.sdk.R;

/**
 * The game's main screen: it holds the layout that native ads are shown in and starts event
 * reporting.
 */
public class MyMainActivity extends Activity {
    public static MyMainActivity sInstance;
    public static FrameLayout native_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sInstance = this;
        native_layout = findViewById(R.id.native_layout);
        EventUtils.init();
    }
}
