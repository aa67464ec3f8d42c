/*
 * Reads every item element of the ratedata XML resource into type, title and content records. It
 * keeps those whose type matches a label chosen from an integer report type and joins them into
 * styled text. getAllTypeRateByType drives the chain: it calls getAllRateTypeByType, which maps
 * the integer through getTypeNameByType and filters the freshly parsed list from getAllRateData.
 * The resource is parsed again on every call and nothing is cached.
 */
package cn.galvalix.sm.paipan.GongWei;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.MainApplication;

import java.util.ArrayList;

public class RateTools {
    /**
     * One item element, holding its type, title and content attributes as given; any of them is
     * null when the attribute is absent.
     */
    public static class RateSimple {
        public String type;
        public String title;
        public String content;

        @Override
        public String toString() {
            return "type : " + type + " , " + title + " , " + content;
        }
    }

    public static final SpannableStringBuilder getAllTypeRateByType(Context context, int type, float fontSize) {
        ArrayList<RateSimple> rs = getAllRateTypeByType(type);
        SpannableStringBuilder allRate = new SpannableStringBuilder();
        int count = rs.size();
        for (int i = 0; i < count; i++) {
            RateSimple temp = rs.get(i);
            // Each entry becomes its title line, then its content followed by a blank line. Only
            // the title and its newline (start to end) get the size and colour spans.
            int start = allRate.length();
            allRate.append(temp.title + "\n");
            int end = allRate.length();
            allRate.append(temp.content + "\n\n");
            // The size is cast to whole pixels, so 15.7 becomes 15; the colour is opaque black.
            allRate.setSpan(new AbsoluteSizeSpan((int) fontSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            allRate.setSpan(new ForegroundColorSpan(0xff000000), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return allRate;
    }

    public static ArrayList<RateSimple> getAllRateTypeByType(int type) {
        ArrayList<RateSimple> result = new ArrayList<RateSimple>();
        // Unlisted types yield null here, and since type.equals(null) is false the result is then
        // empty.
        String stemp = getTypeNameByType(type);

        ArrayList<RateSimple> temp = getAllRateData();
        int count = temp.size();
        // Each item needs a type attribute: a missing one leaves type null, and the equals call
        // throws.
        for (int i = 0; i < count; i++)
            if (temp.get(i).type.equals(stemp))
                result.add(temp.get(i));

        return result;
    }

    /**
     * Several report type numbers share one label, for example 2, 10 and 11; any number not listed
     * returns null.
     */
    private static final String getTypeNameByType(int type) {
        String stemp = null;
        switch (type) {
            case 2:
            case 10:
            case 11:
                stemp = "\u5408\u76d8";
                break;
            case 4:
            case 15:
                stemp = "\u4e8b\u4e1a\u62a5\u544a";
                break;
            case 5:
            case 7:
                stemp = "\u6d41\u5e74\u62a5\u544a";
                break;
            case 9:
                stemp = "\u59fb\u7f18\u9526\u56ca";
                break;
            case 12:
                stemp = "\u5927\u8fd0\u62a5\u544a";
                break;
            case 13:
                stemp = "\u5065\u5eb7\u62a5\u544a";
                break;
            case 14:
                stemp = "\u8d22\u5bcc\u62a5\u544a";
                break;
            case 99:
                stemp = "\u8d85\u503c\u5957\u9910";
                break;
        }
        return stemp;
    }

    public static final ArrayList<RateSimple> getAllRateData() {
        ArrayList<RateSimple> result = new ArrayList<RateSimple>();
        XmlResourceParser parser = null;
        try {
            int state;
            parser = MainApplication.getInstance().getResources().getXml(R.xml.ratedata);
            state = parser.getEventType();
            RateSimple temp = null;
            // Only START_TAG events named item create a record; text, end tags and other elements
            // are skipped.
            while (state != XmlResourceParser.END_DOCUMENT) {
                switch (state) {
                    //开始元素事件
                    case XmlResourceParser.START_TAG:
                        String stage = parser.getName();
                        if (stage.equals("item")) {
                            temp = new RateSimple();
                            temp.type = parser.getAttributeValue(null, "type");
                            temp.title = parser.getAttributeValue(null, "title");
                            temp.content = parser.getAttributeValue(null, "content");

                            result.add(temp);
                        }
                        break;
                }
                //继续进行下一个事件的处理 必须要这一步
                state = parser.next();
            }
        } catch (Exception e) {
            // Any parse error stops reading, but the items collected before it are still returned.
            // A broken resource therefore gives a partial or empty list rather than an exception.
            e.printStackTrace();
        } finally {
            // The parser is closed on both the normal and the error path.
            if (parser != null)
                parser.close();
        }

        return result;
    }
}
