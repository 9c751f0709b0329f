/*
 * Renders chat text in which a bracketed quote, a line of ten dashes and a reply follow each
 * other. It tints the quote and folds a long quote to about three lines behind a tappable hint.
 * When enableQuote is set, setText finds the quote with QUOTE_PATTERN and has truncateToLines lay
 * it out and cut it. It then inserts a hint carried by a QuoteURLSpan and hands the result to
 * LinkTextView. A tap on a hint reaches handleLinkClick, which flips the entry for the unformatted
 * text in the static QuoteStateCache and re-runs setText on originalText, so that cache alone
 * records which form a message shows. Every method except setEnableQuote first offers its call to
 * PatchProxy, and when that reports support the dispatched result replaces the body.
 */
package com.sankuai.xm.chatkit.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.util.DimenUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuoteLinkTextView extends LinkTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * handleLinkClick tests this same prefix as a literal, and both hint URLs begin with it, so
     * changing one without the others stops taps from toggling the quote.
     */
    public static final String QUOTE_URL_PREFIX = "dxQuote://";
    private static final int QUOTE_LINE_LIMIT = 3;
    /**
     * Group 1 lazily takes the text before the opening 「. Group 2 is the quote: a name of up to 20
     * ASCII word characters or dots, or up to 7 digits or CJK ideographs, then a full-width colon
     * and any text. Group 3 is exactly ten em dashes on their own line, and group 4 is everything
     * after. Because group 2 is greedy, it extends to the last 」 that is followed by a newline and
     * the dash line.
     */
    public static final Pattern QUOTE_PATTERN = Pattern.compile("([^「]*?)「((?:[a-zA-Z0-9_\\.]{0,20}|[0-9\\u4E00-\\u9FBF]{0,7})：(?:.|\\n)*)」\\n(—{10})" +
            "\\n((?:\\S|\\s)*)");
    /**
     * Both hints start with a newline so the link sits on its own line. The two strings have equal
     * length, which the span ranges built in setText rely on.
     */
    private static final String expandHint = new String("\n展开↓");
    private static final String collapseHint = new String("\n收起↑");
    /**
     * Static, so every instance reads and writes one map, and a text's state follows it into any
     * view of this class.
     */
    private final static QuoteStateCache stateCache = new QuoteStateCache();
    /**
     * A link span drawn in a fixed colour without underline. Its URL is what handleLinkClick
     * receives when the hint is tapped.
     */
    static class QuoteURLSpan extends URLSpan {

        public static ChangeQuickRedirect changeQuickRedirect;

        private int quoteColor;

        public QuoteURLSpan(String url, int color) {
            super(url);
            Object[] args = {url, new Integer(color)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "f1b9d601e82d5c130736d088b9ac7329", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "f1b9d601e82d5c130736d088b9ac7329");
            } else {
                quoteColor = color;
            }
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            Object[] args = {textPaint};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "0dc32734392b87cefeb46a30cc4e79de", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "0dc32734392b87cefeb46a30cc4e79de");
                return;
            }
            textPaint.setColor(quoteColor);
            textPaint.setUnderlineText(false);
        }
    }

    /**
     * The unformatted text from the last setText call whose quote matched. handleLinkClick
     * re-renders from it, and the cache is keyed by it. A later text without a quote leaves it
     * unchanged.
     */
    private CharSequence originalText;
    /**
     * Read only inside setText, so it must be set before the text is; while false, text passes
     * through untouched.
     */
    private boolean enableQuote;
    /**
     * Loaded from the cache on each quoted setText. False shows the quote cut with the expand
     * link; true shows it whole with the collapse link, but only when the quote is long enough to
     * be cut at all.
     */
    private boolean collapsed;

    public QuoteLinkTextView(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c159048ca65121a4126f849fcea144e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c159048ca65121a4126f849fcea144e4");
        } else {
            collapsed = false;
        }
    }

    public QuoteLinkTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] args = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "64f117b89319893703cc43facb9a7b09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "64f117b89319893703cc43facb9a7b09");
        } else {
            collapsed = false;
        }
    }

    public QuoteLinkTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Object[] args = {context, attributeSet, new Integer(defStyleAttr)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "04e4fb4878ad2dd459446f973559fc25", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "04e4fb4878ad2dd459446f973559fc25");
        } else {
            collapsed = false;
        }
    }

    private static void clearCache() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "f2446cc08b18e4bd898e74ed9947e303", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "f2446cc08b18e4bd898e74ed9947e303");
        } else {
            stateCache.clearStates();
        }
    }

    /**
     * Returns a matcher already positioned on the first match, so callers can read group offsets
     * at once; null input or no match yields null.
     */
    private static Matcher findQuoteMatcher(CharSequence charSequence) {
        Object[] args = {charSequence};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "9029935160f40cce3f8540d37c09a716", 4611686018427387904L)) {
            return (Matcher) PatchProxy.accessDispatch(args, null, redirect, true, "9029935160f40cce3f8540d37c09a716");
        }
        if (charSequence != null) {
            Matcher matcher = QUOTE_PATTERN.matcher(charSequence);
            if (matcher.find() && matcher.groupCount() == 4) {
                return matcher;
            }
            return null;
        }
        return null;
    }

    /**
     * Re-adds each URLSpan, including QuoteURLSpans, with its original start, end and flags, so
     * ranges stay the same while each link becomes the most recently added span, after any colour
     * span set earlier on the builder.
     */
    private static SpannableStringBuilder refreshUrlSpans(SpannableStringBuilder spannableStringBuilder) {
        Object[] args = {spannableStringBuilder};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "a3ade08c1ada24b0d2d782a6f3718629", 4611686018427387904L)) {
            return (SpannableStringBuilder) PatchProxy.accessDispatch(args, null, redirect, true, "a3ade08c1ada24b0d2d782a6f3718629");
        }
        URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);
        if (urlSpans != null) {
            for (URLSpan urlSpan : urlSpans) {
                int spanStart = spannableStringBuilder.getSpanStart(urlSpan);
                int spanEnd = spannableStringBuilder.getSpanEnd(urlSpan);
                int spanFlags = spannableStringBuilder.getSpanFlags(urlSpan);
                spannableStringBuilder.removeSpan(urlSpan);
                spannableStringBuilder.setSpan(urlSpan, spanStart, spanEnd, spanFlags);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Tints from the opening 「 through the dash line in a fixed grey, without truncation or hints,
     * and returns the input itself when no quote matches.
     */
    private static CharSequence applyQuoteSpan(CharSequence charSequence) {
        Object[] args = {charSequence};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "8ee84f2ee732cacc0e3000acd4ffaf26", 4611686018427387904L)) {
            return (CharSequence) PatchProxy.accessDispatch(args, null, redirect, true, "8ee84f2ee732cacc0e3000acd4ffaf26");
        }
        Matcher matcher = findQuoteMatcher(charSequence);
        if (matcher != null) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted later at either edge of the
            // range is not tinted.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.argb(255, 166, 166, 166)), matcher.end(1), matcher.end(3), 33);
            refreshUrlSpans(spannableStringBuilder);
            return spannableStringBuilder;
        }
        return charSequence;
    }

    public void setEnableQuote(boolean enable) {
        enableQuote = enable;
    }

    /**
     * Quote and hint colours are picked inside setText from the current text colour, so a colour
     * set after the text leaves them as they were until the text is set again.
     */
    @Override
    public void setTextColor(int color) {
        Object[] args = {new Integer(color)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a82221fc677ac4b6263cef1021e8a7aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a82221fc677ac4b6263cef1021e8a7aa");
        } else {
            super.setTextColor(color);
        }
    }

    private int getQuoteHandlerColor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a4c627657204c7d7d96206a789f9229e", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, false, "a4c627657204c7d7d96206a789f9229e")).intValue();
        }
        // Light text colours take the out-link colour resource; dark ones take the in-link
        // resource.
        if (DimenUtils.isLightColor(getCurrentTextColor())) {
            return getResources().getColor(R.color.xmui_out_link_message_color);
        }
        return getResources().getColor(R.color.xmui_in_link_message_color);
    }

    /**
     * A text never toggled has no entry and reads as false, so it first appears cut with the
     * expand link.
     */
    private boolean isQuoteCollapsed(CharSequence charSequence) {
        Object[] args = {charSequence};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "baef0afd4d53f41e3fb5cc4a026d92ca", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "baef0afd4d53f41e3fb5cc4a026d92ca")).booleanValue();
        }
        return stateCache.getState(charSequence);
    }

    private void saveCollapseState() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "707b1bb2083056a17370a03fe1f2890c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "707b1bb2083056a17370a03fe1f2890c");
        } else {
            // Stores the inverse of the current state so that the setText following in
            // handleLinkClick reads the flipped value. Example: the text first shows with
            // collapsed false, a tap stores true, the redraw shows it whole with the collapse
            // link, and a second tap stores false again.
            stateCache.putState(originalText, !collapsed);
        }
    }

    @Override
    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        CharSequence formatted;
        Object[] args = {charSequence, bufferType};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fab53857859f61a25c11037dd37ab2e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fab53857859f61a25c11037dd37ab2e3");
        } else if (enableQuote) {
            Matcher matcher = findQuoteMatcher(charSequence);
            if (matcher != null) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
                matcher.start(1);
                int end = matcher.end(1);
                int start2 = matcher.start(2);
                int end2 = matcher.end(2);
                matcher.start(3);
                int end3 = matcher.end(3);
                // The string form is passed so the lookup hashes the same value that putState
                // hashes from originalText.
                this.collapsed = isQuoteCollapsed(charSequence.toString());
                int quoteHandlerColor = getQuoteHandlerColor();
                // The tint range runs from the 「 through the dash line and is fixed here, before
                // any inserts shift the text.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(getQuoteColor()), end, end3, 33);
                // Takes the quote with both brackets, from end, which equals start2 - 1, to one
                // past end2.
                CharSequence subSequence = charSequence.subSequence(start2 - 1, end2 + 1);
                // truncateToLines lays the bare quote out in this view via super.setText; the
                // final super.setText below replaces what it left.
                CharSequence truncated = truncateToLines(subSequence, 2);
                if (!this.collapsed) {
                    // Only a quote that was actually cut gets edited. Its cut prefix, which no
                    // longer has the closing 」, replaces it, followed by "..." and the expand
                    // hint. Example: with start2 = 6 and a 40-character cut, the prefix occupies
                    // 5..45, "..." fills 45..48, and the link span runs from 49, past the hint's
                    // newline, to 48 plus the hint length.
                    if (!TextUtils.equals(subSequence, truncated)) {
                        spannableStringBuilder.replace(start2 - 1, end2 + 1, truncated);
                        int length = (start2 - 1) + truncated.length();
                        spannableStringBuilder.insert(length, "...");
                        int i = length + 3;
                        spannableStringBuilder.insert(i, expandHint);
                        spannableStringBuilder.setSpan(new QuoteURLSpan("dxQuote://expand", quoteHandlerColor), i + 1, collapseHint.length() + i, 33);
                    }
                } else if (!TextUtils.equals(subSequence, truncated)) {
                    spannableStringBuilder.insert(end2, collapseHint);
                    spannableStringBuilder.setSpan(new QuoteURLSpan("dxQuote://collapse", quoteHandlerColor), end2 + 1, collapseHint.length() + end2, 33);
                }
                // end is the offset of 「, so a newline goes before the quote when text before it
                // does not already end in one. It is inserted last because it sits before every
                // offset used above, so they stay valid.
                if (end > 0 && charSequence.charAt(end - 1) != '\n') {
                    spannableStringBuilder.insert(end, "\n");
                }
                // Run last so the link spans follow every span added above.
                refreshUrlSpans(spannableStringBuilder);
                formatted = spannableStringBuilder;
            } else {
                formatted = charSequence;
            }
            // Identity comparison: originalText moves only when a quote was formatted into a new
            // builder.
            if (formatted != charSequence) {
                this.originalText = charSequence;
            }
            // Calling super reaches LinkTextView's setText, not this override, so the formatted
            // text is not parsed again.
            super.setText(formatted, bufferType);
        } else {
            super.setText(charSequence, bufferType);
        }
    }

    private int getQuoteColor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6fa009a2b459d6b4127f70b80e72f590", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, false, "6fa009a2b459d6b4127f70b80e72f590")).intValue();
        }
        return DimenUtils.isLightColor(getCurrentTextColor()) ? Color.argb(255, 214, 236, 255) : Color.argb(255, 102, 102, 102);
    }

    /**
     * Returns the input unchanged when its layout has at most three lines; otherwise returns a
     * prefix ending at or shortly before the end of the third line.
     */
    private CharSequence truncateToLines(CharSequence charSequence, int i) {
        Object[] args = {charSequence, new Integer(2)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "353f08304f0944877bf4b67a0d09a0e3", 4611686018427387904L)) {
            return (CharSequence) PatchProxy.accessDispatch(args, this, redirect, false, "353f08304f0944877bf4b67a0d09a0e3");
        }
        // Lay out the quote once to find where its third line ends
        super.setText(charSequence, TextView.BufferType.NORMAL);
        // Both specs of 0 mean MeasureSpec UNSPECIFIED with size zero, so getLayout reflects the
        // text measured without a size constraint from a parent.
        measure(0, 0);
        // With three or fewer lines, line index 2 is the last one, so nothing is cut.
        if (2 >= getLineCount() - 1) {
            return charSequence;
        }
        int lineEnd = getLayout().getLineEnd(2);
        float lineWidth = getLayout().getLineWidth(2);
        // The spare room is the layout width minus the third line's width minus three times the
        // text size, room for "...". Example: width 600, line width 450, text size 40 gives 600 -
        // 450 - 120 = 30, so the whole line is kept; a line width of 500 gives -20.
        float spareWidth = (getLayout().getWidth() - lineWidth) - (getPaint().getTextSize() * 3.0f);
        if (spareWidth > 0.0f) {
            // A third line that ends in a newline is cut before it, so the "..." added by setText
            // stays on that line.
            if (charSequence.charAt(lineEnd - 1) == '\n') {
                return charSequence.subSequence(0, lineEnd - 1);
            }
            return charSequence.subSequence(0, lineEnd);
        }
        int offset = lineEnd;
        // getOffsetBefore steps back over whole characters rather than single chars, so three
        // steps free room for the three characters of "..." without splitting a surrogate pair.
        for (int n = 0; n < 3; n++) {
            offset = TextUtils.getOffsetBefore(charSequence, offset);
        }
        return charSequence.subSequence(0, offset);
    }

    /**
     * Builds the same spanned text as the quoted branch of setText and returns it instead of
     * displaying it. It also updates collapsed, and through truncateToLines leaves the bare quote
     * set in the view; it does not touch originalText. Input without a quote is returned as is.
     */
    private CharSequence formatQuote(CharSequence charSequence) {
        Object[] args = {charSequence};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9a7161886eee46f4e7d32d3fbb30f167", 4611686018427387904L)) {
            return (CharSequence) PatchProxy.accessDispatch(args, this, redirect, false, "9a7161886eee46f4e7d32d3fbb30f167");
        }
        Matcher matcher = findQuoteMatcher(charSequence);
        if (matcher != null) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
            matcher.start(1);
            int end = matcher.end(1);
            int start2 = matcher.start(2);
            int end2 = matcher.end(2);
            matcher.start(3);
            int end3 = matcher.end(3);
            this.collapsed = isQuoteCollapsed(charSequence.toString());
            int quoteHandlerColor = getQuoteHandlerColor();
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getQuoteColor()), end, end3, 33);
            CharSequence subSequence = charSequence.subSequence(start2 - 1, end2 + 1);
            CharSequence truncated = truncateToLines(subSequence, 2);
            if (!this.collapsed) {
                if (!TextUtils.equals(subSequence, truncated)) {
                    spannableStringBuilder.replace(start2 - 1, end2 + 1, truncated);
                    int length = (start2 - 1) + truncated.length();
                    spannableStringBuilder.insert(length, "...");
                    int i = length + 3;
                    spannableStringBuilder.insert(i, expandHint);
                    spannableStringBuilder.setSpan(new QuoteURLSpan("dxQuote://expand", quoteHandlerColor), i + 1, collapseHint.length() + i, 33);
                }
            } else if (!TextUtils.equals(subSequence, truncated)) {
                spannableStringBuilder.insert(end2, collapseHint);
                spannableStringBuilder.setSpan(new QuoteURLSpan("dxQuote://collapse", quoteHandlerColor), end2 + 1, collapseHint.length() + end2, 33);
            }
            if (end > 0 && charSequence.charAt(end - 1) != '\n') {
                spannableStringBuilder.insert(end, "\n");
            }
            refreshUrlSpans(spannableStringBuilder);
            return spannableStringBuilder;
        }
        return charSequence;
    }

    @Override
    public final boolean handleLinkClick(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f6b224d1d8f24aa1061902603081ebc5", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "f6b224d1d8f24aa1061902603081ebc5")).booleanValue();
        }
        // Any URL with this prefix flips the state; the expand or collapse suffix is not
        // inspected. The redraw needs originalText from an earlier quoted setText and rebuilds the
        // quote only while enableQuote is true. The call then still goes on to LinkTextView's
        // handler, whose result is returned.
        if (str != null && str.startsWith("dxQuote://")) {
            saveCollapseState();
            setText(this.originalText, TextView.BufferType.NORMAL);
        }
        return super.handleLinkClick(str);
    }

    /**
     * Maps the hash code of a text's string form to a Boolean, so two texts with equal hash codes
     * share one entry.
     */
    public static final class QuoteStateCache {

        public static ChangeQuickRedirect changeQuickRedirect;
        // Keyed by the hash code of the message text
        HashMap<Integer, Boolean> states;

        public QuoteStateCache() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "9b21c3db5a04c2b54385e4e306309aff", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "9b21c3db5a04c2b54385e4e306309aff");
            } else {
                states = new HashMap<>();
            }
        }

        private boolean getState(CharSequence charSequence) {
            Object[] args = {charSequence};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // Boolean.TRUE.equals turns a missing key into false. A null argument throws
            // NullPointerException at toString.
            return PatchProxy.isSupport(args, this, redirect, false, "0b70aecbec4da1aa4dfdd9e94dc6b361", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "0b70aecbec4da1aa4dfdd9e94dc6b361")).booleanValue() : Boolean.TRUE.equals(states.get(Integer.valueOf(charSequence.toString().hashCode())));
        }

        private void putState(CharSequence charSequence, boolean state) {
            Object[] args = {charSequence, Byte.valueOf(state ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "a7fb7d7851065d2a9d2a960ae0e3fd55", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "a7fb7d7851065d2a9d2a960ae0e3fd55");
            } else {
                // Overwrites any earlier entry for the same hash. The map keeps one entry per
                // distinct text toggled until clearStates empties it.
                states.put(Integer.valueOf(charSequence.toString().hashCode()), state);
            }
        }

        private void clearStates() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "af8ad08adc827a4a5d326b0541e04fab", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "af8ad08adc827a4a5d326b0541e04fab");
            } else {
                // Reached through the static clearCache, after which every text shows again in its
                // initial cut form.
                states.clear();
            }
        }
    }
}
