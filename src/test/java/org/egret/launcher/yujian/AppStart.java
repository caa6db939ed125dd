/*
 * Drives one pass through the app as its host would and prints what each screen shows instead of
 * asserting it. It shows MainActivity's toast for an empty field and the intent its button sends,
 * then opens a fresh WebActivity through AppTestBase.open with the same address. If a dialog is
 * showing once the page has loaded, the run prints it and stops there. Otherwise it waits out the
 * splash, calls the page's PhoneManLing bridge for a parameter and a login, and prints the last
 * loaded URL and the newest dialog.
 */
package org.egret.launcher.yujian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start: the app in Robolectric, its host, with the SDK server stand-in on this
 * machine. The host's part is played here (typing, pressing, the page's script calls) and what the
 * screens show is printed. The address comes from -Durl (default: the stand-in's start address).
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        startServer();
        // -Durl overrides the address; without it the /start address is used, which the server
        // answers with a redirect to /game.
        String address = System.getProperty("url", START);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText field = (EditText) main.findViewById(R.id.editText);
        Button button = (Button) main.findViewById(R.id.button_h5);
        show("MainActivity shows", "a field (hint " + field.getHint() + ") and the button " + button.getText());

        button.performClick();
        show("pressed with an empty field", "toast " + ShadowToast.getTextOfLatestToast());

        field.setText(address);
        button.performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        show("typed " + address + " and pressed", "starts " + sent.getComponent().getShortClassName()
                + " with url " + sent.getStringExtra("url") + "; MainActivity finishing: " + main.isFinishing());

        // This builds a second MainActivity and WebActivity and sets web, the field that lastUrl
        // and page read; main above only showed the intent and never starts it.
        open(address);
        await(() -> lastUrl() != null);
        idleFor(1000);
        show("WebActivity", "loads " + lastUrl() + "; toast " + ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            show("a dialog", ((TextView) dialog.findViewById(R.id.title)).getText() + ": "
                    + ((TextView) dialog.findViewById(R.id.message)).getText());
            return;
        }
        // Three seconds of main-looper time, after which LauncherTest expects the splash image to
        // be invisible.
        idleFor(3000);
        show("after 3 s", "splash image visible: " + web.imageview.isShown());

        page().getPhoneParam("phone");
        idleFor(0);
        show("page calls PhoneManLing.getPhoneParam('phone')", lastUrl());

        login("login", DialogInterface.BUTTON_POSITIVE);
        show("page calls PhoneManLing.openLogin('login'), 账号登录 pressed", lastUrl());
        dialog = ShadowDialog.getLatestDialog();
        show("a dialog", ((TextView) dialog.findViewById(R.id.title)).getText() + ": "
                + ((TextView) dialog.findViewById(R.id.message)).getText());
    }

    private static void show(String step, String screen) {
        System.out.println("== " + step + "\n   " + screen);
    }
}
