/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package com.torvevo.taiwanwang.ui.integral.activity;

import com.torvevo.taiwanwang.ui.base.BaseActivity;

public class IntegralListActivity extends BaseActivity {
}
