/*
 * Static helpers that find letter groups in a list of SideBase items. Each helper scans the list
 * from the start, so callers always get back the first member of a group.
 */
package cn.galvalix.sm.suoyin;

import java.util.ArrayList;
import java.util.List;

public class CommUtil {

    /**
     * 根据位置返回所属列表中的位置
     *
     * @param position
     * @return
     */
    public static int getPositionForSection(int position, List<? extends SideBase> list) {
        // Returns the first index whose upper-cased letter equals the letter at position. For
        // example, with letters A,A,B, position 1 gives 0 and position 2 gives 2.
        SideBase sectionIndex = list.get(position);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLetterName().toUpperCase().equals(sectionIndex.getLetterName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 返回当前字母的位置，如果列表中没有该字母则返回-1
     *
     * @param letter
     * @return
     */
    public static int getLetterPosition(List<? extends SideBase> list, String letter) {
        // A null list, an empty list or an empty letter returns -1 without scanning.
        if (null != list && !list.isEmpty() && !"".equals(letter)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getLetterName().equals(letter)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 返回列表中的所有字母
     *
     * @return
     */
    public static String[] getLetters(List<? extends SideBase> list) {
        List<String> letters = new ArrayList<>();
        if (null != list && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                // Duplicates are skipped, so the letters keep the order in which they first
                // appear.
                if (!letters.contains(list.get(i).getLetterName())) {
                    letters.add(list.get(i).getLetterName());
                }
            }
        }
        return letters.toArray(new String[letters.size()]);
    }
}
