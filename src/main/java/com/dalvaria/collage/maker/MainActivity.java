/*
 * Runs a collage editor screen that inflates one of many cell layouts chosen by an integer grid
 * code and lets the user fill up to seven cells from the gallery or the camera, then filter,
 * rotate or flip each one. A toolbar sets currentMode, and that mode alone decides what a tap in
 * the shared onItemClick handler does: set a frame, add a sticker, set a background colour,
 * gradient or pattern, switch the grid, apply a filter or change the aspect ratio. Each cell has
 * two parallel bitmap fields chosen by selectedSlot, which is set when that cell is tapped:
 * sourceBitmapN is the unfiltered input that filters read, and filteredBitmapN is the output that
 * filters replace and transforms rotate. Stickers and text are drawn into bitmaps and appended to
 * the static layers list that the PhotoSortrView draws on top. Saving captures the canvas layout's
 * drawing cache as a JPEG, starts a media scan and opens ShareActivity with the file path.
 */
package com.dalvaria.collage.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.dalvaria.collage.maker.freecollage.InternalStorageContentProvider;
import com.dalvaria.collage.maker.imagefilter.FilterAdapter;
import com.dalvaria.collage.maker.imagefilter.FilterFactory;
import com.dalvaria.collage.maker.layer.BitmapLayer;
import com.dalvaria.collage.maker.multitouch.photosortr.PhotoSortrView;
import com.dalvaria.collage.maker.state.EditorState;
import com.dalvaria.collage.maker.text.TextActivity;
import com.dalvaria.collage.maker.touch.Photo;
import com.dalvaria.collage.maker.utils.CollageHelpDialog;
import com.dalvaria.collage.maker.utils.FilterHelpDialog;
import com.dalvaria.collage.maker.utils.ImageUtils;
import com.dalvaria.collage.maker.utils.ShareActivity;
import com.dalvaria.collage.maker.utils.StickerHelpDialog;
import com.dalvaria.collage.maker.utils.TouchImageView;
import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;
import jp.co.cyberagent.android.gpuimage.Rotation;

public class MainActivity extends Activity implements
        OnClickListener, OnSeekBarChangeListener, OnItemClickListener {
    /**
     * Static list of sticker and text layers, shared by every instance of the activity.
     * addPhotoBitmap appends to it and passes the whole list to photoSorterView, and onDestroy
     * clears it so a new collage starts with no layers.
     */
    public static ArrayList<Photo> layers = new ArrayList<>();
    /**
     * Last string returned by TextActivity under request code 4. It is kept only while that result
     * is rendered into a bitmap.
     */
    private String text = null;
    /**
     * Scratch image file chosen in onCreate: it is under the app folder on external storage when
     * that is mounted, otherwise in the app's private files directory. Gallery picks are copied
     * into it, camera captures are written to it when storage is mounted, and onDestroy deletes
     * it.
     */
    public File tempFile;
    /**
     * JPEG written by the save button. Its absolute path is passed to the media scanner and, as
     * the "ImageUri" extra, to ShareActivity.
     */
    public File savedFile = null;
    /**
     * Output location given to the camera intent: a file Uri for tempFile, or
     * InternalStorageContentProvider.CONTENT_URI when external storage is not mounted.
     */
    private Uri cameraUri;
    /**
     * Cell views of the current layout. inflateLayout looks each one up again after every inflate,
     * but views 2 to 7 are assigned only when the current grid code is in that cell's list of
     * codes.
     */
    private TouchImageView imageView1;
    private TouchImageView imageView2;
    private TouchImageView imageView3;
    private TouchImageView imageView4;
    private TouchImageView imageView5;
    private TouchImageView imageView6;
    private TouchImageView imageView7;
    /**
     * Option strips that onCreate fills with adapters. They all report taps to onItemClick, which
     * reads currentMode rather than the gallery's identity to decide what the tapped position
     * means.
     */
    private Gallery ratioGallery;
    private Gallery fancyGallery;
    private Gallery gridGallery;
    private Gallery frameGallery;
    private Gallery stickerGallery;
    private Gallery backgroundColorGallery;
    private Gallery backgroundPatternGallery;
    private Gallery backgroundGradientGallery;
    /**
     * Buttons of the image source dialog. showImageSourceDialog looks them up again each time it
     * builds a new dialog, so they always belong to the dialog that is currently showing.
     */
    private ImageButton fromGalleryButton;
    private ImageButton fromCameraButton, filterFxButton, rotationButton;
    /**
     * Container that inflateLayout empties and then refills with the chosen grid layout.
     */
    private RelativeLayout gridLayout;
    /**
     * Most recently decoded full-size picture; onCreate sets it to the default image. The per-cell
     * copies are made from it after a gallery or camera result.
     */
    private Bitmap sourceBitmap = null;
    // Per-cell originals (filter input) and the bitmaps currently shown in each cell
    private Bitmap sourceBitmap1 = null;
    private Bitmap sourceBitmap2 = null;
    private Bitmap sourceBitmap3 = null;
    private Bitmap sourceBitmap4 = null;
    private Bitmap sourceBitmap5 = null;
    private Bitmap sourceBitmap6 = null;
    private Bitmap sourceBitmap7 = null;
    private Bitmap filteredBitmap1 = null;
    private Bitmap filteredBitmap2 = null;
    private Bitmap filteredBitmap3 = null;
    private Bitmap filteredBitmap4 = null;
    private Bitmap filteredBitmap5 = null;
    private Bitmap filteredBitmap6 = null;
    private Bitmap filteredBitmap7 = null;
    /**
     * After onCreate this holds seekBar2. The field is reused: seekBar1 is first bound to this
     * activity, whose onProgressChanged pads every cell margin.
     */
    private SeekBar seekBar;
    /**
     * Root view of the grid layout that is currently inflated. A grid code that matches no branch
     * in inflateLayout leaves the previous view in place, and that view is then added again.
     */
    private View gridContentView;
    /**
     * Canvas container (bgLayout) that holds the collage. Its size changes with the ratio gallery,
     * its background changes with frames and backgrounds, and its drawing cache is what gets
     * saved.
     */
    private RelativeLayout canvasLayout;
    /**
     * Dialog rebuilt on every cell tap. The onClick branches for its four buttons dismiss it.
     */
    private Dialog sourceDialog;
    private Animation slideUpAnimation;
    /**
     * Filter that applyFilter renders with. In filter mode it is replaced by FilterFactory's
     * result for the tapped position; if construction in onCreate failed, it stays null.
     */
    private GPUImageFilter gpuFilter;
    /**
     * Long-lived renderer. applyFilter copies its flip flags into each per-call renderer and then
     * hands it the latest filter and input bitmap.
     */
    private GPUImageRenderer filterRenderer;
    /**
     * Default shared preferences that hold the "Help1", "Help2" and "Help3" counters, which limit
     * each help dialog to two showings across launches.
     */
    private SharedPreferences sharedPrefs;
    private Editor prefsEditor;
    /**
     * Local copies of the three help counters. Each one is read from preferences, incremented when
     * its dialog is shown and committed back.
     */
    private int helpShownCount = 0;
    private int filterHelpCount = 0;
    private int stickerHelpCount = 0;
    /**
     * Meaning of a gallery tap: 1 frame, 2 sticker, 3 colour, 4 pattern, 5 sticker toolbar, 6
     * grid, 7 ratio, 8 gradient, 13 filter and 0 for none. onBackPressed treats 2 and 5 as sticker
     * screens.
     */
    private int currentMode = 0;
    /**
     * Cell (1 to 7) that the source dialog, filters and transforms act on, set by the cell's click
     * listener. Its starting value 0 matches no branch, so until a cell is tapped those operations
     * change nothing.
     */
    private int selectedSlot = 0;
    /**
     * Display metrics that onCreate reads once. screenWidth, in pixels, is the base for both sides
     * of the canvas in every ratio choice.
     */
    private Display display;
    private Point size;
    private int screenWidth;
    /**
     * Current canvas size in pixels. onCreate starts it square, and the ratio branch of
     * onItemClick recomputes it.
     */
    private int layoutWidth, layoutHeight;
    /**
     * Active layout code: 1 to 63 are plain grids and 101 to 127 are the fancy layouts that
     * inflateLayout can inflate. It starts from the "GridSelectorCode" extra (default 1), and
     * inflateLayout stores each new code here before applyMargin reads it.
     */
    private int gridLayoutCode = 1;
    /**
     * Frame backgrounds in frame gallery order. onItemClick pairs each of the 18 positions, 0 to
     * 17, with a solid canvas colour.
     */
    private Integer[] frameDrawables = {
            R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3,
            R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_9,
            R.drawable.frame_10, R.drawable.frame_11,
            R.drawable.frame_19, R.drawable.frame_37,
            R.drawable.frame_38, R.drawable.frame_39,
            R.drawable.frame_40, R.drawable.frame_41,
            R.drawable.frame_42, R.drawable.frame_43,
            R.drawable.frame_44, R.drawable.frame_45};
    /**
     * Sticker images in sticker gallery order. A tap decodes the drawable at that position and
     * adds it as a new movable layer.
     */
    private Integer[] stickerDrawables = {
            R.drawable.cm_sticker_1, R.drawable.cm_sticker_2, R.drawable.cm_sticker_3, R.drawable.cm_sticker_4,
            R.drawable.cm_sticker_5, R.drawable.cm_sticker_6, R.drawable.cm_sticker_7, R.drawable.cm_sticker_8, R.drawable.cm_sticker_9,
            R.drawable.cm_sticker_10, R.drawable.cm_sticker_11, R.drawable.cm_sticker_12, R.drawable.cm_sticker_13, R.drawable.cm_sticker_14, R.drawable.cm_sticker_15,
            R.drawable.cm_sticker_16, R.drawable.cm_sticker_17, R.drawable.cm_sticker_18, R.drawable.cm_sticker_19, R.drawable.cm_sticker_20,
            R.drawable.cm_sticker_21, R.drawable.cm_sticker_22, R.drawable.cm_sticker_23, R.drawable.cm_sticker_24, R.drawable.cm_sticker_25,
            R.drawable.cm_sticker_26, R.drawable.cm_sticker_27, R.drawable.cm_sticker_28, R.drawable.cm_sticker_29, R.drawable.cm_sticker_30,
            R.drawable.cm_sticker_31, R.drawable.cm_sticker_32, R.drawable.cm_sticker_33, R.drawable.cm_sticker_34, R.drawable.cm_sticker_35,
            R.drawable.cm_sticker_36, R.drawable.cm_sticker_37, R.drawable.cm_sticker_38, R.drawable.cm_sticker_39, R.drawable.cm_sticker_40,
            R.drawable.cm_sticker_41, R.drawable.cm_sticker_42, R.drawable.cm_sticker_43, R.drawable.cm_sticker_44, R.drawable.cm_sticker_45,
            R.drawable.cm_sticker_46, R.drawable.cm_sticker_47, R.drawable.cm_sticker_48, R.drawable.cm_sticker_49, R.drawable.cm_sticker_50,
            R.drawable.cm_sticker_51, R.drawable.cm_sticker_52, R.drawable.cm_sticker_53, R.drawable.cm_sticker_54, R.drawable.cm_sticker_55,
            R.drawable.cm_sticker_56, R.drawable.cm_sticker_57, R.drawable.cm_sticker_58, R.drawable.cm_sticker_59, R.drawable.cm_sticker_60,
            R.drawable.cm_sticker_61, R.drawable.cm_sticker_62, R.drawable.cm_sticker_63, R.drawable.cm_sticker_64, R.drawable.cm_sticker_65,
            R.drawable.cm_sticker_66, R.drawable.cm_sticker_67, R.drawable.cm_sticker_68, R.drawable.cm_sticker_69, R.drawable.cm_sticker_70,
            R.drawable.cm_sticker_71, R.drawable.cm_sticker_72, R.drawable.cm_sticker_73, R.drawable.cm_sticker_74, R.drawable.cm_sticker_75,
            R.drawable.cm_sticker_76};
    /**
     * Background colour drawables indexed by gallery position while currentMode is 3. They are set
     * as background resources, not as colour ints.
     */
    private Integer[] colorDrawables = {
            R.drawable.color_1, R.drawable.color_2, R.drawable.color_3, R.drawable.color_4,
            R.drawable.color_5, R.drawable.color_6, R.drawable.color_7, R.drawable.color_8,
            R.drawable.color_9, R.drawable.color_10, R.drawable.color_11, R.drawable.color_12,
            R.drawable.color_13, R.drawable.color_14, R.drawable.color_14, R.drawable.color_15,
            R.drawable.color_16, R.drawable.color_17, R.drawable.color_18, R.drawable.color_19,
            R.drawable.color_20, R.drawable.color_21, R.drawable.color_22, R.drawable.color_23,
            R.drawable.color_24, R.drawable.color_25, R.drawable.color_26, R.drawable.color_27,
            R.drawable.color_28, R.drawable.color_29, R.drawable.color_30, R.drawable.color_31,
            R.drawable.color_32, R.drawable.color_33, R.drawable.color_34, R.drawable.color_35,
            R.drawable.color_36, R.drawable.color_37, R.drawable.color_38,

            R.drawable.color_40,
            R.drawable.color_41, R.drawable.color_42, R.drawable.color_43, R.drawable.color_44,
            R.drawable.color_45, R.drawable.color_46, R.drawable.color_47, R.drawable.color_48,
            R.drawable.color_49, R.drawable.color_50, R.drawable.color_51, R.drawable.color_52,
            R.drawable.color_53, R.drawable.color_54, R.drawable.color_55, R.drawable.color_56,
            R.drawable.color_57, R.drawable.color_58, R.drawable.color_59, R.drawable.color_60,
            R.drawable.color_61, R.drawable.color_62, R.drawable.color_63, R.drawable.color_64};
    /**
     * Gradient backgrounds indexed by gallery position while currentMode is 8.
     */
    private Integer[] gradientDrawables = {
            R.drawable.bg_gradient_1, R.drawable.bg_gradient_2, R.drawable.bg_gradient_3, R.drawable.bg_gradient_4,
            R.drawable.bg_gradient_5, R.drawable.bg_gradient_6, R.drawable.bg_gradient_7, R.drawable.bg_gradient_8,
            R.drawable.bg_gradient_9, R.drawable.bg_gradient_10, R.drawable.bg_gradient_11, R.drawable.bg_gradient_12,
            R.drawable.bg_gradient_13, R.drawable.bg_gradient_14, R.drawable.bg_gradient_14, R.drawable.bg_gradient_15,
            R.drawable.bg_gradient_16, R.drawable.bg_gradient_17, R.drawable.bg_gradient_18, R.drawable.bg_gradient_19,
            R.drawable.bg_gradient_20, R.drawable.bg_gradient_21, R.drawable.bg_gradient_22, R.drawable.bg_gradient_23,
            R.drawable.bg_gradient_24, R.drawable.bg_gradient_25, R.drawable.bg_gradient_26, R.drawable.bg_gradient_27,
            R.drawable.bg_gradient_28, R.drawable.bg_gradient_29, R.drawable.bg_gradient_30, R.drawable.bg_gradient_31,
            R.drawable.bg_gradient_32, R.drawable.bg_gradient_33, R.drawable.bg_gradient_34, R.drawable.bg_gradient_35,
            R.drawable.bg_gradient_36, R.drawable.bg_gradient_37,
            R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3, R.drawable.gradient_4,
            R.drawable.gradient_5, R.drawable.gradient_6, R.drawable.gradient_7, R.drawable.gradient_8,
            R.drawable.gradient_9, R.drawable.gradient_10, R.drawable.gradient_11, R.drawable.gradient_12,
            R.drawable.gradient_13, R.drawable.gradient_14, R.drawable.gradient_14, R.drawable.gradient_15,
            R.drawable.gradient_16, R.drawable.gradient_17, R.drawable.gradient_18, R.drawable.gradient_19,
            R.drawable.gradient_20, R.drawable.gradient_21, R.drawable.gradient_22, R.drawable.gradient_23,
            R.drawable.gradient_24, R.drawable.gradient_25, R.drawable.gradient_26, R.drawable.gradient_27,
            R.drawable.gradient_28, R.drawable.gradient_29, R.drawable.gradient_30, R.drawable.gradient_31,
            R.drawable.gradient_32, R.drawable.gradient_33};
    /**
     * Pattern backgrounds indexed by gallery position while currentMode is 4.
     */
    private Integer[] patternDrawables = {
            R.drawable.background_1, R.drawable.background_2, R.drawable.background_3, R.drawable.background_4,
            R.drawable.background_5, R.drawable.background_6, R.drawable.background_7, R.drawable.background_8,
            R.drawable.background_9, R.drawable.background_10, R.drawable.background_11, R.drawable.background_12,
            R.drawable.background_13, R.drawable.background_14, R.drawable.background_15, R.drawable.background_16,
            R.drawable.background_17, R.drawable.background_18, R.drawable.background_19, R.drawable.background_20,
            R.drawable.background_21, R.drawable.background_22, R.drawable.background_23, R.drawable.background_24,
            R.drawable.background_25, R.drawable.background_26, R.drawable.background_27, R.drawable.background_28,
            R.drawable.background_29, R.drawable.background_30, R.drawable.background_31, R.drawable.background_32,
            R.drawable.background_33, R.drawable.background_34, R.drawable.background_35, R.drawable.background_36,
            R.drawable.background_37, R.drawable.background_38, R.drawable.background_39, R.drawable.background_40,
            R.drawable.background_41, R.drawable.background_42, R.drawable.background_43, R.drawable.background_44,
            R.drawable.background_45, R.drawable.background_46, R.drawable.background_47, R.drawable.background_48,
            R.drawable.background_49, R.drawable.background_50, R.drawable.background_51, R.drawable.background_52,
            R.drawable.background_53, R.drawable.background_54, R.drawable.background_55, R.drawable.background_56,
            R.drawable.background_57, R.drawable.background_58, R.drawable.background_59, R.drawable.background_60,
            R.drawable.background_61, R.drawable.background_62, R.drawable.background_63, R.drawable.background_64,
            R.drawable.background_65, R.drawable.background_66, R.drawable.background_67, R.drawable.background_68,
            R.drawable.background_69, R.drawable.background_70, R.drawable.background_71, R.drawable.background_72,
            R.drawable.background_73, R.drawable.background_74, R.drawable.background_75, R.drawable.background_76,
            R.drawable.background_77, R.drawable.background_78, R.drawable.background_79, R.drawable.background_80,
            R.drawable.background_81, R.drawable.background_82, R.drawable.background_83, R.drawable.background_84,
            R.drawable.background_85};
    /**
     * True only when the launch code is 101. It makes the grid button show the fancy gallery,
     * offsets grid positions by 101 instead of 1, and lets frame and background choices recolour
     * the fancy margin layouts.
     */
    private boolean fancyMode = false;
    /**
     * Interstitial ad loaded in onCreate, shown after a save if it has loaded and is still valid,
     * and destroyed in onDestroy.
     */
    private InterstitialAd interstitialAd;
    /**
     * Two-press exit guard. While it is true, the next back press outside the sticker screens only
     * shows a toast and clears it; the press after that exits and sets it back to true.
     */
    private boolean exitPending = true;

    /**
     * Builds a fresh dialog on each cell tap and routes its four buttons to onClick. The title bar
     * is dropped before setContentView, as requestWindowFeature requires.
     */
    static void showImageSourceDialog(MainActivity mainActivity) {
        mainActivity.sourceDialog = new Dialog(mainActivity);
        mainActivity.sourceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mainActivity.sourceDialog.setContentView(R.layout.grid_image_source);
        // The buttons are looked up in the dialog's own view tree, which exists only after
        // setContentView, so these lookups must stay after that call.
        mainActivity.fromGalleryButton = (ImageButton) mainActivity.sourceDialog.findViewById(R.id.fromgallery);
        mainActivity.fromCameraButton = (ImageButton) mainActivity.sourceDialog.findViewById(R.id.fromcamera);
        mainActivity.filterFxButton = (ImageButton) mainActivity.sourceDialog.findViewById(R.id.filterFx);
        mainActivity.rotationButton = (ImageButton) mainActivity.sourceDialog.findViewById(R.id.btn_rotation);
        mainActivity.fromCameraButton.setOnClickListener(mainActivity);
        mainActivity.fromGalleryButton.setOnClickListener(mainActivity);
        mainActivity.filterFxButton.setOnClickListener(mainActivity);
        mainActivity.rotationButton.setOnClickListener(mainActivity);
        mainActivity.sourceDialog.show();
    }

    /**
     * Handles three request codes: 1 for a gallery pick, 2 for a camera capture and 4 for styled
     * text from TextActivity. Picks and captures both go through tempFile and
     * ImageUtils.decodeFile, then replace both bitmaps of the selected cell; text is drawn into a
     * new bitmap and added as a layer.
     */
    @SuppressLint({"NewApi"})
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results leave every cell as it was and return before the super call.
        if (resultCode != RESULT_OK) {
            return;
        }
        Bitmap bitmap;
        switch (requestCode) {
            case 1:
                try {
                    // Streams the picked content into tempFile in 1024-byte chunks so that gallery
                    // and camera images are decoded from a file path in the same way. Any
                    // exception, such as a null Intent, an unreadable Uri or a failed decode, ends
                    // the case without touching the cells.
                    InputStream inputStream = getContentResolver().openInputStream(intent.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(this.tempFile);
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        } else {
                            fileOutputStream.write(buffer, 0, read);
                        }
                    }
                    fileOutputStream.close();
                    inputStream.close();
                    bitmap = ImageUtils.decodeFile(this.tempFile.getPath());
                    // sourceBitmap is updated even when selectedSlot matches no cell, so the next
                    // copy always starts from the latest picture.
                    this.sourceBitmap = bitmap;
                    // Each branch gives the selected cell two separate mutable copies of the
                    // decoded bitmap. A filter then reads sourceBitmapN without altering it, and
                    // rotations replace filteredBitmapN without touching the original. The view
                    // shows the unfiltered copy, and both copies are equal until a filter is
                    // applied.
                    if (this.selectedSlot == 1) {
                        this.sourceBitmap1 = bitmap.copy(bitmap.getConfig(), true);
                        this.filteredBitmap1 = this.sourceBitmap.copy(this.sourceBitmap.getConfig(), true);
                        this.imageView1.setImageBitmap(this.sourceBitmap1);
                    } else if (this.selectedSlot == 2) {
                        this.filteredBitmap2 = bitmap.copy(bitmap.getConfig(), true);
                        this.sourceBitmap2 = this.sourceBitmap.copy(this.sourceBitmap.getConfig(), true);
                        this.imageView2.setImageBitmap(this.sourceBitmap2);
                    } else if (this.selectedSlot == 3) {
                        this.filteredBitmap3 = bitmap.copy(bitmap.getConfig(), true);
                        this.sourceBitmap3 = this.sourceBitmap.copy(this.sourceBitmap.getConfig(), true);
                        this.imageView3.setImageBitmap(this.sourceBitmap3);
                    } else if (this.selectedSlot == 4) {
                        this.filteredBitmap4 = bitmap.copy(bitmap.getConfig(), true);
                        this.sourceBitmap4 = this.sourceBitmap.copy(this.sourceBitmap.getConfig(), true);
                        this.imageView4.setImageBitmap(this.sourceBitmap4);
                    } else if (this.selectedSlot == 5) {
                        this.filteredBitmap5 = bitmap.copy(bitmap.getConfig(), true);
                        this.sourceBitmap5 = this.sourceBitmap.copy(this.sourceBitmap.getConfig(), true);
                        this.imageView5.setImageBitmap(this.sourceBitmap5);
                    } else if (this.selectedSlot == 6) {
                        this.filteredBitmap6 = bitmap.copy(bitmap.getConfig(), true);
                        this.sourceBitmap6 = this.sourceBitmap.copy(this.sourceBitmap.getConfig(), true);
                        this.imageView6.setImageBitmap(this.sourceBitmap6);
                    } else if (this.selectedSlot == 7) {
                        this.filteredBitmap7 = bitmap.copy(bitmap.getConfig(), true);
                        this.sourceBitmap7 = this.sourceBitmap.copy(this.sourceBitmap.getConfig(), true);
                        this.imageView7.setImageBitmap(this.sourceBitmap7);
                    }
                    break;
                } catch (Exception e) {
                    break;
                }
            case 2:
                // The camera writes directly to the location passed in the EXTRA_OUTPUT extra in
                // onClick, so the result Intent is not read here and may be null.
                bitmap = ImageUtils.decodeFile(this.tempFile.getPath());
                // Same per-cell update as the gallery case, but it runs outside any try block, so
                // an exception from decoding or copying here is not caught in this method.
                this.sourceBitmap = bitmap;
                if (this.selectedSlot == 1) {
                    this.sourceBitmap1 = bitmap.copy(bitmap.getConfig(), true);
                    this.filteredBitmap1 = this.sourceBitmap.copy(this.sourceBitmap.getConfig(), true);
                    this.imageView1.setImageBitmap(this.sourceBitmap1);
                } else if (this.selectedSlot == 2) {
                    this.filteredBitmap2 = bitmap.copy(bitmap.getConfig(), true);
                    this.sourceBitmap2 = this.sourceBitmap.copy(this.sourceBitmap.getConfig(), true);
                    this.imageView2.setImageBitmap(this.sourceBitmap2);
                } else if (this.selectedSlot == 3) {
                    this.filteredBitmap3 = bitmap.copy(bitmap.getConfig(), true);
                    this.sourceBitmap3 = this.sourceBitmap.copy(this.sourceBitmap.getConfig(), true);
                    this.imageView3.setImageBitmap(this.sourceBitmap3);
                } else if (this.selectedSlot == 4) {
                    this.filteredBitmap4 = bitmap.copy(bitmap.getConfig(), true);
                    this.sourceBitmap4 = this.sourceBitmap.copy(this.sourceBitmap.getConfig(), true);
                    this.imageView4.setImageBitmap(this.sourceBitmap4);
                } else if (this.selectedSlot == 5) {
                    this.filteredBitmap5 = bitmap.copy(bitmap.getConfig(), true);
                    this.sourceBitmap5 = this.sourceBitmap.copy(this.sourceBitmap.getConfig(), true);
                    this.imageView5.setImageBitmap(this.sourceBitmap5);
                } else if (this.selectedSlot == 6) {
                    this.filteredBitmap6 = bitmap.copy(bitmap.getConfig(), true);
                    this.sourceBitmap6 = this.sourceBitmap.copy(this.sourceBitmap.getConfig(), true);
                    this.imageView6.setImageBitmap(this.sourceBitmap6);
                } else if (this.selectedSlot == 7) {
                    this.filteredBitmap7 = bitmap.copy(bitmap.getConfig(), true);
                    this.sourceBitmap7 = this.sourceBitmap.copy(this.sourceBitmap.getConfig(), true);
                    this.imageView7.setImageBitmap(this.sourceBitmap7);
                }
                break;
            // Renders the text as a single line at 70 px in the returned typeface asset and
            // colour, then adds it to the layers as a sticker. Any exception, such as a null
            // Intent, a missing extra or a missing font asset, skips the text.
            case 4:
                try {
                    this.text = intent.getStringExtra("text");
                    int length = this.text.length();
                    Typeface font = Typeface.createFromAsset(getAssets(), intent.getExtras().getString("textTypeface"));
                    Paint textPaint = new Paint();
                    textPaint.setTextSize(70.0f);
                    textPaint.setColor(intent.getExtras().getInt("textColor"));
                    textPaint.setTextAlign(Align.LEFT);
                    textPaint.setTypeface(font);
                    // Distance from the top of the bitmap to the baseline, rounded by adding 0.5
                    // and truncating. For example, an ascent of -65.3 gives (int)(65.8) = 65,
                    // which puts the tallest glyphs at the top edge.
                    float baseline = (int) (-textPaint.ascent() + 0.5f);
                    // The bitmap width allows 70 px per character and its height is fixed at 150,
                    // so "Hello" gets a 350 x 150 bitmap. Empty text gives a width of 0, which
                    // createBitmap rejects with an exception that the catch absorbs.
                    bitmap = Bitmap.createBitmap(length * 70, 150, Config.ARGB_8888);
                    new Canvas(bitmap).drawText(this.text, 0.0f, baseline, textPaint);
                    addPhotoBitmap(bitmap);
                    break;
                } catch (Exception e) {
                    break;
                }
        }
        // Reached only for RESULT_OK results, since the early return above skips it for every
        // other result.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * In the sticker gallery (mode 2) or the sticker toolbar (mode 5), back clears the panels and
     * slides the main toolbar back in instead of leaving the screen. Elsewhere it uses the
     * exitPending toggle, so exiting takes two presses.
     */
    @Override
    public void onBackPressed() {
        if (this.currentMode == 2 || this.currentMode == 5) {
            resetToolbar();
            this.currentMode = 0;
            findViewById(R.id.mainbtnLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.stickerbtnLayout).setVisibility(View.GONE);
            findViewById(R.id.mainbtnLayout).startAnimation(slideUpAnimation);
        } else if (exitPending) {
            exitPending = false;
            Toast.makeText(MainActivity.this, "press again to exit", Toast.LENGTH_SHORT).show();
        } else {
            exitPending = true;
            super.onBackPressed();
        }

    }

    /**
     * Single click dispatcher for toolbar buttons, source dialog buttons and panel toggles, keyed
     * on view id. Most panel branches call resetToolbar first so that only one panel is visible
     * and one button is highlighted. They then set currentMode so that later gallery taps in
     * onItemClick act on that panel.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                return;
            case R.id.btn_back_from_sticker_layout:
                // Same return path as pressing back in a sticker mode: it hides the sticker
                // toolbar and brings the main one back with the slide-up animation.
                resetToolbar();
                this.currentMode = 0;
                findViewById(R.id.stickerbtnLayout).setVisibility(View.GONE);
                findViewById(R.id.mainbtnLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.mainbtnLayout).startAnimation(slideUpAnimation);
                return;
            case R.id.btn_background_color:
                resetToolbar();
                this.currentMode = 3;
                findViewById(R.id.btn_background_color).setBackgroundResource(R.drawable.btn_bg_color_hover);
                findViewById(R.id.backgroundColorGalleryLayout).setVisibility(View.VISIBLE);
                return;
            case R.id.btn_background_gradient:
                resetToolbar();
                this.currentMode = 8;
                findViewById(R.id.btn_background_gradient).setBackgroundResource(R.drawable.btn_bg_gradient_hover);
                findViewById(R.id.backgroundGradientGalleryLayout).setVisibility(View.VISIBLE);
                return;
            case R.id.btn_background_pattern:
                resetToolbar();
                this.currentMode = 4;
                findViewById(R.id.btn_background_pattern).setBackgroundResource(R.drawable.btn_bg_pattern_hover);
                findViewById(R.id.backgroundPatternGalleryLayout).setVisibility(View.VISIBLE);
                return;
            // The filter help dialog appears only while the stored "Help2" count is below 2.
            // commit writes the incremented count synchronously, so it still holds if the app is
            // killed right afterwards.
            case R.id.btn_filter:
                resetToolbar();
                findViewById(R.id.btn_filter).setBackgroundResource(R.drawable.btn_filter_hover);
                findViewById(R.id.filterGallery).setVisibility(View.VISIBLE);
                this.currentMode = 13;
                this.filterHelpCount = this.sharedPrefs.getInt("Help2", 0);
                if (this.filterHelpCount < 2) {
                    Dialog dialog = new FilterHelpDialog(this);
                    dialog.setCancelable(true);
                    dialog.show();
                    this.filterHelpCount++;
                    this.prefsEditor.putInt("Help2", this.filterHelpCount);
                    this.prefsEditor.commit();
                }
                return;
            // transformImage codes are 1 for -5 degrees, 2 for +5 degrees, 3 for +90 degrees, 4
            // for a horizontal mirror and 5 for a vertical mirror, each applied to the cell in
            // selectedSlot.
            case R.id.btn_flip_left:
                transformImage(4);
                return;
            case R.id.btn_flip_right:
                transformImage(5);
                return;
            case R.id.btn_frame:
                resetToolbar();
                findViewById(R.id.frameGalleryLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_frame).setBackgroundResource(R.drawable.btn_frame_hover);
                this.currentMode = 1;
                return;
            case R.id.btn_frame_size:
                resetToolbar();
                // currentMode is not changed here, because seekBar1 acts through its own listener
                // rather than onItemClick.
                findViewById(R.id.seekbarLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_frame_size).setBackgroundResource(R.drawable.btn_resize_hover);
                return;
            // Opens the fancy gallery or the plain grid gallery depending on fancyMode.
            // onItemClick then adds 101 or 1 to the tapped position to get the layout code.
            case R.id.btn_grid:
                resetToolbar();
                this.currentMode = 6;
                findViewById(R.id.btn_grid).setBackgroundResource(R.drawable.btn_grid_hover);
                if (this.fancyMode) {
                    findViewById(R.id.fancyGalleryLayout).setVisibility(View.VISIBLE);
                    return;
                } else {
                    findViewById(R.id.gridGalleryLayout).setVisibility(View.VISIBLE);
                    return;
                }
            case R.id.btn_ratio:
                resetToolbar();
                this.currentMode = 7;
                findViewById(R.id.btn_ratio).setBackgroundResource(R.drawable.btn_ratio_hover);
                findViewById(R.id.ratioGalleryLayout).setVisibility(View.VISIBLE);
                return;
            case R.id.btn_rotate_90:
                transformImage(3);
                return;
            case R.id.btn_rotate_neg_5:
                transformImage(1);
                return;
            case R.id.btn_rotate_pos_5:
                transformImage(2);
                return;
            // Opened from the source dialog, so selectedSlot still names the tapped cell. The
            // rotation row it shows therefore acts on that cell until another cell is tapped.
            case R.id.btn_rotation:
                resetToolbar();
                findViewById(R.id.rotation_btn_layout).setVisibility(View.VISIBLE);
                sourceDialog.dismiss();
                return;
            case R.id.btn_save:
                // The file name is "PEraser" followed by the hour, minute, second, day, month and
                // year joined by underscores, so two saves within the same second reuse the same
                // name.
                SimpleDateFormat sdf = new SimpleDateFormat("HH_mm_ss_dd_MM_yyyy");
                String fileName="PEraser"+sdf.format(new Date()) + ".jpg";
                String path = Environment.getExternalStorageDirectory().toString();
                // Creates the app folder on external storage and ignores the result. The JPEG goes
                // there only when the storage state is MEDIA_MOUNTED.
                new File(path + "/" + getString(R.string.app_name)).mkdir();
                String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    savedFile = new File(path + "/" + getString(R.string.app_name) + "/" + fileName);
                    try {
                        // Opening and closing a stream creates or truncates the target file before
                        // it is written. An IOException is printed and saving continues.
                        new FileOutputStream(savedFile).close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Fallback file with a fixed name in private storage, so each save without
                    // mounted storage overwrites the previous one.
                    savedFile = new File(getFilesDir(), "collage_maker_grid_");
                }
                // Lays the canvas out at its measured size and reads its drawing cache, which
                // includes the cells, margins, background and the layers drawn by the sorter view
                // inside it. The cache is turned off again after compressing, and resetToolbar
                // also turns it off.
                canvasLayout.setDrawingCacheEnabled(true);
                int w = canvasLayout.getMeasuredWidth();
                int h = canvasLayout.getMeasuredHeight();
                canvasLayout.layout(0, 0, w, h);
                Bitmap bMap = canvasLayout.getDrawingCache(true);
                FileOutputStream output = null;
                try {
                    output = new FileOutputStream(savedFile);
                    // Writes the captured canvas as a JPEG at quality 90. Any transparent areas
                    // come out opaque in this format.
                    bMap.compress(CompressFormat.JPEG, 90, output);
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                canvasLayout.setDrawingCacheEnabled(false);
                Toast.makeText(this, String.format("Image save at %s/%s.", path + getString(R.string.app_name), fileName), Toast.LENGTH_LONG).show();
                try {
                    // Asks the media scanner to index the new file so that gallery apps can find
                    // it. Any exception is only logged.
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{savedFile.getAbsolutePath()}, null, new MediaScanListener(this));
                } catch (Exception e) {
                    Log.i("inCathc Block", "Hello welcome in catch blocke");
                    System.out.println("error is==" + e);
                }
                // Hands the saved path to ShareActivity and finishes this screen. The ad is then
                // shown if it has loaded and is still valid, after the share screen has been
                // started.
                Intent shareScreen = new Intent(getApplicationContext(), ShareActivity.class);
                shareScreen.putExtra("ImageUri", savedFile.getAbsolutePath());
                startActivity(shareScreen);
                finish();
                if (this.interstitialAd != null && this.interstitialAd.isAdLoaded() && !this.interstitialAd.isAdInvalidated()) {
                    this.interstitialAd.show();
                }
                return;

            case R.id.btn_sticker:
                resetToolbar();
                findViewById(R.id.stickerGalleryLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_sticker).setBackgroundResource(R.drawable.btn_sticker_hover);
                this.currentMode = 2;
                this.stickerHelpCount = this.sharedPrefs.getInt("Help3", 0);
                if (this.stickerHelpCount < 2) {
                    Dialog dialog = new StickerHelpDialog(this);
                    dialog.setCancelable(true);
                    dialog.show();
                    this.stickerHelpCount++;
                    this.prefsEditor.putInt("Help3", this.stickerHelpCount);
                    this.prefsEditor.commit();
                }
                return;
            case R.id.btn_sticker_layout:
                // Switches to the sticker toolbar row. Mode 5 makes back return to the main row
                // and makes gallery taps do nothing until another mode is chosen.
                this.currentMode = 5;
                resetToolbar();
                findViewById(R.id.mainbtnLayout).setVisibility(View.GONE);
                findViewById(R.id.stickerbtnLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.stickerbtnLayout).startAnimation(slideUpAnimation);
                return;
            case R.id.btn_text:
                resetToolbar();
                findViewById(R.id.btn_text).setBackgroundResource(R.drawable.btn_text_hover);
                // TextActivity's result arrives in onActivityResult under code 4, where it is
                // drawn into a bitmap and added as a layer.
                startActivityForResult(new Intent(this, TextActivity.class), 4);
                return;
            // Opens the filter gallery from the source dialog. Unlike btn_filter it shows no help
            // dialog, and selectedSlot still names the cell that was tapped.
            case R.id.filterFx:
                sourceDialog.dismiss();
                resetToolbar();
                findViewById(R.id.btn_filter).setBackgroundResource(R.drawable.btn_filter_hover);
                findViewById(R.id.filterGallery).setVisibility(View.VISIBLE);
                this.currentMode = 13;
                return;
            case R.id.frame_gallery_btn:
                // Only shows the extra frame options row. It does not call resetToolbar or change
                // currentMode.
                findViewById(R.id.frames_multi_option_layout).setVisibility(View.VISIBLE);
                return;

            case R.id.fromcamera:
                // The capture goes to tempFile when external storage is mounted, otherwise to
                // InternalStorageContentProvider.CONTENT_URI. If no camera app can handle the
                // intent, the exception is ignored and only the dialog closes.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    this.cameraUri = null;
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        this.cameraUri = Uri.fromFile(this.tempFile);
                    } else {
                        this.cameraUri = InternalStorageContentProvider.CONTENT_URI;
                    }
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.cameraUri);
                    // The "return-data" extra is added alongside EXTRA_OUTPUT. onActivityResult
                    // reads only the file, never the Intent's data.
                    cameraIntent.putExtra("return-data", true);
                    startActivityForResult(cameraIntent, 2);
                } catch (ActivityNotFoundException e) {
                }
                sourceDialog.dismiss();
                break;
            case R.id.fromgallery:
                sourceDialog.dismiss();
                // The picker returns a content Uri in the result Intent, which onActivityResult
                // copies into tempFile under request code 1.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                galleryIntent.setType("image/*");
                startActivityForResult(galleryIntent, 1);
                return;
        }
    }

    /**
     * Setup order matters: window features come before setContentView, views are looked up after
     * it, and inflateLayout runs last because it needs gridLayout and all fourteen per-cell
     * bitmaps already set.
     */
    @SuppressLint({"NewApi"})
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hides the title bar and goes full screen. The feature must be requested before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A launch code of 101 means a fancy layout, so grid choices are offset by 101 from then
        // on.
        this.gridLayoutCode = getIntent().getIntExtra("GridSelectorCode", 1);
        if (this.gridLayoutCode == 101) {
            this.fancyMode = true;
        }
        setContentView(R.layout.grid_main_activity);
        // Starts loading the ad right away so that it can be ready when the user saves.
        this.interstitialAd = new InterstitialAd(this, getString(R.string.FB_INTRESTITIAL_ADUNIT_ID));
        this.interstitialAd.loadAd();
        this.gridLayout = (RelativeLayout) findViewById(R.id.gridLayout);
        // Stored in statics so addPhotoBitmap can work without an instance. They refer to the most
        // recently created activity until onDestroy clears them.
        photoSorterView = (PhotoSortrView) findViewById(R.id.photoSorter);
        photoSorterView.setVisibility(View.VISIBLE);
        stickerButtonLayout = (RelativeLayout) findViewById(R.id.stickerbtnLayout);
        // frameLayout, which carries the chosen frame background, is disabled.
        findViewById(R.id.frameLayout).setEnabled(false);
        this.slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slideup_animation);
        mainActivityInstance = this;
        findViewById(R.id.btn_frame).setOnClickListener(this);
        findViewById(R.id.btn_grid).setOnClickListener(this);
        findViewById(R.id.btn_background_color).setOnClickListener(this);
        findViewById(R.id.btn_background_gradient).setOnClickListener(this);
        findViewById(R.id.btn_background_pattern).setOnClickListener(this);
        findViewById(R.id.btn_ratio).setOnClickListener(this);
        findViewById(R.id.btn_frame_size).setOnClickListener(this);
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_sticker).setOnClickListener(this);
        findViewById(R.id.btn_text).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.frame_gallery_btn).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_sticker_layout).setOnClickListener(this);
        findViewById(R.id.btn_back_from_sticker_layout).setOnClickListener(this);
        findViewById(R.id.btn_rotate_neg_5).setOnClickListener(this);
        findViewById(R.id.btn_rotate_pos_5).setOnClickListener(this);
        findViewById(R.id.btn_rotate_90).setOnClickListener(this);
        findViewById(R.id.btn_flip_left).setOnClickListener(this);
        findViewById(R.id.btn_flip_right).setOnClickListener(this);
        // seekBar1 pads every margin layout of the current grid through applyMargin, while
        // seekBar2 pads only ExtraPaddingLayout. Both use the progress value directly as pixels,
        // so whichever bar moved last sets ExtraPaddingLayout.
        this.seekBar = (SeekBar) findViewById(R.id.seekBar1);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.seekBar = (SeekBar) findViewById(R.id.seekBar2);
        this.seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MainActivity.this.findViewById(R.id.ExtraPaddingLayout).setPadding(progress, progress, progress, progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.canvasLayout = (RelativeLayout) findViewById(R.id.bgLayout);
        // Each gallery gets its own adapter but the same listener. onItemClick acts on
        // currentMode, so a panel behaves correctly only while its button's mode is set.
        this.ratioGallery = (Gallery) findViewById(R.id.ratioGallery);
        this.ratioGallery.setAdapter(new RatioGalleryAdapter(this));
        this.ratioGallery.setOnItemClickListener(this);
        this.fancyGallery = (Gallery) findViewById(R.id.fancyGallery);
        this.fancyGallery.setAdapter(new FancyAdapter(this));
        this.fancyGallery.setOnItemClickListener(this);
        this.gridGallery = (Gallery) findViewById(R.id.gridGallery);
        this.gridGallery.setAdapter(new GridAdapter(this));
        this.gridGallery.setOnItemClickListener(this);
        this.frameGallery = (Gallery) findViewById(R.id.frameGallery);
        this.frameGallery.setAdapter(new ThumbFrameAdapter(this));
        this.frameGallery.setOnItemClickListener(this);
        this.stickerGallery = (Gallery) findViewById(R.id.stickerGallery);
        this.stickerGallery.setAdapter(new StickerAdapter(this));
        this.stickerGallery.setOnItemClickListener(this);
        this.backgroundColorGallery = (Gallery) findViewById(R.id.backgroundColorGallery);
        this.backgroundColorGallery.setAdapter(new ColorAdapter(this));
        this.backgroundColorGallery.setOnItemClickListener(this);
        this.backgroundGradientGallery = (Gallery) findViewById(R.id.backgroundGradientGallery);
        this.backgroundGradientGallery.setAdapter(new GradientAdapter(this));
        this.backgroundGradientGallery.setOnItemClickListener(this);
        this.backgroundPatternGallery = (Gallery) findViewById(R.id.backgroundPatternGallery);
        this.backgroundPatternGallery.setAdapter(new PatternAdapter(this));
        this.backgroundPatternGallery.setOnItemClickListener(this);
        Gallery filterGallery = (Gallery) findViewById(R.id.filterGallery);
        filterGallery.setAdapter(new FilterAdapter(this));
        filterGallery.setOnItemClickListener(this);

        // A failure here is ignored and leaves gpuFilter and filterRenderer null.
        try {
            this.gpuFilter = new GPUImageFilter();
            this.filterRenderer = new GPUImageRenderer(this.gpuFilter);
        } catch (Exception e) {
        }
        // The canvas starts square with sides equal to the screen width, for example 1080 x 1080
        // on a 1080 px wide display, centred in its parent.
        this.display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        this.size = new Point();
        this.display.getSize(this.size);
        this.screenWidth = this.size.x;
        this.layoutHeight = this.layoutWidth = this.screenWidth;
        LayoutParams bgLayoutParams = new LayoutParams(this.layoutWidth, this.layoutHeight);
        bgLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.canvasLayout.setLayoutParams(bgLayoutParams);
        String path = Environment.getExternalStorageDirectory().toString();
        // The temp folder is created on external storage whether or not it is mounted. tempFile
        // falls back to private storage when it is not.
        new File(path + "/" + getString(R.string.app_name) + "/temp").mkdirs();
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            this.tempFile = new File(path + "/" + getString(R.string.app_name) + "/temp/", "Image_1.jpg");
        } else {
            this.tempFile = new File(getFilesDir(), "Image_1.jpg");
        }
        // Default picture used as the shared source until the user picks one.
        this.sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);
        this.sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        this.prefsEditor = this.sharedPrefs.edit();
        // Shows the collage help dialog on the first two launches, using the "Help1" count in
        // preferences.
        this.helpShownCount = this.sharedPrefs.getInt("Help1", 0);
        if (this.helpShownCount < 2) {
            Dialog collageHelp = new CollageHelpDialog(this);
            collageHelp.setCancelable(true);
            collageHelp.show();
            this.helpShownCount++;
            this.prefsEditor.putInt("Help1", this.helpShownCount);
            this.prefsEditor.commit();
        }
        // All fourteen per-cell bitmaps start as separate mutable copies of the default image.
        // Every cell shows it until replaced, and filtering or rotating one cell never changes
        // another.
        this.sourceBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);
        this.sourceBitmap2 = this.sourceBitmap1.copy(this.sourceBitmap1.getConfig(), true);
        this.sourceBitmap3 = this.sourceBitmap1.copy(this.sourceBitmap1.getConfig(), true);
        this.sourceBitmap4 = this.sourceBitmap1.copy(this.sourceBitmap1.getConfig(), true);
        this.sourceBitmap5 = this.sourceBitmap1.copy(this.sourceBitmap1.getConfig(), true);
        this.sourceBitmap6 = this.sourceBitmap1.copy(this.sourceBitmap1.getConfig(), true);
        this.sourceBitmap7 = this.sourceBitmap1.copy(this.sourceBitmap1.getConfig(), true);
        this.filteredBitmap1 = this.sourceBitmap1.copy(this.sourceBitmap1.getConfig(), true);
        this.filteredBitmap2 = this.sourceBitmap1.copy(this.sourceBitmap1.getConfig(), true);
        this.filteredBitmap3 = this.sourceBitmap1.copy(this.sourceBitmap1.getConfig(), true);
        this.filteredBitmap4 = this.sourceBitmap1.copy(this.sourceBitmap1.getConfig(), true);
        this.filteredBitmap5 = this.sourceBitmap1.copy(this.sourceBitmap1.getConfig(), true);
        this.filteredBitmap6 = this.sourceBitmap1.copy(this.sourceBitmap1.getConfig(), true);
        this.filteredBitmap7 = this.sourceBitmap1.copy(this.sourceBitmap1.getConfig(), true);
        // Inflates the layout for the launch code, binds the cells to their bitmaps and applies
        // the initial 3 px margins.
        inflateLayout(this.gridLayoutCode);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The DPAD centre key cycles the photo sorter mode, and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            photoSorterView.cycleMode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Interprets a gallery tap by currentMode, and position indexes the array or list for that
     * mode. Modes 0 and 5 match no branch, so taps then do nothing.
     */
    public void onItemClick(AdapterView<?> list, View view, int position, long id) {
        int bgColor = 0;
        if (this.currentMode == 1) {
            // Sets the frame drawable and picks the solid canvas colour paired with that position.
            // Positions 0 to 17 each have a colour, matching the 18 frames.
            findViewById(R.id.frameLayout).setBackgroundResource(this.frameDrawables[position]);
            switch (position) {
                case 0:
                    bgColor = Color.parseColor("#ffffff");
                    break;
                case 1:
                    bgColor = Color.parseColor("#7F7D72");
                    break;
                case 2:
                    bgColor = Color.parseColor("#E8E7E7");
                    break;
                case 3:
                    bgColor = Color.parseColor("#71401F");
                    break;
                case 4:
                    bgColor = Color.parseColor("#633914");
                    break;
                case 5:
                    bgColor = Color.parseColor("#42784C");
                    break;
                case 6:
                    bgColor = Color.parseColor("#24D567");
                    break;
                case 7:
                    bgColor = Color.parseColor("#3D4440");
                    break;
                case 8:
                    bgColor = Color.parseColor("#707070");
                    break;
                case 9:
                    bgColor = Color.parseColor("#93ad04");
                    break;
                case 10:
                    bgColor = Color.parseColor("#9D1A1A");
                    break;
                case 11:
                    bgColor = Color.parseColor("#91160F");
                    break;
                case 12:
                    bgColor = Color.parseColor("#A87C20");
                    break;
                case 13:
                    bgColor = Color.parseColor("#E2A60F");
                    break;
                case 14:
                    bgColor = Color.parseColor("#DAD7D7");
                    break;
                case 15:
                    bgColor = Color.parseColor("#8E0101");
                    break;
                case 16:
                    bgColor = Color.parseColor("#E48798");
                    break;
                case 17:
                    bgColor = Color.parseColor("#1272B5");
                    break;
            }
            this.canvasLayout.setBackgroundColor(bgColor);
            // In fancy layouts the margin layouts are recoloured only where they exist:
            // MarginLayout1 for codes other than 121 to 128, MarginLayout2 for 109 to 115 and 118
            // to 120, and MarginLayout3 for 117 to 120. The colour, gradient and pattern branches
            // below use the same three rules.
            if (this.fancyMode && this.gridLayoutCode != 121 && this.gridLayoutCode != 122 && this.gridLayoutCode != 123 && this.gridLayoutCode != 124 && this.gridLayoutCode != 125 && this.gridLayoutCode != 126 && this.gridLayoutCode != 127 && this.gridLayoutCode != 128) {
                findViewById(R.id.MarginLayout1).setBackgroundColor(bgColor);
            }

            if (this.fancyMode && (this.gridLayoutCode == 109 || this.gridLayoutCode == 110 || this.gridLayoutCode == 111 || this.gridLayoutCode == 112 || this.gridLayoutCode == 113 || this.gridLayoutCode == 114 || this.gridLayoutCode == 115 || this.gridLayoutCode == 118 || this.gridLayoutCode == 119 || this.gridLayoutCode == 120)) {
                findViewById(R.id.MarginLayout2).setBackgroundColor(bgColor);
            }

            if (this.fancyMode && (this.gridLayoutCode == 117 || this.gridLayoutCode == 118 || this.gridLayoutCode == 119 || this.gridLayoutCode == 120)) {
                findViewById(R.id.MarginLayout3).setBackgroundColor(bgColor);
            }

        } else if (this.currentMode == 2) {
            // Decodes the sticker at full resource size and appends it as a new layer. Each tap
            // adds another layer, including repeats of the same sticker.
            addPhotoBitmap(BitmapFactory.decodeResource(getResources(), this.stickerDrawables[position]));
        } else if (this.currentMode == 3) {
            // Colour, gradient and pattern choices set a drawable as the background of the canvas
            // and of the fancy margin layouts, replacing any frame colour.
            this.canvasLayout.setBackgroundResource(this.colorDrawables[position]);
            if (this.fancyMode && this.gridLayoutCode != 121 && this.gridLayoutCode != 122 && this.gridLayoutCode != 123 && this.gridLayoutCode != 124 && this.gridLayoutCode != 125 && this.gridLayoutCode != 126 && this.gridLayoutCode != 127 && this.gridLayoutCode != 128) {
                findViewById(R.id.MarginLayout1).setBackgroundResource(this.colorDrawables[position]);
            }
            if (this.fancyMode && (this.gridLayoutCode == 109 || this.gridLayoutCode == 110 || this.gridLayoutCode == 111 || this.gridLayoutCode == 112 || this.gridLayoutCode == 113 || this.gridLayoutCode == 114 || this.gridLayoutCode == 115 || this.gridLayoutCode == 118 || this.gridLayoutCode == 119 || this.gridLayoutCode == 120)) {
                findViewById(R.id.MarginLayout2).setBackgroundResource(this.colorDrawables[position]);
            }

            if (this.fancyMode && (this.gridLayoutCode == 117 || this.gridLayoutCode == 118 || this.gridLayoutCode == 119 || this.gridLayoutCode == 120)) {
                findViewById(R.id.MarginLayout3).setBackgroundResource(this.colorDrawables[position]);
            }
        } else if (this.currentMode == 8) {
            this.canvasLayout.setBackgroundResource(this.gradientDrawables[position]);
            if (this.fancyMode && this.gridLayoutCode != 121 && this.gridLayoutCode != 122 && this.gridLayoutCode != 123 && this.gridLayoutCode != 124 && this.gridLayoutCode != 125 && this.gridLayoutCode != 126 && this.gridLayoutCode != 127 && this.gridLayoutCode != 128) {
                findViewById(R.id.MarginLayout1).setBackgroundResource(this.gradientDrawables[position]);
            }
            if (this.fancyMode && (this.gridLayoutCode == 109 || this.gridLayoutCode == 110 || this.gridLayoutCode == 111 || this.gridLayoutCode == 112 || this.gridLayoutCode == 113 || this.gridLayoutCode == 114 || this.gridLayoutCode == 115 || this.gridLayoutCode == 118 || this.gridLayoutCode == 119 || this.gridLayoutCode == 120)) {
                findViewById(R.id.MarginLayout2).setBackgroundResource(this.gradientDrawables[position]);

            }
            if (this.fancyMode && (this.gridLayoutCode == 117 || this.gridLayoutCode == 118 || this.gridLayoutCode == 119 || this.gridLayoutCode == 120)) {
                findViewById(R.id.MarginLayout3).setBackgroundResource(this.gradientDrawables[position]);
            }
        } else if (this.currentMode == 4) {
            this.canvasLayout.setBackgroundResource(this.patternDrawables[position]);
            if (this.fancyMode && this.gridLayoutCode != 121 && this.gridLayoutCode != 122 && this.gridLayoutCode != 123 && this.gridLayoutCode != 124 && this.gridLayoutCode != 125 && this.gridLayoutCode != 126 && this.gridLayoutCode != 127 && this.gridLayoutCode != 128) {
                findViewById(R.id.MarginLayout1).setBackgroundResource(this.patternDrawables[position]);
            }if (this.fancyMode && (this.gridLayoutCode == 109 || this.gridLayoutCode == 110 || this.gridLayoutCode == 111 || this.gridLayoutCode == 112 || this.gridLayoutCode == 113 || this.gridLayoutCode == 114 || this.gridLayoutCode == 115 || this.gridLayoutCode == 118 || this.gridLayoutCode == 119 || this.gridLayoutCode == 120)) {
                findViewById(R.id.MarginLayout2).setBackgroundResource(this.patternDrawables[position]);
            }
            if (this.fancyMode && (this.gridLayoutCode == 117 || this.gridLayoutCode == 118 || this.gridLayoutCode == 119 || this.gridLayoutCode == 120)) {
                findViewById(R.id.MarginLayout3).setBackgroundResource(this.patternDrawables[position]);
            }
        } else if (this.currentMode == 6) {
            // Maps the tapped position to a layout code: position 4 becomes 105 in fancy mode or 5
            // otherwise. inflateLayout then rebinds the cells with their current filtered bitmaps.
            if (this.fancyMode) {
                inflateLayout(position + 101);
            } else {
                inflateLayout(position + 1);
            }
        } else if (this.currentMode == 13) {
            // The last applied filter is one field for the whole activity, not one per cell, so
            // any choice, the same type or the base filter too, is applied to the selected cell.
            // A null result from the factory is ignored once any filter has been set.
            GPUImageFilter filter = FilterFactory.createFilter(this, position);
            if (this.gpuFilter != null && filter == null) {
                return;
            }
            // Example: with cell 2 selected, the filter is rendered from sourceBitmap2 into a new
            // filteredBitmap2, so earlier rotations or flips on that cell and any earlier filter
            // are replaced.
            this.gpuFilter = filter;
            if (this.selectedSlot == 1) {
                this.filteredBitmap1 = applyFilter(this.sourceBitmap1);
                this.imageView1.setImageBitmap(this.filteredBitmap1);
            } else if (this.selectedSlot == 2) {
                this.filteredBitmap2 = applyFilter(this.sourceBitmap2);
                this.imageView2.setImageBitmap(this.filteredBitmap2);
            } else if (this.selectedSlot == 3) {
                this.filteredBitmap3 = applyFilter(this.sourceBitmap3);
                this.imageView3.setImageBitmap(this.filteredBitmap3);
            } else if (this.selectedSlot == 4) {
                this.filteredBitmap4 = applyFilter(this.sourceBitmap4);
                this.imageView4.setImageBitmap(this.filteredBitmap4);
            } else if (this.selectedSlot == 5) {
                this.filteredBitmap5 = applyFilter(this.sourceBitmap5);
                this.imageView5.setImageBitmap(this.filteredBitmap5);
            } else if (this.selectedSlot == 6) {
                this.filteredBitmap6 = applyFilter(this.sourceBitmap6);
                this.imageView6.setImageBitmap(this.filteredBitmap6);
            } else if (this.selectedSlot == 7) {
                this.filteredBitmap7 = applyFilter(this.sourceBitmap7);
                this.imageView7.setImageBitmap(this.filteredBitmap7);
            }
        } else if (this.currentMode == 7) {
            // Positions 1 to 5 narrow the width and positions 6 to 10 shorten the height, by 3:4,
            // 5:7, 2:3, 3:5 and 9:16, using integer division. On a 1080 px screen, position 2
            // gives 771 x 1080 and position 10 gives 1080 x 607. Positions 0 and 11 are square,
            // and other positions keep the current size.
            if (position == 0) {
                this.layoutWidth = this.screenWidth;
                this.layoutHeight = this.screenWidth;
            } else if (position == 1) {
                this.layoutHeight = this.screenWidth;
                this.layoutWidth = (this.screenWidth * 3) / 4;
            } else if (position == 2) {
                this.layoutHeight = this.screenWidth;
                this.layoutWidth = (this.screenWidth * 5) / 7;
            } else if (position == 3) {
                this.layoutHeight = this.screenWidth;
                this.layoutWidth = (this.screenWidth * 2) / 3;
            } else if (position == 4) {
                this.layoutHeight = this.screenWidth;
                this.layoutWidth = (this.screenWidth * 3) / 5;
            } else if (position == 5) {
                this.layoutHeight = this.screenWidth;
                this.layoutWidth = (this.screenWidth * 9) / 16;
            } else if (position == 6) {
                this.layoutWidth = this.screenWidth;
                this.layoutHeight = (this.screenWidth * 3) / 4;
            } else if (position == 7) {
                this.layoutWidth = this.screenWidth;
                this.layoutHeight = (this.screenWidth * 5) / 7;
            } else if (position == 8) {
                this.layoutWidth = this.screenWidth;
                this.layoutHeight = (this.screenWidth * 2) / 3;
            } else if (position == 9) {
                this.layoutWidth = this.screenWidth;
                this.layoutHeight = (this.screenWidth * 3) / 5;
            } else if (position == 10) {
                this.layoutWidth = this.screenWidth;
                this.layoutHeight = (this.screenWidth * 9) / 16;
            } else if (position == 11) {
                this.layoutHeight = this.screenWidth;
                this.layoutWidth = this.screenWidth;
            }
            // New layout params replace the old ones each time, keeping the canvas centred in its
            // parent.
            LayoutParams bgLayoutParams = new LayoutParams(this.layoutWidth, this.layoutHeight);
            bgLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            this.canvasLayout.setLayoutParams(bgLayoutParams);
        }
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Called for seekBar1 only. The progress value becomes the padding in pixels for every margin
     * layout that the current grid code has.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        applyMargin(progress);
    }

    public void onResume() {
        super.onResume();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * The cleanup is wrapped so that a failure here still lets the ad and super.onDestroy run.
     * Clearing the static layers keeps the next instance from showing this collage's stickers,
     * and the statics that still point at this instance let its views go.
     */
    public void onDestroy() {
        try {
            // Removes the shared temp image so that picks and captures do not stay on storage
            // after the screen closes.
            if (this.tempFile.exists()) {
                this.tempFile.delete();
            }
            // Resets EditorState when it reports itself active, as resetToolbar also does on every
            // panel change.
            if (EditorState.isActive()) {
                EditorState.reset();
            }
            layers.clear();
            // Clears the statics only if they still point at this instance, so an older activity
            // being destroyed after a newer one started does not cut off the newer one's sorter
            // view.
            if (mainActivityInstance == this) {
                mainActivityInstance = null;
                photoSorterView = null;
                stickerButtonLayout = null;
            }
        } catch (Exception e) {
        }
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns every toolbar button to its normal drawable and hides every option panel, so each
     * caller can then highlight one button and show one panel. It does not change currentMode,
     * which callers set themselves.
     */
    public void resetToolbar() {
        this.canvasLayout.setDrawingCacheEnabled(false);
        findViewById(R.id.btn_grid).setBackgroundResource(R.drawable.btn_grid_normal);
        findViewById(R.id.btn_frame).setBackgroundResource(R.drawable.btn_frame_normal);
        findViewById(R.id.btn_frame_size).setBackgroundResource(R.drawable.btn_resize_normal);
        findViewById(R.id.btn_ratio).setBackgroundResource(R.drawable.btn_ratio_normal);
        findViewById(R.id.btn_filter).setBackgroundResource(R.drawable.btn_filter_normal);
        findViewById(R.id.btn_sticker).setBackgroundResource(R.drawable.btn_sticker_normal);
        findViewById(R.id.btn_text).setBackgroundResource(R.drawable.btn_text_normal);
        findViewById(R.id.seekbarLayout).setVisibility(View.GONE);
        findViewById(R.id.fancyGalleryLayout).setVisibility(View.GONE);
        findViewById(R.id.gridGalleryLayout).setVisibility(View.GONE);
        findViewById(R.id.ratioGalleryLayout).setVisibility(View.GONE);
        findViewById(R.id.stickerGalleryLayout).setVisibility(View.GONE);
        findViewById(R.id.frameGalleryLayout).setVisibility(View.GONE);
        findViewById(R.id.filterGallery).setVisibility(View.GONE);
        findViewById(R.id.frames_multi_option_layout).setVisibility(View.GONE);
        findViewById(R.id.stickerSeekbarLayout).setVisibility(View.GONE);
        findViewById(R.id.backgroundColorGalleryLayout).setVisibility(View.GONE);
        findViewById(R.id.backgroundPatternGalleryLayout).setVisibility(View.GONE);
        findViewById(R.id.backgroundGradientGalleryLayout).setVisibility(View.GONE);
        findViewById(R.id.rotation_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.btn_background_pattern).setBackgroundResource(R.drawable.btn_bg_pattern_normal);
        findViewById(R.id.btn_background_color).setBackgroundResource(R.drawable.btn_bg_color_normal);
        findViewById(R.id.btn_background_gradient).setBackgroundResource(R.drawable.btn_bg_gradient_normal);
        if (EditorState.isActive()) {
            EditorState.reset();
        }
    }

    /**
     * Maps a grid code to a layout resource: 1 to 63 inflate gridN, and 101 to 127 inflate
     * fancy_(code - 100), so 105 inflates fancy_5. It then swaps the new view into gridLayout and
     * rebinds every cell that the code's layout provides.
     */
    private void inflateLayout(int gridCode) {
        if (gridCode == 1) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid1, null);
        } else if (gridCode == 2) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid2, null);
        } else if (gridCode == 3) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid3, null);
        } else if (gridCode == 4) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid4, null);
        } else if (gridCode == 5) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid5, null);
        } else if (gridCode == 6) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid6, null);
        } else if (gridCode == 7) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid7, null);
        } else if (gridCode == 8) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid8, null);
        } else if (gridCode == 9) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid9, null);
        } else if (gridCode == 10) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid10, null);
        } else if (gridCode == 11) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid11, null);
        } else if (gridCode == 12) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid12, null);
        } else if (gridCode == 13) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid13, null);
        } else if (gridCode == 14) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid14, null);
        } else if (gridCode == 15) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid15, null);
        } else if (gridCode == 16) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid16, null);
        } else if (gridCode == 17) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid17, null);
        } else if (gridCode == 18) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid18, null);
        } else if (gridCode == 19) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid19, null);
        } else if (gridCode == 20) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid20, null);
        } else if (gridCode == 21) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid21, null);
        } else if (gridCode == 22) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid22, null);
        } else if (gridCode == 23) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid23, null);
        } else if (gridCode == 24) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid24, null);
        } else if (gridCode == 25) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid25, null);
        } else if (gridCode == 26) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid26, null);
        } else if (gridCode == 27) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid27, null);
        } else if (gridCode == 28) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid28, null);
        } else if (gridCode == 29) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid29, null);
        } else if (gridCode == 30) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid30, null);
        } else if (gridCode == 31) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid31, null);
        } else if (gridCode == 32) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid32, null);
        } else if (gridCode == 33) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid33, null);
        } else if (gridCode == 34) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid34, null);
        } else if (gridCode == 35) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid35, null);
        } else if (gridCode == 36) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid36, null);
        } else if (gridCode == 37) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid37, null);
        } else if (gridCode == 38) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid38, null);
        } else if (gridCode == 39) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid39, null);
        } else if (gridCode == 40) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid40, null);
        } else if (gridCode == 41) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid41, null);
        } else if (gridCode == 42) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid42, null);
        } else if (gridCode == 43) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid43, null);
        } else if (gridCode == 44) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid44, null);
        } else if (gridCode == 45) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid45, null);
        } else if (gridCode == 46) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid46, null);
        } else if (gridCode == 47) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid47, null);
        } else if (gridCode == 48) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid48, null);
        } else if (gridCode == 49) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid49, null);
        } else if (gridCode == 50) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid50, null);
        } else if (gridCode == 51) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid51, null);
        } else if (gridCode == 52) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid52, null);
        } else if (gridCode == 53) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid53, null);
        } else if (gridCode == 54) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid54, null);
        } else if (gridCode == 55) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid55, null);
        } else if (gridCode == 56) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid56, null);
        } else if (gridCode == 57) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid57, null);
        } else if (gridCode == 58) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid58, null);
        } else if (gridCode == 59) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid59, null);
        } else if (gridCode == 60) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid60, null);
        } else if (gridCode == 61) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid61, null);
        } else if (gridCode == 62) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid62, null);
        } else if (gridCode == 63) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.grid63, null);
        }

        /*================FANCY===========================*/
        else if (gridCode == 101) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_1, null);
        } else if (gridCode == 102) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_2, null);
        } else if (gridCode == 103) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_3, null);
        } else if (gridCode == 104) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_4, null);
        } else if (gridCode == 105) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_5, null);
        } else if (gridCode == 106) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_6, null);
        } else if (gridCode == 107) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_7, null);
        } else if (gridCode == 108) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_8, null);
        } else if (gridCode == 109) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_9, null);
        } else if (gridCode == 110) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_10, null);
        } else if (gridCode == 111) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_11, null);
        } else if (gridCode == 112) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_12, null);
        } else if (gridCode == 113) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_13, null);
        } else if (gridCode == 114) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_14, null);
        } else if (gridCode == 115) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_15, null);
        } else if (gridCode == 116) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_16, null);
        } else if (gridCode == 117) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_17, null);
        } else if (gridCode == 118) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_18, null);
        } else if (gridCode == 119) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_19, null);
        } else if (gridCode == 120) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_20, null);
        } else if (gridCode == 121) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_21, null);
        } else if (gridCode == 122) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_22, null);
        } else if (gridCode == 123) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_23, null);
        } else if (gridCode == 124) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_24, null);
        } else if (gridCode == 125) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_25, null);
        } else if (gridCode == 126) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_26, null);
        } else if (gridCode == 127) {
            this.gridContentView = LayoutInflater.from(this).inflate(R.layout.fancy_27, null);
        }


        // The old layout is removed before the new one is added, so findViewById below finds only
        // the new layout's image views.
        this.gridLayout.removeAllViews();
        this.gridLayout.addView(this.gridContentView);
        // The code must be stored before applyMargin runs, because applyMargin decides which
        // MarginLayout views to pad from gridLayoutCode.
        this.gridLayoutCode = gridCode;
        // Every newly inflated layout starts with 3 px padding, whatever seekBar1 was last set to.
        applyMargin(3);
        this.imageView1 = (TouchImageView) findViewById(R.id.image1);
        // After this the view no longer answers to R.id.image1. Later lookups still work because
        // each inflate creates new views with their layout ids.
        this.imageView1.setId(1);
        // Cells show their filtered bitmaps, so switching layouts carries each slot's filtered or
        // transformed image into the new grid.
        this.imageView1.setImageBitmap(this.filteredBitmap1);
        // Tapping a cell records its slot before opening the dialog, so the picture, filter or
        // rotation chosen next goes to that cell.
        this.imageView1.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                MainActivity.this.selectedSlot = 1;
                MainActivity.showImageSourceDialog(MainActivity.this);
            }
        });
        // Further cells exist only in layouts that have that many images
        if (this.gridLayoutCode == 2 || this.gridLayoutCode == 3
                || this.gridLayoutCode == 4 || this.gridLayoutCode == 5
                || this.gridLayoutCode == 6 || this.gridLayoutCode == 7
                || this.gridLayoutCode == 8 || this.gridLayoutCode == 9
                || this.gridLayoutCode == 10 || this.gridLayoutCode == 11
                || this.gridLayoutCode == 12 || this.gridLayoutCode == 13
                || this.gridLayoutCode == 14 || this.gridLayoutCode == 15
                || this.gridLayoutCode == 16 || this.gridLayoutCode == 17
                || this.gridLayoutCode == 18 || this.gridLayoutCode == 19
                || this.gridLayoutCode == 20 || this.gridLayoutCode == 21
                || this.gridLayoutCode == 22 || this.gridLayoutCode == 23
                || this.gridLayoutCode == 24 || this.gridLayoutCode == 25
                || this.gridLayoutCode == 26 || this.gridLayoutCode == 27
                || this.gridLayoutCode == 28 || this.gridLayoutCode == 29
                || this.gridLayoutCode == 30 || this.gridLayoutCode == 31
                || this.gridLayoutCode == 32 || this.gridLayoutCode == 33
                || this.gridLayoutCode == 34 || this.gridLayoutCode == 35
                || this.gridLayoutCode == 36 || this.gridLayoutCode == 37
                || this.gridLayoutCode == 38 || this.gridLayoutCode == 39
                || this.gridLayoutCode == 40 || this.gridLayoutCode == 41
                || this.gridLayoutCode == 42 || this.gridLayoutCode == 43
                || this.gridLayoutCode == 44 || this.gridLayoutCode == 45
                || this.gridLayoutCode == 46 || this.gridLayoutCode == 47
                || this.gridLayoutCode == 48 || this.gridLayoutCode == 49
                || this.gridLayoutCode == 50 || this.gridLayoutCode == 51
                || this.gridLayoutCode == 52 || this.gridLayoutCode == 53
                || this.gridLayoutCode == 54 || this.gridLayoutCode == 55
                || this.gridLayoutCode == 56 || this.gridLayoutCode == 57
                || this.gridLayoutCode == 58 || this.gridLayoutCode == 59
                || this.gridLayoutCode == 60 || this.gridLayoutCode == 61
                || this.gridLayoutCode == 62 || this.gridLayoutCode == 63
                /*==============================fancy grid========================*/
                || this.gridLayoutCode == 101 || this.gridLayoutCode == 102
                || this.gridLayoutCode == 103 || this.gridLayoutCode == 104
                || this.gridLayoutCode == 105 || this.gridLayoutCode == 106
                || this.gridLayoutCode == 107 || this.gridLayoutCode == 108
                || this.gridLayoutCode == 109 || this.gridLayoutCode == 110
                || this.gridLayoutCode == 111 || this.gridLayoutCode == 112
                || this.gridLayoutCode == 113 || this.gridLayoutCode == 114
                || this.gridLayoutCode == 115 || this.gridLayoutCode == 116
                || this.gridLayoutCode == 117 || this.gridLayoutCode == 118
                || this.gridLayoutCode == 119 || this.gridLayoutCode == 120
                || this.gridLayoutCode == 121 || this.gridLayoutCode == 122
                || this.gridLayoutCode == 123 || this.gridLayoutCode == 124
                || this.gridLayoutCode == 125 || this.gridLayoutCode == 126
                || this.gridLayoutCode == 127 || this.gridLayoutCode ==
                128) {
            // Cell counts by code: plain 1 has one cell, 2 to 3 have two, 4 to 7 three, 8 to 20
            // four, 21 to 45 five, 46 to 54 six and 55 to 63 seven. Fancy 101 to 108 have two, 109
            // to 117 three and 118 to 128 four. This block binds cell 2 for codes 2 to 63 and 101
            // to 128.
            this.imageView2 = (TouchImageView) findViewById(R.id.image2);
            this.imageView2.setId(2);
            this.imageView2.setImageBitmap(this.filteredBitmap2);
            this.imageView2.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    MainActivity.this.selectedSlot = 2;
                    MainActivity.showImageSourceDialog(MainActivity.this);
                }
            });
        }
        if (this.gridLayoutCode == 4 || this.gridLayoutCode == 5
                || this.gridLayoutCode == 6 || this.gridLayoutCode == 7
                || this.gridLayoutCode == 8 || this.gridLayoutCode == 9
                || this.gridLayoutCode == 10 || this.gridLayoutCode == 11
                || this.gridLayoutCode == 12 || this.gridLayoutCode == 13
                || this.gridLayoutCode == 14 || this.gridLayoutCode == 15
                || this.gridLayoutCode == 16 || this.gridLayoutCode == 17
                || this.gridLayoutCode == 18 || this.gridLayoutCode == 19
                || this.gridLayoutCode == 20 || this.gridLayoutCode == 21
                || this.gridLayoutCode == 22 || this.gridLayoutCode == 23
                || this.gridLayoutCode == 24 || this.gridLayoutCode == 25
                || this.gridLayoutCode == 26 || this.gridLayoutCode == 27
                || this.gridLayoutCode == 28 || this.gridLayoutCode == 29
                || this.gridLayoutCode == 30 || this.gridLayoutCode == 31
                || this.gridLayoutCode == 32 || this.gridLayoutCode == 33
                || this.gridLayoutCode == 34 || this.gridLayoutCode == 35
                || this.gridLayoutCode == 36 || this.gridLayoutCode == 37
                || this.gridLayoutCode == 38 || this.gridLayoutCode == 39
                || this.gridLayoutCode == 40 || this.gridLayoutCode == 41
                || this.gridLayoutCode == 42 || this.gridLayoutCode == 43
                || this.gridLayoutCode == 44 || this.gridLayoutCode == 45
                || this.gridLayoutCode == 46 || this.gridLayoutCode == 47
                || this.gridLayoutCode == 48 || this.gridLayoutCode == 49
                || this.gridLayoutCode == 50 || this.gridLayoutCode == 51
                || this.gridLayoutCode == 52 || this.gridLayoutCode == 53
                || this.gridLayoutCode == 54 || this.gridLayoutCode == 55
                || this.gridLayoutCode == 56 || this.gridLayoutCode == 57
                || this.gridLayoutCode == 58 || this.gridLayoutCode == 59
                || this.gridLayoutCode == 60 || this.gridLayoutCode == 61
                || this.gridLayoutCode == 62 || this.gridLayoutCode == 63
                /*==============================fancy grid========================*/
                || this.gridLayoutCode == 109
                || this.gridLayoutCode == 110 || this.gridLayoutCode == 111
                || this.gridLayoutCode == 112 || this.gridLayoutCode == 113
                || this.gridLayoutCode == 114 || this.gridLayoutCode == 115
                || this.gridLayoutCode == 116 || this.gridLayoutCode == 117
                || this.gridLayoutCode == 118 || this.gridLayoutCode == 119
                || this.gridLayoutCode == 120 || this.gridLayoutCode == 121
                || this.gridLayoutCode == 122 || this.gridLayoutCode == 123
                || this.gridLayoutCode == 124 || this.gridLayoutCode == 125
                || this.gridLayoutCode == 126 || this.gridLayoutCode == 127
                || this.gridLayoutCode == 128) {

            // Cell 3 is bound for codes 4 to 63 and 109 to 128.
            this.imageView3 = (TouchImageView) findViewById(R.id.image3);
            this.imageView3.setId(3);
            this.imageView3.setImageBitmap(this.filteredBitmap3);
            this.imageView3.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    MainActivity.this.selectedSlot = 3;
                    MainActivity.showImageSourceDialog(MainActivity.this);
                }
            });
        }
        if (this.gridLayoutCode == 8 || this.gridLayoutCode == 9
                || this.gridLayoutCode == 10 || this.gridLayoutCode == 11
                || this.gridLayoutCode == 12 || this.gridLayoutCode == 13
                || this.gridLayoutCode == 14 || this.gridLayoutCode == 15
                || this.gridLayoutCode == 16 || this.gridLayoutCode == 17
                || this.gridLayoutCode == 18 || this.gridLayoutCode == 19
                || this.gridLayoutCode == 20 || this.gridLayoutCode == 21
                || this.gridLayoutCode == 22 || this.gridLayoutCode == 23
                || this.gridLayoutCode == 24 || this.gridLayoutCode == 25
                || this.gridLayoutCode == 26 || this.gridLayoutCode == 27
                || this.gridLayoutCode == 28 || this.gridLayoutCode == 29
                || this.gridLayoutCode == 30 || this.gridLayoutCode == 31
                || this.gridLayoutCode == 32 || this.gridLayoutCode == 33
                || this.gridLayoutCode == 34 || this.gridLayoutCode == 35
                || this.gridLayoutCode == 36 || this.gridLayoutCode == 37
                || this.gridLayoutCode == 38 || this.gridLayoutCode == 39
                || this.gridLayoutCode == 40 || this.gridLayoutCode == 41
                || this.gridLayoutCode == 42 || this.gridLayoutCode == 43
                || this.gridLayoutCode == 44 || this.gridLayoutCode == 45
                || this.gridLayoutCode == 46 || this.gridLayoutCode == 47
                || this.gridLayoutCode == 48 || this.gridLayoutCode == 49
                || this.gridLayoutCode == 50 || this.gridLayoutCode == 51
                || this.gridLayoutCode == 52 || this.gridLayoutCode == 53
                || this.gridLayoutCode == 54 || this.gridLayoutCode == 55
                || this.gridLayoutCode == 56 || this.gridLayoutCode == 57
                || this.gridLayoutCode == 58 || this.gridLayoutCode == 59
                || this.gridLayoutCode == 60 || this.gridLayoutCode == 61
                || this.gridLayoutCode == 62 || this.gridLayoutCode == 63
                /*==============================fancy grid========================*/
                || this.gridLayoutCode == 118
                || this.gridLayoutCode == 119 || this.gridLayoutCode == 120
                || this.gridLayoutCode == 121 || this.gridLayoutCode == 122
                || this.gridLayoutCode == 123 || this.gridLayoutCode == 124
                || this.gridLayoutCode == 125 || this.gridLayoutCode == 126
                || this.gridLayoutCode == 127 || this.gridLayoutCode == 128) {

            // Cell 4 is bound for codes 8 to 63 and 118 to 128.
            this.imageView4 = (TouchImageView) findViewById(R.id.image4);
            this.imageView4.setId(4);
            this.imageView4.setImageBitmap(this.filteredBitmap4);
            this.imageView4.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    MainActivity.this.selectedSlot = 4;
                    MainActivity.showImageSourceDialog(MainActivity.this);
                }
            });
        }
        if (this.gridLayoutCode == 21 || this.gridLayoutCode == 22
                || this.gridLayoutCode == 23 || this.gridLayoutCode == 24
                || this.gridLayoutCode == 25 || this.gridLayoutCode == 26
                || this.gridLayoutCode == 27 || this.gridLayoutCode == 28
                || this.gridLayoutCode == 29 || this.gridLayoutCode == 30
                || this.gridLayoutCode == 31 || this.gridLayoutCode == 32
                || this.gridLayoutCode == 33 || this.gridLayoutCode == 34
                || this.gridLayoutCode == 35 || this.gridLayoutCode == 36
                || this.gridLayoutCode == 37 || this.gridLayoutCode == 38
                || this.gridLayoutCode == 39 || this.gridLayoutCode == 40
                || this.gridLayoutCode == 41 || this.gridLayoutCode == 42
                || this.gridLayoutCode == 43 || this.gridLayoutCode == 44
                || this.gridLayoutCode == 45 || this.gridLayoutCode == 46
                || this.gridLayoutCode == 47 || this.gridLayoutCode == 48
                || this.gridLayoutCode == 49 || this.gridLayoutCode == 50
                || this.gridLayoutCode == 51 || this.gridLayoutCode == 52
                || this.gridLayoutCode == 53 || this.gridLayoutCode == 54
                || this.gridLayoutCode == 55 || this.gridLayoutCode == 56
                || this.gridLayoutCode == 57 || this.gridLayoutCode == 58
                || this.gridLayoutCode == 59 || this.gridLayoutCode == 60
                || this.gridLayoutCode == 61 || this.gridLayoutCode == 62
                || this.gridLayoutCode == 63) {
            // Cell 5 is bound only for plain codes 21 to 63; no fancy layout has a fifth cell.
            this.imageView5 = (TouchImageView) findViewById(R.id.image5);
            this.imageView5.setId(5);
            this.imageView5.setImageBitmap(this.filteredBitmap5);
            this.imageView5.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    MainActivity.this.selectedSlot = 5;
                    MainActivity.showImageSourceDialog(MainActivity.this);
                }
            });
        }
        if (this.gridLayoutCode == 46 || this.gridLayoutCode == 47
                || this.gridLayoutCode == 48 || this.gridLayoutCode == 49
                || this.gridLayoutCode == 50 || this.gridLayoutCode == 51
                || this.gridLayoutCode == 52 || this.gridLayoutCode == 53
                || this.gridLayoutCode == 54 || this.gridLayoutCode == 55
                || this.gridLayoutCode == 56 || this.gridLayoutCode == 57
                || this.gridLayoutCode == 58 || this.gridLayoutCode == 59
                || this.gridLayoutCode == 60 || this.gridLayoutCode == 61
                || this.gridLayoutCode == 62 || this.gridLayoutCode == 63) {
            // Cell 6 is bound for plain codes 46 to 63.
            this.imageView6 = (TouchImageView) findViewById(R.id.image6);
            this.imageView6.setId(6);
            this.imageView6.setImageBitmap(this.filteredBitmap6);
            this.imageView6.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    MainActivity.this.selectedSlot = 6;
                    MainActivity.showImageSourceDialog(MainActivity.this);
                }
            });
        }
        if (this.gridLayoutCode == 55 || this.gridLayoutCode == 56
                || this.gridLayoutCode == 57 || this.gridLayoutCode == 58
                || this.gridLayoutCode == 59 || this.gridLayoutCode == 60
                || this.gridLayoutCode == 61 || this.gridLayoutCode == 62
                || this.gridLayoutCode == 63) {
            // Cell 7 is bound for plain codes 55 to 63, the layouts with the most cells.
            this.imageView7 = (TouchImageView) findViewById(R.id.image7);
            this.imageView7.setId(7);
            this.imageView7.setImageBitmap(this.filteredBitmap7);
            this.imageView7.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    MainActivity.this.selectedSlot = 7;
                    MainActivity.showImageSourceDialog(MainActivity.this);
                }
            });
        }

    }

    /**
     * Builds a one-step matrix for the code (1 is -5 degrees, 2 is +5 degrees, 3 is +90 degrees, 4
     * mirrors horizontally, 5 mirrors vertically) and replaces the selected cell's filtered bitmap
     * with a transformed copy. Any other code gives an untransformed copy. Exceptions are
     * swallowed and leave the cell unchanged.
     */
    private void transformImage(int mode) {
        try {
            Matrix matrix = new Matrix();
            if (mode == 1) {
                // On an identity matrix preRotate and postRotate give the same result, so the -5
                // and +5 steps are exact inverses in angle.
                matrix.preRotate(-5.0f);
            } else if (mode == 2) {
                matrix.postRotate(5.0f);
            } else if (mode == 3) {
                matrix.postRotate(90.0f);
            } else if (mode == 4) {
                matrix.preScale(-1.0f, 1.0f);
            } else if (mode == 5) {
                matrix.preScale(1.0f, -1.0f);
            }
            // createBitmap sizes the result to the transformed bounds, so a 5 degree turn of a
            // 1000 x 1000 image gives about 1083 x 1083 with empty corners. Repeated small turns
            // keep growing the bitmap, while 90 degrees only swaps width and height.
            if (this.selectedSlot == 1) {
                // filter=true smooths the resampling. The source bitmap is not touched, so the
                // next filter still starts from the original picture.
                this.filteredBitmap1 = Bitmap.createBitmap(this.filteredBitmap1, 0, 0, this.filteredBitmap1.getWidth(), this.filteredBitmap1.getHeight(), matrix, true);
                this.imageView1.setImageBitmap(this.filteredBitmap1);
            } else if (this.selectedSlot == 2) {
                this.filteredBitmap2 = Bitmap.createBitmap(this.filteredBitmap2, 0, 0, this.filteredBitmap2.getWidth(), this.filteredBitmap2.getHeight(), matrix, true);
                this.imageView2.setImageBitmap(this.filteredBitmap2);
            } else if (this.selectedSlot == 3) {
                this.filteredBitmap3 = Bitmap.createBitmap(this.filteredBitmap3, 0, 0, this.filteredBitmap3.getWidth(), this.filteredBitmap3.getHeight(), matrix, true);
                this.imageView3.setImageBitmap(this.filteredBitmap3);
            } else if (this.selectedSlot == 4) {
                this.filteredBitmap4 = Bitmap.createBitmap(this.filteredBitmap4, 0, 0, this.filteredBitmap4.getWidth(), this.filteredBitmap4.getHeight(), matrix, true);
                this.imageView4.setImageBitmap(this.filteredBitmap4);
            } else if (this.selectedSlot == 5) {
                this.filteredBitmap5 = Bitmap.createBitmap(this.filteredBitmap5, 0, 0, this.filteredBitmap5.getWidth(), this.filteredBitmap5.getHeight(), matrix, true);
                this.imageView5.setImageBitmap(this.filteredBitmap5);
            } else if (this.selectedSlot == 6) {
                this.filteredBitmap6 = Bitmap.createBitmap(this.filteredBitmap6, 0, 0, this.filteredBitmap6.getWidth(), this.filteredBitmap6.getHeight(), matrix, true);
                this.imageView6.setImageBitmap(this.filteredBitmap6);
            } else if (this.selectedSlot == 7) {
                this.filteredBitmap7 = Bitmap.createBitmap(this.filteredBitmap7, 0, 0, this.filteredBitmap7.getWidth(), this.filteredBitmap7.getHeight(), matrix, true);
                this.imageView7.setImageBitmap(this.filteredBitmap7);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets the same padding, in pixels, on ExtraPaddingLayout, on MarginLayout1 and on each other
     * MarginLayoutN that the current code's layout contains. For example, code 10 pads
     * MarginLayout1 to 4, and code 118 pads MarginLayout1 to 3. It is called with 3 after each
     * inflate and with seekBar1's progress.
     */
    public void applyMargin(int margin) {
        findViewById(R.id.MarginLayout1).setPadding(margin, margin, margin, margin);
        findViewById(R.id.ExtraPaddingLayout).setPadding(margin, margin, margin, margin);
        // MarginLayout2 is padded for codes 2 to 63, 104 to 107 and 109 to 128.
        if (this.gridLayoutCode == 2 || this.gridLayoutCode == 3
                || this.gridLayoutCode == 4 || this.gridLayoutCode == 5
                || this.gridLayoutCode == 6 || this.gridLayoutCode == 7
                || this.gridLayoutCode == 8 || this.gridLayoutCode == 9
                || this.gridLayoutCode == 10 || this.gridLayoutCode == 11
                || this.gridLayoutCode == 12 || this.gridLayoutCode == 13
                || this.gridLayoutCode == 14 || this.gridLayoutCode == 15
                || this.gridLayoutCode == 16 || this.gridLayoutCode == 17
                || this.gridLayoutCode == 18 || this.gridLayoutCode == 19
                || this.gridLayoutCode == 20 || this.gridLayoutCode == 21
                || this.gridLayoutCode == 22 || this.gridLayoutCode == 23
                || this.gridLayoutCode == 24 || this.gridLayoutCode == 25
                || this.gridLayoutCode == 26 || this.gridLayoutCode == 27
                || this.gridLayoutCode == 28 || this.gridLayoutCode == 29
                || this.gridLayoutCode == 30 || this.gridLayoutCode == 31
                || this.gridLayoutCode == 32 || this.gridLayoutCode == 33
                || this.gridLayoutCode == 34 || this.gridLayoutCode == 35
                || this.gridLayoutCode == 36 || this.gridLayoutCode == 37
                || this.gridLayoutCode == 38 || this.gridLayoutCode == 39
                || this.gridLayoutCode == 40 || this.gridLayoutCode == 41
                || this.gridLayoutCode == 42 || this.gridLayoutCode == 43
                || this.gridLayoutCode == 44 || this.gridLayoutCode == 45
                || this.gridLayoutCode == 46 || this.gridLayoutCode == 47
                || this.gridLayoutCode == 48 || this.gridLayoutCode == 49
                || this.gridLayoutCode == 50 || this.gridLayoutCode == 51
                || this.gridLayoutCode == 52 || this.gridLayoutCode == 53
                || this.gridLayoutCode == 54 || this.gridLayoutCode == 55
                || this.gridLayoutCode == 56 || this.gridLayoutCode == 57
                || this.gridLayoutCode == 58 || this.gridLayoutCode == 59
                || this.gridLayoutCode == 60 || this.gridLayoutCode == 61
                || this.gridLayoutCode == 62 || this.gridLayoutCode == 63
                || this.gridLayoutCode == 104
                || this.gridLayoutCode == 105
                || this.gridLayoutCode == 106
                || this.gridLayoutCode == 107
                || this.gridLayoutCode == 109
                || this.gridLayoutCode == 110
                || this.gridLayoutCode == 111
                || this.gridLayoutCode == 112
                || this.gridLayoutCode == 113
                || this.gridLayoutCode == 114
                || this.gridLayoutCode == 115
                || this.gridLayoutCode == 116
                || this.gridLayoutCode == 117
                || this.gridLayoutCode == 118
                || this.gridLayoutCode == 119
                || this.gridLayoutCode == 120
                || this.gridLayoutCode == 121
                || this.gridLayoutCode == 122
                || this.gridLayoutCode == 123
                || this.gridLayoutCode == 124
                || this.gridLayoutCode == 125
                || this.gridLayoutCode == 126
                || this.gridLayoutCode == 127
                || this.gridLayoutCode == 128
                ) {
            findViewById(R.id.MarginLayout2).setPadding(margin, margin, margin, margin);
        }
        // MarginLayout3 is padded for codes 4 to 63 and 114 to 128.
        if (this.gridLayoutCode == 4 || this.gridLayoutCode == 5
                || this.gridLayoutCode == 6 || this.gridLayoutCode == 7
                || this.gridLayoutCode == 8 || this.gridLayoutCode == 9
                || this.gridLayoutCode == 10 || this.gridLayoutCode == 11
                || this.gridLayoutCode == 12 || this.gridLayoutCode == 13
                || this.gridLayoutCode == 14 || this.gridLayoutCode == 15
                || this.gridLayoutCode == 16 || this.gridLayoutCode == 17
                || this.gridLayoutCode == 18 || this.gridLayoutCode == 19
                || this.gridLayoutCode == 20 || this.gridLayoutCode == 21
                || this.gridLayoutCode == 22 || this.gridLayoutCode == 23
                || this.gridLayoutCode == 24 || this.gridLayoutCode == 25
                || this.gridLayoutCode == 26 || this.gridLayoutCode == 27
                || this.gridLayoutCode == 28 || this.gridLayoutCode == 29
                || this.gridLayoutCode == 30 || this.gridLayoutCode == 31
                || this.gridLayoutCode == 32 || this.gridLayoutCode == 33
                || this.gridLayoutCode == 34 || this.gridLayoutCode == 35
                || this.gridLayoutCode == 36 || this.gridLayoutCode == 37
                || this.gridLayoutCode == 38 || this.gridLayoutCode == 39
                || this.gridLayoutCode == 40 || this.gridLayoutCode == 41
                || this.gridLayoutCode == 42 || this.gridLayoutCode == 43
                || this.gridLayoutCode == 44 || this.gridLayoutCode == 45
                || this.gridLayoutCode == 46 || this.gridLayoutCode == 47
                || this.gridLayoutCode == 48 || this.gridLayoutCode == 49
                || this.gridLayoutCode == 50 || this.gridLayoutCode == 51
                || this.gridLayoutCode == 52 || this.gridLayoutCode == 53
                || this.gridLayoutCode == 54 || this.gridLayoutCode == 55
                || this.gridLayoutCode == 56 || this.gridLayoutCode == 57
                || this.gridLayoutCode == 58 || this.gridLayoutCode == 59
                || this.gridLayoutCode == 60 || this.gridLayoutCode == 61
                || this.gridLayoutCode == 62 || this.gridLayoutCode == 63
                || this.gridLayoutCode == 114
                || this.gridLayoutCode == 115
                || this.gridLayoutCode == 116
                || this.gridLayoutCode == 117
                || this.gridLayoutCode == 118
                || this.gridLayoutCode == 119
                || this.gridLayoutCode == 120
                || this.gridLayoutCode == 121
                || this.gridLayoutCode == 122
                || this.gridLayoutCode == 123
                || this.gridLayoutCode == 124
                || this.gridLayoutCode == 125
                || this.gridLayoutCode == 126
                || this.gridLayoutCode == 127
                || this.gridLayoutCode == 128
                ) {
            findViewById(R.id.MarginLayout3).setPadding(margin, margin, margin, margin);
        }
        // MarginLayout4 is padded for codes 8 to 63 and 121 to 128.
        if (this.gridLayoutCode == 8 || this.gridLayoutCode == 9
                || this.gridLayoutCode == 10 || this.gridLayoutCode == 11
                || this.gridLayoutCode == 12 || this.gridLayoutCode == 13
                || this.gridLayoutCode == 14 || this.gridLayoutCode == 15
                || this.gridLayoutCode == 16 || this.gridLayoutCode == 17
                || this.gridLayoutCode == 18 || this.gridLayoutCode == 19
                || this.gridLayoutCode == 20 || this.gridLayoutCode == 21
                || this.gridLayoutCode == 22 || this.gridLayoutCode == 23
                || this.gridLayoutCode == 24 || this.gridLayoutCode == 25
                || this.gridLayoutCode == 26 || this.gridLayoutCode == 27
                || this.gridLayoutCode == 28 || this.gridLayoutCode == 29
                || this.gridLayoutCode == 30 || this.gridLayoutCode == 31
                || this.gridLayoutCode == 32 || this.gridLayoutCode == 33
                || this.gridLayoutCode == 34 || this.gridLayoutCode == 35
                || this.gridLayoutCode == 36 || this.gridLayoutCode == 37
                || this.gridLayoutCode == 38 || this.gridLayoutCode == 39
                || this.gridLayoutCode == 40 || this.gridLayoutCode == 41
                || this.gridLayoutCode == 42 || this.gridLayoutCode == 43
                || this.gridLayoutCode == 44 || this.gridLayoutCode == 45
                || this.gridLayoutCode == 46 || this.gridLayoutCode == 47
                || this.gridLayoutCode == 48 || this.gridLayoutCode == 49
                || this.gridLayoutCode == 50 || this.gridLayoutCode == 51
                || this.gridLayoutCode == 52 || this.gridLayoutCode == 53
                || this.gridLayoutCode == 54 || this.gridLayoutCode == 55
                || this.gridLayoutCode == 56 || this.gridLayoutCode == 57
                || this.gridLayoutCode == 58 || this.gridLayoutCode == 59
                || this.gridLayoutCode == 60 || this.gridLayoutCode == 61
                || this.gridLayoutCode == 62 || this.gridLayoutCode == 63
                /*=======FANCY========keys ====121,122,123,124,125,126,127,128*/
                || this.gridLayoutCode == 121
                || this.gridLayoutCode == 122
                || this.gridLayoutCode == 123
                || this.gridLayoutCode == 124
                || this.gridLayoutCode == 125
                || this.gridLayoutCode == 126
                || this.gridLayoutCode == 127
                || this.gridLayoutCode == 128
                ) {
            findViewById(R.id.MarginLayout4).setPadding(margin, margin, margin, margin);
        }

        // MarginLayout5 is padded only for plain codes 21 to 63.
        if (this.gridLayoutCode == 21 || this.gridLayoutCode == 22
                || this.gridLayoutCode == 23 || this.gridLayoutCode == 24
                || this.gridLayoutCode == 25 || this.gridLayoutCode == 26
                || this.gridLayoutCode == 27 || this.gridLayoutCode == 28
                || this.gridLayoutCode == 29 || this.gridLayoutCode == 30
                || this.gridLayoutCode == 31 || this.gridLayoutCode == 32
                || this.gridLayoutCode == 33 || this.gridLayoutCode == 34
                || this.gridLayoutCode == 35 || this.gridLayoutCode == 36
                || this.gridLayoutCode == 37 || this.gridLayoutCode == 38
                || this.gridLayoutCode == 39 || this.gridLayoutCode == 40
                || this.gridLayoutCode == 41 || this.gridLayoutCode == 42
                || this.gridLayoutCode == 43 || this.gridLayoutCode == 44
                || this.gridLayoutCode == 45 || this.gridLayoutCode == 46
                || this.gridLayoutCode == 47 || this.gridLayoutCode == 48
                || this.gridLayoutCode == 49 || this.gridLayoutCode == 50
                || this.gridLayoutCode == 51 || this.gridLayoutCode == 52
                || this.gridLayoutCode == 53 || this.gridLayoutCode == 54
                || this.gridLayoutCode == 55 || this.gridLayoutCode == 56
                || this.gridLayoutCode == 57 || this.gridLayoutCode == 58
                || this.gridLayoutCode == 59 || this.gridLayoutCode == 60
                || this.gridLayoutCode == 61 || this.gridLayoutCode == 62
                || this.gridLayoutCode == 63) {
            findViewById(R.id.MarginLayout5).setPadding(margin, margin, margin, margin);
        }
        // MarginLayout6 is padded for plain codes 46 to 63.
        if (this.gridLayoutCode == 46 || this.gridLayoutCode == 47
                || this.gridLayoutCode == 48 || this.gridLayoutCode == 49
                || this.gridLayoutCode == 50 || this.gridLayoutCode == 51
                || this.gridLayoutCode == 52 || this.gridLayoutCode == 53
                || this.gridLayoutCode == 54 || this.gridLayoutCode == 55
                || this.gridLayoutCode == 56 || this.gridLayoutCode == 57
                || this.gridLayoutCode == 58 || this.gridLayoutCode == 59
                || this.gridLayoutCode == 60 || this.gridLayoutCode == 61
                || this.gridLayoutCode == 62 || this.gridLayoutCode == 63) {
            findViewById(R.id.MarginLayout6).setPadding(margin, margin, margin, margin);
        }
        // MarginLayout7 is padded for plain codes 55 to 63.
        if (this.gridLayoutCode == 55 || this.gridLayoutCode == 56
                || this.gridLayoutCode == 57 || this.gridLayoutCode == 58
                || this.gridLayoutCode == 59 || this.gridLayoutCode == 60
                || this.gridLayoutCode == 61 || this.gridLayoutCode == 62
                || this.gridLayoutCode == 63) {
            findViewById(R.id.MarginLayout7).setPadding(margin, margin, margin, margin);
        }
    }

    /**
     * The PixelBuffer has the input's width and height, so the returned bitmap matches the input
     * size. A new renderer is built for each call, with its flip flags copied from
     * filterRenderer. The buffer is destroyed as soon as the pixels are read and must not be used
     * after that.
     */
    public Bitmap applyFilter(Bitmap bitmap) {
        // Renders the bitmap off-screen with the current filter
        GPUImageRenderer renderer = new GPUImageRenderer(this.gpuFilter);
        // The fresh renderer always uses normal rotation but takes both flip flags from
        // filterRenderer, so every filtered cell is flipped the same way.
        renderer.setRotation(Rotation.NORMAL, this.filterRenderer.isFlippedHorizontally(), this.filterRenderer.isFlippedVertically());
        PixelBuffer pixelBuffer = new PixelBuffer(bitmap.getWidth(), bitmap.getHeight());
        pixelBuffer.setRenderer(renderer);
        renderer.setImageBitmap(bitmap, false);
        // Reads the rendered pixels back into a new bitmap, which becomes the cell's filtered
        // image, leaving the input bitmap unchanged.
        Bitmap pic = pixelBuffer.getBitmap();
        pixelBuffer.destroy();
        // After the off-screen pass, the long-lived renderer is given the same filter and input,
        // so it always reflects the most recent filter call.
        this.filterRenderer.setFilter(this.gpuFilter);
        this.filterRenderer.setImageBitmap(bitmap, false);
        return pic;
    }

    /**
     * Static handles set in onCreate, so the static addPhotoBitmap can reach the sorter view and
     * pass this activity as context. onDestroy clears them only while they still refer to the
     * instance being destroyed.
     */
    static MainActivity mainActivityInstance;
    static PhotoSortrView photoSorterView;
    /**
     * Static reference to the sticker toolbar row of the latest activity. It is set in onCreate
     * and cleared with the other statics in onDestroy.
     */
    public static RelativeLayout stickerButtonLayout;

    /**
     * Wraps the bitmap in a new layer at the end of the shared list, asks the sorter view to lay
     * out the whole list again, and then redraws it. It depends on onCreate having set
     * photoSorterView and mainActivityInstance, and every call adds a layer even if the same
     * bitmap was added before.
     */
    public static void addPhotoBitmap(Bitmap bitmap) {
        layers.add(new BitmapLayer(bitmap));
        photoSorterView.layoutItems(mainActivityInstance, layers);
        photoSorterView.invalidate();
    }
}
