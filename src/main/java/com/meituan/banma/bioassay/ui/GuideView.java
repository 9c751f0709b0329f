package com.meituan.banma.bioassay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.banma.bioassay.R;
import com.meituan.banma.bioassay.bean.ActionBean;

/**
 * 动作引导视图：当前动作名、进度、完成状态与提示文案，可选引导图
 */
public class GuideView extends LinearLayout {

    private TextView actionText;
    private TextView tipText;
    private ProgressBar progressBar;
    private ImageView guideImage;

    public GuideView(Context context) {
        super(context);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        actionText = findViewById(R.id.bio_guide_action);
        tipText = findViewById(R.id.bio_guide_tip);
        progressBar = findViewById(R.id.bio_guide_progress);
        guideImage = findViewById(R.id.bio_guide_image);
    }

    public void setGuideImgResId(int resId) {
        if (guideImage == null) {
            return;
        }
        if (resId > 0) {
            guideImage.setImageResource(resId);
            guideImage.setVisibility(VISIBLE);
        } else {
            guideImage.setVisibility(GONE);
        }
    }

    public void showAction(ActionBean action) {
        if (actionText != null) {
            actionText.setText(actionName(action));
            actionText.setVisibility(VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        if (tipText != null) {
            tipText.setText("");
        }
    }

    public void setProgress(ActionBean action, int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void hideAction(ActionBean action) {
        if (actionText != null) {
            actionText.setVisibility(View.INVISIBLE);
        }
    }

    public void showSuccess(ActionBean action) {
        if (progressBar != null) {
            progressBar.setProgress(100);
        }
        if (actionText != null) {
            actionText.setText(getContext().getString(R.string.bio_action_success, actionName(action)));
        }
    }

    public void showTip(String tip, int actionCheckState) {
        if (tipText != null) {
            tipText.setText(tip);
        }
    }

    private String actionName(ActionBean action) {
        if (action == null) {
            return "";
        }
        if (action.name != null && !action.name.isEmpty()) {
            return action.name;
        }
        switch (action.type) {
            case ActionBean.TYPE_BLINK:
                return getContext().getString(R.string.bio_action_blink);
            case ActionBean.TYPE_OPEN_MOUTH:
                return getContext().getString(R.string.bio_action_open_mouth);
            case ActionBean.TYPE_SHAKE_HEAD:
                return getContext().getString(R.string.bio_action_shake_head);
            default:
                return getContext().getString(R.string.bio_action_look_at_camera);
        }
    }
}
