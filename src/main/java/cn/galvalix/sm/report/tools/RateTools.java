/*
 * Loads rate entries from the bundled XML resource ratedata and filters them by report type id to
 * build styled summary text. getAllRateData reparses the whole resource on every call,
 * getAllRateTypeByType keeps the entries whose type attribute equals the name mapped from the id,
 * and getAllTypeRateByType formats those entries into one SpannableStringBuilder with each title
 * resized and black.
 */
package cn.galvalix.sm.report.tools;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.MainApplication;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

public class RateTools {

    /**
     * One item element; each field holds the attribute of the same name, or null when that
     * attribute is absent.
     */
    public static class RateSimple{
        public String type;
        public String title;
        public String content;

        @Override
        public String toString() {
            return "type : "+type + " , " + title + " , "+content ;
        }
    }


    /**
     * Each entry becomes title, newline, content, newline, blank line, and only the title with its
     * newline gets the size and color spans. Example: title "A" and content "B" append "A\nB\n\n"
     * and span offsets 0 to 2. contentTextsize is truncated to whole pixels; an empty list gives
     * an empty builder.
     */
    public static final SpannableStringBuilder getAllTypeRateByType(Context context,int type,float contentTextsize){

        ArrayList<RateSimple> rateSimpleList = getAllRateTypeByType(type);

        SpannableStringBuilder allRateSumarryBuilder = new SpannableStringBuilder();

        for(int index = 0 ; index < rateSimpleList.size() ; index ++ ){
            RateSimple rateSimple = rateSimpleList.get(index);

            int startIndex = allRateSumarryBuilder.length();
            allRateSumarryBuilder.append(rateSimple.title + "\n");
            int endIndex = allRateSumarryBuilder.length();
            allRateSumarryBuilder.append(rateSimple.content + "\n");
            allRateSumarryBuilder.append("\n");
            allRateSumarryBuilder.setSpan(new AbsoluteSizeSpan((int)contentTextsize), startIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            allRateSumarryBuilder.setSpan(new ForegroundColorSpan(Color.BLACK), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return allRateSumarryBuilder;
    }

    public static ArrayList<RateSimple> getAllRateTypeByType(int typeId){
        ArrayList<RateSimple> sameTypeList = new ArrayList<RateSimple>();

        //获取报告名称
        String typeName = getTypeNameByType(typeId);

        ArrayList<RateSimple> allRateList = getAllRateData();

        for(int index = 0 ; index < allRateList.size() ; index ++ ){
            RateSimple rateSimple = allRateList.get(index);

            // Every item must carry a type attribute, since equals is called on it; an id with no
            // mapping gives a null typeName, which equals never matches, so the result is empty.
            if ( rateSimple.type.equals(typeName) ){
                sameTypeList.add(allRateList.get(index));
            }
        }

        return sameTypeList;
    }


    /**
     * 获取类型名称通过ID
     */
    private static final String getTypeNameByType(int rateType){
        String typeName = null;

        // Several ids share one name, for example 5 and 7, or 2, 10 and 11, so their entries
        // cannot be told apart here; ids not listed return null.
        switch ( rateType ){
            case 5:
            case 7:
                typeName = "流年报告";
                break;
            case 9:
                typeName = "姻缘锦囊";
                break;
            //合盘
            case 2:
            case 10:
            case 11:
                typeName = "合盘";
                break;
            case 4:
            case 15:
                typeName = "事业报告";
                break;
            case 13:
                typeName = "健康报告";
                break;
            case 12:
                typeName = "大运报告";
                break;
            case 14:
                typeName = "财富报告";
                break;
            case 18:
                typeName = "学业报告";
                break;
        }

        return typeName;
    }


    public static final ArrayList<RateSimple> getAllRateData(){
        ArrayList<RateSimple> rateSimpleList = new ArrayList<RateSimple>();

        XmlResourceParser pullParser = null;
        try {
            pullParser = MainApplication.getInstance().getResources().getXml(R.xml.ratedata);
            int event = pullParser.getEventType();
            RateSimple rateSimple = null;
            while( event != XmlPullParser.END_DOCUMENT ) {
                switch (event) {
                    //标签开始事件
                    case XmlPullParser.START_TAG:
                        // Only start tags named item produce entries; every other event is passed
                        // over by advancing with next.
                        if(pullParser.getName().equals("item")){
                            rateSimple = new RateSimple();
                            rateSimple.type = pullParser.getAttributeValue(null, "type");
                            rateSimple.title = pullParser.getAttributeValue(null, "title");
                            rateSimple.content = pullParser.getAttributeValue(null, "content");
                            rateSimpleList.add(rateSimple);
                        }

                        break;
                }
                event = pullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (pullParser != null) {
                pullParser.close();
            }
        }

        return rateSimpleList;
    }


}
