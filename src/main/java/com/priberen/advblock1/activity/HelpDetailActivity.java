/*
 * Shows one help entry passed in the starting intent. initView sets the layout and reads the
 * serialized HelpBean stored under the "help" key. initData then writes its title and content into
 * the bound text views. initData uses helpBean, so it needs initView to have run and the extra to
 * be present. Clicks close the screen, hide the button row, or open FeedbackActivity.
 */
package com.priberen.advblock1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.priberen.advblock1.R;
import com.priberen.advblock1.entity.HelpBean;

public class HelpDetailActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.btn_feed)
    Button btnFeed;
    @Bind(R.id.ll_buttons)
    LinearLayout llButtons;

    HelpBean helpBean;

    @Override
    protected void initData() {
        tvTitle.setText("详情");
        tvName.setText(helpBean.getTitle());
        tvContent.setText(helpBean.getContent());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help_detail);
        helpBean = (HelpBean) getIntent().getSerializableExtra("help");

    }

    @OnClick({R.id.iv_back, R.id.btn_ok, R.id.btn_feed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            finish();
                break;
            case R.id.btn_ok:
            // INVISIBLE rather than GONE keeps the row's space in the layout, so the surrounding
            // views do not reflow.
            llButtons.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_feed:
                // This screen is not finished here, so it stays underneath the feedback screen.
                Intent intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
                break;
        }
    }
}
