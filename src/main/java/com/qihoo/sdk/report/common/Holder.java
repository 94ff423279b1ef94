package com.qihoo.sdk.report.common;

/** One value, set once it is known and read through get() (null until then). */
public class Holder<T> {
    public volatile T value;

    public T get() {
        return value;
    }
}
