/*
 * Part of the host: Robolectric's own TabHost shadow keeps the tabs in a list of its own and
 * never fills the TabWidget, as Android does. These empty shadows take its place, so that the
 * real TabHost and TabSpec code runs (robolectric.properties names them).
 */
package standin;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/**
	 * Shadows nothing, so TabSpec runs Android's code.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
