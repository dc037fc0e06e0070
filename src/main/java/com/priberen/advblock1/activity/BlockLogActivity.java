/*
 * Lists the most recent block log entries. initData reads up to 50 Record rows, newest id first,
 * through LitePal on a worker thread. If there are none it hides the list; otherwise it signals
 * the main-thread Handler, which builds the adapter from the records field that both threads
 * share.
 */
package com.priberen.advblock1.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.priberen.advblock1.R;
import com.priberen.advblock1.adapter.BlockListAdater;
import com.priberen.advblock1.entity.Record;

import java.util.List;

import org.litepal.crud.DataSupport;

public class BlockLogActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.lv_list)
    ListView lvList;

    List<Record> records;

    /**
     * Created along with the activity on the main thread, so handleMessage runs there. The message
     * content is ignored; it only signals that records is ready.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            lvList.setAdapter(new BlockListAdater(BlockLogActivity.this, records));
        }
    };

    @Override
    protected void initData() {
        tvTitle.setText("屏蔽日志");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // order("id desc") with limit(50) keeps the 50 highest ids: if stored ids run from
                // 1 to 120, the list holds 120 down to 71.
                records = DataSupport.limit(50).order("id desc").find(Record.class);
                if (records.size() == 0) {
                    // views may only be touched on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lvList.setVisibility(View.GONE);
                        }
                    });
                }else {
                    handler.sendEmptyMessage(0);
                }
            }
        }).start();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_block_log);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
