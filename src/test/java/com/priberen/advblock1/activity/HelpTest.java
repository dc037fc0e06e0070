/*
 * Checks that the help screen lists the server's items, that tapping one opens its detail with
 * title and content, and what the detail's two buttons do.
 */
package com.priberen.advblock1.activity;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priberen.advblock1.AppTestBase;
import com.priberen.advblock1.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HelpTest extends AppTestBase {

    @Test
    public void helpListsServerItemsAndOpensTheirDetail() throws Exception {
        HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
        ListView list = help.findViewById(R.id.lv_list);
        // The list is filled after a network reply, so the test waits for an adapter before
        // counting.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());

        shadowOf(list).performItemClick(1);
        HelpDetailActivity detail = startedActivity(help, HelpDetailActivity.class);
        assertEquals("为什么需要VPN权限？", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("应用通过本地VPN过滤网络请求，所有数据只在手机上处理，不会上传。", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());

        // Pressing ok hides the whole button row.
        detail.findViewById(R.id.btn_ok).performClick();
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.ll_buttons).getVisibility());
        // Runs posted main-thread work, including the click debounce reset, so the next click is
        // not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.btn_feed).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
