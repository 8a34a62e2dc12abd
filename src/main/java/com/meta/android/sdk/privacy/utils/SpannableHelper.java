/*
 * Chains text pieces into one Spannable, marking links, colors, sizes and weight on individual
 * pieces.
 */
package com.meta.android.sdk.privacy.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

/**
 * Builds styled text piece by piece: each style call applies to the text added last.
 */
public class SpannableHelper {

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        /**
         * Index where the last added piece begins; every span runs from here to the current end of
         * the text.
         */
        private int start;

        public Builder text(String text) {
            // Recorded before appending, so text("Read the ").text("terms").click(l, true) spans
            // only "terms", from index 9 to 14.
            start = builder.length();
            builder.append(text);
            return this;
        }

        public Builder append(String text) {
            return text(text);
        }

        /**
         * Exclusive-exclusive spans do not grow when more text is appended later. A zero-length
         * range, such as a style call before any text, is rejected by SpannableStringBuilder.
         */
        private Builder span(Object what) {
            builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Builder click(final View.OnClickListener listener, final boolean underline) {
            return span(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Runs after the default styling, which turns underline on, so passing false
                    // removes it.
                    ds.setUnderlineText(underline);
                }
            });
        }

        public Builder setColor(int color) {
            return span(new ForegroundColorSpan(color));
        }

        public Builder setTextSize(int px) {
            return span(new AbsoluteSizeSpan(px));
        }

        public Builder setBold(boolean bold) {
            return span(new StyleSpan(bold ? Typeface.BOLD : Typeface.NORMAL));
        }

        /**
         * Returns the builder itself, not a copy, so later calls still change the text that was
         * returned.
         */
        public Spannable build() {
            return builder;
        }
    }
}
