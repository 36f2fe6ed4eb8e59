// Stand-in for MagicIndicator (...commonnavigator.titles.ColorTransitionPagerTitleView): written for this project, not the library.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/** A text title; the colour fade between titles while swiping is left out. */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
