/*
 * Holds a diamond flag and a list of GongSiHua entries, each a group of string fields plus a types
 * flag. Accessors only read and write fields, and the list getter returns the stored list itself,
 * so changes made through it alter this bean.
 */
package cn.galvalix.sm.network.bean;

import java.util.List;

public class FeiXingSiHuaBean {

    /**
     * With this field name the accessors are isDiamond and setDiamond, so bean tools see the
     * property as diamond.
     */
    private boolean isDiamond;
    private List<GongSiHua> gongSiHua;

    public boolean isDiamond() {
        return isDiamond;
    }

    public void setDiamond(boolean diamond) {
        isDiamond = diamond;
    }

    public List<GongSiHua> getGongSiHua() {
        return gongSiHua;
    }

    public void setGongSiHua(List<GongSiHua> gongSiHua) {
        this.gongSiHua = gongSiHua;
    }


    /**
     * Non-static inner class: each instance keeps a reference to a FeiXingSiHuaBean and, outside
     * this class, is created with outer.new GongSiHua().
     */
    public class GongSiHua{
        private String content;
        private String describe;
        private String gongWei;
        private String id;
        private String imgUrl;
        private String methodName;
        private String mingpanType;
        private String type;
        /**
         * The explicit false matches Java's default, so a new entry reads false until setTypes
         * runs.
         */
        private boolean types=false;

        /**
         * Reads the boolean types flag, which is separate from the String field type; setting one
         * never changes the other.
         */
        public boolean isTypes() {
            return types;
        }

        public void setTypes(boolean types) {
            this.types = types;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getGongWei() {
            return gongWei;
        }

        public void setGongWei(String gongWei) {
            this.gongWei = gongWei;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getMethodName() {
            return methodName;
        }

        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }

        public String getMingpanType() {
            return mingpanType;
        }

        public void setMingpanType(String mingpanType) {
            this.mingpanType = mingpanType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }



}
