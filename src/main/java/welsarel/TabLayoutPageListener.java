/*
 * Keeps a TabLayout's indicator and selected tab in step with a ViewPager2. The layout is held
 * weakly so the listener does not keep it alive, and the last two scroll states decide what gets
 * updated.
 */
package welsarel;

import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public final class TabLayoutPageListener extends ViewPager2.OnPageChangeCallback {
    public final WeakReference layoutRef;
    public int previousScrollState;
    public int scrollState;

    public TabLayoutPageListener(TabLayout tabLayout) {
        layoutRef = new WeakReference(tabLayout);
        scrollState = 0;
        previousScrollState = 0;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        previousScrollState = scrollState;
        scrollState = i;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        TabLayout tabLayout = (TabLayout) layoutRef.get();
        if (tabLayout != null) {
            int state = scrollState;
            // ViewPager2 states are 0 idle, 1 dragging and 2 settling. Tab text is updated unless
            // the pager is settling after a non-drag. The indicator moves unless the pager is
            // settling straight from idle, as happens after a programmatic page change.
            tabLayout.setScrollPosition(i, f, state != 2 || previousScrollState == 1, (state == 2 && previousScrollState == 0) ? false : true);
        }
    }

    @Override
    public final void onPageSelected(int i) {
        TabLayout tabLayout = (TabLayout) layoutRef.get();
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != i && i < tabLayout.getTabCount()) {
            int state = scrollState;
            // Selects the tab only when it differs and exists. The indicator is moved here only
            // when idle or settling from idle; in other states onPageScrolled has already
            // positioned it.
            tabLayout.selectTab(tabLayout.getTabAt(i), state == 0 || (state == 2 && previousScrollState == 0));
        }
    }
}
