/*
 * Collects a contact and a feedback message and hands them to a FeedBackPresenter, with this
 * activity serving as its FeedBackView. Clicking the submit text first checks the network, then
 * the inputs. onSetProgressBarVisibility and onResult are the view callbacks: one shows progress,
 * the other handles the JSON reply and closes the screen on success.
 */
package com.priberen.advblock1.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.priberen.advblock1.R;
import com.priberen.advblock1.activity.presenter.FeedBackPresenter;
import com.priberen.advblock1.activity.presenterImp.FeedBackPresenterImp;
import com.priberen.advblock1.activity.view.FeedBackView;
import com.priberen.advblock1.util.CommonUtil;
import com.priberen.advblock1.util.ToastUtils;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements FeedBackView {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_count1)
    TextView tvCount;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.eyt_content)
    EditText eytContent;
    private ProgressDialog mProgressDialog;
    FeedBackPresenter feedBackPresenter;
    @Override
    protected void initData() {
        // The right-hand title text is made visible here and acts as the submit button.
        tvRight.setVisibility(View.VISIBLE);
        tvTitle.setText("意见反馈");
        feedBackPresenter = new FeedBackPresenterImp(this);
        eytContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the raw length after each edit, spaces included; for example,
                // "ab " shows 3.
                tvCount.setText(eytContent.getText().toString().length()+"");
            }
        });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
    }


    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The network check runs before validation, so with no connection the fields are
                // not checked.
                if (!CommonUtil.isNetWorkConnected(this)){
                    ToastUtils.showShortToast(this,"请检查您的网络");
                    return;
                }
                String phone = etPhone.getText().toString().trim();
                String content = eytContent.getText().toString().trim();
                // Validation uses trimmed copies, so whitespace-only input counts as empty, while
                // the presenter is given the text as typed.
                if (inputOK(phone,content)){
                    feedBackPresenter.feedBack(etPhone.getText().toString(),eytContent.getText().toString());
                }

                break;
        }
    }

    /**
     * Checks the phone first and stops at the first empty field, so one attempt shows at most one
     * toast.
     */
    private boolean inputOK(String phone, String content) {
        if (TextUtils.isEmpty(phone)){
            ToastUtils.showLongToast(this,"请输入联系方式");
            return false;
        }
        if (TextUtils.isEmpty(content)){
            ToastUtils.showLongToast(this,"请输入您的意见或建议");
            return false;
        }
        return true;
    }

    @Override
    public void onSetProgressBarVisibility(boolean visibility) {
        // The dialog is built once on first show and reused; hiding it before it exists does
        // nothing.
        if (visibility) {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.setMessage("正在提交...");
            }
            mProgressDialog.show();
        } else if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

    }


    @Override
    public void onResult(JSONObject jsonObject) {
        // A null reply means no response and shows the no_response message. A reply that
        // responseOK rejects shows nothing here and keeps the screen open.
        if (jsonObject != null) {
            if (CommonUtil.responseOK(jsonObject)) {
                ToastUtils.showShortToast(this,"发送成功");
                finish();
            }
        } else {
            ToastUtils.showLongToast(this, getResources().getString(R.string.no_response));
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing goes with its screen, so a later answer dismisses no lost window.
        onSetProgressBarVisibility(false);
        super.onDestroy();
    }
}
