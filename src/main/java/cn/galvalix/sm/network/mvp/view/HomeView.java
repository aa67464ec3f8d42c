/*
 * Declares the view callbacks that show a DoushuYiJiBean and later hide that display.
 */
package cn.galvalix.sm.network.mvp.view;

import cn.galvalix.sm.network.bean.DoushuYiJiBean;

public interface HomeView {
    void showDoushuYiJi(DoushuYiJiBean bean);

    void hideDoushuYiJi();
}
