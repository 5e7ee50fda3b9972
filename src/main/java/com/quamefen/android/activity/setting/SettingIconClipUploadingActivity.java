/*
 * Lets the user take a photo or pick one from the album, decodes it at reduced size and shows it
 * in a ClipRelativeLayout for cropping. onCreate reads the clip type extra and launches the
 * picker. onActivityResult decodes the returned image with decodeSampledBitmap, whose sample size
 * comes from computeSampleSize and is then rounded by calculateInSampleSize. saveBitmap counts
 * successful PNG writes; on the second one it returns iconPath and bigIconPath to the caller and
 * finishes.
 */
package com.quamefen.android.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.activity.BaseActivity;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.CameraUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.views.clipiconview.ClipRelativeLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SettingIconClipUploadingActivity extends BaseActivity {
	/**
	 * Intent extra holding TYPE_PHOTOGRAPH or TYPE_ALBUM. Any value other than TYPE_PHOTOGRAPH
	 * opens the album, and without the extra no picker is launched.
	 */
	public static String EXTRA_CLIP_TYPE = "settingClip";
	public static int TYPE_PHOTOGRAPH = 0;
	public static int TYPE_ALBUM = 1;

	SettingIconClipUploadingActivity activity;
	private Context context;
	ClipRelativeLayout clipLayout;
	private TextView cancelTextView, sureTextView;

	String iconPath;
	String bigIconPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_clip_icon_layout);
		context = this;
		activity = this;
		findViews();
		setListeners();
		if (getIntent().hasExtra(EXTRA_CLIP_TYPE)) {
			Bundle bundle = getIntent().getExtras();
			int type = bundle.getInt(EXTRA_CLIP_TYPE);
			if (type == TYPE_PHOTOGRAPH) {
				CameraUtils.openCamera(activity);
			} else {
				CameraUtils.openAlbum(activity);
			}
		}
	}

	/**
	 * Rounds the raw factor up to a power of two when it is at most 8, and up to a multiple of 8
	 * above that: 3 becomes 4, 8 stays 8, 9 becomes 16 and 17 becomes 24.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * Decodes twice. The first pass uses inJustDecodeBounds to read only the dimensions, and the
	 * second applies the computed inSampleSize. BitmapFactory returns null when the file cannot be
	 * decoded, and the callers check for that.
	 */
	private Bitmap decodeSampledBitmap(String path, int maxPixels) {
		int DEFAULT_MAX_PIXEL_COUNT = maxPixels;
		BitmapFactory.Options tmpOptions = new BitmapFactory.Options();
		tmpOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, tmpOptions);
		int sampleSize = calculateInSampleSize(tmpOptions, -1,
				DEFAULT_MAX_PIXEL_COUNT);
		tmpOptions.inSampleSize = sampleSize;
		tmpOptions.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, tmpOptions);
	}

	/**
	 * Counts PNG writes that compressed successfully. Reaching 2 ends the activity, so both icon
	 * files must go through saveBitmap before the result is returned.
	 */
	private int savedCount = 0;

	void saveBitmap(Bitmap bitmap, String fileName) {
		if (EmptyUtils.isNotNull(bitmap) && EmptyUtils.isNotBlank(fileName)) {
			File file = new File(fileName);
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream out;
			try {
				out = new FileOutputStream(file);
				if (bitmap.compress(Bitmap.CompressFormat.PNG, 50, out)) {
					out.flush();
					out.close();
					savedCount++;
					if (savedCount == 2) {
						savedCount = 0;
						Intent intent = new Intent(activity,
								SettingPersonalInfoActivity.class);
						Bundle bundle = new Bundle();
						// The result carries the iconPath and bigIconPath fields, not fileName,
						// under keys "1" and "2", which SettingPersonalInfoActivity reads for
						// request 30. Those fields must be set before the second save.
						bundle.putString("1", iconPath);
						bundle.putString("2", bigIconPath);
						intent.putExtras(bundle);
						setResult(Activity.RESULT_OK, intent);
						activity.finish();
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			AppUtils.showToast(context, "对象为空");
		}
	}

	/**
	 * lowerBound is the per-side factor needed to stay under maxNumOfPixels, and with
	 * minSideLength -1 the upper bound is 128. Example: a 4000x3000 image with a limit of
	 * 1080*1920*3 = 6,220,800 gives sqrt(12,000,000 / 6,220,800) ≈ 1.39, ceiling 2, so it decodes
	 * at 2000x1500.
	 */
	private int computeSampleSize(BitmapFactory.Options options, int minSideLength,
			int maxNumOfPixels) {
		int initialSize;
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
				Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		if (upperBound < lowerBound) {
			return lowerBound;
		}
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			initialSize = 1;
		} else if (minSideLength == -1) {
			initialSize = lowerBound;
		} else {
			initialSize = upperBound;
		}
		return initialSize;
	}

	/**
	 * 初始化视图
	 */
	private void findViews() {
		clipLayout = (ClipRelativeLayout) findViewById(R.id.clip_icon_relativeLayout);
		cancelTextView = (TextView) findViewById(R.id.cancel_clip_textView);
		sureTextView = (TextView) findViewById(R.id.sure_clip_textView);
	}

	private void setListeners() {
		cancelTextView.setOnClickListener(new IconClipBackListener(this));
		sureTextView.setOnClickListener(new IconClipUploadListener(this));
	}

	private Bitmap clipBitmap;

	public String getPathFromUri(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// Reads the file path from the media DATA column of the first row; it assumes the query
		// returns at least one row.
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, such as backing out of the camera or album, closes this screen
		// without setting a result.
		if (resultCode == Activity.RESULT_OK) {
			// 相册选取
			if (requestCode == 120) {
				Uri selectedUri = data.getData();
				if (EmptyUtils.isNotNull(selectedUri)) {
					try {
						clipBitmap = decodeSampledBitmap(
								getPathFromUri(selectedUri),
								AppUtils.getScreenWidth(context)
										* AppUtils.getScreenHeight(context) * 3);
						if (EmptyUtils.isNotNull(clipBitmap)) {
							clipLayout.setClipImageBitmap(clipBitmap);
						}else {
							AppUtils.showToast(context, "图片选取有误");
							activity.finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					AppUtils.showToast(context, "未选取");
					activity.finish();
				}
			}
			// 拍照获取
			if (requestCode == 112) {
				// A null CameraUtils.cameraFile is treated as a failed capture. Otherwise the
				// image is read from camera.png in the app cache directory, with the same
				// three-screens pixel limit.
				if (EmptyUtils.isNull(CameraUtils.cameraFile)) {
					AppUtils.showToast(context, "拍照选取失败,请重新选择图片");
					activity.finish();
				}else {
					clipBitmap = decodeSampledBitmap(AppUtils
							.getAppCachePath(context) + "/camera.png", AppUtils
							.getScreenWidth(context)
							* AppUtils.getScreenHeight(context) * 3);
					if (EmptyUtils.isNotNull(clipBitmap)) {
						clipLayout.setClipImageBitmap(clipBitmap);
					}else {
						AppUtils.showToast(context, "拍照选取失败,请重新操作");
						activity.finish();
					}
				}
			}
		} else {
			activity.finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Recycles the decoded image so its pixel memory is freed when the screen closes.
		if (EmptyUtils.isNotNull(clipBitmap)) {
			clipBitmap.recycle();
		}
		
		super.onDestroy();
	}
}
