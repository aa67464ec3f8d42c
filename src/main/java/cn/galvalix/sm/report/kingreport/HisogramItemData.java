/*
 * Holds the data for the animated bar chart: target powers with their text labels, bar colors,
 * time labels with their colors, and a current power per bar that add raises step by step toward
 * its target. On each frame the chart view calls add once per bar and uses isStop to tell when
 * every bar is done. clean resets all progress to zero. A bar's index is shared across all these
 * lists, so they must be filled to the same length.
 */
package cn.galvalix.sm.report.kingreport;

import cn.galvalix.sm.paipan.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HisogramItemData {

    /**
     * Amount added to each current power per add call, so a target of 3 takes 100 calls.
     */
    private static final float up = 0.03F;

    private List<String> timeText = new ArrayList<>();
    private List<Integer> textColors = new ArrayList<>();
    public String title;
    public int titleColor = 0xffffffff;
    private List<String> titles = new ArrayList<>();
    private List<Integer> powers = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();
    /**
     * Keyed by bar index. The constructor seeds keys 0–9 with zero, so up to ten bars can be read
     * before add or clean runs.
     */
    private Map<Integer, Float> currentPower = new HashMap<>();

    public HisogramItemData() {
        for (int i = 0; i < 10; i++) {
            currentPower.put(i, 0.0f);
        }
    }

    public void setTimeText(ArrayList<String> timeText) {
        this.timeText = timeText;
    }

    public void setTextColors(ArrayList<Integer> textColors) {
        this.textColors = textColors;
    }

    public List<Integer> getTextColors() {
        return textColors;
    }

    public List<String> getTimeText() {
        return timeText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public List<String> getTitles() {
        return titles;
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }

    public List<Integer> getPowers() {
        return powers;
    }

    public void setPowers(ArrayList<Integer> powers) {
        this.powers = powers;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(ArrayList<Integer> colors) {
        this.colors = colors;
    }

    public Map<Integer, Float> getCurrentPower() {
        return currentPower;
    }

    public void setCurrentPower(Map<Integer, Float> currentPower) {
        this.currentPower = currentPower;
    }

    public void addPower(int power) {
        powers.add(power);
        // Keeps titles parallel to powers, so getPowerStr(i) returns the label from the i-th
        // addPower call.
        titles.add(Tools.getPowerStrByLevel(power).replace("\n", ""));

    }

    public void addColor(int color) {
        colors.add(color);
    }

    public String getPowerStr(int index) {
        return titles.get(index);
    }

    public void clean() {
        // Rebuilds exactly one zero entry per target power and drops any leftover keys.
        currentPower.clear();
        for (int i = 0; i < powers.size(); i++) {
            currentPower.put(i, 0f);
        }
    }

    public void add() {
        int count = powers.size();
        for (int i = 0; i < count; i++) {
            float old = 0f;
            // Indexes beyond the map's size start from 0.
            if (currentPower.size() > i) {
                old = currentPower.get(i);
            }
            float power = powers.get(i);
            // Clamps to the target so the last step lands exactly on it; for example, 2.99 + 0.03
            // with target 3 gives 3.
            if (old + up < power) {
                currentPower.put(i, old + up);
            } else {
                currentPower.put(i, power);
            }
        }
    }

    public float getPower(int index) {
        // The index must already have an entry, created by the constructor, clean or add.
        return currentPower.get(index);
    }

    public boolean isStop(int index) {
        float now = 0f;
        if (currentPower.size() > index) {
            now = currentPower.get(index);
        }
        // A target of 0 or less counts as reached from the start.
        if (now >= powers.get(index)) {
            return true;
        }
        return false;
    }

    public int getCount() {
        return powers.size();
    }

    public int getColor(int i) {
        return colors.get(i);
    }
}
