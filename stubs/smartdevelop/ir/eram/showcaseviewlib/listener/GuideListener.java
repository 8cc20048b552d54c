// Stand-in for the ShowcaseView library (smartdevelop.ir.eram.showcaseviewlib, not served here):
// told when a GuideView is dismissed.
package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

public interface GuideListener {
    void onDismiss(View view);
}
