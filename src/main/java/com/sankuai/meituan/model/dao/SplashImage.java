/*
 * Holds one splash image record as nullable fields: an id, a version, start and end times, a city,
 * an image URL and a title. The seven-argument constructor asks PatchProxy about the static
 * changeQuickRedirect hook first. When a patch handles the call, the constructor skips its own
 * assignments. The no-argument constructor leaves every field null. Fields are package-private, so
 * code in the same package reads and writes them directly, while every accessor here is private.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SplashImage {
    /**
     * Static patch hook consulted by the two argument-taking constructors through
     * PatchProxy.isSupport.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    String city;
    Long endTime;
    Long id;
    String imageUrl;
    Long startTime;
    String title;
    Integer version;

    public SplashImage() {
    }

    /**
     * Parameter order (id, version, startTime, endTime, city, imageUrl, title) differs from the
     * field declaration order above. Callers must pass values positionally in this order.
     */
    public SplashImage(Long id, Integer version, Long startTime, Long endTime, String city, String imageUrl, String title) {
        Object[] args = {id, version, startTime, endTime, city, imageUrl, title};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "59d3a38766bf453625ea4e0e757f01e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "59d3a38766bf453625ea4e0e757f01e2");
            return;
        }
        this.id = id;
        this.version = version;
        this.startTime = startTime;
        this.endTime = endTime;
        this.city = city;
        this.imageUrl = imageUrl;
        this.title = title;
    }

    /**
     * Sets only the id and leaves every other field null. When a patch handles the call, even the
     * id stays unset.
     */
    private SplashImage(Long id) {
        Object[] args = {id};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "aa4c0365d701299f1a827e62fc0dac1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "aa4c0365d701299f1a827e62fc0dac1a");
        } else {
            this.id = id;
        }
    }

    private Long getId() {
        return this.id;
    }

    private void setId(Long id) {
        this.id = id;
    }

    private Integer getVersion() {
        return this.version;
    }

    private void setVersion(Integer version) {
        this.version = version;
    }

    private Long getStartTime() {
        return this.startTime;
    }

    private void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    private Long getEndTime() {
        return this.endTime;
    }

    private void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    private String getCity() {
        return this.city;
    }

    private void setCity(String city) {
        this.city = city;
    }

    private String getImageUrl() {
        return this.imageUrl;
    }

    private void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private String getTitle() {
        return this.title;
    }

    private void setTitle(String title) {
        this.title = title;
    }
}
