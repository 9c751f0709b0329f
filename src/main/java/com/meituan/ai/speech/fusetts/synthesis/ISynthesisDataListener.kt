package com.meituan.ai.speech.fusetts.synthesis

/**
 * 合成数据监听：与 SynthesisListener 为同一接口
 */
typealias ISynthesisDataListener = SynthesisListener
