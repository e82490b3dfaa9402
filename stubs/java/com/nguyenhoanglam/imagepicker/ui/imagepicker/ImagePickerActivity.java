// Stand-in for the ImagePicker library's picker screen: ticks image files from the pictures folders, built in code.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Lists the image files under the shared pictures folder and the app's own external pictures
 * folder, one CheckBox per file (its text is the file name). With a maximum of one, ticking a box
 * unticks the others; otherwise a box past the maximum stays unticked. Done returns the ticked
 * files, in list order, as ArrayList<Image> under EXTRA_IMAGES with RESULT_OK; Back cancels.
 */
public class ImagePickerActivity extends Activity {

    public static final String EXTRA_IMAGES = "ImagePickerImages";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_DONE_TITLE = "done_title";
    static final String EXTRA_MAX_SIZE = "max_size";

    private static final List<String> IMAGE_EXTENSIONS =
            Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic");

    private final List<CheckBox> boxes = new ArrayList<>();
    private final List<File> files = new ArrayList<>();
    private int maxSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxSize = getIntent().getIntExtra(EXTRA_MAX_SIZE, 1);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        root.addView(title);

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // Files are found by walking these two folders on disk, in name order, rather than through
        // the media store as the library does, so images kept elsewhere are not listed.
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        findImages(getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        for (File file : files) {
            CheckBox box = new CheckBox(this);
            box.setText(file.getName());
            box.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    onTicked(box);
                }
            });
            boxes.add(box);
            list.addView(box);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        Button done = new Button(this);
        done.setText(getIntent().getStringExtra(EXTRA_DONE_TITLE));
        done.setOnClickListener(v -> finishWithSelection());
        root.addView(done);

        setContentView(root);
    }

    private void findImages(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                findImages(child);
            } else if (isImage(child)) {
                files.add(child);
            }
        }
    }

    private static boolean isImage(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 && IMAGE_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    private void onTicked(CheckBox ticked) {
        if (maxSize == 1) {
            for (CheckBox box : boxes) {
                if (box != ticked && box.isChecked()) {
                    box.setChecked(false);
                }
            }
        } else if (countTicked() > maxSize) {
            // Going past the maximum only unticks the box and shows no message, where the library
            // tells the user the limit is reached.
            ticked.setChecked(false);
        }
    }

    private int countTicked() {
        int count = 0;
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                count++;
            }
        }
        return count;
    }

    private void finishWithSelection() {
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).isChecked()) {
                images.add(new Image(files.get(i).getAbsolutePath()));
            }
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_IMAGES, images));
        finish();
    }
}
