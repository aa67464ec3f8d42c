package cn.galvalix.sdk.networks.dataCenter.upload;

import java.io.Serializable;

/**
 * One entry of UploadImageResponse's data (no request in the code reads it).
 */
public class UpLoadImageModel implements Serializable {
}
