package cn.galvalix.sm.view;

import java.util.Comparator;

import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;

/**
 * Orders contacts by their initials (A-Z, case-insensitive); initials that do not start with a
 * letter ("#", empty) go after Z.
 */
public class PinyinComparator implements Comparator<UserDateInfo> {

    @Override
    public int compare(UserDateInfo o1, UserDateInfo o2) {
        String s1 = sortKey(o1.initials);
        String s2 = sortKey(o2.initials);
        boolean other1 = s1.equals("#");
        boolean other2 = s2.equals("#");
        if (other1 || other2) {
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        return s1.compareTo(s2);
    }

    private static String sortKey(String initials) {
        if (initials == null || initials.length() == 0) {
            return "#";
        }
        String key = initials.toUpperCase();
        char first = key.charAt(0);
        return first >= 'A' && first <= 'Z' ? key : "#";
    }
}
