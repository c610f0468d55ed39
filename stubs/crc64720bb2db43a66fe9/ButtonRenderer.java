// Stand-in for Xamarin.Forms' Android renderer class crc64720bb2db43a66fe9.ButtonRenderer, which no registry serves: a plain
// view group with the three constructors that the renderers call.
package crc64720bb2db43a66fe9;

import android.content.Context;
import android.util.AttributeSet;

public class ButtonRenderer extends crc643f46942d9dd1fff9.ViewRenderer_2 {
    public ButtonRenderer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ButtonRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonRenderer(Context context) {
        super(context);
    }
}
