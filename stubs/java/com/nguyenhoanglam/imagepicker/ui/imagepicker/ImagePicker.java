// Stand-in for the ImagePicker library's builder: the app's setter chain, then start() opens ImagePickerActivity.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * The picker lists image files and returns the ticked ones, so it uses the title, done label,
 * multiple mode, maximum count and request code. The colour, camera, folder, save path and
 * screen settings are accepted and have no effect on it.
 */
public class ImagePicker {

    private final Activity activity;
    private final Fragment fragment;
    private String imageTitle;
    private String doneTitle;
    private boolean multipleMode;
    private int maxSize = 1;
    private int requestCode;

    private ImagePicker(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity, null);
    }

    public static ImagePicker with(Fragment fragment) {
        return new ImagePicker(null, fragment);
    }

    /**
     * The library tints its toolbar with this colour; this stub drops it, as it does the other
     * colour settings.
     */
    public ImagePicker setToolbarColor(String color) {
        return this;
    }

    public ImagePicker setStatusBarColor(String color) {
        return this;
    }

    public ImagePicker setToolbarTextColor(String color) {
        return this;
    }

    public ImagePicker setToolbarIconColor(String color) {
        return this;
    }

    public ImagePicker setProgressBarColor(String color) {
        return this;
    }

    public ImagePicker setBackgroundColor(String color) {
        return this;
    }

    /**
     * Camera-only is ignored, so the file list still opens, whereas the library then goes straight
     * to the camera.
     */
    public ImagePicker setCameraOnly(boolean cameraOnly) {
        return this;
    }

    public ImagePicker setMultipleMode(boolean multipleMode) {
        this.multipleMode = multipleMode;
        return this;
    }

    public ImagePicker setFolderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker setShowCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
        return this;
    }

    public ImagePicker setDoneTitle(String doneTitle) {
        this.doneTitle = doneTitle;
        return this;
    }

    public ImagePicker setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public ImagePicker setSavePath(String savePath) {
        return this;
    }

    public ImagePicker setAlwaysShowDoneButton(boolean alwaysShowDoneButton) {
        return this;
    }

    public ImagePicker setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ImagePicker setKeepScreenOn(boolean keepScreenOn) {
        return this;
    }

    public void start() {
        Context context = activity != null ? activity : fragment.requireContext();
        Intent intent = new Intent(context, ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_TITLE, imageTitle)
                .putExtra(ImagePickerActivity.EXTRA_DONE_TITLE, doneTitle)
                .putExtra(ImagePickerActivity.EXTRA_MAX_SIZE, multipleMode ? maxSize : 1);
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
