/*
 * Keeps one speed overlay in a lazily created singleton. showLogoFloatView first removes any
 * earlier overlay, then adds a label and a hidden SeekBar to the Activity's decor view at the
 * top-left. Tapping the label shows or hides the slider. Each progress change maps 0..100 linearly
 * onto min..max, rounds the result to one decimal, updates the label and calls the callback.
 * releaseAllViews detaches the overlay and drops the reference to it.
 */
package com.dranolix.webshell.speed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dranolix.webshell.tool.ScreenUtil;

/**
 * 加速悬浮窗：点击标志展开滑条，在 min 与 max 之间选择速度(保留一位小数)
 */
public class FloatWindowManager {

    /**
     * Slider resolution: the range min..max is split into 100 equal steps.
     */
    private static final int STEPS = 100;
    private static FloatWindowManager instance;
    /**
     * Holds the overlay, and through it the Activity's views, until releaseAllViews runs.
     */
    private View floatView;

    public static synchronized FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public void showLogoFloatView(Activity activity, final double min, final double max, final ActionCallBack callBack) {
        releaseAllViews();
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        final TextView logo = new TextView(activity);
        int padding = ScreenUtil.dip2px(activity, 8);
        logo.setPadding(padding, padding, padding, padding);
        // The label reads 1.0x until the slider first moves, whatever min and max are.
        logo.setText("1.0x");
        logo.setTextColor(Color.WHITE);
        logo.setBackgroundColor(0xCC3F51B5);
        final SeekBar bar = new SeekBar(activity);
        bar.setMax(STEPS);
        // The thumb starts at 1 clamped into min..max: min 0.5 and max 3 give (1 - 0.5) * 100 /
        // 2.5 = 20, and max not above min gives 0. Setting progress before the listener is
        // attached keeps this from firing the callback.
        bar.setProgress(max > min ? (int) Math.round((Math.min(Math.max(1, min), max) - min) * STEPS / (max - min)) : 0);
        bar.setBackgroundColor(0x99000000);
        bar.setVisibility(View.GONE);
        logo.setOnClickListener(v -> bar.setVisibility(bar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // With min 0.5, max 3 and progress 37: 0.5 + 2.5 * 37 / 100 = 1.425, times 10 is
                // 14.25, rounded to 14, which gives 1.4.
                double speed = Math.round((min + (max - min) * progress / STEPS) * 10) / 10.0;
                logo.setText(speed + "x");
                callBack.onActionResult(speed);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(logo);
        layout.addView(bar, new LinearLayout.LayoutParams(ScreenUtil.dip2px(activity, 160), ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layout,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        floatView = layout;
    }

    public void releaseAllViews() {
        // An overlay that is already detached has no parent and is only forgotten.
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }

}
