/*
 * Static helpers that wrap text in HTML tags and turn such markup into a Spanned for display; the
 * tag helpers insert text as is.
 */
package com.renterel.cuap.formatter;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class Htmlify {
    public static Spanned convertToHtml(String html) {
        // The two-argument fromHtml exists from API 24, which is what "greater than M" selects;
        // flag 0 is legacy mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return Html.fromHtml(html, 0);
        } else {
            return Html.fromHtml(html);
        }
    }

    public static String boldIt(String text) {
        return "<b>" + text + "</b>";
    }

    public static String italicIt(String text) {
        return "<i>" + text + "</i>";
    }

    public static String smallIt(String text) {
        return "<small>" + text + "</small>";
    }

    public static String bulletIt() {
        return "&#8226;";
    }

    public static String nextLine() {
        return "<br/>";
    }
}
