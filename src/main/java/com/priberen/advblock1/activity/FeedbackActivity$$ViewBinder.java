/*
 * Butter Knife binder for FeedbackActivity: bind looks up the back icon, title, submit text,
 * character counter and the two input fields, and stores each in the matching activity field. It
 * attaches debounced click listeners to the back icon and the submit text, and unbind nulls all
 * six fields.
 */
package com.priberen.advblock1.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.priberen.advblock1.R;

// Generated code from Butter Knife. Do not modify!
public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when a view is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can tell the back icon from the submit
        // text by id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view id tv_count1 backs the field tvCount; the description names the field, not the id.
    view = finder.findRequiredView(source, R.id.tv_count1, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count1, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.eyt_content, "field 'eytContent'");
    target.eytContent = finder.castView(view, R.id.eyt_content, "field 'eytContent'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvCount = null;
    target.etPhone = null;
    target.eytContent = null;
  }
}
