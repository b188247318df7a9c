package app.common.util;

/** One earning in the History list: the amount text and the way it was earned. */
public class HistoryItem {
    /**
     * The amount text, shown in the wineid view.
     */
    public String wine;
    public String type;

    public HistoryItem(String wine, String type) {
        this.wine = wine;
        this.type = type;
    }
}
