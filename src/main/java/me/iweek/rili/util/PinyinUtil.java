/*
 * Converts text to pinyin with a fixed output format, using the first listed reading of each
 * character. Characters that have no reading are kept as they are. A null text throws
 * NullPointerException at toCharArray.
 */
package me.iweek.rili.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtil {

    private PinyinUtil() {
    }

    /** Each Chinese character as its first reading in lower case without tone ("李四" gives "lisi"); other characters stay. */
    public static String toPinyin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        // Lowercase, no tone marks, and ü written as "v", so the result is plain ASCII.
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder pinyin = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                // Returns null for a character that is not Chinese.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The exception is printed and readings stays null, so the character is copied
                // unchanged.
                e.printStackTrace();
            }
            if (readings != null && readings.length > 0) {
                // A character with several readings always takes the first one listed.
                pinyin.append(readings[0]);
            } else {
                pinyin.append(c);
            }
        }
        return pinyin.toString();
    }
}
