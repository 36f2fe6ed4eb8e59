// Stand-in for MZBanner (com.zhouwei.mzbanner.holder.MZHolderCreator): written for this project, not the library.
package com.zhouwei.mzbanner.holder;

/** Makes a new holder for each banner page. */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
