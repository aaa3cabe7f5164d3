/*
 * Starts MainActivity through AppTestBase and prints the server's port, the four tab labels, and
 * whether each fragment the manager holds is hidden or shown.
 */
package com.norsanix.youxuefenxiang;

import android.support.v4.app.Fragment;

import com.norsanix.youxuefenxiang.home.activity.MainActivity;

import org.junit.Test;

/** The start command (see README): the launcher activity under Robolectric, against the server replacement. */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        MainActivity main = startMain();
        System.out.println("Started " + main.getLocalClassName() + " against 127.0.0.1:" + server.port()
                + ", tabs: " + text(main, R.id.tab_fujin) + " " + text(main, R.id.tab_yuyue) + " "
                + text(main, R.id.tab_xiaoxi) + " " + text(main, R.id.tab_wode));
        // startMain has already run settle, so this list reflects the fragments after the first
        // answers were handled.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            System.out.println("  " + fragment.getClass().getSimpleName() + (fragment.isHidden() ? " (hidden)" : " (shown)"));
        }
    }
}
