// Replaces the support-library RecyclerView.Adapter.
package android.support.v7.widget;

import android.view.ViewGroup;

public abstract class dd {
	public abstract int a();

	public int a(int position) {
		return 0;
	}

	public abstract ec a(ViewGroup parent, int viewType);

	public abstract void a(ec holder, int position);
}
