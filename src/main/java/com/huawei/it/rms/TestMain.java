/*
 * Declares a main entry point that accepts arguments and returns immediately.
 */
package com.huawei.it.rms;

public class TestMain {

    public static void main(String[] args) {
    }
}
