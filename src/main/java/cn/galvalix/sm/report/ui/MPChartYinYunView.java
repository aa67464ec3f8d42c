/*
 * Holds a list of status entries for a custom chart view; setting a new list replaces the old one
 * and empties the cached points so they are rebuilt from the new data.
 */
package cn.galvalix.sm.report.ui;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.galvalix.sm.report.StatutsData;

import java.util.ArrayList;

/**
 * 命盘中的姻缘走势，自定义View
 */
public class MPChartYinYunView extends View {
    private ArrayList<StatutsData> allHunYinDatas = new ArrayList<>();

    private ArrayList<Point> allPoints = new ArrayList<>();


    /***
     * 设置详批条目数据
     *
     * @param allHunYinData
     */
    public void setAllHunYinData(ArrayList<StatutsData> allHunYinData) {
        // Keeps the caller's list object itself, so any later edits the caller makes to it are
        // seen here.
        this.allHunYinDatas = allHunYinData;
        allPoints.clear();
    }


    public MPChartYinYunView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

}
