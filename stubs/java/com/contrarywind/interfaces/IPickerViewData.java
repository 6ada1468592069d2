// Replacement for Android-PickerView 4.1.x (wheelview module): only the members this app calls.
package com.contrarywind.interfaces;

/** An item of an OptionsPickerView column that gives the text the wheel shows. */
public interface IPickerViewData {
    String getPickerViewText();
}
