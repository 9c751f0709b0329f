/*
 * Supplies navigation icons as drawables: an integer icon id is mapped to a PNG name. The name is
 * checked against a sorted, lazily read listing of the tencentmap/navisdk asset folder, then
 * decoded from that folder. getIconDrawable drives the path through hasAsset and then
 * loadAssetDrawable, while getBitmapDrawable only wraps a bitmap the caller already holds. The
 * folder listing and the set of ids that could not be served are instance state kept across calls,
 * so in the usual case each loader lists the folder once. Failures are reported to the statistics
 * monitor and become a null result rather than an exception.
 */
package com.meituan.qcs.android.navi.tencent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.navi.base.IconProvider;
import com.meituan.qcs.android.navi.tencent.util.TencentNaviConverter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.ErrorStatistic;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class NaviIconLoader implements IconProvider {
    /**
     * Static hook read by every method below: when PatchProxy.isSupport accepts it, the method's
     * work is handed to PatchProxy.accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String assetDir = "tencentmap/navisdk";
    /**
     * Ids whose icon had no packaged asset, failed to decode or threw while loading; the set holds
     * each id at most once.
     */
    private Set<Integer> missingIconIds;

    /**
     * Sorted names of the files in assetDir, filled on the first hasAsset call; hasAsset reads an
     * empty list as the folder not having been listed yet.
     */
    private List<String> assetNames = null;

    public NaviIconLoader() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cfc0d8992fc68c7f97ae2febbf34afec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cfc0d8992fc68c7f97ae2febbf34afec");
            return;
        }
        // Both collections start empty; hasAsset fills assetNames on first use and the mark
        // methods add to missingIconIds.
        assetNames = new ArrayList<>();
        missingIconIds = new HashSet();
    }

    @Nullable
    @Override
    public Drawable getIconDrawable(Context context, int i) {
        String name;
        Object[] objArr = {context, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c42fafe1e3f6c0bbb7d9b00217ce56b8", 4611686018427387904L)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c42fafe1e3f6c0bbb7d9b00217ce56b8");
        }

        // ids 60-62 share the same end-point icon
        switch (i) {
            case 60:
            case 61:
            case 62:
                name = "navi_icon_end.png";
                break;
            default:
                // Any other id maps straight to its file name, e.g. id 7 gives navi_icon_7.png,
                // which is later opened as tencentmap/navisdk/navi_icon_7.png.
                name = "navi_icon_" + String.valueOf(i) + ".png";
                break;
        }
        // The check against the cached listing avoids opening a stream for names that are not
        // packaged; an absent name records the id and yields null.
        if (hasAsset(context, name)) {
            return loadAssetDrawable(context, i, name);
        }
        markIconMissing(i);
        return null;
    }

    @Override
    public Drawable getBitmapDrawable(Bitmap bitmap) {
        Object[] objArr = {bitmap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c02e34f317ef514999eb8e4b32f6f334", 4611686018427387904L)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c02e34f317ef514999eb8e4b32f6f334");
        }
        // A null or recycled bitmap cannot back a drawable, so null is returned instead of
        // wrapping it.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return wrapBitmap(bitmap);
    }

    /**
     * Returns whether assetName is a file directly in assetDir, using a binary search over the
     * cached, sorted listing, so each lookup after the first needs only O(log n) string
     * comparisons.
     */
    private boolean hasAsset(Context context, String assetName) {
        Object[] objArr = {context, assetName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f489bbbef4400ee080a378ce89c10124", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f489bbbef4400ee080a378ce89c10124")).booleanValue();
        }

        // the asset listing is read once and kept sorted for binary search
        if (this.assetNames.size() == 0) {
            try {
                // AssetManager.list can throw IOException; any Throwable here is reported and the
                // name counts as absent, and if nothing was added the next call lists the folder
                // again.
                String[] list = context.getResources().getAssets().list(assetDir);
                this.assetNames.addAll(Arrays.asList(list));
                Collections.sort(this.assetNames);
            } catch (Throwable throwable) {
                Statistic.param("Exception", ErrorStatistic.getMessage(throwable)).monitor(getClass(), "loadAssertDrawable", "Exception");
                return false;
            }
        }

        // An empty listing fails at once; otherwise binarySearch returns an index >= 0 only for an
        // exact, case-sensitive match. For example, finding navi_icon_end.png at index 3 gives
        // true, while a miss gives a negative insertion point and so false.
        return (this.assetNames.size() > 0 && Collections.binarySearch(this.assetNames, assetName) >= 0) ? true : false;
    }

    /**
     * Decodes the named asset into a BitmapDrawable for the context's resources; returns null when
     * decoding yields no bitmap or anything throws, and in both cases markerId is recorded.
     */
    private Drawable loadAssetDrawable(Context context, int markerId, String assetName) {
        Object[] objArr = {context, Integer.valueOf(markerId), assetName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1b4526dd3635d0f1bd0220040ac36075", 4611686018427387904L)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1b4526dd3635d0f1bd0220040ac36075");
        }

        InputStream inputStream = null;
        Drawable drawable = null;

        try {
            // The folder and the name are joined with a slash because the listing gave names
            // relative to assetDir.
            inputStream = context.getAssets().open(assetDir + "/" + assetName);
            Bitmap posBitmap = BitmapFactory.decodeStream(inputStream);
            // BitmapFactory returns null rather than throwing for data it cannot decode, so that
            // case is handled here, apart from the catch block.
            if (posBitmap == null) {
                markIconMissing(markerId);
                return null;
            }
            drawable = new BitmapDrawable(context.getResources(), posBitmap);
        } catch (Throwable throwable) {
            // Any failure while opening or decoding is reported and recorded; drawable stays null
            // and is returned after the stream is closed.
            Statistic.param("Exception", ErrorStatistic.getMessage(throwable)).monitor(getClass(), "loadAssertDrawable", "Exception");
            markIconFailed(markerId, throwable);
            throwable.printStackTrace();
        } finally {
            // Runs on every path, including the early return for an undecodable bitmap; when open
            // itself failed, the closer receives null.
            TencentNaviConverter.closeQuietly(inputStream);
        }
        return drawable;
    }

    /**
     * Adds the id only when it is not already present, so repeat requests for the same icon leave
     * the set unchanged.
     */
    private void markIconMissing(int markerId) {
        Object[] objArr = {Integer.valueOf(markerId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f73795b9d0237f7276f10fb15711118d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f73795b9d0237f7276f10fb15711118d");
        } else if (!this.missingIconIds.contains(Integer.valueOf(markerId))) {
            this.missingIconIds.add(Integer.valueOf(markerId));
        }
    }

    /**
     * Records a load that threw; the throwable is not stored, so the set gets the same kind of
     * entry as from markIconMissing.
     */
    private void markIconFailed(int markerId, Throwable e) {
        Object[] objArr = {Integer.valueOf(markerId), e};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "64c5c1b56b6e9cf2cd975d9816e05a6e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "64c5c1b56b6e9cf2cd975d9816e05a6e");
        } else if (!this.missingIconIds.contains(Integer.valueOf(markerId))) {
            this.missingIconIds.add(Integer.valueOf(markerId));
        }
    }

    /**
     * Uses the constructor without a Resources object, so no density from a context is given to
     * the drawable.
     */
    private Drawable wrapBitmap(Bitmap bitmap) {
        Object[] objArr = {bitmap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bab086d03da3c5e98a573116ee25a7ac", 4611686018427387904L)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bab086d03da3c5e98a573116ee25a7ac");
        }
        return new BitmapDrawable(bitmap);
    }
}
