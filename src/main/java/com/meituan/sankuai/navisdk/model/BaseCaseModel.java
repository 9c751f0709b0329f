package com.meituan.sankuai.navisdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A recorded case: its extra information and the names of its data files.
 */
public class BaseCaseModel {
    public String sceneId;
    public String caseId;
    public BaseCaseExtraInfo extraInfo;
    public List<String> files = new ArrayList<>();
}
