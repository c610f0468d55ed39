// Stand-in for Xamarin.Forms' Android renderer class crc643f46942d9dd1fff9.ListViewRenderer, which no registry serves: a plain
// view group with the three constructors that the renderers call.
package crc643f46942d9dd1fff9;

import android.content.Context;
import android.util.AttributeSet;

public class ListViewRenderer extends ViewRenderer_2 {
    public ListViewRenderer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewRenderer(Context context) {
        super(context);
    }
}
