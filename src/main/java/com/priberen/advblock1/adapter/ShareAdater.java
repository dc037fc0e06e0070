/*
 * Lists a fixed set of share targets. Each row is built from the icon and name at the same index
 * of two parallel arrays, and row views are reused through a ViewHolder.
 */
package com.priberen.advblock1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberen.advblock1.R;

/**
 * The share targets, in the order of MainActivity's platforms array.
 */
public class ShareAdater extends BaseAdapter {
    /**
     * Parallel to NAMES, with five entries each; getCount uses NAMES.length, so both arrays must
     * keep the same length.
     */
    private static final int[] ICONS = {R.drawable.share_wechat, R.drawable.share_moments,
            R.drawable.share_qq, R.drawable.share_qzone, R.drawable.share_weibo};
    private static final String[] NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "新浪微博"};
    private final Context context;

    public ShareAdater(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the target's display name string.
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated; a recycled one gets its icon and name views from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_share, null);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both views are rewritten each time, since a recycled row still holds another target's
        // icon and name.
        holder.ivIcon.setImageResource(ICONS[position]);
        holder.tvName.setText(NAMES[position]);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
    }
}
