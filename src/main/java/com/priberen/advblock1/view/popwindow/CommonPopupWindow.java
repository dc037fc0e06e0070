/*
 * Builds a focusable PopupWindow from a layout resource: Builder collects the layout, size,
 * animation, outside-touch flag and a ViewInterface callback, then create inflates the layout,
 * applies the settings and hands the inflated root to the callback. The returned window is not
 * shown yet; callers show it.
 */
package com.priberen.advblock1.view.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow assembled by {@link Builder}; the listener gets the inflated view to wire up.
 */
public class CommonPopupWindow extends PopupWindow {

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private CommonPopupWindow(View view, int width, int height) {
        // true makes the window focusable, so it takes key input and the back key dismisses it.
        super(view, width, height, true);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        /**
         * Width and height stay 0 unless setWidthAndHeight is called.
         */
        private int width;
        private int height;
        /**
         * Stays 0 unless set, which PopupWindow treats as no animation.
         */
        private int animationStyle;
        private ViewInterface listener;
        private boolean outsideTouchable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public CommonPopupWindow create() {
            // Inflated with no parent, the root's layout params are dropped, so the window size
            // comes only from width and height.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow window = new CommonPopupWindow(view, width, height);
            window.setAnimationStyle(animationStyle);
            // Outside touches only dismiss the window when it has a background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(outsideTouchable);
            if (listener != null) {
                // Runs before the window is returned, so the callback wires the views before the
                // caller shows it.
                listener.getChildView(view, layoutResId);
            }
            return window;
        }
    }
}
