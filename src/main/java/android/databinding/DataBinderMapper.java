/*
 * Resolves Android data-binding lookups for this app's layouts. getDataBinder takes an inflated
 * view and its layout resource id and hands the view to the matching generated binding class's
 * static bind method. getLayoutId turns a view tag of the form "layout/<name>_0" back into that
 * layout id, and convertBrIdToString maps a binding-resource index to its name through a one-entry
 * table. The class keeps no instance state, and every answer comes from a switch or a static
 * array. The ids returned by getLayoutId are the values getDataBinder switches on, so both
 * switches list the same 36 layouts, and a layout added to one needs the same entry in the other.
 */
package android.databinding;

import android.view.View;

import cn.galvalix.sm.databinding.ActivityDiPanBinding;
import cn.galvalix.sm.databinding.ActivityPermanentCalendarNewBinding;
import cn.galvalix.sm.databinding.ActivitySearchBinding;
import cn.galvalix.sm.databinding.ActivityShopWebBinding;
import cn.galvalix.sm.databinding.ActivityZeriBinding;
import cn.galvalix.sm.databinding.ActivityZhuXiaoBinding;
import cn.galvalix.sm.databinding.BaziLayoutBinding;
import cn.galvalix.sm.databinding.BaziTextChildLayoutBinding;
import cn.galvalix.sm.databinding.BaziTextLayoutBinding;
import cn.galvalix.sm.databinding.BaziZhuChildLayoutBinding;
import cn.galvalix.sm.databinding.BaziZhuLayoutBinding;
import cn.galvalix.sm.databinding.DayunLayoutBinding;
import cn.galvalix.sm.databinding.FeixingsihuaLayoutBinding;
import cn.galvalix.sm.databinding.FragmentBazipanBinding;
import cn.galvalix.sm.databinding.FragmentHomeHuangliBinding;
import cn.galvalix.sm.databinding.FragmentHuangLiBinding;
import cn.galvalix.sm.databinding.FragmentXipanBinding;
import cn.galvalix.sm.databinding.FragmentZeriBinding;
import cn.galvalix.sm.databinding.FragmentZiweidoushuBinding;
import cn.galvalix.sm.databinding.GuaLayoutBinding;
import cn.galvalix.sm.databinding.HolidayLayoutBinding;
import cn.galvalix.sm.databinding.HomeTabLayoutBinding;
import cn.galvalix.sm.databinding.HuangliYijiLayoutBinding;
import cn.galvalix.sm.databinding.JieqiLayoutBinding;
import cn.galvalix.sm.databinding.JiugongLayoutBinding;
import cn.galvalix.sm.databinding.LiunianLayoutBinding;
import cn.galvalix.sm.databinding.LiuyueLayoutBinding;
import cn.galvalix.sm.databinding.PrivacyLayoutBinding;
import cn.galvalix.sm.databinding.RiliTitleLayoutBinding;
import cn.galvalix.sm.databinding.SearchLayoutBinding;
import cn.galvalix.sm.databinding.ShenchenAdapterLayoutBinding;
import cn.galvalix.sm.databinding.ShenchenTableLayoutBinding;
import cn.galvalix.sm.databinding.StringBlackLayoutBinding;
import cn.galvalix.sm.databinding.TableLayoutBinding;
import cn.galvalix.sm.databinding.XipanLayoutBinding;
import cn.galvalix.sm.databinding.YijiLayoutBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 17;

  /**
   * Takes no arguments and sets nothing, because every lookup below depends only on its parameters
   * and static data.
   */
  public DataBinderMapper() {
  }

  /**
   * Returns a binding for a layout with a single root view: the layout id picks the generated
   * binding class, and that class's bind method receives both the view and the component. For
   * example, passing R.layout.gua_layout runs GuaLayoutBinding.bind(view, bindingComponent) and
   * returns its result. An id that matches no case falls out of the switch and yields null, so
   * callers must handle a null binding.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Case labels must be compile-time constants, so this switch compiles only while the R.layout
    // fields are constant ints. Each case returns directly, so no case falls through into the
    // next.
    switch(layoutId) {
                case cn.galvalix.sm.R.layout.fragment_home_huangli:
                    return FragmentHomeHuangliBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.liunian_layout:
                    return LiunianLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.rili_title_layout:
                    return RiliTitleLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.shenchen_adapter_layout:
                    return ShenchenAdapterLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.bazi_zhu_child_layout:
                    return BaziZhuChildLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.bazi_text_child_layout:
                    return BaziTextChildLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.table_layout:
                    return TableLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.activity_shop_web:
                    return ActivityShopWebBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.fragment_bazipan:
                    return FragmentBazipanBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.activity_di_pan:
                    return ActivityDiPanBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.search_layout:
                    return SearchLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.feixingsihua_layout:
                    return FeixingsihuaLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.gua_layout:
                    return GuaLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.holiday_layout:
                    return HolidayLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.fragment_zeri:
                    return FragmentZeriBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.bazi_layout:
                    return BaziLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.string_black_layout:
                    return StringBlackLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.activity_search:
                    return ActivitySearchBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.fragment_ziweidoushu:
                    return FragmentZiweidoushuBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.fragment_huang_li:
                    return FragmentHuangLiBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.dayun_layout:
                    return DayunLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.activity_permanent_calendar_new:
                    return ActivityPermanentCalendarNewBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.huangli_yiji_layout:
                    return HuangliYijiLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.jieqi_layout:
                    return JieqiLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.shenchen_table_layout:
                    return ShenchenTableLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.activity_zeri:
                    return ActivityZeriBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.fragment_xipan:
                    return FragmentXipanBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.home_tab_layout:
                    return HomeTabLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.yiji_layout:
                    return YijiLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.xipan_layout:
                    return XipanLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.jiugong_layout:
                    return JiugongLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.liuyue_layout:
                    return LiuyueLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.bazi_text_layout:
                    return BaziTextLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.bazi_zhu_layout:
                    return BaziZhuLayoutBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.activity_zhu_xiao:
                    return ActivityZhuXiaoBinding.bind(view, bindingComponent);
                case cn.galvalix.sm.R.layout.privacy_layout:
                    return PrivacyLayoutBinding.bind(view, bindingComponent);
    }
    // Reached for any id not listed above. Android resource ids are never 0, so the 0 that
    // getLayoutId gives for an unknown tag also ends here as null.
    return null;
  }

  /**
   * Overload for layouts bound from several root views. It ignores its arguments and returns null
   * for every input, so no layout can be bound from multiple roots through this mapper.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    return null;
  }

  /**
   * Maps a view tag to a layout resource id by exact, case-sensitive string matching, since a
   * String switch compares with equals. Every recognised tag is "layout/" plus the layout name
   * plus "_0". For example, "layout/jieqi_layout_0" gives R.layout.jieqi_layout, while
   * "layout/jieqi_layout_1" or "jieqi_layout_0" gives 0.
   */
  int getLayoutId(String tag) {
    // This check comes first because a switch on a null String throws NullPointerException. A null
    // tag is reported as 0, the same as any unknown tag.
    if (tag == null) {
      return 0;
    }
    switch(tag) {
      case "layout/liunian_layout_0":
                    return cn.galvalix.sm.R.layout.liunian_layout;
      case "layout/rili_title_layout_0":
                    return cn.galvalix.sm.R.layout.rili_title_layout;
      case "layout/shenchen_adapter_layout_0":
                    return cn.galvalix.sm.R.layout.shenchen_adapter_layout;
      case "layout/bazi_zhu_child_layout_0":
                    return cn.galvalix.sm.R.layout.bazi_zhu_child_layout;
      case "layout/bazi_text_child_layout_0":
                    return cn.galvalix.sm.R.layout.bazi_text_child_layout;
      case "layout/table_layout_0":
                    return cn.galvalix.sm.R.layout.table_layout;
      case "layout/activity_shop_web_0":
                    return cn.galvalix.sm.R.layout.activity_shop_web;
      case "layout/fragment_bazipan_0":
                    return cn.galvalix.sm.R.layout.fragment_bazipan;
      case "layout/activity_di_pan_0":
                    return cn.galvalix.sm.R.layout.activity_di_pan;
      case "layout/fragment_home_huangli_0":
                    return cn.galvalix.sm.R.layout.fragment_home_huangli;
      case "layout/search_layout_0":
                    return cn.galvalix.sm.R.layout.search_layout;
      case "layout/feixingsihua_layout_0":
                    return cn.galvalix.sm.R.layout.feixingsihua_layout;
      case "layout/gua_layout_0":
                    return cn.galvalix.sm.R.layout.gua_layout;
      case "layout/holiday_layout_0":
                    return cn.galvalix.sm.R.layout.holiday_layout;
      case "layout/fragment_zeri_0":
                    return cn.galvalix.sm.R.layout.fragment_zeri;
      case "layout/bazi_layout_0":
                    return cn.galvalix.sm.R.layout.bazi_layout;
      case "layout/string_black_layout_0":
                    return cn.galvalix.sm.R.layout.string_black_layout;
      case "layout/activity_search_0":
                    return cn.galvalix.sm.R.layout.activity_search;
      case "layout/fragment_ziweidoushu_0":
                    return cn.galvalix.sm.R.layout.fragment_ziweidoushu;
      case "layout/fragment_huang_li_0":
                    return cn.galvalix.sm.R.layout.fragment_huang_li;
      case "layout/dayun_layout_0":
                    return cn.galvalix.sm.R.layout.dayun_layout;
      case "layout/activity_permanent_calendar_new_0":
                    return cn.galvalix.sm.R.layout.activity_permanent_calendar_new;
      case "layout/huangli_yiji_layout_0":
                    return cn.galvalix.sm.R.layout.huangli_yiji_layout;
      case "layout/jieqi_layout_0":
                    return cn.galvalix.sm.R.layout.jieqi_layout;
      case "layout/shenchen_table_layout_0":
                    return cn.galvalix.sm.R.layout.shenchen_table_layout;
      case "layout/activity_zeri_0":
                    return cn.galvalix.sm.R.layout.activity_zeri;
      case "layout/fragment_xipan_0":
                    return cn.galvalix.sm.R.layout.fragment_xipan;
      case "layout/home_tab_layout_0":
                    return cn.galvalix.sm.R.layout.home_tab_layout;
      case "layout/yiji_layout_0":
                    return cn.galvalix.sm.R.layout.yiji_layout;
      case "layout/xipan_layout_0":
                    return cn.galvalix.sm.R.layout.xipan_layout;
      case "layout/jiugong_layout_0":
                    return cn.galvalix.sm.R.layout.jiugong_layout;
      case "layout/liuyue_layout_0":
                    return cn.galvalix.sm.R.layout.liuyue_layout;
      case "layout/bazi_text_layout_0":
                    return cn.galvalix.sm.R.layout.bazi_text_layout;
      case "layout/bazi_zhu_layout_0":
                    return cn.galvalix.sm.R.layout.bazi_zhu_layout;
      case "layout/activity_zhu_xiao_0":
                    return cn.galvalix.sm.R.layout.activity_zhu_xiao;
      case "layout/privacy_layout_0":
                    return cn.galvalix.sm.R.layout.privacy_layout;
    }
    // 0 is the "no such layout" result for every unmatched tag, and it cannot collide with a real
    // layout because resource ids are never 0.
    return 0;
  }

  /**
   * Looks up the name for a binding-resource index in InnerBrLookup.sKeys. With the single entry
   * present, 0 returns "_all" and any other value, such as -1 or 1, returns null.
   */
  String convertBrIdToString(int brId) {
    // Both bounds are checked, so a negative or too-large index returns null instead of throwing
    // ArrayIndexOutOfBoundsException. The upper bound is read from the array length, so adding
    // keys needs no change here.
    if (brId < 0 || brId >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[brId];
  }

  /**
   * Keeping the table in a nested static class means the array is built only when the class is
   * first used. That happens on the first convertBrIdToString call, whatever the index, because
   * the bounds check already reads sKeys.length.
   */
  private static class InnerBrLookup {
    /**
     * Position i holds the name for id i, so entry 0 is "_all", and the lookup depends on each
     * name sitting at the index equal to its id.
     */
    static String[] sKeys = new String[]{
      "_all"};
  }
}
