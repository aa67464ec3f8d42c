package cn.galvalix.sm.paipan.GongWei;

/**
 * Kinds of loading animation of ZLoadingDialog.
 */
public enum Z_TYPE {
    DOUBLE_CIRCLE
}
