// Stand-in for MagicIndicator (...commonnavigator.abs.IPagerTitleView): written for this project, not the library.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A tab title told when it becomes the selected one or stops being it. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
