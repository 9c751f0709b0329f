/*
 * Holds the comment totals for one deal keyed by did, plus a last-modified time and a guide
 * string. It can be written by Java serialization or filled from JSON by Gson. Every field is a
 * nullable wrapper, so a value that was never set stays null rather than 0.
 */
package com.sankuai.meituan.model.dao;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class DealCommentState implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Long did;

    /**
     * Gson reads and writes this field under the JSON key total instead of count.
     */
    @SerializedName("total")
    private Integer count;

    /**
     * Gson maps this field to the JSON key total_withpic.
     */
    @SerializedName("total_withpic")
    private Integer countWithPic;

    private Long lastModified;

    private String guide;

    /**
     * Leaves every field null until the setters assign them.
     */
    public DealCommentState() {
    }

    public DealCommentState(Long did) {
        Object[] objArr = {did};
        ChangeQuickRedirect changeQuickRedirect = DealCommentState.changeQuickRedirect;
        // When isSupport returns true, the call goes to accessDispatch and did is not assigned
        // here, so it stays null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "23f65651b375528376a1fe94d8452499", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "23f65651b375528376a1fe94d8452499");
        } else {
            this.did = did;
        }
    }

    public DealCommentState(Long did, Integer count, Integer countWithPic, Long lastModified, String guide) {
        Object[] objArr = {did, count, countWithPic, lastModified, guide};
        ChangeQuickRedirect changeQuickRedirect = DealCommentState.changeQuickRedirect;
        // The same dispatch rule applies here: if the call is dispatched, this constructor sets
        // none of the five fields.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "32b21bfdd9665a6c488f51697f1b2986", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "32b21bfdd9665a6c488f51697f1b2986");
        } else {
            this.did = did;
            this.count = count;
            this.countWithPic = countWithPic;
            this.lastModified = lastModified;
            this.guide = guide;
        }
    }

    public Long getDid() {
        return did;
    }

    public void setDid(Long did) {
        this.did = did;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getCountWithPic() {
        return countWithPic;
    }

    public void setCountWithPic(Integer countWithPic) {
        this.countWithPic = countWithPic;
    }

    public Long getLastModified() {
        return lastModified;
    }

    public void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }
}
