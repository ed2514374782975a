// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif): the GIF resource's first
// frame as a still picture (its native decoder does not load on the JVM).
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {
    public GifDrawable(Resources res, int id) throws IOException {
        super(res, firstFrame(res, id));
    }

    private static Bitmap firstFrame(Resources res, int id) throws IOException {
        Bitmap frame = BitmapFactory.decodeResource(res, id);
        if (frame == null) {
            throw new IOException("resource " + id + " cannot be decoded");
        }
        return frame;
    }
}
