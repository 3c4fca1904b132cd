/*
 * Loads one image file by path and shows it. The user can apply a colour filter from one gallery
 * and a frame style from buttons, a slider or a shape gallery, and Done hands the result to the
 * main collage screen. Three bitmaps are kept. originalBitmap is the downsampled decode and the
 * input to every filter. sourceBitmap is the current filtered image and the input to every style.
 * resultBitmap is a copy of what is shown, and it is what Done returns. shapeMode, seekProgress
 * and shapeIndex record the last style, so a new filter can re-apply it.
 */
package com.dalvaria.collage.maker.freecollage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dalvaria.collage.maker.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;
import jp.co.cyberagent.android.gpuimage.Rotation;

import com.dalvaria.collage.maker.imagefilter.FilterAdapter;
import com.dalvaria.collage.maker.imagefilter.FilterFactory;
import com.dalvaria.collage.maker.utils.ImageUtils;

public class EditActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Set in onCreate to the display width in pixels; a shape-gallery tap crops the photo and the
     * mask to a square of this side.
     */
    private int thumbSize;
    private Display display;
    private ImageView mainImageView;
    private String imagePath;
    private GPUImageFilter filter;
    private GPUImageRenderer filterRenderer;
    private Point screenSize;
    private Gallery shapeGallery;
    /**
     * The position of a tapped item in the shape gallery indexes this array directly, both on the
     * tap and when a filter change replays the shape.
     */
    private int shapeIds[] = {
            R.drawable.style_shape_81,
            R.drawable.style_shape_82, R.drawable.style_shape_83,
            R.drawable.style_shape_1, R.drawable.style_shape_2,
            R.drawable.style_shape_3, R.drawable.style_shape_4,
            R.drawable.style_shape_5, R.drawable.style_shape_6,
            R.drawable.style_shape_7, R.drawable.style_shape_8,
            R.drawable.style_shape_9, R.drawable.style_shape_10,
            R.drawable.style_shape_11, R.drawable.style_shape_15,
            R.drawable.style_shape_16, R.drawable.style_shape_17,
            R.drawable.style_shape_18, R.drawable.style_shape_19,
            R.drawable.style_shape_20,
            R.drawable.style_shape_21, R.drawable.style_shape_22,
            R.drawable.style_shape_23, R.drawable.style_shape_24,
            R.drawable.style_shape_25, R.drawable.style_shape_26,
            R.drawable.style_shape_27, R.drawable.style_shape_28,
            R.drawable.style_shape_29, R.drawable.style_shape_30,
            R.drawable.style_shape_31, R.drawable.style_shape_32,
            R.drawable.style_shape_33, R.drawable.style_shape_34,
            R.drawable.style_shape_35, R.drawable.style_shape_36,
            R.drawable.style_shape_37, R.drawable.style_shape_38,
            R.drawable.style_shape_39, R.drawable.style_shape_40,
            R.drawable.style_shape_41, R.drawable.style_shape_42,
            R.drawable.style_shape_43, R.drawable.style_shape_44,
            R.drawable.style_shape_45, R.drawable.style_shape_46,
            R.drawable.style_shape_47, R.drawable.style_shape_48,
            R.drawable.style_shape_49, R.drawable.style_shape_50,
            R.drawable.style_shape_51, R.drawable.style_shape_52,
            R.drawable.style_shape_53, R.drawable.style_shape_54,
            R.drawable.style_shape_55, R.drawable.style_shape_56,
            R.drawable.style_shape_57, R.drawable.style_shape_58,
            R.drawable.style_shape_59, R.drawable.style_shape_60,
            R.drawable.style_shape_61, R.drawable.style_shape_62,
            R.drawable.style_shape_63, R.drawable.style_shape_64,
            R.drawable.style_shape_65, R.drawable.style_shape_66,
            R.drawable.style_shape_67, R.drawable.style_shape_69,
            R.drawable.style_shape_70, R.drawable.style_shape_71,
            R.drawable.style_shape_72, R.drawable.style_shape_73,
            R.drawable.style_shape_74, R.drawable.style_shape_76,
            R.drawable.style_shape_77, R.drawable.thumb_style_shape_78,
            R.drawable.thumb_style_shape_79, R.drawable.thumb_style_shape_80
    };
    private Bitmap sourceBitmap;
    private Bitmap originalBitmap;
    private Bitmap resultBitmap;
    /**
     * The codes are 1 original, 2 border, 3 circle, 4 square, 5 rounded corners and 6 shape mask.
     * onClick sets the code and onItemClick reads it to redo the style after a filter. It starts
     * at 1, so a filter chosen before any style shows the plain filtered image.
     */
    private int shapeMode = 1;
    /**
     * The last slider value, passed as twice its value to roundCorners; for example, progress 15
     * passes 30.
     */
    private int seekProgress = 0;
    private int shapeIndex = 0;
    /**
     * The colour used by the border, circle and square styles, both on a button tap and on filter
     * replay.
     */
    private int borderColor = Color.WHITE;

    /**
     * Hides the slider and shape gallery and returns each style button to its normal drawable, so
     * the calling case can then highlight only its own button and reveal only its own control.
     */
    private void resetShapeButtons() {
        findViewById(R.id.seekbarRound).setVisibility(View.GONE);
        findViewById(R.id.shapeGallery).setVisibility(View.GONE);
        findViewById(R.id.Color).setBackgroundResource(
                R.drawable.btn_border_color_normal);
        findViewById(R.id.Orignal).setBackgroundResource(
                R.drawable.btn_original_normal);
        findViewById(R.id.orginawithborder).setBackgroundResource(
                R.drawable.btn_border_normal);
        findViewById(R.id.circule).setBackgroundResource(
                R.drawable.btn_circle_normal);
        findViewById(R.id.squre).setBackgroundResource(
                R.drawable.btn_square_normal);
        findViewById(R.id.Ovel).setBackgroundResource(R.drawable.btn_oval_normal);
        findViewById(R.id.shape).setBackgroundResource(R.drawable.btn_shape_normal);
    }

    /**
     * Each style case starts from sourceBitmap, not from the image on screen, so styles do not
     * stack: circle chosen after border gives a circle of the filtered photo, not of the bordered
     * one.
     */
    public void onClick(View v) {
        Bitmap b;
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_done:
                // Hands over resultBitmap as left by the latest style, slider or filter change. If
                // nothing has changed, it is an unedited copy of the decode.
                Fc_MainActivity.setEditedBitmap(resultBitmap);
                finish();
                break;
            case R.id.Orignal:
                resetShapeButtons();
                findViewById(R.id.Orignal).setBackgroundResource(R.drawable.btn_original_hover);
                mainImageView.setImageBitmap(sourceBitmap);
                shapeMode = 1;
                // A mutable copy, so later changes to resultBitmap cannot alter sourceBitmap,
                // which every other style reads.
                resultBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                break;
            case R.id.orginawithborder:
                resetShapeButtons();
                findViewById(R.id.orginawithborder).setBackgroundResource(
                        R.drawable.btn_border_hover);
                b = ImageUtils.addBorder(sourceBitmap, borderColor);
                mainImageView.setImageBitmap(b);
                shapeMode = 2;
                resultBitmap = b.copy(b.getConfig(), true);
                break;
            case R.id.circule:
                resetShapeButtons();
                findViewById(R.id.circule).setBackgroundResource(
                        R.drawable.btn_circle_hover);
                b = ImageUtils.cropToCircle(sourceBitmap, borderColor);
                mainImageView.setImageBitmap(b);
                shapeMode = 3;
                resultBitmap = b.copy(b.getConfig(), true);
                break;
            case R.id.squre:
                resetShapeButtons();
                findViewById(R.id.squre).setBackgroundResource(
                        R.drawable.btn_square_hover);
                // Centre-crops and scales to 500 by 500; for example, a 1000 by 800 photo keeps
                // its central 800 by 800, scaled down, before the border is added.
                b = ThumbnailUtils.extractThumbnail(sourceBitmap, 500, 500);
                b = ImageUtils.addBorder(b, borderColor);
                shapeMode = 4;
                mainImageView.setImageBitmap(b);
                resultBitmap = b.copy(b.getConfig(), true);
                break;
            case R.id.Ovel:
                resetShapeButtons();
                findViewById(R.id.Ovel).setBackgroundResource(R.drawable.btn_oval_hover);
                // Only reveals the slider; the image and resultBitmap change once the slider
                // moves.
                findViewById(R.id.seekbarRound).setVisibility(View.VISIBLE);
                shapeMode = 5;
                break;
            case R.id.shape:
                resetShapeButtons();
                findViewById(R.id.shape).setBackgroundResource(R.drawable.btn_shape_hover);
                // Only reveals the gallery; the mask itself is applied in shapeClickListener when
                // an item is tapped.
                findViewById(R.id.shapeGallery).setVisibility(View.VISIBLE);
                shapeMode = 6;
                break;
        }
    }

    /**
     * Decodes the tapped shape, crops both it and sourceBitmap to a thumbSize square, and masks
     * the photo with the shape. It stores the position in shapeIndex so a later filter change can
     * repeat the mask.
     */
    AdapterView.OnItemClickListener shapeClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Bitmap shape = BitmapFactory.decodeResource(getResources(), shapeIds[position]);
            shape = ThumbnailUtils.extractThumbnail(shape, thumbSize, thumbSize);
            shapeIndex = position;
            Bitmap photo = ThumbnailUtils.extractThumbnail(sourceBitmap, thumbSize, thumbSize);
            photo = ImageUtils.maskWithShape(photo, shape);
            mainImageView.setImageBitmap(photo);
            resultBitmap = photo.copy(photo.getConfig(), true);
        }
    };

    @SuppressLint("NewApi")
    protected void onCreate(Bundle icicle) {

        super.onCreate(icicle);
        setContentView(R.layout.fc_edit_activity);
        WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        // A shape tap therefore produces a square as wide as the screen.
        thumbSize = screenSize.x;
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        imagePath = extras.getString("ImageUri");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height and allocates no pixels, which is enough
        // to choose a sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        // Halves both sides until neither exceeds 1000, doubling the sample size each time. For
        // example, 4000 by 3000 becomes 2000 by 1500, then 1000 by 750, so inSampleSize is 4 and
        // the decode is a quarter of each side.
        while (width > 1000 || height > 1000) {
            width /= 2;
            height /= 2;
            inSampleSize *= 2;
        }
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = inSampleSize;
        originalBitmap = BitmapFactory.decodeFile(imagePath, options2);
        // A file that is gone or is no image decodes to null: the screen closes as Cancel does.
        if (originalBitmap == null) {
            finish();
            return;
        }
        mainImageView = (ImageView) findViewById(R.id.mainImageView);
        mainImageView.setImageBitmap(originalBitmap);
        // sourceBitmap and resultBitmap are separate mutable copies, so styling never touches
        // originalBitmap, which stays the unfiltered input for every filter.
        sourceBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
        resultBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
        SeekBar sb = (SeekBar) findViewById(R.id.seekbarRound);
        findViewById(R.id.Color).setOnClickListener(this);
        findViewById(R.id.Orignal).setOnClickListener(this);
        findViewById(R.id.orginawithborder).setOnClickListener(this);
        findViewById(R.id.squre).setOnClickListener(this);
        findViewById(R.id.circule).setOnClickListener(this);
        findViewById(R.id.shape).setOnClickListener(this);
        findViewById(R.id.Ovel).setOnClickListener(this);
        findViewById(R.id.Crop).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        shapeGallery = (Gallery) findViewById(R.id.shapeGallery);
        shapeGallery.setAdapter(new ShapeAdapter(this));
        shapeGallery.setOnItemClickListener(shapeClickListener);
        Gallery filterGallery = (Gallery) findViewById(R.id.filterGallery);
        filterGallery.setAdapter(new FilterAdapter(this));
        filterGallery.setOnItemClickListener(this);
        try {
            // The identity filter becomes the starting current filter, and onItemClick compares
            // the class of a newly chosen filter against it.
            filter = new GPUImageFilter();
            filterRenderer = new GPUImageRenderer(filter);
        } catch (Exception e) {
        }

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                seekProgress = progress;
                // Each move recomputes from sourceBitmap, so the rounding follows the current
                // filter and does not accumulate from one move to the next.
                Bitmap b = ImageUtils.roundCorners(sourceBitmap, progress * 2);
                mainImageView.setImageBitmap(b);
                resultBitmap = b.copy(b.getConfig(), true);
            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // FilterFactory maps the gallery position to a filter. The work below runs only if no
        // filter is set yet, or if the new filter is non-null and of a different class. So tapping
        // the current filter again, or a position that yields null, leaves the image as it is.
        GPUImageFilter filterToUse = FilterFactory.createFilter(this, position);
        if (filter == null
                || (filterToUse != null && !filter.getClass().equals(filterToUse.getClass()))) {
            filter = filterToUse;
            // The new renderer keeps the flip flags of filterRenderer, so the offscreen render has
            // the same orientation as the renderer that is kept.
            GPUImageRenderer renderer = new GPUImageRenderer(filter);
            renderer.setRotation(Rotation.NORMAL, filterRenderer.isFlippedHorizontally(), filterRenderer.isFlippedVertically());
            // Renders offscreen at the full size of originalBitmap. The renderer draws
            // originalBitmap into the pixel buffer, getBitmap reads the filtered pixels back, and
            // the buffer is then destroyed.
            PixelBuffer pixelBuffer = new PixelBuffer(originalBitmap.getWidth(), originalBitmap.getHeight());
            pixelBuffer.setRenderer(renderer);
            renderer.setImageBitmap(originalBitmap, false);
            Bitmap filtered = pixelBuffer.getBitmap();
            pixelBuffer.destroy();
            // Keeps filterRenderer holding the chosen filter and image, so its flip flags are read
            // from a renderer in step with the current choice.
            filterRenderer.setFilter(filter);
            filterRenderer.setImageBitmap(originalBitmap, false);
            // The filtered image becomes the base for every style from now on, including later
            // button taps and slider moves.
            sourceBitmap = filtered;
            // Replays the last style on the new image with the same steps as the matching onClick
            // case. Modes 5 and 6 use the stored seekProgress and shapeIndex. In mode 5 or 6 with
            // no slider move or shape tap yet, the replay uses progress 0 or the first shape.
            if (shapeMode == 1) {
                mainImageView.setImageBitmap(filtered);
                resultBitmap = filtered.copy(filtered.getConfig(), true);
            } else if (shapeMode == 2) {
                Bitmap b = ImageUtils.addBorder(filtered, borderColor);
                mainImageView.setImageBitmap(b);
                resultBitmap = b.copy(b.getConfig(), true);
            } else if (shapeMode == 3) {
                Bitmap b = ImageUtils.cropToCircle(filtered, borderColor);
                mainImageView.setImageBitmap(b);
                resultBitmap = b.copy(b.getConfig(), true);
            } else if (shapeMode == 4) {
                Bitmap b = ThumbnailUtils.extractThumbnail(filtered, 500, 500);
                b = ImageUtils.addBorder(b, borderColor);
                mainImageView.setImageBitmap(b);
                resultBitmap = b.copy(b.getConfig(), true);
            } else if (shapeMode == 5) {
                Bitmap b = ImageUtils.roundCorners(filtered, seekProgress * 2);
                mainImageView.setImageBitmap(b);
                resultBitmap = b.copy(b.getConfig(), true);
            } else if (shapeMode == 6) {
                // Rebuilds the mask from the stored shapeIndex, cropping both shape and photo to
                // 500 by 500.
                Bitmap shape = BitmapFactory.decodeResource(getResources(), shapeIds[shapeIndex]);
                shape = ThumbnailUtils.extractThumbnail(shape, 500, 500);
                Bitmap photo = ThumbnailUtils.extractThumbnail(filtered, 500, 500);
                photo = ImageUtils.maskWithShape(photo, shape);
                mainImageView.setImageBitmap(photo);
                resultBitmap = photo.copy(photo.getConfig(), true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
