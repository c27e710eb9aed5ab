package com.lannezo.ringringstore;

/**
 * The attribute arrays the custom views read by bare index. Each is the styleable of the same name
 * in res/values/attrs.xml, whose attributes are declared in the index order the view reads.
 */
public final class AppStyleables {

    public static final class Styleable {
        public static final int[] DashedLineView = R.styleable.DashedLineView;
        public static final int[] DashedBezierArrow = R.styleable.DashedBezierArrow;
        public static final int[] FixedAspectRatioView = R.styleable.FixedAspectRatioView;
        public static final int[] CircleHoleOverlayView = R.styleable.CircleHoleOverlayView;
        public static final int[] BarcodeScannerProgressBar = R.styleable.BarcodeScannerProgressBar;
        public static final int[] Radar = R.styleable.Radar;
    }
}
