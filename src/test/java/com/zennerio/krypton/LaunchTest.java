/*
 * Runs the app's start against a fake server whose settings map each test edits before calling
 * launch. Each test then checks which screen the start ends on: the welcome view with login and
 * register, a maintenance dialog whose exit finishes the activity, an update dialog that opens the
 * server's link and can be skipped, or the error toast. The settings and the static server link
 * must be set before launch, because the start reads them as it runs.
 */
package com.zennerio.krypton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zennerio.krypton.utils.Constant;

import org.junit.Test;

import java.net.ServerSocket;

/** The launch: logo, server link, settings, then maintenance, update or the welcome view. */
public class LaunchTest extends AppTest {

    @Test
    public void withNothingStoredTheWelcomeViewOffersLoginAndRegister() {
        launch();
        assertTrue(activity.findViewById(R.id.logo_layout).isShown());
        waitUntil("the welcome view", () -> activity.findViewById(R.id.main_login_view).isShown());
        assertEquals(server.baseUrl(), Constant.BASE_URL);
        assertTrue(activity.findViewById(R.id.login_btn).isShown());
        assertTrue(activity.findViewById(R.id.register_btn).isShown());
    }

    @Test
    public void maintenanceShowsItsMessageAndExitEndsTheApp() {
        server.settings().put("maintenance", "1");
        launch();
        waitUntil("the maintenance dialog", () -> viewWithText(server.settings().get("maintenance_message")) != null);
        click(viewWithText(activity.getString(R.string.exit)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUpdateOpensItsLinkOrIsSkipped() {
        // The test relies on version 4 being newer than the version in use, so that the update
        // dialog appears.
        server.settings().put("update_version", "4");
        launch();
        waitUntil("the update dialog", () -> viewWithText(server.settings().get("update_message")) != null);
        click(viewWithText(activity.getString(R.string.update)));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.settings().get("update_link"), opened.getDataString());

        // The update dialog is still up after the link opens, so skip can still be pressed, and it
        // leads on to the welcome view.
        click(viewWithText(activity.getString(R.string.skip)));
        waitUntil("the welcome view", () -> activity.findViewById(R.id.main_login_view).isShown());
    }

    @Test
    public void aForcedUpdateOfTheVersionInUseStartsTheApp() {
        // A forced update alone, with no newer version set, must not stop the start.
        server.settings().put("force_update", "1");
        launch();
        waitUntil("the welcome view", () -> activity.findViewById(R.id.main_login_view).isShown());
    }

    @Test
    public void aServerThatDoesNotAnswerShowsTheErrorMessage() throws Exception {
        int closedPort;
        // Port 0 lets the system pick a free port, and closing the socket at once leaves a port
        // where nothing listens, so the request is refused rather than answered.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // SERVER_LINK is static, so this sends the whole start to the closed port; it must be set
        // before launch reads it.
        Constant.SERVER_LINK = "http://127.0.0.1:" + closedPort + "/server_link.php";
        launch();
        waitUntil("the error message", () -> Constant.TOAST_ERROR_MESSAGE.equals(lastToast()));
        // The welcome view stays hidden while the logo layout still exists, so a failed server
        // link leaves the app on its logo screen.
        assertFalse(activity.findViewById(R.id.main_login_view).isShown());
        assertNotNull(activity.findViewById(R.id.logo_layout));
    }
}
