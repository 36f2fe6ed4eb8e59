// Stand-in for MagicIndicator (...commonnavigator.abs.IPagerIndicator): written for this project, not the library.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/** The mark under the selected title; it is given the title views to place itself by. */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onTitlesProvided(List<View> titles);
}
