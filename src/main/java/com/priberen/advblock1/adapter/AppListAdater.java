/*
 * Feeds a ListView from the caller's AppBean list, reusing row views through a ViewHolder kept in
 * each row's tag; each row shows the app's icon and name, plus a mark only when the bean is
 * selected.
 */
package com.priberen.advblock1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberen.advblock1.R;
import com.priberen.advblock1.entity.AppBean;

import java.util.ArrayList;

/**
 * Installed apps with a mark on the selected ones.
 */
public class AppListAdater extends BaseAdapter {
    private final Context context;
    /**
     * Stored by reference, not copied, so changes the caller makes to the list show after
     * notifyDataSetChanged.
     */
    private final ArrayList<AppBean> appBeans;

    public AppListAdater(Context context, ArrayList<AppBean> appBeans) {
        this.context = context;
        this.appBeans = appBeans;
    }

    @Override
    public int getCount() {
        return appBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return appBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and has its children looked up; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_app, null);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AppBean appBean = appBeans.get(position);
        holder.ivIcon.setImageDrawable(appBean.getIcon());
        holder.tvName.setText(appBean.getAppName());
        // Set both ways because a recycled row keeps the visibility of the app it showed before.
        holder.ivSelect.setVisibility(appBean.isSelected() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        ImageView ivSelect;
    }
}
