/*
 * Shows a full-screen splash ad, built from the first Advertise in the "advs" intent extra, with a
 * seconds countdown. A Runnable on the main Handler reposts itself each second, counts down and
 * then opens MainActivity. Tapping the image cancels the countdown and opens WebviewActivity with
 * the ad's URL. onResume and onPause start and stop the same Runnable, and count keeps its
 * progress between them.
 */
package com.priberen.advblock1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.priberen.advblock1.R;
import com.priberen.advblock1.entity.Advertise;

import java.util.ArrayList;

public class AdvActivity extends AppCompatActivity {
    private static final int mAdTime = 5;
    @Bind(R.id.iv_adv)
    ImageView ivAdv;
    @Bind(R.id.tv_time)
    TextView tv_time;
    private int count = 0;
    private ArrayList<Advertise> advertises;

    private final Handler handler = new Handler();
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Rescheduling comes before the body, so the chain keeps ticking even if the body
                // throws, and onPause finds a pending callback to remove.
                handler.postDelayed(this, 1000);
                // The first tick runs at once on the first resume and only uses up the initial
                // "4秒" second.
                if (count < 1) {
                    count++;
                    return;
                }
                // Trace with mAdTime 5: the following ticks take count from 1 to 4 and show 3秒,
                // 2秒, 1秒 and 0秒. The tick that shows 0秒 leaves count at 5, so the check below
                // opens MainActivity in that same tick.
                if (count <= mAdTime - 1) {
                    tv_time.setText(Integer.toString(mAdTime - 1 - count++) + "秒");
                }
                if (count == mAdTime) {
                    startActivity(new Intent(AdvActivity.this, MainActivity.class));
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The no-title feature has to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv);
        ButterKnife.bind(this);
        advertises = (ArrayList<Advertise>) getIntent().getSerializableExtra("advs");
        init();

    }

    private void init() {
        tv_time.setText("4秒");
        // Assumes at least one advertisement was passed in. Backslashes are stripped from the
        // image URL before Glide loads it into ivAdv.
        Glide.with(this).load(advertises.get(0).getImage().replace("\\","")).into(ivAdv);
    }



    @OnClick(R.id.iv_adv)
    public void onViewClicked() {
        // Stopping the countdown here keeps it from also opening MainActivity.
        handler.removeCallbacks(runnable);
        Intent intent = new Intent(AdvActivity.this, WebviewActivity.class);
        intent.putExtra("url", advertises.get(0).getUrl());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        // Leaving the screen cancels the countdown; onResume goes on with it.
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the countdown, or goes on with it after onPause stopped it.
        handler.post(runnable);
    }
}
