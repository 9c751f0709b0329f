package com.meituan.qcs.r.module.homepage.model;

import java.io.Serializable;

/**
 * The server's descriptions for the single workbench entry; an empty one falls back to the
 * default text of that entry.
 */
public class WorkbenchActivityInfo implements Serializable {
    public String rewardDescription;
    public String classroomDescription;
    public String heatMapDescription;
}
