package qcs.safety.android.scene.detect.base.push;

import java.util.ArrayList;

/**
 * 服务端下发的传感器数据回捞任务
 */
public class SalvageTask {

    /**
     * 任务 ID，也是上传文件名
     */
    public String id;

    public Params params;

    public static class Params {
        /**
         * 回捞类型，原样回传给服务端
         */
        public int type;
        /**
         * 传感器类型：1 acc，2 gyro，3 mag，0 全部
         */
        public ArrayList<Integer> sensorTypes;
        public long startTime;
        public long endTime;
    }

    @Override
    public String toString() {
        return "SalvageTask{id=" + id + (params == null ? "" : ", type=" + params.type
                + ", sensorTypes=" + params.sensorTypes + ", startTime=" + params.startTime
                + ", endTime=" + params.endTime) + "}";
    }
}
