// Stand-in for MagicIndicator's navigator interface (see net/lucode/hackware/magicindicator/MagicIndicator.java).
package net.lucode.hackware.magicindicator.abs;

/**
 * Lacks MagicIndicator's onDetachFromMagicIndicator.
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void notifyDataSetChanged();
}
