/*
 * Declares an empty class with no fields or methods.
 */
package com.huawei.byod.util;

public class ShellCommand {
}
