/*
 * Runs the advanced settings screen. It opens the block log and about screens, deletes stored
 * block data after a confirmation, and checks for a newer app version. A version check goes
 * through a lazily made presenter whose reply arrives in onResult. When the server's version name
 * differs from the installed one, onResult builds an update dialog for that reply's url and file
 * path. Confirming the dialog installs an already downloaded package, or starts a download whose
 * completion installs it.
 */
package com.priberen.advblock1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.priberen.advblock1.R;
import com.priberen.advblock1.activity.presenter.VersionPresenter;
import com.priberen.advblock1.activity.presenterImp.VersionPresenterImp;
import com.priberen.advblock1.activity.view.GetVersionView;
import com.priberen.advblock1.entity.BlockNum;
import com.priberen.advblock1.entity.Record;
import com.priberen.advblock1.entity.VersionBean;
import com.priberen.advblock1.util.ApkDownLoader;
import com.priberen.advblock1.util.CommonUtil;
import com.priberen.advblock1.util.FileUtils;
import com.priberen.advblock1.util.PhoneStateUtil;
import com.priberen.advblock1.util.ToastUtils;
import com.priberen.advblock1.view.MyDialog;

import java.io.File;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class SettingActivity extends BaseActivity implements GetVersionView {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.sw_choose)
    Switch swChoose;
    @Bind(R.id.ll_log)
    LinearLayout llLog;
    @Bind(R.id.ll_clear)
    LinearLayout llClear;
    @Bind(R.id.ll_about)
    LinearLayout llAbout;
    /**
     * Shared by the log and about branches; each tap builds a fresh intent before starting it.
     */
    Intent intent;
    @Bind(R.id.ll_update)
    LinearLayout llUpdate;
    /**
     * Confirmation dialog for clearing data, built on first use and shown again on later taps.
     */
    private MyDialog myDialog;
    private VersionPresenter versionPresenter;
    /**
     * Holds the file and url captured from the reply that built it.
     */
    private MyDialog updateDialog;

    @Override
    protected void initData() {
        tvTitle.setText("高级设置");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
    }

    @OnClick({R.id.iv_back, R.id.ll_log, R.id.ll_clear, R.id.ll_about, R.id.ll_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.ll_log:
                intent = new Intent(this, BlockLogActivity.class);
                this.startActivity(intent);
                break;
            case R.id.ll_clear:
                showClearDailog();
                break;
            case R.id.ll_about:
                intent = new Intent(this, AboutActivity.class);
                this.startActivity(intent);
                break;
            case R.id.ll_update:
                // The presenter is created on the first update tap and reused afterwards.
                if (versionPresenter==null){
                    versionPresenter=new VersionPresenterImp(this);
                }
                // An offline tap only shows a toast; no request is made.
                if (CommonUtil.isNetWorkConnected(this)){
                    versionPresenter.getVersion();
                }else {
                    ToastUtils.showShortToast(this,"请检查您的网络");
                }

                break;
        }
    }

    private void showClearDailog() {
        // Views and listeners are set up only once; later calls just show the same dialog again.
        if (myDialog==null) {
            myDialog=new MyDialog(this);
            View view=View.inflate(this, R.layout.dialog_warn,null);
            myDialog.addContentView(view);
            myDialog.setDialogGravity(Gravity.CENTER);
            TextView title=(TextView) view.findViewById(R.id.tv_title);
            TextView tv_disc=(TextView) view.findViewById(R.id.tv_disc);
            TextView btn_ok=(TextView) view.findViewById(R.id.btn_sure);
            TextView btn_cancel=(TextView) view.findViewById(R.id.iv_close);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming deletes every BlockNum and Record row through LitePal, then
                    // closes the dialog. Cancel only closes it.
                    DataSupport.deleteAll(BlockNum.class);
                    DataSupport.deleteAll(Record.class);
                    ToastUtils.showShortToast(SettingActivity.this,"清理成功");
                    myDialog.dismiss();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }
            });
        }
        myDialog.show();
    }

    @Override
    public void onSetProgressBarVisibility(boolean visibility) {

    }

    @Override
    public void onResult(JSONObject jsonObject) {
        if (jsonObject!=null){
          VersionBean versionBean=new Gson().fromJson(jsonObject.toString(),VersionBean.class);
            // Plain string equality decides, so any difference from the installed name counts as
            // an update; for example "1.2" against "1.2.0" counts.
            if (!versionBean.getVersion().equals(PhoneStateUtil.getVersionName(this))){
                String url=versionBean.getDownloadUrl();
                // Runs before APK_INSTALL_PATH is read below.
                FileUtils.createInstance(this);
                String apkFileName=versionBean.getApkName()+".apk";
                // The name is accepted only when it has no directory part. "app.apk" passes, while
                // "../app.apk" has the getName "app.apk", differs, and stops here with an error
                // toast.
                if (!apkFileName.equals(new File(apkFileName).getName())){
                    ToastUtils.showShortToast(this,"服务器异常，请稍后再试");
                    return;
                }
                // The package goes into the install folder under the name the server gave.
                String localPath=FileUtils.APK_INSTALL_PATH+apkFileName;
                // Each check builds its own dialog, for this check's file and url.
                updateDialog=null;
                downLoadApk(url,localPath);
            }else {
                ToastUtils.showShortToast(this,"当前是最新版本");
            }
        }else {
            ToastUtils.showShortToast(this,"服务器异常，请稍后再试");
        }
    }

    @Override
    public void onRuleResult(JSONObject jsonObject) {

    }

    private void downLoadApk(final String url, final String localPath) {
     showUpdateDailog(url,localPath);
    }

    private void showUpdateDailog(final String url, final String localPath) {
        // The file's presence is checked twice: once to pick the message, and again on the tap. A
        // file that appears in between is installed instead of fetched again.
        final File file=new File(localPath);
        if (updateDialog==null) {
            updateDialog=new MyDialog(this);
            View view=View.inflate(this, R.layout.dialog_warn,null);
            updateDialog.addContentView(view);
            updateDialog.setDialogGravity(Gravity.CENTER);
            TextView title=(TextView) view.findViewById(R.id.tv_title);
            TextView tv_disc=(TextView) view.findViewById(R.id.tv_disc);
            TextView btn_ok=(TextView) view.findViewById(R.id.btn_sure);
            title.setText("版本更新");
            if (file.exists()){
                tv_disc.setText("检测到新版本，安装包已下载，点击按钮立即安装");
            }else {
                tv_disc.setText("检测到新版本，点击立即更新开始下载");
            }
            btn_ok.setText("立即更新");
            TextView btn_cancel=(TextView) view.findViewById(R.id.iv_close);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (file.exists()){
                        installApk(localPath);
                    }else {
                        // With no network the tap only closes the dialog, and nothing is
                        // downloaded.
                        if (CommonUtil.isNetWorkConnected(SettingActivity.this)){
                            // The downloader reports the finished file's path, and that path is
                            // what gets installed.
                            ApkDownLoader.getmInstance().DownLoad(SettingActivity.this, url, localPath, true, new ApkDownLoader.OnApkDownLoadListener() {
                                @Override
                                public void onCompleted(String path) {
                                    installApk(path);
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }
                    }
                    // The dialog closes right after the tap, whichever branch ran.
                    updateDialog.dismiss();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                }
            });
        }
        updateDialog.show();
    }

    /**
     * Passes the package path to ApkDownLoader's installer. It serves both an existing file and a
     * finished download.
     */
    public void installApk(String installPath) {
        ApkDownLoader.getmInstance().installApk(this,installPath);
    }
}
