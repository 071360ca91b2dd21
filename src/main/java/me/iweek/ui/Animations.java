package me.iweek.ui;

import android.view.animation.Animation;

public final class Animations {
    /** Plays on the month list when the screen opens on a given date. */
    public static Animation slideAnimation;

    private Animations() {
    }
}
