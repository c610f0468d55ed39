/*
 * Connects a button view to a managed peer running under Mono. The static block registers the
 * class and its native-method table with the Mono runtime. Each constructor builds the Java base
 * view first and then has TypeManager activate the matching managed object.
 * childDrawableStateChanged is passed across to managed code through a native method. refList and
 * its two methods implement IGCUserPeer, so the runtime can pin Java objects to this instance and
 * later drop them.
 */
package zenlenex;

public class RoundedButtonRenderer
	extends crc643f46942d9dd1fff9.ButtonRenderer
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Each entry reads native name, JNI descriptor, handler; (Landroid/view/View;)V means one
		// View argument and a void return, which must match the n_childDrawableStateChanged
		// declaration for the binding to succeed.
		__md_methods = 
			"n_childDrawableStateChanged:(Landroid/view/View;)V:GetChildDrawableStateChanged_Landroid_view_View_Handler\n" +
			"";
		mono.android.Runtime.register ("TabbedApp.Droid.RoundedButtonRenderer, TabbedApp.Droid", RoundedButtonRenderer.class, __md_methods);
	}


	public RoundedButtonRenderer (android.content.Context context, android.util.AttributeSet attributeSet, int defStyle)
	{
		super (context, attributeSet, defStyle);
		if (RoundedButtonRenderer.class == RoundedButtonRenderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.RoundedButtonRenderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attributeSet, defStyle });
	}


	public RoundedButtonRenderer (android.content.Context context, android.util.AttributeSet attributeSet)
	{
		super (context, attributeSet);
		if (RoundedButtonRenderer.class == RoundedButtonRenderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.RoundedButtonRenderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attributeSet });
	}


	public RoundedButtonRenderer (android.content.Context context)
	{
		super (context);
		if (RoundedButtonRenderer.class == RoundedButtonRenderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.RoundedButtonRenderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	@Override
	public void childDrawableStateChanged (android.view.View child)
	{
		n_childDrawableStateChanged (child);
	}

	private native void n_childDrawableStateChanged (android.view.View child);

	/**
	 * Stays null until the runtime first pins an object, so an instance that never pins anything
	 * allocates no list.
	 */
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
