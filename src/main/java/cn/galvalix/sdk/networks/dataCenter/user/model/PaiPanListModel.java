package cn.galvalix.sdk.networks.dataCenter.user.model;

import java.io.Serializable;

/**
 * data of GetPaiPanListResponse (no request in the code reads it).
 */
public class PaiPanListModel implements Serializable {
}
