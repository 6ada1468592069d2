// Replacement for FlycoTabLayout 2.x: only the members this app calls.
package com.flyco.tablayout.listener;

/** Told when a tab is chosen, or when the current tab is tapped again. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
