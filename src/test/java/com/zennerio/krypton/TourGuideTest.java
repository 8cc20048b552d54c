package com.zennerio.krypton;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** J11: the guided tips on first use; Skip or the last tip marks the tour done on the server. */
public class TourGuideTest extends AppTest {

    @Test
    public void theTipsLeadThroughTheAppAndTheLastOneEndsTheTour() {
        storeLogin("demo@mail.example", "demo12345");
        launch();
        List<String> tips = new ArrayList<>();
        for (int i = 0; i < 20 && !server.user("demo@mail.example").tourGuideDone; i++) {
            waitUntil("a tip", () -> shown(R.id.description) != null || server.user("demo@mail.example").tourGuideDone);
            View description = shown(R.id.description);
            if (description == null) break;
            tips.add(((TextView) description).getText().toString());
            View done = shown(R.id.doneBtn);
            click(done != null ? done : shown(R.id.nextBtn));
            settle(1000);
        }
        System.out.println(tips);
        waitUntil("the tour done", () -> server.user("demo@mail.example").tourGuideDone);
    }

    private View shown(int id) {
        return find(activity.getWindow().getDecorView(), id);
    }

    private static View find(View view, int id) {
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
