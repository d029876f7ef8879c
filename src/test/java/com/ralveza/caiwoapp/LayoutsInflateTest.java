/*
 * Walks every R.layout id and first checks that each view tag's class can be loaded from the test
 * classpath. Layouts that pass are inflated into a FrameLayout inside a real AppCompat activity. A
 * layout naming an absent class is printed and skipped. Every other inflation error is collected
 * with its cause chain and reported in one assertion at the end. missingClass reads the compiled
 * layout XML with a pull parser, and loadable tries each tag name bare and then under the
 * framework's usual packages.
 */
package com.ralveza.caiwoapp;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ralveza.caiwoapp.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Every layout whose view classes are in the build inflates in an activity under the app's AppCompat theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LayoutsInflateTest {
    /**
     * Tried in order, so a bare name like TextView resolves to android.widget.TextView.
     */
    private static final String[] PREFIXES = {"", "android.widget.", "android.view.", "android.webkit."};
    /** Tags the inflater handles itself ("view" names its class in an attribute). */
    private static final List<String> INFLATER_TAGS = Arrays.asList("include", "merge", "requestFocus", "tag", "blink", "fragment");

    @Test
    public void everyLayoutInflates() throws Exception {
        // an activity under the manifest's AppTheme: some views take their context for the Activity
        Context context = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Checks the theme really supplies colorPrimary, so failures below point at layouts and
        // not at a missing AppCompat theme.
        assertTrue(context.getTheme().obtainStyledAttributes(new int[] {R.attr.colorPrimary}).hasValue(0));
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        // Each public static field of R.layout holds one layout id, read with getInt(null).
        for (Field field : R.layout.class.getFields()) {
            int id = field.getInt(null);
            String missing = missingClass(context, id);
            if (missing != null) {
                System.out.println("LayoutsInflateTest: skipped " + field.getName() + ", " + missing + " is not in the build");
                continue;
            }
            try {
                // A fresh parent per layout with attachToRoot true, so root layout params resolve
                // against a parent and merge roots, which the inflater rejects without a parent to
                // attach to, inflate too.
                inflater.inflate(id, new FrameLayout(context), true);
                inflated++;
            } catch (Throwable e) {
                // Throwable rather than Exception, so errors such as a failing static initializer
                // are recorded and the loop goes on to the next layout.
                failures.add(field.getName() + ": " + describe(e));
            }
        }
        System.out.println("LayoutsInflateTest: inflated " + inflated + " of " + R.layout.class.getFields().length);
        // All failures go into one message, so a single run shows every broken layout.
        assertTrue(failures.size() + " layouts failed:\n" + String.join("\n", failures), failures.isEmpty());
        // Keeps the test from passing when every layout was skipped and nothing was inflated.
        assertTrue(inflated > 0);
    }

    /** Each cause with the frame it was thrown at. */
    private static String describe(Throwable e) {
        StringBuilder text = new StringBuilder();
        // Walks the whole cause chain, since an InflateException wraps the underlying error; only
        // the top frame of each cause is kept.
        for (Throwable cause = e; cause != null; cause = cause.getCause()) {
            StackTraceElement[] frames = cause.getStackTrace();
            text.append("\n    ").append(cause).append(frames.length > 0 ? " at " + frames[0] : "");
        }
        return text.toString();
    }

    /** The first view class of the layout that cannot be loaded, or null. */
    private static String missingClass(Context context, int layout) throws Exception {
        XmlResourceParser parser = context.getResources().getLayout(layout);
        try {
            // Visits start tags in document order, so the first class that cannot be loaded is the
            // one reported.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Inflater-handled tags have no view class of their own to load.
                if (event != XmlPullParser.START_TAG || INFLATER_TAGS.contains(parser.getName())) {
                    continue;
                }
                String name = "view".equals(parser.getName()) ? parser.getAttributeValue(null, "class") : parser.getName();
                if (!loadable(name)) {
                    return name;
                }
            }
            return null;
        } finally {
            // Closes the parser even when a class lookup throws.
            parser.close();
        }
    }

    private static boolean loadable(String tag) {
        for (String prefix : PREFIXES) {
            // A dotted name is fully qualified, so only the empty prefix is tried for it.
            if (!prefix.isEmpty() && tag.contains(".")) {
                break;
            }
            try {
                // Passing false locates the class without running its static initializer.
                Class.forName(prefix + tag, false, LayoutsInflateTest.class.getClassLoader());
                return true;
            } catch (ClassNotFoundException | LinkageError e) {
                // try the next prefix
            }
        }
        // No prefix gave a loadable class.
        return false;
    }
}
