/*
 * Holds one brand row: an id, name, logo, story, POI count, average score, mark count and feature
 * menus. The fields are package-private, and BrandDao reads and writes them directly. It does this
 * because every accessor here is private. BrandDao.readEntity builds instances through the
 * eight-argument constructor. After an insert, BrandDao.updateKeyAfterInsert fills in brandId.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Brand {
    /**
     * Static and shared by all instances; each non-trivial constructor reads it into a local and
     * passes it to PatchProxy before assigning fields.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A Long, so it can be null before the row is inserted; BrandDao then skips binding it and
     * copies the generated row id back.
     */
    Long brandId;
    String brandName;
    String brandLogo;
    String brandStory;
    /**
     * The three primitives default to 0 under the no-arg constructor, and BrandDao always binds
     * them, matching their NOT NULL columns.
     */
    int poiCounts;
    float avgScore;
    int markNumbers;
    String featureMenus;

    public Brand() {
    }

    private Brand(Long brandId) {
        Object[] objArr = {brandId};
        ChangeQuickRedirect changeQuickRedirect = Brand.changeQuickRedirect;
        // When PatchProxy reports the redirect handles this call, the dispatch runs instead and
        // brandId stays null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2665d4b540bafabfb07611266bdb9ba3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2665d4b540bafabfb07611266bdb9ba3");
            return;
        }
        this.brandId = brandId;
    }

    public Brand(Long brandId, String brandName, String brandLogo, String brandStory, int poiCounts, float avgScore, int markNumbers, String featureMenus) {
        Object[] objArr = {brandId, brandName, brandLogo, brandStory, new Integer(poiCounts), new Float(avgScore), new Integer(markNumbers), featureMenus};
        ChangeQuickRedirect changeQuickRedirect = Brand.changeQuickRedirect;
        // If the call is dispatched through PatchProxy, the method returns before any assignment,
        // leaving every field at its default (null or 0).
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fc282563d96e58844d2203999470f8a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fc282563d96e58844d2203999470f8a6");
            return;
        }
        this.brandId = brandId;
        this.brandName = brandName;
        this.brandLogo = brandLogo;
        this.brandStory = brandStory;
        this.poiCounts = poiCounts;
        this.avgScore = avgScore;
        this.markNumbers = markNumbers;
        this.featureMenus = featureMenus;
    }

    /**
     * The accessors are private, so code outside this class, BrandDao included, must go through
     * the package-private fields instead.
     */
    private Long getBrandId() {
        return this.brandId;
    }

    private void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    private String getBrandName() {
        return this.brandName;
    }

    private void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    private String getBrandLogo() {
        return this.brandLogo;
    }

    private void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    private String getBrandStory() {
        return this.brandStory;
    }

    private void setBrandStory(String brandStory) {
        this.brandStory = brandStory;
    }

    private int getPoiCounts() {
        return this.poiCounts;
    }

    private void setPoiCounts(int poiCounts) {
        this.poiCounts = poiCounts;
    }

    private float getAvgScore() {
        return this.avgScore;
    }

    private void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    private int getMarkNumbers() {
        return this.markNumbers;
    }

    private void setMarkNumbers(int markNumbers) {
        this.markNumbers = markNumbers;
    }

    private String getFeatureMenus() {
        return this.featureMenus;
    }

    private void setFeatureMenus(String featureMenus) {
        this.featureMenus = featureMenus;
    }
}
