/*
 * Receives each speed chosen on FloatWindowManager's slider, rounded to one decimal.
 */
package com.dranolix.webshell.speed;

/**
 * 加速悬浮窗选择的速度
 */
public interface ActionCallBack {

    void onActionResult(double speed);

}
