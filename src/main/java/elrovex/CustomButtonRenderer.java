/*
 * Extends a button renderer without overriding any callbacks. Its constructors mirror the three
 * standard Android view constructors, and each one first calls the superclass and then links the
 * instance to a managed peer with the same arguments.
 */
package elrovex;

public class CustomButtonRenderer
        extends crc64720bb2db43a66fe9.ButtonRenderer
        implements
        mono.android.IGCUserPeer {
    public static final String __md_methods;

    static {
        // An empty method list registers the type with no forwarded callbacks.
        __md_methods = "";
        mono.android.Runtime.register("Exx.Services.Droid.CustomControls.CustomButtonRenderer, Exx.Services.Droid",
                CustomButtonRenderer.class, __md_methods);
    }


    public CustomButtonRenderer(android.content.Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (CustomButtonRenderer.class == elrovex.CustomButtonRenderer.class) {
            // The signature string lists the managed parameter types separated by colons, in the
            // same order as the argument array: Context, IAttributeSet, then Int32.
            mono.android.TypeManager.Activate("Exx.Services.Droid.CustomControls.CustomButtonRenderer, Exx.Services.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyle });
        }
    }


    public CustomButtonRenderer(android.content.Context context) {
        super(context);
        if (CustomButtonRenderer.class == elrovex.CustomButtonRenderer.class) {
            mono.android.TypeManager.Activate("Exx.Services.Droid.CustomControls.CustomButtonRenderer, Exx.Services.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
        }
    }


    public CustomButtonRenderer(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        if (CustomButtonRenderer.class == elrovex.CustomButtonRenderer.class) {
            mono.android.TypeManager.Activate("Exx.Services.Droid.CustomControls.CustomButtonRenderer, Exx.Services.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
        }
    }

    /**
     * Objects added here stay reachable from this renderer until monodroidClearReferences empties
     * the list; the list is created only on the first add.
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
