/* SKELETON: to be replaced. */
package com.zallelix.common.topograph.example;

public class NMSExample {
    private static int num;
    public static synchronized int getNum() { return ++num; }
}
