package com.quamefen.android.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Starts the camera, the album and the crop screen. Album picks come back under request code 120
 * and camera shots under 112; the crop result under 223.
 */
public class CameraUtils {
	/**
	 * Results are told apart by these codes, so the three must stay distinct.
	 */
	public static final int REQUEST_ALBUM = 120;
	public static final int REQUEST_CAMERA = 112;
	public static final int REQUEST_CROP = 223;

	/** The file openCamera has the camera write, "camera.png" in the app cache folder. */
	public static File cameraFile;
	/** Where takePhoto's picture is put, or the uri of the picked album image. */
	public static Uri imageUri;

	public static void openAlbum(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_ALBUM);
	}

	/**
	 * Same as openAlbum.
	 */
	public static void pickFromAlbum(Activity activity) {
		openAlbum(activity);
	}

	public static void openCamera(Activity activity) {
		// Static, and the same file name every time, so a new shot replaces the previous one.
		cameraFile = new File(AppUtils.getAppCachePath(activity), "camera.png");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * The camera writes into a new media store entry, whose uri is kept in imageUri.
	 */
	public static void takePhoto(Activity activity) {
		// The empty entry gives the camera a content uri to write into. Only the latest uri is
		// kept, because imageUri is static.
		imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new ContentValues());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * Square crop of source written to output.
	 */
	public static void cropImage(Activity activity, Uri source, Uri output) {
		// The system crop action. The extras ask for a 1:1 area scaled to 300 x 300 pixels.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		// The image goes to output, not back in the result intent.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}
}
