/*
 * Butter Knife binder for AdvActivity: bind looks up the ad image and the countdown text in the
 * given source, stores them in the activity's fields and sends debounced image clicks to
 * onViewClicked; unbind clears both fields.
 */
package com.priberen.advblock1.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priberen.advblock1.R;

// Generated code from Butter Knife. Do not modify!
public class AdvActivity$$ViewBinder<T extends AdvActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no such view.
    view = finder.findRequiredView(source, R.id.iv_adv, "field 'ivAdv' and method 'onViewClicked'");
    target.ivAdv = finder.castView(view, R.id.iv_adv, "field 'ivAdv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
  }

  @Override public void unbind(T target) {
    target.ivAdv = null;
    target.tv_time = null;
  }
}
