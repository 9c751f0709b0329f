/*
 * Holds one business record: an id, a URI key, content, a modification time, a type, a count,
 * short and long titles, and a sort time. Every field is a wrapper type, so any of them can be
 * null and callers unboxing a value must check first. It offers three constructors: no arguments,
 * id only, and all fields. The last two first offer the call to PatchProxy and skip their own
 * assignments when it is handled. The class is Serializable, so instances can be written with
 * standard Java serialization.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding or
 * changing fields changes it and makes previously serialized data fail to deserialize.
 */
public class Business implements Serializable {
    /**
     * Static, so it is shared by all instances and excluded from serialization.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null under the no-arg constructor until setId or a constructor assigns it.
     */
    private Long id;

    private String urikey;

    private String content;

    private Long modifyTime;

    /**
     * Integer rather than int, so an unset type is null, not 0.
     */
    private Integer businessType;

    private Integer count;

    private String shortTitle;

    private String longTitle;

    /**
     * Held separately from modifyTime; neither setter reads or changes the other.
     */
    private Long timeForSort;

    public Business() {
    }

    /**
     * Sets only id; every other field stays null.
     */
    public Business(Long id) {
        Object[] objArr = {id};
        ChangeQuickRedirect changeQuickRedirect = Business.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr,this,changeQuickRedirect,false,"ffd3c3bb370773be604c964325a1e246",4611686018427387904L)){
            PatchProxy.accessDispatch(objArr,this,changeQuickRedirect,false,"ffd3c3bb370773be604c964325a1e246");
            return;
        }
        this.id = id;
    }

    /**
     * Parameters assign fields in declaration order, with nulls accepted for all nine values.
     */
    public Business(Long id, String urikey, String content, Long modifyTime, Integer businessType, Integer count,String shortTitle,String longTitle,Long timeForSort) {
        Object[] objArr = {id, urikey, content, modifyTime, businessType, count, shortTitle, longTitle, timeForSort};
        ChangeQuickRedirect changeQuickRedirect = Business.changeQuickRedirect;
        // If PatchProxy handles the call, the method returns before any assignment and all fields
        // remain null.
        if(PatchProxy.isSupport(objArr,this,changeQuickRedirect,false,"5b2b12775ddcc621fa06b6f6c99485ab",4611686018427387904L)){
            PatchProxy.accessDispatch(objArr,this,changeQuickRedirect,false,"5b2b12775ddcc621fa06b6f6c99485ab");
            return;
        }
        this.id = id;
        this.urikey = urikey;
        this.content = content;
        this.modifyTime = modifyTime;
        this.businessType = businessType;
        this.count = count;
        this.shortTitle = shortTitle;
        this.longTitle = longTitle;
        this.timeForSort = timeForSort;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrikey() {
        return urikey;
    }

    public void setUrikey(String urikey) {
        this.urikey = urikey;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    /**
     * Returns the boxed value; unboxing a null count into an int throws NullPointerException.
     */
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getLongTitle() {
        return longTitle;
    }

    public void setLongTitle(String longTitle) {
        this.longTitle = longTitle;
    }

    public Long getTimeForSort() {
        return timeForSort;
    }

    public void setTimeForSort(Long timeForSort) {
        this.timeForSort = timeForSort;
    }
}
