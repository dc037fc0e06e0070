package com.priberen.advblock1.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base screen: initView sets the layout, then Butter Knife binds, then initData fills it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();
}
