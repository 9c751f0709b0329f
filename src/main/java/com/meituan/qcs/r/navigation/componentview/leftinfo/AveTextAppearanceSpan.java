/*
 * Text span that applies a TextAppearanceSpan style resource and then puts the Avenir typeface
 * from AvenirFontLoader on the paint, for both measuring and drawing. Each method first asks
 * PatchProxy whether a replacement is registered through changeQuickRedirect. When one is, the
 * call is forwarded to it and the local body does not run. When the loader yields no typeface,
 * text keeps whatever typeface the appearance set.
 */
package com.meituan.qcs.r.navigation.componentview.leftinfo;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 样式Span，为带样式的文本文案使用
 *
 */
public class AveTextAppearanceSpan extends TextAppearanceSpan implements ParcelableSpan {

    /**
     * Patch hook read by every PatchProxy.isSupport check in this class; it is static, so one hook
     * covers all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String AVENIR_HEAVY_FONT = "avenir_heavy";

    private String fontName;

    public AveTextAppearanceSpan(Context context, int appearance) {
        super(context, appearance);

        if (PatchProxy.isSupport(new Object[]{context,new Integer(appearance)},this,changeQuickRedirect,false,"441abf00b0efe776b8ac67bf830cbbed",5188146770730811392L,new Class[]{Context.class,int.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{context,new Integer(appearance)},this,changeQuickRedirect,false,"441abf00b0efe776b8ac67bf830cbbed",new Class[]{Context.class,int.class},void.class);

        }else {

            fontName = AVENIR_HEAVY_FONT;
        }
    }

    /**
     * Rebuilds the span from a Parcel, letting TextAppearanceSpan read its own fields first, then
     * sets the same font name as the public constructor.
     */
    private AveTextAppearanceSpan(Parcel src) {
        super(src);

        if (PatchProxy.isSupport(new Object[]{src},this,changeQuickRedirect,false,"72516eee97519413bff172ef976f4cd0",5188146770730811392L,new Class[]{Parcel.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{src},this,changeQuickRedirect,false,"72516eee97519413bff172ef976f4cd0",new Class[]{Parcel.class},void.class);

        }else {

            fontName = AVENIR_HEAVY_FONT;
        }
    }

    /**
     * The super call applies the appearance's size and style, which can set a typeface of its own.
     * Applying the Avenir typeface afterwards makes it win for measurement; swapping the two calls
     * would let the appearance overwrite it.
     */
    @Override
    public void updateMeasureState(@NonNull TextPaint ds) {

        if (PatchProxy.isSupport(new Object[]{ds},this,changeQuickRedirect,false,"d6fdb4de8304d606b4038f77d2b25dc0",5188146770730811392L,new Class[]{TextPaint.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{ds},this,changeQuickRedirect,false,"d6fdb4de8304d606b4038f77d2b25dc0",new Class[]{TextPaint.class},void.class);

        }else {

            super.updateMeasureState(ds);
            applyTypeface(ds, AVENIR_HEAVY_FONT);
        }
    }

    /**
     * Mirrors updateMeasureState for drawing, so measured widths and drawn glyphs use the same
     * typeface; if only one pass applied it, layout and rendering could disagree.
     */
    @Override
    public void updateDrawState(TextPaint tp) {

        if (PatchProxy.isSupport(new Object[]{tp},this,changeQuickRedirect,false,"5ba7ce1eaf04e4424d5e619184cdb1cc",5188146770730811392L,new Class[]{TextPaint.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{tp},this,changeQuickRedirect,false,"5ba7ce1eaf04e4424d5e619184cdb1cc",new Class[]{TextPaint.class},void.class);

        }else {

            super.updateDrawState(tp);
            applyTypeface(tp, AVENIR_HEAVY_FONT);
        }
    }

    /**
     * Static, so its PatchProxy check passes no instance. A null typeface from the loader leaves
     * the paint untouched rather than clearing its typeface.
     */
    private static void applyTypeface(Paint paint, String fontName) {

        if (PatchProxy.isSupport(new Object[]{paint,fontName},null,changeQuickRedirect,true,"de6f708093b50791a273a2900d8de089",5188146770730811392L,new Class[]{Paint.class,String.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{paint,fontName},null,changeQuickRedirect,true,"de6f708093b50791a273a2900d8de089",new Class[]{Paint.class,String.class},void.class);

        }else {

            Typeface tf = AvenirFontLoader.getTypeface();
            if (tf != null) {
                paint.setTypeface(tf);
            }
        }
    }

}
