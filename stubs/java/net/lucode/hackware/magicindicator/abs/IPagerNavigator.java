// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.abs.IPagerNavigator): written for this project, not the library.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows: told of the pager's page changes. */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();
}
