/*
 * Stand-in for Tencent Bugly's upgrade check (see com.tencent.bugly.Bugly): with no upgrade server,
 * a check finds no new version and shows nothing.
 */
package com.tencent.bugly.beta;

public class Beta {
    public static void checkUpgrade() {
    }
}
