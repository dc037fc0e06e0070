package com.priberen.advblock1.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.priberen.advblock1.R;

/**
 * Untitled dialog on a transparent window; the caller supplies the content view and its gravity.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public void addContentView(View view) {
        setContentView(view);
    }

    /**
     * Places the window; at the bottom it spans the full width.
     */
    public void setDialogGravity(int gravity) {
        Window window = getWindow();
        window.setGravity(gravity);
        if (gravity == Gravity.BOTTOM) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
