package com.meituan.sankuai.navisdk.storage;

import android.content.Context;

import com.meituan.sankuai.navisdk.model.BaseCaseExtraInfo;
import com.meituan.sankuai.navisdk.model.BaseCaseModel;
import com.meituan.sankuai.navisdk.model.BaseSceneExtraInfo;
import com.meituan.sankuai.navisdk.model.BaseSceneModel;
import com.meituan.sankuai.navisdk.utils.GsonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scenes and cases as folders: &lt;root&gt;/&lt;sceneId&gt;/&lt;caseId&gt;/, the extra information of each
 * in an "extra.json" beside its content. Deriving copies a scene (or case) to the derived root
 * (by default the app's external files).
 */
public class BaseStorage implements IStorage {
    public static final String ROOT_DIR = "navi_scene";
    public static final String EXTRA_FILE = "extra.json";

    private File root;
    private File derivedRoot;
    private String sceneId;
    private String caseId;
    private boolean derivedSceneMode;

    @Override
    public BaseStorage init(Context context) {
        root = new File(context.getFilesDir(), ROOT_DIR);
        root.mkdirs();
        File external = context.getExternalFilesDir(ROOT_DIR);
        derivedRoot = external != null ? external : new File(context.getCacheDir(), ROOT_DIR);
        return this;
    }

    @Override
    public String getNaviSceneRootPath() {
        return root == null ? null : root.getAbsolutePath();
    }

    @Override
    public void setNaviSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public void setNaviCaseId(String caseId) {
        this.caseId = caseId;
    }

    @Override
    public void setDerivedSceneMode(boolean derivedSceneMode) {
        this.derivedSceneMode = derivedSceneMode;
    }

    @Override
    public boolean isDerivedSceneMode() {
        return derivedSceneMode;
    }

    @Override
    public void setDerivedRootPath(String rootPath) {
        if (rootPath != null && !rootPath.isEmpty()) {
            derivedRoot = new File(rootPath);
        }
    }

    @Override
    public String getDerivedRootPath() {
        return derivedRoot == null ? null : derivedRoot.getAbsolutePath();
    }

    private File sceneDir(String id) {
        return new File(root, id);
    }

    private File caseDir(String scene, String kase) {
        return new File(sceneDir(scene), kase);
    }

    @Override
    public void deleteScene(String id) {
        if (id != null) {
            deleteRecursively(sceneDir(id));
        }
    }

    @Override
    public void deleteSceneCase(String scene, String kase) {
        if (scene != null && kase != null) {
            deleteRecursively(caseDir(scene, kase));
        }
    }

    @Override
    public BaseSceneModel parseSceneModel(String id) {
        File dir = id == null ? null : sceneDir(id);
        if (dir == null || !dir.isDirectory()) {
            return null;
        }
        BaseSceneModel model = new BaseSceneModel();
        model.sceneId = id;
        model.extraInfo = readJson(new File(dir, EXTRA_FILE), BaseSceneExtraInfo.class);
        File[] children = dir.listFiles(File::isDirectory);
        if (children != null) {
            Arrays.sort(children);
            for (File c : children) {
                model.caseIds.add(c.getName());
            }
        }
        return model;
    }

    @Override
    public BaseCaseModel parseCaseModel(String scene, String kase) {
        File dir = scene == null || kase == null ? null : caseDir(scene, kase);
        if (dir == null || !dir.isDirectory()) {
            return null;
        }
        BaseCaseModel model = new BaseCaseModel();
        model.sceneId = scene;
        model.caseId = kase;
        model.extraInfo = readJson(new File(dir, EXTRA_FILE), BaseCaseExtraInfo.class);
        File[] files = dir.listFiles(File::isFile);
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (!EXTRA_FILE.equals(f.getName())) {
                    model.files.add(f.getName());
                }
            }
        }
        return model;
    }

    @Override
    public boolean deriveSceneToExternal(String id) {
        return id != null && copyRecursively(sceneDir(id), new File(derivedRoot, id));
    }

    @Override
    public boolean deriveSceneCaseToExternal(String scene, String kase) {
        if (scene == null || kase == null) {
            return false;
        }
        File extra = new File(sceneDir(scene), EXTRA_FILE);
        File target = new File(derivedRoot, scene);
        boolean ok = copyRecursively(caseDir(scene, kase), new File(target, kase));
        if (ok && extra.isFile()) {
            ok = copyRecursively(extra, new File(target, EXTRA_FILE));
        }
        return ok;
    }

    @Override
    public boolean deriveAllScene() {
        File[] scenes = root.listFiles(File::isDirectory);
        if (scenes == null || scenes.length == 0) {
            return false;
        }
        boolean ok = true;
        for (File s : scenes) {
            ok &= deriveSceneToExternal(s.getName());
        }
        return ok;
    }

    @Override
    public void recordNaviSceneExtraInfo(BaseSceneExtraInfo info) {
        if (info == null || info.sceneId == null) {
            return;
        }
        File dir = sceneDir(info.sceneId);
        dir.mkdirs();
        writeJson(new File(dir, EXTRA_FILE), info);
    }

    @Override
    public void recordNaviCaseExtraInfo(BaseCaseExtraInfo info) {
        if (info == null || info.sceneId == null || info.caseId == null) {
            return;
        }
        File dir = caseDir(info.sceneId, info.caseId);
        dir.mkdirs();
        writeJson(new File(dir, EXTRA_FILE), info);
    }

    @Override
    public BaseSceneExtraInfo getSceneExtraInfo(String id) {
        return id == null ? null : readJson(new File(sceneDir(id), EXTRA_FILE), BaseSceneExtraInfo.class);
    }

    @Override
    public List<BaseSceneExtraInfo> getSceneExtraInfoList() {
        List<BaseSceneExtraInfo> out = new ArrayList<>();
        File[] scenes = root.listFiles(File::isDirectory);
        if (scenes != null) {
            Arrays.sort(scenes);
            for (File s : scenes) {
                BaseSceneExtraInfo info = getSceneExtraInfo(s.getName());
                if (info != null) {
                    out.add(info);
                }
            }
        }
        return out;
    }

    @Override
    public void clearAllScene() {
        File[] scenes = root.listFiles();
        if (scenes != null) {
            for (File s : scenes) {
                deleteRecursively(s);
            }
        }
    }

    /** Deletes scenes made before the cutoff (scenes without extra information count as old). */
    @Override
    public void clearOldScene(long todayStartTimeMillis) {
        File[] scenes = root.listFiles(File::isDirectory);
        if (scenes == null) {
            return;
        }
        for (File s : scenes) {
            BaseSceneExtraInfo info = getSceneExtraInfo(s.getName());
            if (info == null || info.createTime < todayStartTimeMillis) {
                deleteRecursively(s);
            }
        }
    }

    private static void writeJson(File file, Object o) {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(GsonUtil.toJson(o).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // an unwritable file leaves the scene without extra information
        }
    }

    private static <T> T readJson(File file, Class<T> clazz) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return GsonUtil.fromJson(new String(data, 0, off, StandardCharsets.UTF_8), clazz);
        } catch (IOException e) {
            return null;
        }
    }

    private static boolean copyRecursively(File from, File to) {
        if (!from.exists()) {
            return false;
        }
        if (from.isDirectory()) {
            to.mkdirs();
            File[] children = from.listFiles();
            boolean ok = true;
            if (children != null) {
                for (File c : children) {
                    ok &= copyRecursively(c, new File(to, c.getName()));
                }
            }
            return ok;
        }
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void deleteRecursively(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteRecursively(c);
            }
        }
        f.delete();
    }
}
