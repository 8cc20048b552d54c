// Stand-in for the ShowcaseView library (smartdevelop.ir.eram.showcaseviewlib, not served here):
// how a GuideView points at its target: a line ending in a dot, or a ring round the target.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum PointerType {
    arrow,
    circle
}
