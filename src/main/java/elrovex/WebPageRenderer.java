/*
 * Extends a page renderer and forwards layout passes and window detachment to native handlers
 * bound to a managed web page type. Its three constructors call the superclass and then link the
 * instance to its managed peer with the same arguments.
 */
package elrovex;

public class WebPageRenderer
        extends crc643f46942d9dd1fff9.PageRenderer
        implements
        mono.android.IGCUserPeer {
    public static final String __md_methods;

    static {
        // In the layout signature, ZIIII stands for one boolean followed by four ints, matching
        // changed, left, top, right and bottom.
        __md_methods = "n_onLayout:(ZIIII)V:GetOnLayout_ZIIIIHandler\n" +
                "n_onDetachedFromWindow:()V:GetOnDetachedFromWindowHandler\n" +
                "";
        mono.android.Runtime.register("Exx.Services.Droid.CustomControls.WebPageRenderer, Exx.Services.Droid",
                WebPageRenderer.class, __md_methods);
    }


    public WebPageRenderer(android.content.Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (WebPageRenderer.class == elrovex.WebPageRenderer.class) {
            // Types and arguments line up by position: Context, IAttributeSet, Int32.
            mono.android.TypeManager.Activate("Exx.Services.Droid.CustomControls.WebPageRenderer, Exx.Services.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyle });
        }
    }


    public WebPageRenderer(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        if (WebPageRenderer.class == elrovex.WebPageRenderer.class) {
            mono.android.TypeManager.Activate("Exx.Services.Droid.CustomControls.WebPageRenderer, Exx.Services.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
        }
    }


    public WebPageRenderer(android.content.Context context) {
        super(context);
        if (WebPageRenderer.class == elrovex.WebPageRenderer.class) {
            mono.android.TypeManager.Activate("Exx.Services.Droid.CustomControls.WebPageRenderer, Exx.Services.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
        }
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // All five values go to the native side unchanged; the bounds are in parent coordinates,
        // as Android reports them.
        n_onLayout(changed, left, top, right, bottom);
    }

    private native void n_onLayout(boolean changed, int left, int top, int right, int bottom);


    @Override
    public void onDetachedFromWindow() {
        // This Java override does not call super itself, so any superclass detach work depends on
        // the native handler.
        n_onDetachedFromWindow();
    }

    private native void n_onDetachedFromWindow();

    /**
     * Objects stored here stay reachable until monodroidClearReferences empties the list.
     */
    private java.util.ArrayList refList;
    @Override
    public void monodroidAddReference(java.lang.Object obj) {
        if (refList == null)
            refList = new java.util.ArrayList();
        refList.add(obj);
    }

    @Override
    public void monodroidClearReferences() {
        if (refList != null)
            refList.clear();
    }
}
