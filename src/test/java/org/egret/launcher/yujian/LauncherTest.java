/*
 * Covers MainActivity's hand-off. A typed address starts WebActivity, which requests a permission,
 * follows /start's redirect to /game, inits the SDK once and hides its splash after three seconds
 * of looper time. A blank field only shows a toast and stays.
 */
package org.egret.launcher.yujian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.melredor.sdk.MLSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LauncherTest extends AppTestBase {

    @Test
    public void typedAddressOpensWebActivityAfterItsRedirectWithTheSdkInited() throws Exception {
        // Counted before open, because the static server and its request log are shared by every
        // test class.
        int inits = server.requests("/v2/Sdk/Init").size();
        open(START);
        assertTrue(main.isFinishing());
        assertTrue(shadowOf(web).getLastRequestedPermission() != null);
        // The one redirect hop of the start address is resolved before the page loads.
        await(() -> GAME.equals(lastUrl()));
        await(() -> MLSDK.getInstance().getPublicKey() != null);
        assertTrue(ShadowToast.showedToast("初始化成功"));
        assertEquals(inits + 1, server.requests("/v2/Sdk/Init").size());
        assertEquals(View.VISIBLE, web.imageview.getVisibility());
        idleFor(3000);
        assertEquals(View.INVISIBLE, web.imageview.getVisibility());
    }

    @Test
    public void addressWithoutHttpShowsToastAndStays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.editText)).setText("  ");
        main.findViewById(R.id.button_h5).performClick();
        assertEquals("请输入url", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }
}
