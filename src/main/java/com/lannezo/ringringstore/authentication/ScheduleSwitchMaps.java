/*
 * Holds two static int tables indexed by enum ordinal, each giving the case number a switch can
 * branch on in place of the enum constant. Both are filled once in the static block when the class
 * loads, so they are complete before any switch reads them.
 */
package com.lannezo.ringringstore.authentication;

import org.threeten.bp.DayOfWeek;

/**
 * Ordinal lookup tables for switches over {@link DayOfWeek} and {@link CalendarPageFragment.DayState}.
 */
public final class ScheduleSwitchMaps {

	/**
	 * Sized by DayOfWeek.values(), so every ordinal is a valid index; MONDAY is never assigned and
	 * keeps the default 0, while TUESDAY to SUNDAY get 1 to 6.
	 */
	public static final int[] $SwitchMap$org$threeten$bp$DayOfWeek = new int[DayOfWeek.values().length];
	public static final int[] $SwitchMap$com$lannezo$ringringstore$authentication$DayCell$State;

	static {
		$SwitchMap$org$threeten$bp$DayOfWeek[DayOfWeek.TUESDAY.ordinal()] = 1;
		$SwitchMap$org$threeten$bp$DayOfWeek[DayOfWeek.WEDNESDAY.ordinal()] = 2;
		$SwitchMap$org$threeten$bp$DayOfWeek[DayOfWeek.THURSDAY.ordinal()] = 3;
		$SwitchMap$org$threeten$bp$DayOfWeek[DayOfWeek.FRIDAY.ordinal()] = 4;
		$SwitchMap$org$threeten$bp$DayOfWeek[DayOfWeek.SATURDAY.ordinal()] = 5;
		$SwitchMap$org$threeten$bp$DayOfWeek[DayOfWeek.SUNDAY.ordinal()] = 6;
		// Allocated here because the final field has no initializer and must be assigned exactly
		// once in this block; it is sized by CalendarPageFragment.DayState.values().
		$SwitchMap$com$lannezo$ringringstore$authentication$DayCell$State = new int[CalendarPageFragment.DayState.values().length];
		$SwitchMap$com$lannezo$ringringstore$authentication$DayCell$State[CalendarPageFragment.DayState.Active.ordinal()] = 1;
		$SwitchMap$com$lannezo$ringringstore$authentication$DayCell$State[CalendarPageFragment.DayState.LeftActive.ordinal()] = 2;
		$SwitchMap$com$lannezo$ringringstore$authentication$DayCell$State[CalendarPageFragment.DayState.Middle.ordinal()] = 3;
		$SwitchMap$com$lannezo$ringringstore$authentication$DayCell$State[CalendarPageFragment.DayState.RightActive.ordinal()] = 4;
		$SwitchMap$com$lannezo$ringringstore$authentication$DayCell$State[CalendarPageFragment.DayState.Today.ordinal()] = 5;
	}

}
