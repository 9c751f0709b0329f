/*
 * Shows one image as a zoomable page and routes touches on it. The PhotoInfo arrives under the
 * "photo" key, from the arguments on first creation or from saved state afterwards, and is written
 * back under the same key in onSaveInstanceState. The lifecycle order matters: onCreate sets
 * photoInfo and isGif, onCreateView finds photoView, and onActivityCreated needs both to load the
 * image. That load uses the local file when it exists and otherwise a URL. A long press hands the
 * photo to a listener registered on PhotoActionManager, and a tap closes the hosting activity.
 */
package com.sankuai.xm.ui.photo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.util.ImageLoader;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.action.PhotoActionManager;
import com.sankuai.xm.ui.photo.bean.PhotoInfo;
import com.sankuai.xm.ui.view.photodrawee.MultiTouchImageView;

import java.io.File;

import widget.photo.view.attacher.ZoomAttacher;

public class PhotoShowFragment extends Fragment {
    public static ChangeQuickRedirect quickRedirect;
    private MultiTouchImageView photoView;
    private PhotoInfo photoInfo;
    /**
     * True only for a type that reads "gif" ignoring case; it stays false until onCreate sees such
     * a type.
     */
    private boolean isGif;

    public PhotoShowFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d83db76b14b192cc16638bccf6be2e21", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d83db76b14b192cc16638bccf6be2e21", new Class[0], Void.TYPE);
        } else {
            isGif = false;
        }
    }

    /**
     * Static accessor the long-click listener uses to reach photoInfo from the enclosing fragment.
     */
    public static PhotoInfo getPhotoInfo(PhotoShowFragment fragment) {
        return fragment.photoInfo;
    }

    @Override // android.support.v4.app.Fragment
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "22b3927dc7a9e9338924f6358dce0e5c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "22b3927dc7a9e9338924f6358dce0e5c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // A second dispatch check, with no arguments, can also replace everything that follows,
        // including the image load and both listeners.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0943fca074e4a3e3b4a8a00409aaa1a5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0943fca074e4a3e3b4a8a00409aaa1a5", new Class[0], Void.TYPE);
            return;
        }
        // photoInfo and photoView must already be set by onCreate and onCreateView; a file
        // existing at path takes precedence over any URL.
        File file = new File(photoInfo.path);
        if (!file.exists()) {
            // gifs are loaded from the original url so they stay animated
            String url = photoInfo.originUrl;
            // For a non-gif, normalUrl wins when it is non-empty; for example type "png" with an
            // empty normalUrl still falls back to originUrl.
            if (!isGif && !TextUtils.isEmpty(photoInfo.normalUrl)) {
                url = photoInfo.normalUrl;
            }
            ImageLoader.loadImage(getActivity(), url, R.drawable.xmui_img_default, R.drawable.xmui_img_no_exist, photoView);
        } else {
            ImageLoader.loadImage(getActivity(), file, R.drawable.xmui_img_default, R.drawable.xmui_img_no_exist, photoView);
        }

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override // android.view.View.OnLongClickListener
            public final boolean onLongClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "a58ab82402854075345c58f678fe28ae", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "a58ab82402854075345c58f678fe28ae", new Class[]{View.class}, Boolean.TYPE)).booleanValue();
                }
                // The press is consumed in both cases, so it never reaches other handlers, even
                // when no listener is registered.
                if (PhotoActionManager.getInstance().photoActionListener != null) {
                    PhotoActionManager.getInstance().photoActionListener.onPhotoLongClick(PhotoShowFragment.this.getActivity(), PhotoShowFragment.getPhotoInfo(PhotoShowFragment.this));
                    return true;
                }
                return true;
            }
        });
        photoView.setOnViewTapListener(new ZoomAttacher.OnViewTapListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override // widget.photo.view.attacher.ZoomAttacher.OnViewTapListener
            public final void onViewTap(View view, float f, float f2) {
                if (PatchProxy.isSupport(new Object[]{view, new Float(f), new Float(f2)}, this, quickRedirect, false, "dec5993670cd4bf3f01d93ac523ae5f4", 4611686018427387904L, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Float(f), new Float(f2)}, this, quickRedirect, false, "dec5993670cd4bf3f01d93ac523ae5f4", new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE);
                } else {
                    // Any tap on the image, at any coordinates, ends the activity hosting the
                    // pager.
                    PhotoShowFragment.this.getActivity().finish();
                }
            }
        });
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "e235b12d3667e9eb655bbe463ea663de", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "e235b12d3667e9eb655bbe463ea663de", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // A null state means first creation, so the adapter's arguments are the source; after
        // re-creation the copy stored by onSaveInstanceState is used instead.
        if (savedInstanceState == null) {
            photoInfo = (PhotoInfo) getArguments().getParcelable("photo");
        } else {
            photoInfo = (PhotoInfo) savedInstanceState.getParcelable("photo");
        }
        if (photoInfo != null) {
            // Lower-casing first makes "GIF" and "Gif" match; a null or empty type leaves isGif
            // false.
            isGif = TextUtils.isEmpty(photoInfo.type) ? false : TextUtils.equals(photoInfo.type.toLowerCase(), "gif");
        }
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "521c219bc6a0e87d3f3b8eaa17b6e521", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "521c219bc6a0e87d3f3b8eaa17b6e521", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Inflating with a null parent returns the layout root unattached, and the fragment
        // manager then adds it to the container itself.
        View view = inflater.inflate(R.layout.xmui_photo_view_layout, (ViewGroup) null);
        photoView = (MultiTouchImageView) view.findViewById(R.id.photo_view);
        return view;
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d9ee07592939ab97f9cad728c4951450", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d9ee07592939ab97f9cad728c4951450", new Class[0], Void.TYPE);
        } else {
            super.onDestroyView();
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, quickRedirect, false, "e83a07b2b64975605aff52c1c9393647", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, quickRedirect, false, "e83a07b2b64975605aff52c1c9393647", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Stored under the same "photo" key that onCreate reads back when the fragment is
        // re-created.
        outState.putParcelable("photo", photoInfo);
        super.onSaveInstanceState(outState);
    }
}
