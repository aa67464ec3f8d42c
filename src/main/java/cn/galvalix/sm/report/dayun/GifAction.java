package cn.galvalix.sm.report.dayun;

/**
 * Called back when a GIF has been decoded.
 */
public interface GifAction
{
	/**
	 * @param parseStatus 图像是否解码成功
	 * @param imageId
	 */
	void parseOk(boolean parseStatus, int imageId);
}
