/*
 * Supplies a Drawable whose draw, colour filter, opacity and alpha calls each pass to a native
 * method bound to a managed badge type. The class holds no drawing state of its own.
 */
package elrovex;

public class BadgeDrawable
        extends android.graphics.drawable.Drawable
        implements
        mono.android.IGCUserPeer {
    public static final String __md_methods;

    static {
        // Four entries, one per overridden Drawable method; each entry's signature must match its
        // native declaration below.
        __md_methods =
                "n_draw:(Landroid/graphics/Canvas;)V:GetDraw_Landroid_graphics_Canvas_Handler\n" +
                        "n_setColorFilter:(Landroid/graphics/ColorFilter;)V:GetSetColorFilter_Landroid_graphics_ColorFilter_Handler\n" +
                        "n_getOpacity:()I:GetGetOpacityHandler\n" +
                        "n_setAlpha:(I)V:GetSetAlpha_IHandler\n" +
                        "";
        mono.android.Runtime.register("Exx.Services.Droid.CustomControls.BadgeDrawable, Exx.Services.Droid",
                BadgeDrawable.class, __md_methods);
    }


    public BadgeDrawable() {
        super();
        if (BadgeDrawable.class ==
                BadgeDrawable.class) {
            // Links this instance to its managed peer with no constructor arguments.
            mono.android.TypeManager.Activate("Exx.Services.Droid.CustomControls.BadgeDrawable, Exx.Services.Droid", "", this, new java.lang.Object[] { });
        }
    }


    @Override
    public void draw(android.graphics.Canvas canvas) {
        n_draw(canvas);
    }

    private native void n_draw(android.graphics.Canvas canvas);


    @Override
    public void setColorFilter(android.graphics.ColorFilter colorFilter) {
        n_setColorFilter(colorFilter);
    }

    private native void n_setColorFilter(android.graphics.ColorFilter colorFilter);


    @Override
    public int getOpacity() {
        // Returns whatever the native side reports, unchanged, as the Drawable opacity value.
        return n_getOpacity();
    }

    private native int n_getOpacity();


    @Override
    public void setAlpha(int alpha) {
        n_setAlpha(alpha);
    }

    private native void n_setAlpha(int alpha);

    /**
     * Lazily created list that keeps objects added by monodroidAddReference reachable until
     * monodroidClearReferences empties it.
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
