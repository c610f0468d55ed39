// Stand-in for Xamarin.Forms' Android renderer class crc643f46942d9dd1fff9.PageRenderer, which no registry serves: a plain
// view group with the three constructors that the renderers call.
package crc643f46942d9dd1fff9;

import android.content.Context;
import android.util.AttributeSet;

public class PageRenderer extends ViewRenderer_2 {
    public PageRenderer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PageRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageRenderer(Context context) {
        super(context);
    }
}
