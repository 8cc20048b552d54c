// Stand-in for the ShowcaseView library (smartdevelop.ir.eram.showcaseviewlib, not served here):
// what dismisses a GuideView: a tap anywhere, or a tap on its target (which the target then gets).
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    anywhere,
    targetView
}
