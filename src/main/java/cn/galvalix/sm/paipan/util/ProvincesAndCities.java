/*
 * Parses a province and city XML document into a map from each province name to its city list. The
 * map is held by a lazily created shared instance. Callers get the instance, feed it a stream
 * through initData, then read allProvincesAndCities. distroy drops the instance, so the next
 * getInstance starts with an empty map.
 */
package cn.galvalix.sm.paipan.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 解析省市数据的xml
 */
public class ProvincesAndCities {

    private static ProvincesAndCities mProvincesAndCities = null;
    /**
     * LinkedHashMap keeps provinces in document order. Repeated initData calls add to the map, and
     * a repeated province name replaces its earlier list.
     */
    public Map<String,ArrayList<String>> allProvincesAndCities =  null;

    private ProvincesAndCities() {
        allProvincesAndCities = new LinkedHashMap<String,ArrayList<String>>();
    }

    public static ProvincesAndCities getInstance() {
        if (mProvincesAndCities == null) {
            mProvincesAndCities = new ProvincesAndCities();
        }
        return mProvincesAndCities;
    }

    public static void distroy() {
        mProvincesAndCities = null;
    }

    public void initData(InputStream is) {
         DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = dbf.newDocumentBuilder();
            Document dom = builder.parse(is);
            Element root = dom.getDocumentElement();
            // Searches the whole tree, so nested dict elements are included too.
            NodeList items = root.getElementsByTagName("dict");//查找所有dict节点

            for(int i = 0 ; i<items.getLength();i++) {
                Element dict = (Element)items.item(i);
                NodeList dictchilds = dict.getChildNodes();
                String mProvince = null ;
                ArrayList<String> mCities = new ArrayList<String>();
                for(int j = 0 ;j < dictchilds.getLength();j++) {
                    Node node = dictchilds.item(j);
                    if(node.getNodeType() == Node.ELEMENT_NODE) {
                        Element childElement = (Element)node;
                        if("p".equals(childElement.getNodeName())) {
                            // Takes the text of the first child node. An empty element has none,
                            // and the resulting exception ends parsing in the catch below.
                            mProvince = childElement.getFirstChild().getNodeValue();
                        } else if("array".equals(childElement.getNodeName())) {
                           // Collects every c element under the array, at any depth, in document
                           // order.
                           NodeList mChildCities =  childElement.getElementsByTagName("c");
                           for(int k = 0 ;k <mChildCities.getLength();k++ ) {
                               mCities.add(((Element)mChildCities.item(k)).getFirstChild().getNodeValue());
                           }
                        }
                     }
                }
                // If a dict has no p child, the key stored is null.
                allProvincesAndCities.put(mProvince,mCities);
            }
        } catch (Exception e) {
            // Parse errors are only printed; provinces stored before the failure stay in the map.
            e.printStackTrace();
        }
    }


}
