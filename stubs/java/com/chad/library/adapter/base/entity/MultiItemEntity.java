// Stand-in for BRVAH 2.x (com.chad.library.adapter.base) MultiItemEntity: written for this project, not the library.
package com.chad.library.adapter.base.entity;

/** An item that tells a multi-type adapter which layout it takes. */
public interface MultiItemEntity {
    int getItemType();
}
