/*
 * Show and hide contract; ViewLeft implements both as empty methods.
 */
package com.torvevo.taiwanwang.ui.o2o.popupview;

public interface ViewBaseAction {

	public void show();

	public void hide();
}
