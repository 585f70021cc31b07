/*
 * Decodes image files downsampled toward a target width, turns them upright from their EXIF
 * orientation, and scales bitmaps already in memory. loadScaledBitmap reads the orientation first,
 * then decodes bounds only, picks an inSampleSize with calculateSampleSize, decodes, and rotates
 * last. An OutOfMemoryError during a decode gives null instead of propagating.
 */
package com.dalsalio.meeting.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

public final class BitmapUtil {

	/**
	 * Worked case from loadScaledBitmap with a 2000x1500 file and width 500: newHeight is 375, so
	 * dstWidth is 375 and dstHeight is 187500; ssMemory is ceil(sqrt(3000000/187500)) = 4, ssWidth
	 * is min(5, 4) = 4, and the result is 4. A dstHeight of -1 switches the memory bound off, and
	 * a dstWidth of -1 switches the width bound off.
	 */
	private static int calculateSampleSize(BitmapFactory.Options options, int dstWidth, int dstHeight) {
		int ssMemory = 1, ssWidth;
		double mw = options.outWidth;
		double mh = options.outHeight;
		if(dstHeight == -1){
			ssMemory = 1;
		} else {
			ssMemory = (int)Math.ceil(Math.sqrt((double) (mw * mh) / dstHeight));
		}
		if (dstWidth == -1) {
			ssWidth = 128;
		} else {
			ssWidth = (int)Math.min(Math.floor(mw/dstWidth), Math.floor(mh/dstWidth));
		}
		// When both targets are set, the larger of the two bounds wins; with both at -1 the result
		// falls back to 1.
		if (ssWidth >= ssMemory)
		{
			if (dstHeight == -1 && dstWidth == -1) {
				ssMemory = 1;
			} else if (dstWidth != -1) {
				ssMemory = ssWidth;
			}
		}
		
		int roundedSize;
		// Small sizes round up to a power of two (5 gives 8); larger ones round up to a multiple
		// of 8 (11 gives 16).
		if (ssMemory <= 8) {
			roundedSize = 1;
			while (roundedSize < ssMemory) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (ssMemory + 7) / 8 * 8;
		}
		
		return roundedSize;
	}
	
	/**
	 * Shrinks only bitmaps wider than uniformWidth, keeping the aspect ratio with integer height
	 * math (1000x600 at width 500 gives 500x300). Null, narrower bitmaps, a non-positive width or
	 * an out-of-memory scale return the input as passed.
	 */
	public static Bitmap scaleBitmap(final Bitmap src, final int uniformWidth) {
		Bitmap bitmap = src;

		if (bitmap != null && uniformWidth > 0) {
			if (bitmap.getWidth() > uniformWidth) {
				int oldWidth = bitmap.getWidth();
				int oldHeight = bitmap.getHeight();
				int newHeight = oldHeight*uniformWidth/oldWidth;
				float scaleWidth = ((float) uniformWidth) / oldWidth;
				float scaleHeight = ((float) newHeight) / oldHeight;
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				
				try {
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);
				} catch (OutOfMemoryError e) {
					// keep the unscaled bitmap
				}
			}
		}
		return bitmap;
	}
	
	/**
	 * Full-size decode used when the image is already narrower than the target; an
	 * OutOfMemoryError gives null.
	 */
	private static Bitmap decodeFileSafe(final String file) {
		Bitmap bitmap = null;
		
		try {
			bitmap = BitmapFactory.decodeFile(file);
		} catch (OutOfMemoryError e) {
			
		}
		
		return bitmap;
	}

	/**
	 * Returns null for a non-positive width, for a file whose bounds decode to a zero or negative
	 * size, or when decoding runs out of memory. The sampled width is only approximate, not
	 * exactly uniformWidth.
	 */
	public static Bitmap loadScaledBitmap(final String file, final int uniformWidth) {
		Bitmap bitmap = null;
		
		if (uniformWidth > 0) {
			int orientation = readExifRotation(file);
			
			BitmapFactory.Options flagOnly = new BitmapFactory.Options();
			// The bounds-only pass fills outWidth and outHeight without allocating pixels; the
			// sample size is derived from them.
			flagOnly.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file, flagOnly);

			int oldWidth = flagOnly.outWidth;
			int oldHeight = flagOnly.outHeight;
			
			if (oldWidth > 0 && oldHeight > 0) {
				int newHeight;
				
				if (oldWidth < uniformWidth) {
					bitmap = decodeFileSafe(file);
				} else {
					newHeight = oldHeight*uniformWidth/oldWidth;
					
					// The height argument carries the target pixel area, newHeight*uniformWidth,
					// which the memory bound divides into.
					flagOnly.inSampleSize = calculateSampleSize(flagOnly, Math.min(uniformWidth, newHeight), newHeight*uniformWidth);
					
					// The same options object is reused, so the bounds flag must be cleared or
					// this decode would return no bitmap.
					flagOnly.inJustDecodeBounds = false;
					flagOnly.inInputShareable = true;
					flagOnly.inPurgeable = true;
					
					try {
						bitmap = BitmapFactory.decodeFile(file, flagOnly);
					} catch (OutOfMemoryError e) {
						// decoding failed, bitmap stays null
					}
				}
			}
			
			// A 90 or 270 degree rotation swaps the decoded width and height.
			if (orientation > 0 && bitmap != null) {
				oldWidth = bitmap.getWidth();
				oldHeight = bitmap.getHeight();
				Matrix matrix = new Matrix();
				matrix.postRotate(orientation);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);
			}
		}
		
		return bitmap;
	}
	
	/**
	 * Maps the three rotate tags to degrees; any other orientation value, a missing tag or any
	 * exception gives 0.
	 */
	private static int readExifRotation(final String file) {
		int orientation = 0;
    	
		try {
	    	ExifInterface exif = new ExifInterface(file);
	        int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
	        switch (rotation) {
	        	case ExifInterface.ORIENTATION_ROTATE_90:
	        		orientation = 90;
	        		break;
	        	case ExifInterface.ORIENTATION_ROTATE_180:
	        		orientation = 180;
	        		break;
	        	case ExifInterface.ORIENTATION_ROTATE_270:
	        		orientation = 270;
	        		break;
	        }
		} catch (final Exception e) {
			//ignore
		}
		
		return orientation;
	}
}
