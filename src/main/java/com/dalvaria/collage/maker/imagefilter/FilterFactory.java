package com.dalvaria.collage.maker.imagefilter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The fixed list of filters offered by the filter galleries. NAMES and the switch in createFilter
 * share one order, and every entry is of a different class, because the free collage's edit
 * screen skips a filter of the class already applied.
 */
public class FilterFactory {
    /** Gallery label of each filter, position by position. */
    public static final String[] NAMES = {"Normal", "Grayscale", "Sepia", "Invert", "Sketch",
            "Toon", "Pixelate", "Emboss", "Posterize", "Vignette", "Contrast", "Brightness",
            "Saturation", "Hue", "Crosshatch", "Swirl"};

    /**
     * Returns a new filter for the gallery position, or null past the end of the list. The
     * context is not used.
     */
    public static GPUImageFilter createFilter(Context context, int position) {
        switch (position) {
            case 0:
                return new GPUImageFilter();
            case 1:
                return new GPUImageGrayscaleFilter();
            case 2:
                return new GPUImageSepiaFilter();
            case 3:
                return new GPUImageColorInvertFilter();
            case 4:
                return new GPUImageSketchFilter();
            case 5:
                return new GPUImageToonFilter();
            case 6:
                return new GPUImagePixelationFilter();
            case 7:
                return new GPUImageEmbossFilter();
            case 8:
                return new GPUImagePosterizeFilter();
            case 9:
                return new GPUImageVignetteFilter();
            case 10:
                return new GPUImageContrastFilter(2.0f);
            case 11:
                return new GPUImageBrightnessFilter(0.3f);
            case 12:
                return new GPUImageSaturationFilter(2.0f);
            case 13:
                return new GPUImageHueFilter(180.0f);
            case 14:
                return new GPUImageCrosshatchFilter();
            case 15:
                return new GPUImageSwirlFilter();
            default:
                return null;
        }
    }
}
