/*
 * Activity whose Java side only hosts a managed peer. It registers with the Mono runtime and
 * activates the managed type from its no-argument constructor. It then forwards onCreate to
 * managed code.
 */
package zenlenex;

public class SplashActivity
	extends android.app.Activity
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("TabbedApp.Droid.SplashActivity, TabbedApp.Droid", SplashActivity.class, __md_methods);
	}


	public SplashActivity ()
	{
		super ();
		if (SplashActivity.class == SplashActivity.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.SplashActivity, TabbedApp.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		// No super.onCreate call is made here, so the platform's rule that the base onCreate must
		// run falls on the managed handler.
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);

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
