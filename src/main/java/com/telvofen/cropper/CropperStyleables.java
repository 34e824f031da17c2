/*
 * Pairs an attribute array with index constants that give positions in it. The two must be kept in
 * step: each named index is the position of its attribute in CropImageView. Names with the civ
 * prefix take indices 0 to 13 and names with the crop prefix take 14 to 45, which matches the jump
 * in values between the fourteenth and fifteenth entries.
 */
package com.telvofen.cropper;

@SuppressWarnings("WeakerAccess")
public final class CropperStyleables {
	private CropperStyleables() {
	}
	/**
	 * Holds 46 entries in ascending order: nine rows of five, plus one. Index constants run from 0
	 * to 45, so a new attribute needs an array entry and a matching index, and later indices must
	 * shift if the entry is inserted rather than appended.
	 */
	public static int[] CropImageView = {
			0x7f04012e, 0x7f04012f, 0x7f040130, 0x7f040131, 0x7f040132,
			0x7f040133, 0x7f040134, 0x7f040135, 0x7f040136, 0x7f040137,
			0x7f040138, 0x7f040139, 0x7f04013a, 0x7f04013b, 0x7f0401c7,
			0x7f0401c8, 0x7f0401c9, 0x7f0401ca, 0x7f0401cb, 0x7f0401cc,
			0x7f0401cd, 0x7f0401ce, 0x7f0401cf, 0x7f0401d0, 0x7f0401d1,
			0x7f0401d2, 0x7f0401d3, 0x7f0401d4, 0x7f0401d5, 0x7f0401d6,
			0x7f0401d7, 0x7f0401d8, 0x7f0401d9, 0x7f0401da, 0x7f0401db,
			0x7f0401dc, 0x7f0401dd, 0x7f0401de, 0x7f0401df, 0x7f0401e0,
			0x7f0401e1, 0x7f0401e2, 0x7f0401e3, 0x7f0401e4, 0x7f0401e5,
			0x7f0401e6
	};
	/**
	 * Has no initializer, so it defaults to 0, the first entry in the array.
	 */
	public static int CropImageView_civAutoScanEnable;
	/**
	 * Index 1 selects the second entry, 0x7f04012f; every following constant goes up by one in the
	 * same way.
	 */
	public static int CropImageView_civGuideLineColor = 1;
	public static int CropImageView_civGuideLineWidth = 2;
	public static int CropImageView_civLineColor = 3;
	public static int CropImageView_civLineWidth = 4;
	public static int CropImageView_civMagnifierCrossColor = 5;
	public static int CropImageView_civMaskAlpha = 6;
	public static int CropImageView_civPointColor = 7;
	public static int CropImageView_civPointFillAlpha = 8;
	public static int CropImageView_civPointFillColor = 9;
	public static int CropImageView_civPointWidth = 10;
	public static int CropImageView_civShowEdgeMidPoint = 11;
	public static int CropImageView_civShowGuideLine = 12;
	public static int CropImageView_civShowMagnifier = 13;
	/**
	 * The first crop-prefixed index, 14, points at 0x7f0401c7, the entry just after the jump in
	 * values.
	 */
	public static int CropImageView_cropAspectRatioX = 14;
	public static int CropImageView_cropAspectRatioY = 15;
	public static int CropImageView_cropAutoZoomEnabled = 16;
	public static int CropImageView_cropBackgroundColor = 17;
	public static int CropImageView_cropBorderCornerColor = 18;
	public static int CropImageView_cropBorderCornerLength = 19;
	public static int CropImageView_cropBorderCornerOffset = 20;
	public static int CropImageView_cropBorderCornerThickness = 21;
	public static int CropImageView_cropBorderLineColor = 22;
	public static int CropImageView_cropBorderLineThickness = 23;
	public static int CropImageView_cropFixAspectRatio = 24;
	public static int CropImageView_cropFlipHorizontally = 25;
	public static int CropImageView_cropFlipVertically = 26;
	public static int CropImageView_cropGuidelines = 27;
	public static int CropImageView_cropGuidelinesColor = 28;
	public static int CropImageView_cropGuidelinesThickness = 29;
	public static int CropImageView_cropInitialCropWindowPaddingRatio = 30;
	public static int CropImageView_cropMaxCropResultHeightPX = 31;
	public static int CropImageView_cropMaxCropResultWidthPX = 32;
	public static int CropImageView_cropMaxZoom = 33;
	public static int CropImageView_cropMinCropResultHeightPX = 34;
	public static int CropImageView_cropMinCropResultWidthPX = 35;
	public static int CropImageView_cropMinCropWindowHeight = 36;
	public static int CropImageView_cropMinCropWindowWidth = 37;
	public static int CropImageView_cropMultiTouchEnabled = 38;
	public static int CropImageView_cropSaveBitmapToInstanceState = 39;
	public static int CropImageView_cropScaleType = 40;
	public static int CropImageView_cropShape = 41;
	public static int CropImageView_cropShowCropOverlay = 42;
	public static int CropImageView_cropShowProgressBar = 43;
	public static int CropImageView_cropSnapRadius = 44;
	/**
	 * The last index, 45, is the array's final position, because the array has 46 entries.
	 */
	public static int CropImageView_cropTouchRadius = 45;
}
