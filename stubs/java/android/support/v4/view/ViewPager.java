// Replaces the support-library ViewPager: shows one adapter page at a time.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.util.ArrayList;

public class ViewPager extends FrameLayout {
	PagerAdapter adapter;
	int cur = -1;
	Object page;
	final ArrayList<OnPageChangeListener> ls = new ArrayList<OnPageChangeListener>();

	public ViewPager(Context c, AttributeSet s) {
		super(c, s);
	}

	public void setAdapter(PagerAdapter a) {
		if (page != null)
			adapter.destroyItem(this, cur, page);
		page = null;
		cur = -1;
		adapter = a;
		show(0);
	}

	public void addOnPageChangeListener(OnPageChangeListener l) {
		ls.add(l);
	}

	public int getCurrentItem() {
		return cur < 0 ? 0 : cur;
	}

	public void setCurrentItem(int p) {
		if (p != cur)
			show(p);
	}

	/**
	 * The smooth flag is ignored here; the real ViewPager animates the change when it is true.
	 */
	public void setCurrentItem(int p, boolean smooth) {
		setCurrentItem(p);
	}

	void show(int p) {
		if (adapter == null || p < 0 || p >= adapter.getCount())
			return;
		if (page != null)
			adapter.destroyItem(this, cur, page);
		cur = p;
		// Only this one page exists at a time; the real ViewPager also keeps its neighbouring
		// pages built.
		page = adapter.instantiateItem(this, p);
		for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(ls)) {
			l.onPageSelected(p);
			l.onPageScrolled(p, 0, 0);
		}
	}

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float offset, int offsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams() {
			super(MATCH_PARENT, MATCH_PARENT);
		}
	}
}
