// Stand-in for MagicIndicator's indicator interface (see net/lucode/hackware/magicindicator/MagicIndicator.java).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/**
 * MagicIndicator's receives positions, not views.
 */
public interface IPagerIndicator {
    /** The title the indicator sits under (the navigator calls this when a page is selected). */
    void onPageSelected(View selectedTitle);
}
