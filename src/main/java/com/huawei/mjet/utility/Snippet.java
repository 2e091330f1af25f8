/*
 * Declares an entry point whose main method takes arguments and does nothing.
 */
package com.huawei.mjet.utility;

public class Snippet {

    public static void main(String[] args) {

    }
}
