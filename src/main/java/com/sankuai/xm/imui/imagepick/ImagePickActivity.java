/*
 * Hosts an image-picking screen in which a grid fragment in the content area shows images and an
 * album panel (rl_img_bucket) can be slid over it from the title bar. onCreate builds the title
 * bar, reads the selection limit, adds the album list fragment, and then opens the recent-images
 * grid, or finishes if PermissionUtils reports missing permissions. The album panel and the title
 * bar are kept in opposite states: showing the panel hides the toolbar, and closing it by toggle,
 * outside touch or back key shows the toolbar again. bucketId records which album the current grid
 * shows, so that picking the same album again only closes the panel. The activity ends through
 * cancelPick with RESULT_CANCELED or through finishWithResult with RESULT_OK.
 */
package com.sankuai.xm.imui.imagepick;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.permission.PermissionUtils;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.base.BaseActivity;
import com.sankuai.xm.imui.common.util.LogUtil;
import com.sankuai.xm.imui.common.view.titlebar.TitleBar;
import com.sankuai.xm.imui.theme.ThemeConfig;
import com.sankuai.xm.imui.theme.ThemeUtils;

/**
 * 选择图片Activity
 */
public class ImagePickActivity extends BaseActivity {
    /**
     * Hook checked at the start of every method: when PatchProxy.isSupport accepts the call,
     * accessDispatch runs in its place and the method returns without running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static final String PERCENT_BUCKET_ID = "percent_image_bucket_id"; // 最近图片
    /**
     * Fixed upper bound that is separate from selectLimit, which is the per-launch value read from
     * the intent.
     */
    public static final int maxSelectCount = 30; // 图片最大张数

    /**
     * Read from the "limit" intent extra in onCreate, defaulting to 1, and copied into every
     * ImageGridFragment this activity creates.
     */
    int selectLimit; // 输入的最大图片数
    /**
     * Starts as null, meaning no grid is shown yet. It holds PERCENT_BUCKET_ID for recent images
     * or an album id taken from the Bundle passed to showImageGrid.
     */
    public String bucketId; // 当前相册id
    private TitleBar titleBar; // title bar

    public ImagePickActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4edba97a4196ddc5f068acec173398f0", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4edba97a4196ddc5f068acec173398f0", new Class[0], void.class);
            return;
        }
        // A null bucketId makes the first showRecentImages or showImageGrid call always build a
        // grid.
        bucketId = null;
    }

    /**
     * toggle bucket view and toolbar visibility
     */
    public static void toggleBucketView(ImagePickActivity activity) {
        if (PatchProxy.isSupport(new Object[0], activity, patchRedirect, false, "7c2c96fa3df1861e89ea536fcdcdc81c", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], activity, patchRedirect, false, "7c2c96fa3df1861e89ea536fcdcdc81c", new Class[0], void.class);
            return;
        }
        // Any state other than VISIBLE (GONE here, or INVISIBLE as set by showImageGrid) counts as
        // closed, so the next toggle opens the panel.
        if (activity.findViewById(R.id.rl_img_bucket).getVisibility() == View.VISIBLE) {
            activity.findViewById(R.id.rl_img_bucket).setVisibility(View.GONE);
            activity.setToolbarShown(true);

        } else {
            activity.findViewById(R.id.rl_img_bucket).setVisibility(View.VISIBLE);
            activity.setToolbarShown(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "e908f14cd88ead4b78fe538a90278bf2", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "e908f14cd88ead4b78fe538a90278bf2", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must contain fragment_toolbar, rl_img_bucket and content, because later
        // methods look up these ids without null checks.
        setContentView(R.layout.xm_sdk_activity_image_picker);
        ViewGroup toolbar = (ViewGroup) findViewById(R.id.fragment_toolbar);
        titleBar = new TitleBar();
        titleBar.init(this);
        // titleBar is assigned before initTitleBar, because setTitle and setToolbarShown silently
        // do nothing while it is null.
        titleBar.attachTo(this, toolbar);
        initTitleBar();

        // Without a "limit" extra the picker allows a single image.
        selectLimit = getIntent().getIntExtra("limit", 1);

        // On recreation the FragmentManager restores the album fragment itself, so adding it only
        // on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            // 初始化相册列表
            getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.rl_img_bucket, new ImageBucketFragment())
                .commit();
        }

        // Without permissions the activity finishes before any grid is added and does not set a
        // result of its own.
        if (!PermissionUtils.hasPermissions(this)) {
            LogUtil.d("ImagePickActivity::onCreate::permission deny.");
            finish();
        } else {
            // Opens the recent-images grid first, then calls onPageReady after the content
            // fragment transaction has been committed.
            showRecentImages();
            onPageReady();
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a544b538e9c142a7fba03ae2b1a406d0", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a544b538e9c142a7fba03ae2b1a406d0", new Class[0], void.class);
            return;
        }
        titleBar.applyDefaultStyle();
        // The action button toggles the album panel, and the cancel button ends the pick with
        // RESULT_CANCELED.
        titleBar.setActionText(R.string.xm_sdk_image_pick_galleries);
        titleBar.setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBucketPanel();
            }
        });
        titleBar.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPick();
            }
        });
        // Goes through this class's setTitle override, which writes to titleBar rather than to the
        // window title.
        setTitle(R.string.xm_sdk_image_pick_recent_images);
        titleBar.refresh();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, patchRedirect, false, "f064ed03f4eaba6ba093f618946e0561", 4611686018427387904L, new Class[]{MotionEvent.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, patchRedirect, false, "f064ed03f4eaba6ba093f618946e0561", new Class[]{MotionEvent.class}, boolean.class);
        }
        View bucketView = findViewById(R.id.rl_img_bucket);
        View contentView = findViewById(R.id.content);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Uses the full display height from the deprecated Display.getHeight.
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        // The panel's bounds are relative to its parent, while raw touch coordinates are relative
        // to the screen.
        Rect rect = new Rect(bucketView.getLeft(), bucketView.getTop(), bucketView.getRight(), bucketView.getBottom());
        // The touch Y is shifted by the space above the content view before the hit test. For
        // example, with a 1920 px screen, a 1700 px content view and a raw Y of 500, the test uses
        // 500 - 220 = 280. The test only counts while the panel is VISIBLE.
        if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY() - (screenHeight - contentView.getHeight())) && findViewById(R.id.rl_img_bucket).getVisibility() == View.VISIBLE) {
                findViewById(R.id.rl_img_bucket).setVisibility(View.GONE);
                setToolbarShown(true);
                // Returning false without calling super means this touch outside the panel only
                // closes the panel and never reaches the views beneath it.
                return false;
            }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0cda09982f98f5ec642d1fa37de39b84", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0cda09982f98f5ec642d1fa37de39b84", new Class[0], void.class);
            return;
        }
        // super.onBackPressed is not called, so the back key either closes an open panel or
        // cancels the whole pick. Grid fragments on the back stack are not popped by it.
        if (findViewById(R.id.rl_img_bucket).getVisibility() == View.VISIBLE) {
            findViewById(R.id.rl_img_bucket).setVisibility(View.GONE);
            setToolbarShown(true);
        } else {
            cancelPick();
        }
    }

    /**
     * toggle相册面板可见不可见
     */
    private void toggleBucketPanel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7c2c96fa3df1861e89ea536fcdcdc81c", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7c2c96fa3df1861e89ea536fcdcdc81c", new Class[0], void.class);
            return;
        }
        // Same show/hide logic as the static toggleBucketView, applied to this instance. The panel
        // and the toolbar always end in opposite states.
        if (findViewById(R.id.rl_img_bucket).getVisibility() == View.VISIBLE) {
            findViewById(R.id.rl_img_bucket).setVisibility(View.GONE);
            setToolbarShown(true);
        } else {
            findViewById(R.id.rl_img_bucket).setVisibility(View.VISIBLE);
            setToolbarShown(false);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bb2419a2e998d466f0398886ceb2d628", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bb2419a2e998d466f0398886ceb2d628", new Class[0], void.class);
            return;
        }
        super.onDestroy();
    }

    /**
     * 设置标题栏可见不可见
     * @param shown true:可见 false:不可见
     */
    public final void setToolbarShown(boolean shown) {
        if (PatchProxy.isSupport(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "cd6fa3333e5ca083f959e86ba0a53ac6", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "cd6fa3333e5ca083f959e86ba0a53ac6", new Class[]{boolean.class}, void.class);
            return;
        }
        // Calls before onCreate has created titleBar are ignored rather than failing.
        if (null != titleBar) {
            if (shown) {
                titleBar.show();
            } else {
                titleBar.hide();
            }
        }
    }

    /**
     * 设置标题
     * @param titleId 标题id
     */
    @Override
    public void setTitle(int titleId) {
        if (PatchProxy.isSupport(new Object[]{titleId}, this, patchRedirect, false, "ae28bec7554d5f98c802c5f1a0367349", 4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{titleId}, this, patchRedirect, false, "ae28bec7554d5f98c802c5f1a0367349", new Class[]{int.class}, void.class);
            return;
        }
        if (null != titleBar) {
            titleBar.setTitle(titleId);
        }
    }

    /**
     *  设置标题
     * @param title 标题
     */
    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, patchRedirect, false, "a8078911546711e76ec0cab8138077f8", 4611686018427387904L, new Class[]{CharSequence.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, patchRedirect, false, "a8078911546711e76ec0cab8138077f8", new Class[]{CharSequence.class}, void.class);
            return;
        }
        if (null != titleBar) {
            titleBar.setTitle(title);
        }
    }

    /**
     * 显示相册图片列表
     * @param info 包含要显示的图片的bucket信息
     */
    void showImageGrid(Bundle info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, "4a884c5e30d52133fd8066c3f69cd678", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, "4a884c5e30d52133fd8066c3f69cd678", new Class[]{Bundle.class}, void.class);
            return;
        }
        // The Bundle is forwarded unchanged as the new grid's arguments, so it must carry
        // "bucketId" and anything else ImageGridFragment reads from its arguments.
        String bucketId = info.getString("bucketId");

        // Picking the album already shown closes the panel and restores the toolbar without
        // replacing the fragment.
        if (this.bucketId != null && this.bucketId.equals(bucketId)) {
            // 同一相册 不刷新
            findViewById(R.id.rl_img_bucket).setVisibility(View.INVISIBLE);
            setToolbarShown(true);
            return;
        }

        this.bucketId = bucketId;
        // The panel is made INVISIBLE rather than GONE, so it keeps its layout space. The
        // visibility checks elsewhere treat it as closed.
        findViewById(R.id.rl_img_bucket).setVisibility(View.INVISIBLE);

        ImageGridFragment fragment = new ImageGridFragment();
        fragment.setArguments(info);
        // selectLimit is set as a field and not through the arguments Bundle, so it is applied
        // only when the fragment is created here.
        fragment.selectLimit = selectLimit;
        // Each album switch replaces the grid in content and adds a back-stack entry.
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.content, fragment)
            .addToBackStack(null)
            .commit();
    }

    /**
     * 显示最近图片列表
     */
    public final void showRecentImages() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "722b1249fb3487293f56346f5aa80bd6", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "722b1249fb3487293f56346f5aa80bd6", new Class[0], void.class);
            return;
        }
        // PERCENT_BUCKET_ID marks the recent-images grid in bucketId, so a repeat call only closes
        // the panel and restores the toolbar.
        if (this.bucketId != null && this.bucketId.equals(PERCENT_BUCKET_ID)) {
            // 同一相册 不刷新
            findViewById(R.id.rl_img_bucket).setVisibility(View.INVISIBLE);
            setToolbarShown(true);
            return;
        }

        this.bucketId = PERCENT_BUCKET_ID;
        findViewById(R.id.rl_img_bucket).setVisibility(View.INVISIBLE);

        // The recent-images grid gets no arguments Bundle and is told apart from an album grid
        // only by that absence.
        ImageGridFragment fragment = new ImageGridFragment();
        fragment.selectLimit = selectLimit;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * 取消相册操作
     */
    public final void cancelPick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2ab854ebedf8ae5c97c28f214e78be94", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2ab854ebedf8ae5c97c28f214e78be94", new Class[0], void.class);
            return;
        }
        // RESULT_CANCELED is set without data before finishing, so the caller receives no
        // selection.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 返回结果并关闭
     * @param data 结果数据
     */
    private void finishWithResult(Intent data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "114e45f7a0512daf74d81742ba7580c2", 4611686018427387904L, new Class[]{Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "114e45f7a0512daf74d81742ba7580c2", new Class[]{Intent.class}, void.class);
            return;
        }
        // RESULT_OK is delivered to the caller together with the data Intent.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public final void applyTheme(ThemeConfig theme) {
        if (PatchProxy.isSupport(new Object[]{theme}, this, patchRedirect, false, "20d57431340f4bf82d823804d35d91c8", 4611686018427387904L, new Class[]{ThemeConfig.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{theme}, this, patchRedirect, false, "20d57431340f4bf82d823804d35d91c8", new Class[]{ThemeConfig.class}, void.class);
            return;
        }
        // titleBar is used without a null check here, so this relies on onCreate having created it
        // first.
        titleBar.applyTheme(theme);
        ThemeUtils.applyWindow(theme.windowConfig, this);
        // Both backgrounds are applied to the same container view in order, primary first and
        // secondary second.
        ThemeUtils.applyBackground(theme.primaryColor, theme.primaryDrawable, getContainerView());
        ThemeUtils.applyBackground(theme.secondaryColor, theme.secondaryDrawable, getContainerView());
    }
}
