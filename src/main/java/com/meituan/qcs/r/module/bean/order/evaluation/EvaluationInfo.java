package com.meituan.qcs.r.module.bean.order.evaluation;

import java.io.Serializable;
import java.util.List;

/** An evaluation the driver gave: stars, chosen tags and comment. */
public class EvaluationInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public int rating;
    public List<Tag> tagList;
    public String content;
}
