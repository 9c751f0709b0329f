package com.meituan.qcs.r.module.bean.order.evaluation;

import java.io.Serializable;
import java.util.List;

/** The evaluation page of an order: the levels by star, and whether the passenger is blacklisted. */
public class EvaluationDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<EvaluationLevel> levels;
    public boolean inBlacklist;
}
