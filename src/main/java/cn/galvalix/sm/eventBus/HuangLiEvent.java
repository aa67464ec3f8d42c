package cn.galvalix.sm.eventBus;

/**
 * Posted between the almanac pages: "huangli" (date changed), "gohuangli" (open the almanac page), "home".
 */
public class HuangLiEvent {

    private String type;

    public HuangLiEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
