/*
 * Shows a full-screen splash, fetches the ad list, then moves to the next screen after a short
 * delay and closes itself. onCreate starts the ad request and reads from shared preferences
 * whether this is a first use. Both the success and error callbacks post a delayed message to a
 * handler: 1.5 s and GO_GUIDE for a first use, 2 s and GO_HOME otherwise. The handler opens the ad
 * screen only on the home path with a non-empty ad list; every other case opens the main screen.
 */
package com.priberen.advblock1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priberen.advblock1.R;
import com.priberen.advblock1.entity.Advertise;
import com.priberen.advblock1.net.NetApi;
import com.priberen.advblock1.net.ResponseListener;
import com.priberen.advblock1.util.CommonUtil;
import com.priberen.advblock1.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * Set in init and read in the ad callbacks to choose the message and delay.
     */
    private boolean isFirstUse;
    private static final long GUIDE_DELAY_MILLIS = 1500;
    private static final long MAIN_DELAY_MILLIS = 2000;
    private static final int GO_HOME = 1000;
    private static final int  GO_GUIDE = 1001;
    private ArrayList<Advertise> advertises;


    @Override
    public void onCreate(Bundle savedInstanceState) {


        // The no-title and full-screen settings come before setContentView, since window features
        // must be requested before content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        getAdv();

        init();

    }

    /**
     * 进行一些初始化设置
     */
    private void init() {


        // Defaults to true when nothing is stored. While it stays true, each launch records the
        // current time as first_time.
        isFirstUse = CommonUtil.getBooleanFromSP("is_first", true);
        if (isFirstUse) {
                CommonUtil.putLong2SP("first_time", new Date().getTime());

        }
    }

    private void getAdv() {
        if (!CommonUtil.isNetWorkConnected(this)){
            ToastUtils.showShortToast(this,"请检查您的网络");
        }
        NetApi.GetMethod("http://adserver.example/adblocking-server/seting/appAd", new ResponseListener<JSONObject>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request still moves on after the delay, with no ads loaded.
                if (isFirstUse) {
                    mHandler.sendEmptyMessageDelayed(GO_GUIDE, GUIDE_DELAY_MILLIS);
                } else {
                    mHandler.sendEmptyMessageDelayed(GO_HOME, MAIN_DELAY_MILLIS);
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                Logger.i(response.toString());
                if (response!=null){
                    // A reply without data.list (an error reply) leaves no ads, so Main opens.
                    JSONObject data = response.optJSONObject("data");
                    if (data != null && data.optJSONArray("list") != null) {
                        advertises = new Gson().fromJson(data.optJSONArray("list").toString(), new TypeToken<ArrayList<Advertise>>() {}.getType());
                    }
                    if (isFirstUse) {
                        mHandler.sendEmptyMessageDelayed(GO_GUIDE, GUIDE_DELAY_MILLIS);
                    } else {
                        mHandler.sendEmptyMessageDelayed(GO_HOME, MAIN_DELAY_MILLIS);
                    }
                }
            }
        });
    }





    /**
     * Created on the main thread, so navigation and finish run there once the delay ends.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    // A null or empty ad list opens the main screen. Otherwise the list goes to
                    // AdvActivity as the "advs" extra.
                    if (advertises==null){
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    }else {
                        if (advertises.size()==0){
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        }else {
                            startActivity(new Intent(SplashActivity.this, AdvActivity.class)
                                    .putExtra("advs",advertises));
                        }

                    }
                    // The splash closes so Back does not return to it.
                    finish();
                    break;
                // A first use opens the main screen directly, whatever ads were fetched.
                case GO_GUIDE:
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };


}
