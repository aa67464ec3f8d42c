package cn.galvalix.sm;

/**
 * Ids of the data-binding variables of the app's layouts. The layouts declare no variables, so there
 * is only _all (every property), matching the mapper's table.
 */
public class BR {
    public static final int _all = 0;
}
