/*
 * Finds which comma-separated segments a keyword covers, such as the pinyin parts
 * toPinyinWithSeparators builds. Results are IntRange objects of segment indexes, with a start of
 * -1 read as "no start yet", or null when nothing matches.
 */
package com.quamefen.android.utils;

/**
 * 逗号分割字符串中各种检测匹配的工具方法
 * 
 */
public final class SegmentMatcher {
    public static IntRange matchSegments(String segmentStr, String keyword) {
        String[] segmentArray = segmentStr.split(",");
        // 待搜索的关键字长度
        int keywordLength = keyword.length();
        // 已匹配的关键字字符数
        int matchedChars = 0;
        IntRange indexRange = new IntRange();
        if (segmentArray != null) {
            // Whole segments are consumed from the front of the keyword; a segment longer than
            // what is left matches when the rest is its prefix. For "zhang,san,feng", "zhangs"
            // consumes "zhang", finds "s" at the start of "san" and returns 0..1; "san" skips
            // segment 0 and returns 1..1.
            for (int sIndex = 0; sIndex < segmentArray.length; sIndex++) {
                String segment = segmentArray[sIndex].trim();
                int length = segment.length();
                if (length > keywordLength - matchedChars) {
                    if (!segment.startsWith(keyword.substring(matchedChars))) {
                        // 已匹配的前缀不连续
                        if (indexRange.getStart() != -1) {
                            return null;
                        } else {
                            // 尝试后续片段
                            continue;
                        }
                    } else { // 关键字剩余部分是该片段的前缀
                        indexRange.setEnd(sIndex);
                        if (indexRange.getStart() == -1)
                            indexRange.setStart(sIndex);
                        return indexRange;
                    }
                }
                if (keyword.startsWith(segment, matchedChars)) {
                    if (indexRange.getStart() == -1)
                        indexRange.setStart(sIndex);
                    matchedChars += length;
                    // 匹配到最后一个字符实际是关键字最后一个字符
                    if (matchedChars >= keywordLength) {
                        indexRange.setEnd(sIndex);
                        return indexRange;
                    }
                }
            }
        }
        return null;
    }

    public static IntRange matchSegmentsIfContained(String str, String segmentStr, String keyword) {
        // Runs the segment match only when keyword is not blank and str contains it,
        // case-sensitively; otherwise null.
        if(!EmptyUtils.isBlank(keyword) && str.contains(keyword)){
            return matchSegments(segmentStr, keyword);
        } else {
            return null;
        }
    }

}
