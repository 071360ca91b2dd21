/*
 * Stand-in for the log switch of an analytics SDK that no package registry serves (name kept as
 * the main screen uses it).
 */
package com.umeng.common;

public final class a_2 {
    /** Whether the analytics agent writes to the log. */
    public static boolean a = true;

    private a_2() {
    }
}
