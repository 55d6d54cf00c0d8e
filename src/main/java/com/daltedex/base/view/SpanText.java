package com.daltedex.base.view;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a SpannableString: SpanText.of(text).range(part).color("#..").size(sp).build() styles the chosen part.
 */
public class SpanText {
    private final String mText;
    private int mStart;
    private int mEnd;
    private final List<Object[]> mSpans = new ArrayList<>();

    private SpanText(String text) {
        mText = text == null ? "" : text;
        mStart = 0;
        mEnd = mText.length();
    }

    public static SpanText of(String text) {
        return new SpanText(text);
    }

    /** The first place of part in the text; the whole text when part isn't in it. */
    public SpanText range(String part) {
        int index = part == null ? -1 : mText.indexOf(part);
        if (index >= 0) {
            return range(index, index + part.length());
        }
        return range(0, mText.length());
    }

    public SpanText range(int start, int end) {
        mStart = Math.max(0, Math.min(start, mText.length()));
        mEnd = Math.max(mStart, Math.min(end, mText.length()));
        return this;
    }

    /** A colour as "#RRGGBB"; one that can't be read is left out. */
    public SpanText color(String color) {
        try {
            mSpans.add(new Object[]{new ForegroundColorSpan(Color.parseColor(color)), mStart, mEnd});
        } catch (RuntimeException e) {
            // no colour
        }
        return this;
    }

    public SpanText size(int sp) {
        mSpans.add(new Object[]{new AbsoluteSizeSpan(sp, true), mStart, mEnd});
        return this;
    }

    public SpannableString build() {
        SpannableString result = new SpannableString(mText);
        for (Object[] span : mSpans) {
            result.setSpan(span[0], (int) span[1], (int) span[2], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
