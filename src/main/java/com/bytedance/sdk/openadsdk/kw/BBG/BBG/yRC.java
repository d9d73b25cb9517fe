/*
 * Adapts a wrapped object to the interface by passing each call to one of its methods and
 * returning the result unchanged, holding only the reference given at construction.
 */
package com.bytedance.sdk.openadsdk.kw.BBG.BBG;

import com.bytedance.sdk.component.WzO.BBG.WzO.kw;

/**
 * 将所有调用委托给 kw 实例的实现
 */
public class yRC implements BBG {
    private final kw BBG;
    public yRC(kw source) {
        this.BBG = source;
    }
    @Override
    public String BBG() {
        // The method names do not match across the mapping: BBG() reads yRC(), and ZT() reads
        // Bsy().
        return BBG.yRC();
    }

    @Override
    public String Bsy() {
        return BBG.kVY();
    }

    @Override
    public String WzO() {
        return BBG.WXe();
    }

    @Override
    public int ZT() {
        return BBG.Bsy();
    }

    @Override
    public boolean kVY() {
        return BBG.nA();
    }

    @Override
    public String kw() {
        return BBG.WzO();
    }

    @Override
    public int yRC() {
        return BBG.kw();
    }
}
