// Replaces the support-library RecyclerView, built on GridView.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class RecyclerView extends GridView {
	bt lm;

	public RecyclerView(Context c, AttributeSet s) {
		super(c, s);
	}

	public void setLayoutManager(bt m) {
		lm = m;
		m.rv = this;
		setNumColumns(m.span);
		if (m.pos >= 0)
			setSelection(m.pos);
	}

	public void setAdapter(final dd d) {
		final SparseArray<ec> held = new SparseArray<ec>();
		super.setAdapter(new BaseAdapter() {
			public int getCount() {
				return d.a();
			}

			public Object getItem(int p) {
				return held.get(p);
			}

			public long getItemId(int p) {
				return p;
			}

			public int getItemViewType(int p) {
				return ITEM_VIEW_TYPE_IGNORE;
			}

			public View getView(int p, View old, ViewGroup parent) {
				ec h = held.get(p);
				if (h == null) {
					int t = d.a(p);
					h = d.a(RecyclerView.this, t);
					h.type = t;
					h.pos = p;
					held.put(p, h);
					d.a(h, p);
				}
				return h.itemView;
			}
		});
	}
}
