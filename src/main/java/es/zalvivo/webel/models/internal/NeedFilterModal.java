package es.zalvivo.webel.models.internal;

/**
 * Whether the filter modal may still be offered in this session, and how many times the user has
 * come to a listing search without filters.
 */
public class NeedFilterModal {

    private boolean canShow = true;
    private int count = 0;

    public boolean getCanShow() {
        return canShow;
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void clear() {
        canShow = true;
        count = 0;
    }
}
