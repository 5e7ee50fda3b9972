package com.quamefen.android.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.quamefen.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * File names, sizes, type icons and opening files with another app.
 */
public class FileUtils {

	public static boolean fileExists(String path) {
		// False for a null or blank path, without touching the file system.
		return EmptyUtils.isNotBlank(path) && new File(path).exists();
	}

	public static long getFileSize(File file) {
		return file.length();
	}

	public static String formatFileSize(File file) {
		return formatFileSize(file.length());
	}

	/**
	 * One decimal and a unit, e.g. 1258291 gives "1.2MB" and 512 gives "512.0B".
	 */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("#0.0");
		// Each step is a power of 1024 and the unit follows with no space, e.g. 2048 gives
		// "2.0KB".
		if (size < 1024) {
			return df.format((double) size) + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	/**
	 * Copies src to dest; an existing dest is kept unless overwrite is set.
	 */
	public static void copyFile(String src, String dest, boolean overwrite) throws IOException {
		File target = new File(dest);
		if (target.exists() && !overwrite) {
			return;
		}
		// Missing parent folders are created first. If that fails, opening the output stream
		// throws.
		if (target.getParentFile() != null && !target.getParentFile().exists()) {
			target.getParentFile().mkdirs();
		}
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buf = new byte[4096];
			int len;
			// The loop ends when read reports end of file.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/**
	 * A file: uri gives its path; a content: uri gives the file path the media store holds for
	 * it, or null when it holds none.
	 */
	public static String getFilePath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			// Only the DATA column is asked for. A provider without it gives index -1, and the
			// method returns null.
			String[] proj = { MediaStore.MediaColumns.DATA };
			Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
			if (cursor != null) {
				try {
					int index = cursor.getColumnIndex(proj[0]);
					if (index >= 0 && cursor.moveToFirst()) {
						return cursor.getString(index);
					}
				} finally {
					cursor.close();
				}
			}
		}
		return null;
	}

	private static String getExtension(String fileName) {
		if (fileName == null) {
			return "";
		}
		// The extension is what follows the last dot, lower-cased with Locale.US so the result
		// does not depend on the device language. "a.tar.gz" gives "gz", and a name without a dot
		// gives "".
		int index = fileName.lastIndexOf('.');
		return index >= 0 ? fileName.substring(index + 1).toLowerCase(Locale.US) : "";
	}

	public static FileType getFileType(String fileName) {
		String ext = getExtension(fileName);
		// Only the lower-cased extension is compared, so "Report.DOCX" is WORD.
		if (ext.equals("doc") || ext.equals("docx") || ext.equals("wps")) {
			return FileType.WORD;
		} else if (ext.equals("xls") || ext.equals("xlsx") || ext.equals("et")) {
			return FileType.EXCEL;
		} else if (ext.equals("ppt") || ext.equals("pptx") || ext.equals("dps")) {
			return FileType.PPT;
		} else if (ext.equals("pdf")) {
			return FileType.PDF;
		} else if (ext.equals("txt") || ext.equals("log") || ext.equals("xml")) {
			return FileType.TEXT;
		} else if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif")
				|| ext.equals("bmp") || ext.equals("webp")) {
			return FileType.IMAGE;
		} else if (ext.equals("mp3") || ext.equals("amr") || ext.equals("wav") || ext.equals("aac")
				|| ext.equals("m4a") || ext.equals("ogg")) {
			return FileType.AUDIO;
		} else if (ext.equals("mp4") || ext.equals("3gp") || ext.equals("avi") || ext.equals("rmvb")
				|| ext.equals("mkv") || ext.equals("mov") || ext.equals("wmv")) {
			return FileType.VIDEO;
		} else if (ext.equals("zip") || ext.equals("rar") || ext.equals("7z") || ext.equals("tar")
				|| ext.equals("gz")) {
			return FileType.ARCHIVE;
		} else if (ext.equals("apk")) {
			return FileType.APK;
		}
		return FileType.OTHER;
	}

	/**
	 * The kind shown beside a document; "其他" for any kind not listed.
	 */
	public static String getFileTypeLabel(String fileName) {
		switch (getFileType(fileName)) {
		case WORD:
			return "Word";
		case EXCEL:
			return "Excel";
		case PPT:
			return "PPT";
		case PDF:
			return "PDF";
		case TEXT:
			return "文本";
		case IMAGE:
			return "图片";
		case AUDIO:
			return "音频";
		case VIDEO:
			return "视频";
		case ARCHIVE:
			return "压缩包";
		case APK:
			return "安装包";
		default:
			return "其他";
		}
	}

	/**
	 * The small type icon, drawable "file_icon_&lt;kind&gt;"; 0 when the drawable is not there.
	 */
	public static int getFileIcon(String fileName) {
		// The drawable name is built from the lower-cased enum name, e.g. PDF gives file_icon_pdf.
		// Renaming a constant means renaming its drawables too.
		return drawableId("file_icon_" + getFileType(fileName).name().toLowerCase(Locale.US));
	}

	/**
	 * The large type icon of the details screen, drawable "file_icon_big_&lt;kind&gt;".
	 */
	public static int getBigFileIcon(String fileName) {
		return drawableId("file_icon_big_" + getFileType(fileName).name().toLowerCase(Locale.US));
	}

	static int drawableId(String name) {
		try {
			// The field is looked up on R.drawable by reflection. Any failure, a missing field
			// included, gives 0.
			return R.drawable.class.getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Hands the file to an app that views its kind; without one a toast says so.
	 */
	public static void openFile(Context context, File file) {
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(file.getName()));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed because context may not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type != null ? type : "*/*");
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			AppUtils.showToast(context, "没有可以打开该文件的应用");
		}
	}
}
