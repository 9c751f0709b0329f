package qcs.safety.android.scene.detect.base.mss;

/**
 * 文件上传失败。code: 1 本地文件不存在，2 服务端拒绝，3 网络不可用（可在联网后重试）
 */
public class MssException extends Exception {

    public static final int CODE_FILE_MISSING = 1;
    public static final int CODE_SERVER_REJECTED = 2;
    public static final int CODE_NETWORK = 3;

    private final int code;

    public MssException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
