package com.meituan.sankuai.navisdk.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.sankuai.navisdk.model.BaseCaseExtraInfo;
import com.meituan.sankuai.navisdk.model.BaseSceneExtraInfo;
import com.meituan.sankuai.navisdk.model.BaseSceneModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseStorageTest {

    @Test
    public void scenesAndCasesAreRecordedDerivedAndCleared() {
        IStorage storage = new BaseStorage().init(RuntimeEnvironment.getApplication());
        storage.recordNaviSceneExtraInfo(new BaseSceneExtraInfo("s1", 1000L, "old trip"));
        storage.recordNaviCaseExtraInfo(new BaseCaseExtraInfo("s1", "c1", 1000L, "first case"));
        storage.recordNaviCaseExtraInfo(new BaseCaseExtraInfo("s1", "c2", 1100L, "second case"));
        storage.recordNaviSceneExtraInfo(new BaseSceneExtraInfo("s2", 5000L, "new trip"));

        BaseSceneModel scene = storage.parseSceneModel("s1");
        assertEquals("old trip", scene.extraInfo.description);
        assertEquals(2, scene.caseIds.size());
        assertEquals("second case", storage.parseCaseModel("s1", "c2").extraInfo.description);

        assertTrue(storage.deriveSceneCaseToExternal("s1", "c1"));
        assertTrue(new File(storage.getDerivedRootPath(), "s1/c1/extra.json").isFile());
        assertTrue(new File(storage.getDerivedRootPath(), "s1/extra.json").isFile());

        storage.deleteSceneCase("s1", "c1");
        assertEquals(1, storage.parseSceneModel("s1").caseIds.size());

        storage.clearOldScene(3000L);
        assertNull(storage.parseSceneModel("s1"));
        assertEquals(1, storage.getSceneExtraInfoList().size());
        assertEquals("s2", storage.getSceneExtraInfoList().get(0).sceneId);
    }
}
