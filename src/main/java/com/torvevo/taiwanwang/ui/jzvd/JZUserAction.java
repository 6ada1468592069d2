/*
 * Defines integer codes for player user actions and a callback that receives the code, the source,
 * the screen mode and extra arguments.
 */
package com.torvevo.taiwanwang.ui.jzvd;

/**
 * 播放器上的用户操作编号（JZUserActionStandard 在此基础上增加 101-103）
 */
public interface JZUserAction {
    int ON_CLICK_START_ICON = 0;
    int ON_CLICK_START_ERROR = 1;
    int ON_CLICK_START_AUTO_COMPLETE = 2;
    int ON_CLICK_PAUSE = 3;
    int ON_CLICK_RESUME = 4;
    int ON_AUTO_COMPLETE = 6;

    void onEvent(int type, Object url, int screen, Object... objects);
}
