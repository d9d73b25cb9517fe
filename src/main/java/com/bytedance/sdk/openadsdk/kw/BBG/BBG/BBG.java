/*
 * Declares seven no-argument accessors: four return strings, two return ints, and one returns a
 * boolean.
 */
package com.bytedance.sdk.openadsdk.kw.BBG.BBG;

/**
 * 数据源抽象接口
 */
public interface BBG {

    String BBG();

    String Bsy();

    String WzO();

    int ZT();

    boolean kVY();

    String kw();

    int yRC();
}
