// Replacement for Android-PickerView 4.1.x: only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Gets the chosen index of each column (0 for a missing column) when the choice is confirmed. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
