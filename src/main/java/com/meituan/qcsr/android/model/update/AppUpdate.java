/*
 * Serializable Gson model of an available app update: version name, a code kept as text, a
 * description, a download URL, and a force flag that is false when absent.
 */
package com.meituan.qcsr.android.model.update;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 版本升级
 */
public class AppUpdate implements Serializable{
    private static final long serialVersionUID = 1L;
    @SerializedName("version")
    public String version;
    @SerializedName("code")
    public String code;
    @SerializedName("description")
    public String description;
    @SerializedName("downloadUrl")
    public String downloadUrl;
    @SerializedName("force")
    public boolean force;
}
