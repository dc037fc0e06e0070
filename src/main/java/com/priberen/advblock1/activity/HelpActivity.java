/*
 * Shows the help center as a list and opens HelpDetailActivity for a tapped entry. initData
 * creates a HelpPresenter with this activity as its HelpView and asks it for the data.
 * onHelpResult parses the reply into helpBeans and sets the list adapter, and
 * onSetProgressBarVisibility shows or hides a loading dialog.
 */
package com.priberen.advblock1.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priberen.advblock1.R;
import com.priberen.advblock1.activity.presenter.HelpPresenter;
import com.priberen.advblock1.activity.presenterImp.HelpPresenterImp;
import com.priberen.advblock1.activity.view.HelpView;
import com.priberen.advblock1.adapter.MessageListAdater;
import com.priberen.advblock1.entity.HelpBean;
import com.priberen.advblock1.util.CommonUtil;
import com.priberen.advblock1.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HelpActivity extends BaseActivity implements HelpView{

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    private ListView lvList;
    List<HelpBean> helpBeans;
    private ProgressDialog mProgressDialog;
    HelpPresenter helpPresenter;

    @Override
    protected void initData() {
        tvTitle.setText("帮助中心");
        helpPresenter = new HelpPresenterImp(this);
        helpPresenter.getInfo();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help);
        lvList = (ListView) findViewById(R.id.lv_list);
        // Until onHelpResult sets an adapter the list has no rows, so no item click can reach
        // helpBeans while it is still unset.
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The chosen HelpBean travels to the detail screen as the "help" extra.
                startActivity(new Intent(HelpActivity.this, HelpDetailActivity.class).putExtra("help", helpBeans.get(position)));
            }
        });
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onSetProgressBarVisibility(boolean visibility) {
        if (visibility) {
            // Built on first show and reused afterwards; hiding it before it exists does nothing.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.setMessage("加载中...");
            }
            mProgressDialog.show();
        } else if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onHelpResult(JSONObject jsonObject) {
        // A reply that responseOK rejects leaves the list empty with no message; only a null reply
        // shows no_response.
        if (jsonObject != null) {
            if (CommonUtil.responseOK(jsonObject)) {
                Gson gson = new Gson();
                // Expects JSON shaped like {"data":{"helpCenterList":[...]}}. The anonymous
                // TypeToken subclass carries the ArrayList<HelpBean> element type that Gson needs,
                // which a plain class literal would lose to erasure.
                helpBeans = gson.fromJson(jsonObject.optJSONObject("data").optJSONArray("helpCenterList").toString(), new TypeToken<ArrayList<HelpBean>>() {
                }.getType());
                lvList.setAdapter(new MessageListAdater(this, helpBeans));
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
