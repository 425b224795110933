/*
 * File-system helpers for the external storage root, for creating directories and for writing a
 * Bitmap as a PNG file; getExternalStoragePath returns null when storage is not mounted.
 */
package com.solvifen.tax.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtils {
	
	public static String getExternalStoragePath(){
		return isExternalStorageMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath() : null;
	}
	
	public static boolean createDir(String path){
		File dir = new File(path);
		return dir.exists() ? true : dir.mkdirs();
	}
	
	public static boolean saveBitmap(String path,Bitmap bitmap){
		if(bitmap != null){
			File tempFile = new File(path);
			// Missing parent directories are created first. The method returns false for a null
			// bitmap, for a parent that can't be made, or for any exception while writing.
			if(tempFile.getParentFile().exists() || tempFile.getParentFile().mkdirs())
			{
				try{
					if(!tempFile.exists())
						tempFile.createNewFile();
					try (FileOutputStream tempStream = new FileOutputStream(tempFile)) {
						bitmap.compress(CompressFormat.PNG, 100, tempStream);
						tempStream.flush();
					}
					return true;
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		return false;
	}
	
	public static boolean isExternalStorageMounted(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
}
