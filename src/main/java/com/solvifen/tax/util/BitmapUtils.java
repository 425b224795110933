/*
 * Image helpers that crop a bitmap to a circle, rescale it to exact pixel sizes (directly or after
 * decoding a file), and JPEG-compress it into a Base64 string. The input bitmap is never recycled
 * here.
 */
package com.solvifen.tax.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
	
	public static Bitmap toCircle(Bitmap bitmap){
		if(bitmap == null)
			return null;
		
		int width = bitmap.getWidth();
		int height = bitmap.getHeight(); 
		
		float roundPx;
		float dst_left, dst_top, dst_right, dst_bottom;
		float src_left, src_top, src_right, src_bottom;
		
		// Takes the largest square: the top width-by-width square for tall or square images, and
		// the centered height-by-height square for wide ones. For example, 300x200 gives roundPx
		// 100, a source from x 50 to 250, and a 200x200 output. Integer division runs before the
		// float assignment, so an odd side of 201 gives a radius of 100.
		if (width <= height) { 
			roundPx = width / 2;
			src_top = 0;
			src_bottom = width;
			src_left = 0;
			src_right = width;
			height = width;
			
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {           
			roundPx = height / 2;
			
			src_top = 0;
			src_bottom = height;
			src_left = (width - height) / 2;
			src_right = width - src_left;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}
		
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output); 
		
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect src = new Rect((int)src_left,(int)src_top,(int)src_right,(int)src_bottom);
		final Rect dst = new Rect((int)dst_left,(int)dst_top,(int)dst_right,(int)dst_bottom);
		
		paint.setAntiAlias(true);
		
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		
		canvas.drawCircle(roundPx, roundPx, roundPx, paint);
		
		// SRC_IN keeps the bitmap's pixels only where the circle was drawn, so the corners stay
		// transparent.
		paint.setXfermode( new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output; 
	}
	
	public static Bitmap scaleBitmap(Bitmap bitmap,int width,int height){
		if(bitmap == null)
			return null;
		// Each axis is scaled separately, so the aspect ratio is not kept: 100x50 to 200x200 uses
		// factors 2 and 4.
		if(bitmap.getWidth() != width || bitmap.getHeight() != height){
			float scaleWidth= (float)width / bitmap.getWidth();
			float scaleHeight = (float)height / bitmap.getHeight(); 
			Matrix matrix = new Matrix(); 
			matrix.postScale(scaleWidth, scaleHeight); 			
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		return bitmap;
	}
	
	public static Bitmap loadScaledBitmap(String path,int width,int height){
		return scaleBitmap(BitmapFactory.decodeFile(path),width,height);
	}
	
	public static String bitmapToBase64(Bitmap bitmap) {  
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		// JPEG at quality 40 has no alpha channel; NO_WRAP gives a single line with no line
		// breaks.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);  
		byte[] bitmapBytes = baos.toByteArray();  
		return Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);  
	}
}
