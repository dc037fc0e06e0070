/*
 * Wires MainActivity's layout views into its fields and routes taps on the setting and share icons
 * to the activity. bind must run after the content view is set, because each lookup finds the view
 * by id inside source. unbind clears the same seven fields so the activity drops its view
 * references.
 */
package com.priberen.advblock1.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priberen.advblock1.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that includes the quoted description if the id is absent,
   * so a layout without any of these ids cannot bind. The single local view is reused for each
   * lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
    // DebouncingOnClickListener suppresses rapid repeat taps. Both icons share onViewClicked,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are only assigned to fields, with no listeners attached.
    view = finder.findRequiredView(source, R.id.iv_round, "field 'iv_round'");
    target.iv_round = finder.castView(view, R.id.iv_round, "field 'iv_round'");
    view = finder.findRequiredView(source, R.id.tv_days, "field 'tvDays'");
    target.tvDays = finder.castView(view, R.id.tv_days, "field 'tvDays'");
    view = finder.findRequiredView(source, R.id.tv_today, "field 'tvToday'");
    target.tvToday = finder.castView(view, R.id.tv_today, "field 'tvToday'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_days_total, "field 'tvDaysTotal'");
    target.tvDaysTotal = finder.castView(view, R.id.tv_days_total, "field 'tvDaysTotal'");
  }

  /**
   * Only fields are cleared here; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivSetting = null;
    target.ivShare = null;
    target.iv_round = null;
    target.tvDays = null;
    target.tvToday = null;
    target.tvCount = null;
    target.tvDaysTotal = null;
  }
}
