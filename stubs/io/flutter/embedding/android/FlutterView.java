// Stand-in for the Flutter engine's view class: only its render-mode choice is named by the
// app (no engine runs in this build, so nothing is drawn).
package io.flutter.embedding.android;

public class FlutterView {

    public enum RenderMode {
        surface,
        texture
    }
}
