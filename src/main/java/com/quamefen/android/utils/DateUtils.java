/*
 * Converts date-time strings, mostly in the yyyy-MM-dd HH:mm:ss form that getCurrentDateTime also
 * produces, into display labels. Several methods find a whole-day difference by parsing both the
 * input and the current time with a date-only format, so both become local midnight. They then
 * divide the millisecond gap by 86400000. The label methods turn that difference into today,
 * yesterday or a shortened date, and formatRelativeTime hands same-day values to formatTimeOfDay
 * for a 12-hour time. getRemainingDates builds month-day strings for the rest of the year.
 */
package com.quamefen.android.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils {
	/**
	 * Shared instance that formatTimeOfDay parses full date-time strings with; the other methods
	 * create their own formats.
	 */
	public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public static String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	public static String TIME_PATTERN = "HH:mm";
	public static String TIME_AM_PM_PATTERN = "hh:mm a";
	public static String DATE_PATTERN = "yyyy-MM-dd";
	public static String MONTH_DAY_PATTERN = "MM-dd";

	public static long minutesBetween(String dateStr1, String dateStr2) {
		Date startDate = null;
		Date endDate = null;
		long diff = 0L;
		// Parsing stops after the minutes, so any trailing seconds are ignored; 10:05 and 11:35 on
		// one day give 90.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			startDate = sdf.parse(dateStr1);
			endDate = sdf.parse(dateStr2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		diff = endDate.getTime() - startDate.getTime();
		// Division truncates toward zero, and the result is negative when the second time is
		// earlier.
		return diff / 60000;

	}

	public static String getCurrentDateTime() {
		Calendar cal = Calendar.getInstance();
		String currentYear = String.valueOf(cal.get(Calendar.YEAR));
		// Calendar.MONTH counts from zero, hence the +1; each field below is padded to two digits
		// so the result matches DATE_TIME_PATTERN.
		int currentMonthInt = cal.get(Calendar.MONTH) + 1;
		int currentDayInt = cal.get(Calendar.DATE);
		int currentHourInt = cal.get(Calendar.HOUR_OF_DAY);
		int currentMinInt = cal.get(Calendar.MINUTE);
		int currentSecondInt = cal.get(Calendar.SECOND);
		StringBuffer date = new StringBuffer();
		date.append(currentYear)
				.append("-")
				.append(
						currentMonthInt < 10 ? ("0" + currentMonthInt)
								: currentMonthInt)
				.append("-")
				.append(
						currentDayInt < 10 ? ("0" + currentDayInt)
								: currentDayInt)
				.append(" ")
				.append(
						currentHourInt < 10 ? ("0" + currentHourInt)
								: currentHourInt)
				.append(":")
				.append(
						currentMinInt < 10 ? ("0" + currentMinInt)
								: currentMinInt)
				.append(":")
				.append(
						currentSecondInt < 10 ? ("0" + currentSecondInt)
								: currentSecondInt);
		return date.toString();
	}

	public static String formatMillis(long millis, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(Long.valueOf((millis)));
	}

	public static String formatRelativeDay(String dateStr) {

		Date startDate = null;
		Date endDate = null;
		long diff = 0L;
		// The date-only pattern reads just the yyyy-MM-dd prefix, so both values become midnight
		// and their gap is whole days.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			startDate = sdf.parse(dateStr);
			endDate = sdf.parse(getCurrentDateTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		diff = endDate.getTime() - startDate.getTime();
		diff = (diff / 1000 / 60 / 60 / 24);
		String result = "";
		if (diff == 0) {
			result = "今天";
		} else if (diff == 1) {
			result = "昨天";
		} else {
			// For older dates, the characters from index 5 of the date part give MM-dd, whose
			// hyphen becomes 月 with 日 appended, giving MM月dd日. A year before the current one is
			// put in front, followed by 年.
			String[] chat = dateStr.split(" ");
			String[] datetimes = getCurrentDateTime().split(" ");
			String[] curDate = datetimes[0].split("-");
			String sDate = chat[0].split("-")[0];
			String sDate2 = chat[0].substring(5, chat[0].length());
			int aYear = Integer.parseInt(sDate);

			if (aYear < Integer.parseInt(curDate[0])) {
				result = aYear + "年" + sDate2.replaceAll("-", "月") + "日";
			} else {
				result = sDate2.replaceAll("-", "月") + "日";
			}

		}
		return result;
	}

	public static String formatTimeOfDay(String dateTime, int show_am_pm) {
		String result = "";
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		try {
			Date enterDate = DATE_FORMAT.parse(dateTime);
			result = sdf.format(enterDate);
			int hour = enterDate.getHours();
			// Mode 1 adds a part-of-day word only for today: hours 7 to 11 morning, 12 to 17
			// afternoon, and any other hour, including before 7, evening.
			if (show_am_pm == 1) {
				String day_desc = formatRelativeDay(dateTime);
				if (day_desc.indexOf("今天") == 0) {

					if (hour >= 7 && hour < 12) {
						result = " 上午 " + result;
					} else if (hour >= 12 && hour < 18) {
						result = " 下午 " + result;
					} else {
						result = " 晚上 " + result;
					}
				}
			} else if (show_am_pm == 2) {
				formatRelativeDay(dateTime);
			} else if (show_am_pm == 3) {

				// Mode 3 uses a 12-hour clock with an English suffix: 13:05 gives "01:05 PM", and
				// hour 0 shows as 12 with AM.
				SimpleDateFormat sdf_hh = new SimpleDateFormat("hh:mm");
				result = sdf_hh.format(enterDate);
				if (hour >= 0 && hour < 12) {
					result += " AM";
				} else {
					result += " PM";
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// When parsing failed, result is still empty, so the caller gets an empty string.
		return result;
	}

	public static String format2(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);

		return sdf.format(date);
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatFriendlyTime(String dateTime) {

		try {
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
			// Any failure is swallowed by the catch below, and the input string is returned
			// unchanged.
			Date datetime = sdf.parse(dateTime);
			Date now = new Date();
			String nowDateTime = sdf.format(now);
			SimpleDateFormat sdf_html = new SimpleDateFormat(TIME_AM_PM_PATTERN, Locale.US);
			String sdf_lable_time = sdf_html.format(datetime);
			SimpleDateFormat sDate = new SimpleDateFormat(DATE_PATTERN);
			String dayInfo = sDate.format(datetime);
			// Reparsing with DATE_PATTERN drops the time of day, so the differences below are
			// whole days.
			long time = sDate.parse(dateTime).getTime();
			long allDate = sDate.parse(nowDateTime).getTime();
			String year = new SimpleDateFormat("yyyy").format(now);
			// Today shows only the US-locale 12-hour time, and a gap of up to one day prefixes
			// that time with the yesterday label. Older dates show the date, then the time.
			if (allDate - time == 0) {
				dateTime = sdf_lable_time;
			} else if (allDate - time <= 86400000) {
				dateTime = "昨天" + "   " + sdf_lable_time;
			} else {
				// Only the current-year prefix is removed, so a date from another year keeps
				// yyyy-MM-dd.
				dateTime = dayInfo.replace(year + "-", "");
				dateTime = dateTime + "   " + sdf_lable_time;
			}

		} catch (Exception e) {

		}
		return dateTime;

	}

	/**
	 * @param dateStr
	 *            yyyy-MM-dd HH:mm:ss
	 * @param type
	 *            1 shows the time for today and MM-dd for older days
	 */
	public static String formatDayLabel(String dateStr, int type) {
		Date startDate = null;
		Date endDate = null;
		long diff = 0l;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			startDate = sdf.parse(dateStr);
			endDate = sdf.parse(getCurrentDateTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		diff = endDate.getTime() - startDate.getTime();
		diff = (diff / 1000 / 60 / 60 / 24);
		String result = "";
		if (diff == 0) {
			// For type 1, a same-day value shows characters 0 to 4 of the time part, turning
			// HH:mm:ss into HH:mm; the input needs a space for this.
			if (type == 1) {
				result = dateStr.split(" ")[1].substring(0, 5);
			} else {
				result = "今天";
			}
		} else if (diff == 1) {
			result = "昨天";
		} else {
			String[] chat = dateStr.split(" ");
			// Type 1 shortens older dates to MM-dd; any other type returns the full yyyy-MM-dd.
			if (type == 1) {
				result = chat[0].substring(5, chat[0].length());
			} else {
				result = chat[0];
			}
		}
		return result;
	}

	/**
	 * to get the remaining date time of cur all : 剩余日期+ 当月日期
	 */
	public static List<String> getRemainingDates() {
		List<String> dateList = new ArrayList<String>();

		Calendar cal = Calendar.getInstance();
		int currentYearInt = Integer.valueOf(cal.get(Calendar.YEAR));
		int currentMonthInt = cal.get(Calendar.MONTH) + 1;
		int currentDayInt = cal.get(Calendar.DATE);

		// Month lengths are fixed, and February gets 29 days whenever the year divides by four.
		// The current month adds only days from today on, and later months add every day. Each day
		// adds two strings ending in 日 and 号, so day 30 of a 31-day month contributes four
		// strings.
		for (int i = 1; i <= 12; i++) {
			if (i >= currentMonthInt) {

				if (i == 1 || i == 3 || i == 5 || i == 7 || i == 8 || i == 10
						|| i == 12) {
					for (int j = 1; j <= 31; j++) {

						if (j >= currentDayInt && i == currentMonthInt) {
							dateList.add(i + "月" + j + "日");
							dateList.add(i + "月" + j + "号");
						} else {
							if (i != currentMonthInt) {
								dateList.add(i + "月" + j + "日");
								dateList.add(i + "月" + j + "号");
							}
						}
					}

				} else if (i == 4 || i == 6 || i == 9 || i == 11) {
					for (int j = 1; j <= 30; j++) {
						if (j >= currentDayInt && i == currentMonthInt) {
							dateList.add(i + "月" + j + "日");
							dateList.add(i + "月" + j + "号");
						} else {
							if (i != currentMonthInt) {
								dateList.add(i + "月" + j + "日");
								dateList.add(i + "月" + j + "号");
							}
						}
					}

				} else if (i == 2) {
					if (currentYearInt % 4 == 0) {
						for (int j = 1; j <= 29; j++) {
							if (j >= currentDayInt && i == currentMonthInt) {
								dateList.add(i + "月" + j + "日");
								dateList.add(i + "月" + j + "号");
							} else {
								if (i != currentMonthInt) {
									dateList.add(i + "月" + j + "日");
									dateList.add(i + "月" + j + "号");
								}
							}

						}
					} else {
						for (int j = 1; j <= 28; j++) {
							if (j >= currentDayInt && i == currentMonthInt) {
								dateList.add(i + "月" + j + "日");
								dateList.add(i + "月" + j + "号");
							} else {
								if (i != currentMonthInt) {
									dateList.add(i + "月" + j + "日");
									dateList.add(i + "月" + j + "号");
								}
							}

						}
					}
				}

			}

		}
		// In December the list runs on through all 31 days of January.
		if (currentMonthInt == 12) {
			for (int j = 1; j <= 31; j++) {
				dateList.add("1月" + j + "日");
				dateList.add("1月" + j + "号");
			}

		}

		return dateList;
	}

	/**
	 * 
	 * @param day1
	 * @param day2
	 *            The yyyy-mm-dd format is the requirement
	 */
	public static boolean isSameDay(String day1, String day2) {
		Date startDate = null;
		Date endDate = null;
		long diff = 0l;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			startDate = sdf.parse(day1);
			endDate = sdf.parse(day2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Both strings become midnight, so two times on the same calendar day compare equal.
		diff = endDate.getTime() - startDate.getTime();
		return diff == 0 ? true : false;
	}

	public static String formatRelativeTime(String dateTime) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
			Date datetime = sdf.parse(dateTime);
			Date now = new Date();
			String nowDateTime = sdf.format(now);
			SimpleDateFormat sdf_html = new SimpleDateFormat(TIME_AM_PM_PATTERN, Locale.US);
			String sdf_lable_time = sdf_html.format(datetime);
			SimpleDateFormat sDate = new SimpleDateFormat(DATE_PATTERN);
			String dayInfo = sDate.format(datetime);
			long time = sDate.parse(dateTime).getTime();
			long allDate = sDate.parse(nowDateTime).getTime();
			String year = new SimpleDateFormat("yyyy").format(now);
			// Same day goes to formatTimeOfDay mode 3; a gap up to one day is yesterday and up to
			// two days the day before. Beyond that it is MM-dd for the current year or yyyy-MM-dd
			// otherwise.
			if (allDate - time == 0) {
				dateTime = formatTimeOfDay(dateTime, 3);
			} else if (allDate - time <= 86400000) {
				dateTime = "昨天";
			} else if (allDate - time <= (86400000 * 2)) {
				dateTime = "前天";
			} else {
				dateTime = dayInfo.replace(year + "-", "");
			}
		} catch (Exception e) {

		}
		return dateTime;
	}

	public static String formatDateWithTime(String dateTime) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
			Date datetime = sdf.parse(dateTime);
			Date now = new Date();
			String nowDateTime = sdf.format(now);
			SimpleDateFormat sdf_html = new SimpleDateFormat(TIME_PATTERN);
			String sdf_lable_time = sdf_html.format(datetime);
			SimpleDateFormat sDate = new SimpleDateFormat(DATE_PATTERN);
			String dayInfo = sDate.format(datetime);
			long time = sDate.parse(dateTime).getTime();
			long allDate = sDate.parse(nowDateTime).getTime();
			String year = new SimpleDateFormat("yyyy").format(now);
			// This method always shows the date: a current-year value becomes MM月dd日, three
			// spaces, then HH:mm, while another year keeps its year as yyyy月MM月dd日.
			dateTime = dayInfo.replace(year + "-", "");
			dateTime = dateTime.replace("-", "月");
			dateTime = dateTime + "日";
			dateTime = dateTime + "   " + sdf_lable_time;

		} catch (Exception e) {

		}
		return dateTime;
	}

	/**
	 * @param dateTime
	 * @return 0是今天，1是昨天，2是前天，3是更早
	 */
	public static int getDayDiff(String dateTime) {
		Date startDate = null;
		Date endDate = null;
		long diff = 0l;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			startDate = sdf.parse(dateTime);
			endDate = sdf.parse(getCurrentDateTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		diff = endDate.getTime() - startDate.getTime();
		diff = (diff / 1000 / 60 / 60 / 24);
		// Gaps above two days, and a negative gap for a future date, fall through to 3.
		if (diff == 0) {
			return 0;
		} else if (diff == 1) {
			return 1;
		} else if (diff == 2) {
			return 2;
		} else {
			return 3;
		}

	}
}
