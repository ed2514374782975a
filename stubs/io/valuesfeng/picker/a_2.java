// Stand-in for the image picker's selection builder (io.valuesfeng.picker, obfuscated a_2): starts the
// system image picker for the requesting activity and request code; d.g reads the result back.
package io.valuesfeng.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import io.valuesfeng.picker.engine.PicassoEngine;

import java.util.List;

public class a_2 {
    private final Activity activity;
    private int maxCount = 1;

    private a_2(Activity activity) {
        this.activity = activity;
    }

    /** from(Activity) */
    public static a_2 a(Activity activity) {
        return new a_2(activity);
    }

    /** count(max): more than one lets the picker return several images */
    public a_2 a(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** enableCamera: the system picker offers the sources it has */
    public a_2 a(boolean enableCamera) {
        return this;
    }

    /** setEngine: the system picker loads its own thumbnails */
    public a_2 a(PicassoEngine engine) {
        return this;
    }

    /** setSelection: the system picker starts with nothing chosen */
    public a_2 a(List<Uri> selection) {
        return this;
    }

    /** forResult(requestCode) */
    public void b(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
