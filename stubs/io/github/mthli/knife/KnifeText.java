package io.github.mthli.knife;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BulletSpan;
import android.text.style.QuoteSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Stand-in for the rich-text editor of the Knife library (io.github.mthli.knife.KnifeText), which
 * no registry serves; written from the compose dialog's calls only. Character formats apply to
 * the selection, bullet and quote to the paragraphs it touches; undo and redo walk the text edits.
 */
public class KnifeText extends EditText implements TextWatcher {
    public static final int FORMAT_BOLD = 1;
    public static final int FORMAT_ITALIC = 2;
    public static final int FORMAT_UNDERLINE = 3;
    public static final int FORMAT_STRIKETHROUGH = 4;
    public static final int FORMAT_BULLET = 5;
    public static final int FORMAT_QUOTE = 6;

    /** Snapshots of the text after each edit; historyIndex is the one shown. */
    private final ArrayList<CharSequence> history = new ArrayList<>();
    private int historyIndex;
    private boolean restoring;

    public KnifeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        history.add(new SpannableStringBuilder(getText()));
        addTextChangedListener(this);
    }

    public void bold(boolean valid) {
        format(FORMAT_BOLD, valid);
    }

    public void italic(boolean valid) {
        format(FORMAT_ITALIC, valid);
    }

    public void underline(boolean valid) {
        format(FORMAT_UNDERLINE, valid);
    }

    public void strikethrough(boolean valid) {
        format(FORMAT_STRIKETHROUGH, valid);
    }

    public void bullet(boolean valid) {
        format(FORMAT_BULLET, valid);
    }

    public void quote(boolean valid) {
        format(FORMAT_QUOTE, valid);
    }

    /** Links start..end to url, replacing any link there. */
    public void link(String url, int start, int end) {
        Editable text = getEditableText();
        for (URLSpan span : text.getSpans(start, end, URLSpan.class)) {
            text.removeSpan(span);
        }
        text.setSpan(new URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * With a selection, whether all of it has the format; at the cursor, whether the character
     * before it has; for bullet and quote, whether the cursor's paragraph has.
     */
    public boolean containsFormat(int format) {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (format >= FORMAT_BULLET) {
            return has(start, end, format);
        }
        if (start == end) {
            return start > 0 && has(start - 1, start, format);
        }
        for (int i = start; i < end; i++) {
            if (!has(i, i + 1, format)) {
                return false;
            }
        }
        return true;
    }

    /** Removes every format from the whole text. */
    public void clearFormats() {
        Editable text = getEditableText();
        for (Object span : text.getSpans(0, text.length(), Object.class)) {
            boolean formatted = span instanceof URLSpan;
            for (int format = FORMAT_BOLD; format <= FORMAT_QUOTE; format++) {
                formatted |= is(span, format);
            }
            if (formatted) {
                text.removeSpan(span);
            }
        }
    }

    public void undo() {
        if (historyIndex > 0) {
            restore(--historyIndex);
        }
    }

    public void redo() {
        if (historyIndex < history.size() - 1) {
            restore(++historyIndex);
        }
    }

    /** Bullets become list items from Android 7 on; before that they stay plain paragraphs. */
    public String toHtml() {
        return Build.VERSION.SDK_INT >= 24
                ? Html.toHtml(getText(), Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL)
                : Html.toHtml(getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (restoring) {
            return;
        }
        // A new edit drops the states that redo could have brought back.
        history.subList(historyIndex + 1, history.size()).clear();
        history.add(new SpannableStringBuilder(s));
        historyIndex++;
    }

    private void restore(int index) {
        restoring = true;
        setText(history.get(index));
        setSelection(length());
        restoring = false;
    }

    /**
     * Sets (valid) or removes the format over the selection, or over its whole paragraphs for
     * bullet and quote (paragraph spans, as Html.toHtml wants for list items); a span reaching past
     * the range keeps its outer parts.
     */
    private void format(int format, boolean valid) {
        Editable text = getEditableText();
        int start = getSelectionStart();
        int end = getSelectionEnd();
        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        if (format >= FORMAT_BULLET) {
            start = text.toString().lastIndexOf('\n', start - 1) + 1;
            int lineEnd = text.toString().indexOf('\n', end);
            end = lineEnd < 0 ? text.length() : lineEnd + 1;
            flags = Spanned.SPAN_PARAGRAPH;
        }
        if (start >= end) {
            return;
        }
        for (Object span : text.getSpans(start, end, Object.class)) {
            if (!is(span, format)) {
                continue;
            }
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            text.removeSpan(span);
            if (spanStart < start) {
                text.setSpan(newSpan(format), spanStart, start, flags);
            }
            if (spanEnd > end) {
                text.setSpan(newSpan(format), end, spanEnd, flags);
            }
        }
        if (valid) {
            text.setSpan(newSpan(format), start, end, flags);
        }
    }

    private boolean has(int start, int end, int format) {
        for (Object span : getEditableText().getSpans(start, end, Object.class)) {
            if (is(span, format)) {
                return true;
            }
        }
        return false;
    }

    private static boolean is(Object span, int format) {
        switch (format) {
            case FORMAT_BOLD:
                return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD;
            case FORMAT_ITALIC:
                return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.ITALIC;
            case FORMAT_UNDERLINE:
                return span instanceof UnderlineSpan;
            case FORMAT_STRIKETHROUGH:
                return span instanceof StrikethroughSpan;
            case FORMAT_BULLET:
                return span instanceof BulletSpan;
            default:
                return span instanceof QuoteSpan;
        }
    }

    private static Object newSpan(int format) {
        switch (format) {
            case FORMAT_BOLD:
                return new StyleSpan(Typeface.BOLD);
            case FORMAT_ITALIC:
                return new StyleSpan(Typeface.ITALIC);
            case FORMAT_UNDERLINE:
                return new UnderlineSpan();
            case FORMAT_STRIKETHROUGH:
                return new StrikethroughSpan();
            case FORMAT_BULLET:
                return new BulletSpan();
            default:
                return new QuoteSpan();
        }
    }
}
