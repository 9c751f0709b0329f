package com.meituan.qcs.carrier;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.List;

/**
 * 日志收集服务：按会话分组的上报，IoT 通道一次一个会话。
 */
public interface LeopardService {
    @POST("/api/logs/batch")
    Call<String> report(@Body List<Report> reports);

    @POST("/api/iot/logs")
    Call<String> iotReport(@Body Report report);
}
