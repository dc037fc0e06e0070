/*
 * Shows the About screen with the app version, a link that opens MianzeActivity, and back
 * controls. initView inflates the layout and looks up the views, then setUpViews wires them;
 * initData only sets the title. tvTitle is assigned only in initView, so initData depends on
 * initView having run first.
 */
package com.priberen.advblock1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberen.advblock1.R;
import com.priberen.advblock1.util.PhoneStateUtil;

public class AboutActivity extends BaseActivity {
    private TextView mTVVersion;
    private TextView tvTitle;
    private TextView tv_mianze;
    private ImageView iv_back;

    @Override
    protected void initData() {
        tvTitle.setText("关于我们");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);

        mTVVersion = (TextView) findViewById(R.id.tv_version);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tv_mianze = (TextView) findViewById(R.id.tv_mianze);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        setUpViews();
    }

    private void setUpViews() {
        // The version name fills the placeholder in the about_version string resource.
        mTVVersion.setText(getString(R.string.about_version, PhoneStateUtil.getVersionName(this)));
        tv_mianze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, MianzeActivity.class);
                startActivity(intent);
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home (up) button is handled the same way as the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
