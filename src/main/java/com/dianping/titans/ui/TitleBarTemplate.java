package com.dianping.titans.ui;

import android.support.v4.content.ContextCompat;

import com.dianping.titans.widget.BaseTitleBar;

/**
 * The look of the web container's title bar and pages: back icon, share and search icons, close
 * icon, button text colour, progress bar drawable and error page layout. setTitleBar(bar)
 * names the bar it applies to; the container reads the rest when it builds its views.
 */
public class TitleBarTemplate {
    private BaseTitleBar titleBar;
    private int backIcon;
    private int shareIcon;
    private int searchIcon;
    private int closeIcon;
    private int textColor;
    private int progressDrawable;
    private int errorLayout;
    private int titleShadow = 1;

    public void setTitleBar(BaseTitleBar bar) {
        this.titleBar = bar;
    }

    public void setBackIcon(int backIcon) {
        this.backIcon = backIcon;
        if (titleBar != null && backIcon != 0) {
            titleBar.getLeftButton().setBackground(ContextCompat.getDrawable(titleBar.getContext(), backIcon));
        }
    }

    public void setShareIcon(int shareIcon) {
        this.shareIcon = shareIcon;
    }

    public void setSearchIcon(int searchIcon) {
        this.searchIcon = searchIcon;
    }

    public void setCloseIcon(int closeIcon) {
        this.closeIcon = closeIcon;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setProgressDrawable(int progressDrawable) {
        this.progressDrawable = progressDrawable;
    }

    public void setErrorLayout(int errorLayout) {
        this.errorLayout = errorLayout;
    }

    public BaseTitleBar getTitleBar() {
        return titleBar;
    }






    public int getErrorLayout() {
        return errorLayout;
    }

    /** Title-bar shadow: 0 hides it. */
    public void setTitleShadow(int titleShadow) {
        this.titleShadow = titleShadow;
    }
}
