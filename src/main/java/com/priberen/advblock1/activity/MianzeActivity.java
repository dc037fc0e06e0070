/*
 * Disclaimer screen wired through BaseActivity: initView sets the layout and the back button, then
 * initData fills the title, which relies on tvTitle having been found first.
 */
package com.priberen.advblock1.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.priberen.advblock1.R;

/**
 * Disclaimer screen.
 */
public class MianzeActivity extends BaseActivity {
    private TextView tvTitle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mianze);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to whichever screen opened this one.
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        tvTitle.setText("免责声明");
    }
}
