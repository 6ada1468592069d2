/*
 * Holds one static BaseActivity reference shared across the whole process.
 */
package com.torvevo.taiwanwang.ui.playermusic.ui;

import com.torvevo.taiwanwang.ui.base.BaseActivity;

public class StaticValue {

  public static BaseActivity NowActivity;

}
