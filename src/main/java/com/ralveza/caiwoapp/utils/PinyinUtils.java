package com.ralveza.caiwoapp.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Names in pinyin, for sorting contacts and for the A–Z side bar: each Chinese character becomes
 * its (first) reading in lower case without tone; other characters stay as they are.
 */
public class PinyinUtils {

    /** "张三" gives "zhangsan". */
    public static String toPinyin(String text) {
        return convert(text, false);
    }

    /** "张三" gives "ZS"; a name starting with a letter or digit keeps it, upper-cased. */
    public static String getFirstSpell(String text) {
        return convert(text, true).toUpperCase();
    }

    private static String convert(String text, boolean firstLetters) {
        StringBuilder out = new StringBuilder();
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                readings = null;
            }
            String part = readings != null && readings.length > 0 ? readings[0] : String.valueOf(c);
            out.append(firstLetters ? part.substring(0, 1) : part);
        }
        return out.toString();
    }
}
