/*
 * Declares the view callback that receives a FeiXingSiHuaBean to display.
 */
package cn.galvalix.sm.network.mvp.view;

import cn.galvalix.sm.network.bean.FeiXingSiHuaBean;

public interface FeiXingSiHuaView {
    void showFeiXingSiHua(FeiXingSiHuaBean feiXingSiHuaBean);
}
