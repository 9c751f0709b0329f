package com.meituan.sankuai.navisdk.model;

/**
 * What is known about a recorded navigation scene: its id, when it was made and a description.
 */
public class BaseSceneExtraInfo {
    public String sceneId;
    public long createTime;
    public String description;

    public BaseSceneExtraInfo() {
    }

    public BaseSceneExtraInfo(String sceneId, long createTime, String description) {
        this.sceneId = sceneId;
        this.createTime = createTime;
        this.description = description;
    }
}
