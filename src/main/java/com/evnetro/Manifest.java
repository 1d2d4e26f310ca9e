/*
 * Declares the push-message permission name as a string constant.
 */
package com.evnetro;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.evnetro.permission.JPUSH_MESSAGE";
  }
}
