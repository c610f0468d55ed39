/*
 * Connects a table view to a managed peer under Mono. The class declares no overrides, so
 * registration binds no native methods. Each constructor builds the base table view before
 * activating the managed object. refList holds Java objects the runtime pins to this instance
 * until they are cleared.
 */
package zenlenex;

public class myTableViewRenderer
	extends crc643f46942d9dd1fff9.TableViewRenderer
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// An empty table means no n_ methods exist to bind for this class.
		__md_methods = 
			"";
		mono.android.Runtime.register ("TabbedApp.Droid.myTableViewRenderer, TabbedApp.Droid", myTableViewRenderer.class, __md_methods);
	}


	public myTableViewRenderer (android.content.Context context, android.util.AttributeSet attributeSet, int defStyle)
	{
		super (context, attributeSet, defStyle);
		if (myTableViewRenderer.class == myTableViewRenderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.myTableViewRenderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attributeSet, defStyle });
	}


	public myTableViewRenderer (android.content.Context context, android.util.AttributeSet attributeSet)
	{
		super (context, attributeSet);
		if (myTableViewRenderer.class == myTableViewRenderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.myTableViewRenderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attributeSet });
	}


	public myTableViewRenderer (android.content.Context context)
	{
		super (context);
		if (myTableViewRenderer.class == myTableViewRenderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.myTableViewRenderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Adding null is allowed and stores a null element, since ArrayList accepts it.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
