// Stands in for the GPU side of GPUImage's GPUImageRenderer: the real setImageBitmap queues a
// texture upload for the GL thread, which Robolectric cannot run. The bitmap is kept instead, for
// ShadowPixelBuffer to hand back (unfiltered, since filtering is the GPU's work).
package host;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Only setImageBitmap(Bitmap, boolean) is replaced; the constructor and the rest stay real.
 */
@Implements(GPUImageRenderer.class)
public class ShadowGPUImageRenderer {
    private Bitmap imageBitmap;

    @Implementation
    protected void setImageBitmap(Bitmap bitmap, boolean recycle) {
        imageBitmap = bitmap;
    }

    /** The bitmap last passed to setImageBitmap, read by ShadowPixelBuffer.getBitmap. */
    public Bitmap getImageBitmap() {
        return imageBitmap;
    }
}
