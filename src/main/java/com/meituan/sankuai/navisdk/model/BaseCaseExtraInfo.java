package com.meituan.sankuai.navisdk.model;

/**
 * What is known about a recorded case of a scene: ids, when it was made and a description.
 */
public class BaseCaseExtraInfo {
    public String sceneId;
    public String caseId;
    public long createTime;
    public String description;

    public BaseCaseExtraInfo() {
    }

    public BaseCaseExtraInfo(String sceneId, String caseId, long createTime, String description) {
        this.sceneId = sceneId;
        this.caseId = caseId;
        this.createTime = createTime;
        this.description = description;
    }
}
