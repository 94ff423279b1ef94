/*
 * Holds the available strategies in insertion order, the vendor-specific helper first and the
 * generic one second, in a public mutable list.
 */
package com.qihoo360.ld.sdk.oaid.provider.strategy;

import java.util.ArrayList;
import java.util.List;

public final class StrategyRegistry {
    public final List<Strategy> strategies = new ArrayList<>();

    public StrategyRegistry() {
        // 华为厂商策略
        strategies.add(new HuaweiStrategyHelper());
        // 通用策略
        strategies.add(new AdvertisingIdStrategy());
    }
}
