/*
 * Marker view contract that declares no methods beyond BaseView.
 */
package com.ellezo.pratt.setting.view;

import com.ellezo.pratt.base.BaseView;

public interface IUpVersionView extends BaseView {
}
