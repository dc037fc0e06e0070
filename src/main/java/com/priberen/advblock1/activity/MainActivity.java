/*
 * Home screen of a VPN-based ad blocker. The run button turns the VPN on or off through
 * VpnServiceHelper, and VPNEvents arriving over EventBus keep the button, spinner and rotating
 * ring in step with the real service state. At startup the activity logs in once the phone-state
 * permission is granted, and checks for a newer app version. Login and version results arrive
 * through the LoginView and GetVersionView callbacks. The top icons open a drop-down menu and a
 * share sheet, and successful shares are reported to a server. Usage counters are refreshed on
 * every resume.
 */
package com.priberen.advblock1.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.priberen.advblock1.R;
import com.priberen.advblock1.activity.presenter.LoginPresenter;
import com.priberen.advblock1.activity.presenter.VersionPresenter;
import com.priberen.advblock1.activity.presenterImp.LoginPresenterImp;
import com.priberen.advblock1.activity.presenterImp.VersionPresenterImp;
import com.priberen.advblock1.activity.view.GetVersionView;
import com.priberen.advblock1.activity.view.LoginView;
import com.priberen.advblock1.adapter.ShareAdater;
import com.priberen.advblock1.cache.AppConfig;
import com.priberen.advblock1.core.util.TodayCountUtil;
import com.priberen.advblock1.core.util.VpnServiceHelper;
import com.priberen.advblock1.entity.VersionBean;
import com.priberen.advblock1.event.VPNEvent;
import com.priberen.advblock1.net.NetApi;
import com.priberen.advblock1.net.RSACoder;
import com.priberen.advblock1.net.ResponseListener;
import com.priberen.advblock1.net.Url;
import com.priberen.advblock1.util.ApkDownLoader;
import com.priberen.advblock1.util.CommonUtil;
import com.priberen.advblock1.util.DebugLog;
import com.priberen.advblock1.util.DeviceInfoUtils;
import com.priberen.advblock1.util.FileUtils;
import com.priberen.advblock1.util.PhoneStateUtil;
import com.priberen.advblock1.util.ShareUtils;
import com.priberen.advblock1.util.ToastUtils;
import com.priberen.advblock1.view.MyDialog;
import com.priberen.advblock1.view.popwindow.CommonPopupWindow;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 主界面
 *
 */
@RuntimePermissions
public class MainActivity extends AppCompatActivity implements CommonPopupWindow.ViewInterface, GetVersionView, LoginView, PlatformActionListener {

    /**
     * Bound by the ButterKnife binder in ButterKnife.bind, so these fields are null until onCreate
     * has called it.
     */
    @Bind(R.id.iv_setting)
    ImageView ivSetting;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    /**
     * Kept so that a second tap on the setting icon while the menu is open does nothing, and so
     * menu items can dismiss it.
     */
    private CommonPopupWindow popupWindow;
    private TextView tv_report;
    private TextView tv_msg;
    private TextView tv_feed;
    private TextView tv_help;
    private TextView tv_setting;
    Intent intent;
    private TextView mTvRun;
    /**
     * mProgressDialog spins while the VPN starts. mUpdateProgressDialog spins while rule files
     * download.
     */
    private ProgressDialog mProgressDialog = null;
    private ProgressDialog mUpdateProgressDialog = null;

    /**
     * Loaded lazily by startAnim and reused for every later rotation.
     */
    Animation circle_anim;
    @Bind(R.id.iv_round)
    ImageView iv_round;
    @Bind(R.id.tv_days)
    TextView tvDays;
    @Bind(R.id.tv_today)
    TextView tvToday;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_days_total)
    TextView tvDaysTotal;
    /**
     * Each dialog is built once on first use and then only re-shown.
     */
    private MyDialog myDialog;
    private MyDialog updateDialog;
    private MyDialog closeDialog;
    /**
     * The order must match the grid items of ShareAdater, because a tap at position i shares to
     * platforms[i].
     */
    private String[] platforms = new String[]{Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};
    LoginPresenter loginPresenter;
    private VersionPresenter versionPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records in shared preferences that the app has now been opened past its first run.
        CommonUtil.putBoolean2SP("is_first", false);
        // From Lollipop on, the status bar is painted a fixed blue, and the layout extends beneath
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#3b80ca"));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(R.layout.activity_main);
        // Must come before any use of the bound fields, including in onResume.
        ButterKnife.bind(this);
        mTvRun = (TextView) findViewById(R.id.btn_run);
        // The button's selected state mirrors whether the VPN is running, so it is correct before
        // any event arrives.
        mTvRun.setSelected(VpnServiceHelper.vpnRunningStatus());
        mTvRun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap clears the one-time tips flag.
                if (AppConfig.isNeedShowTips(MainActivity.this)) {
                    AppConfig.setIsNeedShowTips(MainActivity.this, false);
                }
                // Selected means running, so the inverse is the state being asked for.
                boolean nextStatus = !mTvRun.isSelected();
                if (nextStatus) {
                    // Starting needs a network, while stopping goes through a confirmation dialog.
                    // The ring starts turning at once, and the service is only asked to change if
                    // it is not already in the wanted state.
                    if (!CommonUtil.isNetWorkConnected(MainActivity.this)) {
                        ToastUtils.showShortToast(MainActivity.this, "请检查您的网络");
                    } else {
                        startAnim();
                        if (VpnServiceHelper.vpnRunningStatus() != nextStatus) {
                            VpnServiceHelper.changeVpnRunningStatus(MainActivity.this, nextStatus);
                        }
                    }
                } else {
                    // Always called with false here, so confirming in that dialog always stops the
                    // VPN.
                    showCloseDailog(nextStatus);
                }
            }
        });
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(getString(R.string.preparing));
        mUpdateProgressDialog = new ProgressDialog(this);
        mUpdateProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mUpdateProgressDialog.setMessage(getString(R.string.updating_config));
        // Login runs only once READ_PHONE_STATE is granted. The second call requests storage
        // access up front, because getPermission has an empty body. The version check needs
        // neither permission.
        MainActivityPermissionsDispatcher.doLoginWithPermissionCheck(this);
        MainActivityPermissionsDispatcher.getPermissionWithPermissionCheck(this);
        checkVersion();

    }


    //登录，需要读取手机状态权限
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    public void doLogin() {
        // The presenter reports back through onLoginResult.
        loginPresenter = new LoginPresenterImp(this);
        loginPresenter.login();
    }

    //获取升级版本
    public void checkVersion() {
        // The presenter reports back through onResult and onRuleResult.
        versionPresenter = new VersionPresenterImp(this);
        versionPresenter.getVersion();
    }




    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the sticky registration in onStart, so events are received only while the
        // activity is visible.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // mProgressDialog is nulled here. The delayed runnable in onEventMainThread checks for
        // null for this reason.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This is the result of the system's VPN consent prompt. If the user declined, the button
        // is reset to off, because the ring may already be turning from the tap.
        if (requestCode == VpnServiceHelper.START_VPN_SERVICE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                VpnServiceHelper.startVpnService(this);
            } else {
                changeButtonStatus(false);
                DebugLog.e("canceled");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resyncs with the service in case its state changed while the activity was in the
        // background.
        changeButtonStatus(VpnServiceHelper.vpnRunningStatus());
        // The counters come from TodayCountUtil, and the day count from
        // differentDaysByMillisecond.
        tvDays.setText(differentDaysByMillisecond() + "");
        tvToday.setText(TodayCountUtil.getInstance().getTodayTotal() + "");
        tvCount.setText(TodayCountUtil.getInstance().getTotal());
        tvDaysTotal.setText(TodayCountUtil.getInstance().getTotalSave());

        // TalkingData page tracking, ended again in onPause.
        TCAgent.onPageStart(this, "MainActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "MainActivity");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A sticky registration immediately delivers the last posted VPNEvent, so the UI catches
        // up with the current state on every start.
        EventBus.getDefault().registerSticky(this);
    }


    /**
     * EventBus delivers methods with this name on the main thread, so views can be touched
     * directly.
     */
    public void onEventMainThread(VPNEvent event) {

        boolean vpnStatus = event.isEstablished();

        // STARTING only shows the spinner. Every other status sets the button from isEstablished
        // and closes the spinner half a second later.
        switch (event.getStatus()) {
            case STARTING:
                mProgressDialog.show();
                break;
            default:
                changeButtonStatus(vpnStatus);
                mTvRun.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // onDestroy may have dropped the dialog within the half second.
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                }, 500);
                break;
        }
    }

    /**
     * Shared by events, resume and dialogs, this keeps the ring animation, selected state and
     * label consistent. For example, true gives a rotating ring, a selected button and the
     * shutdown label.
     */
    private void changeButtonStatus(boolean vpnStatus) {
        if (vpnStatus) {
            startAnim();
        } else {
            stopAnim();
        }
        mTvRun.setSelected(vpnStatus);
        mTvRun.setText(mTvRun.isSelected() ? R.string.shutdown : R.string.start);
    }


    @OnClick({R.id.iv_setting, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                // Returning here stops a duplicate menu from stacking on the open one.
                if (popupWindow != null && popupWindow.isShowing()) {
                    return;
                }
                // Passing this as the view listener makes the popup call getChildView with its
                // inflated layout, which is where the item clicks are wired.
                popupWindow = new CommonPopupWindow.Builder(this)
                        .setView(R.layout.pop_mian_menu)
                        .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setAnimationStyle(R.style.AnimDown)
                        .setViewOnclickListener(this)
                        .setOutsideTouchable(true)
                        .create();
                popupWindow.showAsDropDown(view);
                break;
            case R.id.iv_share:
                // Handles the share icon, the other id the binder routes here.
                showShareDailog();
                break;
            default:
                break;

        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        tv_report = (TextView) view.findViewById(R.id.tv_report);
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                intent = new Intent(MainActivity.this, ReportActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                intent = new Intent(MainActivity.this, MessageActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
        tv_feed = (TextView) view.findViewById(R.id.tv_feed);
        tv_feed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                intent = new Intent(MainActivity.this, FeedbackActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
        tv_help = (TextView) view.findViewById(R.id.tv_help);
        tv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                intent = new Intent(MainActivity.this, HelpActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
        tv_setting = (TextView) view.findViewById(R.id.tv_setting);
        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                intent = new Intent(MainActivity.this, SettingActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });


    }

    /**
     * No progress UI is shown for presenter requests.
     */
    @Override
    public void onSetProgressBarVisibility(boolean visibility) {

    }


    @Override
    public void onLoginResult(JSONObject jsonObject) {
        if (jsonObject != null) {
            Logger.i(jsonObject.toString());
            // Only a response that CommonUtil.responseOK accepts is used. Its data.uid is reported
            // to TalkingData and saved together with the is_login flag.
            if (CommonUtil.responseOK(jsonObject)) {//返回uid

                TCAgent.onLogin(jsonObject.optJSONObject("data").optInt("uid") + "", TDAccount.AccountType.REGISTERED, "Android");
                CommonUtil.putInt2SP("uid", jsonObject.optJSONObject("data").optInt("uid"));
                CommonUtil.putBoolean2SP("is_login", true);
            }

        }
    }


    //升级版本检测
    @Override
    public void onResult(JSONObject jsonObject) {
        if (jsonObject != null) {
            // The response is mapped straight onto VersionBean.
            VersionBean versionBean = new Gson().fromJson(jsonObject.toString(), VersionBean.class);
            // Any difference from the installed version name counts as an update, not only a
            // higher one. The download prompt then waits for the storage permission.
            if (!versionBean.getVersion().equals(PhoneStateUtil.getVersionName(this))) {
                MainActivityPermissionsDispatcher.downLoadApkWithPermissionCheck(this, versionBean.getDownloadUrl(), versionBean.getApkName());
            }
        }

    }

    //检测规则
    @Override
    public void onRuleResult(JSONObject jsonObject) {
        if (jsonObject != null) {
            // A new rule file is fetched only when its version differs from the stored
            // rule_version, and only while the VPN is stopped.
            if (!jsonObject.optString("version").equals(CommonUtil.getStringFromSP("rule_version"))) {
                if (!VpnServiceHelper.vpnRunningStatus()) {
                    mUpdateProgressDialog.show();
                    // Backslashes are stripped from the URL, and the file is written to host.txt
                    // in the external cache directory.
                    ApkDownLoader.getmInstance().DownLoad(this, jsonObject.optString("downloadUrl").replace("\\", ""), getExternalCacheDir() + "/host.txt", false, new ApkDownLoader.OnApkDownLoadListener() {
                        @Override
                        public void onCompleted(String localPath) {
                            Logger.i("规则下载成功");
                            // rule_version is saved only on success, so a failed download is
                            // retried on the next check.
                            CommonUtil.putString2SP("rule_version", jsonObject.optString("version"));
                            mUpdateProgressDialog.dismiss();
                        }

                        @Override
                        public void onError() {
                            Logger.i("规则下载失败");
                            mUpdateProgressDialog.dismiss();
                        }
                    });
                }
            }
        }
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void downLoadApk(String url, String apkName) {
        // Called before APK_INSTALL_PATH is read, so the path is filled in for this context.
        FileUtils.createInstance(this);
        String save_path = FileUtils.APK_INSTALL_PATH + apkName + ".apk";
        File file = new File(save_path);
        // The APK name comes from the server, so a name that resolves outside the install folder
        // is refused. For example, "../x" would escape the folder.
        if (!isInsideFolder(new File(FileUtils.APK_INSTALL_PATH), file)) {
            DebugLog.e("invalid apk name");
            return;
        }
        // If the file already exists, the dialog offers to install it instead of downloading it.
        showUpdateDailog(file.exists(), url, save_path);
    }

    /**
     * Both paths are canonicalised first, which resolves ".." and links. The separator is then
     * appended so that a sibling such as "/d/apkold" does not match base "/d/apk". Any IOException
     * counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The body is empty on purpose. It only serves to trigger the storage permission request at
     * startup.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void getPermission() {
    }

    /**
     * 计算从首次使用到今天的天数（含首日）。
     *
     * @return 天数
     */
    public static long differentDaysByMillisecond() {
        // Read from shared preferences as the first-use time in milliseconds.
        long firstTime = CommonUtil.getLongFromSP("first_time");
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - firstTime;
        // Integer division counts whole 24-hour spans, and the extra one makes the first day
        // count.
        long days = diff / (1000 * 60 * 60 * 24);
        days += 1;
        // firstDate is the first-use time advanced by the counted whole days. If its weekday from
        // getDay differs from today's, a calendar day boundary lies in the remainder, so one more
        // day is added. For example, first use at 22:00 and now 08:00 the next day gives 0+1 and
        // then 2.
        Date firstDate = new Date(firstTime + (days - 1) * (1000 * 60 * 60 * 24));
        Date currnetDate = new Date(currentTime);
        if (firstDate.getDay() != currnetDate.getDay())
            days = days + 1;
        System.out.println(days);
        return days;

    }

    /**
     * Built once and then reused. Item taps share only when online and close the sheet, and
     * results come back through onComplete, onError and onCancel.
     */
    private void showShareDailog() {
        if (myDialog == null) {
            myDialog = new MyDialog(this);
            View view = View.inflate(this, R.layout.dialog_share, null);
            myDialog.addContentView(view);

            myDialog.setDialogGravity(Gravity.BOTTOM);
            GridView gv_sahre = (GridView) view.findViewById(R.id.gv_sahre);
            ShareAdater adater = new ShareAdater(this);
            gv_sahre.setAdapter(adater);
            gv_sahre.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (CommonUtil.isNetWorkConnected(MainActivity.this)) {
                        ShareUtils.showShare(MainActivity.this, platforms[i], MainActivity.this);
                        myDialog.dismiss();
                    } else {
                        ToastUtils.showShortToast(MainActivity.this, "请检查你的网络");
                    }
                }
            });
        }
        myDialog.show();
    }

    /**
     * These four handlers only show a toast. The action that needed the permission is not retried.
     */
    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void showDeniedForCamera() {
        ToastUtils.showShortToast(this, "无法获取手机设备信息");
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showDeniedForSD() {
        ToastUtils.showShortToast(this, "无法获取SD信息");
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void showNeverAskForCamera() {
        ToastUtils.showShortToast(this, "不再提醒手机设备信息获取");
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showNeverAskForSD() {
        ToastUtils.showShortToast(this, "不再提醒SD卡信息获取");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result so that the PermissionsDispatcher class can run or skip the
        // annotated method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The same warn layout serves two cases. If the APK is already downloaded, OK installs it.
     * Otherwise OK starts a download when online and installs it on completion.
     */
    private void showUpdateDailog(boolean isDownLoad, String url, String localPath) {
        if (updateDialog == null) {
            updateDialog = new MyDialog(this);
            View view = View.inflate(this, R.layout.dialog_warn, null);
            updateDialog.addContentView(view);
            updateDialog.setDialogGravity(Gravity.CENTER);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tvDisc = (TextView) view.findViewById(R.id.tv_disc);
            TextView btnOK = (TextView) view.findViewById(R.id.btn_sure);
            tv_title.setText("版本更新");
            if (isDownLoad) {
                tvDisc.setText("检测到新版本，安装包已下载，点击按钮立即安装");
                btnOK.setText("立即安装");
            } else {
                tvDisc.setText("检测到新版本，点击立即更新开始下载");
                btnOK.setText("立即更新");
            }
            TextView btnCancel = (TextView) view.findViewById(R.id.iv_close);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDownLoad) {
                        installApk(localPath);
                    } else {
                        if (CommonUtil.isNetWorkConnected(MainActivity.this))
                            ApkDownLoader.getmInstance().DownLoad(MainActivity.this, url, localPath, true, new ApkDownLoader.OnApkDownLoadListener() {
                                @Override
                                public void onCompleted(String localPath) {
                                    installApk(localPath);
                                }

                                @Override
                                public void onError() {
                                    ToastUtils.showShortToast(MainActivity.this, "安装包下载失败");

                                }
                            });
                    }
                    // The dialog closes right after OK in both branches, while any download
                    // continues in ApkDownLoader.
                    updateDialog.dismiss();


                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                }
            });
        }
        updateDialog.show();
    }

    private void showCloseDailog(boolean nextStatus) {
        if (closeDialog == null) {
            closeDialog = new MyDialog(this);
            View view = View.inflate(this, R.layout.dialog_close, null);
            closeDialog.addContentView(view);
            closeDialog.setDialogGravity(Gravity.CENTER);
            Button btnOK = (Button) view.findViewById(R.id.btn_sure);
            Button btnCancle = (Button) view.findViewById(R.id.btn_cancle);
            ImageView btnCancel = (ImageView) view.findViewById(R.id.iv_close);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is set to off before the service changes, and the service is only
                    // asked to change if it still differs from nextStatus.
                    changeButtonStatus(false);
                    stopAnim();
                    if (VpnServiceHelper.vpnRunningStatus() != nextStatus) {
                        VpnServiceHelper.changeVpnRunningStatus(MainActivity.this, nextStatus);
                    }
                    closeDialog.dismiss();


                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog.dismiss();
                }
            });
            btnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog.dismiss();
                }
            });
        }
        closeDialog.show();
    }


    /**
     * Used both for an APK already on disk and from the download callback.
     */
    public void installApk(String localPath) {
        ApkDownLoader.getmInstance().installApk(this, localPath);
    }

    /**
     * Maps a platform name to the numeric type sent to the server, 1 to 5 in the order checked.
     * Any other name gives 0.
     */
    private int getShareType(String shareType) {
        if (shareType.equals(SinaWeibo.NAME)) {
            return 1;
        } else if (shareType.equals(Wechat.NAME)) {
            return 2;
        } else if (shareType.equals(WechatMoments.NAME)) {
            return 3;
        } else if (shareType.equals(QQ.NAME)) {
            return 4;
        } else if (shareType.equals(QZone.NAME)) {
            return 5;
        }
        return 0;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtils.showShortToast(this, "分享成功");
        // The upload carries the share type, the platform name and the device base values.
        Map<String, Object> base = DeviceInfoUtils.getInstance().getBaseValue();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", getShareType(platform.getName()));
        params.put("content", platform.getName());
        params.put("baseParam", base);
        // 上传信息
        JSONObject jsondata = new JSONObject(params);
        String text = null;
        // When Url.DECODE is set, the JSON is RSA-encrypted with the embedded public key before
        // sending. Otherwise it is sent as plain JSON.
        if (Url.DECODE) {
            try {
                text = RSACoder.encryptByPublicKey1(jsondata.toString().getBytes(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC413C9eqzMPAIupDTTsb8av+4OgbObWxmCdcJ2+/izcjNyx9pelpDTbX5oDSRNbNsi9lkGmwCX6WcGnpqlhBJBumXc7/BQnI6xbzXadeHisoHXLIEjwBA0JGAGF/RjUYk4I9muZI7nzUfIJZEnKcXoGrGLKi19L8NC5Sad0/V3BwIDAQAB");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            text = jsondata.toString();
        }
        // The outcome is only logged either way, and the user sees nothing beyond the earlier
        // success toast.
        NetApi.JsonMethod("http://api.example/adblocking-server/share/project", text, new ResponseListener<JSONObject>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.i("提交分享失败");
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    Logger.i(response.toString());

                }
            }
        });


    }

    private void startAnim() {
        // The interpolator is linear so that the repeated rotation keeps an even speed.
        if (circle_anim == null) {
            circle_anim = AnimationUtils.loadAnimation(this, R.anim.anim_round_rotate);
            LinearInterpolator interpolator = new LinearInterpolator();
            circle_anim.setInterpolator(interpolator);
        }

        iv_round.startAnimation(circle_anim);

    }

    /**
     * Clearing the animation leaves the ring at rest.
     */
    private void stopAnim() {
        iv_round.clearAnimation();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtils.showShortToast(this, "分享失败");
        Logger.i("onError:" + platform.getName());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Logger.i("onCancel:" + platform.getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the whole task to the background instead of finishing, so the activity
            // and its dialogs survive. The key is reported as handled.
            moveTaskToBack(true);
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
