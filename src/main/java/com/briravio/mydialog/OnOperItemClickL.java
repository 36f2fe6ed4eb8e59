/*
 * Callback for a tapped operation-menu row, given the same arguments as AdapterView's item click.
 */
package com.briravio.mydialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * 操作菜单条目点击
 */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
