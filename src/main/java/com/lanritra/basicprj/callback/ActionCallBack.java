package com.lanritra.basicprj.callback;

/**
 * 通用结果回调：1 成功，2 失败，3 取消，4 检测中，5 使用SDK自己的退出框
 */
public interface ActionCallBack {

    void onActionResult(int actionType, Object data);

}
