/*
 * Lookup table from ToastHelper.Length ordinals to switch case numbers: SHORT gives 1, LONG gives
 * 2 and INDEFINITE gives 3, all set when the class loads.
 */
package com.lannezo.ringringstore.base;

import com.lannezo.ringringstore.ToastHelper;

/**
 * Ordinal lookup table for switches over {@link ToastHelper.Length}.
 */
public final class ToastLengthSwitchMap {

    public static final int[] $SwitchMap$com$lannezo$ringringstore$ToastHelper$Length = new int[ToastHelper.Length.values().length];

    static {
        $SwitchMap$com$lannezo$ringringstore$ToastHelper$Length[ToastHelper.Length.SHORT.ordinal()] = 1;
        $SwitchMap$com$lannezo$ringringstore$ToastHelper$Length[ToastHelper.Length.LONG.ordinal()] = 2;
        $SwitchMap$com$lannezo$ringringstore$ToastHelper$Length[ToastHelper.Length.INDEFINITE.ordinal()] = 3;
    }

}
