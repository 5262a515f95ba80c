/*
 * WebView that scales a page's timers by a speed factor. setQCTimerHookSpeed stores the speed and
 * runs a script that wraps setTimeout, setInterval and requestAnimationFrame on its first run and
 * afterwards only updates the factor. QCWebViewClient calls it again with the stored speed after
 * every page load.
 */
package com.dranolix.webshell.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * 游戏WebView：可改变页面计时器的速度
 */
public class X5WebView extends WebView {

    /**
     * 把页面的 setTimeout/setInterval 延时除以速度，并让 requestAnimationFrame 的时间戳按速度前进；
     * 首次执行时安装，之后只改速度
     */
    private static final String TIMER_HOOK = "(function(w){if(!w.__qcHook){w.__qcHook=true;w.__qcSpeed=1;"
            + "var wrap=function(o){return function(f,d){var a=Array.prototype.slice.call(arguments);"
            + "a[1]=(+d||0)/w.__qcSpeed;return o.apply(w,a);};};"
            + "w.setTimeout=wrap(w.setTimeout);w.setInterval=wrap(w.setInterval);"
            + "var raf=w.requestAnimationFrame,rt=null,vt=0;"
            + "if(raf){w.requestAnimationFrame=function(f){return raf.call(w,function(t){"
            + "if(rt===null){rt=t;vt=t;}vt+=(t-rt)*w.__qcSpeed;rt=t;f(vt);});};}}"
            + "w.__qcSpeed=%s;})(window);";

    /**
     * Package-private so that QCWebViewClient can reapply it; 1 means timers run unchanged.
     */
    double timerSpeed = 1;

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With speed 2, setTimeout(f, 1000) fires after about 500 ms, and a 16 ms animation frame
     * advances the timestamp by 32 ms; %s inserts the double's text, e.g. 2.0.
     */
    public void setQCTimerHookSpeed(double speed, ValueCallback<String> callback) {
        timerSpeed = speed;
        evaluateJavascript(String.format(java.util.Locale.ROOT, TIMER_HOOK, speed), callback);
    }

}
