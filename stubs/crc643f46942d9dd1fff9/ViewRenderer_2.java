// Stand-in for Xamarin.Forms' Android renderer class crc643f46942d9dd1fff9.ViewRenderer_2, which no registry serves: a plain
// view group with the three constructors that the renderers call.
package crc643f46942d9dd1fff9;

import android.content.Context;
import android.util.AttributeSet;

public class ViewRenderer_2 extends android.widget.FrameLayout {
    public ViewRenderer_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ViewRenderer_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewRenderer_2(Context context) {
        super(context);
    }
}
