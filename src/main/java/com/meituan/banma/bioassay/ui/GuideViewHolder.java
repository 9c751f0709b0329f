package com.meituan.banma.bioassay.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 接入方可替换的引导视图（GuideView 的另一名字，供子类 inflateGuideView 返回）
 */
public class GuideViewHolder extends GuideView {

    public GuideViewHolder(Context context) {
        super(context);
    }

    public GuideViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
