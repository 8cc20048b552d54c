package com.zennerio.krypton;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (not part of the test run): runs the replacement backend, launches MainActivity against
 * it in Robolectric, lets the first screen settle, prints the texts it shows and saves a screenshot
 * to target/start.png. Run: mvn -B test -Dtest=Start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        System.out.println("Backend: " + server.baseUrl());
        launch();
        waitUntil("the first screen", () -> activity.findViewById(R.id.main_login_view).isShown()
                || activity.findViewById(R.id.fragment_container_view).isShown());
        settle(1000);
        System.out.println("The first screen shows:");
        for (String text : shownTexts()) System.out.println("  " + text);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
