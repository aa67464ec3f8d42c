/*
 * Declares the view callbacks that show a HuangLiBean or a JiuGongFeiXingBean, plus a hideDate
 * hook for clearing the date display.
 */
package cn.galvalix.sm.network.mvp.view;

import cn.galvalix.sm.network.bean.HuangLiBean;
import cn.galvalix.sm.network.bean.JiuGongFeiXingBean;

public interface HuangLiView {
    void showHuangLi(HuangLiBean huangLiBean);

    void showJiuGongFeiXing(JiuGongFeiXingBean jiuGongFeiXingBean);

    void hideDate();
}
