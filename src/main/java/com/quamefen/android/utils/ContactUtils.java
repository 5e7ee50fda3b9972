/*
 * Reads the device's contacts through the contacts provider and detects contact changes between
 * calls. loadPhoneContacts turns each phone row into a TeamContacts with a normalized number and
 * either the contact's photo or the default image from loadBitmap. checkContactVersions compares
 * per-contact raw version numbers from getRawContactVersions against a snapshot kept in the
 * "contactversion" SharedPreferences as two Arrays.toString strings, which parseVersionMap turns
 * back into a map.
 */
package com.quamefen.android.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.quamefen.android.R;
import com.quamefen.android.entity.TeamContacts;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactUtils {

	public static boolean isSynced = false;
	// Load the contacts from Android Phone
	private static final String[] CONTACT_PROJECTION = new String[] {
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, // 0
			ContactsContract.CommonDataKinds.Phone.NUMBER, // 1
			ContactsContract.CommonDataKinds.Phone.PHOTO_ID, // 2
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID };// 3

	/**
	 * Decodes a raw resource as RGB_565, which uses two bytes per pixel instead of the four of
	 * ARGB_8888, with the purgeable and input-shareable flags set.
	 */
	public static Bitmap loadBitmap(Context context, int id) {

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(id);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	public static List<TeamContacts> loadPhoneContacts(Context context) {
		ContentResolver resolver = context.getContentResolver();
		String number = null;
		List<TeamContacts> list = new ArrayList<TeamContacts>();
		Cursor cursor = resolver.query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				CONTACT_PROJECTION, null, null, null);
		while (cursor != null && cursor.moveToNext()) {
			String name = cursor.getString(0);
			number = cursor.getString(1);
			// Numbers shorter than three characters are skipped, which keeps the charAt(1) and
			// substring(3) calls below in range.
			if (TextUtils.isEmpty(number) || number.length() < 3) {
				continue;
			}
			char first = number.charAt(0);
			char second = number.charAt(1);
			// A leading '+' drops the first three characters, so "+99123456" becomes "123456". A
			// hyphen in second place removes every hyphen, so "1-234-5678" becomes "12345678".
			// Otherwise only spaces are removed.
			if (first == '+') {
				number = number.substring(3, number.length());
			} else if (second == '-') {
				number = number.replaceAll("-", "");
			} else {
				number = number.replaceAll(" ", "");
			}

			// Gain the photo of the contact
			Bitmap temp;
			Long contactid = cursor.getLong(3);
			Long photoid = cursor.getLong(2);

			// A positive PHOTO_ID means the contact has a photo, read through the contact URI
			// built from CONTACT_ID; otherwise the bundled default image is used.
			if (photoid > 0) {
				Uri uri = ContentUris.withAppendedId(
						ContactsContract.Contacts.CONTENT_URI, contactid);
				InputStream input = ContactsContract.Contacts
						.openContactPhotoInputStream(resolver, uri);
				temp = BitmapFactory.decodeStream(input);
			} else {
				temp = loadBitmap(context, R.drawable.sur_default);
			}

			TeamContacts contact = new TeamContacts();
			contact.setCname(name);
			contact.setMoblie(number);
			contact.setTelephone(number);
			contact.setIcon(temp);
			list.add(contact);
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	// Rebuilds the contact id -> version map from the stored Arrays.toString() forms
	private static Map<String, Integer> parseVersionMap(String keys,
			String values) {
		Map<String, Integer> map = new HashMap<String, Integer>();
		keys = keys.replace("[", "").replace("]", "").replaceAll(" ", "");
		values = values.replace("[", "").replace("]", "").replaceAll(" ", "");
		int tmp_i = 0;
		// Keys and values are paired by position, so both strings must come from one snapshot. An
		// entry with a blank value is skipped along with its key. "[12, 40]" and "[3, 7]" give
		// {12=3, 40=7}.
		String[] keyses = keys.split(",");
		String[] valueses = values.split(",");
		for (int i = 0; i < valueses.length; i++) {
			if (EmptyUtils.isBlank(valueses[i])) {
				continue;
			}
			tmp_i = Integer.valueOf(valueses[i]);
			map.put(keyses[i], tmp_i);
		}

		return map;
	}

	public static Map<String, Integer> getRawContactVersions(Context context) {
		Map<String, Integer> map = new HashMap<String, Integer>();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver
				.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
						ContactsContract.RawContacts.CONTACT_ID,
						ContactsContract.RawContacts.VERSION }, null, null,
						null);
		if (EmptyUtils.isNull(cursor)) {
			return map;
		}
		try {
			for (; cursor.moveToNext();) {
				long contactId = cursor.getLong(cursor
						.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID));
				int version = cursor.getInt(cursor
						.getColumnIndex(ContactsContract.RawContacts.VERSION));
				// Keyed by the contact id as a string, so when several raw contacts share one
				// contact id the row read last wins.
				map.put(contactId + "", version);
			}

		} catch (Exception e) {
			// An error ends the scan early, and the rows read so far are still returned.
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return map;
	}

	public static boolean checkContactVersions(Context context) {

		SharedPreferences sp = context.getSharedPreferences("contactversion",
				Context.MODE_PRIVATE);
		boolean hasIncreased = false;
		boolean noNull = sp.getBoolean("noNull", false);
		// The first call stores the current versions as the baseline, so it finds no difference
		// against itself.
		if (!noNull) {
			Map<String, Integer> oldmap = getRawContactVersions(context);
			Editor oldsp = sp.edit();
			// 布尔型,true 为都存入表中
			oldsp.putBoolean("noNull", true);
			// The keySet and values of one unmodified HashMap iterate in the same order, which
			// lets parseVersionMap pair them by index.
			oldsp.putString("key", Arrays.toString(oldmap.keySet().toArray()));
			oldsp.putString("value", Arrays.toString(oldmap.values().toArray()));
			oldsp.commit();
		}

		List<String> toUploadKeys = new ArrayList<String>();

		Map<String, Integer> map = getRawContactVersions(context);
		if (EmptyUtils.isNull(map)) {
			return false;
		}

		String skey = sp.getString("key", "");
		String svalues = sp.getString("value", "");
		Map<String, Integer> sharepfmap = parseVersionMap(skey, svalues);

		for (String key : map.keySet()) {

			if (sharepfmap.containsKey(key)) {
				// A changed version marks the contact and rewrites the whole stored snapshot with
				// the current map.
				if (!sharepfmap.get(key).equals(map.get(key))) {
					toUploadKeys.add(key);
					Editor newsp = sp.edit();
					newsp.putBoolean("noNull", true);
					newsp.putString("key",
							Arrays.toString(map.keySet().toArray()));
					newsp.putString("value",
							Arrays.toString(map.values().toArray()));
					newsp.commit();

					hasIncreased = true;
				}
			} else {
				// A contact missing from the snapshot is only listed here; hasIncreased for it
				// depends on the size check below.
				toUploadKeys.add(key);
			}
		}

		// 新增或删除
		if (map.size() != sharepfmap.size()) {
			// Rewriting the snapshot here makes the next call compare against the current set of
			// contacts.
			Editor newsp = sp.edit();
			newsp.putBoolean("noNull", true);
			newsp.putString("key", Arrays.toString(map.keySet().toArray()));
			newsp.putString("value", Arrays.toString(map.values().toArray()));
			newsp.commit();

			hasIncreased = true;
		}

		return hasIncreased;
	}

}
