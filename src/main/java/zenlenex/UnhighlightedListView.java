/*
 * Connects a list view to a managed peer without overriding any Java methods. Loading the class
 * registers it with the Mono runtime, and each constructor activates the managed object after the
 * base list view is built. The reference list lets the runtime keep Java objects alive through
 * this instance and release them on request.
 */
package zenlenex;

public class UnhighlightedListView
	extends crc643f46942d9dd1fff9.ListViewRenderer
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("TabbedApp.Droid.UnhighlightedListView, TabbedApp.Droid", UnhighlightedListView.class, __md_methods);
	}


	public UnhighlightedListView (android.content.Context context, android.util.AttributeSet attributeSet, int defStyle)
	{
		super (context, attributeSet, defStyle);
		if (UnhighlightedListView.class == UnhighlightedListView.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.UnhighlightedListView, TabbedApp.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attributeSet, defStyle });
	}


	public UnhighlightedListView (android.content.Context context, android.util.AttributeSet attributeSet)
	{
		super (context, attributeSet);
		if (UnhighlightedListView.class == UnhighlightedListView.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.UnhighlightedListView, TabbedApp.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attributeSet });
	}


	public UnhighlightedListView (android.content.Context context)
	{
		super (context);
		if (UnhighlightedListView.class == UnhighlightedListView.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.UnhighlightedListView, TabbedApp.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	/**
	 * Created lazily; remains null until the first monodroidAddReference call.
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
		// Clearing keeps the list object for reuse; a call before any add finds null and does
		// nothing.
		if (refList != null)
			refList.clear ();
	}
}
