/*
 * Converts Chinese text to pinyin forms for contact search and sorting. The three string
 * converters share one scheme: characters above 128 are looked up in the fixed heteronym table
 * first and otherwise take the first reading pinyin4j gives, lowercase and without tones, while
 * other characters pass through unchanged. toT9Digits maps such letters to keypad digits. The list
 * helpers use toPinyin to set sort keys and full pinyin on entities and to filter users into a
 * FriendListAdapter.
 */
package com.quamefen.android.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import com.quamefen.android.adapter.contacts.FriendListAdapter;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 拼音相关方法
 */

public class PinyinUtils {
    /**
     * 多音字及其固定使用的拼音:
     * <ul><li>重:chong</li><li>藏:zang</li><li>行:hang</li></ul>
     */
    private final static char[] heteronymChars = new char[] { '重', '藏', '行' };
    /**
     * Parallel to heteronymChars: the pinyin at each index belongs to the character at the same
     * index, so both arrays must keep the same length and order.
     */
    private final static String[] heteronymPinyins = new String[] { "chong", "zang", "hang" };

    /** 拨号键盘中的字母列表 */
    public static final String[] keypadLetters = new String[] {
            "0", "1" ,// Keys NOOP
            "abc", "def", "ghi",
            "jkl", "mno", "pqrs",
            "tuv", "wxyz",
            "*", "#"
        };

    /**
     * 将各种字符及汉字转为首字母
     * 
     * @param source
     * @return
     */
    public static String toPinyinAbbreviation(String source) {
        // Appends one character per input character: the first letter of the pinyin for characters
        // above 128, or the character itself; then strips everything outside [A-Za-z0-9_].
        // Example: "重庆 A-1" builds "cq A-1" and returns "cqA1"; the case of ASCII letters is kept.
        StringBuffer pinyin = new StringBuffer();
        char[] newChar = source.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < newChar.length; i++) {
            // Values of 128 and below pass through as they are; larger values, which include all
            // Chinese characters, go to the heteronym table and then to pinyin4j.
            if (newChar[i] > 128) {
                // 该汉字在预留字符中
                boolean heteronymed = false;
                for (int hi = 0; hi < heteronymChars.length; hi++) {
                    if (newChar[i] == heteronymChars[hi]) {
                        pinyin.append(heteronymPinyins[hi].charAt(0));
                        heteronymed = true;
                        break;
                    }
                }
                if (!heteronymed) {
                    try {
                        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(newChar[i], defaultFormat);
                        // A character for which the library gives no reading adds nothing.
                        if (EmptyUtils.isArrayNotEmpty(pinyins)) {
                            pinyin.append(pinyins[0].charAt(0));
                        }
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                pinyin.append(newChar[i]);// 非汉字字符,如英文字母
            }
        }

        // 此处去除非字母、数字、下划线的字符
        return pinyin.toString().replaceAll("\\W", "").trim();
    }

    /**
     * 全拼，多音字只取第一个拼音
     * 
     * @param source
     * @return
     */
    public static String toPinyin(String source) {
        // Like toPinyinAbbreviation but appends whole readings and keeps every passed-through
        // character, so "重庆A" gives "chongqingA".
        StringBuffer pinyin = new StringBuffer();
        char[] newChar = source.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < newChar.length; i++) {
            if (newChar[i] > 128) {
                // 该汉字在预留字符中
                boolean heteronymed = false;
                for (int hi = 0; hi < heteronymChars.length; hi++) {
                    if (newChar[i] == heteronymChars[hi]) {
                        pinyin.append(heteronymPinyins[hi]);
                        heteronymed = true;
                        break;
                    }
                }
                if (!heteronymed) {
                    try {
                        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(newChar[i], defaultFormat);
                        if (EmptyUtils.isArrayNotEmpty(pinyins)) {
                            pinyin.append(pinyins[0]);
                        }
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                pinyin.append(newChar[i]);// 非汉字字符,如英文字母
            }
        }

        // 此处不去除非字母数字汉字字符
        return pinyin.toString();
    }
    
    /**
     * 全拼，各字符的拼音之间以逗号分隔
     * @param source
     * @return
     */
    public static String toPinyinWithSeparators(String source){
        // Puts a comma after each character's part except the last, so "重a" gives "chong,a"; a
        // character with no reading still gets its comma, leaving an empty part. This is the comma
        // layout SegmentMatcher.matchSegments splits on.
        StringBuffer pinyin = new StringBuffer();
        char[] newChar = source.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < newChar.length; i++) {
            if (newChar[i] > 128) {
                // 该汉字在预留字符中
                boolean heteronymed = false;
                for (int hi = 0; hi < heteronymChars.length; hi++) {
                    if (newChar[i] == heteronymChars[hi]) {
                        pinyin.append(heteronymPinyins[hi]);
                        if(i != newChar.length-1)
                            pinyin.append(',');
                        heteronymed = true;
                        break;
                    }
                }
                if (!heteronymed) {
                    try {
                        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(newChar[i], defaultFormat);
                        if (pinyins != null && pinyins.length > 0) {
                            pinyin.append(PinyinHelper.toHanyuPinyinStringArray(newChar[i], defaultFormat)[0]);
                        }
                        if(i != newChar.length-1)
                            pinyin.append(',');
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                pinyin.append(newChar[i]);// 非汉字字符,如英文字母
                if(i != newChar.length-1)
                    pinyin.append(',');
            }
        }

        // 此处不去除非字母数字汉字字符
        return pinyin.toString();        
    }

    /**
     * 与拨号键盘对齐的9键字母数字编码（多个字母对应同一个键值）, 汉字请自行先转化为拼音
     * 
     * @param source
     * @return
     */
    public static String toT9Digits(String source) {
        // Maps only lowercase a to z to keypad digits; uppercase letters, digits and other
        // characters pass through, so pinyin should be lowercase first. Example: "zhang" gives
        // "94264". The checks run one after another, but once a letter has become a digit no later
        // group matches it.
        StringBuffer result = new StringBuffer();
        char[] chars = source.toCharArray();
        for (int i = 0; i < chars.length; i++) {

            if ("abc".indexOf(String.valueOf(chars[i])) > -1)
                chars[i] = '2';
            if ("def".indexOf(String.valueOf(chars[i])) > -1)
                chars[i] = '3';
            if ("ghi".indexOf(String.valueOf(chars[i])) > -1)
                chars[i] = '4';
            if ("jkl".indexOf(String.valueOf(chars[i])) > -1)
                chars[i] = '5';
            if ("mno".indexOf(String.valueOf(chars[i])) > -1)
                chars[i] = '6';
            if ("pqrs".indexOf(String.valueOf(chars[i])) > -1)
                chars[i] = '7';
            if ("tuv".indexOf(String.valueOf(chars[i])) > -1)
                chars[i] = '8';
            if ("wxyz".indexOf(String.valueOf(chars[i])) > -1)
                chars[i] = '9';

            result.append(chars[i]);
        }
        return result.toString();
    }

    /**
     * Sort key of a name: the first letter of its pinyin in capitals, or "#" when that is not a
     * letter, e.g. "张三" gives "Z" and "3号" gives "#".
     */
    private static String sortLetters(String pinyin) {
        String letters = pinyin.toUpperCase();
        return letters.length() > 0 && letters.charAt(0) >= 'A' && letters.charAt(0) <= 'Z' ? letters.substring(0, 1) : "#";
    }

    /**
     * Display name used for pinyin: the cname when not blank, otherwise the short cname, otherwise
     * an empty string, so the result is never null.
     */
    private static String nameOf(UserInfo user) {
        return EmptyUtils.isNotBlank(user.getCname()) ? user.getCname()
                : (user.getShortCname() != null ? user.getShortCname() : "");
    }

    /**
     * The contacts, each keyed by the first letter of its pinyin, followed by the extra ones (the
     * registered users) keyed "☆", in a new list; a null list counts as empty.
     */
    public static List<TeamContacts> buildSortedList(List<TeamContacts> contacts, List<TeamContacts> extra) {
        // Keys are set on the given objects themselves, and the result keeps input order, contacts
        // first and then extras; a null cname is keyed from "", which gives "#".
        List<TeamContacts> result = new ArrayList<TeamContacts>();
        if (contacts != null) {
            for (TeamContacts contact : contacts) {
                contact.setSortLetters(sortLetters(toPinyin(contact.getCname() != null ? contact.getCname() : "")));
                result.add(contact);
            }
        }
        if (extra != null) {
            for (TeamContacts contact : extra) {
                // Extras get the fixed key "☆" whatever their name.
                contact.setSortLetters("☆");
                result.add(contact);
            }
        }
        return result;
    }

    /**
     * Sets full pinyin and sort key of each user and adds the users to target, a new list when
     * null; returns target.
     */
    public static List<UserInfo> fillPinyin(List<UserInfo> users, List<UserInfo> target) {
        // users must not be null. Each user's full pinyin is stored so filterData can reuse it
        // instead of converting again.
        if (target == null) {
            target = new ArrayList<UserInfo>();
        }
        for (UserInfo user : users) {
            String pinyin = toPinyin(nameOf(user));
            user.setFullPY(pinyin);
            user.setSortLetters(sortLetters(pinyin));
            target.add(user);
        }
        return target;
    }

    /**
     * Shows the users whose name contains the query or whose pinyin starts with it (case
     * ignored); an empty query shows all.
     */
    public static void filterData(String query, List<UserInfo> users, FriendListAdapter adapter) {
        List<UserInfo> result = new ArrayList<UserInfo>();
        if (EmptyUtils.isBlank(query)) {
            result.addAll(users);
        } else {
            // Name matching is a case-sensitive contains and pinyin matching a case-insensitive
            // prefix: for user 张三 with pinyin "zhangsan", the queries "三", "Zh" and "zhangs" match
            // but "san" does not.
            String lower = query.toLowerCase();
            for (UserInfo user : users) {
                String name = nameOf(user);
                // Falls back to converting the name when fillPinyin has not stored a full pinyin
                // on the user.
                String pinyin = user.getFullPY() != null ? user.getFullPY() : toPinyin(name);
                if (name.contains(query) || pinyin.toLowerCase().startsWith(lower)) {
                    result.add(user);
                }
            }
        }
        // The adapter always receives a new list, never the users list passed in.
        adapter.setUsers(result);
    }

}
