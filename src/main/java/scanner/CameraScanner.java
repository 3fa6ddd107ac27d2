/*
 * Scans the camera preview for a QR code: a frame is decoded every 150 ms while scanning is set
 * (BoostRunnable's default kind), and a found code ends the scan and goes to onResult.
 */
package scanner;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Map;
import java.util.function.Consumer;

import org.telegram.messenger.camera.CameraView;
import scanresult.ScanResult;

public class CameraScanner {
    public CameraView cameraView;
    public boolean scanning;
    public Bitmap frameBitmap;
    public final Reader frameReader = new QRCodeReader();
    public Map<DecodeHintType, ?> decodeHints;
    public Rect scanArea;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Consumer<ScanResult> onResult;

    /** Decodes the part of the frame inside area (the whole frame when null); null when no code is found. */
    public static ScanResult decodeFrame(Bitmap frame, Reader reader, Map<DecodeHintType, ?> hints, Rect area) {
        Rect r = area != null ? area : new Rect(0, 0, frame.getWidth(), frame.getHeight());
        int[] pixels = new int[r.width() * r.height()];
        frame.getPixels(pixels, 0, r.width(), r.left, r.top, r.width(), r.height());
        try {
            return new ScanResult(reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(r.width(), r.height(), pixels))), hints).getText());
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
