/*
 * Declares the storage contract for recorded navigation scenes and their cases: root paths, the
 * current scene and case ids, a derived mode with its own root path, deleting, parsing, copying
 * scenes to external storage, recording and reading extra info, and clearing. Nothing here fixes
 * the order of calls. Implementations decide how state is shared.
 */
package com.meituan.sankuai.navisdk.storage;

import android.content.Context;

import com.meituan.sankuai.navisdk.model.BaseCaseExtraInfo;
import com.meituan.sankuai.navisdk.model.BaseCaseModel;
import com.meituan.sankuai.navisdk.model.BaseSceneExtraInfo;
import com.meituan.sankuai.navisdk.model.BaseSceneModel;

import java.util.List;

public interface IStorage {
    public String getNaviSceneRootPath();

    public void setNaviSceneId(String sceneId);

    public void setNaviCaseId(String caseId);

    public void setDerivedSceneMode(boolean derivedSceneMode);

    public boolean isDerivedSceneMode();

    public void setDerivedRootPath(String rootPath);

    public String getDerivedRootPath();

    /**
     * Returns a BaseStorage, not IStorage, so every implementation's init result must be a
     * BaseStorage.
     */
    public BaseStorage init(Context context);

    public void deleteScene(String sceneId);

    public void deleteSceneCase(String sceneId, String caseId);

    public BaseSceneModel parseSceneModel(String sceneId);

    public BaseCaseModel parseCaseModel(String sceneId, String caseId);

    public boolean deriveSceneToExternal(String sceneId);

    public boolean deriveSceneCaseToExternal(String sceneId, String caseId);

    public boolean deriveAllScene();

    public void recordNaviSceneExtraInfo(BaseSceneExtraInfo sceneExtraInfo);

    public void recordNaviCaseExtraInfo(BaseCaseExtraInfo caseExtraInfo);

    public BaseSceneExtraInfo getSceneExtraInfo(String sceneId);

    public List<BaseSceneExtraInfo> getSceneExtraInfoList();

    public void clearAllScene();

    /**
     * The argument is a millisecond timestamp; which scenes count as old is left to the
     * implementation.
     */
    public void clearOldScene(long todayStartTimeMillis);

}
