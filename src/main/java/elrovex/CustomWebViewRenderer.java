/*
 * Provides a web view renderer whose three constructors each call the matching superclass
 * constructor and then activate a managed peer with the same arguments. This class forwards no
 * Android callbacks.
 */
package elrovex;

public class CustomWebViewRenderer
        extends crc643f46942d9dd1fff9.ViewRenderer_2
        implements
        mono.android.IGCUserPeer {
    public static final String __md_methods;

    static {
        // Empty list, so registration binds the type without any native method handlers.
        __md_methods = "";
        mono.android.Runtime.register("Exx.Services.Droid.CustomControls.CustomWebViewRenderer, Exx.Services.Droid",
                CustomWebViewRenderer.class, __md_methods);
    }


    public CustomWebViewRenderer(android.content.Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (CustomWebViewRenderer.class == elrovex.CustomWebViewRenderer.class) {
            // The types in the signature string, Context, IAttributeSet and Int32, line up one to
            // one with the argument array.
            mono.android.TypeManager.Activate("Exx.Services.Droid.CustomControls.CustomWebViewRenderer, Exx.Services.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyle });
        }
    }


    public CustomWebViewRenderer(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        if (CustomWebViewRenderer.class == elrovex.CustomWebViewRenderer.class) {
            // Same pairing with the style argument dropped: two types, two arguments.
            mono.android.TypeManager.Activate("Exx.Services.Droid.CustomControls.CustomWebViewRenderer, Exx.Services.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
        }
    }


    public CustomWebViewRenderer(android.content.Context context) {
        super(context);
        if (CustomWebViewRenderer.class == elrovex.CustomWebViewRenderer.class) {
            mono.android.TypeManager.Activate("Exx.Services.Droid.CustomControls.CustomWebViewRenderer, Exx.Services.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
        }
    }

    /**
     * Grows only through monodroidAddReference; clearing empties it but keeps the list for later
     * adds.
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
