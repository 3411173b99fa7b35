// Replaces the support-library GridLayoutManager.
package android.support.v7.widget;

import android.content.Context;

/**
 * Unlike the library's, extends no LayoutManager.
 */
public class GridLayoutManager {
	final int span;
	int pos = -1;
	RecyclerView rv;

	public GridLayoutManager(Context c, int spanCount) {
		span = spanCount;
	}

	public void scrollToPosition(int p) {
		pos = p;
		if (rv != null)
			rv.setSelection(p);
	}
}
