// Replaces the support-library RecyclerView.ViewHolder.
package android.support.v7.widget;

import android.view.View;

public abstract class ec {
	public final View itemView;
	int type, pos = -1;

	public ec(View v) {
		itemView = v;
	}

	public final int h() {
		return type;
	}

	public final int e() {
		return pos;
	}
}
