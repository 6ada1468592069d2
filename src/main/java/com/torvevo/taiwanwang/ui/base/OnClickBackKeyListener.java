/*
 * Back-key hook; BaseActivity treats a true return as consuming the key press.
 */
package com.torvevo.taiwanwang.ui.base;

public interface OnClickBackKeyListener {
	boolean onClickBackKey();
}
