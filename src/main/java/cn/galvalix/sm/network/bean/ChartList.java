/*
 * Public-field holder with three ints, three strings and a string list; unset ints read zero and
 * the rest null.
 */
package cn.galvalix.sm.network.bean;

import java.util.List;

public class ChartList {

  public int index;
  public String description;
  public int energy;
  public String isCurrent;
  public List<String> text;
  public String isTextColorDiff;
  public int textColorDiffIndex;
}
