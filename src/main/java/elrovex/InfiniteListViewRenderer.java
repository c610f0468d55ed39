/*
 * Wraps a list view renderer with three constructors matching the standard Android view
 * constructor forms. Each passes its arguments to the superclass and then to a managed peer
 * activation; no callbacks are forwarded.
 */
package elrovex;

public class InfiniteListViewRenderer
        extends crc643f46942d9dd1fff9.ListViewRenderer
        implements
        mono.android.IGCUserPeer {
    public static final String __md_methods;

    static {
        // No entries, so the runtime registers this type without native method bindings.
        __md_methods = "";
        mono.android.Runtime.register("Exx.Services.Droid.CustomControls.InfiniteListViewRenderer, Exx.Services.Droid",
                InfiniteListViewRenderer.class, __md_methods);
    }


    public InfiniteListViewRenderer(android.content.Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (InfiniteListViewRenderer.class == elrovex.InfiniteListViewRenderer.class) {
            // In the three-argument form, the colon-separated types Context, IAttributeSet and
            // Int32 correspond by position to context, attrs and defStyle.
            mono.android.TypeManager.Activate("Exx.Services.Droid.CustomControls.InfiniteListViewRenderer, Exx.Services.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyle });
        }
    }


    public InfiniteListViewRenderer(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        if (InfiniteListViewRenderer.class == elrovex.InfiniteListViewRenderer.class) {
            mono.android.TypeManager.Activate("Exx.Services.Droid.CustomControls.InfiniteListViewRenderer, Exx.Services.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
        }
    }


    public InfiniteListViewRenderer(android.content.Context context) {
        super(context);
        if (InfiniteListViewRenderer.class == elrovex.InfiniteListViewRenderer.class) {
            // Single-argument form, so the signature names only Context.
            mono.android.TypeManager.Activate("Exx.Services.Droid.CustomControls.InfiniteListViewRenderer, Exx.Services.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
        }
    }

    /**
     * Null until the first monodroidAddReference call; monodroidClearReferences on a null list
     * does nothing.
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
