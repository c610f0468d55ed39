// Stand-in for Xamarin.Forms' Android renderer class crc643f46942d9dd1fff9.WebViewRenderer, which no registry serves: a plain
// view group with the three constructors that the renderers call.
package crc643f46942d9dd1fff9;

import android.content.Context;
import android.util.AttributeSet;

public class WebViewRenderer extends ViewRenderer_2 {
    public WebViewRenderer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WebViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewRenderer(Context context) {
        super(context);
    }
}
