// Replaces the support-library GridLayoutManager.
package android.support.v7.widget;

import android.content.Context;

public class bt {
	final int span;
	int pos = -1;
	RecyclerView rv;

	public bt(Context c, int spanCount) {
		span = spanCount;
	}

	public void d(int p) {
		pos = p;
		if (rv != null)
			rv.setSelection(p);
	}
}
