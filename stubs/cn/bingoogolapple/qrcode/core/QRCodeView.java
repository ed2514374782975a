// Stand-in for BGA QRCode's QRCodeView (cn.bingoogolapple.qrcode.core): the camera is a device, so this
// is a plain View keeping the camera and scan state; camera frames are handed in as Bitmaps through
// decodeBitmap, and while a scan is on, a code found in one ends the scan and goes to the delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

public abstract class QRCodeView extends View {
    private Delegate delegate;
    private boolean previewing;
    private boolean spotting;

    public QRCodeView(Context context) {
        super(context);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        previewing = true;
    }

    /** Also ends a scan. */
    public void stopCamera() {
        previewing = false;
        spotting = false;
    }

    /** Opens the camera when needed and scans its frames. */
    public void startSpot() {
        startCamera();
        spotting = true;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /**
     * A frame of the camera, a device, so only tests hand one in; ignored unless the camera is open and a scan is on.
     */
    public void decodeBitmap(Bitmap frame) {
        if (!previewing || !spotting) {
            return;
        }
        String result = decode(frame);
        if (result != null && delegate != null) {
            spotting = false;
            delegate.onScanQRCodeSuccess(result);
        }
    }

    /** The text of the code found in the frame, or null. */
    protected abstract String decode(Bitmap frame);

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
