/*
 * Parses a JSON object into a header description and a list of RecommendCards, the two values
 * RecommendCardsAdapter displays.
 */
package cn.galvalix.sm.adapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendCardsObject implements Serializable {
    private String recommendDesc;
    private List<RecommendCards> recommendCards;
    public RecommendCardsObject(JSONObject jsonObject) {
        // A null object leaves both fields null.
        if (jsonObject != null) {
            this.recommendDesc = jsonObject.optString("recommendDesc");
            JSONArray jsonArray = jsonObject.optJSONArray("recommendCards");
            // When the array is missing or empty, recommendCards stays null rather than empty;
            // RecommendCardsAdapter.getItemCount treats null as zero rows.
            if (jsonArray != null && jsonArray.length() > 0) {
                int length = jsonArray.length();
                this.recommendCards = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    // Elements are parsed in array order, so list index i matches array index i.
                    RecommendCards cards = new RecommendCards(jsonArray.optJSONObject(i));
                    this.recommendCards.add(cards);
                }
            }
        }
    }

    public String getRecommendDesc() {
        return recommendDesc;
    }

    public void setRecommendDesc(String recommendDesc) {
        this.recommendDesc = recommendDesc;
    }

    public List<RecommendCards> getRecommendCards() {
        return recommendCards;
    }

    public void setRecommendCards(List<RecommendCards> recommendCards) {
        this.recommendCards = recommendCards;
    }
}
