/*
 * Shows a paged list of notices fetched through a presenter, with pull-to-refresh and load-more.
 * initView sets the layout and creates the presenter. initData uses that presenter for the first
 * request unless the device is offline. The presenter reports back through MessageView:
 * onSetProgressBarVisibility shows or hides a spinner dialog. onResult parses the data.list array
 * into HelpBean items and replaces or extends the list depending on the shared page counter. The
 * llMsg panel takes the list's place when there is no network, a server error or no items.
 */
package com.priberen.advblock1.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priberen.advblock1.R;
import com.priberen.advblock1.activity.presenter.MessgePresenter;
import com.priberen.advblock1.activity.presenterImp.MessagePresenterImp;
import com.priberen.advblock1.activity.view.MessageView;
import com.priberen.advblock1.adapter.MessageListAdater;
import com.priberen.advblock1.entity.HelpBean;
import com.priberen.advblock1.util.CommonUtil;
import com.priberen.advblock1.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageActivity extends BaseActivity implements MessageView{

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.iv_msg)
    ImageView ivMsg;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.ll_msg)
    LinearLayout llMsg;
    @Bind(R.id.refresh)
    MaterialRefreshLayout refresh;

    private MessgePresenter messgePresenter;
    private ProgressDialog mProgressDialog;
    /**
     * Page number of the latest request. onResult reads it to choose between replacing and
     * appending, so it must still match the request being answered when the answer arrives.
     */
    private int page = 0;
    List<HelpBean> helpBeans = new ArrayList<>();
    MessageListAdater messageListAdater;
    /**
     * Color resource ids that the refresh layout uses for its progress indicator.
     */
    private int[] colors = {R.color.white,R.color.title_bg};

    @Override
    protected void initData() {
        tvTitle.setText("通知中心");
        refresh.setProgressColors(colors);
        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Reset before the request so onResult treats the answer as a fresh first page.
                page = 0;
                messgePresenter.getMessage(page);
            }
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Example: after pages 0 and 1 have loaded, page becomes 2 and page 2 is
                // requested. If that request fails, onResult drops page back to 1.
                page++;
                messgePresenter.getMessage(page);
            }
        });
        // When offline at start, no request is made and the no-network panel replaces the list. A
        // pull to refresh later still calls the presenter.
        if (!CommonUtil.isNetWorkConnected(this)){
            ToastUtils.showShortToast(this,"请检查您的网络");
            lvList.setVisibility(View.GONE);
            llMsg.setVisibility(View.VISIBLE);
            ivMsg.setBackground(getResources().getDrawable(R.drawable.iv_nonetwork));
            tvMsg.setText("网络异常，请稍后再试");
        }else {
            messgePresenter.getMessage(page);
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        // The presenter has to exist before initData, because initData and the refresh listener
        // both call it.
        messgePresenter = new MessagePresenterImp(this);

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onSetProgressBarVisibility(boolean visible) {
        if (visible) {
            // The dialog is built once and reused for every later show.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.setMessage("正在加载...");
            }
            mProgressDialog.show();
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void onResult(JSONObject response) {
        // Both indicators are stopped first, whichever gesture started the request, so neither one
        // keeps spinning after any outcome.
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
        if (response != null){
            if (CommonUtil.responseOK(response)) {
                // Page 0 replaces the list with a new one, which a new adapter shows. Later pages
                // append to the existing list, which the adapter already shows.
                if (page == 0){
                    // data.list must be present here. optJSONObject and optJSONArray return null
                    // for a missing key, and the chained toString call would then throw.
                    helpBeans = new Gson().fromJson(response.optJSONObject("data").optJSONArray("list").toString(),
                            new TypeToken<ArrayList<HelpBean>>() {
                            }.getType());
                    // Clearing the adapter makes the code below build a new one for the new list
                    // object.
                    messageListAdater = null;
                }else {
                    // Appending keeps the same list object the adapter already holds, so
                    // notifyDataSetChanged below is enough to show the new items.
                    helpBeans.addAll((List<HelpBean>) new Gson().fromJson(response.optJSONObject("data").optJSONArray("list").toString(),
                            new TypeToken<ArrayList<HelpBean>>() {
                            }.getType()));
                }
                // Example: if page 0 returns an empty array, the no-notices panel shows. If a
                // later page returns nothing, the earlier items stay and the list remains visible.
                if (helpBeans.size() == 0){
                    lvList.setVisibility(View.GONE);
                    llMsg.setVisibility(View.VISIBLE);
                    ivMsg.setBackground(getResources().getDrawable(R.drawable.iv_nomsg));
                    tvMsg.setText("暂无通知");
                }else {
                    lvList.setVisibility(View.VISIBLE);
                    llMsg.setVisibility(View.GONE);
                    if (messageListAdater == null) {
                        messageListAdater = new MessageListAdater(this, helpBeans);
                        lvList.setAdapter(messageListAdater);
                    } else {
                        messageListAdater.notifyDataSetChanged();
                    }
                }
            }else {
                // A response that fails responseOK is reported as a server error.
                // A failed load-more asks for the same page again next time.
                if (page > 0) {
                    page--;
                }
                lvList.setVisibility(View.GONE);
                llMsg.setVisibility(View.VISIBLE);
                ivMsg.setBackground(getResources().getDrawable(R.drawable.iv_nonetwork));
                tvMsg.setText("服务器异常，请稍后再试");
            }
        }else {
            // A null response is reported as a network failure.
            // A failed load-more asks for the same page again next time.
            if (page > 0) {
                page--;
            }
            lvList.setVisibility(View.GONE);
            llMsg.setVisibility(View.VISIBLE);
            ivMsg.setBackground(getResources().getDrawable(R.drawable.iv_nonetwork));
            tvMsg.setText("网络异常，请稍后再试");
        }

    }

    @Override
    protected void onDestroy() {
        // A dialog still showing goes with its screen, so a later answer dismisses no lost window.
        onSetProgressBarVisibility(false);
        super.onDestroy();
    }
}
