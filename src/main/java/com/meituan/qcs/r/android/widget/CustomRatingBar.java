/*
 * Shows and edits a fractional rating as a horizontal row of star image views. Drawables, star
 * count, spacing and flags come from XML attributes in initAttributes or from the setters. Changes
 * to drawables, count or spacing go through rebuildStars, which recreates every star and then
 * reapplies the stored rating. setRating maps the rating onto each star's drawable level (0
 * background, 1 secondary, 2 progress). onTouchEvent turns a finger's x position into a rating,
 * applies it and reports it to the listener. Most methods first ask PatchProxy about a redirect
 * through patchRedirect, and a redirected call skips the local body.
 */
package com.meituan.qcs.r.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.qcs.r.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomRatingBar extends LinearLayout {
    /**
     * Static and shared; every PatchProxy check in the class passes it.
     */
    public static ChangeQuickRedirect patchRedirect;

    /*星级评分监听器*/
    public interface RatingChangeListener {

        /*星级发生变化
         *
         *@param rating
         *评级
         *@param fromUser
         *是否为手指抬起时的评级
         */
        void onRatingChanged(float rating, boolean fromUser);
    }

    /**
     * Shown at level 0, an empty star.
     */
    private Drawable backgroundStarDrawable;
    /**
     * Shown at level 2, a fully filled star.
     */
    private Drawable progressStarDrawable;
    /**
     * Shown at level 1, which setRating uses only for a half star when halfStarEnable is set.
     */
    private Drawable secondaryProgressDrawable;
    /**
     * Total gap in pixels between neighbouring stars; rebuildStars splits it into half on each
     * side of every star.
     */
    private float starSpaceSize;
    /**
     * Number of star views rebuildStars creates; 0 leaves the row empty. It also caps the rating
     * taken from a touch.
     */
    private int numStars;
    /**
     * Last applied rating, kept so that rebuildStars can restore the star levels after recreating
     * the views.
     */
    private float rating;
    /**
     * When true, onTouchEvent ignores the touch but still consumes it.
     */
    private boolean indicator;
    private boolean halfStarEnable;
    private boolean zeroStarEnable;
    private RatingChangeListener onRatingChangeListener;
    /**
     * Built in code without attributes, so initAttributes only sets the orientation, and no stars
     * exist until setNumStars is called.
     */
    public CustomRatingBar(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "28b708099961b6d8c84a545846782371", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "28b708099961b6d8c84a545846782371", new Class[]{Context.class}, Void.TYPE);
        } else {
            initAttributes(context, null);
        }
    }
    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "364ab6989b2cfdd5511a509f5c9786be", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "364ab6989b2cfdd5511a509f5c9786be", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initAttributes(context, attrs);
        }
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "6cd8d9927b50ce19e2ecbe1aac56e920", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "6cd8d9927b50ce19e2ecbe1aac56e920", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initAttributes(context, attrs);
        }
    }

    /**
     * Discards all children and creates numStars fresh ImageViews; the closing setRating restores
     * the levels those new views lack.
     */
    private void rebuildStars() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "47f5a61e50f848ce3fc83846ad5e0caa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "47f5a61e50f848ce3fc83846ad5e0caa", new Class[0], Void.TYPE);
            return;
        }
        removeAllViews();
        for (int i = 0; i < numStars; i++) {
            ImageView imageView;
            Context context = getContext();
            // A redirect may supply the star view itself; otherwise a default one is built below.
            if (PatchProxy.isSupport(new Object[]{context, new Integer(0)}, this, patchRedirect, false, "06cf1d8edb0f21b6bc4f19cc1bd2ead8", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, ImageView.class)) {
                imageView = (ImageView) PatchProxy.accessDispatch(new Object[]{context, new Integer(0)}, this, patchRedirect, false, "06cf1d8edb0f21b6bc4f19cc1bd2ead8", new Class[]{Context.class, Integer.TYPE}, ImageView.class);
            } else {
                imageView = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Half the gap goes on each side. For starSpaceSize 9, 4.5 rounds to 5 px per
                // side, so adjacent stars sit 10 px apart and the outer stars keep 5 px at the row
                // edges.
                int spacing = Math.round(starSpaceSize / 2);
                imageView.setPadding(spacing, 0, spacing, 0);
                imageView.setLayoutParams(layoutParams);
                // One LevelListDrawable per star lets setRating switch the picture with
                // setImageLevel instead of swapping drawables.
                LevelListDrawable levelListDrawable = new LevelListDrawable();
                levelListDrawable.addLevel(0, 0, backgroundStarDrawable);
                levelListDrawable.addLevel(1, 1, secondaryProgressDrawable);
                levelListDrawable.addLevel(2, 2, progressStarDrawable);
                imageView.setImageDrawable(levelListDrawable);
                imageView.setImageLevel(0);
            }
            addView(imageView);
        }
        // Reapplies the stored rating to the fresh views, which all start at level 0.
        setRating(rating);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "b9f6ab6cbd27d50036df43f1f99338c2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "b9f6ab6cbd27d50036df43f1f99338c2", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Set before the null check, so stars are laid out in a row even with the code-only
        // constructor.
        setOrientation(HORIZONTAL);
        if (context == null || attrs == null) {
            return;
        }
        // The indexes below are positions in the CustomRatingBar styleable array. Unset attributes
        // take the given defaults, so half stars and zero stars stay allowed unless turned off.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRatingBar);
        if (typedArray != null) {
            backgroundStarDrawable = typedArray.getDrawable(0);
            secondaryProgressDrawable = typedArray.getDrawable(1);
            progressStarDrawable = typedArray.getDrawable(2);
            starSpaceSize = typedArray.getDimension(3, 0);
            numStars = typedArray.getInteger(4, 0);
            indicator = typedArray.getBoolean(5, false);
            halfStarEnable = typedArray.getBoolean(6, true);
            zeroStarEnable = typedArray.getBoolean(7, true);
            rating = typedArray.getFloat(8, 0);
            // Returns the TypedArray for reuse; it must not be read after this.
            typedArray.recycle();
        }
        // Runs only when attributes were supplied.
        rebuildStars();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "b9e1b57e2ae83b7f37e4f9070a768e5b", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "b9e1b57e2ae83b7f37e4f9070a768e5b", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        if (!indicator) {
            // The rating is proportional to touch x over the view width, with x first truncated to
            // whole pixels. For width 500 and 5 stars, x 250 gives 250 * 5 / 500 = 2.5.
            int touch=(int) event.getX();
            float width=getWidth();
            rating =touch * numStars /width;
            // A drag past either edge clamps the rating to 0 or to numStars.
            if (rating < 0) {
                rating = 0;
            } else if (rating > numStars) {
                rating = numStars;
            }
            // Only an exact 0 is raised to 1, whether half stars are on or off.
            if (!zeroStarEnable && 0==rating) {
                rating = 1;
            }
            setRating(rating);
            // While touch is enabled, every event, including moves, notifies the listener; only
            // ACTION_UP passes fromUser as true.
            if (onRatingChangeListener != null) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onRatingChangeListener.onRatingChanged(rating, true);
                } else {
                    onRatingChangeListener.onRatingChanged(rating, false);
                }
            }
        }
        // Consumes every event, even in indicator mode, so the bar keeps receiving the rest of
        // each gesture after the down event.
        return true;
    }

    /**
     * 使用 Drawable 资源设置背景星星的图片
     */
    public void setBackgroundStarDrawable(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, patchRedirect, false, "1569042775e1ee7772f8ab117695bf0b", 4611686018427387904L, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, patchRedirect, false, "1569042775e1ee7772f8ab117695bf0b", new Class[]{Drawable.class}, Void.TYPE);
            return;
        }
        // A rebuild is needed because each star's LevelListDrawable still holds the old drawable.
        this.backgroundStarDrawable =drawable;
        rebuildStars();
    }

    /**
     * 设置是否支持半星
     */
    public void setHalfStarEnable(boolean halfStarEnable) {
        // Only stored; it affects star levels from the next setRating or rebuildStars call.
        this.halfStarEnable=halfStarEnable;
    }

    /**
     * 设置是否仅作为评级显示，启用时不响应手指触摸
     */
    public void setIndicator(boolean indicator) {
        // Only stored; it is read on each onTouchEvent.
        this.indicator = indicator;
    }

    /**
     * 设置显示星星的个数
     */
    public void setNumStars(int numStars) {
        if (PatchProxy.isSupport(new Object[]{new Integer(numStars)}, this, patchRedirect, false, "47a95479d4b42cd4688e16286fe92185", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(numStars)}, this, patchRedirect, false, "47a95479d4b42cd4688e16286fe92185", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The stored rating is kept. If it exceeds the new count, the loop in setRating simply has
        // no extra stars to fill.
        this.numStars = numStars;
        rebuildStars();
    }

    /**
     * 设置评级改变监听
     */
    public void setOnRatingChangeListener(RatingChangeListener onRatingChangeListener) {
        // Called only from onTouchEvent; setRating called from code does not notify it.
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * 使用 Drawable 资源设置当前 Progress 星星的图片
     */
    public void setProgressStarDrawable(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, patchRedirect, false, "8384562c97bbd417dfb61e8329adfe55", 4611686018427387904L, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, patchRedirect, false, "8384562c97bbd417dfb61e8329adfe55", new Class[]{Drawable.class}, Void.TYPE);
            return;
        }
        this.progressStarDrawable =drawable;
        rebuildStars();
    }

    /**
     * 设置显示评分
     */
    public void setRating(float rating) {
        if (PatchProxy.isSupport(new Object[]{new Float(rating)}, this, patchRedirect, false, "015e81aa8b1096240e3f3c5337e4af5c", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(rating)}, this, patchRedirect, false, "015e81aa8b1096240e3f3c5337e4af5c", new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        // Stored without clamping; only touch input is clamped to the range 0 to numStars.
        this.rating =rating;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Every child must be an ImageView, which holds as long as children come only from
            // rebuildStars.
            ImageView imageView = (ImageView) getChildAt(i);
            if (PatchProxy.isSupport(new Object[]{imageView, new Integer(i), new Float(rating)}, this, patchRedirect, false, "7b22e551ffcbf5bbc6d1f35960c60028", 4611686018427387904L, new Class[]{ImageView.class, Integer.TYPE, Float.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{imageView, new Integer(i), new Float(rating)}, this, patchRedirect, false, "7b22e551ffcbf5bbc6d1f35960c60028", new Class[]{ImageView.class, Integer.TYPE, Float.TYPE}, Void.TYPE);
            } else {
                int temp = i + 1;
                // Without half stars, a partial star rounds up: 2.5 fills stars 1 to 3, and 0.1
                // fills star 1.
                if (!halfStarEnable) {//不支持半星
                    if (temp <= Math.ceil(rating)) {
                        imageView.setImageLevel(2);
                    } else {
                        imageView.setImageLevel(0);
                    }
                } else {
                    // With half stars, every star up to floor(rating) is full; for 2.5 that is
                    // stars 1 and 2.
                    if (temp <= Math.floor(rating)) {
                        imageView.setImageLevel(2);
                    } else if (temp - (1.0 + Math.floor(rating)) <= 0.00001) {
                        // The fractional part picks this star's look: below 0.3 empty, from 0.3 to
                        // below 0.7 half, 0.7 and above full. For 2.5 it is 0.5, a half star.
                        float flag = (float) (rating - Math.floor(rating));
                        if (flag < 0.3) {
                            imageView.setImageLevel(0);
                        }else if(flag < 0.7){
                            imageView.setImageLevel(1);
                        } else {
                            imageView.setImageLevel(2);
                        }

                    } else {
                        // Stars past the partial one stay empty.
                        imageView.setImageLevel(0);
                    }
                }
            }

        }
    }

    /**
     * 使用 Drawable 资源设置二级星星图片
     */
    public void setSecondaryProgressDrawable(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, patchRedirect, false, "784b0061343de868bc7e613da4b78379", 4611686018427387904L, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, patchRedirect, false, "784b0061343de868bc7e613da4b78379", new Class[]{Drawable.class}, Void.TYPE);
            return;
        }
        // As with the other drawable setters, the rebuild puts the new drawable into every star.
        this.secondaryProgressDrawable =drawable;
        rebuildStars();
    }

    /**
     * 设置星星间距大小
     */
    public void setStarSpaceSize(float starSpaceSize) {
        if (PatchProxy.isSupport(new Object[]{new Float(starSpaceSize)}, this, patchRedirect, false, "a70deb0b24143670753e9f906c841f67", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(starSpaceSize)}, this, patchRedirect, false, "a70deb0b24143670753e9f906c841f67", new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        // Rebuilt so that each new ImageView gets padding from the new gap.
        this.starSpaceSize=starSpaceSize;
        rebuildStars();
    }

    /**
     * 设置是否支持0星
     */
    public void setZeroStarEnable (boolean zeroStarEnable) {
        // The value is only stored. It matters only in onTouchEvent.
        this.zeroStarEnable = zeroStarEnable;
    }

}
