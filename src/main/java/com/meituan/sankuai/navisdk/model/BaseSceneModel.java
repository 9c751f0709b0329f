package com.meituan.sankuai.navisdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A recorded scene: its extra information and the ids of its cases.
 */
public class BaseSceneModel {
    public String sceneId;
    public BaseSceneExtraInfo extraInfo;
    public List<String> caseIds = new ArrayList<>();
}
