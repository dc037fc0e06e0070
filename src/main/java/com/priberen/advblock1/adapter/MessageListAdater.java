/*
 * Feeds a ListView from a list of HelpBean items, each row showing the item's title and content,
 * with row views reused through a ViewHolder kept in the tag.
 */
package com.priberen.advblock1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priberen.advblock1.R;
import com.priberen.advblock1.entity.HelpBean;

import java.util.List;

/**
 * Titles and contents of HelpBean items (messages, help entries).
 */
public class MessageListAdater extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference, so the adapter shows the list's current contents on the next redraw.
     */
    private final List<HelpBean> helpBeans;

    public MessageListAdater(Context context, List<HelpBean> helpBeans) {
        this.context = context;
        this.helpBeans = helpBeans;
    }

    @Override
    public int getCount() {
        return helpBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return helpBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookup happen only for a new row; recycled rows take their holder
        // from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_message, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HelpBean helpBean = helpBeans.get(position);
        holder.tvTitle.setText(helpBean.getTitle());
        // Both texts are set on every call so a recycled row never shows a previous item's
        // content.
        holder.tvContent.setText(helpBean.getContent());
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvContent;
    }
}
