/*
 * Connects a web view to a managed peer that adds no Java-side overrides. Only the three
 * constructors and the reference list are defined here. Each constructor runs the base constructor
 * and then activates the managed object with the same arguments. Every other behaviour is
 * inherited or supplied by the managed side.
 */
package zenlenex;

public class TransparentWebViewRenderer
	extends crc643f46942d9dd1fff9.WebViewRenderer
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// The table is empty because nothing is overridden, yet registration still runs so the
		// runtime maps this class to its managed type.
		__md_methods = 
			"";
		mono.android.Runtime.register ("TabbedApp.Droid.TransparentWebViewRenderer, TabbedApp.Droid", TransparentWebViewRenderer.class, __md_methods);
	}


	public TransparentWebViewRenderer (android.content.Context context, android.util.AttributeSet attributeSet, int defStyle)
	{
		super (context, attributeSet, defStyle);
		// The signature string holds three colon-separated types that select the managed
		// constructor taking Context, IAttributeSet and Int32, matching the three-element argument
		// array.
		if (TransparentWebViewRenderer.class == TransparentWebViewRenderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.TransparentWebViewRenderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attributeSet, defStyle });
	}


	public TransparentWebViewRenderer (android.content.Context context, android.util.AttributeSet attributeSet)
	{
		super (context, attributeSet);
		if (TransparentWebViewRenderer.class == TransparentWebViewRenderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.TransparentWebViewRenderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attributeSet });
	}


	public TransparentWebViewRenderer (android.content.Context context)
	{
		super (context);
		if (TransparentWebViewRenderer.class == TransparentWebViewRenderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.TransparentWebViewRenderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	/**
	 * Holds strong references on behalf of the runtime, so pinned objects stay alive while this
	 * view is reachable.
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
