/*
 * A suggestion text field that shows a clear icon on its right edge whenever it holds text. A
 * touch listener treats a finger lifted over that icon as a clear request and passes it to a
 * ClearListener, which by default empties the field. The text watcher then adds or removes the
 * icon as the text becomes non-empty or empty. The suggestion threshold is kept in this class's
 * own field: filtering starts once the text length reaches it, and the default of zero allows
 * suggestions on empty text.
 */
package com.meituan.qcsr.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.meituan.qcsr.android.R;

public class AutoCompleteTextViewWithClearButton extends AutoCompleteTextView{

    /** Hot-fix hook read by screens that inline this class's methods; null unless a patch is loaded. */
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    /**
     * Its intrinsic width also sets the width of the touch area that triggers clearing.
     */
    public Drawable clearIcon; //右侧删除按钮资源
    /**
     * Set to true after each clear triggered from the icon.
     */
    boolean cleared = false;
    private int threshold = 0;
    /**
     * 默认清空触发事件: 清空输入框的值
     */
    private ClearListener defaultClearListener = new ClearListener() {
        @Override
        public void onClear() {
            setText("");
        }
    };
    /**
     * 自定义清空触发事件
     */
    private ClearListener clearListener	=	defaultClearListener;

    public AutoCompleteTextViewWithClearButton(Context context) {
        super(context);
        clearIcon = getResources().getDrawable(R.drawable.ic_input_clear);
        setupListeners();
    }

    public AutoCompleteTextViewWithClearButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = getResources().getDrawable(R.drawable.ic_input_clear);
        setupListeners();
    }

    public AutoCompleteTextViewWithClearButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clearIcon = getResources().getDrawable(R.drawable.ic_input_clear);
        setupListeners();
    }

    public void setupListeners() {

        this.setOnTouchListener(new OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Slot 2 is the right drawable; only a finger lift counts, and only while the icon
                // is shown.
                if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP) {
                    // The hit area runs from the icon's left edge to the view's right edge: with a
                    // width of 600, right padding 20 and an icon 48 wide, any x above 532 clears.
                    boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()));
                    if (isInnerWidth) {
                        clearListener.onClear();
                        cleared = true;
                    }
                }
                // Returning false lets the touch still reach the view's own handling, so cursor
                // placement and focus keep working.
                return false;
            }
        });

        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The left, top and bottom drawables are kept; only the right slot switches
                // between nothing and the clear icon.
                if(TextUtils.isEmpty(getText().toString())){
                    setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0],
                            getCompoundDrawables()[1], null,
                            getCompoundDrawables()[3]);
                }else{
                    setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0],
                            getCompoundDrawables()[1], clearIcon,
                            getCompoundDrawables()[3]);

                }
            }
        });

        this.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Setting the same text runs the text watcher again, so the clear icon matches the
                // text.
                if (hasFocus) {
                    // 获取焦点时重新设置当前文本
                    setText(getText());
                }
            }

        });
    }

    /**
     * 移除清空按钮
     */
    public void removeClearIcon(){
        // Removes all four compound drawables, not just the clear icon; the next text change puts
        // the clear icon back.
        setCompoundDrawables(null, null, null, null);
    }

    @Override
    public boolean enoughToFilter() {
        // With the default threshold of 0, every text length passes, including empty text.
        if (getText().length() >= threshold) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getThreshold() {
        // Returns this class's own threshold, which is what enoughToFilter compares against.
        return threshold;
    }

    /**
     * 自定义清空按钮
     */
    public void setImgClearButton(Drawable drawable){
        // Replaces the drawable used from now on; the hit test uses its width at once, and it is
        // displayed on the next text change.
        clearIcon = drawable;
    }

    /**
     * 设置清空事件
     */
    public void setOnClearListener(ClearListener listener){
        // Replaces the default listener, so the field is no longer emptied unless the new listener
        // does it.
        clearListener = listener;
    }
    /**
     * 清空事件接口
     */
    public interface ClearListener{
        public void onClear();
    }

    @Override
    public void setThreshold(int threshold) {
        // Negative values are clamped to 0, which enoughToFilter treats as always enough.
        if (threshold < 0) {
            this.threshold = 0;
        } else {
            this.threshold = threshold;
        }
    }
}
