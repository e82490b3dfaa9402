/*
 * Checks that launching without signing in first ends on the login screen.
 */
package com.share.aloo;

import static org.junit.Assert.assertEquals;

import com.share.aloo.Activities.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class LauncherTest {

    @Test
    public void newUserIsSentToLogin() throws Exception {
        // launch returns the last activity it started, so only the final screen is checked.
        assertEquals(LoginActivity.class, StartApp.launch().getClass());
    }
}
