/*
 * Finds pieces of text with three fixed regular expressions: landline-style phone numbers, single
 * time-related characters and single digits. Each finder returns null for null or empty input. If
 * its pattern field has been cleared, it returns the whole input as one entry. Otherwise it
 * collects every match with Matcher.find. Phone matches come back as a list in text order. Time
 * and digit matches come back as a map keyed by each match's start index.
 */
package com.ralveza.caiwoapp.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {

    // ---------   电话号码  --------------

    public static String PHONE_PATTERN = "(0\\d{2}-\\d{7,8})|(0\\d{3}-\\d{7,8})";

    /**
     * Returns an empty list, not null, when the text holds no match.
     */
    public static ArrayList<String> findPhoneNumbers(String textToFind) {

        if (textToFind == null || textToFind.isEmpty()) {
            return null;
        }


        ArrayList<String> result = new ArrayList<>();

        if (PHONE_PATTERN == null || PHONE_PATTERN.isEmpty()) {
            result.add(textToFind);
            return result;
        }


        Matcher matcher = Pattern.compile(PHONE_PATTERN).matcher(textToFind);

        while (matcher.find()) {
            result.add(matcher.group());
        }
        return result;
    }

//====================================================================================

    // ---------   时间  --------------
    private static String TIME_PATTERN = "[0-9：小时当时实时半小时]";

    /**
     * The character class matches one character at a time, so each entry is a single character at
     * its index. For "3小" this gives {0:"3", 1:"小"}. HashMap does not keep index order.
     */
    public static Map<Integer, String> findTimeMatches(String textToFind) {

        if (textToFind == null || textToFind.isEmpty()) {
            return null;
        }


        Map<Integer, String> result = new HashMap<>();

        if (TIME_PATTERN == null || TIME_PATTERN.isEmpty()) {
            result.put(0, textToFind);
            return result;
        }


        Matcher matcher = Pattern.compile(TIME_PATTERN, Pattern.DOTALL).matcher(textToFind);

        while (matcher.find()) {
            result.put(matcher.start(), matcher.group());
        }
        return result;
    }

//====================================================================================
    // ---------  纯数字  --------------

    private static String DIGIT_PATTERN = "[0-9]";

    /**
     * For "a1b2" the result is {1:"1", 3:"2"}; text with no digit yields an empty map.
     */
    public static Map<Integer, String> findDigitMatches(String textToFind) {

        if (textToFind == null || textToFind.isEmpty()) {
            return null;
        }

        Map<Integer, String> result = new HashMap<>();

        if (DIGIT_PATTERN == null || DIGIT_PATTERN.isEmpty()) {
            result.put(0, textToFind);
            return result;
        }


        Matcher matcher = Pattern.compile(DIGIT_PATTERN, Pattern.DOTALL).matcher(textToFind);

        while (matcher.find()) {
            result.put(matcher.start(), matcher.group());
        }
        return result;
    }
}
