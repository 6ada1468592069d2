// Replacement for Android-PickerView 4.1.x: only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Gets the inflated custom layout of the picker so the caller can wire its buttons. */
public interface CustomListener {
    void customLayout(View v);
}
