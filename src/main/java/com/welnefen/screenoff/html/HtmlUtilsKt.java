/*
 * Sets a TextView's text from an HTML string. On API 24 (N) and later it parses with the
 * compact-mode Html.fromHtml. Below that it falls back to the single-argument form, which is
 * deprecated from API 24 on.
 */
package com.welnefen.screenoff.html;

import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class HtmlUtilsKt {
    public static final void setHtmlText(TextView textView, String htmlText) {
        Intrinsics.checkParameterIsNotNull(textView, "receiver$0");
        Intrinsics.checkParameterIsNotNull(htmlText, "htmlText");
        textView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(htmlText));
    }
}
