// Replaces the support-library RecyclerView, its Adapter and ViewHolder, built on GridView.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class RecyclerView extends GridView {
	GridLayoutManager lm;

	public RecyclerView(Context c, AttributeSet s) {
		super(c, s);
	}

	public void setLayoutManager(GridLayoutManager m) {
		lm = m;
		m.rv = this;
		setNumColumns(m.span);
		if (m.pos >= 0)
			setSelection(m.pos);
	}

	public <VH extends ViewHolder> void setAdapter(final Adapter<VH> d) {
		final SparseArray<VH> held = new SparseArray<VH>();
		super.setAdapter(new BaseAdapter() {
			public int getCount() {
				return d.getItemCount();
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
				VH h = held.get(p);
				// Each position gets its own holder, made and bound once and then kept; the real
				// RecyclerView reuses holders and binds them again as items scroll into view.
				if (h == null) {
					int t = d.getItemViewType(p);
					h = d.onCreateViewHolder(RecyclerView.this, t);
					h.type = t;
					h.pos = p;
					held.put(p, h);
					d.onBindViewHolder(h, p);
				}
				return h.itemView;
			}
		});
	}

	public abstract static class Adapter<VH extends ViewHolder> {
		public abstract int getItemCount();

		public int getItemViewType(int position) {
			return 0;
		}

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);
	}

	public abstract static class ViewHolder {
		public final View itemView;
		int type, pos = -1;

		public ViewHolder(View v) {
			itemView = v;
		}

		public final int getItemViewType() {
			return type;
		}

		public final int getAdapterPosition() {
			return pos;
		}
	}
}
