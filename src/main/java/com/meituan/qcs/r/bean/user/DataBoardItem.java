package com.meituan.qcs.r.bean.user;

import java.io.Serializable;

/**
 * One cell of the workbench data board: a figure (value) and its caption (name). An empty value
 * or "N/A" means the server has no figure yet.
 */
public class DataBoardItem implements Serializable {
    public String name;
    public String value;
}
