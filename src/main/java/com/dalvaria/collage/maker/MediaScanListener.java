/*
 * Receives media scan completion callbacks; both the constructor and onScanCompleted ignore their
 * arguments and do nothing.
 */
package com.dalvaria.collage.maker;

import android.media.MediaScannerConnection;
import android.net.Uri;

 class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
	 MediaScanListener(MainActivity mainActivity) {
 
	        
	    }
	    @Override
	    public void onScanCompleted(String path, Uri uri) {
	         
	    }
	}
