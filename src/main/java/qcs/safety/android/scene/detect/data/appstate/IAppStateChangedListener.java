package qcs.safety.android.scene.detect.data.appstate;

public interface IAppStateChangedListener {

    void appToForeground();

    void appToBackground();
}
