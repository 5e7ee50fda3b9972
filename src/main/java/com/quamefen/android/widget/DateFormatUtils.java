/*
 * Builds a date-and-time chooser from an inflated layout and shows one of three panels at a time:
 * a date wheel covering the whole year, a wheel of preset times, and hour and minute wheels.
 * Static helpers turn the current clock into "yyyy-MM-dd" strings, and turn "MM月dd日" labels into
 * relative day names. initView must run first. It stores the year in the static currentYear, which
 * daysInMonth reads, then fills the wheels and attaches listeners that are given this view. The
 * static label strings and currentYear are shared by every instance. suppressChange is raised and
 * cleared by the panel-switching and custom-time methods.
 */
package com.quamefen.android.widget;

import android.content.Context;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.quamefen.android.R;

import java.util.Calendar;

public class DateFormatUtils extends LinearLayout {

	/**
	 * Filled by initDatePicker: today's own label, then the original "MM月dd日" labels of the two
	 * slots overwritten with 明天 and 后天; they stay empty until a view has been built.
	 */
	public static String todayString = "";
	public static String tomorrowString = "";
	public static String dayAfterTomorrowString = "";
	/**
	 * Set only in initView; until then it is 0, and isLeapYear(0) is true because 0 % 400 == 0, so
	 * daysInMonth(2) returns 29.
	 */
	public static int currentYear;
	// 这部分是日期选择部分
	NumberPicker datePicker;
	NumberPicker timePicker;
	/**
	 * One label per day of currentYear (365 or 366 entries), with today's neighbourhood replaced
	 * by relative names.
	 */
	String[] dateValues;
	private LinearLayout leftLayout;
	private LinearLayout dateTimeLayout;
	private LinearLayout timeSelectLayout;

	private NumberPicker hourPicker;
	private NumberPicker minutePicker;

	private Calendar calendar;
	private int month, day;
	private int nowView = 2;// 目前显示的日期时间选择框，1:日期选择界面，2:日期时间选择界面，3:时间选择界面

	/**
	 * Raised by addCustomTimeOption, selectCustomTime and setNowView(3), and cleared by
	 * setNowView(2); it is package-private, so same-package code such as the listeners can read
	 * it.
	 */
	boolean suppressChange = false;
	/**
	 * Index of 今天 in dateValues; it stays 0 if today's label is never matched.
	 */
	int todayIndex = 0;

	public DateFormatUtils(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Expects month 1-12, and any value not listed falls through to 31; February follows
	 * currentYear, e.g. 29 when currentYear is divisible by 400 and 28 when it is divisible by 100
	 * but not 400.
	 */
	public static int daysInMonth(int month) {
		int daysInMonth = 31;
		switch (month) {
		case 2:
			daysInMonth = DateFormatUtils.isLeapYear(currentYear) ? 29 : 28;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			daysInMonth = 30;
			break;
		}
		return daysInMonth;
	}

	/**
	 * Parses a two-digit hour string; non-numeric text makes Integer.valueOf throw, and numbers
	 * outside 0-23 give "". For example "09" gives 上午, "14" gives 下午 and "19" gives 晚上.
	 */
	public static String getHourPeriod(String hour) {
		String hourTime = "";
		int hours = Integer.valueOf(hour);
		if (hours >= 0 && hours <= 11) {
			hourTime = "上午";
		} else if (12 <= hours && hours <= 17) {
			hourTime = "下午";
		} else if (18 <= hours && hours <= 23) {
			hourTime = "晚上";
		}

		return hourTime;
	}

	public static String getRelativeDateName(String dateName) {
		// 解析时间选择器的值
		int inputMonth = Integer.valueOf(dateName.substring(0, 2));
		int inputDay = Integer.valueOf(dateName.substring(3, 5));
		// Packs month and day into one integer so each day compares with a single equality, e.g.
		// 03月05日 becomes 305.
		int inputMonthDay = 100 * inputMonth + inputDay;

		// 初始化时间变量
		int nowMonth = getNowMonth();
		int nowDayMonth = daysInMonth(nowMonth);// 现在一个月有多少天
		int nowDay = getNowDay();
		// Wraps around the year: the month before 1 is 12 and the month after 12 is 1.
		int lastMonth = nowMonth - 1 > 0 ? nowMonth - 1 : 12; // 上一个月是几月
		int nextMonth = nowMonth + 1 < 13 ? nowMonth + 1 : 1; // 下一个月是几月
		String relativeName = "";

		// 检查选择的时间是否在当前月或前后一个月内,如果是就显示
		// 前天、昨天、今天、明天和后天等名称，如果不是就显示选择的月份和日期
		if (inputMonth == nowMonth || inputMonth == lastMonth
				|| inputMonth == nextMonth) {
			// 将选择日期名称时间转换成代表日期的数字
			int dayBeforeYesterdayName = nowDay - 2 > 0 ? 100 * nowMonth
					+ nowDay - 2 : nowDay - 2 == 0 ? 100 * lastMonth
					+ daysInMonth(lastMonth) : nowDay - 2 == -1 ? 100
					* lastMonth + daysInMonth(lastMonth) - 1 : nowDay - 2;
			// Rolls back into the previous month on the 1st. For example, on March 1 yesterday is
			// 100 * 2 + daysInMonth(2) = 228 in a non-leap currentYear, and the day before it,
			// computed just above, is 227.
			int yesterdayName = nowDay - 1 > 0 ? 100 * nowMonth + nowDay - 1
					: nowDay - 1 == 0 ? 100 * lastMonth
							+ daysInMonth(lastMonth) : nowDay - 1;
			// Today is always inside the current month, so it needs no roll-over.
			int todayName = 100 * nowMonth + nowDay;
			// The day after the month's last day becomes the 1st of nextMonth, e.g. April 30 gives
			// 501 and December 31 gives 101.
			int tomorrowName = nowDay + 1 < nowDayMonth + 1 ? 100 * nowMonth
					+ nowDay + 1 : nowDay + 1 == nowDayMonth + 1 ? 100
					* nextMonth + 1 : nowDay + 1;
			// Two days ahead can land on the 1st or 2nd of nextMonth, e.g. April 29 gives 501 and
			// April 30 gives 502.
			int dayAfterTomorrowName = nowDay + 2 < nowDayMonth + 1 ? nowMonth
					* 100 + nowDay + 2 : nowDay + 2 == nowDayMonth + 1
					? nextMonth * 100 + 1
					: nowDay + 2 == nowDayMonth + 2 ? nextMonth * 100 + 2
							: nowDay + 2;

			// 比较选择的日期和相关的日期时间一样
			 if (inputMonthDay == dayBeforeYesterdayName) {
				relativeName = "前天";
			} else if (inputMonthDay == yesterdayName) {
				relativeName = "昨天";
			}  else if (inputMonthDay == todayName) {
				relativeName = "今天";
			}  else if (inputMonthDay == tomorrowName) {
				relativeName = "明天";
			} else if (inputMonthDay == dayAfterTomorrowName) {
				relativeName = "后天";
			} else {
				// Inside the adjacent-month window but not within two days of today, the label is
				// rebuilt from the input's own digits.
				relativeName = dateName.substring(0, 2) + "月"
						+ dateName.substring(3, 5) + "日";
			}
		} else {
			// Inputs in any non-adjacent month skip the relative comparison entirely.
			relativeName = dateName.substring(0, 2) + "月"
					+ dateName.substring(3, 5) + "日";
		}

		return relativeName;
	}
	
	/**
	 * Gregorian rule: 2000 is a leap year, 1900 is not.
	 */
	public static boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
	}

	/**
	 * Pads single digits to two characters, e.g. 7 gives "07" and 12 stays "12".
	 */
	private static String padZero(int n) {
		return n < 10 ? ("0" + n) : String.valueOf(n);
	}

	/**
	 * Each getNow* call reads the clock separately. For December 31 the day becomes 33, which
	 * equals 31 + 2, so the result is next year's "-01-02".
	 */
	public static String getAfterTomorrow() {
		String dateString="";
		// 这个月有多少天
		int nowDayMonth = daysInMonth(getNowMonth());
		int nextMonth = getNowMonth() + 1 < 13 ? getNowMonth() + 1 : 1;
		// The year advances only when the next month is January.
		int nextMonthYear = nextMonth == 1 ? getNowYear() + 1 : getNowYear();
		int afterTomorrow = getNowDay() + 2;
		if (afterTomorrow < nowDayMonth + 1) {
			dateString = new StringBuilder().append(getNowYear()).append("-")
					.append(padZero(getNowMonth())).append("-")
					.append(padZero(afterTomorrow)).toString();
		} else if (afterTomorrow == nowDayMonth + 1) {
			dateString = new StringBuilder().append(nextMonthYear).append("-")
					.append(padZero(nextMonth)).append("-").append("01")
					.toString();
		} else if (afterTomorrow == nowDayMonth + 2) {
			dateString = new StringBuilder().append(nextMonthYear).append("-")
					.append(padZero(nextMonth)).append("-").append("02")
					.toString();
		}
		
		return dateString;
	}

	/**
	 * Two days back, as "yyyy-MM-dd". For March 1 the day is -1, giving "-02-27" in a non-leap
	 * currentYear. For January 2 the day is 0, giving the previous year's "-12-31".
	 */
	public static String getLastYesterdayDate() {

		String dateString = "";
		// 得到上个月是几月
		int lastMonth = getNowMonth() - 1 > 0 ? getNowMonth() - 1 : 12;
		// The year goes back only when the previous month is December, i.e. in January.
		int lastMonthYear = lastMonth == 12 ? getNowYear() - 1 : getNowYear();

		// 检查前天是不是上个月的
		int yesterdayName = getNowDay() - 2;

		if (yesterdayName > 0) {
			dateString = new StringBuilder().append(getNowYear()).append("-")
					.append(padZero(getNowMonth())).append("-")
					.append(padZero(yesterdayName)).toString();
		} else if (yesterdayName == 0) {
			dateString = new StringBuilder().append(lastMonthYear).append("-")
					.append(padZero(lastMonth)).append("-")
					.append(daysInMonth(lastMonth)).toString();
		} else if (yesterdayName == -1) {
			dateString = new StringBuilder().append(lastMonthYear).append("-")
					.append(padZero(lastMonth)).append("-")
					.append(daysInMonth(lastMonth) - 1).toString();
		} 
		return dateString;
	}
	

	/**
	 * Builds "M月d日HH:m" from one Time snapshot; only the hour gets a leading zero, e.g. March 5 at
	 * 14:30 gives "3月5日14:30".
	 */
	public static String getNowDateTime() {
		String dateTimeString = "";

		Time time = new Time();
		time.setToNow();

		// 将小时转换成字符串
		String hour;
		if (time.hour < 10) {
			hour = "0" + time.hour;
		} else {
			hour = time.hour + "";
		}
		// Time.month counts from 0, hence the + 1.
		dateTimeString = (time.month + 1) + "月" + time.monthDay + "日" + hour
				+ ":" + time.minute;
		return dateTimeString;
	}

	/**
	 * Each getNow* method creates a fresh Time set to the current moment, so separate calls may
	 * straddle midnight.
	 */
	public static int getNowDay() {
		Time time = new Time();
		time.setToNow();
		return time.monthDay;
	}

	public static int getNowHour() {
		Time time = new Time();
		time.setToNow();
		return time.hour;
	}

	public static int getNowMinute() {
		Time time = new Time();
		time.setToNow();
		return time.minute;
	}

	/**
	 * Converts Time's 0-based month to 1-12, the range daysInMonth and the date labels use.
	 */
	public static int getNowMonth() {
		Time time = new Time();
		time.setToNow();
		return time.month + 1;
	}

	public static int getNowYear() {

		Time time = new Time();
		time.setToNow();
		return time.year;
	}

	public static String getTodayDate() {

		return new StringBuilder().append(getNowYear()).append("-")
				.append(padZero(getNowMonth())).append("-")
				.append(padZero(getNowDay())).toString();
	}

	/**
	 * Works like getAfterTomorrow but for one day ahead: the day after the month's last day
	 * becomes the next month's "01", and December rolls into the next year.
	 */
	public static String getTomorrowDate() {
		String dateString = "";
		// 这个月有多少天
		int nowDayMonth = daysInMonth(getNowMonth());
		int nextMonth = getNowMonth() + 1 < 13 ? getNowMonth() + 1 : 1;
		int nextMonthYear = nextMonth == 1 ? getNowYear() + 1 : getNowYear();
		int tomorrow = getNowDay() + 1;

		if (tomorrow < nowDayMonth + 1) {
			dateString = new StringBuilder().append(getNowYear()).append("-")
					.append(padZero(getNowMonth())).append("-")
					.append(padZero(tomorrow)).toString();
		} else if (tomorrow == nowDayMonth + 1) {
			dateString = new StringBuilder().append(nextMonthYear).append("-")
					.append(padZero(nextMonth)).append("-").append("01")
					.toString();
		}
		return dateString;
	}

	public static String getYesterdayDate() {
		String dateString = "";
		// 得到上个月是几月
		int lastMonth = getNowMonth() - 1 > 0 ? getNowMonth() - 1 : 12;
		int lastMonthYear = lastMonth == 12 ? getNowYear() - 1 : getNowYear();

		// 检查昨天是不是上个月的
		int yesterdayName = getNowDay() - 1 > 0 ? getNowDay() - 1 : getNowDay() - 1;

		if (yesterdayName > 0) {
			dateString = new StringBuilder().append(getNowYear()).append("-")
					.append(padZero(getNowMonth())).append("-")
					.append(padZero(yesterdayName)).toString();
		} else if (yesterdayName == 0) {
			dateString = new StringBuilder().append(lastMonthYear).append("-")
					.append(padZero(lastMonth)).append("-")
					.append(daysInMonth(lastMonth)).toString();
		} 	
		return dateString;
	}

	/**
	 * Wheel index i shows the two-digit form of i, so the current hour and minute can be used
	 * directly as wheel values.
	 */
	public void resetPickerValues() {
		hourPicker.setDisplayedValues(getHourValues());
		hourPicker.setMinValue(0);
		hourPicker.setMaxValue(getHourValues().length - 1);
		hourPicker.setValue(getNowHour());

		minutePicker.setDisplayedValues(getMinuteValues());
		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(getMinuteValues().length - 1);
		minutePicker.setValue(getNowMinute());
	}

	/**
	 * 初始化视图
	 */
	public void initView(Context context) {
		// currentYear must be set before initDatePicker, because daysInMonth reads it while sizing
		// and filling the year's labels; month and day build today's label.
		calendar = Calendar.getInstance();
		DateFormatUtils.currentYear = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);

		// Inflating with this as the root attaches the layout's views as children, which is what
		// lets the findViewById calls below find them.
		inflate(context, R.layout.activity_doingaffair_date_dialog, this);

		leftLayout = (LinearLayout) findViewById(R.id.linearLayout_left_dateSelect);
		dateTimeLayout = (LinearLayout) findViewById(R.id.linearLayout_main_dateTimeSelect);
		timeSelectLayout = (LinearLayout) findViewById(R.id.linearLayout_right_timeSelect);

		// 初始化日期选择器
		datePicker = (NumberPicker) findViewById(R.id.numberPicker_date);
		// 禁止小键盘弹出
		datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		// Must follow the findViewById above, since initDatePicker configures datePicker.
		initDatePicker();

		// 初始化时间选择器
		timePicker = (NumberPicker) findViewById(R.id.numberPicker_time);
		// 禁止小键盘弹出
		timePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		initTimePicker();

		// 初始化时分选择器
		minutePicker = (NumberPicker) findViewById(R.id.numberPicker_right_minute);

		minutePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		// 禁止小键盘弹出

		hourPicker = (NumberPicker) findViewById(R.id.numberPicker_right_hour);
		// hourPicker and minutePicker must both be found before resetPickerValues, and
		// initListeners comes last because it uses datePicker and timePicker.
		hourPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		// 禁止小键盘弹出
		resetPickerValues();

		// 初始化监听器
		initListeners();
	}

	/**
	 * Array size matches the sum of daysInMonth over the twelve months, so dateIndex ends exactly
	 * at the array length; index 0 is "01月01日".
	 */
	public void initDatePicker() {
		if (!isLeapYear(DateFormatUtils.currentYear)) {
			dateValues = new String[365];
		} else {
			dateValues = new String[366];
		}
		String todayData = "";
		// Builds today in the same zero-padded form the loop below produces, so equals can find
		// it.
		if (month < 10) {
			
			if (day < 10) {
				todayData = "0" + month + "月" + "0" + day + "日";
			} else {
				todayData = "0" + month + "月" + day + "日";
			}
		} else {
			if (day < 10) {
				todayData = month + "月" + "0" + day + "日";
			} else {
				todayData = month + "月" + day + "日";
			}
		}
		// 应用今天的日期
		todayString = todayData;
		// 初始化日期值
		int dateIndex = 0;
		for (int i = 1; i < 13; i++) {
			int daysInMonth = daysInMonth(i);
			for (int j = 0; j < daysInMonth; j++) {
				if (i < 10) {
					// j is the 0-based day, so j < 9 covers days 1-9, which get a leading 0.
					if (j < 9) {
						dateValues[dateIndex] = "0" + i + "月" + "0" + (j + 1)
								+ "日";
					} else {
						dateValues[dateIndex] = "0" + i + "月" + (j + 1) + "日";
					}
				} else {
					if (j < 9) {
						dateValues[dateIndex] = i + "月" + "0" + (j + 1) + "日";
					} else {
						dateValues[dateIndex] = i + "月" + (j + 1) + "日";
					}
				}
				dateIndex++;
			}
		}

		// 找到今天的日期并替换为今天、明天、后天
		for (int i = 0; i < dateValues.length; i++) {
			// For December 31 in a non-leap year (i = 364), entry 363 is blanked. tomorrowString
			// takes "01月01日" from index 0, which becomes 明天, and dayAfterTomorrowString takes
			// index 1, which becomes 后天.
			if (dateValues[i].equals(todayData)) {
				// 清空今天的前一项，今天是第一项时清空最后一项
				if (i != 0) {
					dateValues[i - 1] = "";
				} else {
					dateValues[dateValues.length - 1] = "";
				}
				dateValues[i] = "今天";

				todayIndex = i;

				// 如果不是最后一个
				if (dateValues.length - 1 != i) {
					tomorrowString = dateValues[i + 1];
					dateValues[i + 1] = "明天";
				} else {
					tomorrowString = dateValues[0];
					dateValues[0] = "明天";
				}

				// Three cases: at least two entries remain after today, exactly one remains so 后天
				// wraps to index 0, or today is last so 后天 goes to index 1.
				if (dateValues.length - 2 > i) {
					dayAfterTomorrowString = dateValues[i + 2];
					dateValues[i + 2] = "后天";
				} else if (dateValues.length - 2 == i) {
					dayAfterTomorrowString = dateValues[0];
					dateValues[0] = "后天";
				} else if (dateValues.length - 1 == i) {
					dayAfterTomorrowString = dateValues[1];
					dateValues[1] = "后天";
				}
				break;
			}
		}

		datePicker.setDisplayedValues(dateValues);
		datePicker.setMinValue(0);
		datePicker.setMaxValue(dateValues.length - 1);
		// Starts the wheel on 明天: the next index, or index 0 when today is the last entry.
		if (todayIndex != dateValues.length - 1) {
			datePicker.setValue(todayIndex + 1);
		} else {
			datePicker.setValue(0);
		}
	}

	/**
	 * Index 0 is blank and the wheel starts on index 1 (上午09:00); the last entry must stay 选择时间,
	 * because addCustomTimeOption inserts new options just before it.
	 */
	public void initTimePicker() {
		// 时间选项：上午09:00，下午14:00，晚上19:00，选择时间
		String[] timeValues = { "", "上午09:00", "下午14:00", "晚上19:00", "选择时间" };
		timePicker.setDisplayedValues(timeValues);
		timePicker.setMinValue(0);
		timePicker.setMaxValue(timeValues.length - 1);
		timePicker.setValue(1);

	}

	/**
	 * 创建小时的时间字符串
	 * 
	 * @return
	 */
	public String[] getHourValues() {
		// Index equals hour, which resetPickerValues and addCustomTimeOption rely on.
		String[] hours = new String[24];

		for (int i = 0; i < 24; i++) {
			if (i < 10) {
				hours[i] = "0" + i;
			} else {
				hours[i] = i + "";
			}
		}
		return hours;
	}

	public String[] getMinuteValues() {
		String[] minutes = new String[60];
		for (int i = 0; i < 60; i++) {
			if (i < 10) {
				minutes[i] = "0" + i;
			} else {
				minutes[i] = i + "";
			}
		}
		return minutes;
	}

	/**
	 * 初始化监听器
	 */
	public void initListeners() {
		datePicker.setOnValueChangedListener(new WheelBoundaryListener(this));
		timePicker.setOnValueChangedListener(new WheelFirstValueListener(this));
		timePicker.setOnTouchListener(new TouchReleaseListener(this));

	}

	/**
	 * 添加选择器自定义时间选项，例如选择时间 选择10:00，那么就要添加一个选择10:00的选项为10:00
	 */
	public void addCustomTimeOption() {

		// Raised before the time wheel's values and selection are changed below; this method does
		// not clear it.
		suppressChange = true;
		// 获取选择的时分
		String hour = hourPicker.getDisplayedValues()[hourPicker.getValue()];

		String minute = minutePicker.getDisplayedValues()[minutePicker
				.getValue()];

		String time = hour + ":" + minute;

		// The new array is one longer. Every entry except the last is copied, the new option takes
		// the old last slot, and the old last entry moves one place on. For example the five
		// defaults plus 10:00 become six entries, with 上午10:00 at index 4, 选择时间 at 5 and the wheel
		// on 4.
		String[] pretimeValues = timePicker.getDisplayedValues();
		String[] nowtimeValues = new String[pretimeValues.length + 1];
		for (int i = 0; i < pretimeValues.length - 1; i++) {
			nowtimeValues[i] = pretimeValues[i];
		}
		// The period prefix keeps custom options in the same "period + HH:MM" form as the preset
		// ones.
		nowtimeValues[pretimeValues.length - 1] = getHourPeriod(hour) + time;
		nowtimeValues[pretimeValues.length] = pretimeValues[pretimeValues.length - 1];

		timePicker.setDisplayedValues(nowtimeValues);
		timePicker.setMinValue(0);
		timePicker.setMaxValue(nowtimeValues.length - 1);
		timePicker.setValue(nowtimeValues.length - 2);

		// Hands this view to a SettleRunnable on a new background thread, so the caller returns
		// immediately.
		Thread thread = new Thread(new SettleRunnable(this));
		thread.start();
	}

	/**
	 * 初始化所有日期，返回日期值
	 */
	public String[] getAllYearDate() {
		// Same labels as initDatePicker but without relative names, in a new local array; the
		// dateValues field is left untouched.
		String[] dateValues;
		if (!isLeapYear(DateFormatUtils.currentYear)) {
			dateValues = new String[365];
		} else {
			dateValues = new String[366];
		}

		// 初始化日期值
		int dateIndex = 0;
		for (int i = 1; i < 13; i++) {
			int daysInMonth = daysInMonth(i);
			for (int j = 0; j < daysInMonth; j++) {
				if (i < 10) {
					if (j < 9) {
						dateValues[dateIndex] = "0" + i + "月" + "0" + (j + 1)
								+ "日";
					} else {
						dateValues[dateIndex] = "0" + i + "月" + (j + 1) + "日";
					}
				} else {
					if (j < 9) {
						dateValues[dateIndex] = i + "月" + "0" + (j + 1) + "日";
					} else {
						dateValues[dateIndex] = i + "月" + (j + 1) + "日";
					}
				}
				dateIndex++;
			}
		}
		return dateValues;
	}

	public int getNowView() {
		return nowView;
	}

	public String getNowdate() {
		return null;
	}

	/**
	 * 获得选择的日期和时间字符串
	 * 
	 * @return
	 */
	public String getSelectDateAndTime() {
		// 获取日期选择器选择的日期
		String date = datePicker.getDisplayedValues()[datePicker.getValue()];

		// 获取时间
		String time = timePicker.getDisplayedValues()[timePicker.getValue()];
		// Joins the two shown labels, e.g. "明天" + "上午09:00"; the blank first time entry adds
		// nothing.
		return date + time;
	}

	public void selectCustomTime() {
		// 选中倒数第二个选项，即添加的自定义时间选项
		timePicker.setValue(timePicker.getDisplayedValues().length - 2);
		suppressChange = true;
		new Thread(new ReleaseLockRunnable(this)).start();
	}

	public void setNowView(int nowView) {
		// Case 1 shows the date panel, case 2 shows the combined panel and clears suppressChange,
		// and case 3 shows the time panel and raises it; any other value is only stored.
		switch (nowView) {
		case 1:
			dateTimeLayout.setVisibility(View.GONE);
			leftLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			timeSelectLayout.setVisibility(View.GONE);
			dateTimeLayout.setVisibility(View.VISIBLE);
			suppressChange = false;
			break;
		case 3:
			dateTimeLayout.setVisibility(View.GONE);
			timeSelectLayout.setVisibility(View.VISIBLE);
			suppressChange = true;
			break;
		}

		this.nowView = nowView;
	}
}
