/*
 * Lets the user pick installed apps from a grid and send them as an ad report. initData loads the
 * app list on a worker thread and hands it back through a handler, which builds the grid adapter.
 * Each tap toggles an app's flag and its entry in appChoosed, and that map's size switches the
 * report button on or off. A report sends the chosen beans to the presenter, and a successful
 * reply in onResult removes them from the grid.
 */
package com.priberen.advblock1.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.priberen.advblock1.R;
import com.priberen.advblock1.activity.presenter.ReportPresenter;
import com.priberen.advblock1.activity.presenterImp.ReportPresenterImp;
import com.priberen.advblock1.activity.view.ReportView;
import com.priberen.advblock1.adapter.AppListAdater;
import com.priberen.advblock1.entity.AppBean;
import com.priberen.advblock1.util.AppInfoUtils;
import com.priberen.advblock1.util.CommonUtil;
import com.priberen.advblock1.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ReportActivity extends BaseActivity implements ReportView {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.gv_apps)
    GridView gvApps;
    @Bind(R.id.btn_report)
    Button btnReport;
    /**
     * Chosen apps keyed by grid position. It is non-empty exactly while the report button is
     * enabled.
     */
    private Map<Integer,AppBean> appChoosed=new HashMap<>();
    private ArrayList<AppBean> appBeans;
    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch the
     * grid. Any message hides the spinner and builds the adapter from appBeans.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onSetProgressBarVisibility(false);
            appListAdater=new AppListAdater(ReportActivity.this,appBeans);
            gvApps.setAdapter(appListAdater);
        }
    };
    private AppListAdater appListAdater;
    private ProgressDialog mProgressDialog;
    /**
     * Reused for every report. It is cleared before each fill so earlier picks do not pile up.
     */
    private ArrayList<AppBean> appBeansList=new ArrayList<>();
    ReportPresenter reportPresenter;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_report);
    }

    @Override
    protected void initData() {
        tvTitle.setText("广告举报");
        // The spinner stays up until the loader thread has filled appBeans and the handler has
        // run.
        onSetProgressBarVisibility(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                appBeans=AppInfoUtils.getAllApk(ReportActivity.this);
                handler.sendEmptyMessage(0);
            }
        }).start();
        gvApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
              // Tapping flips the app's flag. A selected app is stored under its position and a
              // deselected one is removed, so tapping position 3 twice leaves the map as it was.
              if (appBeans.get(position).isSelected()){
                  appBeans.get(position).setSelected(false);
                  appChoosed.remove(position);
              }else {
                  appBeans.get(position).setSelected(true);
                  appChoosed.put(position,appBeans.get(position));
              }
                // The button is active only while at least one app is chosen.
                if (appChoosed.size()>0){
                    btnReport.setEnabled(true);
                    btnReport.setClickable(true);
                }else {
                    btnReport.setEnabled(false);
                    btnReport.setClickable(false);
                }
              // Redraws the grid so the new selection flag shows.
              appListAdater.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.btn_report:
              // The presenter is made on the first report tap and reused afterwards.
              if (reportPresenter==null){
                  reportPresenter=new ReportPresenterImp(this);
              }
                // With no network nothing is sent and the current choice is kept.
                if (CommonUtil.isNetWorkConnected(this)){
                    appBeansList.clear();
                    Set set=appChoosed.entrySet();
                    for (Iterator it=set.iterator();it.hasNext();){
                        Map.Entry appObject = (Map.Entry)it.next();
                        appBeansList.add((AppBean) appObject.getValue());
                    }
                    // The presenter's reply comes back through onResult.
                    reportPresenter.Report(appBeansList);
                }else {
                    ToastUtils.showShortToast(this,"请检查您的网络");
                }
                break;
        }
    }

    @Override
    public void onSetProgressBarVisibility(boolean visibility) {
        // The dialog is built once and reused. Asking to hide it before it exists does nothing.
        if (visibility) {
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
    public void onResult(JSONObject jsonObject) {
        // A null reply shows the no-response message. A non-null reply that responseOK rejects
        // leaves the list and the choices unchanged.
        if (jsonObject!=null){
            if (CommonUtil.responseOK(jsonObject)){
                ToastUtils.showShortToast(this,"举报成功");
                // On success each reported bean leaves the grid's list and the button is turned
                // off. The map is then emptied so the next selection starts fresh.
                Set set=appChoosed.entrySet();
                for (Iterator it=set.iterator();it.hasNext();){
                    Map.Entry appObject = (Map.Entry)it.next();
                    appBeans.remove(appObject.getValue());
                    appListAdater.notifyDataSetChanged();
                    btnReport.setEnabled(false);
                    btnReport.setClickable(false);
                }
                appChoosed.clear();
            }
        }else {
            ToastUtils.showLongToast(this,getResources().getString(R.string.no_response));
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing goes with its screen, so a later answer dismisses no lost window.
        onSetProgressBarVisibility(false);
        super.onDestroy();
    }
}
