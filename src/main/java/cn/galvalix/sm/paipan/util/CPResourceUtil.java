/*
 * Looks up resource IDs by name at runtime through Resources.getIdentifier, each method fixing one
 * resource type and searching only the given context's own package. Each returns 0 when no
 * resource of that name and type exists, so callers must check for 0 before using the ID.
 */
package cn.galvalix.sm.paipan.util;

import android.content.Context;

public final class CPResourceUtil {
	/**
	 * 根据layout名获得layout的ID
	 */
	public static int getLayoutId(Context context, String layoutName) {
		// Pass the bare resource name, e.g. "activity_main", not a file name with an extension.
		return context.getResources().getIdentifier(layoutName, "layout",
				context.getPackageName());
	}

	/**
	 * 根据string名获得string的ID
	 */
	public static int getStringId(Context context, String stringName) {
		return context.getResources().getIdentifier(stringName, "string",
				context.getPackageName());
	}

	/**
	 * 根据drawable名获得drawable的ID
	 */
	public static int getDrawableId(Context context, String drawableName) {
		return context.getResources().getIdentifier(drawableName, "drawable",
				context.getPackageName());
	}

	/**
	 * 根据style名获得style的ID
	 */
	public static int getStyleId(Context context, String styleName) {
		return context.getResources().getIdentifier(styleName, "style",
				context.getPackageName());
	}

	/**
	 * 根据id名获得id的ID
	 */
	public static int getId(Context context, String idName) {
		return context.getResources().getIdentifier(idName, "id",
				context.getPackageName());
	}

	/**
	 * 根据color名获得color的ID
	 */
	public static int getColorId(Context context, String colorName) {
		return context.getResources().getIdentifier(colorName, "color",
				context.getPackageName());
	}

	/**
	 * 根据array名获得array的ID
	 */
	public static int getArrayId(Context context, String arrayName) {
		return context.getResources().getIdentifier(arrayName, "array",
				context.getPackageName());
	}
}
