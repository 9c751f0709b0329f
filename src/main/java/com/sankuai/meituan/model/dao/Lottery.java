/*
 * Holds one lottery record as seventeen boxed, nullable fields with package-private access. Each
 * accessor is private, so code outside the class can set state only through the two public
 * constructors or by writing the fields directly from the same package. The no-argument
 * constructor leaves every field null. The all-fields constructor copies each argument into the
 * field of the same name, unless PatchProxy redirects the call first.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Lottery {
    /**
     * A static redirect shared by all instances; only the two constructors that take arguments
     * consult it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_TASTE = 1;
    public static final int TYPE_THING = 4;

    /**
     * Every field is a boxed type, so each one can be null to mean no value, which is what the
     * no-argument constructor leaves in all of them.
     */
    Long id;
    String title;
    Long time;
    String source;
    String opturl;
    Long did;
    Long code;
    String opt;
    String imgurl;
    Long poiid;
    Integer status;
    Integer type;
    String lotterytime;
    Integer isrun;
    Integer iswin;
    Integer isusefreecard;
    Integer winnum;

    /**
     * Runs no PatchProxy check and assigns nothing, so every field starts as null.
     */
    public Lottery() {
    }

    /**
     * Sets only id and leaves the other sixteen fields null.
     */
    private Lottery(Long id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "865891f07a1a2c7efece33ad0c5f7e7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "865891f07a1a2c7efece33ad0c5f7e7e");
            return;
        }
        this.id = id;
    }

    /**
     * The parameters come in the same order as the field declarations; if either order changes,
     * each call site must be checked, because many parameters share the types String, Long and
     * Integer and a swap would still compile.
     */
    public Lottery(Long id, String title, Long time, String source, String opturl, Long did, Long code, String opt, String imgurl, Long poiid, Integer status, Integer type, String lotterytime, Integer isrun, Integer iswin, Integer isusefreecard, Integer winnum) {
        if (PatchProxy.isSupport(new Object[]{id, title, time, source, opturl, did, code, opt, imgurl, poiid, status, type, lotterytime, isrun, iswin, isusefreecard, winnum}, this, changeQuickRedirect, false, "058f7628db2824799e4f09606c8ba54d", 4611686018427387904L)) {
            // When the call is redirected, the method returns before any assignment, so the fields
            // keep their default null values unless the dispatched code sets them.
            PatchProxy.accessDispatch(new Object[]{id, title, time, source, opturl, did, code, opt, imgurl, poiid, status, type, lotterytime, isrun, iswin, isusefreecard, winnum}, this, changeQuickRedirect, false, "058f7628db2824799e4f09606c8ba54d");
            return;
        }
        this.id = id;
        this.title = title;
        this.time = time;
        this.source = source;
        this.opturl = opturl;
        this.did = did;
        this.code = code;
        this.opt = opt;
        this.imgurl = imgurl;
        this.poiid = poiid;
        this.status = status;
        this.type = type;
        this.lotterytime = lotterytime;
        this.isrun = isrun;
        this.iswin = iswin;
        this.isusefreecard = isusefreecard;
        this.winnum = winnum;
    }

    /**
     * Every getter and setter from here down is private, so they can be called only from inside
     * Lottery.
     */
    private Long getId() {
        return id;
    }

    private void setId(Long id) {
        this.id = id;
    }

    private String getTitle() {
        return title;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private Long getTime() {
        return time;
    }

    private void setTime(Long time) {
        this.time = time;
    }

    private String getSource() {
        return source;
    }

    private void setSource(String source) {
        this.source = source;
    }

    private String getOpturl() {
        return opturl;
    }

    private void setOpturl(String opturl) {
        this.opturl = opturl;
    }

    private Long getDid() {
        return did;
    }

    private void setDid(Long did) {
        this.did = did;
    }

    private Long getCode() {
        return code;
    }

    private void setCode(Long code) {
        this.code = code;
    }

    private String getOpt() {
        return opt;
    }

    private void setOpt(String opt) {
        this.opt = opt;
    }

    private String getImgurl() {
        return imgurl;
    }

    private void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    private Long getPoiid() {
        return poiid;
    }

    private void setPoiid(Long poiid) {
        this.poiid = poiid;
    }

    private Integer getStatus() {
        return status;
    }

    private void setStatus(Integer status) {
        this.status = status;
    }

    private Integer getType() {
        return type;
    }

    private void setType(Integer type) {
        this.type = type;
    }

    private String getLotterytime() {
        return lotterytime;
    }

    private void setLotterytime(String lotterytime) {
        this.lotterytime = lotterytime;
    }

    private Integer getIsrun() {
        return isrun;
    }

    private void setIsrun(Integer isrun) {
        this.isrun = isrun;
    }

    private Integer getIswin() {
        return iswin;
    }

    private void setIswin(Integer iswin) {
        this.iswin = iswin;
    }

    private Integer getIsusefreecard() {
        return isusefreecard;
    }

    private void setIsusefreecard(Integer isusefreecard) {
        this.isusefreecard = isusefreecard;
    }

    private Integer getWinnum() {
        return winnum;
    }

    private void setWinnum(Integer winnum) {
        this.winnum = winnum;
    }

}
