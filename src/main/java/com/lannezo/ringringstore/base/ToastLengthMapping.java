/*
 * Maps each ToastHelper.Length ordinal to a case number (SHORT 1, LONG 2, INDEFINITE 3), filled
 * once at class load so switches over the enum can index it directly.
 */
package com.lannezo.ringringstore.base;

import com.lannezo.ringringstore.ToastHelper;

/**
 * Ordinal lookup table for switches over {@link ToastHelper.Length}.
 */
public final class ToastLengthMapping {

    public static final int[] $SwitchMap$com$lannezo$ringringstore$ToastHelper$Length = new int[ToastHelper.Length.values().length];

    static {
        $SwitchMap$com$lannezo$ringringstore$ToastHelper$Length[ToastHelper.Length.SHORT.ordinal()] = 1;
        $SwitchMap$com$lannezo$ringringstore$ToastHelper$Length[ToastHelper.Length.LONG.ordinal()] = 2;
        $SwitchMap$com$lannezo$ringringstore$ToastHelper$Length[ToastHelper.Length.INDEFINITE.ordinal()] = 3;
    }

}
