package com.meituan.banma.bioassay.bean;

import java.io.Serializable;

/**
 * 活体检测配置的基类
 */
public class BaseConfig implements Serializable {
}
