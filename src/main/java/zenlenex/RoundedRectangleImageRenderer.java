/*
 * Connects an image view to a managed peer under Mono. Class loading registers the drawChild
 * native entry with the runtime. Each constructor calls the matching base constructor and then
 * activates the managed object with the same arguments. Every drawChild call is passed to the
 * managed handler, so how children are drawn is decided entirely on the managed side. refList
 * keeps Java objects the runtime pins to this instance reachable until monodroidClearReferences
 * empties it.
 */
package zenlenex;

public class RoundedRectangleImageRenderer
	extends crc643f46942d9dd1fff9.ImageRenderer
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// (Landroid/graphics/Canvas;Landroid/view/View;J)Z stands for Canvas, View and a long
		// drawingTime, returning boolean, in the same order as the n_drawChild parameters below.
		__md_methods = 
			"n_drawChild:(Landroid/graphics/Canvas;Landroid/view/View;J)Z:GetDrawChild_Landroid_graphics_Canvas_Landroid_view_View_JHandler\n" +
			"";
		mono.android.Runtime.register ("TabbedApp.Droid.RoundedRectangleImageRenderer, TabbedApp.Droid", RoundedRectangleImageRenderer.class, __md_methods);
	}


	public RoundedRectangleImageRenderer (android.content.Context context, android.util.AttributeSet attributeSet, int defStyle)
	{
		super (context, attributeSet, defStyle);
		if (RoundedRectangleImageRenderer.class == RoundedRectangleImageRenderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.RoundedRectangleImageRenderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attributeSet, defStyle });
	}


	public RoundedRectangleImageRenderer (android.content.Context context, android.util.AttributeSet attributeSet)
	{
		super (context, attributeSet);
		if (RoundedRectangleImageRenderer.class == RoundedRectangleImageRenderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.RoundedRectangleImageRenderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attributeSet });
	}


	public RoundedRectangleImageRenderer (android.content.Context context)
	{
		super (context);
		if (RoundedRectangleImageRenderer.class == RoundedRectangleImageRenderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.RoundedRectangleImageRenderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	@Override
	public boolean drawChild (android.graphics.Canvas canvas, android.view.View child, long drawingTime)
	{
		// The boolean is returned unchanged, so whatever the managed handler reports is what the
		// parent ViewGroup receives.
		return n_drawChild (canvas, child, drawingTime);
	}

	private native boolean n_drawChild (android.graphics.Canvas canvas, android.view.View child, long drawingTime);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
