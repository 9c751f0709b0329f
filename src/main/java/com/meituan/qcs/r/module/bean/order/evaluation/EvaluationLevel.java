package com.meituan.qcs.r.module.bean.order.evaluation;

import java.io.Serializable;
import java.util.List;

/** What a star count means: its description and the tags offered for it. */
public class EvaluationLevel implements Serializable {

    private static final long serialVersionUID = 1L;

    public int star;
    public String desc;
    public List<Tag> tags;
}
