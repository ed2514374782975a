// Stand-in for the image picker's selection builder Picker (io.valuesfeng.picker): starts the system
// image picker for the requesting activity and request code; utils.PicturePickerUtils reads the result back.
package io.valuesfeng.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import io.valuesfeng.picker.engine.PicassoEngine;

import java.util.List;

public class Picker {
    private final Activity activity;
    private int maxCount = 1;

    private Picker(Activity activity) {
        this.activity = activity;
    }

    public static Picker from(Activity activity) {
        return new Picker(activity);
    }

    /** More than one lets the picker return several images. */
    public Picker count(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** The system picker offers the sources it has. */
    public Picker enableCamera(boolean enableCamera) {
        return this;
    }

    /** The system picker loads its own thumbnails. */
    public Picker setEngine(PicassoEngine engine) {
        return this;
    }

    /** The selection to resume from: the system picker starts with nothing chosen. */
    public Picker resume(List<Uri> selection) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
