/*
 * reset holds no state, so calling it any number of times has no effect.
 */
package com.torrivio.sdk.manager.show;

/**
 * 一个广告对象的展示管理，每次新的加载开始时由管理器重置。
 * 这份代码里它不记录任何状态，reset 没有要清除的内容。
 */
public class AdShowManager {

    public void reset() {
    }
}
