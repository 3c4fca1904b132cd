// Stands in for GPUImage's PixelBuffer, the GPU's off-screen EGL render, which Robolectric cannot
// do (EGL is native). Filtering itself is the GPU's work, so the picture handed to the renderer
// comes back unfiltered, scaled to the buffer's size.
package host;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import jp.co.cyberagent.android.gpuimage.PixelBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Keeps the buffer size and the renderer; no EGL surface or context is ever made.
 */
@Implements(PixelBuffer.class)
public class ShadowPixelBuffer {
    private int width;
    private int height;
    private GLSurfaceView.Renderer renderer;

    @Implementation
    protected void __constructor__(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    /**
     * The bitmap last given to the renderer's setImageBitmap, scaled to the buffer size. With
     * filtering on, Robolectric's createScaledBitmap always makes a new bitmap, even at the same
     * size.
     */
    @Implementation
    protected Bitmap getBitmap() {
        ShadowGPUImageRenderer shadowRenderer = Shadow.extract(renderer);
        return Bitmap.createScaledBitmap(shadowRenderer.getImageBitmap(), width, height, true);
    }

    @Implementation
    protected void destroy() {
    }
}
