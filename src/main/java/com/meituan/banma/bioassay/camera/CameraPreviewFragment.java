/*
 * Shows a captured picture as a preview and lets the user retake it or accept it. The picture path
 * goes from newInstance into the argument bundle, then onViewCreated reads it and waits for the
 * first pre-draw pass, when the ImageView has a measured size. showPreviewBitmap then decodes the
 * file at that size and caches the bitmap until onDestroyView recycles it. Retry and use-picture
 * clicks go to the CameraListener host that onAttach stores. Most methods first ask PatchProxy
 * whether the call is redirected, and if so they return the dispatched result instead of running
 * their own body.
 */
package com.meituan.banma.bioassay.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.banma.bioassay.R;
import com.meituan.banma.bioassay.camera.util.BitmapSaver;
import com.meituan.banma.bioassay.ui.BaseFragment;
import com.meituan.banma.bioassay.utils.LogUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CameraPreviewFragment extends BaseFragment implements View.OnClickListener {
  /**
   * Read by the PatchProxy guards in the static and instance methods below; while it is null those
   * guards fall through to the normal body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "CameraPreviewFragment";
    public static final String PICTURE_PATH_KEY = "picturePath";

    protected ImageView previewImage;
    protected TextView retryButton;

    /**
     * Stays null when the host context does not implement CameraListener, and then the retry and
     * use clicks do nothing.
     */
    protected CameraListener listener;

    /**
     * Holds a URI string, not a plain file path; showPreviewBitmap takes its path part before
     * decoding.
     */
    protected String picturePath;

    // 缓存的预览Bitmap, 在onDestroyView()中手动回收
    private Bitmap cachedBitmap;

    public static CameraPreviewFragment newInstance(String picturePath) {
    	 Object[] objArr = {picturePath};
	        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
	        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "90d669a79a3be8d345328d38ab6630f4", 4611686018427387904L)) {
	            return (CameraPreviewFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "90d669a79a3be8d345328d38ab6630f4");
	        }
        CameraPreviewFragment fragment = new CameraPreviewFragment();
        // A retained instance survives configuration changes, but onDestroyView still recycles and
        // clears cachedBitmap, so each new view decodes the file again.
        fragment.setRetainInstance(true);
        Bundle args = new Bundle();
        args.putString(PICTURE_PATH_KEY, picturePath);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wires all three views to this fragment's onClick. The preview image matches neither id that
     * onClick checks, so taps on it are ignored.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    	 Object[] objArr = {inflater, container, savedInstanceState};
	        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
	        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a4bdbb5ce2a09e339303df1c13b24e14", 4611686018427387904L)) {
	            return  (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a4bdbb5ce2a09e339303df1c13b24e14");
	        }
        View root = inflater.inflate(getLayoutId(), container, false);
        previewImage = root.findViewById(R.id.iv_preview);
        retryButton = root.findViewById(R.id.btn_retry);
        previewImage.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        root.findViewById(R.id.btn_use_picture).setOnClickListener(this);
        return root;
    }

    /**
     * Subclasses can override this to inflate another layout, as long as it still has the
     * iv_preview, btn_retry and btn_use_picture ids, because onCreateView looks them up.
     */
    public int getLayoutId() {
        return R.layout.bio_fragment_camera_preview;
    }

    /**
     * The preview is only scheduled when arguments exist; without them the image stays empty.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    	
      Object[] objArr = {view, savedInstanceState};
	        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
	        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f74097da2bade69867e34a5cc0659e74", 4611686018427387904L)) {
	        	 PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f74097da2bade69867e34a5cc0659e74");
	            return ;
	        }
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            picturePath = getArguments().getString(PICTURE_PATH_KEY);

            // previewImage.getMeasuredWidth() / previewImage.getMeasuredHeight() must be called outside of onCreateView
            previewImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
              public static ChangeQuickRedirect patchRedirect;
                // Runs just before the first frame is drawn, when getMeasuredWidth and
                // getMeasuredHeight return the laid-out size instead of zero.
                @Override
                public boolean onPreDraw() {
                	   Object[] objArr = new Object[0];
	        ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
	        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b8e3e99af1179632ca0ad87cf298f354", 4611686018427387904L)) {
	            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b8e3e99af1179632ca0ad87cf298f354")).booleanValue();
	        }
                    loadPreview(CameraPreviewFragment.this);
                    // Removing the listener here limits decoding to the first draw of this view.
                    // Returning true lets that frame draw with the new bitmap.
                    previewImage.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
    }

    /**
     * Static entry point that the pre-draw listener calls; it only forwards to the private
     * showPreviewBitmap.
     */
    public static void loadPreview(CameraPreviewFragment fragment) {
        fragment.showPreviewBitmap();
    }

    private void showPreviewBitmap() {
    	
       Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "14a4a17df3861a58bfc3833b4df06704", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "14a4a17df3861a58bfc3833b4df06704");
            return ;
        }
        // The measured size is passed to BitmapSaver.decodeBitmap as the target size, so the
        // decoded bitmap fits this view rather than the full camera resolution.
        int width = previewImage.getMeasuredWidth();
        int height = previewImage.getMeasuredHeight();

        // Decoding is skipped when a bitmap is already cached, so a second call on the same view
        // reuses the first result.
        if (cachedBitmap == null) {
            cachedBitmap = BitmapSaver.decodeBitmap(Uri.parse(picturePath).getPath(), width, height);
        }
        previewImage.setImageBitmap(cachedBitmap);
    }

    @Override
    public void onAttach(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "15e4c808871ffb5e66ca85c4ea8dbf55", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "15e4c808871ffb5e66ca85c4ea8dbf55");
            return;
        }
        super.onAttach(context);
        // The host is taken from the context only when it implements CameraListener, so callbacks
        // reach the activity without a cast failure.
        if (context instanceof CameraListener) {
            listener = ((CameraListener) context);
        }
    }

    @Override
    public void onClick(View view) {
    	 Object[] objArr = {view};
	        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
	        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "69ca776def3246ae10142138e06ae415", 4611686018427387906L)) {
	       	 PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "69ca776def3246ae10142138e06ae415");
	            return ;
	        }
        // Only the retry and use-picture ids are handled; any other view that shares this listener
        // falls through with no effect.
        if (view.getId() == R.id.btn_retry) {
            onRetryClicked();
        } else if (view.getId() == R.id.btn_use_picture) {
            onUseClicked();
        }
    }

    public void onRetryClicked() {
    	
   	 Object[] objArr = new Object[0];
	        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
	        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "84ff6cc4ba4f93a00458e7e2bab251ad", 4611686018427387904L)) {
	            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "84ff6cc4ba4f93a00458e7e2bab251ad");
	            return ;
	        }
        if (listener != null) {
            listener.onRetry();
        }
    }

    /**
     * Hands the unchanged path string from the arguments back to the host as the accepted picture.
     */
    public void onUseClicked() {
   	 Object[] objArr = new Object[0];
	        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
	        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "512fcb19c2a7df25231ac13f7f43e24b", 4611686018427387904L)) {
	            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "512fcb19c2a7df25231ac13f7f43e24b");
	            return ;
	        }
        if (listener != null) {
            listener.onPictureConfirmed(picturePath);
        }
    }

    // 回收Bitmap, 减少内存占用
    @Override
    public void onDestroyView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f755d521b55288b469f348905ff74734", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f755d521b55288b469f348905ff74734");
            return ;
        }
        // The view is already being torn down, so the bitmap is no longer shown and can be freed.
        super.onDestroyView();
        // The isRecycled check prevents recycling a bitmap twice. Setting the field to null makes
        // the next showPreviewBitmap decode a fresh bitmap instead of showing a recycled one.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            try {
                cachedBitmap.recycle();
                cachedBitmap = null;
            } catch (Throwable e) {
                // If recycle throws, the failure is only logged and the field keeps its reference.
                LogUtils2.log(TAG, "onDestroyView error, msg:" + e.getMessage());
            }
        }
    }
}
