// Replacement for PhotoPicker (donglua, old PhotoPickerIntent API): only the members this app calls.
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import me.iwf.photopicker.PhotoPickerActivity;

/** Starts PhotoPickerActivity; the result's "SELECTED_PHOTOS" extra lists the chosen file paths. */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    /** The most photos that can be chosen. */
    public void setPhotoCount(int photoCount) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, photoCount);
    }

    public void setShowCamera(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }

    /** Photos per row of the grid. */
    public void setColumn(int columnNumber) {
        putExtra(PhotoPickerActivity.EXTRA_GRID_COLUMN, columnNumber);
    }
}
