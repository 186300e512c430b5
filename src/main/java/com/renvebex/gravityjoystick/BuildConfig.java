package com.renvebex.gravityjoystick;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
