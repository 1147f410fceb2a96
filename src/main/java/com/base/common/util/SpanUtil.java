/*
 * Builds styled Android text by appending strings to one shared SpannableStringBuilder and then
 * attaching spans to character ranges of it. Spans come in two ways: the append methods style just
 * the piece they add, while the search methods find a keyword in everything appended so far and
 * hand each match range to a callback that colors or sizes it. So a keyword must be appended
 * before it is searched for. The result is handed to a TextView with applyTo, and the builder is
 * finished after that.
 */
package com.base.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Util class for building styled text with spans
 */
public final class SpanUtil
{

    public static SpanBuilder builder()
    {
        return new SpanBuilder();
    }

    public static class SpanBuilder
    {
        /**
         * Holds all appended text; every start and end index used by the range and search methods
         * refers to positions in this buffer.
         */
        public SpannableStringBuilder text = new SpannableStringBuilder("");

        /**
         * The range is measured before and after the append, so both spans cover exactly txt; for
         * example, appending "Hi" after "Say " spans 4 to 6.
         */
        public SpanBuilder appendSpan(String txt, Object span, int parseFlags, ClickableSpan clickableSpan)
        {
            int start = text.length();
            text.append(txt);
            int end = text.length();
            if (clickableSpan != null)
            {
                text.setSpan(clickableSpan, start, end, parseFlags);
            }
            text.setSpan(span, start, end, parseFlags);
            return this;
        }

        public SpanBuilder colorLast(String keyword, int color)
        {
            return colorFound(keyword, color, true, Which.LAST);
        }

        public SpanBuilder colorFound(String keyword, final int color, boolean ignoreCase, Which which)
        {
            return forEachMatch(keyword, ignoreCase, which, new RangeCallback()
            {
                @Override
                public void onMatch(int start, int end)
                {
                    colorRange(color, start, end);
                }
            });
        }

        /**
         * Unlike colorFound, the search here is always case-sensitive.
         */
        public SpanBuilder sizeFound(String keyword, final int size, Which which)
        {
            return forEachMatch(keyword, false, which, new RangeCallback()
            {
                @Override
                public void onMatch(int start, int end)
                {
                    sizeRange(size, start, end);
                }
            });
        }

        public SpanBuilder sizeLast(String keyword, int size)
        {
            return sizeFound(keyword, size, Which.LAST);
        }

        /**
         * The indexes are not checked here; they must lie within the current text, for example a
         * range returned by forEachMatch.
         */
        public SpanBuilder colorRange(int color, int start, int end)
        {
            text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * The true flag makes AbsoluteSizeSpan read size as dp rather than pixels.
         */
        public SpanBuilder sizeRange(int size, int start, int end)
        {
            text.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpanBuilder appendStyle(String txt, int style)
        {
            return appendSpan(txt, new StyleSpan(style), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, null);
        }

        public SpanBuilder appendAbsoluteSize(String txt, int sizeDp)
        {
            return appendSpan(txt, new AbsoluteSizeSpan(sizeDp, true), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, null);
        }

        public SpanBuilder appendRelativeSize(String txt, float proportion)
        {
            return appendSpan(txt, new RelativeSizeSpan(proportion), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, null);
        }

        public String getText()
        {
            return text.toString();
        }

        /**
         * The TextView gets the builder's buffer, then the buffer is emptied and the field set to
         * null, so any later call on this builder fails with a NullPointerException.
         */
        public void applyTo(TextView tv)
        {
            tv.setText(text);
            text.clearSpans();
            text.clear();
            text = null;
        }

        /**
         * Searches a String snapshot of the current text and reports match ranges through the
         * callback; with no match the callback is never called.
         */
        public final SpanBuilder forEachMatch(String keyword, boolean ignoreCase, Which which, RangeCallback callback)
        {
            int offset = 0;
            int start;
            String s = getText();
            // Both sides are upper-cased, so "cat" also finds "Cat".
            if (ignoreCase)
            {
                keyword = keyword.toUpperCase();
                s = s.toUpperCase();
            }

            switch (which)
            {
                case LAST:
                    // For example, "ab" in "abcab" gives a start of 3, so the callback receives 3
                    // to 5.
                    start = s.lastIndexOf(keyword);
                    if (start == -1)
                        return this;

                    callback.onMatch(start, start + keyword.length());
                    break;
                case FIRST:
                    start = s.indexOf(keyword);
                    if (start == -1)
                        return this;

                    callback.onMatch(start, start + keyword.length());
                    break;
                case ALL:
                    while (!keyword.isEmpty() && (start = s.indexOf(keyword, offset)) != -1)
                    {
                        // The search resumes after each match, so matches never overlap. For
                        // example, "aa" in "aaaa" yields 0 to 2 and 2 to 4. An empty keyword matches nothing.
                        offset = start + keyword.length();
                        callback.onMatch(start, offset);
                    }
                    break;
            }
            return this;
        }

        /**
         * Adds text with no span of its own.
         */
        public SpanBuilder append(CharSequence text)
        {
            this.text.append(text);
            return this;
        }

        /**
         * Receives the start (inclusive) and end (exclusive) of each match in the builder's text.
         */
        public static interface RangeCallback
        {
            public void onMatch(int start, int end);
        }

    }

    /**
     * Chooses whether forEachMatch reports the first match, the last match, or every
     * non-overlapping match.
     */
    public static enum Which
    {
        FIRST,
        LAST,
        ALL
    }
}
