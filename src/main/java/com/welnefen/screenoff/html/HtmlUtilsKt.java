package com.welnefen.screenoff.html;

import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import b.d.b.i;

public final class HtmlUtilsKt {
    public static final void setHtmlText(TextView textView, String htmlText) {
        i.b(textView, "receiver$0");
        i.b(htmlText, "htmlText");
        // The flags overload of fromHtml exists only from API 24 (N). Older devices use the
        // single-argument form.
        textView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(htmlText, 63) : Html.fromHtml(htmlText));
    }
}
