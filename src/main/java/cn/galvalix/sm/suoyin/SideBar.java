package cn.galvalix.sm.suoyin;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * The letter index of the country-code list: the search list's side bar, given its letters as an array.
 */
public class SideBar extends cn.galvalix.sm.view.SideBar {

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLetter(String[] letter) {
        setIndexText(Arrays.asList(letter != null ? letter : new String[0]));
    }
}
