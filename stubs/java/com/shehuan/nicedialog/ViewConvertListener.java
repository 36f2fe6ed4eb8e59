// Stand-in for NiceDialog (com.shehuan.nicedialog) ViewConvertListener: written for this project, not the library.
package com.shehuan.nicedialog;

/** Fills in the dialog's views once its layout is inflated. */
public abstract class ViewConvertListener {
    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
