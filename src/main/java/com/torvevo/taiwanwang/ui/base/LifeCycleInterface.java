/*
 * Implemented by screens that accept one lifecycle listener; BaseActivity stores it and forwards
 * its lifecycle events.
 */
package com.torvevo.taiwanwang.ui.base;

public interface LifeCycleInterface {
    /**
     * 设置生命周期的变化监听
     * 
     * @param onLifeCycleChangeListener
     */
    public void setOnLifeCycleChangeListener(OnLifeCycleChangeListener onLifeCycleChangeListener);
}
