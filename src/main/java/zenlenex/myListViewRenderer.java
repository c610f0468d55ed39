/*
 * Connects a list view to a managed peer, adding no Java overrides. The static block registers the
 * class with the Mono runtime, constructors create the Java view and activate the managed object
 * with the same arguments, and the reference list holds Java objects for the runtime.
 */
package zenlenex;

public class myListViewRenderer
	extends crc643f46942d9dd1fff9.ListViewRenderer
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Register receives the managed type name with its assembly, the Java class and the empty
		// method table.
		mono.android.Runtime.register ("TabbedApp.Droid.myListViewRenderer, TabbedApp.Droid", myListViewRenderer.class, __md_methods);
	}


	public myListViewRenderer (android.content.Context context, android.util.AttributeSet attributeSet, int defStyle)
	{
		super (context, attributeSet, defStyle);
		if (myListViewRenderer.class == myListViewRenderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.myListViewRenderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attributeSet, defStyle });
	}


	public myListViewRenderer (android.content.Context context, android.util.AttributeSet attributeSet)
	{
		super (context, attributeSet);
		if (myListViewRenderer.class == myListViewRenderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.myListViewRenderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attributeSet });
	}


	public myListViewRenderer (android.content.Context context)
	{
		super (context);
		if (myListViewRenderer.class == myListViewRenderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.myListViewRenderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// The list grows by one per call with no limit; only monodroidClearReferences shrinks it.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
