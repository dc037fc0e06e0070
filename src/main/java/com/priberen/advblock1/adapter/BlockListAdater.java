/*
 * Feeds a ListView from a list of Record rows, reusing row views through a ViewHolder kept in the
 * tag, and shows each record's host with its time formatted as a local date and time.
 */
package com.priberen.advblock1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priberen.advblock1.R;
import com.priberen.advblock1.entity.Record;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Blocked hosts with the time they were blocked.
 */
public class BlockListAdater extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference; the adapter reads it fresh on every getCount and getView call.
     */
    private final List<Record> records;
    /**
     * One formatter reused for every row, in the device's default time zone.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public BlockListAdater(Context context, List<Record> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its two text views are cached in the tag; a recycled row
        // reuses them.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_block, null);
            holder = new ViewHolder();
            holder.tvHost = (TextView) convertView.findViewById(R.id.tv_host);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Record record = records.get(position);
        holder.tvHost.setText(record.getHost());
        // Record time is in milliseconds since the epoch, which is the unit Date takes.
        holder.tvTime.setText(format.format(new Date(record.getTime())));
        return convertView;
    }

    static class ViewHolder {
        TextView tvHost;
        TextView tvTime;
    }
}
