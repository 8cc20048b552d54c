// Stand-in for DialogX's Kongzue style (DialogXKongzueStyle, not served here): a DialogX style
// standing on the Material style that the served DialogX core has.
package com.kongzue.dialogx.style;

public class KongzueStyle extends MaterialStyle {

    public static KongzueStyle style() {
        return new KongzueStyle();
    }
}
