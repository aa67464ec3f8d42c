/*
 * Declares a single contract: implementers report their action width as a float.
 */
package cn.galvalix.sm.slideswaphelper;

/**
 * 处理item滑动
 */

public interface Extension {
    float getActionWidth();
}
